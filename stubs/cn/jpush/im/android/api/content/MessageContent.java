/*
 * Working replacement for JMessage's MessageContent (see JMessageClient).
 */
package cn.jpush.im.android.api.content;

public abstract class MessageContent {
}
