/*
 * Posts one notification on a single app channel; tapping it opens the given intent, and show uses
 * the app's launch intent. id serves as both the pending intent's request code and the
 * notification id, so posting the same id replaces the earlier notification and its intent.
 */
package app.lib.android.ext.notify;

import android.Manifest;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.NotificationChannelCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.garvarel.guessgame.R;

public class NotificationHelper {

    public static final String CHANNEL_ID = "reminders";

    /**
     * ongoing makes the notification sticky and keeps a tap from cancelling it; otherwise a tap
     * removes it.
     */
    public static void send(Context context, Intent intent, int id, String title, String text, boolean ongoing) {
        // Without the runtime grant (API 33+) the system drops the post anyway.
        if (Build.VERSION.SDK_INT >= 33 && ContextCompat.checkSelfPermission(context,
                Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) return;
        NotificationManagerCompat manager = NotificationManagerCompat.from(context);
        // Creating an existing channel changes nothing, so this is a no-op after the first post.
        manager.createNotificationChannel(new NotificationChannelCompat.Builder(CHANNEL_ID,
                NotificationManagerCompat.IMPORTANCE_DEFAULT).setName(context.getString(R.string.app_name)).build());
        // FLAG_UPDATE_CURRENT replaces the extras of an existing pending intent with this id with
        // the new ones.
        PendingIntent content = PendingIntent.getActivity(context, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        manager.notify(id, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle(title)
                .setContentText(text)
                .setOngoing(ongoing)
                .setAutoCancel(!ongoing)
                .setContentIntent(content)
                .build());
    }

    public static void show(Context context, String title, String text, boolean ongoing) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Always uses id 1, so each call replaces the previous notification from show.
        send(context, launch, 1, title, text, ongoing);
    }
}
