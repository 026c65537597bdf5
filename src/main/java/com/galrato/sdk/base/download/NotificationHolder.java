package com.galrato.sdk.base.download;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * 下载通知: 点击时发出 clickIntent 广播.
 */
public final class NotificationHolder {

    public String message = "";
    public Notification.Builder builder;
    public NotificationManager notificationManager;
    public int notifyId;

    public NotificationHolder(Context context, int notifyId, String title, Intent clickIntent) {
        this.notifyId = notifyId;
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel("stt_download", "下载", NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(context, "stt_download");
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(title)
                .setOngoing(true)
                .setContentIntent(PendingIntent.getBroadcast(context, notifyId, clickIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
    }

    public final void update() {
        builder.setContentText(message);
    }

    /**
     * 结束进度条, 只显示文字
     */
    public final void show() {
        builder.setProgress(0, 0, false);
    }

    public final void postNotify(int id) {
        notificationManager.notify(id, builder.build());
    }
}
