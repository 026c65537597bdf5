/*
 * Downloads one file over HTTP and stores it at a local path, reporting the outcome to an optional
 * listener. send() builds an AsyncHttpClient, attaches the shared device and session headers from
 * addHeader(), and issues a GET whose binary body arrives whole in onSuccess. That callback writes
 * the bytes with writeByteToFile() and then checks the file on disk against the body length before
 * it reports success. Progress and failure callbacks are forwarded straight to the listener.
 */
package com.galrato.app.wifipro.request;

import android.os.Build;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.BinaryHttpResponseHandler;
import com.galrato.app.wifipro.request.listener.IDownloadListener;
import com.galrato.app.wifipro.request.manager.HeaderManager;
import com.galrato.app.wifipro.request.manager.LaiMiManager;
import com.galrato.app.wifipro.request.manager.SharedPreferenceManager;
import com.galrato.app.wifipro.request.rsp.CommonConstant;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import cz.msebera.android.httpclient.Header;

public class DownloadRequest {

    private static final String TAG = DownloadRequest.class.getSimpleName();

    /**
     * Passed unchanged to client.get(), so it must be a full URL rather than a path relative to a
     * base.
     */
    private String url;
    /**
     * Destination file; any existing file here is deleted and replaced on each successful
     * response.
     */
    private String localFilePath;

    /**
     * May be null; every callback checks it before use, so a null listener simply discards
     * results.
     */
    private IDownloadListener downloadListener;


    public DownloadRequest(String url, String localFilePath, IDownloadListener downloadListener){
        this.url = url;
        this.localFilePath = localFilePath;
        this.downloadListener = downloadListener;
    }

    /**
     * Asynchronous: returns at once, and results arrive later through the handler callbacks below.
     */
    public void send(){
        AsyncHttpClient client;
        // True on API 23 and above, which always use the default client.
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1){
            client = new AsyncHttpClient();
        } else {
            // Defaults to null when unset, and null then selects the client built with explicit
            // ports 80 and 443.
            String config = SharedPreferenceManager.getInstance().getStringValue(CommonConstant.CONFIG_CLOSE_DOWN_ALLOW_ALL_HOST_LOW_23, null);

            // Calling equals on the constant keeps a missing (null) config from throwing; it just
            // takes the else branch.
            if(CommonConstant.RESERVED_CONFIG_USE.equals(config))
                client = new AsyncHttpClient();
            else
                client = new AsyncHttpClient(false, 80, 443);
        }
        // Headers must be set before get() so they travel with this request.
        addHeader(client);
        // As a regex, ".*" matches every Content-Type, so the handler does not reject the body on
        // content type.
        String[] allowedContentTypes = new String[] { ".*" };
        client.get(url,new BinaryHttpResponseHandler(allowedContentTypes){

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
                // This is the size of the body actually received, not a Content-Length header
                // value.
                long serverContenntLength = binaryData.length;
                // The write swallows its own errors, so success is judged by inspecting the file
                // afterwards.
                writeByteToFile(binaryData, localFilePath);
                File file = new File(localFilePath);
                if(file.exists()){
                    long localFileSize = file.length();
                    // Requires a non-empty file whose size matches the body; e.g. a 1024-byte body
                    // passes only if the file is 1024 bytes, and a 0-byte body always fails.
                    if(localFileSize > 0L && localFileSize == serverContenntLength){
                        if(downloadListener != null)
                            downloadListener.onSuccess(url, localFilePath);
                    } else {
                        if(downloadListener !=  null)
                            downloadListener.onFailed(CommonConstant.CODE_LM_REQUEST_UNKNOW_ERROR,"下载文件损坏");
                    }
                } else {
                    if(downloadListener != null)
                        downloadListener.onFailed(CommonConstant.CODE_LM_REQUEST_UNKNOW_ERROR,"下载文件损坏");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable error) {
                // Status code, body and cause are dropped; callers only ever see the generic error
                // code.
                if(downloadListener != null)
                    downloadListener.onFailed(CommonConstant.CODE_LM_REQUEST_UNKNOW_ERROR,"下载失败");
            }

            @Override
            public void onProgress(long bytesWritten, long totalSize) {
                // Forwarded before the base handler so the listener sees each progress step.
                if(downloadListener != null)
                    downloadListener.onProgress(bytesWritten,totalSize);
                super.onProgress(bytesWritten, totalSize);
            }

            @Override
            public void onRetry(int retryNo) {
                super.onRetry(retryNo);
            }
        });
    }

    /**
     * Most values come from HeaderManager by the same header name; WZ-TCODE is first passed
     * through LaiMiManager's URL-encoding, and WZ-LOGIN-TYPE comes from the stored "loginType"
     * preference, defaulting to null.
     */
    private void addHeader(AsyncHttpClient client){
        client.addHeader("WZ-PLATFORM",HeaderManager.getInstance().getHeaderValue("WZ-PLATFORM"));
        client.addHeader("WZ-MODULE",HeaderManager.getInstance().getHeaderValue("WZ-MODULE"));
        client.addHeader("WZ-VERSION",HeaderManager.getInstance().getHeaderValue("WZ-VERSION"));
        client.addHeader("WZ-IMEI",HeaderManager.getInstance().getHeaderValue("WZ-IMEI"));
        client.addHeader("WZ-MAC",HeaderManager.getInstance().getHeaderValue("WZ-MAC"));
        client.addHeader("WZ-GYRO",HeaderManager.getInstance().getHeaderValue("WZ-GYRO"));
        client.addHeader("WZ-DEVICE-BRAND",HeaderManager.getInstance().getHeaderValue("WZ-DEVICE-BRAND"));
        client.addHeader("WZ-DEVICE-MODEL",HeaderManager.getInstance().getHeaderValue("WZ-DEVICE-MODEL"));
        client.addHeader("WZ-DEVICE-VERSION",HeaderManager.getInstance().getHeaderValue("WZ-DEVICE-VERSION"));
        client.addHeader("User-Agent",HeaderManager.getInstance().getHeaderValue("User-Agent"));
        client.addHeader("WZ-TCODE",LaiMiManager.getInstance().getTcodeUrlEncode(HeaderManager.getInstance().getHeaderValue("WZ-TCODE")));
        client.addHeader("WZ_TOKEN",HeaderManager.getInstance().getHeaderValue("WZ_TOKEN"));
        client.addHeader("WZ-LOGIN-TYPE",SharedPreferenceManager.getInstance().getStringValue("loginType",null));
    }

    /**
     * Replaces filePath with exactly the given bytes; any exception is printed and swallowed,
     * leaving the caller to check the result.
     */
    private  void writeByteToFile(byte[] bytea, String filePath){
        File toFile = new File(filePath);

        FileOutputStream outputStream = null;

        BufferedOutputStream bufferedOutputStream = null;
        try {
            // Creates missing parent directories; a path with no parent makes getParentFile()
            // null, and the exception is caught below.
            if (!toFile.getParentFile().exists()) {
                toFile.getParentFile().mkdirs();
            }
            if (toFile.exists()) {
                // Deleting first keeps no stale content from a previous download.
                toFile.delete();
            }
            toFile.createNewFile();
            outputStream = new FileOutputStream(toFile);
            bufferedOutputStream = new BufferedOutputStream(outputStream);
            bufferedOutputStream.write(bytea);
            // Flushed before the streams are closed so the buffered bytes reach the file.
            bufferedOutputStream.flush();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Each close failure is printed and ignored, so cleanup never throws.
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (bufferedOutputStream != null) {
                try {
                    bufferedOutputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }

    }
}
