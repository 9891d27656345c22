/*
 * Posts and clears status-bar notifications through the system NotificationManager. Both
 * restartService overloads only choose an id and a text for notify, so a new notice replaces the
 * one already shown under the same id.
 */
package com.dorrazo.gaoxuntouzi.common.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.dorrazo.gaoxuntouzi.R;

/**
 * Status-bar notifications for trade returns (id 2) and condition-order triggers (id 4) that
 * arrive while the screen is off; they take the user back to the app.
 */
public final class ServiceUtil {
    private static final String CHANNEL = "tradeReturn";

    /**
     * All trade returns share id 2, so several returns show as one entry that keeps the latest
     * text.
     */
    public static void restartService(Context context) {
        notify(context, 2, "收到新的交易回报");
    }

    public static void restartService(Context context, int counter) {
        // The counter is inserted between the two text parts, for example 3. The notice replaces
        // any earlier one with id 4.
        notify(context, 4, "云条件单触发" + counter + "条");
    }

    public static void clear(Context context, int id) {
        manager(context).cancel(id);
    }

    public static void clearAll(Context context) {
        manager(context).cancelAll();
    }

    private static NotificationManager manager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private static void notify(Context context, int id, String text) {
        NotificationManager manager = manager(context);
        Notification.Builder builder;
        // Notification channels exist from API 26 on. Creating a channel id that already exists
        // does not add a second one, so every call may create it.
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH));
            builder = new Notification.Builder(context, CHANNEL);
        } else {
            builder = new Notification.Builder(context);
        }
        // The package's own launch intent, so tapping the notice brings up the app's entry screen.
        Intent open = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // setAutoCancel removes the notice when it is tapped. The notification id is also the
        // PendingIntent request code, so ids 2 and 4 keep separate pending intents, and
        // FLAG_UPDATE_CURRENT refreshes the one with the same code.
        builder.setSmallIcon(R.drawable.ic_notify).setContentTitle(context.getString(R.string.app_name))
                .setContentText(text).setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, id, open,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        manager.notify(id, builder.build());
    }
}
