/*
 * The backend stand-in's content endpoints (see BackendServer): details and views of dynamics
 * ("dynamics", as PostDynamicApi stores them; HomeApi lists them with activeBean's rows), comments,
 * praises, paid files (buying one moves its gold from the viewer to the author), deleting; hot lists
 * and topics (dictionary key lable_dynamic); the user lists of the video tabs with filters and the
 * men list; lauds; short videos (the video files of dynamics); buying a paid dynamic file or album
 * entry; user search with history; and greeting templates with bulk greetings to men.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import static backend.BackendServer.fail;
import static backend.BackendServer.ok;

public class ContentApi {
    private static final Random random = new Random();

    static void register(final BackendServer server) {
        final Store store = server.store;

        server.route("app/getHotDynamicList", request -> {
            List<JSONObject> dynamics = new ArrayList<>();
            for (JSONObject dynamic : store.table("dynamics")) {
                if (matchesFileType(request, dynamic) && matchesDict(request, dynamic)) {
                    dynamics.add(dynamic);
                }
            }
            dynamics.sort(Comparator.comparingInt((JSONObject d) -> heat(store, d)).reversed());
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject dynamic : dynamics) {
                JSONObject row = activeBean(store, dynamic, request.userId());
                JSONObject author = store.user(dynamic.getIntValue("t_user_id"));
                row.put("t_sex", author == null ? 0 : author.getIntValue("t_sex"));
                row.put("t_age", author == null ? "" : author.getString("t_age"));
                rows.add(row);
            }
            return ok(BackendServer.page(rows, request, 10));
        });

        server.route("app/getDynamicDetails", request -> {
            JSONObject dynamic = store.find("dynamics", "t_id", request.num("dynamicId", 0));
            if (dynamic == null) {
                return fail(0, "动态不存在");
            }
            dynamic.put("t_see_count", dynamic.getIntValue("t_see_count") + 1);
            return ok(activeBean(store, dynamic, request.userId()));
        });

        server.route("app/getCommentList", request -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject comment : newestFirst(store.findAll("comments", "t_dynamic_id", request.num("dynamicId", 0)))) {
                JSONObject user = store.user(comment.getIntValue("t_user_id"));
                JSONObject cover = store.user(comment.getIntValue("t_cover_id"));
                JSONObject row = new JSONObject();
                row.put("comId", comment.getIntValue("t_id"));
                row.put("t_id", comment.getIntValue("t_user_id"));
                row.put("t_nickName", user == null ? "" : user.getString("t_nickName"));
                row.put("t_handImg", user == null ? "" : user.getString("t_handImg"));
                row.put("t_comment", comment.getString("t_comment"));
                row.put("t_com_type", cover == null ? 0 : 1);
                row.put("t_cover_id", comment.getIntValue("t_cover_id"));
                row.put("t_cover_nickName", cover == null ? "" : cover.getString("t_nickName"));
                row.put("t_create_time", comment.getLongValue("t_create_time"));
                rows.add(row);
            }
            return ok(BackendServer.page(rows, request, 10));
        });

        server.route("app/addComment", request -> {
            String text = request.str("comment").trim();
            if (text.isEmpty()) {
                return fail(0, "评论不能为空");
            }
            if (store.find("dynamics", "t_id", request.num("dynamicId", 0)) == null) {
                return fail(0, "动态不存在");
            }
            JSONObject comment = new JSONObject();
            comment.put("t_dynamic_id", request.num("dynamicId", 0));
            comment.put("t_user_id", request.userId());
            comment.put("t_cover_id", request.num("coverUserId", 0));
            comment.put("t_comment", text);
            comment.put("t_create_time", now());
            store.insert("comments", comment);
            return ok("评论成功", null);
        });

        server.route("app/delComment", request -> {
            JSONObject comment = store.find("comments", "t_id", request.num("commentId", 0));
            if (comment == null || comment.getIntValue("t_user_id") != request.userId()) {
                return fail(0, "只能删除自己的评论");
            }
            store.table("comments").remove(comment);
            return ok("删除成功", null);
        });

        server.route("app/addPraise", request -> {
            int dynamicId = request.num("dynamicId", 0);
            if (store.find("dynamics", "t_id", dynamicId) == null) {
                return fail(0, "动态不存在");
            }
            if (praise(store, request.userId(), dynamicId) != null) {
                return fail(0, "已经赞过了");
            }
            JSONObject praise = new JSONObject();
            praise.put("t_user_id", request.userId());
            praise.put("t_dynamic_id", dynamicId);
            store.insert("praises", praise);
            return ok("点赞成功", null);
        });

        server.route("app/cancelPraise", request -> {
            JSONObject praise = praise(store, request.userId(), request.num("dynamicId", 0));
            if (praise == null) {
                return fail(0, "还没有赞过");
            }
            store.table("praises").remove(praise);
            return ok("已取消", null);
        });

        server.route("app/seePrivateFile", request -> {
            int viewer = request.userId();
            int fileId = request.num("fileId", 0);
            int[] found = findFile(store, fileId);
            if (found == null) {
                return fail(0, "文件不存在");
            }
            int authorId = found[0];
            int price = found[1];
            if (authorId == viewer || price <= 0 || bought(store, viewer, fileId)) {
                return status(2, "已购买");
            }
            JSONObject user = store.user(viewer);
            if (user.getIntValue("t_gold") < price) {
                return fail(-1, "金币不足");
            }
            MoneyApi.change(store, user, -price, "购买付费文件");
            JSONObject author = store.user(authorId);
            if (author != null) {
                MoneyApi.change(store, author, price, "付费文件收入");
            }
            JSONObject buy = new JSONObject();
            buy.put("t_user_id", viewer);
            buy.put("t_file_id", fileId);
            buy.put("t_gold", price);
            store.insert("fileBuys", buy);
            return ok("支付成功", null);
        });

        server.route("app/delDynamic", request -> {
            int dynamicId = request.num("dynamicId", 0);
            JSONObject dynamic = store.find("dynamics", "t_id", dynamicId);
            if (dynamic == null || dynamic.getIntValue("t_user_id") != request.userId()) {
                return fail(0, "只能删除自己的动态");
            }
            store.table("dynamics").remove(dynamic);
            store.table("comments").removeIf(row -> row.getIntValue("t_dynamic_id") == dynamicId);
            store.table("praises").removeIf(row -> row.getIntValue("t_dynamic_id") == dynamicId);
            return ok("删除成功", null);
        });

        server.route("app/getTopicDetails", request -> {
            String key = request.str("t_lable_dynamic_key");
            String value = request.str("t_lable_dynamic_value");
            JSONObject topic = null;
            for (JSONObject entry : store.findAll("dictionary", "t_dict_key", key)) {
                if (value.equals(entry.getString("t_dict_value"))) {
                    topic = entry;
                }
            }
            if (topic == null) {
                return fail(0, "话题不存在");
            }
            topic.put("t_see_count", topic.getIntValue("t_see_count") + 1);
            int count = 0;
            Set<Integer> authors = new HashSet<>();
            for (JSONObject dynamic : store.findAll("dynamics", "t_dict_key", key)) {
                if (value.equals(dynamic.getString("t_dict_value"))) {
                    count++;
                    authors.add(dynamic.getIntValue("t_user_id"));
                }
            }
            JSONObject reply = new JSONObject(new LinkedHashMap<>(topic));
            reply.put("count", String.valueOf(count));
            reply.put("joinCount", String.valueOf(authors.size()));
            reply.put("t_see_count", String.valueOf(topic.getIntValue("t_see_count")));
            return ok(reply);
        });

        server.route("app/getGirlList", request -> {
            int viewer = request.userId();
            String type = request.str("queryType");
            List<JSONObject> users = new ArrayList<>();
            for (JSONObject user : store.table("users")) {
                if (user.getIntValue("t_id") != viewer && user.getIntValue("t_disable") == 0
                        && matchesUser(request, user) && matchesPrice(store, request.str("video_price"), user.getIntValue("t_video_gold"))) {
                    users.add(user);
                }
            }
            if ("0".equals(type)) {
                users.sort(Comparator.comparingInt((JSONObject u) -> u.getIntValue("t_id")).reversed());
            } else if ("2".equals(type)) {
                users.sort(Comparator.comparingInt((JSONObject u) -> u.getIntValue("t_state")));
            } else if ("4".equals(type)) {
                users.sort(Comparator.comparingInt((JSONObject u) -> lauds(store, u.getIntValue("t_id"))).reversed());
            }
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject user : users) {
                JSONObject row = card(user);
                row.put("t_role", user.getIntValue("t_role"));
                row.put("t_state", user.getIntValue("t_state"));
                row.put("t_is_public", hasFreeVideo(store, user.getIntValue("t_id")) ? 1 : 0);
                row.put("isLaud", follows(store, viewer, user.getIntValue("t_id")) ? 1 : 0);
                row.put("isPraise", laud(store, viewer, user.getIntValue("t_id")) != null ? 1 : 0);
                row.put("laudtotal", lauds(store, user.getIntValue("t_id")));
                rows.add(row);
            }
            return ok(BackendServer.page(rows, request, 10));
        });

        server.route("app/addLaud", request -> {
            int cover = request.num("coverLaudUserId", 0);
            if (store.user(cover) == null || cover == request.userId()) {
                return fail(0, "用户不存在");
            }
            if (laud(store, request.userId(), cover) == null) {
                JSONObject laud = new JSONObject();
                laud.put("t_user_id", request.userId());
                laud.put("t_cover_user_id", cover);
                laud.put("t_create_time", now());
                store.insert("lauds", laud);
            }
            return ok("点赞成功", null);
        });

        server.route("app/cancelLaud", request -> {
            JSONObject laud = laud(store, request.userId(), request.num("coverUserId", 0));
            if (laud != null) {
                store.table("lauds").remove(laud);
            }
            return ok("已取消点赞", null);
        });

        server.route("app/getManList", request -> ok(BackendServer.page(men(store, request.userId()), request, 10)));

        server.route("app/getVideoList", request -> {
            int type = request.num("queryType", -1);
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject video : videos(store, request.userId())) {
                boolean paid = video.getIntValue("t_money") > 0;
                if (type == -1 || (type == 1) == paid) {
                    rows.add(video);
                }
            }
            return ok(BackendServer.page(rows, request, 10));
        });

        server.route("app/searchUser", request -> {
            String keyword = request.str("keyword").trim();
            if (keyword.isEmpty()) {
                return fail(0, "请输入搜索内容");
            }
            int viewer = request.userId();
            store.table("searchHistory").removeIf(row -> row.getIntValue("t_user_id") == viewer
                    && keyword.equals(row.getString("t_keyword")));
            JSONObject history = new JSONObject();
            history.put("t_user_id", viewer);
            history.put("t_keyword", keyword);
            history.put("t_create_time", now());
            store.insert("searchHistory", history);
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject user : store.table("users")) {
                String nick = user.getString("t_nickName");
                if (user.getIntValue("t_id") != viewer && user.getIntValue("t_disable") == 0
                        && ((nick != null && nick.contains(keyword)) || keyword.equals(user.getString("t_idcard")))) {
                    JSONObject row = card(user);
                    row.put("t_role", user.getIntValue("t_role"));
                    row.put("t_idcard", user.getIntValue("t_idcard"));
                    row.put("t_img_url", user.getString("t_cover_img"));
                    row.put("t_is_public", hasFreeVideo(store, user.getIntValue("t_id")) ? 1 : 0);
                    row.put("t_online", user.getIntValue("t_state") == 2 ? 0 : 1);
                    row.put("isLaud", laud(store, viewer, user.getIntValue("t_id")) != null ? 1 : 0);
                    row.put("laudtotal", lauds(store, user.getIntValue("t_id")));
                    rows.add(row);
                }
            }
            return ok(BackendServer.page(rows, request, 10));
        });

        server.route("app/getSearchWords", request -> {
            List<String> his = new ArrayList<>();
            Map<String, Integer> counts = new LinkedHashMap<>();
            for (JSONObject row : newestFirst(store.table("searchHistory"))) {
                if (row.getIntValue("t_user_id") == request.userId()) {
                    his.add(row.getString("t_keyword"));
                }
                counts.merge(row.getString("t_keyword"), 1, Integer::sum);
            }
            List<String> hot = new ArrayList<>(counts.keySet());
            hot.sort(Comparator.comparingInt((String word) -> counts.get(word)).reversed());
            JSONObject reply = new JSONObject();
            reply.put("hisList", his.subList(0, Math.min(10, his.size())));
            reply.put("hotList", hot.subList(0, Math.min(10, hot.size())));
            return ok(reply);
        });

        server.route("app/delSearchHistory", request -> {
            store.table("searchHistory").removeIf(row -> row.getIntValue("t_user_id") == request.userId());
            return ok("已清空", null);
        });

        server.route("app/getGreetTemplate", request -> {
            int userId = request.userId();
            List<JSONObject> system = store.findAll("greetTemplates", "t_user_id", 0);
            if (system.isEmpty()) {
                return fail(0, "暂无打招呼内容");
            }
            JSONObject pick = system.get(random.nextInt(system.size()));
            JSONArray own = new JSONArray();
            for (JSONObject template : store.findAll("greetTemplates", "t_user_id", userId)) {
                if (template.getIntValue("t_state") == 1) {
                    JSONObject item = new JSONObject();
                    item.put("t_id", template.getIntValue("t_id"));
                    item.put("t_centent", template.getString("t_centent"));
                    item.put("title", template.getString("t_centent"));
                    own.add(item);
                }
            }
            JSONObject reply = new JSONObject();
            reply.put("t_id", pick.getIntValue("t_id"));
            reply.put("t_centent", pick.getString("t_centent"));
            reply.put("isSelfTemp", own.isEmpty() ? 0 : 1);
            reply.put("selfTemplateList", own);
            reply.put("isBuyTemp", canAddTemplate(store, userId) ? 0 : 1);
            reply.put("consumeMoney", String.valueOf(templatePrice(store)));
            return ok(reply);
        });

        server.route("app/addGreetTemplate", request -> {
            String content = request.str("content").trim();
            if (content.isEmpty() || content.length() > 40) {
                return fail(0, "内容需为1到40个字");
            }
            if (!canAddTemplate(store, request.userId())) {
                return fail(0, "请先购买模板");
            }
            JSONObject template = new JSONObject();
            template.put("t_user_id", request.userId());
            template.put("t_centent", content);
            template.put("t_state", 0);
            store.insert("greetTemplates", template);
            return ok("保存成功，等待审核", null);
        });

        server.route("app/delGreetTemplate", request -> {
            JSONObject template = store.find("greetTemplates", "t_id", request.num("t_id", 0));
            if (template == null || template.getIntValue("t_user_id") != request.userId()) {
                return fail(0, "模板不存在");
            }
            store.table("greetTemplates").remove(template);
            return ok("删除成功", null);
        });

        server.route("app/buyGreetTemplate", request -> {
            JSONObject user = store.user(request.userId());
            int price = templatePrice(store);
            if (user.getIntValue("t_gold") < price) {
                return fail(-1, "余额不足");
            }
            MoneyApi.change(store, user, -price, "购买打招呼模板");
            user.put("t_template_slots", user.getIntValue("t_template_slots") + 1);
            return ok("购买成功", null);
        });

        server.route("app/sendGreet", request -> {
            int userId = request.userId();
            JSONObject template = store.find("greetTemplates", "t_id", request.num("t_id", 0));
            if (template == null || (template.getIntValue("t_user_id") != 0
                    && (template.getIntValue("t_user_id") != userId || template.getIntValue("t_state") != 1))) {
                return fail(0, "打招呼内容不可用");
            }
            List<JSONObject> men = men(store, userId);
            for (JSONObject man : men) {
                JSONObject greet = new JSONObject();
                greet.put("t_user_id", userId);
                greet.put("t_cover_user_id", man.getIntValue("t_id"));
                greet.put("t_centent", template.getString("t_centent"));
                greet.put("t_create_time", now());
                store.insert("greets", greet);
            }
            return ok("已向" + men.size() + "位男士打招呼", null);
        });
    }

    private static BackendServer.Reply status(int status, String message) {
        return new BackendServer.Reply(status, message, null);
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static List<JSONObject> newestFirst(List<JSONObject> rows) {
        List<JSONObject> sorted = new ArrayList<>(rows);
        sorted.sort(Comparator.comparingLong((JSONObject r) -> r.getLongValue("t_create_time"))
                .thenComparingInt(r -> r.getIntValue("t_id")).reversed());
        return sorted;
    }

    private static boolean matchesFileType(BackendServer.Request request, JSONObject dynamic) {
        int type = request.num("t_file_type", -1);
        return type == -1 || dynamic.getIntValue("t_file_type") == type;
    }

    /** A dictionary filter of "" or "0" means none. */
    private static boolean matchesDict(BackendServer.Request request, JSONObject dynamic) {
        String key = request.str("t_dict_key");
        if (key.isEmpty() || "0".equals(key)) {
            return true;
        }
        return key.equals(dynamic.getString("t_dict_key")) && request.str("t_dict_value").equals(dynamic.getString("t_dict_value"));
    }

    /** sex -1, city "1" and vocation "1" mean no limit; ages are inclusive. */
    private static boolean matchesUser(BackendServer.Request request, JSONObject user) {
        int sex = request.num("sex", -1);
        if (sex != -1 && user.getIntValue("t_sex") != sex) {
            return false;
        }
        int age = user.getIntValue("t_age");
        if (age < request.num("agemin", 0) || age > request.num("agemax", 100)) {
            return false;
        }
        String city = request.str("city");
        String userCity = user.getString("t_city") == null ? "" : user.getString("t_city");
        if (!city.isEmpty() && !"1".equals(city) && (userCity.isEmpty() || !(city.contains(userCity) || userCity.contains(city)))) {
            return false;
        }
        String vocation = request.str("vocation");
        return vocation.isEmpty() || "1".equals(vocation) || vocation.equals(user.getString("t_vocation"));
    }

    /**
     * The price chip's name (its "video_price_condition" entry's value) or "min-max" of the video
     * price per minute; 0 on either side means open, "0-0" no limit.
     */
    private static boolean matchesPrice(Store store, String chosen, int price) {
        String range = chosen;
        for (JSONObject option : store.findAll("dictionary", "t_dict_key", "video_price_condition")) {
            if (chosen.equals(option.getString("t_dict_name"))) {
                range = option.getString("t_dict_value");
            }
        }
        String[] parts = range.split("-");
        if (parts.length != 2) {
            return true;
        }
        try {
            int min = Integer.parseInt(parts[0].trim());
            int max = Integer.parseInt(parts[1].trim());
            return price >= min && (max == 0 || price <= max);
        } catch (NumberFormatException e) {
            return true;
        }
    }

    /** The dynamic as the app's ActiveBean reads it, for this viewer (counts, own praise, bought files). */
    static JSONObject activeBean(Store store, JSONObject dynamic, int viewer) {
        int dynamicId = dynamic.getIntValue("t_id");
        int authorId = dynamic.getIntValue("t_user_id");
        JSONObject author = store.user(authorId);
        JSONObject row = new JSONObject();
        row.put("dynamicId", dynamicId);
        row.put("t_id", authorId);
        row.put("t_nickName", author == null ? "" : author.getString("t_nickName"));
        row.put("t_handImg", author == null ? "" : author.getString("t_handImg"));
        row.put("t_content", dynamic.getString("t_content"));
        row.put("t_create_time", dynamic.getLongValue("t_create_time"));
        row.put("t_share_count", dynamic.getIntValue("t_share_count"));
        row.put("t_see_count", dynamic.getIntValue("t_see_count"));
        row.put("t_commentCount", store.findAll("comments", "t_dynamic_id", dynamicId).size());
        row.put("praiseCount", store.findAll("praises", "t_dynamic_id", dynamicId).size());
        row.put("isPraise", praise(store, viewer, dynamicId) != null ? 1 : 0);
        row.put("isFollow", follows(store, viewer, authorId) ? 1 : 0);
        row.put("t_file_type", dynamic.getIntValue("t_file_type"));
        row.put("t_address", dynamic.getString("t_address"));
        row.put("t_dict_key", dynamic.getString("t_dict_key"));
        row.put("t_dict_value", dynamic.getString("t_dict_value"));
        for (JSONObject entry : store.findAll("dictionary", "t_dict_key", dynamic.getString("t_dict_key"))) {
            if (String.valueOf(entry.getString("t_dict_value")).equals(dynamic.getString("t_dict_value"))) {
                row.put("t_dict_name", entry.getString("t_dict_name"));
            }
        }
        JSONArray files = new JSONArray();
        JSONArray stored = dynamic.getJSONArray("dynamicFiles");
        for (int i = 0; stored != null && i < stored.size(); i++) {
            JSONObject file = new JSONObject(new LinkedHashMap<>(stored.getJSONObject(i)));
            file.put("isConsume", authorId == viewer || bought(store, viewer, file.getIntValue("t_id")) ? 1 : 0);
            files.add(file);
        }
        row.put("dynamicFiles", files);
        return row;
    }

    private static int heat(Store store, JSONObject dynamic) {
        int id = dynamic.getIntValue("t_id");
        return store.findAll("praises", "t_dynamic_id", id).size() + store.findAll("comments", "t_dynamic_id", id).size()
                + dynamic.getIntValue("t_see_count");
    }

    /** {owner, price} of the dynamic's file with this id, else of the album entry ("albums") with it; null if none. */
    private static int[] findFile(Store store, int fileId) {
        for (JSONObject dynamic : store.table("dynamics")) {
            JSONArray files = dynamic.getJSONArray("dynamicFiles");
            for (int i = 0; files != null && i < files.size(); i++) {
                if (files.getJSONObject(i).getIntValue("t_id") == fileId) {
                    return new int[]{dynamic.getIntValue("t_user_id"), files.getJSONObject(i).getIntValue("t_gold")};
                }
            }
        }
        JSONObject album = store.find("albums", "t_id", fileId);
        return album == null ? null : new int[]{album.getIntValue("t_user_id"), album.getIntValue("t_money")};
    }

    private static boolean bought(Store store, int userId, int fileId) {
        for (JSONObject buy : store.findAll("fileBuys", "t_user_id", userId)) {
            if (buy.getIntValue("t_file_id") == fileId) {
                return true;
            }
        }
        return false;
    }

    /** The video files of dynamics, newest first, as VideoBean rows. */
    private static List<JSONObject> videos(Store store, int viewer) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject dynamic : newestFirst(store.table("dynamics"))) {
            int author = dynamic.getIntValue("t_user_id");
            JSONArray files = dynamic.getJSONArray("dynamicFiles");
            JSONObject user = store.user(author);
            if (files == null || user == null) {
                continue;
            }
            for (int i = 0; i < files.size(); i++) {
                JSONObject file = files.getJSONObject(i);
                if (file.getIntValue("t_file_type") != 1) {
                    continue;
                }
                JSONObject row = new JSONObject();
                row.put("t_id", file.getIntValue("t_id"));
                row.put("t_user_id", author);
                row.put("t_nickName", user.getString("t_nickName"));
                row.put("t_handImg", user.getString("t_handImg"));
                row.put("t_money", file.getIntValue("t_gold"));
                row.put("t_video_img", file.getString("t_cover_img_url"));
                row.put("t_addres_url", file.getString("t_file_url"));
                row.put("t_file_type", 1);
                row.put("t_is_private", file.getIntValue("t_gold") > 0 ? 1 : 0);
                row.put("is_see", author == viewer || bought(store, viewer, file.getIntValue("t_id")) ? 1 : 0);
                row.put("t_title", dynamic.getString("t_content"));
                row.put("isPraise", praise(store, viewer, dynamic.getIntValue("t_id")) != null ? 1 : 0);
                row.put("laudtotal", store.findAll("praises", "t_dynamic_id", dynamic.getIntValue("t_id")).size());
                rows.add(row);
            }
        }
        return rows;
    }

    /** Whether the user's album ("albums", as ProfileApi lists it) holds a free video. */
    private static boolean hasFreeVideo(Store store, int userId) {
        for (JSONObject entry : store.findAll("albums", "t_user_id", userId)) {
            if (entry.getIntValue("t_file_type") == 1 && entry.getIntValue("t_money") == 0) {
                return true;
            }
        }
        return false;
    }

    private static JSONObject card(JSONObject user) {
        JSONObject row = new JSONObject();
        for (String field : new String[]{"t_id", "t_nickName", "t_handImg", "t_sex", "t_age", "t_city", "t_autograph",
                "t_cover_img", "t_constellation", "t_voice_url", "t_voice_time"}) {
            row.put(field, user.get(field));
        }
        row.put("t_age", user.getString("t_age"));
        return row;
    }

    private static List<JSONObject> men(Store store, int userId) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject user : store.table("users")) {
            if (user.getIntValue("t_sex") == 1 && user.getIntValue("t_id") != userId && user.getIntValue("t_disable") == 0) {
                JSONObject row = new JSONObject();
                row.put("t_id", user.getIntValue("t_id"));
                row.put("t_nickName", user.getString("t_nickName"));
                row.put("t_handImg", user.getString("t_handImg"));
                row.put("t_age", user.getString("t_age"));
                rows.add(row);
            }
        }
        return rows;
    }

    private static JSONObject praise(Store store, int userId, int dynamicId) {
        for (JSONObject praise : store.findAll("praises", "t_user_id", userId)) {
            if (praise.getIntValue("t_dynamic_id") == dynamicId) {
                return praise;
            }
        }
        return null;
    }

    private static JSONObject laud(Store store, int userId, int coverUserId) {
        for (JSONObject laud : store.findAll("lauds", "t_user_id", userId)) {
            if (laud.getIntValue("t_cover_user_id") == coverUserId) {
                return laud;
            }
        }
        return null;
    }

    private static int lauds(Store store, int userId) {
        return store.findAll("lauds", "t_cover_user_id", userId).size();
    }

    private static boolean follows(Store store, int userId, int coverUserId) {
        for (JSONObject follow : store.findAll("follows", "t_user_id", userId)) {
            if (follow.getIntValue("t_cover_user_id") == coverUserId) {
                return true;
            }
        }
        return false;
    }

    /** The first own template is free; each bought slot allows one more. */
    private static boolean canAddTemplate(Store store, int userId) {
        JSONObject user = store.user(userId);
        return store.findAll("greetTemplates", "t_user_id", userId).size() < 1 + user.getIntValue("t_template_slots");
    }

    private static int templatePrice(Store store) {
        JSONObject row = store.find("settings", "t_key", "greet_template_gold");
        return row == null ? 0 : row.getIntValue("t_value");
    }
}
