package com.velnofen.chengyue.callback;

import java.io.File;

/**
 * 图片压缩回调（主线程）
 */
public interface CompressCallback {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
