package com.galrato.digest;

import com.galrato.sdk.base.download.NotificationHolder;

/**
 * 在通知栏显示下载进度和状态.
 */
public final class NotificationView {

    private final NotificationHolder holder;

    public NotificationView(NotificationHolder holder) {
        this.holder = holder;
    }

    public final void show(int progress) {
        holder.message = progress + "%";
        holder.builder.setProgress(100, progress, false);
        notifyChanged();
    }

    public final void show(NotifyStatus status) {
        if (status == NotifyStatus.STARTED) {
            holder.message = "开始下载";
        } else {
            holder.message = status == NotifyStatus.COMPLETED ? "下载完成,点击安装" : "下载失败";
            holder.builder.setOngoing(false);
            holder.show();
        }
        notifyChanged();
    }

    public final void showOpenInstaller(String text) {
        holder.message = text;
        notifyChanged();
    }

    private void notifyChanged() {
        holder.update();
        holder.postNotify(holder.notifyId);
    }
}
