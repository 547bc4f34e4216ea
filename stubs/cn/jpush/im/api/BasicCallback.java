/*
 * Working replacement for JMessage's BasicCallback (the Jiguang IM SDK is not served here; see
 * JMessageClient): the result code (0 = success) and its message.
 */
package cn.jpush.im.api;

public abstract class BasicCallback {
    public abstract void gotResult(int responseCode, String responseMessage);
}
