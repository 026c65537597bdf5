package com.galrato.ad.urlhook;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ProtocolException;
import java.security.cert.Certificate;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSocketFactory;

/**
 * HttpUrlConnectionWrapper 的 https 版本: 同样原样转交调用, 响应体全部字节交给 AdContentHelper.handleResponse.
 */
public class HttpsUrlConnectionWrapper extends HttpsURLConnection {

    private final HttpsURLConnection target;
    private InputStream content;

    public HttpsUrlConnectionWrapper(HttpsURLConnection target) {
        super(target.getURL());
        this.target = target;
    }

    @Override
    public synchronized InputStream getInputStream() throws IOException {
        if (content == null) {
            content = HttpUrlConnectionWrapper.handle(target.getInputStream());
        }
        return content;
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
    @Override public String getCipherSuite() { return target.getCipherSuite(); }
    @Override public Certificate[] getLocalCertificates() { return target.getLocalCertificates(); }
    @Override public Certificate[] getServerCertificates() throws SSLPeerUnverifiedException { return target.getServerCertificates(); }
    @Override public void setHostnameVerifier(HostnameVerifier verifier) { target.setHostnameVerifier(verifier); }
    @Override public HostnameVerifier getHostnameVerifier() { return target.getHostnameVerifier(); }
    @Override public void setSSLSocketFactory(SSLSocketFactory factory) { target.setSSLSocketFactory(factory); }
    @Override public SSLSocketFactory getSSLSocketFactory() { return target.getSSLSocketFactory(); }
}
