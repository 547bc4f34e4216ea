package com.velnofen.chengyue.content;

import static com.velnofen.chengyue.TestBackend.await;
import static com.velnofen.chengyue.TestBackend.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import backend.BackendServer;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.lzt.flowviews.view.FlowView;
import com.velnofen.chengyue.R;
import com.velnofen.chengyue.TestBackend;
import com.velnofen.chengyue.activity.PostActiveActivity;
import com.velnofen.chengyue.activity.SelectPositionActivity;
import com.velnofen.chengyue.activity.UploadActivity;
import com.velnofen.chengyue.bean.KeyValueBean;
import com.velnofen.chengyue.business.home.activity.PostAudioActivity;
import com.velnofen.chengyue.business.home.activity.PostTopicActivity;
import com.velnofen.chengyue.view.TagEditTextView;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Posting dynamics: text with pictures, a topic post, a short video, a voice post with keyword and position. */
@RunWith(RobolectricTestRunner.class)
public class PostContentTest {
    private BackendServer server;

    @Before
    public void setUp() {
        server = TestBackend.start();
        ContentTests.signInAs(1, 0, 0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static File file(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        return file;
    }

    /** Picks the file in the chooser the screen opened. */
    private static void pick(Activity activity, File file) {
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    /** The newest stored dynamic once the screen has posted and closed. */
    private JSONObject posted(Activity activity) {
        await(activity::isFinishing);
        List<JSONObject> dynamics = server.store.table("dynamics");
        return dynamics.get(dynamics.size() - 1);
    }

    @Test
    public void postsTextWithPicturesAndRefusesAnEmptyPost() throws Exception {
        PostActiveActivity activity = Robolectric.buildActivity(PostActiveActivity.class).setup().get();
        click(activity.findViewById(R.id.post_tv));
        assertEquals(activity.getString(R.string.post_active_empty), ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.content_et)).setText("今天天气真好");
        click(activity.findViewById(R.id.add_tv));
        pick(activity, file("a.jpg"));
        click(activity.findViewById(R.id.add_tv));
        pick(activity, file("b.png"));
        click(activity.findViewById(R.id.post_tv));
        JSONObject dynamic = posted(activity);
        assertEquals("今天天气真好", dynamic.getString("t_content"));
        JSONArray files = dynamic.getJSONArray("dynamicFiles");
        assertEquals(2, files.size());
        assertEquals(0, files.getJSONObject(1).getIntValue("t_file_type"));
        assertTrue(files.getJSONObject(1).getString("t_file_url").startsWith(server.baseUrl() + "files/"));
    }

    @Test
    public void topicPostGoesUnderItsTopicAndUploadTakesOneVideo() throws Exception {
        KeyValueBean topic = new KeyValueBean();
        topic.t_dict_key = "lable_dynamic";
        topic.t_dict_value = "2";
        topic.t_dict_name = "晒晒今天的穿搭";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PostTopicActivity.class).putExtra("bean", topic);
        PostTopicActivity topicPost = Robolectric.buildActivity(PostTopicActivity.class, intent).setup().get();
        assertEquals("#晒晒今天的穿搭#", ((TextView) topicPost.findViewById(R.id.topic_tv)).getText().toString());
        ((EditText) topicPost.findViewById(R.id.content_et)).setText("白裙子");
        click(topicPost.findViewById(R.id.post_tv));
        JSONObject dynamic = posted(topicPost);
        assertEquals("2", dynamic.getString("t_dict_value"));

        intent = new Intent(RuntimeEnvironment.getApplication(), UploadActivity.class).putExtra("onlyVideo", true);
        UploadActivity upload = Robolectric.buildActivity(UploadActivity.class, intent).setup().get();
        click(upload.findViewById(R.id.add_tv));
        assertEquals("video/*", shadowOf(upload).peekNextStartedActivityForResult().intent.getType());
        pick(upload, file("clip.mp4"));
        click(upload.findViewById(R.id.post_tv));
        dynamic = posted(upload);
        assertEquals(1, dynamic.getIntValue("t_file_type"));
        assertEquals(1, dynamic.getJSONArray("dynamicFiles").getJSONObject(0).getIntValue("t_file_type"));
    }

    @Test
    public void voicePostCarriesKeywordAndChosenPosition() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PostAudioActivity.class)
                .putExtra("recordPath", file("voice.mp3").getPath()).putExtra("recordDuration", 15500L);
        PostAudioActivity activity = Robolectric.buildActivity(PostAudioActivity.class, intent).setup().get();
        FlowView keywords = activity.findViewById(R.id.key_words_fv);
        await(() -> keywords.getChildCount() == 3);
        click(keywords.getChildAt(0));
        ((TagEditTextView) activity.findViewById(R.id.topic_ev)).append("出发啦");

        click(activity.findViewById(R.id.location_tv));
        Intent chosen = new Intent().putExtra("choose_position", "西湖");
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, chosen);
        click(activity.findViewById(R.id.post_tv));
        JSONObject dynamic = posted(activity);
        assertEquals(2, dynamic.getIntValue("t_file_type"));
        assertEquals("西湖", dynamic.getString("t_address"));
        assertEquals("1", dynamic.getString("t_dict_value"));
        assertEquals("出发啦", dynamic.getString("t_content"));
        assertEquals("15", dynamic.getJSONArray("dynamicFiles").getJSONObject(0).getString("t_video_time"));
    }

    @Test
    public void positionIsNoneOrALocatedPlace() {
        SelectPositionActivity activity = Robolectric.buildActivity(SelectPositionActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.content_rv);
        AMapLocation location = new AMapLocation("test");
        location.setCity("杭州市");
        location.setPoiName("西湖");
        activity.onLocated(location);
        assertEquals(3, ContentTests.count(list));
        click(ContentTests.row(list, 2));
        assertEquals("西湖", shadowOf(activity).getResultIntent().getStringExtra("choose_position"));

        activity = Robolectric.buildActivity(SelectPositionActivity.class).setup().get();
        click(ContentTests.row(activity.findViewById(R.id.content_rv), 0));
        assertEquals(activity.getString(R.string.not_show), shadowOf(activity).getResultIntent().getStringExtra("choose_position"));
    }
}
