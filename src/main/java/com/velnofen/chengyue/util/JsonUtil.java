package com.velnofen.chengyue.util;

import com.alibaba.fastjson.JSON;

import java.util.Map;

/**
 * 请求参数：整个参数表转为一个 JSON 字符串，作为表单字段 param 提交
 */
public class JsonUtil {

    public static String toJson(Map<String, ?> params) {
        return JSON.toJSONString(params);
    }
}
