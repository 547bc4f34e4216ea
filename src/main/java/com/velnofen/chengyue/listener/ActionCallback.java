/*
 * Single callback that signals some action has finished, with no result.
 */
package com.velnofen.chengyue.listener;

public interface ActionCallback {
    void onFinish();
}
