// Stand-in for the Tapjoy offer-wall SDK so the app builds and runs without it;
// written from how the app calls it, not Tapjoy's code.
package com.tapjoy;

public interface TJGetCurrencyBalanceListener {
    void onGetCurrencyBalanceResponse(String currencyName, int balance);

    void onGetCurrencyBalanceResponseFailure(String error);
}
