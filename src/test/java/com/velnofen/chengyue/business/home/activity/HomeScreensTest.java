package com.velnofen.chengyue.business.home.activity;

import static com.velnofen.chengyue.TestBackend.await;
import static com.velnofen.chengyue.TestBackend.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import backend.BackendServer;
import com.alibaba.fastjson.JSONObject;
import com.lzt.flowviews.view.FlowView;
import com.velnofen.chengyue.R;
import com.velnofen.chengyue.TestBackend;
import com.velnofen.chengyue.base.AppManager;
import com.velnofen.chengyue.bean.ChatUserInfo;
import com.velnofen.chengyue.bean.KeyValueBean;
import com.velnofen.chengyue.view.TagEditTextView;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The home tab's plain screens, as their openers start them, against the stand-in; user 3 is signed in. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest {
    private BackendServer server;
    private final List<KeyValueBean> picked = new ArrayList<>();

    @Before
    public void setUp() {
        server = TestBackend.start();
        ChatUserInfo user = new ChatUserInfo();
        user.t_id = 3;
        AppManager.getInstance().setUserInfo(user);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    static View row(RecyclerView list, int position, int id) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void backgroundMusicIsDownloadedAndHandedBack() throws Exception {
        server.store.find("dictionary", "t_dict_name", "星空").put("t_dict_file_url", server.baseUrl() + "files/none.wav");
        BgMusicActivity activity = Robolectric.buildActivity(BgMusicActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.content_rv);
        await(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("30s", ((TextView) row(list, 0, R.id.duration_tv)).getText().toString());

        click(row(list, 2, R.id.use_tv));
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals(activity.getString(R.string.download_failure), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        click(row(list, 0, R.id.use_tv));
        await(activity::isFinishing);
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("清晨", result.getStringExtra("fileName"));
        byte[] music = Files.readAllBytes(new File(result.getStringExtra("filePath")).toPath());
        assertEquals(44 + 8000 * 30, music.length);
        assertEquals("RIFF", new String(music, 0, 4, "US-ASCII"));
    }

    /** Starts the picker as its opener does and confirms: first with nothing picked, then the given chip. */
    private void pick(Class<? extends Activity> screen, int confirmId, int chip) {
        Activity opener = Robolectric.buildActivity(Activity.class).setup().get();
        if (screen == SelectTopicActivity.class) {
            SelectTopicActivity.start(opener, picked::add);
        } else {
            SelectKeywordActivity.start(opener, picked::add);
        }
        Activity activity = Robolectric.buildActivity(screen, shadowOf(opener).getNextStartedActivity()).setup().get();
        FlowView chips = activity.findViewById(R.id.topic_fv);
        await(() -> chips.getChildCount() > chip);
        click(activity.findViewById(confirmId));
        assertFalse(activity.isFinishing());
        click(chips.getChildAt(chip));
        click(activity.findViewById(confirmId));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void topicAndKeywordPickersReportThePickedDictionaryEntry() {
        pick(SelectTopicActivity.class, R.id.confirm_topic_tv, 1);
        pick(SelectKeywordActivity.class, R.id.confirm_tv, 2);
        assertEquals(2, picked.size());
        assertEquals("晒晒今天的穿搭", picked.get(0).t_dict_name);
        assertEquals("lable_dynamic", picked.get(0).t_dict_key);
        assertEquals("心情", picked.get(1).t_dict_name);
    }

    @Test
    public void topicPageListsTheFollowedUsersNewestFirst() {
        JSONObject follow = new JSONObject();
        follow.put("t_user_id", 3);
        follow.put("t_cover_user_id", 2);
        follow.put("t_create_time", 1800000000);
        server.store.insert("follows", follow);
        TopicActivity activity = Robolectric.buildActivity(TopicActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.content_rv);
        await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("晴晴", ((TextView) row(list, 0, R.id.topic_tv)).getText().toString());
        assertEquals("小雨", ((TextView) row(list, 1, R.id.topic_tv)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.empty_tv).getVisibility());
    }

    @Test
    public void recordedVoiceIsUploadedAndPostedAsAVoiceDynamic() throws Exception {
        shadowOf(AppManager.getInstance()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        RecordAudioHomeActivity activity = Robolectric.buildActivity(RecordAudioHomeActivity.class).setup().get();
        click(activity.findViewById(R.id.post_tv));
        assertEquals("请先添加音频", ShadowToast.getTextOfLatestToast());

        click(activity.findViewById(R.id.post_rl));
        Intent record = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(RecordDialogActivity.class.getName(), record.getComponent().getClassName());
        File voice = File.createTempFile("audio", ".mp3");
        shadowOf(activity).receiveResult(record, Activity.RESULT_OK,
                new Intent().putExtra("filePath", voice.getPath()).putExtra("recordDuration", "31500"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.audio_fl).getVisibility());
        assertEquals("31S", ((TextView) activity.findViewById(R.id.duration_tv)).getText().toString());
        voice.delete();
        click(activity.findViewById(R.id.post_tv));
        Dialog loading = ShadowDialog.getLatestDialog();
        await(() -> !loading.isShowing());
        assertFalse(activity.isFinishing());
        Files.write(voice.toPath(), new byte[]{7, 7, 7});

        ((TagEditTextView) activity.findViewById(R.id.topic_ev)).setText("听听我的声音");
        click(activity.findViewById(R.id.post_tv));
        await(activity::isFinishing);
        JSONObject dynamic = server.store.find("dynamics", "t_user_id", 3);
        assertEquals("听听我的声音", dynamic.getString("t_content"));
        assertEquals(2, dynamic.getIntValue("t_file_type"));
        JSONObject file = dynamic.getJSONArray("dynamicFiles").getJSONObject(0);
        assertEquals("31", file.getString("t_video_time"));
        assertTrue(file.getString("t_file_url").contains("/audio/") && file.getString("t_file_url").endsWith(voice.getName()));
        assertEquals(activity.getString(R.string.post_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void voicePreviewStopsWhenTheScreenCloses() throws Exception {
        shadowOf(AppManager.getInstance()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<RecordAudioHomeActivity> controller = Robolectric.buildActivity(RecordAudioHomeActivity.class).setup();
        RecordAudioHomeActivity activity = controller.get();
        click(activity.findViewById(R.id.post_rl));
        File voice = File.createTempFile("audio", ".mp3");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice.getPath()), new ShadowMediaPlayer.MediaInfo(5000, 0));
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("filePath", voice.getPath()).putExtra("recordDuration", "5000"));
        click(activity.findViewById(R.id.play_iv));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        TextView left = activity.findViewById(R.id.duration_tv);
        assertEquals("3S", left.getText().toString());

        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("3S", left.getText().toString());
        voice.delete();
    }
}
