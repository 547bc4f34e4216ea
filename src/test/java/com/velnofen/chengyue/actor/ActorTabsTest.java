package com.velnofen.chengyue.actor;

import static com.velnofen.chengyue.TestBackend.await;
import static com.velnofen.chengyue.TestBackend.click;
import static com.velnofen.chengyue.actor.ActorProfileTest.open;
import static com.velnofen.chengyue.actor.ActorProfileTest.started;
import static com.velnofen.chengyue.actor.ActorProfileTest.tapRow;
import static com.velnofen.chengyue.actor.ActorProfileTest.text;
import static com.velnofen.chengyue.business.MineTesting.signIn;
import static com.velnofen.chengyue.business.home.activity.RecordDialogActivityTest.feedMicrophone;
import static com.velnofen.chengyue.business.home.activity.RecordDialogActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.BackendServer;
import com.alibaba.fastjson.JSONObject;
import com.velnofen.chengyue.R;
import com.velnofen.chengyue.TestBackend;
import com.velnofen.chengyue.activity.GiftPackActivity;
import com.velnofen.chengyue.business.home.activity.ActorActivity;
import com.velnofen.chengyue.business.home.activity.RecordDialogActivity;
import com.velnofen.chengyue.business.mine.activity.MyProtectActivity;
import com.velnofen.chengyue.business.mine.activity.WhoSawTaActivity;
import com.velnofen.chengyue.util.AudioRecorder;
import java.time.Duration;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** The profile's tabs (data with the voice intro, dynamics, videos, guards) and the own guard list. */
@RunWith(RobolectricTestRunner.class)
public class ActorTabsTest {
    private BackendServer server;
    private JSONObject anchor;

    @Before
    public void setUp() {
        server = TestBackend.start();
        anchor = server.store.user(1);
    }

    @After
    public void tearDown() {
        server.stop();
        ShadowAudioRecord.clearSource();
        AudioRecorder.reset();
    }

    private static int count(Activity screen, int listId) {
        RecyclerView list = screen.findViewById(listId);
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    private static int visibility(Activity screen, int id) {
        return screen.findViewById(id).getVisibility();
    }

    private void voice(String url, int status) {
        anchor.put("t_voice_url", url);
        anchor.put("t_voice_time", "15");
        anchor.put("t_voice_status", status);
    }

    @Test
    public void dataTabShowsLabelsGiftsViewersAndTheVoice() {
        anchor.put("lable", "会聊天,爱倾听,");
        anchor.put("t_height", 165);
        voice(server.baseUrl() + "files/voice.aac", 1);
        signIn(server, 3);
        ActorActivity screen = open(1);
        await(() -> "收到的礼物(3)".equals(text(screen, R.id.actor_actor_receive_gift_tv)));
        assertEquals(2, ((ViewGroup) screen.findViewById(R.id.actor_ability_fv)).getChildCount());
        assertEquals(String.format(screen.getString(R.string.high_des), "165"), text(screen, R.id.actor_height_tv));
        assertEquals(2, count(screen, R.id.gift_rv));
        assertEquals(View.VISIBLE, visibility(screen, R.id.no_send_gift_tv));
        assertEquals(2, count(screen, R.id.who_saw_rv));
        assertEquals(View.VISIBLE, visibility(screen, R.id.audio_fl));
        assertEquals(View.GONE, visibility(screen, R.id.close_iv));
        assertEquals("15S", text(screen, R.id.duration_tv));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(anchor.getString("t_voice_url")), new ShadowMediaPlayer.MediaInfo(15000, 0));
        click(screen.findViewById(R.id.play_iv));
        assertTrue(screen.findViewById(R.id.play_iv).isSelected());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("12S", text(screen, R.id.duration_tv));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(13));
        assertEquals("15S", text(screen, R.id.duration_tv));
        assertFalse(screen.findViewById(R.id.play_iv).isSelected());

        click(screen.findViewById(R.id.gift_arrow_iv));
        Intent pack = started(screen, GiftPackActivity.class);
        assertEquals(1, pack.getIntExtra("actor_id", 0));
        assertEquals(0, pack.getIntExtra("index", -1));
        Robolectric.buildActivity(GiftPackActivity.class, pack).setup();
        click(screen.findViewById(R.id.arrow_who_saw_iv));
        Robolectric.buildActivity(WhoSawTaActivity.class, started(screen, WhoSawTaActivity.class)).setup();

