/*
 * Working replacement for JMessage's Conversation (see JMessageClient): a single chat and the
 * messages sent in it.
 */
package cn.jpush.im.android.api.model;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.content.TextContent;

public class Conversation {
    private final String targetId;
    private final List<Message> messages = new ArrayList<>();

    public Conversation(String targetId) {
        this.targetId = targetId;
    }

    public static Conversation createSingleConversation(String userName, String appKey) {
        return JMessageClient.createConversation(userName);
    }

    public Message createSendMessage(MessageContent content) {
        return new Message(this, content);
    }

    public Message createSendTextMessage(String text) {
        return createSendMessage(new TextContent(text));
    }

    public String getTargetId() {
        return targetId;
    }

    public synchronized List<Message> getAllMessage() {
        return new ArrayList<>(messages);
    }

    public synchronized void add(Message message) {
        messages.add(message);
    }
}
