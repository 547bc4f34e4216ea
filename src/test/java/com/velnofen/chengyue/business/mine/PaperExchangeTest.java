package com.velnofen.chengyue.business.mine;

import static com.velnofen.chengyue.TestBackend.await;
import static com.velnofen.chengyue.TestBackend.click;
import static com.velnofen.chengyue.business.MineTesting.rows;
import static com.velnofen.chengyue.business.MineTesting.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import backend.BackendServer;
import com.alibaba.fastjson.JSONObject;
import com.velnofen.chengyue.R;
import com.velnofen.chengyue.TestBackend;
import com.velnofen.chengyue.business.MineTesting;
import com.velnofen.chengyue.business.mine.activity.PagerActivity;
import com.velnofen.chengyue.business.mine.activity.PagerDetailsActivity;
import com.velnofen.chengyue.fragment.PagerFragment;
import java.util.Arrays;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Paper strips (果粒) exchanged for gold, and the paper bill tabs, as the anchor user 1. */
@RunWith(RobolectricTestRunner.class)
public class PaperExchangeTest {
    private BackendServer server;
    private JSONObject anchor;

    @Before
    public void setUp() {
        server = TestBackend.start();
        anchor = server.store.user(1);
        anchor.put("t_paper_strip", 60);
        signIn(server, 1);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void awaitToast(String text) {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void exchangeMovesPaperToGoldAndTheBillTabsShowIt() {
        Intent intent = new Intent().putExtra("count", 60);
        PagerActivity screen = Robolectric.buildActivity(PagerActivity.class, intent).setup().get();
        assertEquals("60", ((TextView) screen.findViewById(R.id.paper_count)).getText().toString());
        RecyclerView options = screen.findViewById(R.id.rv);
        String gold = screen.getString(R.string.pager_exchange_count);
        assertEquals(Arrays.asList(String.format(gold, 100), String.format(gold, 520), String.format(gold, 1100)),
                rows(options, 3, R.id.gold_count));
        assertTrue(options.getChildAt(1).findViewById(R.id.content_ll).isSelected());

        click(screen.findViewById(R.id.with_draw_tv));
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(screen::isFinishing);
        assertEquals(screen.getString(R.string.pager_exchange_success), ShadowToast.getTextOfLatestToast());
        assertEquals(10, anchor.getIntValue("t_paper_strip"));
        assertEquals(720, anchor.getIntValue("t_gold"));

        PagerDetailsActivity details = Robolectric.buildActivity(PagerDetailsActivity.class).setup().get();
        ViewPager pager = details.findViewById(R.id.content_vp);
        assertEquals(4, pager.getAdapter().getCount());
        View all = tab(details, "1").getView();
        assertEquals(Arrays.asList("-50", "+520"), rows(all.findViewById(R.id.content_rv), 2, R.id.count_tv));
        RecyclerView allRows = all.findViewById(R.id.content_rv);
        assertEquals("余额：720橙汁", ((TextView) allRows.getChildAt(1).findViewById(R.id.over_tv)).getText().toString());
        assertEquals("余额：10果粒", ((TextView) allRows.getChildAt(0).findViewById(R.id.over_tv)).getText().toString());

        pager.setCurrentItem(1);
        View messages = tab(details, "2").getView();
        await(() -> messages.findViewById(R.id.empty_tv).getVisibility() == View.VISIBLE);
        assertEquals(0, ((RecyclerView) messages.findViewById(R.id.content_rv)).getAdapter().getItemCount());
    }

    private static Fragment tab(PagerDetailsActivity details, String type) {
        for (Fragment fragment : details.getSupportFragmentManager().getFragments()) {
            if (type.equals(fragment.getArguments().getString("type"))) {
                return fragment;
            }
        }
        throw new AssertionError("no tab " + type);
    }

    @Test
    public void fruitTabExchangesOnlyForAnchorsWithEnoughPaper() {
        Bundle args = new Bundle();
        args.putInt("count", 60);
        PagerFragment tab = new PagerFragment();
        tab.setArguments(args);
        MineTesting.Host host = MineTesting.host(tab);
        View root = tab.getView();
        assertEquals(Arrays.asList("10果粒", "50果粒", "100果粒"), rows(root.findViewById(R.id.rv), 3, R.id.paper_cost));

        RecyclerView options = root.findViewById(R.id.rv);
        options.getChildAt(2).performClick();
        click(root.findViewById(R.id.with_draw_tv));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(String.format(host.getString(R.string.pager_alert), 100, 1100),
                ((TextView) confirm.findViewById(R.id.content_tv)).getText().toString());
        confirm.findViewById(R.id.ok).performClick();
        awaitToast("果粒不足");
        assertEquals(60, anchor.getIntValue("t_paper_strip"));

        options.getChildAt(0).performClick();
        click(root.findViewById(R.id.with_draw_tv));
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        await(host::isFinishing);
        assertEquals(50, anchor.getIntValue("t_paper_strip"));
        assertEquals(300, anchor.getIntValue("t_gold"));

        signIn(server, 3);
        click(root.findViewById(R.id.with_draw_tv));
        assertEquals(host.getString(R.string.pager_exchange_error), ShadowToast.getTextOfLatestToast());
    }
}
