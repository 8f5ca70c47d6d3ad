// Stand-in for the Tapjoy offer-wall SDK so the app builds and runs without it;
// written from how the app calls it, not Tapjoy's code.
package com.tapjoy;

public interface TJAwardCurrencyListener {
    void onAwardCurrencyResponse(String currencyName, int balance);

    void onAwardCurrencyResponseFailure(String error);
}
