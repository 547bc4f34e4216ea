/*
 * The backend stand-in's "mine" endpoints (see BackendServer): browse history ("browses": t_user_id
 * viewed t_cover_user_id), paper strips (果粒) exchanged for gold ("paperExchanges" options, each
 * exchange moving users' t_paper_strip to t_gold and writing "paperBills" rows), ad slots for a
 * dynamic (slots are "dictionary" rows of key banner_dynamic_buy priced in gold per date; a purchase
 * takes the gold and writes "adRecords"), promotion posters and quotations, the invite share link,
 * and the signed-in user's reward listing ("rewards").
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static backend.BackendServer.fail;
import static backend.BackendServer.ok;

public class MineApi {
    /** A deleted reward stays listed, counting down, for this long. */
    static final long REWARD_DELETE_DELAY = 24 * 3600 * 1000L;
    static final int BROKERAGE_MIN = 10;
    static final int BROKERAGE_MAX = 50;

    static void register(final BackendServer server) {
        final Store store = server.store;
        server.route("app/getBrowseList", request -> {
            int userId = request.userId();
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject browse : newestFirst(store.findAll("browses", "t_user_id", userId), "t_create_time")) {
                int cover = browse.getIntValue("t_cover_user_id");
                JSONObject user = store.user(cover);
                if (user == null) {
                    continue;
                }
                JSONObject row = profile(user);
                row.put("t_browse_user", userId);
                row.put("t_create_time", browse.getLongValue("t_create_time"));
                row.put("isFollow", RelationApi.find(store, "follows", userId, cover) != null ? 1 : 0);
                row.put("isCoverFollow", RelationApi.find(store, "follows", cover, userId) != null ? 1 : 0);
                rows.add(row);
            }
            return ok(BackendServer.page(rows, request, 10));
        });

        server.route("app/getPaperBill", request -> {
            String type = request.str("type");
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject bill : store.findAll("paperBills", "t_user_id", request.userId())) {
                if ("1".equals(type) || type.equals(bill.getString("type"))) {
                    rows.add(bill);
                }
            }
            return ok(listPage(newestFirst(rows, "t_change_time"), request));
        });

        server.route("app/getPaperExchangeList", request ->
                ok(store.findAll("paperExchanges", "t_end_type", request.num("t_end_type", 2))));

        server.route("app/paperExchange", request -> {
            JSONObject option = store.find("paperExchanges", "t_id", request.num("setMealId", 0));
            if (option == null) {
                return fail(0, "兑换套餐不存在");
            }
            JSONObject user = store.user(request.userId());
            int cost = option.getIntValue("t_money");
            int paper = user.getIntValue("t_paper_strip");
            if (paper < cost) {
                return fail(-1, "果粒不足");
            }
            user.put("t_paper_strip", paper - cost);
            MoneyApi.change(store, user, option.getIntValue("t_gold"), "果粒兑换");
            long now = System.currentTimeMillis() / 1000;
            exchangeBill(store, user, cost, 1, 18, paper - cost, now);
            exchangeBill(store, user, option.getIntValue("t_gold"), 0, 19, user.getIntValue("t_gold"), now);
            return ok("兑换成功", null);
        });

        server.route("app/getAdRecordList", request -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject record : newestFirst(store.findAll("adRecords", "t_user_id", request.userId()), "t_create_time")) {
                if (record.getString("t_banner_type").equals(request.str("type"))) {
                    rows.add(record);
                }
            }
            return ok(listPage(rows, request));
        });

        server.route("app/confirmAd", request -> {
            int userId = request.userId();
            JSONObject slot = store.find("dictionary", "t_id", request.num("t_id", 0));
            if (slot == null || !"banner_dynamic_buy".equals(slot.getString("t_dict_key"))) {
                return fail(0, "广告位不存在");
            }
            JSONObject dynamic = store.find("dynamics", "t_id", request.num("t_down_floor", 0));
            if (dynamic == null || dynamic.getIntValue("t_user_id") != userId) {
                return fail(0, "动态不存在");
            }
            JSONArray dates = request.param.getJSONArray("t_banner_time");
            if (dates == null || dates.isEmpty()) {
                return fail(0, "请选择投放时间");
            }
            for (JSONObject sold : store.findAll("adRecords", "t_dict_id", slot.getIntValue("t_id"))) {
                for (Object date : dates) {
                    if (("," + sold.getString("t_banner_time") + ",").contains("," + date + ",")) {
                        return fail(0, date + " 已售出");
                    }
                }
            }
            JSONObject user = store.user(userId);
            double price = Double.parseDouble(slot.getString("t_dict_remark"));
            int cost = (int) Math.round(price * dates.size());
            if (user.getIntValue("t_gold") < cost) {
                return fail(-1, "金币不足");
            }
            MoneyApi.change(store, user, -cost, "购买广告");
            JSONObject record = profile(user);
            record.put("t_user_id", userId);
            record.put("t_dict_id", slot.getIntValue("t_id"));
            record.put("t_dict_name", slot.getString("t_dict_name"));
            record.put("t_dict_remark", price);
            record.put("t_dict_mark", 0);
            record.put("t_down_floor", String.valueOf(dynamic.getIntValue("t_id")));
            record.put("t_banner_time", String.join(",", dates.toJavaList(String.class)));
            record.put("t_banner_type", request.num("t_banner_type", 1));
            record.put("t_create_time", System.currentTimeMillis() / 1000);
            store.insert("adRecords", record);
            return ok("购买成功", null);
        });

        server.route("app/getPosterList", request -> ok(listPage(store.table("posters"), request)));

        server.route("app/getQuotationsList", request ->
                ok(BackendServer.page(newestFirst(store.table("quotations"), "t_create_time"), request, 10)));

        server.route("app/getShareUrl", request -> {
            JSONObject user = store.user(request.userId());
            if (user == null) {
                return fail(0, "用户不存在");
            }
            StringBuilder url = new StringBuilder(server.baseUrl()).append("share/invite.html?inviteCode=")
                    .append(user.getString("t_idcard")).append("&type=").append(request.num("type", 1));
            if (request.num("t_anchor_reward_id", 0) != 0) {
                url.append("&rewardId=").append(request.num("t_anchor_reward_id", 0));
            }
            if (request.num("dynamicId", 0) != 0) {
                url.append("&dynamicId=").append(request.num("dynamicId", 0));
            }
            return ok(url.toString());
        });

        server.route("app/getMyReward", request -> {
            JSONObject user = store.user(request.userId());
            List<JSONObject> rewards = newestFirst(store.findAll("rewards", "t_user_id", request.userId()), "t_create_time");
            if (user == null || rewards.isEmpty()) {
                return fail(0, "还没有发布悬赏");
            }
            JSONObject details = profile(user);
            details.putAll(rewards.get(0));
            details.put("t_city", user.getString("t_city"));
            details.put("t_onLine", user.getIntValue("t_onLine"));
            details.put("t_video_gold", user.getString("t_video_gold"));
            return ok(details);
        });

        server.route("app/postReward", request -> {
            int userId = request.userId();
            int percent = request.num("t_gold_percent", 0);
            if (percent < BROKERAGE_MIN || percent > BROKERAGE_MAX) {
                return fail(0, "提成比例须在" + BROKERAGE_MIN + "%～" + BROKERAGE_MAX + "%之间");
            }
            JSONObject reward;
            if (request.param.containsKey("t_id")) {
                reward = store.find("rewards", "t_id", request.num("t_id", 0));
                if (reward == null || reward.getIntValue("t_user_id") != userId || reward.getIntValue("t_is_del") != 0) {
                    return fail(0, "悬赏不存在");
                }
            } else {
                for (JSONObject own : store.findAll("rewards", "t_user_id", userId)) {
                    if (own.getIntValue("t_is_del") == 0) {
                        return fail(0, "你已发布过悬赏");
                    }
                }
                reward = new JSONObject();
                reward.put("t_user_id", userId);
                reward.put("t_is_del", 0);
                reward.put("count", 0);
                reward.put("t_create_time", System.currentTimeMillis() / 1000);
                store.insert("rewards", reward);
            }
            reward.put("t_gold_percent", percent);
            return ok("发布成功", String.valueOf(reward.getIntValue("t_id")));
        });

        server.route("app/delReward", request -> {
            JSONObject reward = store.find("rewards", "t_id", request.num("t_id", 0));
            if (reward == null || reward.getIntValue("t_user_id") != request.userId() || reward.getIntValue("t_is_del") != 0) {
                return fail(0, "悬赏不存在");
            }
            reward.put("t_is_del", 1);
            reward.put("t_update_time", System.currentTimeMillis() + REWARD_DELETE_DELAY);
            return ok(reward);
        });
    }

    /** The user's public fields, as the app's list beans read them. */
    private static JSONObject profile(JSONObject user) {
        JSONObject row = new JSONObject();
        row.put("t_id", user.getIntValue("t_id"));
        row.put("t_nickName", user.getString("t_nickName"));
        row.put("t_handImg", user.getString("t_handImg"));
        row.put("t_sex", user.getIntValue("t_sex"));
        row.put("t_age", user.getIntValue("t_age"));
        row.put("t_autograph", user.getString("t_autograph"));
        return row;
    }

    private static List<JSONObject> newestFirst(List<JSONObject> rows, String timeField) {
        List<JSONObject> sorted = new ArrayList<>(rows);
        sorted.sort(Comparator.comparingLong((JSONObject r) -> r.getLongValue(timeField)).reversed());
        return sorted;
    }

    /** One page of rows as a plain list, for replies the app reads as a List. */
    private static Object listPage(List<JSONObject> rows, BackendServer.Request request) {
        return BackendServer.page(rows, request, 10).get("data");
    }

    /** A bill row of an exchange (type "3"); category 19 marks the gold received. */
    private static void exchangeBill(Store store, JSONObject user, int value, int changeType, int category,
                                     int after, long time) {
        JSONObject bill = new JSONObject();
        bill.put("t_user_id", user.getIntValue("t_id"));
        bill.put("t_title", "果粒兑换");
        bill.put("t_value", value);
        bill.put("t_change_type", changeType);
        bill.put("t_change_category", category);
        bill.put("t_change_after", after);
        bill.put("t_change_time", time);
        bill.put("type", "3");
        store.insert("paperBills", bill);
    }
}
