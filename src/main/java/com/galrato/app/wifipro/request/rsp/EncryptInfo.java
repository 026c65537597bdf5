package com.galrato.app.wifipro.request.rsp;

public class EncryptInfo {
    private String url;
    private String needsign;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getNeedsign() {
        return needsign;
    }

    public void setNeedsign(String needsign) {
        this.needsign = needsign;
    }
}
