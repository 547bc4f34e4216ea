/*
 * Plain stand-in for the QQ Connect SDK's listener (see Tencent).
 */
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
