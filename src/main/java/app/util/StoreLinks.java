package app.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class StoreLinks {

    // The Play Store entries of GameSelector.urls, in step with QRcodeActivity's icons.
    public static final String[] storeUrls = new String[] {
            "https://play.google.com/store/apps/details?id=com.antivirus.security.virusmanager",
            "https://play.google.com/store/apps/details?id=com.garvarel.guessgame",
            "https://play.google.com/store/apps/details?id=com.freevideo.iclip.editor",
            "https://play.google.com/store/apps/details?id=com.plane.single",
            "https://play.google.com/store/apps/details?id=com.free.filemanger.private",
            "https://play.google.com/store/apps/details?id=com.accountbook.coinsaver",
            "https://play.google.com/store/apps/details?id=com.free.call.international.phone"
    };

    public static final StoreLinks instance = new StoreLinks();

    public void open(Activity activity) {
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
