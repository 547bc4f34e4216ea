package com.velnofen.chengyue.content;

import static com.velnofen.chengyue.TestBackend.await;
import static com.velnofen.chengyue.TestBackend.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import backend.BackendServer;
import com.pili.pldroid.player.widget.PLVideoView;
import com.velnofen.chengyue.R;
import com.velnofen.chengyue.TestBackend;
import com.velnofen.chengyue.activity.ActorVideoPlayActivity;
import com.velnofen.chengyue.activity.PhotoActivity;
import com.velnofen.chengyue.activity.PhotoViewActivity;
import com.velnofen.chengyue.bean.ActiveFileBean;
import java.util.ArrayList;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The video player and the picture viewers. */
@RunWith(RobolectricTestRunner.class)
public class MediaViewTest {
    private BackendServer server;

    @Before
    public void setUp() {
        server = TestBackend.start();
        ContentTests.videos(server);
        ContentTests.signInAs(3, 1, 0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static ActorVideoPlayActivity play(Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), ActorVideoPlayActivity.class);
        return Robolectric.buildActivity(ActorVideoPlayActivity.class, intent).setup().get();
    }

    private static String playing(ActorVideoPlayActivity activity) {
        PLVideoView view = activity.findViewById(R.id.video_view);
        return ReflectionHelpers.getField(view, "videoPath");
    }

    @Test
    public void playsTheGivenVideoOrTheUsersFirstWatchableOne() {
        ActorVideoPlayActivity given = play(new Intent().putExtra("from_where", 5).putExtra("video_url", "seed/501.mp4"));
        assertEquals("seed/501.mp4", playing(given));

        // user 2 has a newer paid video (501) and a free one (201)
        ActorVideoPlayActivity actor = play(new Intent().putExtra("from_where", 3).putExtra("actor_id", 2));
        await(() -> playing(actor) != null);
        assertEquals("seed/201.mp4", playing(actor));
        assertEquals("晴晴", ((TextView) actor.findViewById(R.id.nick_tv)).getText().toString());

        ActorVideoPlayActivity none = play(new Intent().putExtra("from_where", 3).putExtra("actor_id", 4));
        await(() -> none.getString(R.string.no_video).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void photoViewersShowThePictureAndClose() {
        ArrayList<ActiveFileBean> files = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            files.add(new ActiveFileBean());
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoViewActivity.class)
                .putExtra("image_url", files).putExtra("click_position", 1);
        PhotoViewActivity pager = Robolectric.buildActivity(PhotoViewActivity.class, intent).setup().get();
        TextView index = pager.findViewById(R.id.index_tv);
        assertEquals("2/3", index.getText().toString());
        ((ViewPager) pager.findViewById(R.id.content_vp)).setCurrentItem(2);
        assertEquals("3/3", index.getText().toString());

        intent = new Intent(RuntimeEnvironment.getApplication(), PhotoActivity.class).putExtra("image_url", "seed/101.jpg");
        PhotoActivity photo = Robolectric.buildActivity(PhotoActivity.class, intent).setup().get();
        click(photo.findViewById(R.id.content_iv));
        assertTrue(photo.isFinishing());
    }
}
