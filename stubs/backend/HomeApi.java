/*
 * The backend stand-in's home-tab endpoints (see BackendServer): the three gold rankings by period
 * and the user's own place on them, summed from the gifts sent ("giftRecords": t_user_id gives
 * t_gift_gold to t_cover_user_id at t_create_time); the followed users ("follows"); the same-city
 * user list and the dynamics list ("dynamics") with their filters; and the background-music
 * dictionary rows, whose files (generated tones) it keeps under /files/.
 */
package backend;

import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static backend.BackendServer.fail;
import static backend.BackendServer.ok;

public class HomeApi {
    private static final int RANK_SIZE = 50;

    static void register(final BackendServer server) {
        final Store store = server.store;
        for (JSONObject music : store.findAll("dictionary", "t_dict_key", "background_music")) {
            String url = music.getString("t_dict_file_url");
            if (url == null || url.isEmpty()) {
                String name = "music/" + music.getString("t_dict_value") + ".wav";
                music.put("t_dict_file_url", server.putFile(name, tone(music.getIntValue("t_dict_mark"),
                        220 * music.getIntValue("t_dict_value"))));
            }
        }

        server.route("app/getReceivedRankList", request -> rankList(store, 1, request));
        server.route("app/getConsumeRankList", request -> rankList(store, 2, request));
        server.route("app/getCourtesyRankList", request -> rankList(store, 3, request));

        server.route("app/getMyRank", request -> {
            int rankType = request.num("rank_type", 0);
            if (rankType < 1 || rankType > 3) {
                return fail(0, "榜单类型错误");
            }
            List<JSONObject> board = board(store, rankType, request.num("time_type", 4));
            JSONObject mine = new JSONObject();
            mine.put("t_id", request.userId());
            mine.put("sort", "未上榜");
            mine.put("gold", 0);
            for (int i = 0; i < board.size(); i++) {
                if (board.get(i).getIntValue("t_id") == request.userId()) {
                    mine.put("sort", String.valueOf(i + 1));
                    mine.put("gold", board.get(i).getIntValue("gold"));
                }
            }
            return ok(mine);
        });

        server.route("app/getFollowList", request -> {
            List<JSONObject> follows = store.findAll("follows", "t_user_id", request.userId());
            follows.sort(Comparator.comparingLong((JSONObject row) -> row.getLongValue("t_create_time")).reversed());
            List<JSONObject> focus = new ArrayList<>();
            for (JSONObject follow : follows) {
                JSONObject user = store.user(follow.getIntValue("t_cover_user_id"));
                if (user == null) {
                    continue;
                }
                JSONObject row = copy(user, "t_id", "t_nickName", "t_handImg", "t_autograph", "t_cover_img",
                        "t_city", "t_age", "t_sex");
                row.put("t_create_time", follow.getLongValue("t_create_time"));
                row.put("isFollow", 1);
                row.put("isCoverFollow", follows(store, user.getIntValue("t_id"), request.userId()) ? 1 : 0);
                focus.add(row);
            }
            return ok(BackendServer.page(focus, request, 10));
        });

        server.route("app/getSameCityUserList", request -> {
            List<JSONObject> users = new ArrayList<>();
            for (JSONObject user : store.table("users")) {
                if (user.getIntValue("t_id") != request.userId() && user.getIntValue("t_disable") != 1
                        && matches(store, user, request, "isFollow")) {
                    JSONObject row = copy(user, "t_id", "t_nickName", "t_handImg", "t_sex", "t_city", "t_role",
                            "t_cover_img", "t_autograph", "t_is_vip");
                    row.put("t_age", user.getString("t_age"));
                    row.put("t_onLine", 0);
                    users.add(row);
                }
            }
            return ok(BackendServer.page(users, request, 10));
        });

        server.route("app/getDynamicList", request -> {
            int fileType = request.num("t_file_type", -1);
            String dictKey = request.str("t_dict_key");
            List<JSONObject> dynamics = new ArrayList<>();
            for (JSONObject dynamic : store.table("dynamics")) {
                JSONObject author = store.user(dynamic.getIntValue("t_user_id"));
                if (author == null || !matches(store, author, request, "reqType")
                        || (fileType != -1 && dynamic.getIntValue("t_file_type") != fileType)
                        || (!dictKey.isEmpty() && !(dictKey.equals(dynamic.getString("t_dict_key"))
                        && request.str("t_dict_value").equals(dynamic.getString("t_dict_value"))))) {
                    continue;
                }
                JSONObject row = copy(dynamic, "t_content", "t_create_time", "t_file_type", "dynamicFiles",
                        "t_dict_key", "t_dict_value", "t_commentCount", "praiseCount", "t_see_count");
                row.put("dynamicId", dynamic.getIntValue("t_id"));
                row.put("t_id", author.getIntValue("t_id"));
                row.put("t_nickName", author.getString("t_nickName"));
                row.put("t_handImg", author.getString("t_handImg"));
                row.put("isFollow", follows(store, request.userId(), author.getIntValue("t_id")) ? 1 : 0);
                dynamics.add(row);
            }
            dynamics.sort(Comparator.comparingLong((JSONObject row) -> row.getLongValue("t_create_time")).reversed());
            return ok(BackendServer.page(dynamics, request, 10));
        });
    }

