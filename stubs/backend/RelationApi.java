/*
 * The backend stand-in's endpoints between two users (see BackendServer): follow and unfollow
 * ("follows"), block and unblock ("blacks"), and buying a guard for an anchor ("protects"), which
 * moves the guard's price (settings row protect_gold) from the buyer's gold to the anchor's.
 * Rows hold t_user_id (who acts) and t_cover_user_id (whom it concerns).
 */
package backend;

import com.alibaba.fastjson.JSONObject;

import static backend.BackendServer.fail;
import static backend.BackendServer.ok;

public class RelationApi {

    static void register(final BackendServer server) {
        final Store store = server.store;
        server.route("app/addFollow", request -> add(store, "follows", request, request.num("coverFollowUserId", 0), "关注成功"));

        server.route("app/delFollow", request -> {
            remove(store, "follows", request.userId(), request.num("coverFollowUserId", 0));
            return ok("已取消关注", null);
        });

        server.route("app/addBlack", request -> add(store, "blacks", request, request.num("coverUserId", 0), "拉黑成功"));

        server.route("app/delBlack", request -> {
            remove(store, "blacks", request.userId(), request.num("coverUserId", 0));
            return ok("已取消拉黑", null);
        });

        server.route("app/buyProtect", request -> {
            int userId = request.userId();
            int cover = request.num("coverUserId", 0);
            BackendServer.Reply refused = refuse(store, userId, cover);
            if (refused != null) {
                return refused;
            }
            JSONObject user = store.user(userId);
            int price = store.find("settings", "t_key", "protect_gold").getIntValue("t_value");
            if (user.getIntValue("t_gold") < price) {
                return fail(-1, "金币不足");
            }
            MoneyApi.change(store, user, -price, "购买守护");
            JSONObject anchor = store.user(cover);
            MoneyApi.change(store, anchor, price, "守护收入");
            JSONObject protect = find(store, "protects", userId, cover);
            if (protect == null) {
                protect = store.insert("protects", pair(userId, cover));
            }
            protect.put("count", protect.getIntValue("count") + 1);
            return ok("守护成功", null);
        });
    }

    /** Adds the relation once; both users must exist and differ. */
    private static BackendServer.Reply add(Store store, String table, BackendServer.Request request, int cover, String message) {
        int userId = request.userId();
        BackendServer.Reply refused = refuse(store, userId, cover);
        if (refused != null) {
            return refused;
        }
        if (find(store, table, userId, cover) == null) {
            store.insert(table, pair(userId, cover));
        }
        return ok(message, null);
    }

    /** A reply refusing the action, or null when both users exist and differ. */
    private static BackendServer.Reply refuse(Store store, int userId, int cover) {
        if (store.user(userId) == null || store.user(cover) == null) {
            return fail(0, "用户不存在");
        }
        if (userId == cover) {
            return fail(0, "不能对自己操作");
        }
        return null;
    }

    private static JSONObject pair(int userId, int cover) {
        JSONObject row = new JSONObject();
        row.put("t_user_id", userId);
        row.put("t_cover_user_id", cover);
        row.put("t_create_time", System.currentTimeMillis() / 1000);
        return row;
    }

    static JSONObject find(Store store, String table, int userId, int cover) {
        for (JSONObject row : store.findAll(table, "t_user_id", userId)) {
            if (row.getIntValue("t_cover_user_id") == cover) {
                return row;
            }
        }
        return null;
    }

    private static void remove(Store store, String table, int userId, int cover) {
        store.table(table).removeIf(row -> row.getIntValue("t_user_id") == userId
                && row.getIntValue("t_cover_user_id") == cover);
    }
}
