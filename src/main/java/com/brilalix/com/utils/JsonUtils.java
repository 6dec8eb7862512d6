package com.brilalix.com.utils;

import com.alibaba.fastjson.JSON;

/**
 * JSON helper of the network callbacks: parses a response body into the given bean with fastjson,
 * the parser the rest of the app uses.
 */
public class JsonUtils {

    public static <T> T fromJson(String json, Class<T> clazz) {
        return JSON.parseObject(json, clazz);
    }
}
