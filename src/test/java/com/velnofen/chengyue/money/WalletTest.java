package com.velnofen.chengyue.money;

import static com.velnofen.chengyue.TestBackend.await;
import static com.velnofen.chengyue.TestBackend.click;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.velnofen.chengyue.R;
import com.velnofen.chengyue.activity.AccountBalanceActivity;
import com.velnofen.chengyue.business.MineTesting;
import com.velnofen.chengyue.business.mine.activity.BillingDetailsActivity;
import com.velnofen.chengyue.business.mine.activity.FruitActivity;
import com.velnofen.chengyue.dialog.RedPackDialog;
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

    @Test
    public void exchangeAndRedPacketShowInTheGoldWalletAndThePaperWalletShowsOnlyPaper() {
        JSONObject user = signIn(1);
        user.put("t_paper_strip", 60);
        FruitActivity fruit = Robolectric.buildActivity(FruitActivity.class).setup().get();
        exchange(fruit);
        await(fruit::isFinishing);
        JSONObject packet = new JSONObject();
        packet.put("t_user_id", 1);
        packet.put("t_gold", 10);
        server.store.insert("redPackets", packet);
        RedPackDialog redPack = new RedPackDialog(Robolectric.buildActivity(MineTesting.Host.class).setup().get(), 1);
        redPack.show();
        click(redPack.findViewById(R.id.open_iv));
        await(() -> !redPack.isShowing());

        AccountBalanceActivity balance = Robolectric.buildActivity(AccountBalanceActivity.class).setup().get();
        RecyclerView rows = balance.findViewById(R.id.content_rv);
        assertEquals("红包", rowText(rows, 2, 0, R.id.type_tv));
        assertEquals("+10", rowText(rows, 2, 0, R.id.count_tv));
        assertEquals("果粒兑换", rowText(rows, 2, 1, R.id.type_tv));
        assertEquals("+520", rowText(rows, 2, 1, R.id.count_tv));
        assertEquals("530", text(balance, R.id.income_tv));
        assertEquals("0", text(balance, R.id.out_come_tv));
        assertEquals("530", text(balance, R.id.left_number_tv));

        BillingDetailsActivity billing = Robolectric.buildActivity(BillingDetailsActivity.class).setup().get();
        ((ViewPager) billing.findViewById(R.id.content_vp)).setCurrentItem(1);
        View paper = billing.getSupportFragmentManager().getFragments().get(1).getView();
        assertEquals("-50", rowText(paper.findViewById(R.id.content_rv), 1, 0, R.id.count_tv));
        assertEquals("0", ((TextView) paper.findViewById(R.id.income_tv)).getText().toString());
        assertEquals("50", ((TextView) paper.findViewById(R.id.out_come_tv)).getText().toString());
    }
}
