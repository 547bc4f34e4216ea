package com.velnofen.chengyue.request;

import com.alibaba.fastjson.util.ParameterizedTypeImpl;
import com.velnofen.chengyue.base.BaseResponse;
import com.velnofen.chengyue.net.JsonCallback;
import com.velnofen.chengyue.util.JsonUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * 单个对象请求：返回 BaseResponse&lt;T&gt;，成功时回调 onSuccess
 */
public abstract class DataRequester<T, Tag> {
    private final Map<String, Object> params = new HashMap<>();

    public abstract void onSuccess(T data, Tag tag);

    public DataRequester<T, Tag> addParam(String key, Object value) {
        params.put(key, value);
        return this;
    }

    public void request(String url) {
        Type dataType = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        Type responseType = new ParameterizedTypeImpl(new Type[]{dataType}, null, BaseResponse.class);
        OkHttpUtils.post().url(url).addParams("param", JsonUtil.toJson(params)).build()
                .execute(new JsonCallback<BaseResponse<T>>(responseType) {
                    @Override
                    public void onResponse(BaseResponse<T> response, int id) {
                        if (response != null && response.m_istatus == 1) {
                            // 调用方不设置 tag
                            onSuccess(response.m_object, null);
                        }
                    }
                });
    }
}
