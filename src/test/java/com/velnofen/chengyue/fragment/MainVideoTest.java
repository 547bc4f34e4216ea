package com.velnofen.chengyue.fragment;

import static com.velnofen.chengyue.TestBackend.await;
import static com.velnofen.chengyue.TestBackend.click;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;

import backend.BackendServer;
import com.velnofen.chengyue.R;
import com.velnofen.chengyue.TestBackend;
import com.velnofen.chengyue.activity.SearchActivity;
import com.velnofen.chengyue.business.MineTesting;
import com.velnofen.chengyue.business.home.VideoFilterDialog;
import com.velnofen.chengyue.ui.MainActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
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
    public void subTabsListAndTheFilterAndSearchOpenFromTheTab() {
        MineTesting.signIn(server, 3);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.main_video_tv));
        View video = null;
        for (android.support.v4.app.Fragment tab : main.getSupportFragmentManager().getFragments()) {
            video = tab instanceof MainVideoFragment ? tab.getView() : video;
        }
        View filter = video.findViewById(R.id.filter_tv);
        RecyclerView recommend = video.findViewById(R.id.content_rv);
        await(() -> recommend.getAdapter() != null && recommend.getAdapter().getItemCount() > 0);

        ((RadioButton) video.findViewById(R.id.home_focus_rb)).setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, filter.getVisibility());
        ((RadioButton) video.findViewById(R.id.home_active_rb)).setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, filter.getVisibility());

        click(filter);
        await(() -> ShadowDialog.getLatestDialog() instanceof VideoFilterDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(true, dialog.isShowing());
        dialog.dismiss();

        click(video.findViewById(R.id.search_layout));
        assertEquals(SearchActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
