/*
 * The backend stand-in's money endpoints (see BackendServer): balance, gold and VIP packages and
 * their payment orders, wallet detail by month, withdrawals to the payout accounts AccountApi
 * binds ("accounts") and their history, and an anchor's gift pack ("giftRecords").
 * Payment orders ("payOrders") are created unpaid and stay so; only a test's own call to
 * markPaid pays one (gold is credited, or VIP granted). Changes of a user's gold go through
 * change(), which logs them in "walletLogs"; the wallet detail reads those for walletType "0"
 * and, for any other value, the paper-strip bills ("paperBills", MineApi) but an exchange's gold.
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
        server.route("app/getWithdrawOptions", request -> ok(store.table("withdrawOptions")));

        server.route("app/payForGold", request -> order(store, request, "chargeMeals", "gold"));
        server.route("app/payForVip", request -> order(store, request, "vipMeals", "vip"));

        server.route("app/getWalletDetail", request -> {
            List<JSONObject> rows = new ArrayList<>();
            if ("0".equals(request.str("walletType"))) {
                rows.addAll(store.findAll("walletLogs", "t_user_id", request.userId()));
            } else {
                for (JSONObject bill : store.findAll("paperBills", "t_user_id", request.userId())) {
                    // an exchange's gold row (category 19) is listed by the gold wallet, not as paper
                    if (bill.getIntValue("t_change_category") == 19) {
                        continue;
                    }
                    JSONObject row = new JSONObject();
                    row.put("t_id", bill.getIntValue("t_id"));
                    row.put("t_change_type", bill.getString("t_title"));
                    int value = bill.getIntValue("t_value");
                    row.put("t_value", bill.getIntValue("t_change_type") == 0 ? value : -value);
                    row.put("t_create_time", bill.getLongValue("t_change_time"));
                    rows.add(row);
                }
            }
            rows = inMonth(rows, request);
            int profit = 0;
            int pay = 0;
            for (JSONObject row : rows) {
                profit += Math.max(row.getIntValue("t_value"), 0);
                pay += Math.max(-row.getIntValue("t_value"), 0);
            }
            JSONObject page = BackendServer.page(rows, request, 10);
            page.put("profit", profit);
            page.put("pay", pay);
            return ok(page);
        });

        server.route("app/getWithdrawInfo", request -> withdrawInfo(store, request.userId()));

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
            change(store, user, -gold, "提现");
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
            change(store, user, order.getIntValue("t_gold"), "充值");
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

    /** Moves a user's gold (t_gold) by value and logs the change under the given type. */
    public static void change(Store store, JSONObject user, int value, String type) {
        user.put("t_gold", user.getIntValue("t_gold") + value);
        JSONObject log = new JSONObject();
        log.put("t_user_id", user.getIntValue("t_id"));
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
