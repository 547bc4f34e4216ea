/*
 * Plain data holder with public fields for a gift message: sender, gift id, name, gold amount,
 * animation URL, room, actor.
 */
package jiguang.chat.model;

public class GiftMessageBean {
    public String FromType;

    public String type;

    public String headUrl;

    public int gift_id;

    public String gift_name;

    public int gold_number;

    public String gift_gif_url;

    public String mRoomId;

    public String mActorId;

    public String MessageType;

    public String nickName;
}
