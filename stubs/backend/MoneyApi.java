/*
 * The backend stand-in's money endpoints (see BackendServer): balance, gold and VIP packages and
 * their payment orders, paper-strip (fruit) exchange, wallet detail by month, payout accounts,
 * withdrawals and their history, an anchor's gift pack, and the invite share link.
 * Payment orders ("payOrders") are created unpaid and stay so; only a test's own call to
 * markPaid pays one (gold is credited, or VIP granted). Every change of a user's gold (t_gold) or
 * paper strips (t_paper_strip) is written to "walletLogs" (t_wallet 0 gold, 1 paper), which the
 * wallet detail reads: walletType "0" asks for gold, none or any other value for paper strips.
 */
package backend;

import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static backend.BackendServer.fail;
import static backend.BackendServer.ok;

public class MoneyApi {
    private static final SecureRandom random = new SecureRandom();

    static void register(final BackendServer server) {
        final Store store = server.store;
        server.route("app/getUserBalance", request -> {
            JSONObject user = store.user(request.userId());
            if (user == null) {
                return fail(0, "用户不存在");
            }
            JSONObject balance = new JSONObject();
            balance.put("amount", user.getIntValue("t_gold"));
            return ok(balance);
        });

        // the same packages for every pay channel (t_end_type)
        server.route("app/getChargeList", request -> ok(store.table("chargeMeals")));
        server.route("app/getVipList", request -> ok(store.table("vipMeals")));
        server.route("app/getPaperExchangeList", request -> ok(store.table("exchangeMeals")));
        server.route("app/getWithdrawOptions", request -> ok(store.table("withdrawOptions")));

        server.route("app/payForGold", request -> order(store, request, "chargeMeals", "gold"));
        server.route("app/payForVip", request -> order(store, request, "vipMeals", "vip"));

        server.route("app/paperExchange", request -> {
            JSONObject user = store.user(request.userId());
            JSONObject meal = store.find("exchangeMeals", "t_id", request.num("setMealId", 0));
            if (user == null || meal == null) {
                return fail(0, "兑换套餐不存在");
            }
            int paper = meal.getIntValue("t_money");
            if (user.getIntValue("t_paper_strip") < paper) {
                return fail(-1, "果粒不足");
            }
            change(store, user, 1, -paper, "果粒兑换");
            change(store, user, 0, meal.getIntValue("t_gold"), "果粒兑换");
            return ok("兑换成功", null);
        });

        server.route("app/getWalletDetail", request -> {
            int wallet = "0".equals(request.str("walletType")) ? 0 : 1;
            List<JSONObject> rows = new ArrayList<>();
            int profit = 0;
            int pay = 0;
            for (JSONObject row : inMonth(store.findAll("walletLogs", "t_user_id", request.userId()), request)) {
                if (row.getIntValue("t_wallet") == wallet) {
                    rows.add(row);
                    int value = row.getIntValue("t_value");
                    profit += Math.max(value, 0);
                    pay += Math.max(-value, 0);
                }
            }
            JSONObject page = BackendServer.page(rows, request, 10);
            page.put("profit", profit);
            page.put("pay", pay);
            return ok(page);
        });

        server.route("app/getWithdrawInfo", request -> withdrawInfo(store, request.userId()));
        server.route("app/getAccountInfo", request -> withdrawInfo(store, request.userId()));

        server.route("app/modifyAccountInfo", request -> {
            JSONObject user = store.user(request.userId());
            int type = request.num("t_type", -1);
            if (user == null || (type != 0 && type != 1)) {
                return fail(0, "账号类型错误");
            }
            if (request.str("t_real_name").trim().isEmpty()
                    || (type == 0 && request.str("t_account_number").trim().isEmpty())) {
                return fail(0, "请填写完整的账号信息");
            }
            JSONObject account = account(store, user.getIntValue("t_id"), type);
            if (account != null && account.getIntValue("t_status") == 1) {
                return fail(0, "账号已绑定，如需修改请联系客服");
            }
            if (account == null) {
                account = new JSONObject();
                account.put("t_user_id", user.getIntValue("t_id"));
                account.put("t_type", type);
                store.insert("accounts", account);
            }
            account.put("t_real_name", request.str("t_real_name").trim());
            account.put("t_account_number", request.str("t_account_number").trim());
            account.put("t_nick_name", request.str("t_nick_name"));
            account.put("t_head_img", user.getString("t_handImg"));
            account.put("t_status", 1);
            return ok("保存成功", null);
        });

        server.route("app/applyWithdraw", request -> {
            JSONObject user = store.user(request.userId());
            JSONObject account = store.find("accounts", "t_id", request.num("putForwardId", 0));
            if (user == null || account == null || account.getIntValue("t_user_id") != request.userId()) {
                return fail(0, "提现账号不存在");
            }
            if (account.getIntValue("t_status") != 1) {
                return fail(0, "请重新绑定提现账号");
            }
            JSONObject option = store.find("withdrawOptions", "t_id", request.num("dataId", 0));
            if (option == null) {
                return fail(0, "提现金额不存在");
            }
            int gold = option.getIntValue("t_gold");
            if (user.getIntValue("t_gold") < gold) {
                return fail(-1, "橙汁不足");
            }
            change(store, user, 0, -gold, "提现");
            JSONObject withdraw = new JSONObject();
            withdraw.put("t_user_id", request.userId());
            withdraw.put("t_money", option.getBigDecimal("t_money"));
            withdraw.put("t_type", account.getIntValue("t_type"));
            withdraw.put("t_create_time", System.currentTimeMillis() / 1000);
            withdraw.put("tTime", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date()));
            withdraw.put("t_order_state", 0);
            store.insert("withdraws", withdraw);
            return ok("提现申请已提交", null);
        });

