package com.seltetix.base.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

/**
 * One status-bar notification, identified by the id given at construction, for showing a
 * download's progress and then its result.
 */
public class NotifyUtil {

    private static final String CHANNEL_ID = "download";
    private final Context context;
    private final int notifyId;
    private final NotificationManager manager;

    public NotifyUtil(Context context, int notifyId) {
        this.context = context;
        this.notifyId = notifyId;
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "下载", NotificationManager.IMPORTANCE_LOW));
        }
    }

    /**
     * Shows or updates the notification with a progress bar at progress of max. A tap fires
     * pendingIntent when one is given; sound, vibrate and lights turn those alerts on.
     */
    public void notify_progress1(PendingIntent pendingIntent, int smallIcon, String ticker, String title, String content,
                                 int progress, int max, boolean sound, boolean vibrate, boolean lights) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(smallIcon)
                .setTicker(ticker)
                .setContentTitle(title)
                .setContentText(content)
                .setContentIntent(pendingIntent)
                .setProgress(max, progress, false)
                .setOnlyAlertOnce(true)
                .setAutoCancel(pendingIntent != null);
        int defaults = 0;
        if (sound) {
            defaults |= NotificationCompat.DEFAULT_SOUND;
        }
        if (vibrate) {
            defaults |= NotificationCompat.DEFAULT_VIBRATE;
        }
        if (lights) {
            defaults |= NotificationCompat.DEFAULT_LIGHTS;
        }
        builder.setDefaults(defaults);
        manager.notify(notifyId, builder.build());
    }

    public void clear() {
        manager.cancel(notifyId);
    }
}
