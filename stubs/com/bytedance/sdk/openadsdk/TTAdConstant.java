// 穿山甲(CSJ) SDK com.bytedance.sdk.openadsdk.TTAdConstant 的替身：项目用到的交互类型和素材类型常量
package com.bytedance.sdk.openadsdk;

public interface TTAdConstant {

    int INTERACTION_TYPE_DOWNLOAD = 4;

    int IMAGE_MODE_VIDEO = 5;

    int IMAGE_MODE_VIDEO_VERTICAL = 15;
}
