package com.velnofen.chengyue.actor;

import static com.velnofen.chengyue.TestBackend.await;
import static com.velnofen.chengyue.TestBackend.click;
import static com.velnofen.chengyue.actor.ActorProfileTest.started;
import static com.velnofen.chengyue.actor.ActorProfileTest.tapRow;
import static com.velnofen.chengyue.actor.ActorProfileTest.text;
import static com.velnofen.chengyue.business.MineTesting.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import backend.BackendServer;
import com.alibaba.fastjson.JSONObject;
import com.velnofen.chengyue.R;
import com.velnofen.chengyue.TestBackend;
import com.velnofen.chengyue.activity.PostActiveActivity;
import com.velnofen.chengyue.bean.ActiveBean;
import com.velnofen.chengyue.bean.ActiveFileBean;
import com.velnofen.chengyue.bean.AdBean;
import com.velnofen.chengyue.business.mine.activity.ChooseDynamicActivity;
import com.velnofen.chengyue.business.mine.activity.ConfirmAdActivity;
import com.velnofen.chengyue.business.mine.activity.MyDynamicActivity;
import com.velnofen.chengyue.business.mine.activity.SelectAdServeActivity;
import com.velnofen.chengyue.view.calendar.CalendarView;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Locale;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Buying an ad slot for one of my dynamics (choose, slot and dates, confirm) and my dynamics list. */
@RunWith(RobolectricTestRunner.class)
public class AdAndDynamicsTest {
    private static final SimpleDateFormat DATE = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    private BackendServer server;
    private String today;
    private int others;

