package com.galrato.c.interfaces;

import com.galrato.c.a.util.JsonAppender;

public class STTSdkConfig extends JsonAppender {
    private String appName;
    private boolean isOpenLog;

    public static final STTSdkConfig DEFAULT = new STTSdkConfig();

    private STTSdkConfig() {
    }

    public String getAppName() {
        return appName;
    }

    public boolean isOpenLog() {
        return isOpenLog;
    }

    @Override
    public String toString() {
        return "STTSdkConfig{" +
                "appName='" + appName + '\'' +
                "isOpenLog='" + isOpenLog + '\'' +
                "params=" + getJSONAppender().toString() +
                '}';
    }

    public static class Builder extends JsonAppender {
        private String appName;
        private boolean isOpenLog;

        public Builder() {
        }

        public Builder(STTSdkConfig cfg) {
            appName = cfg.getAppName();
            isOpenLog = cfg.isOpenLog();
            append(cfg);
        }

        public Builder setAppName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder setOpenLog(boolean openLog) {
            isOpenLog = openLog;
            return this;
        }

        @Override
        public Builder append(String key, int value) {
            super.append(key, value);
            return this;
        }

        @Override
        public Builder append(String key, String value) {
            super.append(key, value);
            return this;
        }

        public STTSdkConfig build() {
            STTSdkConfig config = new STTSdkConfig();
            config.appName = appName;
            config.isOpenLog = isOpenLog;
            config.append(this);
            return config;
        }
    }
}
