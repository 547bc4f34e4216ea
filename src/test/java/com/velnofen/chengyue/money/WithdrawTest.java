package com.velnofen.chengyue.money;

import static com.velnofen.chengyue.TestBackend.await;
import static com.velnofen.chengyue.TestBackend.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.velnofen.chengyue.R;
import com.velnofen.chengyue.activity.AlipayAccountActivity;
import com.velnofen.chengyue.activity.WeChatAccountActivity;
import com.velnofen.chengyue.activity.WithDrawActivity;
import com.velnofen.chengyue.activity.WithDrawDetailActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WithdrawTest extends MoneyTestBase {

    private WithDrawActivity openWithdraw() {
        WithDrawActivity activity = Robolectric.buildActivity(WithDrawActivity.class).setup().get();
        rowText(activity.findViewById(R.id.content_rv), 3, 1, MONEY);
        return activity;
    }

    @Test
    public void withdrawToAlipayTakesTheGoldAndShowsInTheMonthsHistory() {
        JSONObject user = signIn(1);
        WithDrawActivity activity = openWithdraw();
        await(() -> "200".equals(text(activity, R.id.gold_tv)));
        click(activity.findViewById(R.id.alipay_rl));
        assertEquals("王小雨", text(activity, R.id.zfb_no_account_tv));
        click(((RecyclerView) activity.findViewById(R.id.content_rv)).getChildAt(0));
        assertEquals("100", text(activity, R.id.need_gold_tv));
        click(activity.findViewById(R.id.with_draw_tv));
        await(activity::isFinishing);
        assertEquals(100, user.getIntValue("t_gold"));
        assertEquals(0, table("withdraws").get(0).getIntValue("t_type"));

        JSONObject lastYear = new JSONObject();
        lastYear.put("t_user_id", 1);
        lastYear.put("t_create_time", System.currentTimeMillis() / 1000 - 366L * 86400);
        server.store.insert("withdraws", lastYear);
        WithDrawDetailActivity detail = Robolectric.buildActivity(WithDrawDetailActivity.class).setup().get();
        RecyclerView list = detail.findViewById(R.id.content_rv);
        assertEquals("¥10", rowText(list, 1, 0, R.id.count_tv));
        assertEquals("共1笔", text(detail, R.id.number_tv));
        assertEquals(View.GONE, detail.findViewById(R.id.no_history_tv).getVisibility());
    }

    @Test
    public void withdrawNeedsABoundAccountAndEnoughGold() {
        signIn(4);
        WithDrawActivity activity = openWithdraw();
        await(() -> "1000".equals(text(activity, R.id.gold_tv)));
        click(activity.findViewById(R.id.with_draw_tv));
        assertEquals("您还未绑定微信账号请先绑定后再提现", ShadowToast.getTextOfLatestToast());

        signIn(2);
        WithDrawActivity poor = openWithdraw();
        await(() -> "50".equals(text(poor, R.id.gold_tv)));
        click(poor.findViewById(R.id.with_draw_tv));
        assertEquals(poor.getString(R.string.gold_not_enough), ShadowToast.getTextOfLatestToast());
        assertTrue(table("withdraws").isEmpty());
    }

    @Test
    public void bindAlipayAndWeChatPayoutAccounts() {
        signIn(4);
        AlipayAccountActivity alipay = Robolectric.buildActivity(AlipayAccountActivity.class).setup().get();
        await(() -> alipay.getString(R.string.finish).equals(text(alipay, R.id.submit_tv)));
        ((EditText) alipay.findViewById(R.id.real_name_et)).setText("刘伟");
        ((EditText) alipay.findViewById(R.id.alipay_account_et)).setText("dawei@example.com");
        click(alipay.findViewById(R.id.submit_tv));
        await(alipay::isFinishing);

        WeChatAccountActivity weChat = Robolectric.buildActivity(WeChatAccountActivity.class).setup().get();
        await(() -> weChat.getString(R.string.finish).equals(text(weChat, R.id.submit_tv)));
        click(weChat.findViewById(R.id.submit_tv));
        assertEquals(weChat.getString(R.string.please_input_we_chat_name), ShadowToast.getTextOfLatestToast());
        ((EditText) weChat.findViewById(R.id.real_name_et)).setText("刘伟");
        click(weChat.findViewById(R.id.submit_tv));
        await(weChat::isFinishing);

        assertEquals(2, server.store.findAll("accounts", "t_user_id", 4).size());
        JSONObject wx = server.store.findAll("accounts", "t_user_id", 4).get(1);
        assertEquals(1, wx.getIntValue("t_type"));
        assertEquals("大伟", wx.getString("t_nick_name"));

        WeChatAccountActivity bound = Robolectric.buildActivity(WeChatAccountActivity.class).setup().get();
        EditText name = bound.findViewById(R.id.real_name_et);
        await(() -> "刘伟".equals(name.getText().toString()));
        assertFalse(name.isEnabled());
        assertFalse(bound.findViewById(R.id.submit_tv).isEnabled());
    }
}
