package com.velnofen.chengyue.fragment;

import static com.velnofen.chengyue.TestBackend.await;
import static com.velnofen.chengyue.TestBackend.click;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import backend.BackendServer;
import com.velnofen.chengyue.R;
import com.velnofen.chengyue.TestBackend;
import com.velnofen.chengyue.activity.SearchActivity;
import com.velnofen.chengyue.business.MineTesting;
import com.velnofen.chengyue.business.home.VideoFilterDialog;
import com.velnofen.chengyue.business.video.VideoActiveFragment;
import com.velnofen.chengyue.ui.MainActivity;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The video tab (MainVideoFragment) as MainActivity opens it. */
@RunWith(RobolectricTestRunner.class)
public class MainVideoTest {
    private BackendServer server;

    @Before
    public void setUp() {
        server = TestBackend.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theTabsComeBackOnceWhenTheScreenIsRecreated() {
        MineTesting.signIn(server, 3);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        click(controller.get().findViewById(R.id.main_video_tv));
        controller.recreate();
        List<String> tabs = new ArrayList<>();
        for (android.support.v4.app.Fragment tab : controller.get().getSupportFragmentManager().getFragments()) {
            if (tab.getId() == R.id.main_content_fl) {
                tabs.add(tab.getClass().getSimpleName() + (tab.isHidden() ? " hidden" : ""));
            }
        }
        assertEquals(Arrays.asList("MainHomeFragment", "MainVideoFragment hidden"), tabs);
    }

    @Test
    public void subTabsListAndTheFilterAndSearchOpenFromTheTab() {
        MineTesting.signIn(server, 3);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.main_video_tv));
        MainVideoFragment videoTab = null;
        for (android.support.v4.app.Fragment tab : main.getSupportFragmentManager().getFragments()) {
            videoTab = tab instanceof MainVideoFragment ? (MainVideoFragment) tab : videoTab;
        }
        View video = videoTab.getView();
        View filter = video.findViewById(R.id.filter_tv);
        RecyclerView recommend = video.findViewById(R.id.content_rv);
        await(() -> recommend.getAdapter() != null && recommend.getAdapter().getItemCount() > 0);

        ((RadioButton) video.findViewById(R.id.home_focus_rb)).setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, filter.getVisibility());
        ((RadioButton) video.findViewById(R.id.home_active_rb)).setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, filter.getVisibility());
        RecyclerView active = null;
        for (android.support.v4.app.Fragment page : videoTab.getChildFragmentManager().getFragments()) {
            active = page instanceof VideoActiveFragment ? page.getView().findViewById(R.id.content_rv) : active;
        }
        RecyclerView women = active;
        await(() -> women.getAdapter().getItemCount() == 2);

        click(filter);
        await(() -> ShadowDialog.getLatestDialog() instanceof VideoFilterDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(true, dialog.isShowing());
        ViewGroup prices = dialog.findViewById(R.id.fv);
        List<String> chips = new ArrayList<>();
        for (int i = 0; i < prices.getChildCount(); i++) {
            chips.add(((TextView) prices.getChildAt(i)).getText().toString());
        }
        assertEquals(Arrays.asList("不限", "100以下", "100以上"), chips);
        ((RadioButton) ((RadioGroup) dialog.findViewById(R.id.sex_rg)).getChildAt(2)).setChecked(true);
        click(prices.getChildAt(1));
        click(dialog.findViewById(R.id.confirm_tv));
        await(() -> women.getAdapter().getItemCount() == 1);
        women.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        women.layout(0, 0, 1080, 4000);
        assertEquals("小雨", ((TextView) women.getChildAt(0).findViewById(R.id.name_tv)).getText().toString());

        click(video.findViewById(R.id.search_layout));
        assertEquals(SearchActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
