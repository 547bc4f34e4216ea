/*
 * The backend stand-in's endpoints of a user's profile page and what hangs off it (see
 * BackendServer): the profile as another user sees it (covers, price, fans, gifts received and
 * sent from "giftRecords", recent viewers; each visit is recorded in "browses"), the voice intro
 * (kept on the users row: t_voice_url, t_voice_time, t_voice_status 0 under review, 1 approved),
 * the guard list ("protects", bought through RelationApi), red packets of gold (moved and logged
 * through MoneyApi.change), the rewards a broker earned from ("rewardIncomes": t_user_id the broker
 * earned t_gold from the "rewards" listing t_reward_id), and the ad slots a dynamic can buy (the
 * "dictionary" rows of key banner_dynamic_buy, each with the next AD_DAYS days not sold yet in
 * "adRecords"; MineApi's confirmAd buys them).
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static backend.BackendServer.fail;
import static backend.BackendServer.ok;

public class ActorApi {
    static final int AD_DAYS = 7;
    private static final String[] PROFILE = {"t_id", "t_nickName", "t_handImg", "t_age", "t_sex", "t_role",
            "t_vocation", "t_city", "t_autograph", "t_idcard", "t_emotion", "t_constellation", "t_blood_group",
            "lable", "t_character", "t_often_go_to_place", "t_height", "t_weight", "t_voice_url", "t_voice_time"};

    static void register(final BackendServer server) {
        final Store store = server.store;

        server.route("app/getActorInfo", request -> {
            int viewer = request.userId();
            int cover = request.num("coverUserId", 0);
            JSONObject user = store.user(cover);
            if (user == null) {
                return fail(0, "用户不存在");
            }
            if (viewer != cover && store.user(viewer) != null) {
                JSONObject browse = RelationApi.find(store, "browses", viewer, cover);
                if (browse == null) {
                    browse = new JSONObject();
                    browse.put("t_user_id", viewer);
                    browse.put("t_cover_user_id", cover);
                    store.insert("browses", browse);
                }
                browse.put("t_create_time", System.currentTimeMillis() / 1000);
            }
            JSONObject info = copy(user, PROFILE);
            String voice = user.getString("t_voice_url");
            boolean hasVoice = voice != null && !voice.isEmpty();
            info.put("t_voice_status", hasVoice ? user.getIntValue("t_voice_status") : -1);
            info.put("t_reception", reception(store, cover));
            info.put("totalCount", store.findAll("follows", "t_cover_user_id", cover).size());
            info.put("isFollow", RelationApi.find(store, "follows", viewer, cover) != null ? 1 : 0);
            List<JSONObject> covers = store.findAll("covers", "t_user_id", cover);
            covers.sort(Comparator.comparingInt(row -> row.getIntValue("t_first")));
            info.put("lunbotu", covers);
            JSONObject price = new JSONObject();
            price.put("t_video_gold", user.getIntValue("t_video_gold"));
            info.put("anchorSetup", new JSONArray(java.util.Collections.singletonList(price)));
            List<JSONObject> received = store.findAll("giftRecords", "t_cover_user_id", cover);
            info.put("giftList", gifts(received));
            info.put("giftCount", received.size());
            List<JSONObject> sent = store.findAll("giftRecords", "t_user_id", cover);
            info.put("sendGiftList", gifts(sent));
            info.put("sendGiftCount", sent.size());
            info.put("browseList", viewers(store, cover));
            info.put("dynamicCount", store.findAll("dynamics", "t_user_id", cover).size());
            info.put("albumCount", store.findAll("albums", "t_user_id", cover).size());
            info.put("protectCount", store.findAll("protects", "t_cover_user_id", cover).size());
            return ok(info);
        });

        server.route("app/submitVoice", request -> {
            JSONObject user = store.user(request.userId());
            if (user == null) {
                return fail(0, "用户不存在");
            }
            String url = request.str("t_voice_url");
            user.put("t_voice_url", url);
            user.put("t_voice_time", request.str("t_voice_time"));
            user.put("t_voice_status", url.isEmpty() ? -1 : 0);
            return ok(url.isEmpty() ? "删除成功" : "提交成功，请等待审核", null);
        });

        server.route("app/getProtectList", request -> {
            List<JSONObject> guards = new ArrayList<>();
            for (JSONObject protect : store.findAll("protects", "t_cover_user_id", request.userId())) {
                JSONObject user = store.user(protect.getIntValue("t_user_id"));
                if (user != null) {
                    JSONObject row = copy(user, "t_id", "t_nickName", "t_handImg", "t_sex", "t_age", "t_autograph");
                    row.put("count", protect.getIntValue("count"));
                    guards.add(row);
                }
            }
            guards.sort(Comparator.comparingInt((JSONObject row) -> -row.getIntValue("count")));
            return ok(BackendServer.page(guards, request, 10));
        });

        server.route("app/rewardGold", request -> {
            int userId = request.userId();
            int cover = request.num("coverConsumeUserId", 0);
            int gold = request.num("gold", 0);
            if (store.user(cover) == null || cover == userId || gold < 1) {
                return fail(0, "打赏失败");
            }
            JSONObject user = store.user(userId);
            if (user.getIntValue("t_gold") < gold) {
                return fail(-1, "橙汁不足");
            }
            MoneyApi.change(store, user, -gold, "红包打赏");
            MoneyApi.change(store, store.user(cover), gold, "收到红包");
            return ok("打赏成功", null);
        });

        server.route("app/getReceivedRewardList", request -> {
            Map<Integer, JSONObject> rows = new LinkedHashMap<>();
            List<JSONObject> incomes = store.findAll("rewardIncomes", "t_user_id", request.userId());
            incomes.sort(Comparator.comparingLong((JSONObject row) -> -row.getLongValue("t_create_time")));
            for (JSONObject income : incomes) {
                JSONObject reward = store.find("rewards", "t_id", income.getIntValue("t_reward_id"));
                JSONObject anchor = reward == null ? null : store.user(reward.getIntValue("t_user_id"));
                if (anchor == null) {
                    continue;
                }
                JSONObject row = rows.get(reward.getIntValue("t_id"));
                if (row == null) {
                    row = copy(anchor, "t_id", "t_nickName", "t_handImg", "t_cover_img", "t_sex", "t_age", "t_onLine",
                            "t_video_gold");
                    row.put("t_anchor_reward_id", reward.getIntValue("t_id"));
                    row.put("t_gold_percent", reward.getIntValue("t_gold_percent"));
                    row.put("video_Count", callsThisMonth(store, anchor.getIntValue("t_id")));
                    rows.put(reward.getIntValue("t_id"), row);
                }
                row.put("t_redpacket_gold", row.getIntValue("t_redpacket_gold") + income.getIntValue("t_gold"));
            }
            return ok(BackendServer.page(new ArrayList<>(rows.values()), request, 10).get("data"));
        });

        server.route("app/getAdServeList", request -> {
            JSONObject dynamic = store.find("dynamics", "t_id", request.num("t_down_floor", 0));
            if (dynamic == null || dynamic.getIntValue("t_user_id") != request.userId()) {
                return fail(0, "动态不存在");
            }
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            List<JSONObject> slots = new ArrayList<>();
            for (JSONObject slot : store.findAll("dictionary", "t_dict_key", "banner_dynamic_buy")) {
                String sold = "";
                for (JSONObject record : store.findAll("adRecords", "t_dict_id", slot.getIntValue("t_id"))) {
                    sold += "," + record.getString("t_banner_time");
                }
                List<String> free = new ArrayList<>();
                Calendar day = Calendar.getInstance();
                for (int i = 0; i < AD_DAYS; i++, day.add(Calendar.DAY_OF_MONTH, 1)) {
                    String date = format.format(day.getTime());
                    if (!(sold + ",").contains("," + date + ",")) {
                        free.add(date);
                    }
                }
                JSONObject ad = copy(slot, "t_id", "t_dict_name", "t_dict_remark");
                ad.put("t_banner_all_time", free);
                ad.put("status", free.isEmpty() ? 0 : 1);
                slots.add(ad);
            }
            JSONObject types = new JSONObject();
            types.put("banner_dynamic_buy", slots);
            return ok(types);
        });
    }

    /** Share of the anchor's rung calls that were answered, as "NN%"; "0%" before any call. */
    private static String reception(Store store, int anchor) {
        int rung = 0;
        int answered = 0;
        for (JSONObject room : store.findAll("rooms", "t_anchor_id", anchor)) {
            if (room.getIntValue("t_state") != CallApi.SIGNED) {
                rung++;
                answered += room.getLongValue("t_connect_time") > 0 ? 1 : 0;
            }
        }
        return (rung == 0 ? 0 : answered * 100 / rung) + "%";
    }

    /** Calls the anchor answered since the first of this month. */
    private static int callsThisMonth(Store store, int anchor) {
        Calendar month = Calendar.getInstance();
        month.set(Calendar.DAY_OF_MONTH, 1);
        month.set(Calendar.HOUR_OF_DAY, 0);
        month.set(Calendar.MINUTE, 0);
        int count = 0;
        for (JSONObject room : store.findAll("rooms", "t_anchor_id", anchor)) {
            count += room.getLongValue("t_connect_time") >= month.getTimeInMillis() ? 1 : 0;
        }
        return count;
    }

    /** Gift records grouped by gift, with totalCount the number of each. */
    private static List<JSONObject> gifts(List<JSONObject> records) {
        Map<Integer, JSONObject> gifts = new LinkedHashMap<>();
        for (JSONObject record : records) {
            JSONObject gift = gifts.get(record.getIntValue("t_gift_id"));
            if (gift == null) {
                gift = copy(record, "t_gift_id", "t_gift_name", "t_gift_gold", "t_gift_still_url");
                gifts.put(record.getIntValue("t_gift_id"), gift);
            }
            gift.put("totalCount", gift.getIntValue("totalCount") + 1);
        }
        return new ArrayList<>(gifts.values());
    }

    /** The users who viewed this one, newest visit first. */
    private static List<JSONObject> viewers(Store store, int cover) {
        List<JSONObject> browses = store.findAll("browses", "t_cover_user_id", cover);
        browses.sort(Comparator.comparingLong((JSONObject row) -> -row.getLongValue("t_create_time")));
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject browse : browses) {
            JSONObject user = store.user(browse.getIntValue("t_user_id"));
            if (user != null) {
                rows.add(copy(user, "t_id", "t_nickName", "t_handImg", "t_sex", "t_age"));
            }
        }
        return rows;
    }

    private static JSONObject copy(JSONObject from, String... keys) {
        JSONObject to = new JSONObject();
        for (String key : keys) {
            to.put(key, from.containsKey(key) ? from.get(key) : null);
        }
        return to;
    }
}
