package com.galrato.sdk.base.net.request;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.galrato.c.base.net.HttpResponse;
import com.galrato.c.base.net.NetResult;
import com.galrato.c.base.net.error.NetError;

/**
 * GET 一张图片, 按 maxWidth/maxHeight (为 0 时不缩小) 缩小采样后解码.
 */
public final class ImageRequest extends NetRequest<Bitmap> {

    private final int maxWidth;
    private final int maxHeight;
    private final Bitmap.Config config;

    public ImageRequest(String url, NetResult.SuccessListener<Bitmap> listener, int maxWidth, int maxHeight, Bitmap.Config config, NetResult.FailureListener errorListener) {
        super(url, null, listener, errorListener);
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        this.config = config;
    }

    @Override
    public NetResult<Bitmap> handleResponse(HttpResponse response) {
        byte[] data = response.data;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        int sample = 1;
        if (maxWidth > 0 && maxHeight > 0) {
            while (options.outWidth / (sample * 2) >= maxWidth && options.outHeight / (sample * 2) >= maxHeight) {
                sample *= 2;
            }
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        options.inPreferredConfig = config;
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        if (bitmap == null) {
            return NetResult.error(new NetError(response.statusCode, "image decode failed", null));
        }
        return NetResult.success(bitmap);
    }
}
