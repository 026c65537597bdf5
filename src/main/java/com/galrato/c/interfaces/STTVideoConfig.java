package com.galrato.c.interfaces;

/**
 * 视频广告播放配置
 */
public final class STTVideoConfig {

    public static final STTVideoConfig DEFAULT = new Builder().build();

    private boolean autoPlayMuted = true;
    private int autoPlayPolicy = 0;
    private boolean enableDetailPage = true;
    private boolean needCoverImage = true;
    private boolean needProgressBar = true;
    private int maxVideoDuration = 0;
    private int containerRender = 0;
    private int videoPlayPolicy = 0;

    private STTVideoConfig() {
    }

    public boolean isAutoPlayMuted() {
        return autoPlayMuted;
    }

    public int getAutoPlayPolicy() {
        return autoPlayPolicy;
    }

    public boolean isEnableDetailPage() {
        return enableDetailPage;
    }

    public boolean isNeedCoverImage() {
        return needCoverImage;
    }

    public boolean isNeedProgressBar() {
        return needProgressBar;
    }

    public int getMaxVideoDuration() {
        return maxVideoDuration;
    }

    public int getContainerRender() {
        return containerRender;
    }

    public int getVideoPlayPolicy() {
        return videoPlayPolicy;
    }

    public static final class Builder {
        private final STTVideoConfig config = new STTVideoConfig();

        public Builder() {
        }

        public Builder(STTVideoConfig other) {
            config.autoPlayMuted = other.autoPlayMuted;
            config.autoPlayPolicy = other.autoPlayPolicy;
            config.enableDetailPage = other.enableDetailPage;
            config.needCoverImage = other.needCoverImage;
            config.needProgressBar = other.needProgressBar;
            config.maxVideoDuration = other.maxVideoDuration;
            config.containerRender = other.containerRender;
            config.videoPlayPolicy = other.videoPlayPolicy;
        }

        public Builder setAutoPlayMuted(boolean autoPlayMuted) {
            config.autoPlayMuted = autoPlayMuted;
            return this;
        }

        public Builder setAutoPlayPolicy(int autoPlayPolicy) {
            config.autoPlayPolicy = autoPlayPolicy;
            return this;
        }

        public Builder setEnableDetailPage(boolean enableDetailPage) {
            config.enableDetailPage = enableDetailPage;
            return this;
        }

        public Builder setNeedCoverImage(boolean needCoverImage) {
            config.needCoverImage = needCoverImage;
            return this;
        }

        public Builder setContainerRender(int containerRender) {
            config.containerRender = containerRender;
            return this;
        }

        public Builder setVideoPlayPolicy(int videoPlayPolicy) {
            config.videoPlayPolicy = videoPlayPolicy;
            return this;
        }

        public STTVideoConfig build() {
            return new Builder(config).config;
        }
    }
}
