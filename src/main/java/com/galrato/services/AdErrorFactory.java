package com.galrato.services;

import com.galrato.c.interfaces.STTAdError;

public abstract class AdErrorFactory {

    static final AdErrorFactory instance = new AdErrorFactory() {
        @Override
        public final STTAdError getError(int code) {
            switch (code) {
                case -2:
                    return new STTAdError(-2, "广告无填充!");
                case 100000:
                    return new STTAdError(100000, "广告已经展示过，请再次请求广告后展示！");
                case 100010:
                    return new STTAdError(100010, "成功加载广告后展示！");
                case 100020:
                    return new STTAdError(100020, "视频加载失败！");
                case 150000:
                    return new STTAdError(150000, "广告无填充!");
                case 150005:
                    return new STTAdError(150005, "容器已销毁!");
                case 150006:
                    return new STTAdError(150006, "图片加载失败!");
                case 60005:
                    return new STTAdError(60005, "视频广告无填充!");
                default:
                    return STTAdError.DEFAULT;
            }
        }
    };

    public static AdErrorFactory getInstance() {
        return instance;
    }

    public abstract STTAdError getError(int code);

}
