/*
 * The backend stand-in's sign-in endpoints (see BackendServer): app keys, SMS code and sign-in,
 * QQ sign-in, gender choice, and the signed-in user's pending red packets.
 */
package backend;

import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;
import java.util.Calendar;

import static backend.BackendServer.fail;
import static backend.BackendServer.ok;

public class SignInApi {
    private static final SecureRandom random = new SecureRandom();

    static void register(final BackendServer server) {
        final Store store = server.store;
        server.route("app/getAppKeyList", request -> ok(BackendServer.page(store.table("appKeys"), request, 20)));

        server.route("app/sendPhoneVerificationCode", request -> {
            String phone = request.str("phone");
            if (!phone.matches("1[3-9]\\d{9}")) {
                return fail(0, "手机号格式不正确");
            }
            String code = String.format("%06d", random.nextInt(1000000));
            store.putSmsCode(phone, code);
            BackendServer.log("SMS to " + phone + ": verification code " + code);
            return ok("发送成功", null);
        });

        server.route("app/login", request -> {
            String phone = request.str("phone");
            String sent = store.smsCode(phone);
            if (sent == null || !sent.equals(request.str("smsCode"))) {
                return fail(0, "验证码错误");
            }
            store.takeSmsCode(phone);
            JSONObject user = store.find("users", "t_phone", phone);
            if (user == null) {
                user = newUser(store, "用户" + phone.substring(7), "");
                user.put("t_phone", phone);
            }
            return signIn(user, request);
        });

        server.route("app/qqLogin", request -> {
            String openId = request.str("openId");
            if (openId.isEmpty()) {
                return fail(0, "缺少 openId");
            }
            JSONObject user = store.find("users", "t_open_id", openId);
            if (user == null) {
                user = newUser(store, request.str("nickName"), request.str("handImg"));
                user.put("t_open_id", openId);
                user.put("t_city", request.str("city"));
            }
            return signIn(user, request);
        });

        server.route("app/upateSex", request -> {
            JSONObject user = store.user(request.userId());
            int sex = request.num("sex", -1);
            if (sex != 0 && sex != 1) {
                return fail(0, "性别错误");
            }
            user.put("t_sex", sex);
            String birthday = request.str("birthday");
            if (birthday.matches("\\d{4}-\\d{1,2}-\\d{1,2}")) {
                user.put("t_birthday", birthday);
                user.put("t_age", Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(birthday.substring(0, 4)));
            }
            return ok(chatUser(user));
        });

        server.route("app/getRedPacketCount", request -> {
            int total = 0;
            for (JSONObject packet : store.findAll("redPackets", "t_user_id", request.userId())) {
                if (packet.getIntValue("t_status") == 0) {
                    total++;
                }
            }
            JSONObject count = new JSONObject();
            count.put("total", total);
            return ok(count);
        });
    }

    private static JSONObject newUser(Store store, String nickName, String headImg) {
        JSONObject user = new JSONObject();
        user.put("t_nickName", nickName);
        user.put("t_handImg", headImg);
        user.put("t_sex", 2);
        user.put("t_role", 0);
        user.put("t_is_vip", 1);
        user.put("t_gold", 0);
        store.insert("users", user);
        user.put("t_idcard", String.valueOf(10000 + user.getIntValue("t_id")));
        return user;
    }

    private static BackendServer.Reply signIn(JSONObject user, BackendServer.Request request) {
        if (user.getIntValue("t_disable") == 1) {
            return fail(-1, "您的账号因违规已被封禁");
        }
        user.put("t_phone_type", request.str("t_phone_type"));
        user.put("t_system_version", request.str("t_system_version"));
        user.put("deviceNumber", request.str("deviceNumber"));
        user.put("t_channel_code", request.str("channel_code"));
        return ok("登录成功", chatUser(user));
    }

    /** The signed-in user as the app's ChatUserInfo reads it. */
    static JSONObject chatUser(JSONObject user) {
        JSONObject info = new JSONObject();
        info.put("t_id", user.getIntValue("t_id"));
        info.put("t_sex", user.getIntValue("t_sex"));
        info.put("t_role", user.getIntValue("t_role"));
        info.put("t_is_vip", user.getIntValue("t_is_vip"));
        info.put("nickName", user.getString("t_nickName"));
        info.put("headUrl", user.getString("t_handImg"));
        info.put("t_idcard", user.getString("t_idcard"));
        info.put("phone", user.getString("t_phone"));
        return info;
    }
}
