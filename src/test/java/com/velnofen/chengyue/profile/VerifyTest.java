package com.velnofen.chengyue.profile;

import static com.velnofen.chengyue.TestBackend.await;
import static com.velnofen.chengyue.TestBackend.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import backend.BackendServer;
import com.alibaba.fastjson.JSONObject;
import com.velnofen.chengyue.R;
import com.velnofen.chengyue.TestBackend;
import com.velnofen.chengyue.activity.ActorVerifyingActivity;
import com.velnofen.chengyue.activity.ApplyActorActivity;
import com.velnofen.chengyue.activity.CommitActorApplyActivity;
import com.velnofen.chengyue.base.AppManager;
import com.velnofen.chengyue.bean.ChatUserInfo;
import com.velnofen.chengyue.business.mine.activity.ApplyVerifyActivity;
import com.yalantis.ucrop.UCrop;
import java.io.File;
import java.nio.file.Files;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Anchor application and real-name verification by the signed-in user 3. */
@RunWith(RobolectricTestRunner.class)
public class VerifyTest {
    private BackendServer server;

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

    private static File photo() throws Exception {
        File file = File.createTempFile("photo", ".jpg");
        Files.write(file.toPath(), new byte[]{7, 7, 7});
        return file;
    }

    @Test
    public void selfieIsUploadedAndTheApplicationAwaitsReview() throws Exception {
        ApplyActorActivity apply = Robolectric.buildActivity(ApplyActorActivity.class).setup().get();
        click(apply.findViewById(R.id.submit_now_tv));
        assertEquals(apply.getString(R.string.id_card_picture_not_choose), ShadowToast.getTextOfLatestToast());
        File selfie = photo();
        apply.onActivityResult(1024, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, Uri.fromFile(selfie)));
        click(apply.findViewById(R.id.submit_now_tv));
        Intent commit = shadowOf(apply).getNextStartedActivity();
        assertEquals(selfie.getPath(), commit.getStringExtra("selfie_path"));
        assertTrue(apply.isFinishing());
        shadowOf(apply).clearNextStartedActivities();

        CommitActorApplyActivity committing = Robolectric.buildActivity(CommitActorApplyActivity.class, commit).setup().get();
        click(committing.findViewById(R.id.submit_tv));
        await(() -> shadowOf(committing).peekNextStartedActivity() != null);
        assertEquals(ActorVerifyingActivity.class.getName(),
                shadowOf(committing).getNextStartedActivity().getComponent().getClassName());
        JSONObject row = server.store.find("actorApplies", "t_user_id", 3);
        assertEquals(0, row.getIntValue("t_certification_type"));
        assertTrue(row.getString("t_user_photo").startsWith(server.baseUrl() + "files/"));

        CommitActorApplyActivity again = Robolectric.buildActivity(CommitActorApplyActivity.class, commit).setup().get();
        click(again.findViewById(R.id.submit_tv));
        await(() -> "认证审核中，请耐心等待".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, server.store.findAll("actorApplies", "t_user_id", 3).size());
    }

    @Test
    public void realNameNeedsAPhotoAndIsStoredForReview() throws Exception {
        ApplyVerifyActivity verify = Robolectric.buildActivity(ApplyVerifyActivity.class).setup().get();
        click(verify.findViewById(R.id.submit_now_tv));
        assertEquals(verify.getString(R.string.verify_photo_please), ShadowToast.getTextOfLatestToast());

        click(verify.findViewById(R.id.head_img_iv));
        Intent pick = shadowOf(verify).getNextStartedActivityForResult().intent;
        shadowOf(verify).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo())));
        ((EditText) verify.findViewById(R.id.real_name_et)).setText("王杰");
        click(verify.findViewById(R.id.submit_now_tv));
        assertEquals(verify.getString(R.string.verify_id_card), ShadowToast.getTextOfLatestToast());
        ((EditText) verify.findViewById(R.id.id_card_et)).setText("330102199001011234");
        ((EditText) verify.findViewById(R.id.we_chat_et)).setText("jie_w");
        click(verify.findViewById(R.id.submit_now_tv));
        await(verify::isFinishing);
        JSONObject row = server.store.find("realNames", "t_user_id", 3);
        assertEquals("330102199001011234", row.getString("t_id_card"));
        assertEquals(0, row.getIntValue("t_state"));
        assertTrue(row.getString("t_user_photo").startsWith(server.baseUrl() + "files/"));
    }
}
