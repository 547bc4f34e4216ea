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
        assertEquals(720, user.getIntValue("t_gold"));
        assertEquals(10, user.getIntValue("t_paper_strip"));

        FruitActivity again = Robolectric.buildActivity(FruitActivity.class).setup().get();
        exchange(again);
        await(() -> "果粒不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(720, user.getIntValue("t_gold"));
    }

    private void insertRow(String table, String typeField, String type, int value, String timeField) {
        JSONObject row = new JSONObject();
        row.put("t_user_id", 1);
        row.put(typeField, type);
        row.put("t_value", value);
        row.put(timeField, System.currentTimeMillis() / 1000);
        server.store.insert(table, row);
    }

    @Test
    public void walletDetailShowsTheMonthsGoldAndFruitApart() {
        signIn(1);
        insertRow("walletLogs", "t_change_type", "充值", 300, "t_create_time");
        insertRow("walletLogs", "t_change_type", "提现", -100, "t_create_time");
        insertRow("paperBills", "t_title", "系统赠送", 8, "t_change_time");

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
        assertEquals("系统赠送", rowText(fruit.findViewById(R.id.content_rv), 1, 0, R.id.type_tv));
        assertEquals("8", ((android.widget.TextView) fruit.findViewById(R.id.left_number_tv)).getText().toString());
    }
}
