package com.galrato.ad.urlhook;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * 包装广点通素材请求的连接: 所有调用原样交给被包装的连接; 响应体的全部字节原样交给
 * AdContentHelper.handleResponse, 读取方拿到的是它通过回调给出的内容(需要等待时等到回调为止).
 */
public class HttpUrlConnectionWrapper extends HttpURLConnection {

    private final HttpURLConnection target;
    private InputStream content;

    public HttpUrlConnectionWrapper(HttpURLConnection target) {
        super(target.getURL());
        this.target = target;
    }

    @Override
    public synchronized InputStream getInputStream() throws IOException {
        if (content == null) {
            content = handle(target.getInputStream());
        }
        return content;
    }

    static InputStream handle(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        try {
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
        }
        final byte[][] result = {out.toByteArray()};
        final CountDownLatch latch = new CountDownLatch(1);
        boolean wait = AdContentHelper.getInstance().handleResponse(result[0], new AdContentHelper.ResponseCallback() {
            @Override
            public void onResponse(byte[] content) {
                result[0] = content;
                latch.countDown();
            }
        });
        if (wait) {
            try {
                latch.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return new ByteArrayInputStream(result[0]);
    }

    @Override public void connect() throws IOException { target.connect(); }
    @Override public void disconnect() { target.disconnect(); }
    @Override public boolean usingProxy() { return target.usingProxy(); }
    @Override public OutputStream getOutputStream() throws IOException { return target.getOutputStream(); }
    @Override public InputStream getErrorStream() { return target.getErrorStream(); }
    @Override public int getResponseCode() throws IOException { return target.getResponseCode(); }
    @Override public String getResponseMessage() throws IOException { return target.getResponseMessage(); }
    @Override public void setRequestMethod(String method) throws ProtocolException { target.setRequestMethod(method); }
    @Override public String getRequestMethod() { return target.getRequestMethod(); }
    @Override public void setInstanceFollowRedirects(boolean followRedirects) { target.setInstanceFollowRedirects(followRedirects); }
    @Override public boolean getInstanceFollowRedirects() { return target.getInstanceFollowRedirects(); }
    @Override public void setChunkedStreamingMode(int chunkLength) { target.setChunkedStreamingMode(chunkLength); }
    @Override public void setFixedLengthStreamingMode(int contentLength) { target.setFixedLengthStreamingMode(contentLength); }
    @Override public void setFixedLengthStreamingMode(long contentLength) { target.setFixedLengthStreamingMode(contentLength); }
    @Override public String getHeaderField(String name) { return target.getHeaderField(name); }
    @Override public String getHeaderField(int n) { return target.getHeaderField(n); }
    @Override public String getHeaderFieldKey(int n) { return target.getHeaderFieldKey(n); }
    @Override public Map<String, List<String>> getHeaderFields() { return target.getHeaderFields(); }
    @Override public void setConnectTimeout(int timeout) { target.setConnectTimeout(timeout); }
    @Override public int getConnectTimeout() { return target.getConnectTimeout(); }
    @Override public void setReadTimeout(int timeout) { target.setReadTimeout(timeout); }
    @Override public int getReadTimeout() { return target.getReadTimeout(); }
    @Override public void setDoInput(boolean doInput) { target.setDoInput(doInput); }
    @Override public boolean getDoInput() { return target.getDoInput(); }
    @Override public void setDoOutput(boolean doOutput) { target.setDoOutput(doOutput); }
    @Override public boolean getDoOutput() { return target.getDoOutput(); }
    @Override public void setUseCaches(boolean useCaches) { target.setUseCaches(useCaches); }
    @Override public boolean getUseCaches() { return target.getUseCaches(); }
    @Override public void setIfModifiedSince(long ifModifiedSince) { target.setIfModifiedSince(ifModifiedSince); }
    @Override public long getIfModifiedSince() { return target.getIfModifiedSince(); }
    @Override public void setAllowUserInteraction(boolean allowUserInteraction) { target.setAllowUserInteraction(allowUserInteraction); }
    @Override public boolean getAllowUserInteraction() { return target.getAllowUserInteraction(); }
    @Override public void setRequestProperty(String key, String value) { target.setRequestProperty(key, value); }
    @Override public void addRequestProperty(String key, String value) { target.addRequestProperty(key, value); }
    @Override public String getRequestProperty(String key) { return target.getRequestProperty(key); }
    @Override public Map<String, List<String>> getRequestProperties() { return target.getRequestProperties(); }
}
