package com.velnofen.chengyue.net;

/**
 * 与 JsonCallback 相同：按类型参数解析返回
 */
public abstract class ResponseCallback<T> extends JsonCallback<T> {
}
