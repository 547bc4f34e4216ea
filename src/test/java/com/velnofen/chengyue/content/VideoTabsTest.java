package com.velnofen.chengyue.content;

import static com.velnofen.chengyue.TestBackend.await;
import static com.velnofen.chengyue.TestBackend.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import backend.BackendServer;
import com.velnofen.chengyue.R;
import com.velnofen.chengyue.TestBackend;
import com.velnofen.chengyue.business.home.activity.BeautyActorActivity;
import com.velnofen.chengyue.business.video.VideoNewcomerFragment;
import com.velnofen.chengyue.business.video.VideoRecommendFragment;
import com.velnofen.chengyue.fragment.FocusFragment;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The video tabs (anchors of the other sex, newest first for newcomers), the follow grid and the face-value list, as user 3. */
@RunWith(RobolectricTestRunner.class)
public class VideoTabsTest {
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

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void tabsListWomenAndTheLikeButtonFollows() {
        server.store.user(2).put("t_video_gold", 300);
        RecyclerView recommend = ContentTests.host(VideoRecommendFragment.class).findViewById(R.id.content_rv);
        await(() -> ContentTests.count(recommend) == 2);
        View second = ContentTests.row(recommend, 1);
        assertEquals("晴晴", text(second, R.id.item_name));
        click(second.findViewById(R.id.item_like_iv));
        await(() -> second.findViewById(R.id.item_like_iv).isSelected());
        assertNotNull(server.store.find("follows", "t_cover_user_id", 2));

        RecyclerView newcomers = ContentTests.host(VideoNewcomerFragment.class).findViewById(R.id.content_rv);
        await(() -> ContentTests.count(newcomers) == 2);
        assertEquals("晴晴", text(ContentTests.row(newcomers, 0), R.id.name_tv));

        RecyclerView focus = ContentTests.host(FocusFragment.class).findViewById(R.id.content_rv);
        await(() -> ContentTests.count(focus) == 2);
        assertEquals(View.GONE, ContentTests.row(focus, 0).findViewById(R.id.online_state_tv).getVisibility());
    }

    @Test
    public void faceValueListUnlikesAndLikes() {
        // seed: user 3 already likes user 1, who therefore comes first
        BeautyActorActivity activity = Robolectric.buildActivity(BeautyActorActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.content_rv);
        await(() -> ContentTests.count(list) == 3);
        View first = ContentTests.row(list, 0);
        assertEquals("小雨", text(first, R.id.nick_tv));
        assertTrue(first.findViewById(R.id.item_like_iv).isSelected());
        click(first.findViewById(R.id.item_like_iv));
        await(() -> server.store.table("lauds").isEmpty());
        click(ContentTests.row(list, 1).findViewById(R.id.item_like_iv));
        await(() -> server.store.table("lauds").size() == 1);
    }
}
