/*
 * The backend stand-in's 1-to-1 video call endpoints (see BackendServer). A call is a "rooms" row
 * between the payer (t_user_id) and the anchor (t_anchor_id), whose users row's t_video_gold is
 * the price per minute. States: 0 signed, 1 ringing (joined by the caller), 2 connected (answered),
 * 3 ended. Hanging up a connected call moves the price of every started minute (at most the
 * payer's gold) from the payer to the anchor. A user is busy while in another ringing or
 * connected room, or when t_onLine is 1; t_onLine 2 is offline. Also the peer's card (fans; gold
 * of gifts received by an anchor, sent by others), the gift list ("gifts") and giving gifts (a
 * "giftRecords" row each), which moves their price to the receiver. A call that starts ringing is
 * told to the called user's app through the message server (30008, with satisfy -2 while the payer's
 * gold is short of a minute), and a hang-up to the other side's (30005).
 */
package backend;

import com.alibaba.fastjson.JSONObject;

import static backend.BackendServer.fail;
import static backend.BackendServer.ok;

public class CallApi {
    public static final int SIGNED = 0;
    public static final int RINGING = 1;
    public static final int CONNECTED = 2;
    public static final int ENDED = 3;

    static void register(final BackendServer server) {
        final Store store = server.store;

        server.route("app/getVideoSign", request -> {
            int payer = request.userId();
            int anchor = request.num("anthorId", 0);
            if (store.user(payer) == null || store.user(anchor) == null || payer == anchor) {
                return fail(0, "无法发起通话");
            }
            JSONObject room = new JSONObject();
            room.put("t_user_id", payer);
            room.put("t_anchor_id", anchor);
            room.put("t_state", SIGNED);
            room.put("t_create_time", System.currentTimeMillis());
            store.insert("rooms", room);
            int onlineState = gold(store, payer) < price(store, room) ? -1 : busy(store, anchor, payer) ? 0 : 1;
            return ok(sign(room, onlineState));
        });

        server.route("app/joinRoomAnchor", request -> {
            int caller = request.userId();
            JSONObject room = signedRoom(store, request.num("roomId", 0), caller, request.num("coverLinkUserId", 0));
            BackendServer.Reply refused = refuse(store, room, room == null ? 0 : room.getIntValue("t_anchor_id"), caller);
            if (refused != null) {
                return refused;
            }
            if (gold(store, caller) < price(store, room)) {
                return fail(-4, "橙汁不足");
            }
            room.put("t_state", RINGING);
            ring(server, room, room.getIntValue("t_anchor_id"), caller);
            return ok(null);
        });

        server.route("app/joinRoomCaller", request -> {
            int anchor = request.num("anchorUserId", 0);
            int target = request.userId();
            JSONObject room = signedRoom(store, request.num("roomId", 0), target, anchor);
            BackendServer.Reply refused = refuse(store, room, target, anchor);
            if (refused != null) {
                return refused;
            }
            room.put("t_state", RINGING);
            ring(server, room, target, anchor);
            return ok(null);
        });

        server.route("app/getRoomState", request -> {
            JSONObject room = store.find("rooms", "t_id", request.num("roomId", 0));
            if (room == null || room.getIntValue("t_state") != RINGING || !party(room, request.userId())) {
                return fail(-1, "对方已挂断");
            }
            return ok(null);
        });

        server.route("app/anchorRequest", request -> {
            JSONObject room = null;
            for (JSONObject row : store.findAll("rooms", "t_user_id", request.userId())) {
                if (row.getIntValue("t_anchor_id") == request.num("anthorId", 0) && row.getIntValue("t_state") == RINGING) {
                    room = row;
                }
            }
            if (room == null) {
                return fail(0, "对方已挂断");
            }
            if (gold(store, request.userId()) < price(store, room)) {
                return ok(sign(room, -1));
            }
            connect(room);
            return ok(sign(room, 1));
        });

        server.route("app/userRequestChat", request -> {
            JSONObject room = store.find("rooms", "t_id", request.num("roomId", 0));
            if (room == null || room.getIntValue("t_state") != RINGING || room.getIntValue("t_user_id") != request.userId()) {
                return fail(-1, "对方已挂断");
            }
            if (gold(store, request.userId()) < price(store, room)) {
                return fail(-4, "橙汁不足");
            }
            connect(room);
            return ok(null);
        });

        server.route("app/hangUp", request -> {
            JSONObject room = store.find("rooms", "t_id", request.num("roomId", 0));
            if (room == null || !party(room, request.userId())) {
                return fail(0, "房间不存在");
            }
            if (room.getIntValue("t_state") == CONNECTED) {
                long millis = System.currentTimeMillis() - room.getLongValue("t_connect_time");
                int minutes = (int) Math.max(1, (millis + 59999) / 60000);
                JSONObject payer = store.user(room.getIntValue("t_user_id"));
                int gold = Math.min(minutes * price(store, room), payer.getIntValue("t_gold"));
                MoneyApi.change(store, payer, -gold, "视频聊天");
                JSONObject anchor = store.user(room.getIntValue("t_anchor_id"));
                MoneyApi.change(store, anchor, gold, "视频聊天收入");
                room.put("t_minutes", minutes);
                room.put("t_gold", gold);
            }
            if (room.getIntValue("t_state") != ENDED) {
                room.put("t_state", ENDED);
                room.put("t_end_time", System.currentTimeMillis());
                hungUp(server, room, request.userId());
            }
            return ok(null);
        });

        server.route("app/clearRoom", request -> {
            for (JSONObject room : store.table("rooms")) {
                if (party(room, request.userId()) && room.getIntValue("t_state") < CONNECTED) {
                    if (room.getIntValue("t_state") == RINGING) {
                        hungUp(server, room, request.userId());
                    }
                    room.put("t_state", ENDED);
                }
            }
            return ok(null);
        });

        server.route("app/getUserData", request -> {
            JSONObject user = store.user(request.userId());
            if (user == null) {
                return fail(0, "用户不存在");
            }
            JSONObject card = new JSONObject();
            for (String key : new String[]{"t_handImg", "t_nickName", "t_vocation", "t_city", "t_autograph",
                    "t_idcard", "t_age", "t_role"}) {
                card.put(key, user.get(key));
            }
            card.put("followCount", store.findAll("follows", "t_cover_user_id", user.getIntValue("t_id")).size());
            int total = 0;
            String side = user.getIntValue("t_role") == 1 ? "t_cover_user_id" : "t_user_id";
            for (JSONObject record : store.findAll("giftRecords", side, user.getIntValue("t_id"))) {
                total += record.getIntValue("t_gift_gold");
            }
            card.put("totalMoney", total);
            return ok(card);
        });

        server.route("app/getGiftList", request -> ok(store.table("gifts")));

        server.route("app/rewardGift", request -> {
            JSONObject gift = store.find("gifts", "t_gift_id", request.num("giftId", 0));
            int userId = request.userId();
            int cover = request.num("coverConsumeUserId", 0);
            int count = request.num("giftNum", 0);
            if (gift == null || store.user(cover) == null || cover == userId || count < 1) {
                return fail(0, "赠送失败");
            }
            int cost = gift.getIntValue("t_gift_gold") * count;
            if (gold(store, userId) < cost) {
                return fail(-1, "橙汁不足");
            }
            MoneyApi.change(store, store.user(userId), -cost, "送出礼物");
            MoneyApi.change(store, store.user(cover), cost, "收到礼物");
            for (int i = 0; i < count; i++) {
                JSONObject record = (JSONObject) gift.clone();
                record.put("t_user_id", userId);
                record.put("t_cover_user_id", cover);
                record.put("t_create_time", System.currentTimeMillis() / 1000);
                store.insert("giftRecords", record);
            }
            return ok("赠送成功", null);
        });
    }