    @Before
    public void setUp() {
        server = TestBackend.start();
        today = DATE.format(Calendar.getInstance().getTime());
        dynamic(4, "周末去爬山", 1700000100);
        dynamic(4, "新买的相机", 1700000200);
        others = dynamic(3, "别人的动态", 1700000300).getIntValue("t_id");
        signIn(server, 4);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private JSONObject dynamic(int userId, String content, long time) {
        JSONObject dynamic = new JSONObject();
        dynamic.put("t_user_id", userId);
        dynamic.put("t_content", content);
        dynamic.put("t_create_time", time);
        return server.store.insert("dynamics", dynamic);
    }

    private static void toast(int text) {
        assertEquals(RuntimeEnvironment.getApplication().getString(text), ShadowToast.getTextOfLatestToast());
    }

    /** Taps today in the calendar dialog and confirms it. */
    private static void pickToday(Dialog calendar) {
        CalendarView view = calendar.findViewById(R.id.calendarView);
        view.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY), 0);
        view.layout(0, 0, 700, 700);
        Calendar month = Calendar.getInstance();
        int index = month.get(Calendar.DAY_OF_MONTH) - 1;
        month.set(Calendar.DAY_OF_MONTH, 1);
        index += month.get(Calendar.DAY_OF_WEEK) - 1;
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, (index % 7 + 0.5f) * 100, (index / 7 + 1.5f) * 100, 0));
        click(calendar.findViewById(R.id.confirm_tv));
    }

    @Test
    public void chosenDynamicGetsASlotForTheChosenDatesAndIsBought() {
        JSONObject sold = new JSONObject();
        sold.put("t_dict_id", 602);
        sold.put("t_banner_time", "");
        Calendar day = Calendar.getInstance();
        for (int i = 0; i < 7; i++, day.add(Calendar.DAY_OF_MONTH, 1)) {
            sold.put("t_banner_time", sold.getString("t_banner_time") + "," + DATE.format(day.getTime()));
        }
        server.store.insert("adRecords", sold);

        ChooseDynamicActivity choose = Robolectric.buildActivity(ChooseDynamicActivity.class).setup().get();
        RecyclerView mine = choose.findViewById(R.id.home_list_rv);
        await(() -> mine.getAdapter().getItemCount() == 2);
        click(choose.findViewById(R.id.next_tv));
        toast(R.string.select_ad_serve_please);
        tapRow(mine, 0);
        tapRow(mine, 1);
        assertTrue(mine.getLayoutManager().findViewByPosition(1).isSelected());
        assertTrue(!mine.getLayoutManager().findViewByPosition(0).isSelected());
        click(choose.findViewById(R.id.next_tv));
        Intent next = started(choose, SelectAdServeActivity.class);
        assertTrue(choose.isFinishing());

        SelectAdServeActivity select = Robolectric.buildActivity(SelectAdServeActivity.class, next).setup().get();
        ViewGroup slots = select.findViewById(R.id.fv);
        await(() -> slots.getChildCount() == 1);
        assertEquals(1, ((ViewGroup) select.findViewById(R.id.un_fv)).getChildCount());
        click(select.findViewById(R.id.select_time_tv));
        toast(R.string.select_ad_no_ad);
        click(slots.getChildAt(0));
        click(select.findViewById(R.id.next_tv));
        toast(R.string.select_ad_serve_time_prompt);
        click(select.findViewById(R.id.select_time_tv));
        pickToday(ShadowDialog.getLatestDialog());
        assertEquals(today, text(select, R.id.dates_tv));
        click(select.findViewById(R.id.next_tv));
        Intent confirm = started(select, ConfirmAdActivity.class);
        AdBean slot = (AdBean) confirm.getSerializableExtra("data");
        assertEquals(601, slot.t_id);
        assertEquals(Collections.singletonList(today), slot.t_banner_all_time);

        ConfirmAdActivity buy = Robolectric.buildActivity(ConfirmAdActivity.class, confirm).setup().get();
        click(buy.findViewById(R.id.confirm_tv));
        await(buy::isFinishing);
        assertEquals(980, server.store.user(4).getIntValue("t_gold"));
        assertEquals(today, server.store.find("adRecords", "t_dict_id", 601).getString("t_banner_time"));
        assertEquals("周末去爬山", server.store.find("dynamics", "t_id",
                server.store.find("adRecords", "t_dict_id", 601).getIntValue("t_down_floor")).getString("t_content"));
    }

    @Test
    public void slotsOfAnotherUsersDynamicAreRefusedAndNoDynamicClosesTheScreen() {
        ActiveBean<ActiveFileBean> bean = new ActiveBean<>();
        bean.dynamicId = others;
        Intent other = new Intent().putExtra("activeBean", bean);
        SelectAdServeActivity refused = Robolectric.buildActivity(SelectAdServeActivity.class, other).setup().get();
        await(() -> ShadowToast.showedToast("动态不存在"));
        assertEquals(0, ((ViewGroup) refused.findViewById(R.id.fv)).getChildCount());
        assertTrue(Robolectric.buildActivity(SelectAdServeActivity.class).setup().get().isFinishing());
    }

    @Test
    public void myDynamicsListOnlyMineDeleteOneAndPostNew() {
        MyDynamicActivity screen = Robolectric.buildActivity(MyDynamicActivity.class).setup().get();
        assertEquals(screen.getString(R.string.my_dynamic), screen.getTitle().toString());
        RecyclerView list = screen.findViewById(R.id.home_list_rv);
        await(() -> list.getAdapter().getItemCount() == 2);
        tapRow(list, 0);
        click(list.getLayoutManager().findViewByPosition(0).findViewById(R.id.list_more));
        Dialog menu = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, menu.findViewById(R.id.black_delete).getVisibility());
        click(menu.findViewById(R.id.black_delete));
        await(() -> list.getAdapter().getItemCount() == 1);
        toast(R.string.delete_success);
        assertEquals(1, server.store.findAll("dynamics", "t_user_id", 4).size());
        assertEquals("周末去爬山", server.store.find("dynamics", "t_user_id", 4).getString("t_content"));

        click(screen.findViewById(R.id.right_iv));
        Robolectric.buildActivity(PostActiveActivity.class, started(screen, PostActiveActivity.class)).setup();
    }
}
