package com.velnofen.chengyue.activity;

import static com.velnofen.chengyue.TestBackend.await;
import static com.velnofen.chengyue.TestBackend.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import backend.BackendServer;
import com.alibaba.fastjson.JSONObject;
import com.velnofen.chengyue.R;
import com.velnofen.chengyue.TestBackend;
import com.velnofen.chengyue.base.AppManager;
import com.velnofen.chengyue.bean.ChatUserInfo;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AlipayAccountTest {
    private BackendServer server;

    @Before
    public void setUp() {
        server = TestBackend.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens the screen for the user and waits for the account reply. */
    private AlipayAccountActivity open(int userId, boolean bound) {
        ChatUserInfo user = new ChatUserInfo();
        user.t_id = userId;
        AppManager.getInstance().setUserInfo(user);
        AlipayAccountActivity activity = Robolectric.buildActivity(AlipayAccountActivity.class).setup().get();
        TextView submit = activity.findViewById(R.id.submit_tv);
        await(() -> bound ? !submit.isEnabled() : activity.getString(R.string.finish).equals(submit.getText().toString()));
        return activity;
    }

    private static void fill(AlipayAccountActivity activity, String name, String account) {
        ((EditText) activity.findViewById(R.id.real_name_et)).setText(name);
        ((EditText) activity.findViewById(R.id.alipay_account_et)).setText(account);
    }

    @Test
    public void bindsTheAccountThenShowsItLocked() {
        AlipayAccountActivity activity = open(3, false);
        assertTrue(activity.findViewById(R.id.alipay_account_et).isEnabled());
        fill(activity, " 张三 ", "zhangsan@example.com");
        click(activity.findViewById(R.id.submit_tv));
        await(activity::isFinishing);
        assertEquals(activity.getString(R.string.save_success), ShadowToast.getTextOfLatestToast());
        JSONObject row = server.store.find("accounts", "t_user_id", 3);
        assertEquals("张三", row.getString("t_real_name"));
        assertEquals("zhangsan@example.com", row.getString("t_account_number"));
        assertEquals(0, row.getIntValue("t_type"));

        AlipayAccountActivity again = open(3, true);
        assertEquals("张三", ((EditText) again.findViewById(R.id.real_name_et)).getText().toString());
        assertEquals("zhangsan@example.com", ((EditText) again.findViewById(R.id.alipay_account_et)).getText().toString());
        assertFalse(again.findViewById(R.id.real_name_et).isEnabled());
        assertFalse(again.findViewById(R.id.alipay_account_et).isEnabled());
        assertEquals(View.GONE, again.findViewById(R.id.clear_iv).getVisibility());

        TextView tip = again.findViewById(R.id.wx_content);
        ((Spanned) tip.getText()).getSpans(0, tip.length(), ClickableSpan.class)[0].onClick(tip);
        assertEquals(CommonWebViewActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void missingFieldsAndAnAccountTakenByAnotherUserAreRefused() {
        AlipayAccountActivity activity = open(3, false);
        click(activity.findViewById(R.id.submit_tv));
        assertEquals(activity.getString(R.string.please_input_alipay_name), ShadowToast.getTextOfLatestToast());

        fill(activity, "张三", "zhangsan@example.com");
        click(activity.findViewById(R.id.clear_iv));
        click(activity.findViewById(R.id.submit_tv));
        assertEquals(activity.getString(R.string.please_input_alipay_account), ShadowToast.getTextOfLatestToast());

        fill(activity, "张三", "xiaoyu@example.com");
        click(activity.findViewById(R.id.submit_tv));
        await(() -> "该账号已被其他用户绑定".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertNull(server.store.find("accounts", "t_user_id", 3));
    }
}
