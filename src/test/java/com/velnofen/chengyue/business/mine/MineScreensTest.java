package com.velnofen.chengyue.business.mine;

import static com.velnofen.chengyue.TestBackend.await;
import static com.velnofen.chengyue.TestBackend.click;
import static com.velnofen.chengyue.business.MineTesting.rows;
import static com.velnofen.chengyue.business.MineTesting.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import backend.BackendServer;
import com.alibaba.fastjson.JSONObject;
import com.lzt.flowviews.view.FlowView;
import com.velnofen.chengyue.R;
import com.velnofen.chengyue.TestBackend;
import com.velnofen.chengyue.bean.KeyValueBean;
import com.velnofen.chengyue.business.MineTesting;
import com.velnofen.chengyue.business.mine.activity.BeginnerGuideActivity;
import com.velnofen.chengyue.business.mine.activity.LabelChooserActivity;
import com.velnofen.chengyue.business.mine.activity.MyVerifiedActivity;
import com.velnofen.chengyue.business.mine.activity.PromotionPosterActivity;
import com.velnofen.chengyue.business.mine.activity.PromotionQuotationsActivity;
import com.velnofen.chengyue.constants.ResourcePaths;
import com.velnofen.chengyue.dialog.ShareActivity;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Browse history, label choice, promotion poster and quotations, and the static mine pages. */
@RunWith(RobolectricTestRunner.class)
public class MineScreensTest {
    private BackendServer server;

    @Before
    public void setUp() {
        server = TestBackend.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private String shareLink(int userId) {
        return server.baseUrl() + "share/invite.html?inviteCode=" + server.store.user(userId).getString("t_idcard") + "&type=1";
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void browsedUsersListNewestFirstAndFollowFromTheRow() {
        signIn(server, 3);
        MyBrowedFragment browsed = new MyBrowedFragment();
        MineTesting.host(browsed);
        RecyclerView list = browsed.getView().findViewById(R.id.content_rv);
        assertEquals(Arrays.asList("晴晴", "小雨"), rows(list, 2, R.id.nick_tv));
        View qingqing = list.getChildAt(0).findViewById(R.id.attention_tv);
        assertTrue(list.getChildAt(1).findViewById(R.id.attention_tv).isSelected());
        assertTrue(!qingqing.isSelected());
        assertEquals(View.GONE, browsed.getView().findViewById(R.id.no_data_layout).getVisibility());

        qingqing.performClick();
        await(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, server.store.findAll("follows", "t_user_id", 3).size());
        assertEquals(Arrays.asList("晴晴", "小雨"), rows(list, 2, R.id.nick_tv));
        assertTrue(list.getChildAt(0).findViewById(R.id.attention_tv).isSelected());

        signIn(server, 2);
        MyBrowedFragment none = new MyBrowedFragment();
        MineTesting.host(none);
        View empty = none.getView().findViewById(R.id.no_data_layout);
        await(() -> empty.getVisibility() == View.VISIBLE);
    }

    @Test
    public void labelChooserReturnsAtMostFiveDictionaryLabels() {
        signIn(server, 3);
        for (String name : new String[]{"书店", "公园", "海边", "影院"}) {
            JSONObject label = new JSONObject();
            label.put("t_dict_key", "often_go_to_place");
            label.put("t_dict_name", name);
            server.store.insert("dictionary", label);
        }
        Activity caller = Robolectric.buildActivity(MineTesting.Host.class).setup().get();
        List<String> chosen = new ArrayList<>();
        LabelChooserActivity.choosePlace(caller, result -> {
            for (KeyValueBean bean : result) {
                chosen.add(bean.t_dict_name);
            }
        });
        Intent intent = shadowOf(caller).getNextStartedActivityForResult().intent;
        LabelChooserActivity chooser = Robolectric.buildActivity(LabelChooserActivity.class, intent).setup().get();
        assertEquals("常去的场所", chooser.getTitle().toString());
        FlowView labels = chooser.findViewById(R.id.label_fv);
        await(() -> labels.getChildCount() == 6);

        click(chooser.findViewById(R.id.right_text));
        assertEquals("请选择标签", ShadowToast.getTextOfLatestToast());
        for (int i = 0; i < 6; i++) {
            labels.getChildAt(i).performClick();
        }
        assertEquals("最多选择5个标签", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList(0, 1, 2, 3, 4), labels.getSelecteds());
        click(chooser.findViewById(R.id.right_text));
        assertEquals(Arrays.asList("咖啡馆", "健身房", "书店", "公园", "海边"), chosen);
        assertTrue(chooser.isFinishing());
    }

    @Test
    public void posterShowsTheInviteCodeAndSharesTheLinkQrCode() {
        signIn(server, 4);
        PromotionPosterActivity poster = Robolectric.buildActivity(PromotionPosterActivity.class).setup().get();
        TextView invite = poster.findViewById(R.id.invite_id_tv);
        await(() -> "10004".equals(invite.getText().toString()));
        await(() -> shareLink(4).equals(PreferenceManager.getDefaultSharedPreferences(poster).getString("PosterUrl", null)));
        assertNotNull(((BitmapDrawable) ((ImageView) poster.findViewById(R.id.code_iv)).getDrawable()).getBitmap());

        click(poster.findViewById(R.id.share_tv));
        Intent share = shadowOf(poster).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertTrue(new File(ResourcePaths.shareDir + "poster.png").isFile());
    }

    @Test
    public void quotationsListCopyAndShareWithTheLinkQrCode() {
        signIn(server, 4);
        PromotionQuotationsActivity quotations = Robolectric.buildActivity(PromotionQuotationsActivity.class).setup().get();
        RecyclerView list = quotations.findViewById(R.id.content_rv);
        assertEquals(Arrays.asList("一起视频聊天吧", "来这里，遇见有趣的人"), rows(list, 2, R.id.content_tv));
        await(() -> shareLink(4).equals(PreferenceManager.getDefaultSharedPreferences(quotations).getString("QuotationsUrl", null)));
        rows(list, 2, R.id.content_tv);
        assertNotNull(((ImageView) list.getChildAt(0).findViewById(R.id.code_iv)).getDrawable());

        click(list.getChildAt(1).findViewById(R.id.copy_tv));
        assertEquals(quotations.getString(R.string.copy_success), ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) quotations.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("来这里，遇见有趣的人", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        click(list.getChildAt(0).findViewById(R.id.share_tv));
        assertEquals(ShareActivity.class.getName(), shadowOf(quotations).getNextStartedActivity().getComponent().getClassName());
        assertTrue(new File(ResourcePaths.shareDir + "quotation.png").isFile());
    }

    @Test
    public void guideAndVerifiedPagesOpenWithTheirTitles() {
        signIn(server, 1);
        BeginnerGuideActivity guide = Robolectric.buildActivity(BeginnerGuideActivity.class).setup().get();
        assertEquals(guide.getString(R.string.beginner_guide), text(guide.findViewById(R.id.title_tv)));

        MyVerifiedActivity.start(guide, "小雨", "330101199901011234");
        Intent intent = shadowOf(guide).getNextStartedActivity();
        MyVerifiedActivity verified = Robolectric.buildActivity(MyVerifiedActivity.class, intent).setup().get();
        assertEquals("已认证", text(verified.findViewById(R.id.title_tv)));
    }
}
