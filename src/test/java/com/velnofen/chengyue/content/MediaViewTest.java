package com.velnofen.chengyue.content;

import static com.velnofen.chengyue.TestBackend.await;
import static com.velnofen.chengyue.TestBackend.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import backend.BackendServer;
import com.alibaba.fastjson.JSONObject;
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

/** The video player (a given video, or the first watchable one of a user's album) and the picture viewers. */
@RunWith(RobolectricTestRunner.class)
public class MediaViewTest {
    private BackendServer server;

    @Before
    public void setUp() {
        server = TestBackend.start();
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

    /** An entry of the user's album: 0 picture, 1 video. */
    private void album(int userId, int type, String url, int price) {
        JSONObject entry = new JSONObject();
        entry.put("t_user_id", userId);
        entry.put("t_file_type", type);
        entry.put("t_addres_url", url);
        entry.put("t_money", price);
        entry.put("t_create_time", 1700000000 - server.store.table("albums").size());
        server.store.insert("albums", entry);
    }

    private static String playing(ActorVideoPlayActivity activity) {
        PLVideoView view = activity.findViewById(R.id.video_view);
        return ReflectionHelpers.getField(view, "videoPath");
    }

    @Test
    public void playsTheGivenVideoOrTheUsersFirstWatchableOne() {
        ActorVideoPlayActivity given = play(new Intent().putExtra("from_where", 5).putExtra("video_url", "seed/501.mp4"));
        assertEquals("seed/501.mp4", playing(given));

        album(2, 0, "seed/a.jpg", 0);
        album(2, 1, "seed/b.mp4", 30);
        album(2, 1, "seed/c.mp4", 0);
        ActorVideoPlayActivity actor = play(new Intent().putExtra("from_where", 3).putExtra("actor_id", 2));
        await(() -> playing(actor) != null);
        assertEquals("seed/c.mp4", playing(actor));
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
