package com.velnofen.chengyue.profile;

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
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import backend.BackendServer;
import com.alibaba.fastjson.JSONObject;
import com.velnofen.chengyue.R;
import com.velnofen.chengyue.TestBackend;
import com.velnofen.chengyue.activity.ApplyCompanyActivity;
import com.velnofen.chengyue.activity.MyActorActivity;
import com.velnofen.chengyue.activity.OpinionActivity;
import com.velnofen.chengyue.activity.PhoneLoginActivity;
import com.velnofen.chengyue.activity.PhoneNaviActivity;
import com.velnofen.chengyue.activity.PhoneXiaomiActivity;
import com.velnofen.chengyue.activity.ReportActivity;
import com.velnofen.chengyue.activity.SetBeautyActivity;
import com.velnofen.chengyue.activity.SettingActivity;
import com.velnofen.chengyue.base.AppManager;
import com.velnofen.chengyue.bean.ChatUserInfo;
import com.velnofen.chengyue.image.UserInfoStore;
import java.io.File;
import java.nio.file.Files;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Feedback, report, studio, settings and guide screens of the signed-in user 3. */
@RunWith(RobolectricTestRunner.class)
public class ProfileFormsTest {
    private BackendServer server;

    @Before
    public void setUp() {
        server = TestBackend.start();
        signIn(3);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void signIn(int userId) {
        ChatUserInfo user = new ChatUserInfo();
        user.t_id = userId;
        AppManager.getInstance().setUserInfo(user);
        UserInfoStore.saveUserInfo(AppManager.getInstance(), user);
    }

    @Test
    public void feedbackIsStoredWithItsScreenshot() throws Exception {
        OpinionActivity opinion = Robolectric.buildActivity(OpinionActivity.class).setup().get();
        click(opinion.findViewById(R.id.submit_tv));
        assertEquals(opinion.getString(R.string.opinion_hint), ShadowToast.getTextOfLatestToast());

        File shot = File.createTempFile("shot", ".png");
        Files.write(shot.toPath(), new byte[]{1});
        click(opinion.findViewById(R.id.upload_iv));
        Intent pick = shadowOf(opinion).getNextStartedActivityForResult().intent;
        shadowOf(opinion).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(shot)));
        LinearLayout evidence = opinion.findViewById(R.id.evidence_ll);
        await(() -> evidence.getChildCount() == 1);
        ((EditText) opinion.findViewById(R.id.input_et)).setText("视频卡顿");
        ((EditText) opinion.findViewById(R.id.mobile_et)).setText("123");
        click(opinion.findViewById(R.id.submit_tv));
        assertEquals(opinion.getString(R.string.wrong_phone_number), ShadowToast.getTextOfLatestToast());
        ((EditText) opinion.findViewById(R.id.mobile_et)).setText("");
        click(opinion.findViewById(R.id.submit_tv));
        await(opinion::isFinishing);
        JSONObject row = server.store.find("feedbacks", "t_user_id", 3);
        assertEquals("视频卡顿", row.getString("t_content"));
        assertTrue(row.getString("t_img_url").startsWith(server.baseUrl() + "files/"));
    }

    @Test
    public void reportNeedsAReasonAndNamesTheUser() {
        ReportActivity report = Robolectric.buildActivity(ReportActivity.class,
                new Intent().putExtra("actor_id", 1)).setup().get();
        click(report.findViewById(R.id.submit_tv));
        assertEquals(report.getString(R.string.report_reason_please), ShadowToast.getTextOfLatestToast());
        click(report.findViewById(R.id.reason_ad_rb));
        click(report.findViewById(R.id.submit_tv));
        await(report::isFinishing);
        JSONObject row = server.store.find("reports", "t_user_id", 3);
        assertEquals(1, row.getIntValue("t_cover_user_id"));
        assertEquals(report.getString(R.string.report_reason_ad), row.getString("t_comment"));
    }

    @Test
    public void studioApplicationWaitsForReviewAndOwnersSeeTheirAnchors() {
        ApplyCompanyActivity apply = Robolectric.buildActivity(ApplyCompanyActivity.class).setup().get();
        ((EditText) apply.findViewById(R.id.company_name_et)).setText("阿杰工作室");
        ((EditText) apply.findViewById(R.id.real_name_et)).setText("王杰");
        ((EditText) apply.findViewById(R.id.phone_et)).setText("13800000003");
        click(apply.findViewById(R.id.submit_tv));
        await(apply::isFinishing);
        JSONObject guild = server.store.find("guilds", "t_admin_id", 3);
        assertEquals("阿杰工作室", guild.getString("t_guild_name"));
        assertEquals(0, guild.getIntValue("t_state"));
        ApplyCompanyActivity again = Robolectric.buildActivity(ApplyCompanyActivity.class).setup().get();
        ((EditText) again.findViewById(R.id.company_name_et)).setText("第二家");
        ((EditText) again.findViewById(R.id.real_name_et)).setText("王杰");
        ((EditText) again.findViewById(R.id.phone_et)).setText("13800000003");
        click(again.findViewById(R.id.submit_tv));
        await(() -> "您已有工作室或已提交申请".equals(ShadowToast.getTextOfLatestToast()));

        signIn(2);
        MyActorActivity anchors = Robolectric.buildActivity(MyActorActivity.class).setup().get();
        RecyclerView list = anchors.findViewById(R.id.content_rv);
        await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("小雨", ((TextView) list.getChildAt(0).findViewById(R.id.nick_tv)).getText().toString());
    }

    @Test
    public void settingsSignOutAndKeepBeautyLevels() {
        SetBeautyActivity beauty = Robolectric.buildActivity(SetBeautyActivity.class).setup().get();
        ((SeekBar) beauty.findViewById(R.id.white_sb)).setProgress(80);
        beauty = Robolectric.buildActivity(SetBeautyActivity.class).setup().get();
        assertEquals(80, ((SeekBar) beauty.findViewById(R.id.white_sb)).getProgress());
        assertEquals(50, ((SeekBar) beauty.findViewById(R.id.smooth_sb)).getProgress());

        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(setting.findViewById(R.id.logout_tv));
        Intent login = shadowOf(AppManager.getInstance()).getNextStartedActivity();
        assertEquals(PhoneLoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(0, AppManager.getInstance().getUserInfo().t_id);
        assertEquals(0, UserInfoStore.getUserInfo(setting).t_id);
        assertTrue(setting.isFinishing());
    }

    @Test
    public void phoneGuideOpensTheChosenBrand() {
        PhoneNaviActivity navi = Robolectric.buildActivity(PhoneNaviActivity.class).setup().get();
        click(navi.findViewById(R.id.phone_xiaomi));
        Intent guide = shadowOf(navi).getNextStartedActivity();
        assertEquals(PhoneXiaomiActivity.class.getName(), guide.getComponent().getClassName());
        PhoneXiaomiActivity xiaomi = Robolectric.buildActivity(PhoneXiaomiActivity.class, guide).setup().get();
        assertEquals(xiaomi.getString(R.string.phone_xiaomi_guide),
                ((TextView) xiaomi.findViewById(R.id.guide_tv)).getText().toString());
    }
}
