/*
 * Working replacement for JMessage's MessageSendingOptions (see JMessageClient).
 */
package cn.jpush.im.android.api.options;

public class MessageSendingOptions {
    private boolean showNotification = true;

    public void setShowNotification(boolean showNotification) {
        this.showNotification = showNotification;
    }
}
