package com.velnofen.chengyue.money;

import static com.velnofen.chengyue.TestBackend.await;
import static com.velnofen.chengyue.TestBackend.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import com.velnofen.chengyue.R;
import com.velnofen.chengyue.activity.GiftPackActivity;
import com.velnofen.chengyue.activity.InviteEarnActivity;
import com.velnofen.chengyue.adapter.GiftViewPagerRecyclerAdapter;
import com.velnofen.chengyue.bean.GiftBean;
import com.velnofen.chengyue.dialog.ShareActivity;
import java.util.Arrays;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GiftInviteTest extends MoneyTestBase {

    private GiftPackActivity openGiftPack(int index, int actorId) {
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        GiftPackActivity.start(host, index, actorId);
        return Robolectric.buildActivity(GiftPackActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    @Test
    public void giftPackCountsTheGiftsReceivedOrSent() {
        signIn(3);
        GiftPackActivity received = openGiftPack(0, 1);
        RecyclerView grid = received.findViewById(R.id.content_rv);
        assertEquals("玫瑰", rowText(grid, 2, 0, R.id.name_tv));
        assertEquals("x2", rowText(grid, 2, 0, R.id.gold_tv));
        assertEquals("x1", rowText(grid, 2, 1, R.id.gold_tv));

        GiftPackActivity sent = openGiftPack(1, 1);
        await(() -> sent.findViewById(R.id.empty_tv).isShown());
        assertEquals(sent.getString(R.string.no_send_gift), text(sent, R.id.empty_tv));
    }

    @Test
    public void inviteShowsTheCodeAndSharesTheLink() {
        signIn(3);
        InviteEarnActivity activity = Robolectric.buildActivity(InviteEarnActivity.class).setup().get();
        assertEquals("10003", text(activity, R.id.invite_id_tv));
        await(() -> text(activity, R.id.link_tv).contains("inviteCode=10003"));
        click(activity.findViewById(R.id.share_tv));
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
    }

    @Test
    public void onlyOneGiftIsChosenAcrossPages() {
        GiftBean rose = new GiftBean();
        GiftBean car = new GiftBean();
        rose.isSelected = true;
        GiftViewPagerRecyclerAdapter adapter = new GiftViewPagerRecyclerAdapter(RuntimeEnvironment.getApplication());
        adapter.loadData(Arrays.asList(Collections.singletonList(rose), Collections.singletonList(car)));
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        RecyclerView.ViewHolder page = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(page, 1);
        RecyclerView.Adapter gifts = ((RecyclerView) page.itemView).getAdapter();
        RecyclerView.ViewHolder cell = gifts.onCreateViewHolder(parent, 0);
        gifts.onBindViewHolder(cell, 0);
        assertSame(rose, adapter.getSelectBean());
        cell.itemView.performClick();
        assertSame(car, adapter.getSelectBean());
        assertTrue(car.isSelected && !rose.isSelected);
    }
}