        server.route("app/getWithdrawDetail", request ->
                ok(BackendServer.page(inMonth(store.findAll("withdraws", "t_user_id", request.userId()), request), request, 10)));

        server.route("app/getGiftPack", request -> {
            int cover = request.num("coverUserId", request.userId());
            // type 0: gifts the user received, 1: gifts the user sent
            String field = request.num("type", 0) == 1 ? "t_user_id" : "t_cover_user_id";
            Map<Integer, JSONObject> gifts = new LinkedHashMap<>();
            for (JSONObject record : store.findAll("giftRecords", field, cover)) {
                JSONObject gift = gifts.get(record.getIntValue("t_gift_id"));
                if (gift == null) {
                    gift = new JSONObject();
                    for (String key : new String[]{"t_gift_id", "t_gift_name", "t_gift_gold", "t_gift_still_url"}) {
                        gift.put(key, record.get(key));
                    }
                    gifts.put(record.getIntValue("t_gift_id"), gift);
                }
                gift.put("totalCount", gift.getIntValue("totalCount") + 1);
            }
            List<JSONObject> list = new ArrayList<>(gifts.values());
            list.sort((a, b) -> b.getIntValue("totalCount") - a.getIntValue("totalCount"));
            return ok(list);
        });

        server.route("app/getShareUrl", request -> {
            if (store.user(request.userId()) == null) {
                return fail(0, "用户不存在");
            }
            return ok(server.baseUrl() + "share?userId=" + request.userId() + "&type=" + request.num("type", 1)
                    + "&dynamicId=" + request.num("dynamicId", 0));
        });
    }

    /** Pays an order, as the payment channel's notice would; for tests only. */
    public static void markPaid(Store store, int orderId) {
        JSONObject order = store.find("payOrders", "t_id", orderId);
        if (order == null || order.getIntValue("t_state") == 1) {
            return;
        }
        order.put("t_state", 1);
        JSONObject user = store.user(order.getIntValue("t_user_id"));
        if ("gold".equals(order.getString("t_kind"))) {
            change(store, user, 0, order.getIntValue("t_gold"), "充值");
            return;
        }
        Calendar end = Calendar.getInstance();
        end.setTimeInMillis(Math.max(System.currentTimeMillis(), user.getLongValue("t_vip_end_time")));
        end.add(Calendar.MONTH, order.getIntValue("t_duration"));
        user.put("t_vip_end_time", end.getTimeInMillis());
        user.put("t_is_vip", 0);
    }

    /** Creates an unpaid order for a package; replies with what the pay channel's SDK takes. */
    private static BackendServer.Reply order(Store store, BackendServer.Request request, String meals, String kind) {
        JSONObject meal = store.find(meals, "t_id", request.num("setMealId", 0));
        int payType = request.num("payType", -1);
        if (store.user(request.userId()) == null || meal == null || (payType != 0 && payType != 1)) {
            return fail(0, "订单参数错误");
        }
        JSONObject order = new JSONObject();
        order.put("t_user_id", request.userId());
        order.put("t_kind", kind);
        order.put("t_meal_id", meal.getIntValue("t_id"));
        order.put("t_gold", meal.getIntValue("t_gold"));
        order.put("t_duration", meal.getIntValue("t_duration"));
        order.put("t_money", meal.getString("t_money"));
        order.put("t_pay_type", payType);
        order.put("t_state", 0);
        store.insert("payOrders", order);
        String orderNo = "CY" + order.getIntValue("t_id");
        order.put("t_order_no", orderNo);
        if (payType == 0) {
            return ok("out_trade_no=" + orderNo + "&total_amount=" + meal.getString("t_money") + "&subject=" + kind);
        }
        JSONObject weChat = new JSONObject();
        JSONObject appKey = store.find("appKeys", "t_type", 1);
        weChat.put("appid", appKey == null ? "" : appKey.getString("t_app_id"));
        weChat.put("partnerid", "stand-in");
        weChat.put("prepayid", orderNo);
        weChat.put("noncestr", Long.toHexString(random.nextLong()));
        weChat.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        weChat.put("sign", Integer.toHexString(weChat.toJSONString().hashCode()));
        return ok(weChat);
    }

    private static BackendServer.Reply withdrawInfo(Store store, int userId) {
        JSONObject user = store.user(userId);
        if (user == null) {
            return fail(0, "用户不存在");
        }
        JSONObject info = new JSONObject();
        info.put("totalMoney", user.getIntValue("t_gold"));
        JSONObject zfb = account(store, userId, 0);
        JSONObject wx = account(store, userId, 1);
        info.put("zfbdata", zfb);
        info.put("zfbstatus", zfb == null ? 0 : zfb.getIntValue("t_status"));
        info.put("wxdata", wx);
        info.put("wxstatus", wx == null ? 0 : wx.getIntValue("t_status"));
        return ok(info);
    }

    private static JSONObject account(Store store, int userId, int type) {
        for (JSONObject account : store.findAll("accounts", "t_user_id", userId)) {
            if (account.getIntValue("t_type") == type) {
                return account;
            }
        }
        return null;
    }

    /** Moves a user's gold (wallet 0) or paper strips (wallet 1) and logs the change. */
    static void change(Store store, JSONObject user, int wallet, int value, String type) {
        String field = wallet == 0 ? "t_gold" : "t_paper_strip";
        user.put(field, user.getIntValue(field) + value);
        JSONObject log = new JSONObject();
        log.put("t_user_id", user.getIntValue("t_id"));
        log.put("t_wallet", wallet);
        log.put("t_change_type", type);
        log.put("t_value", value);
        log.put("t_create_time", System.currentTimeMillis() / 1000);
        store.insert("walletLogs", log);
    }

    /** Rows (t_create_time in seconds) of the request's year and month, newest first. */
    private static List<JSONObject> inMonth(List<JSONObject> rows, BackendServer.Request request) {
        List<JSONObject> month = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        for (JSONObject row : rows) {
            calendar.setTimeInMillis(row.getLongValue("t_create_time") * 1000);
            if (calendar.get(Calendar.YEAR) == request.num("year", 0)
                    && calendar.get(Calendar.MONTH) + 1 == request.num("month", 0)) {
                month.add(0, row);
            }
        }
        return month;
    }
}
