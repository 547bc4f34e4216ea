/*
 * Generic callback that delivers one result value of type T.
 */
package com.velnofen.chengyue.listener;

public interface ResultCallback<T> {
    void onSuccess(T result);
}
