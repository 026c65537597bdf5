package com.galrato.c.interfaces.feedlist;

import com.galrato.c.common.lifecycle.AdResource;
import com.galrato.c.interfaces.STTAdExtras;

import java.util.List;

/**
 * 自渲染广告的素材数据
 */
public interface STTNativeAdDataComm extends AdResource {

    String getTitle();

    String getDesc();

    List<String> getImageList();

    String getImageUrl();

    String getIconUrl();

    int getDataSource();

    int getAdPatternType();

    STTAdExtras getAdExtras();
}
