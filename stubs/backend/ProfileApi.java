/*
 * The backend stand-in's profile endpoints (see BackendServer): the user center and the editable
 * profile with its covers ("covers"), the anchor application and its state ("actorApplies"),
 * real-name verification ("realNames"), feedback ("feedbacks"), reports ("reports"), studios
 * ("guilds", members in "guildMembers"), and the lists about the user: fans ("follows"), who liked
 * me ("lauds"), who saw me ("browses"), the intimacy rank (gifts sent to me, "giftRecords"), the
 * topics (dictionary entries with the count of "dynamics" posted under each) and the album ("albums").
 * Relation rows hold t_user_id (who acts) and t_cover_user_id (whom it concerns).
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static backend.BackendServer.fail;
import static backend.BackendServer.ok;

public class ProfileApi {
    static final int MAX_COVERS = 9;
    static final int CLOSE_RANK_SIZE = 50;
    private static final String[] PROFILE_TEXT = {"t_nickName", "t_vocation", "t_weixin", "t_constellation", "t_city",
            "t_autograph", "t_character", "t_blood_group", "t_often_go_to_place", "t_emotion"};

    static void register(final BackendServer server) {
        final Store store = server.store;
        server.route("app/getUserCenter", request -> ok(userCenter(store, store.user(request.userId()))));

        server.route("app/getUserInfo", request -> {
            JSONObject user = store.user(request.userId());
            if (user == null) {
                return fail(0, "用户不存在");
            }
            JSONObject info = copy(user, PROFILE_TEXT);
            info.putAll(copy(user, "t_handImg", "t_addres_url", "t_video_img", "lable", "t_height", "t_age", "t_weight"));
            info.put("data_status", 1);
            info.put("coverList", covers(store, user.getIntValue("t_id")));
            return ok(info);
        });

        server.route("app/updateUserInfo", request -> {
            JSONObject user = store.user(request.userId());
            if (user == null || request.str("t_nickName").trim().isEmpty()) {
                return fail(0, "昵称不能为空");
            }
            for (String key : PROFILE_TEXT) {
                user.put(key, request.str(key));
            }
            user.put("t_height", request.num("t_height", 0));
            user.put("t_age", request.num("t_age", 0));
            String weight = request.str("t_weight");
            user.put("t_weight", weight.isEmpty() ? 0 : Double.parseDouble(weight));
            user.put("lable", request.str("lables"));
            if (!request.str("t_handImg").isEmpty()) {
                user.put("t_handImg", request.str("t_handImg"));
            }
            return ok("修改成功", null);
        });

        server.route("app/addCover", request -> {
            String url = request.str("coverImg");
            if (url.isEmpty()) {
                return fail(0, "缺少封面");
            }
            JSONArray own = covers(store, request.userId());
            if (own.size() >= MAX_COVERS) {
                return fail(0, "封面最多上传9张");
            }
            int first = own.isEmpty() ? 0 : request.num("t_first", 1);
            if (first == 0) {
                setMain(own, -1);
            }
            JSONObject cover = new JSONObject();
            cover.put("t_user_id", request.userId());
            cover.put("t_img_url", url);
            cover.put("t_first", first);
            return ok(store.insert("covers", cover).getIntValue("t_id"));
        });

        server.route("app/delCover", request -> {
            JSONObject cover = ownCover(store, request);
            if (cover == null) {
                return fail(0, "封面不存在");
            }
            if (cover.getIntValue("t_first") == 0) {
                return fail(0, "主封面不能删除");
            }
            store.table("covers").remove(cover);
            return ok("删除成功", null);
        });

        server.route("app/setMainCover", request -> {
            JSONObject cover = ownCover(store, request);
            if (cover == null) {
                return fail(0, "封面不存在");
            }
            setMain(covers(store, request.userId()), cover.getIntValue("t_id"));
            return ok("设置成功", null);
        });

        server.route("app/getVerifyState", request -> {
            JSONObject user = store.user(request.userId());
            JSONObject apply = latest(store, "actorApplies", request.userId());
            if (user.getIntValue("t_role") != 1 && apply == null) {
                return fail(0, "未申请认证");
            }
            JSONObject state = new JSONObject();
            state.put("t_certification_type", user.getIntValue("t_role") == 1 ? 1 : apply.getIntValue("t_certification_type"));
            return ok(state);
        });

        server.route("app/submitActorApply", request -> {
            JSONObject user = store.user(request.userId());
            JSONObject apply = latest(store, "actorApplies", request.userId());
            if (user.getIntValue("t_role") == 1) {
                return fail(0, "您已是认证主播");
            }
            if (apply != null && apply.getIntValue("t_certification_type") == 0) {
                return fail(0, "认证审核中，请耐心等待");
            }
            if (request.str("t_user_photo").isEmpty()) {
                return fail(0, "请上传自拍照");
            }
            JSONObject row = owned(request.userId());
            row.put("t_user_photo", request.str("t_user_photo"));
            row.put("t_certification_type", 0);
            store.insert("actorApplies", row);
            return ok("提交成功", null);
        });

        server.route("app/submitRealName", request -> {
            JSONObject last = latest(store, "realNames", request.userId());
            if (last != null && last.getIntValue("t_state") != 2) {
                return fail(0, last.getIntValue("t_state") == 1 ? "您已完成实名认证" : "实名认证审核中");
            }
            JSONObject row = owned(request.userId());
            for (String key : new String[]{"t_nam", "t_id_card", "t_weixin", "t_user_photo"}) {
                if (request.str(key).trim().isEmpty()) {
                    return fail(0, "请填写完整的认证资料");
                }
                row.put(key, request.str(key).trim());
            }
            row.put("t_state", 0);
            store.insert("realNames", row);
            return ok("提交成功", null);
        });

        server.route("app/addFeedback", request -> {
            if (request.str("t_content").trim().isEmpty()) {
                return fail(0, "请填写反馈内容");
            }
            JSONObject row = owned(request.userId());
            row.put("t_content", request.str("t_content").trim());
            row.put("t_phone", request.str("t_phone"));
            row.put("t_img_url", request.str("t_img_url"));
            store.insert("feedbacks", row);
            return ok("提交成功", null);
        });

        server.route("app/addReport", request -> {
            int cover = request.num("coverReportUserId", 0);
            if (store.user(cover) == null || cover == request.userId()) {
                return fail(0, "举报对象不存在");
            }
            if (request.str("t_comment").isEmpty()) {
                return fail(0, "请选择举报原因");
            }
            JSONObject row = owned(request.userId());
            row.put("t_cover_user_id", cover);
            row.put("t_comment", request.str("t_comment"));
            row.put("t_content", request.str("t_content"));
            store.insert("reports", row);
            return ok("举报成功", null);
        });

        server.route("app/applyGuild", request -> {
            if (ownGuild(store, request.userId()) != null || store.find("guildMembers", "t_user_id", request.userId()) != null) {
                return fail(0, "您已有工作室或已提交申请");
            }
            if (request.str("t_guild_name").trim().isEmpty()) {
                return fail(0, "请输入工作室名称");
            }
            JSONObject guild = new JSONObject();
            guild.put("t_admin_id", request.userId());
            guild.put("t_guild_name", request.str("t_guild_name").trim());
            guild.put("t_admin_name", request.str("t_admin_name"));
            guild.put("t_admin_phone", request.str("t_admin_phone"));
            guild.put("t_state", 0);
            store.insert("guilds", guild);
            return ok("提交成功", null);
        });

        server.route("app/getGuildAnchorList", request -> {
            JSONObject guild = ownGuild(store, request.userId());
            if (guild == null || guild.getIntValue("t_state") != 1) {
                return fail(0, "您还没有工作室");
            }
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject member : store.findAll("guildMembers", "t_guild_id", guild.getIntValue("t_id"))) {
                JSONObject user = store.user(member.getIntValue("t_user_id"));
                if (user != null) {
                    rows.add(profile(user));
                }
            }
            return ok(BackendServer.page(rows, request, 10));
        });

        server.route("app/getCloseRankList", request -> {
            Map<Integer, Integer> sums = new HashMap<>();
            for (JSONObject gift : store.findAll("giftRecords", "t_cover_user_id", request.userId())) {
                sums.merge(gift.getIntValue("t_user_id"), gift.getIntValue("t_gift_gold"), Integer::sum);
            }
            List<JSONObject> rank = new ArrayList<>();
            for (Map.Entry<Integer, Integer> sum : sums.entrySet()) {
                JSONObject user = store.user(sum.getKey());
                if (user != null) {
                    JSONObject row = profile(user);
                    row.putAll(copy(user, "t_idcard", "t_is_vip"));
                    row.put("gold", sum.getValue());
                    rank.add(row);
                }
            }
            rank.sort(Comparator.comparingInt((JSONObject row) -> row.getIntValue("gold")).reversed());
            return ok(rank.subList(0, Math.min(CLOSE_RANK_SIZE, rank.size())));
        });

        server.route("app/getFansList", request -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject follow : newestFirst(store.findAll("follows", "t_cover_user_id", request.userId()))) {
                JSONObject user = store.user(follow.getIntValue("t_user_id"));
                if (user != null) {
                    JSONObject row = profile(user);
                    row.put("t_create_time", follow.getLongValue("t_create_time"));
                    rows.add(row);
                }
            }
            return ok(BackendServer.page(rows, request, 10));
        });

        server.route("app/getLaudList", request -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject laud : newestFirst(store.findAll("lauds", "t_cover_user_id", request.userId()))) {
                JSONObject user = store.user(laud.getIntValue("t_user_id"));
                if (user != null) {
                    JSONObject row = profile(user);
                    row.put("t_create_time", laud.getLongValue("t_create_time"));
                    rows.add(row);
                }
            }
            return ok(BackendServer.page(rows, request, 10));
        });

        server.route("app/getWhoSawMe", request -> {
            Map<Integer, JSONObject> viewers = new LinkedHashMap<>();
            for (JSONObject browse : newestFirst(store.findAll("browses", "t_cover_user_id", request.userId()))) {
                JSONObject user = store.user(browse.getIntValue("t_user_id"));
                if (user != null && !viewers.containsKey(user.getIntValue("t_id"))) {
                    JSONObject row = profile(user);
                    row.put("t_create_time", browse.getLongValue("t_create_time"));
                    viewers.put(user.getIntValue("t_id"), row);
                }
            }
            List<JSONObject> rows = new ArrayList<>(viewers.values());
            int girls = 0;
            for (JSONObject row : rows) {
                girls += row.getIntValue("t_sex") == 0 ? 1 : 0;
            }
            JSONObject page = BackendServer.page(rows, request, 15);
            page.put("girlTotal", String.valueOf(girls));
            return ok(page);
        });

        server.route("app/getTopicList", request -> {
            List<JSONObject> topics = new ArrayList<>();
            for (JSONObject entry : store.findAll("dictionary", "t_dict_key", request.str("t_dict_key"))) {
                JSONObject topic = (JSONObject) entry.clone();
                List<Object> users = new ArrayList<>();
                int count = 0;
                for (JSONObject dynamic : store.findAll("dynamics", "t_dict_key", entry.getString("t_dict_key"))) {
                    if (entry.getString("t_dict_value").equals(dynamic.getString("t_dict_value"))) {
                        count++;
                        if (!users.contains(dynamic.get("t_user_id"))) {
                            users.add(dynamic.get("t_user_id"));
                        }
                    }
                }
                topic.put("count", String.valueOf(count));
                topic.put("joinCount", String.valueOf(users.size()));
                topics.add(topic);
            }
            return ok(BackendServer.page(topics, request, 10));
        });

        server.route("app/getActorVideoList", request -> {
            int owner = request.num("coverUserId", 0);
            JSONObject user = store.user(owner);
            if (user == null) {
                return fail(0, "用户不存在");
            }
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject file : newestFirst(store.findAll("albums", "t_user_id", owner))) {
                JSONObject row = (JSONObject) file.clone();
                row.putAll(copy(user, "t_nickName", "t_handImg"));
                rows.add(row);
            }
            return ok(BackendServer.page(rows, request, 10));
        });
    }

    /** The user center as the app's UserCenterBean reads it. */
    private static JSONObject userCenter(Store store, JSONObject user) {
        int userId = user.getIntValue("t_id");
        JSONObject center = copy(user, "t_idcard", "t_phone", "t_is_vip", "t_sex", "t_role", "t_autograph", "t_age",
                "t_video_gold", "t_text_gold", "t_video_switch", "t_text_switch", "t_paper_strip");
        center.put("nickName", user.getString("t_nickName"));
        center.put("handImg", user.getString("t_handImg"));
        center.put("amount", user.getIntValue("t_gold"));
        center.put("extractGold", user.getIntValue("t_extract_gold"));
        if (user.containsKey("t_vip_end_time")) {
            center.put("endTime", new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(user.getLongValue("t_vip_end_time"))));
        }
        center.put("followCount", store.findAll("follows", "t_user_id", userId).size());
        center.put("fansCount", store.findAll("follows", "t_cover_user_id", userId).size());
        center.put("browseCount", store.findAll("browses", "t_user_id", userId).size());
        center.put("praiseCount", store.findAll("lauds", "t_cover_user_id", userId).size());
        center.put("albumCount", store.findAll("albums", "t_user_id", userId).size());
        center.put("dynamCount", store.findAll("dynamics", "t_user_id", userId).size());
        JSONObject realName = latest(store, "realNames", userId);
        boolean verified = realName != null && realName.getIntValue("t_state") == 1;
        center.put("isRealName", verified ? "1" : "0");
        if (verified) {
            center.put("t_nam", realName.getString("t_nam"));
            center.put("t_id_card", realName.getString("t_id_card"));
        }
        JSONObject guild = ownGuild(store, userId);
        JSONObject member = store.find("guildMembers", "t_user_id", userId);
        center.put("isGuild", guild == null ? 0 : guild.getIntValue("t_state") + 1);
        center.put("isApplyGuild", member == null ? 0 : 1);
        if (guild != null || member != null) {
            JSONObject named = guild != null ? guild : store.find("guilds", "t_id", member.getIntValue("t_guild_id"));
            center.put("guildName", named == null ? "" : named.getString("t_guild_name"));
        }
        return center;
    }

    /** The user's covers, as CoverUrlBean reads them. */
    private static JSONArray covers(Store store, int userId) {
        return new JSONArray(new ArrayList<>(store.findAll("covers", "t_user_id", userId)));
    }

    private static JSONObject ownCover(Store store, BackendServer.Request request) {
        JSONObject cover = store.find("covers", "t_id", request.num("coverImgId", 0));
        return cover != null && cover.getIntValue("t_user_id") == request.userId() ? cover : null;
    }

    /** Marks the cover with this id as the main one (t_first 0) and the others as not. */
    private static void setMain(JSONArray covers, int mainId) {
        for (int i = 0; i < covers.size(); i++) {
            JSONObject cover = covers.getJSONObject(i);
            cover.put("t_first", cover.getIntValue("t_id") == mainId ? 0 : 1);
        }
    }

    private static JSONObject ownGuild(Store store, int userId) {
        return store.find("guilds", "t_admin_id", userId);
    }

    /** The newest row of the user's rows in a table, or null. */
    private static JSONObject latest(Store store, String table, int userId) {
        List<JSONObject> rows = store.findAll(table, "t_user_id", userId);
        return rows.isEmpty() ? null : rows.get(rows.size() - 1);
    }

    private static JSONObject owned(int userId) {
        JSONObject row = new JSONObject();
        row.put("t_user_id", userId);
        row.put("t_create_time", System.currentTimeMillis() / 1000);
        return row;
    }

    /** A user as a list row (FocusBean, FanBean, BrowedBean, RankBean share these fields). */
    private static JSONObject profile(JSONObject user) {
        return copy(user, "t_id", "t_nickName", "t_handImg", "t_autograph", "t_age", "t_sex", "t_city");
    }

    private static JSONObject copy(JSONObject from, String... keys) {
        JSONObject to = new JSONObject();
        for (String key : keys) {
            if (from.containsKey(key)) {
                to.put(key, from.get(key));
            }
        }
        return to;
    }

    private static List<JSONObject> newestFirst(List<JSONObject> rows) {
        rows.sort(Comparator.comparingLong((JSONObject row) -> row.getLongValue("t_create_time")).reversed());
        return rows;
    }
}
