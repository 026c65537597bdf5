// 京东联盟(JD) SDK com.jd.ad.sdk.core.an.JadMaterialData 的替身：广告素材（标题取自广告位，没有图片）
package com.jd.ad.sdk.core.an;

import java.util.ArrayList;
import java.util.List;

public class JadMaterialData {

    private final String placementId;

    JadMaterialData(String placementId) {
        this.placementId = placementId;
    }

    public String getAdTitle() {
        return "广告 " + placementId;
    }

    public String getAdDescription() {
        return "广告位 " + placementId;
    }

    public List<String> getAdImages() {
        return new ArrayList<>();
    }
}
