package jiguang.chat.utils.keyboard.interfaces;

/**
 * Callback receiving one boolean that tells whether sending is currently possible.
 */
public interface OnSend {
    void canSend(boolean canSend);
}
