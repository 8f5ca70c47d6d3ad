// Stand-in for the Tapjoy offer-wall SDK so the app builds and runs without it;
// written from how the app calls it, not Tapjoy's code.
package com.tapjoy;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import java.util.Hashtable;

public class Tapjoy {
    /**
     * Every reply names this fixed currency, while Tapjoy reports the one set up for the app.
     */
    private static final String CURRENCY = "coins";

    // Kept for the placements made later; the application context, so no activity is held.
    public static Context context;
    // The balance lives only in memory: there is no server to keep it.
    public static int balance;

    // Succeeds while the device is online; answered later on the main looper.
    public static void connect(Context context, String sdkKey, Hashtable<String, Object> flags, TJConnectListener listener) {
        // sdkKey is never read, while Tapjoy uses it to identify the app when connecting.
        Tapjoy.context = context.getApplicationContext();
        new Handler(Looper.getMainLooper()).post(() -> {
            NetworkInfo info = ((ConnectivityManager) Tapjoy.context
                    .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            if (info != null && info.isConnected()) listener.onConnectSuccess();
            else listener.onConnectFailure();
        });
    }

    // The stand-in logs nothing and shows nothing of its own, so these have nothing to do.
    public static void setDebugEnabled(boolean enabled) {
    }

    public static void setActivity(Activity activity) {
    }

    public static void onActivityStart(Activity activity) {
    }

    public static void onActivityStop(Activity activity) {
    }

    public static TJPlacement getPlacement(String name, TJPlacementListener listener) {
        return new TJPlacement(Tapjoy.context, name, listener);
    }

    public static void getCurrencyBalance(TJGetCurrencyBalanceListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onGetCurrencyBalanceResponse(CURRENCY, Tapjoy.balance));
    }

    public static void awardCurrency(int amount, TJAwardCurrencyListener listener) {
        Tapjoy.balance += amount;
        int now = Tapjoy.balance;
        new Handler(Looper.getMainLooper()).post(() -> listener.onAwardCurrencyResponse(CURRENCY, now));
    }

    public static void spendCurrency(int amount, TJSpendCurrencyListener listener) {
        boolean enough = Tapjoy.balance >= amount;
        if (enough) Tapjoy.balance -= amount;
        int now = Tapjoy.balance;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (enough) listener.onSpendCurrencyResponse(CURRENCY, now);
            else listener.onSpendCurrencyResponseFailure("balance too low");
        });
    }
}
