package com.velnofen.chengyue.money;

import static com.velnofen.chengyue.TestBackend.await;
import static com.velnofen.chengyue.TestBackend.click;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.velnofen.chengyue.R;
import com.velnofen.chengyue.activity.AccountBalanceActivity;
import com.velnofen.chengyue.business.mine.activity.BillingDetailsActivity;
import com.velnofen.chengyue.business.mine.activity.FruitActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WalletTest extends MoneyTestBase {

    private Dialog exchange(FruitActivity activity) {
        ((ViewPager) activity.findViewById(R.id.content_vp)).setCurrentItem(1);
        View page = activity.getSupportFragmentManager().getFragments().get(1).getView();
        rowText(page.findViewById(R.id.rv), 3, 1, R.id.gold_count);
        click(page.findViewById(R.id.with_draw_tv));
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.findViewById(R.id.ok));
        return dialog;
    }

    @Test
    public void anchorExchangesFruitForGoldOnlyWhileSheHasEnough() {
        JSONObject user = signIn(1);
        user.put("t_paper_strip", 60);
        FruitActivity activity = Robolectric.buildActivity(FruitActivity.class).setup().get();
        exchange(activity);
        await(activity::isFinishing);
        assertEquals(700, user.getIntValue("t_gold"));
        assertEquals(10, user.getIntValue("t_paper_strip"));

        FruitActivity again = Robolectric.buildActivity(FruitActivity.class).setup().get();
        exchange(again);
        await(() -> "果粒不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(700, user.getIntValue("t_gold"));
    }

    private static void insertLog(MoneyTestBase test, int wallet, String type, int value) {
        JSONObject log = new JSONObject();
        log.put("t_user_id", 1);
        log.put("t_wallet", wallet);
        log.put("t_change_type", type);
        log.put("t_value", value);
        log.put("t_create_time", System.currentTimeMillis() / 1000);
        test.server.store.insert("walletLogs", log);
    }

    @Test
    public void walletDetailShowsTheMonthsGoldAndFruitApart() {
        signIn(1);
        insertLog(this, 0, "充值", 300);
        insertLog(this, 0, "提现", -100);
        insertLog(this, 1, "礼物收益", 8);

        AccountBalanceActivity balance = Robolectric.buildActivity(AccountBalanceActivity.class).setup().get();
        RecyclerView rows = balance.findViewById(R.id.content_rv);
        assertEquals("-100", rowText(rows, 2, 0, R.id.count_tv));
        assertEquals("+300", rowText(rows, 2, 1, R.id.count_tv));
        assertEquals("300", text(balance, R.id.income_tv));
        assertEquals("100", text(balance, R.id.out_come_tv));
        assertEquals("200", text(balance, R.id.left_number_tv));

        BillingDetailsActivity billing = Robolectric.buildActivity(BillingDetailsActivity.class).setup().get();
        ((ViewPager) billing.findViewById(R.id.content_vp)).setCurrentItem(1);
        View fruit = billing.getSupportFragmentManager().getFragments().get(1).getView();
        assertEquals("礼物收益", rowText(fruit.findViewById(R.id.content_rv), 1, 0, R.id.type_tv));
        assertEquals("8", ((android.widget.TextView) fruit.findViewById(R.id.left_number_tv)).getText().toString());
    }
}
