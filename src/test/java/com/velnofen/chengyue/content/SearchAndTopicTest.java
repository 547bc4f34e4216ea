package com.velnofen.chengyue.content;

import static com.velnofen.chengyue.TestBackend.await;
import static com.velnofen.chengyue.TestBackend.click;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import backend.BackendServer;
import com.lzt.flowviews.view.FlowView;
import com.velnofen.chengyue.R;
import com.velnofen.chengyue.TestBackend;
import com.velnofen.chengyue.activity.SearchActivity;
import com.velnofen.chengyue.bean.KeyValueBean;
import com.velnofen.chengyue.business.home.activity.AudioDynamicActivity;
import com.velnofen.chengyue.business.home.activity.DynamicDetailsActivity;
import com.velnofen.chengyue.business.home.activity.KeyvalueDynamicActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** User search with history and hot words; the pages of a topic (details, dynamics, hot strip), a keyword and voice dynamics. */
@RunWith(RobolectricTestRunner.class)
public class SearchAndTopicTest {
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

    @Test
    public void searchesByNameKeepsHistoryAndLikesAResult() {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        click(activity.findViewById(R.id.search_tv));
        assertEquals(activity.getString(R.string.search_hint), ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.search_et)).setText("晴");
        click(activity.findViewById(R.id.search_tv));
        RecyclerView results = activity.findViewById(R.id.content_rv);
        await(() -> ContentTests.count(results) == 1);
        View row = ContentTests.row(results, 0);
        assertEquals("晴晴", ((TextView) row.findViewById(R.id.nick_tv)).getText().toString());
        click(row.findViewById(R.id.item_like_iv));
        await(() -> server.store.findAll("lauds", "t_cover_user_id", 2).size() == 1);

        click(activity.findViewById(R.id.search_close_iv));
        FlowView history = activity.findViewById(R.id.search_fv);
        await(() -> history.getChildCount() == 1);
        assertEquals(1, ContentTests.count(activity.findViewById(R.id.recycler_hot)));
        click(activity.findViewById(R.id.detele_his_iv));
        await(() -> activity.findViewById(R.id.history_rl).getVisibility() == View.GONE);
    }

    @Test
    public void topicPageShowsItsCountsDynamicsAndHotStrip() {
        ContentTests.dynamic(server, 1, "西湖边", 100).put("t_dict_key", "lable_dynamic");
        server.store.find("dynamics", "t_content", "西湖边").put("t_dict_value", "1");
        ContentTests.dynamic(server, 2, "别的话题", 200).put("t_dict_key", "key_word_dynamic");
        server.store.find("dynamics", "t_content", "别的话题").put("t_dict_value", "1");
        KeyValueBean topic = new KeyValueBean();
        topic.t_dict_key = "lable_dynamic";
        topic.t_dict_value = "1";
        topic.t_dict_name = "周末去哪儿";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KeyvalueDynamicActivity.class).putExtra("bean", topic);
        KeyvalueDynamicActivity page = Robolectric.buildActivity(KeyvalueDynamicActivity.class, intent).setup().get();
        assertEquals("#周末去哪儿#", page.getTitle().toString());
        TextView count = page.findViewById(R.id.topic_dynamic_count_tv);
        await(() -> "1".equals(count.getText().toString()));
        RecyclerView list = page.findViewById(R.id.home_list_rv);
        await(() -> ContentTests.count(list) == 2);
        RecyclerView hot = page.findViewById(R.id.hot_topic_rv);
        await(() -> ContentTests.count(hot) == 1);
        click(ContentTests.row(hot, 0));
        assertEquals(DynamicDetailsActivity.class.getName(), ContentTests.awaitStarted(page).getComponent().getClassName());

        topic.t_dict_key = "key_word_dynamic";
        topic.t_dict_name = "旅行";
        intent = new Intent(RuntimeEnvironment.getApplication(), KeyvalueDynamicActivity.class).putExtra("bean", topic);
        KeyvalueDynamicActivity keyword = Robolectric.buildActivity(KeyvalueDynamicActivity.class, intent).setup().get();
        assertEquals(View.GONE, keyword.findViewById(R.id.post_topic_iv).getVisibility());
        RecyclerView keywordList = keyword.findViewById(R.id.home_list_rv);
        await(() -> ContentTests.count(keywordList) == 2);
        assertEquals("别的话题", ((TextView) ContentTests.row(keywordList, 1).findViewById(R.id.expand_tv)).getText().toString());
    }

    @Test
    public void voicePageListsOnlyVoiceDynamics() {
        ContentTests.dynamic(server, 1, "唱首歌", 100, ContentTests.file(2, "seed/v.mp3", 0));
        ContentTests.dynamic(server, 2, "只有文字", 200);
        AudioDynamicActivity page = Robolectric.buildActivity(AudioDynamicActivity.class).setup().get();
        RecyclerView list = page.findViewById(R.id.home_list_rv);
        await(() -> ContentTests.count(list) == 2);
        RecyclerView hot = page.findViewById(R.id.hot_topic_rv);
        await(() -> ContentTests.count(hot) == 1);
    }
}