    /**
     * The list filters: city ("1" any; "杭州市" takes users of 杭州), sex (-1 any), age range,
     * vocation ("1" any), and followKey "1" for only the users the requester follows.
     */
    private static boolean matches(Store store, JSONObject user, BackendServer.Request request, String followKey) {
        String city = request.str("city");
        String vocation = request.str("vocation");
        int sex = request.num("sex", -1);
        int age = user.getIntValue("t_age");
        String userCity = user.getString("t_city");
        boolean inCity = userCity != null && !userCity.isEmpty() && city.startsWith(userCity);
        return (city.isEmpty() || "1".equals(city) || inCity)
                && (sex == -1 || user.getIntValue("t_sex") == sex)
                && age >= request.num("agemin", 0) && age <= request.num("agemax", 200)
                && (vocation.isEmpty() || "1".equals(vocation) || vocation.equals(user.getString("t_vocation")))
                && (request.num(followKey, 0) != 1 || follows(store, request.userId(), user.getIntValue("t_id")));
    }

    private static boolean follows(Store store, int userId, int cover) {
        for (JSONObject row : store.findAll("follows", "t_user_id", userId)) {
            if (row.getIntValue("t_cover_user_id") == cover) {
                return true;
            }
        }
        return false;
    }

    private static BackendServer.Reply rankList(Store store, int rankType, BackendServer.Request request) {
        List<JSONObject> board = board(store, rankType, request.num("queryType", 4));
        return ok(board.subList(0, Math.min(RANK_SIZE, board.size())));
    }

    /**
     * Users by gold in the period (1 day, 2 week, 3 month, 4 all), most first: 1 gold received by
     * anchors, 2 gold spent by anyone, 3 gold received by users who are not anchors.
     */
    private static List<JSONObject> board(Store store, int rankType, int period) {
        long days = period == 1 ? 1 : period == 2 ? 7 : period == 3 ? 30 : 0;
        long since = days == 0 ? Long.MIN_VALUE : System.currentTimeMillis() / 1000 - days * 86400;
        Map<Integer, Integer> sums = new HashMap<>();
        for (JSONObject log : store.table("giftRecords")) {
            if (log.getLongValue("t_create_time") >= since) {
                int userId = log.getIntValue(rankType == 2 ? "t_user_id" : "t_cover_user_id");
                sums.merge(userId, log.getIntValue("t_gift_gold"), Integer::sum);
            }
        }
        List<JSONObject> board = new ArrayList<>();
        for (Map.Entry<Integer, Integer> sum : sums.entrySet()) {
            JSONObject user = store.user(sum.getKey());
            boolean anchor = user != null && user.getIntValue("t_role") == 1;
            if (user == null || (rankType == 1 && !anchor) || (rankType == 3 && anchor)) {
                continue;
            }
            JSONObject row = copy(user, "t_id", "t_nickName", "t_sex", "t_handImg", "t_idcard", "t_is_vip");
            row.put("t_age", user.getString("t_age"));
            row.put("gold", sum.getValue());
            board.add(row);
        }
        board.sort(Comparator.comparingInt((JSONObject row) -> -row.getIntValue("gold"))
                .thenComparingInt(row -> row.getIntValue("t_id")));
        return board;
    }

    private static JSONObject copy(JSONObject from, String... keys) {
        JSONObject row = new JSONObject();
        for (String key : keys) {
            row.put(key, from.get(key));
        }
        return row;
    }

    /** A mono 8 kHz 8-bit WAV file: a sine tone of the given length and pitch. */
    private static byte[] tone(int seconds, int hertz) {
        int samples = 8000 * Math.max(1, seconds);
        ByteArrayOutputStream out = new ByteArrayOutputStream(44 + samples);
        writeText(out, "RIFF");
        writeInt(out, 36 + samples, 4);
        writeText(out, "WAVEfmt ");
        writeInt(out, 16, 4);
        writeInt(out, 1, 2);
        writeInt(out, 1, 2);
        writeInt(out, 8000, 4);
        writeInt(out, 8000, 4);
        writeInt(out, 1, 2);
        writeInt(out, 8, 2);
        writeText(out, "data");
        writeInt(out, samples, 4);
        for (int i = 0; i < samples; i++) {
            out.write((int) (128 + 60 * Math.sin(2 * Math.PI * hertz * i / 8000)));
        }
        return out.toByteArray();
    }

    private static void writeText(ByteArrayOutputStream out, String text) {
        for (char c : text.toCharArray()) {
            out.write(c);
        }
    }

    private static void writeInt(ByteArrayOutputStream out, int value, int bytes) {
        for (int i = 0; i < bytes; i++) {
            out.write(value >> (8 * i));
        }
    }
}
