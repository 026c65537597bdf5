// 京东联盟(JD) SDK com.jd.ad.sdk.model.JadNativeSlot 的替身：信息流广告请求的广告位
package com.jd.ad.sdk.model;

public class JadNativeSlot {

    private String placementId;

    public String getPlacementId() {
        return placementId;
    }

    public static class Builder {

        private final JadNativeSlot slot = new JadNativeSlot();

        public Builder setPlacementId(String placementId) {
            slot.placementId = placementId;
            return this;
        }

        // 替身的素材没有图片，尺寸不起作用
        public Builder setImageSize(int width, int height) {
            return this;
        }

        // 替身不打开 deeplink
        public Builder setSupportDeepLink(boolean supportDeepLink) {
            return this;
        }

        public JadNativeSlot build() {
            return slot;
        }
    }
}
