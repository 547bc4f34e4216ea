/*
 * Turns a successful HTTP response into an object of the callback's type argument using fastjson,
 * and logs failed requests. The target type comes either from the subclass's generic superclass or
 * from a Type passed to the protected constructor. The body is read once as a string and then
 * parsed twice. The first parse, as BaseResponse, checks for status -1020, which logs the user out
 * through AppManager. The second parse, into the target type, produces the value that is returned.
 */
package com.velnofen.chengyue.net;

import com.alibaba.fastjson.JSON;
import com.velnofen.chengyue.R;
import com.velnofen.chengyue.base.AppManager;
import com.velnofen.chengyue.base.BaseResponse;
import com.velnofen.chengyue.util.LogUtil;
import com.zhy.http.okhttp.callback.Callback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Response;

/**
 * @description: 网络请求回调基类
 */
public abstract class JsonCallback<T> extends Callback<T> {
    /**
     * Only element 0 is used as the parse target.
     */
    private Type[] typeArguments;

    public JsonCallback() {
        // The concrete class must extend JsonCallback directly with a type argument. A raw
        // subclass makes this cast throw ClassCastException.
        ParameterizedType parameterizedType = (ParameterizedType) getClass().getGenericSuperclass();
        this.typeArguments = parameterizedType.getActualTypeArguments();
    }

    /**
     * 解析类型由调用方给出（类型参数在子类中读不到时，如分页请求）
     */
    protected JsonCallback(Type type) {
        this.typeArguments = new Type[]{type};
    }

    @Override
    public T parseNetworkResponse(Response response, int id) throws Exception {
            if (response.isSuccessful()) {
                if (typeArguments != null && typeArguments.length > 0) {
                    // The body can be consumed only once, so it is kept as a string for both
                    // parses, with every "(null)" substring removed first.
                    String string = response.body().string().replace("(null)", "");
                    BaseResponse bean = null;
                    try {
                        bean = JSON.parseObject(string, BaseResponse.class);
                        if (null != bean && bean.m_istatus == -1020) {
                            // The logout message is the token_invalid string resource. The body is
                            // still parsed and returned below.
                            AppManager.getInstance().logout(AppManager.getInstance().getString(R.string.token_invalid), true);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    try {
                        T data = JSON.parseObject(string, typeArguments[0]);
                        return data;
                    }catch (Exception e){
                        e.printStackTrace();
                        LogUtil.error("==--",response.request().url()+"  message:  "+e.getMessage());
                        // A parse failure reaches the caller as null, after the request URL and
                        // the error message are logged.
                        return null;
                    }

                } else {
                    return null;
                }
            } else {
                return null;
            }
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        LogUtil.error("",call.request().url().toString()+"   Exception:  "+e.getMessage());
    }
}
