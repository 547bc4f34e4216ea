/*
 * The backend stand-in's own-account endpoints (see BackendServer): the payout accounts a user
 * binds ("accounts": t_user_id, t_type 0 Alipay / 1 WeChat, t_real_name, t_nick_name,
 * t_account_number, t_head_img, t_status 1 bound / 2 to be bound again), claiming the pending red
 * packets ("redPackets", counted by SignInApi's getRedPacketCount) and the per-minute video price
 * kept on the user. The withdraw endpoints that read the same accounts belong to another module.
 */
package backend;

import com.alibaba.fastjson.JSONObject;

import static backend.BackendServer.fail;
import static backend.BackendServer.ok;

public class AccountApi {

    static void register(final BackendServer server) {
        final Store store = server.store;
        server.route("app/getAccountInfo", request -> {
            int userId = request.userId();
            JSONObject info = new JSONObject();
            putAccount(info, "zfb", account(store, userId, 0));
            putAccount(info, "wx", account(store, userId, 1));
            info.put("totalMoney", store.user(userId).getIntValue("t_gold"));
            return ok(info);
        });

        server.route("app/modifyAccountInfo", request -> {
            int userId = request.userId();
            int type = request.num("t_type", -1);
            String realName = request.str("t_real_name").trim();
            String number = request.str("t_account_number").trim();
            if (type != 0 && type != 1) {
                return fail(0, "账号类型错误");
            }
            if (realName.isEmpty() || (type == 0 && number.isEmpty())) {
                return fail(0, "请填写完整的账号信息");
            }
            for (JSONObject other : store.findAll("accounts", "t_account_number", number)) {
                if (!number.isEmpty() && other.getIntValue("t_type") == type && other.getIntValue("t_user_id") != userId) {
                    return fail(-1, "该账号已被其他用户绑定");
                }
            }
            JSONObject row = account(store, userId, type);
            if (row == null) {
                row = new JSONObject();
                row.put("t_user_id", userId);
                row.put("t_type", type);
                store.insert("accounts", row);
            }
            row.put("t_real_name", realName);
            row.put("t_nick_name", request.str("t_nick_name"));
            row.put("t_account_number", number);
            row.put("t_head_img", request.str("t_head_img"));
            row.put("t_status", 1);
            return ok("保存成功", null);
        });

        server.route("app/receiveRedPacket", request -> {
            JSONObject user = store.user(request.userId());
            int gold = 0;
            int count = 0;
            for (JSONObject packet : store.findAll("redPackets", "t_user_id", request.userId())) {
                if (packet.getIntValue("t_status") == 0) {
                    gold += packet.getIntValue("t_gold");
                    packet.put("t_status", 1);
                    count++;
                }
            }
            if (count == 0) {
                return fail(-1, "没有可领取的红包");
            }
            MoneyApi.change(store, user, gold, "红包");
            JSONObject received = new JSONObject();
            received.put("t_redpacket_gold", gold);
            return ok("领取成功", received);
        });

        server.route("app/setVideoGold", request -> {
            JSONObject user = store.user(request.userId());
            user.put("t_video_gold", request.num("t_video_gold", user.getIntValue("t_video_gold")));
            return ok("设置成功", null);
        });
    }

    private static JSONObject account(Store store, int userId, int type) {
        for (JSONObject row : store.findAll("accounts", "t_user_id", userId)) {
            if (row.getIntValue("t_type") == type) {
                return row;
            }
        }
        return null;
    }

    /** An account as the app's AccountBean reads it, with its status (0 when none is bound). */
    private static void putAccount(JSONObject info, String prefix, JSONObject row) {
        if (row == null) {
            info.put(prefix + "status", 0);
            return;
        }
        JSONObject bean = new JSONObject();
        for (String field : new String[]{"t_id", "t_real_name", "t_account_number", "t_head_img", "t_nick_name"}) {
            bean.put(field, row.get(field));
        }
        info.put(prefix + "data", bean);
        info.put(prefix + "status", row.getIntValue("t_status"));
    }
}
