package com.galrato.app.wifipro.request.utils;

import com.alibaba.fastjson.JSON;

public class FastJsonUtil {
    public static <T> T fromJson(String json, Class<T> clazz) {
        return JSON.parseObject(json, clazz);
    }
}
