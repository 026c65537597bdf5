package com.galrato.app.wifipro.request.rsp;

public class UpgradeRspInfo {
    private String version;
    private String upgradeUrl;
    private int forceupgrade;//1 强制升级

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getUpgradeUrl() {
        return upgradeUrl;
    }

    public void setUpgradeUrl(String upgradeUrl) {
        this.upgradeUrl = upgradeUrl;
    }

    public int getForceupgrade() {
        return forceupgrade;
    }

    public void setForceupgrade(int forceupgrade) {
        this.forceupgrade = forceupgrade;
    }
}
