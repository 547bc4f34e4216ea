package com.velnofen.chengyue.money;

import static com.velnofen.chengyue.TestBackend.await;
import static com.velnofen.chengyue.TestBackend.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import backend.MoneyApi;
import com.alibaba.fastjson.JSONObject;
import com.velnofen.chengyue.R;
import com.velnofen.chengyue.activity.AccountBalanceActivity;
import com.velnofen.chengyue.base.AppManager;
import com.velnofen.chengyue.activity.ChargeActivity;
import com.velnofen.chengyue.activity.ChargeVipActivity;
import com.velnofen.chengyue.activity.GoldNotEnoughActivity;
import com.velnofen.chengyue.activity.VipCenterActivity;
import com.velnofen.chengyue.business.mine.activity.FruitActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChargeTest extends MoneyTestBase {


    private JSONObject awaitOrder() {
        await(() -> !table("payOrders").isEmpty());
        return table("payOrders").get(0);
    }

    @Test
    public void goldTopUpStaysUnpaidUntilThePaymentIsMade() {
        JSONObject user = signIn(3);
        ChargeActivity opener = Robolectric.buildActivity(ChargeActivity.class).setup().get();
        ChargeVipActivity activity = Robolectric.buildActivity(ChargeVipActivity.class,
                shadowOf(opener).getNextStartedActivity()).setup().get();
        await(() -> "500".equals(text(activity, R.id.gold_number_tv)));
        RecyclerView grid = activity.findViewById(R.id.content_rv);
        assertEquals("300橙汁\n¥30", rowText(grid, 6, 1, MONEY));
        assertTrue(grid.getChildAt(1).isSelected());
        click(grid.getChildAt(0));
        assertTrue(grid.getChildAt(0).isSelected() && !grid.getChildAt(1).isSelected());

        click(activity.findViewById(R.id.go_pay_tv));
        JSONObject order = awaitOrder();
        assertEquals(1, order.getIntValue("t_meal_id"));
        assertEquals(0, order.getIntValue("t_pay_type"));
        await(() -> activity.getString(R.string.pay_vip_fail).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(500, user.getIntValue("t_gold"));

        MoneyApi.markPaid(server.store, order.getIntValue("t_id"));
        assertEquals(560, user.getIntValue("t_gold"));
        click(activity.findViewById(R.id.account_detail_tv));
        assertEquals(AccountBalanceActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void vipByWeChatCreatesAnOrderThatPayingMakesVip() {
        JSONObject user = signIn(3);
        VipCenterActivity opener = Robolectric.buildActivity(VipCenterActivity.class).setup().get();
        ChargeVipActivity activity = Robolectric.buildActivity(ChargeVipActivity.class,
                shadowOf(opener).getNextStartedActivity()).setup().get();
        RecyclerView list = activity.findViewById(R.id.money_rv);
        assertEquals("3个月会员\n¥78", rowText(list, 3, 1, MONEY));
        click(activity.findViewById(R.id.wechat_rl));
        click(activity.findViewById(R.id.go_pay_tv));
        JSONObject order = awaitOrder();
        assertEquals("vip", order.getString("t_kind"));
        assertEquals(2, order.getIntValue("t_meal_id"));
        await(() -> activity.getString(R.string.not_install_we_chat).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, user.getIntValue("t_is_vip"));

        MoneyApi.markPaid(server.store, order.getIntValue("t_id"));
        assertEquals(0, user.getIntValue("t_is_vip"));
        assertTrue(user.getLongValue("t_vip_end_time") > System.currentTimeMillis());
    }

    @Test
    public void goldNotEnoughOffersTheSecondAndFourthPackage() {
        signIn(3);
        GoldNotEnoughActivity activity = Robolectric.buildActivity(GoldNotEnoughActivity.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.content_rv);
        assertEquals("1280橙汁\n¥128", rowText(grid, 2, 1, MONEY));
        assertEquals("300橙汁\n¥30", rowText(grid, 2, 0, MONEY));
        click(activity.findViewById(R.id.charge_tv));
        assertEquals(2, awaitOrder().getIntValue("t_meal_id"));
    }

    @Test
    public void fruitScreenBuysWithTheFirstPackage() {
        signIn(3);
        Intent intent = new Intent(AppManager.getInstance(), FruitActivity.class).putExtra("count", 7);
        FruitActivity activity = Robolectric.buildActivity(FruitActivity.class, intent).setup().get();
        assertEquals("7", text(activity, R.id.gold_number_tv));
        RecyclerView grid = activity.findViewById(R.id.content_rv);
        rowText(grid, 6, 0, MONEY);
        click(activity.findViewById(R.id.go_pay_tv));
        JSONObject order = awaitOrder();
        assertEquals(1, order.getIntValue("t_meal_id"));
        assertEquals(0, order.getIntValue("t_state"));
    }
}