    private static JSONObject sign(JSONObject room, int onlineState) {
        JSONObject sign = new JSONObject();
        sign.put("roomId", room.getIntValue("t_id"));
        sign.put("onlineState", onlineState);
        return sign;
    }

    /** Rings the callee: the call message with the caller and whether the payer has a minute's gold. */
    private static void ring(BackendServer server, JSONObject room, int callee, int caller) {
        JSONObject message = new JSONObject();
        message.put("mid", 30008);
        message.put("roomId", room.getIntValue("t_id"));
        message.put("connectUserId", caller);
        message.put("satisfy", gold(server.store, room.getIntValue("t_user_id")) < price(server.store, room) ? -2 : 1);
        server.messages.send(callee, message);
    }

    /** Tells the other side of the room that this user has hung up. */
    private static void hungUp(BackendServer server, JSONObject room, int userId) {
        JSONObject message = new JSONObject();
        message.put("mid", 30005);
        message.put("roomId", room.getIntValue("t_id"));
        int peer = room.getIntValue("t_user_id") == userId ? room.getIntValue("t_anchor_id") : room.getIntValue("t_user_id");
        server.messages.send(peer, message);
    }

    /** A signed room between this payer and anchor, or null. */
    private static JSONObject signedRoom(Store store, int roomId, int payer, int anchor) {
        JSONObject room = store.find("rooms", "t_id", roomId);
        if (room == null || room.getIntValue("t_state") != SIGNED || room.getIntValue("t_user_id") != payer
                || room.getIntValue("t_anchor_id") != anchor) {
            return null;
        }
        return room;
    }

    /** Why the callee can't be rung, or null. */
    private static BackendServer.Reply refuse(Store store, JSONObject room, int callee, int caller) {
        if (room == null) {
            return fail(0, "房间不存在");
        }
        if (store.user(callee).getIntValue("t_onLine") == 2) {
            return fail(-1, "对方不在线");
        }
        if (busy(store, callee, caller)) {
            return fail(-2, "对方忙线中");
        }
        return null;
    }

    private static void connect(JSONObject room) {
        room.put("t_state", CONNECTED);
        room.put("t_connect_time", System.currentTimeMillis());
    }

    private static boolean party(JSONObject room, int userId) {
        return room.getIntValue("t_user_id") == userId || room.getIntValue("t_anchor_id") == userId;
    }

    /** In a ringing or connected room with someone other than the peer, or marked busy. */
    private static boolean busy(Store store, int userId, int peer) {
        if (store.user(userId).getIntValue("t_onLine") == 1) {
            return true;
        }
        for (JSONObject room : store.table("rooms")) {
            int state = room.getIntValue("t_state");
            if ((state == RINGING || state == CONNECTED) && party(room, userId) && !party(room, peer)) {
                return true;
            }
        }
        return false;
    }

    private static int gold(Store store, int userId) {
        return store.user(userId).getIntValue("t_gold");
    }

    private static int price(Store store, JSONObject room) {
        return store.user(room.getIntValue("t_anchor_id")).getIntValue("t_video_gold");
    }
}
