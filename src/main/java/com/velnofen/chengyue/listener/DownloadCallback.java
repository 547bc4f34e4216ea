/*
 * Reports a download's start, the finished file, or the failure cause.
 */
package com.velnofen.chengyue.listener;

import java.io.File;

public interface DownloadCallback {
    void onStart();
    void onSuccess(File file);
    void onError(Throwable t);
}
