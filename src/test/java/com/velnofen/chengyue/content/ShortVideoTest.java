package com.velnofen.chengyue.content;

import static com.velnofen.chengyue.TestBackend.await;
import static com.velnofen.chengyue.TestBackend.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import backend.BackendServer;
import com.velnofen.chengyue.R;
import com.velnofen.chengyue.TestBackend;
import com.velnofen.chengyue.activity.ActorVideoPlayActivity;
import com.velnofen.chengyue.activity.UploadActivity;
import com.velnofen.chengyue.business.home.activity.ShortVideoActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The short video screen: all / free / paid video tabs, buying a paid video, the upload button. */
@RunWith(RobolectricTestRunner.class)
public class ShortVideoTest {
    private BackendServer server;

    @Before
    public void setUp() {
        server = TestBackend.start();
        ContentTests.videos(server);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The list of the video tab whose query type is given (-1 all, 0 free, 1 paid). */
    private RecyclerView tab(ShortVideoActivity activity, int type) {
        Fragment videos = activity.getSupportFragmentManager().findFragmentById(R.id.short_video_fragment);
        for (Fragment page : videos.getChildFragmentManager().getFragments()) {
            if (page.getArguments().getInt("type") == type && page.getView() != null) {
                return page.getView().findViewById(R.id.video_rv);
            }
        }
        return null;
    }

    @Test
    public void memberBuysAPaidVideoAndWatchesIt() {
        ContentTests.signInAs(3, 1, 0);
        ShortVideoActivity activity = Robolectric.buildActivity(ShortVideoActivity.class).setup().get();
        RecyclerView all = tab(activity, -1);
        await(() -> ContentTests.count(all) == 2);
        View paid = ContentTests.row(all, 0);
        assertEquals(View.VISIBLE, paid.findViewById(R.id.lock_iv).getVisibility());

        click(paid);
        Dialog price = ShadowDialog.getLatestDialog();
        click(price.findViewById(R.id.confirm_tv));
        Intent play = ContentTests.awaitStarted(activity);
        assertEquals(ActorVideoPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("seed/501.mp4", play.getStringExtra("video_url"));
        assertEquals(470, server.store.user(3).getIntValue("t_gold"));
        assertEquals(80, server.store.user(2).getIntValue("t_gold"));

        click(activity.findViewById(R.id.video_free_rb));
        await(() -> tab(activity, 0) != null && ContentTests.count(tab(activity, 0)) == 1);

        click(activity.findViewById(R.id.right_text));
        Intent upload = shadowOf(activity).getNextStartedActivity();
        assertEquals(UploadActivity.class.getName(), upload.getComponent().getClassName());
        assertTrue(upload.getBooleanExtra("onlyVideo", false));
    }

    @Test
    public void buyingWithoutGoldOpensTheGoldPageAndNonMembersCannotUpload() {
        ContentTests.signInAs(4, 1, 1);
        server.store.user(4).put("t_gold", 5);
        ShortVideoActivity activity = Robolectric.buildActivity(ShortVideoActivity.class).setup().get();
        RecyclerView all = tab(activity, -1);
        await(() -> ContentTests.count(all) == 2);
        click(ContentTests.row(all, 0));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_tv));
        assertEquals("com.velnofen.chengyue.activity.GoldNotEnoughActivity",
                ContentTests.awaitStarted(activity).getComponent().getClassName());
        assertEquals(5, server.store.user(4).getIntValue("t_gold"));

        click(activity.findViewById(R.id.right_text));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
