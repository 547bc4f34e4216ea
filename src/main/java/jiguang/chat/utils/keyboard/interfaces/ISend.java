package jiguang.chat.utils.keyboard.interfaces;

/**
 * Lets a component accept an OnSend callback for reporting send availability.
 */
public interface ISend {
    void send(OnSend onSend);
}
