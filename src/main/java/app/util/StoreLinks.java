/*
 * Keeps the Play Store links from GameSelector.urls and opens this app's own store page. storeUrls
 * is filled when the class loads and keeps the original order, so urls [store link A, other link,
 * store link B] give [A, B].
 */
package app.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.garvarel.guessgame.ui.GameSelector;

import java.util.ArrayList;

public class StoreLinks {

    // The Play Store entries of GameSelector.urls, in step with QRcodeActivity's icons.
    public static final String[] storeUrls = playStoreEntries();

    public static final StoreLinks instance = new StoreLinks();

    // A loop rather than a stream: streams need API 24 and the app runs from 21.
    private static String[] playStoreEntries() {
        ArrayList<String> entries = new ArrayList<>();
        for (String url : GameSelector.urls) {
            if (url.startsWith("https://play.google.com/")) entries.add(url);
        }
        // toArray sizes the result to the matches; with no matches the array is empty.
        return entries.toArray(new String[0]);
    }

    public void open(Activity activity) {
        // The details page is chosen by the running app's package name.
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName()));
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            // No store or browser on the device: there is nothing to open, and no reason to crash.
            e.printStackTrace();
        }
    }
}
