package com.velnofen.chengyue.profile;

import static com.velnofen.chengyue.TestBackend.await;
import static com.velnofen.chengyue.TestBackend.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import backend.BackendServer;
import com.alibaba.fastjson.JSONObject;
import com.velnofen.chengyue.R;
import com.velnofen.chengyue.TestBackend;
import com.velnofen.chengyue.activity.ModifyTwoActivity;
import com.velnofen.chengyue.activity.ModifyUserInfoActivity;
import com.velnofen.chengyue.base.AppManager;
import com.velnofen.chengyue.bean.ChatUserInfo;
import com.yalantis.ucrop.UCrop;
import com.zhy.http.okhttp.OkHttpUtils;
import java.io.File;
import java.nio.file.Files;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Editing the signed-in anchor's (user 1) profile and covers against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ProfileEditTest {
    private BackendServer server;
    private JSONObject user;

    @Before
    public void setUp() {
        server = TestBackend.start();
        user = server.store.user(1);
        String[][] fields = {{"t_weixin", "rain01"}, {"t_height", "165"}, {"t_weight", "48"}, {"t_constellation", "白羊座"},
                {"lable", "会聊天,"}, {"t_character", "开朗"}, {"t_blood_group", "A型"}, {"t_often_go_to_place", "咖啡馆"},
                {"t_emotion", "单身"}};
        for (String[] field : fields) {
            user.put(field[0], field[1]);
        }
        ChatUserInfo info = new ChatUserInfo();
        info.t_id = 1;
        info.t_role = 1;
        info.headUrl = "head.png";
        AppManager.getInstance().setUserInfo(info);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private ModifyUserInfoActivity open() {
        ModifyUserInfoActivity activity = Robolectric.buildActivity(ModifyUserInfoActivity.class).setup().get();
        TextView nick = activity.findViewById(R.id.nick_tv);
        await(() -> "小雨".equals(nick.getText().toString())
                && OkHttpUtils.getOkHttpClient().dispatcher().runningCallsCount() == 0);
        return activity;
    }

    private RecyclerView covers(Activity activity) {
        RecyclerView rv = activity.findViewById(R.id.evidence_rv);
        rv.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 2000, 400);
        return rv;
    }

    private void tapCover(Activity activity, int position, int action) {
        click(covers(activity).findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.content_fl));
        click(ShadowDialog.getLatestDialog().findViewById(action));
    }

    @Test
    public void nickEditedOnItsOwnScreenIsSaved() {
        ModifyUserInfoActivity activity = open();
        assertEquals("rain01", ((TextView) activity.findViewById(R.id.we_chat_tv)).getText().toString());
        click(activity.findViewById(R.id.nick_rl));
        Intent edit = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(0, edit.getIntExtra("modify_two", -1));

        ModifyTwoActivity two = Robolectric.buildActivity(ModifyTwoActivity.class, edit).setup().get();
        EditText input = two.findViewById(R.id.input_et);
        assertEquals("小雨", input.getText().toString());
        assertEquals("2/10", ((TextView) two.findViewById(R.id.count_tv)).getText().toString());
        click(two.findViewById(R.id.clear_iv));
        click(two.findViewById(R.id.finish_tv));
        assertEquals(two.getString(R.string.please_input_nick_des), ShadowToast.getTextOfLatestToast());
        input.setText("小雨点");
        click(two.findViewById(R.id.right_text));
        assertEquals(Activity.RESULT_OK, shadowOf(two).getResultCode());

        shadowOf(activity).receiveResult(edit, Activity.RESULT_OK, shadowOf(two).getResultIntent());
        click(activity.findViewById(R.id.submit_tv));
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.ok) != null);
        assertEquals("小雨点", user.getString("t_nickName"));
        assertEquals("会聊天,", user.getString("lable"));
        assertEquals(48.0, user.getDoubleValue("t_weight"), 0);
        Dialog done = ShadowDialog.getLatestDialog();
        click(done.findViewById(R.id.ok));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void signatureIsEditedInTheLongField() {
        Intent edit = new Intent().putExtra("modify_two", 2).putExtra("modify_content", "hi");
        ModifyTwoActivity two = Robolectric.buildActivity(ModifyTwoActivity.class, edit).setup().get();
        assertEquals(View.GONE, two.findViewById(R.id.two1).getVisibility());
        assertEquals("2/50", ((TextView) two.findViewById(R.id.count_tv2)).getText().toString());
        ((EditText) two.findViewById(R.id.input_et2)).setText("今天也要开心");
        click(two.findViewById(R.id.finish_tv));
        assertEquals("今天也要开心", shadowOf(two).getResultIntent().getStringExtra("modify_content"));
    }

    @Test
    public void coversAreAddedMadeMainAndDeleted() throws Exception {
        ModifyUserInfoActivity activity = open();
        assertEquals(3, covers(activity).getAdapter().getItemCount());

        File crop = File.createTempFile("cover", ".png");
        Files.write(crop.toPath(), new byte[]{1, 2, 3});
        Intent cropped = new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, Uri.fromFile(crop));
        activity.onActivityResult(12, Activity.RESULT_OK, cropped);
        await(() -> server.store.findAll("covers", "t_user_id", 1).size() == 3);
        JSONObject added = server.store.find("covers", "t_id", 3);
        assertTrue(added.getString("t_img_url").startsWith(server.baseUrl() + "files/"));
        assertEquals(1, added.getIntValue("t_first"));
        await(() -> covers(activity).getAdapter().getItemCount() == 4);

        tapCover(activity, 1, R.id.delete_tv);
        assertEquals(activity.getString(R.string.can_not_delete_main), ShadowToast.getTextOfLatestToast());
        tapCover(activity, 3, R.id.set_tv);
        await(() -> server.store.find("covers", "t_id", 3).getIntValue("t_first") == 0);
        assertEquals(1, server.store.find("covers", "t_id", 1).getIntValue("t_first"));
        tapCover(activity, 1, R.id.delete_tv);
        await(() -> server.store.find("covers", "t_id", 1) == null);
        await(() -> covers(activity).getAdapter().getItemCount() == 3);
    }

    @Test
    public void anchorWithoutCoversOrWeChatCannotSubmit() {
        user.remove("t_weixin");
        server.store.table("covers").clear();
        ModifyUserInfoActivity activity = open();
        click(activity.findViewById(R.id.submit_tv));
        assertEquals(activity.getString(R.string.please_input_we_chat), ShadowToast.getTextOfLatestToast());
        ((TextView) activity.findViewById(R.id.we_chat_tv)).setText("rain02");
        click(activity.findViewById(R.id.submit_tv));
        assertEquals(activity.getString(R.string.actor_at_least_upload_one), ShadowToast.getTextOfLatestToast());
        assertEquals("小雨", user.getString("t_nickName"));
    }
}
