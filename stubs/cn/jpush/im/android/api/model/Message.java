/*
 * Working replacement for JMessage's Message (see JMessageClient): a message to send in a
 * conversation, who sends it, and the callback told when it is sent.
 */
package cn.jpush.im.android.api.model;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.api.BasicCallback;

public class Message {
    private final Conversation target;
    private final MessageContent content;
    private final UserInfo fromUser = JMessageClient.getMyInfo();
    private BasicCallback onSendComplete;

    Message(Conversation target, MessageContent content) {
        this.target = target;
        this.content = content;
    }

    public MessageContent getContent() {
        return content;
    }

    public UserInfo getFromUser() {
        return fromUser;
    }

    public void setOnSendCompleteCallback(BasicCallback callback) {
        this.onSendComplete = callback;
    }

    public BasicCallback getOnSendCompleteCallback() {
        return onSendComplete;
    }

    public Conversation getTarget() {
        return target;
    }
}
