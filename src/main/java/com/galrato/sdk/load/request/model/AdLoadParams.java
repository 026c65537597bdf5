package com.galrato.sdk.load.request.model;

/**
 * 广告位的一个数据源(服务端配置 "d" 数组中的一项)
 */
public final class AdLoadParams {
    // 在数据源列表中的位置
    public int index;
    // 数据源: 100 广点通, 101 穿山甲, 201 京东, 901 自有API
    public int sourceId;
    // 广告类型(aty): 1 横幅, 2 开屏, 3 插屏, 4 信息流, 5 激励视频, 7 全屏视频
    public int adType;
    public String appId;
    public String appKey;
    // 数据源的广告位id
    public String codeId;
    public int imageWidth;
    public int imageHeight;
    public int minReturnCount;
    public int cacheDuration;
    public int videoCountLimit;
    // 自有API的竞价地址
    public String requestUrl;
    public String impId;
    public int askAdType;
    public String strategyId;
    public int action;
}