        voice(server.baseUrl() + "files/voice.aac", 0);
        ActorActivity reviewing = open(1);
        await(() -> reviewing.findViewById(R.id.voice_audit).getVisibility() == View.VISIBLE);
        voice("", 0);
        ActorActivity none = open(1);
        await(() -> none.findViewById(R.id.voice_no).getVisibility() == View.VISIBLE);
    }

    @Test
    public void ownVoiceIsRecordedUploadedSubmittedAndDeleted() throws Exception {
        feedMicrophone();
        signIn(server, 1);
        ActorActivity own = open(null);
        await(() -> own.findViewById(R.id.cover_iv).getVisibility() == View.VISIBLE);
        click(own.findViewById(R.id.cover_iv));
        Intent record = shadowOf(own).getNextStartedActivityForResult().intent;
        assertEquals(RecordDialogActivity.class.getName(), record.getComponent().getClassName());
        // A first take, left by tapping outside the sheet: its onDestroy stops the recorder.
        ActivityController<RecordDialogActivity> dropped = Robolectric.buildActivity(RecordDialogActivity.class, record).setup();
        click(dropped.get().findViewById(R.id.record_fl));
        waitFor(() -> "179S".equals(text(dropped.get(), R.id.record_time_tv)));
        click(dropped.get().findViewById(R.id.record_rl));
        dropped.pause().stop().destroy();

        click(own.findViewById(R.id.cover_iv));
        record = shadowOf(own).getNextStartedActivityForResult().intent;
        RecordDialogActivity sheet = Robolectric.buildActivity(RecordDialogActivity.class, record).setup().get();
        click(sheet.findViewById(R.id.record_fl));
        assertEquals("录音中", text(sheet, R.id.record_state_tv));
        waitFor(() -> "150S".equals(text(sheet, R.id.record_time_tv)));
        click(sheet.findViewById(R.id.record_fl));
        click(sheet.findViewById(R.id.record_ok));
        waitFor(() -> sheet.findViewById(R.id.audio_fl).getVisibility() == View.VISIBLE);
        click(sheet.findViewById(R.id.voice_ok));
        shadowOf(own).receiveResult(record, Activity.RESULT_OK, shadowOf(sheet).getResultIntent());
        await(() -> own.findViewById(R.id.voice_audit).getVisibility() == View.VISIBLE);
        assertEquals("提交成功，请等待审核", ShadowToast.getTextOfLatestToast());
        assertTrue(anchor.getString("t_voice_url").contains("/files/"));
        assertEquals("30", anchor.getString("t_voice_time"));
        assertEquals(0, anchor.getIntValue("t_voice_status"));

        anchor.put("t_voice_status", 1);
        ActorActivity approved = open(null);
        await(() -> approved.findViewById(R.id.close_iv).getVisibility() == View.VISIBLE);
        click(approved.findViewById(R.id.close_iv));
        await(() -> approved.findViewById(R.id.cover_iv).getVisibility() == View.VISIBLE);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals("", anchor.getString("t_voice_url"));
    }

    @Test
    public void dynamicsAndVideosTabsListTheUsersOwn() {
        for (int author = 1; author <= 2; author++) {
            JSONObject dynamic = new JSONObject();
            dynamic.put("t_user_id", author);
            dynamic.put("t_content", "动态" + author);
            dynamic.put("t_create_time", 1700000000 + author);
            server.store.insert("dynamics", dynamic);
        }
        signIn(server, 3);
        ActorActivity screen = open(1);
        assertEquals("动态(1)", text(screen, R.id.dynamic_rb));
        click(screen.findViewById(R.id.dynamic_rb));
        await(() -> count(screen, R.id.home_list_rv) == 1);
        RecyclerView dynamics = screen.findViewById(R.id.home_list_rv);
        tapRow(dynamics, 0);
        click(dynamics.getLayoutManager().findViewByPosition(0).findViewById(R.id.heart_ll));
        await(() -> server.store.find("praises", "t_user_id", 3) != null);
        assertEquals(server.store.find("dynamics", "t_user_id", 1).getIntValue("t_id"),
                server.store.find("praises", "t_user_id", 3).getIntValue("t_dynamic_id"));

        click(screen.findViewById(R.id.video_rb));
        await(() -> count(screen, R.id.video_rv) == 1);
        assertEquals(View.GONE, visibility(screen, R.id.no_video_tv));
        ActorActivity noVideos = open(2);
        click(noVideos.findViewById(R.id.video_rb));
        await(() -> noVideos.findViewById(R.id.no_video_tv).getVisibility() == View.VISIBLE);
    }

    private void guard(int userId, int count) {
        JSONObject protect = new JSONObject();
        protect.put("t_user_id", userId);
        protect.put("t_cover_user_id", 1);
        protect.put("count", count);
        server.store.insert("protects", protect);
    }

    @Test
    public void myGuardsRankByCountAndOpenTheGuard() {
        guard(2, 3);
        guard(3, 5);
        guard(4, 1);
        guard(5, 2);
        signIn(server, 1);
        MyProtectActivity screen = Robolectric.buildActivity(MyProtectActivity.class).setup().get();
        assertEquals(screen.getString(R.string.protect_mine), screen.getTitle().toString());
        await(() -> "阿杰".equals(text(screen, R.id.rank_top1_tv)));
        assertEquals("守护符：5", text(screen, R.id.actor_protect1_count_tv));
        assertEquals("晴晴", text(screen, R.id.rank_top2_tv));
        assertEquals("违规用户", text(screen, R.id.rank_top3_tv));
        RecyclerView rest = screen.findViewById(R.id.content_rv);
        assertEquals(1, rest.getAdapter().getItemCount());
        click(screen.findViewById(R.id.rank_top1_tv));
        assertEquals(3, started(screen, ActorActivity.class).getIntExtra("actor_id", 0));
        tapRow(rest, 0);
        assertEquals("第4名", ((TextView) rest.getChildAt(0).findViewById(R.id.number_tv)).getText().toString());
        assertEquals(4, started(screen, ActorActivity.class).getIntExtra("actor_id", 0));
    }
}
