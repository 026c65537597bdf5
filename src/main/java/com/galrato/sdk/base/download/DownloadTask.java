package com.galrato.sdk.base.download;

import com.galrato.c.a.task.ThreadPools;
import com.galrato.digest.CacheCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 后台下载一个文件, 进度和结果交给 CacheCallback.
 */
public final class DownloadTask implements Runnable {

    private final String url;
    private final File file;
    private final CacheCallback callback;

    public DownloadTask(String url, File file, CacheCallback callback) {
        this.url = url;
        this.file = file;
        this.callback = callback;
    }

    public final void start() {
        ThreadPools.postToBackground(this);
    }

    @Override
    public final void run() {
        callback.onOpen();
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            long total = connection.getContentLength();
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            long done = 0;
            int n;
            try {
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    if (total > 0) {
                        callback.onEvent((int) (done * 100 / total), done, total);
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            callback.onFile(file);
        } catch (IOException e) {
            callback.onEventText(-1, e.toString());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            callback.onClose();
        }
    }
}
