package com.velnofen.chengyue.dialog;

import static com.velnofen.chengyue.TestBackend.await;
import static com.velnofen.chengyue.TestBackend.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import backend.BackendServer;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    private BackendServer server;
    private Activity activity;

    @Before
    public void setUp() {
        server = TestBackend.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void signIn(int userId, int vip) {
        ChatUserInfo user = new ChatUserInfo();
        user.t_id = userId;
        user.t_is_vip = vip;
        AppManager.getInstance().setUserInfo(user);
    }

    @Test
    public void vipTipStopsOnlyUsersWithoutVipAndLeadsToTheVipPage() {
        signIn(3, 0);
        assertFalse(TipDialog.showVipTip(activity, "Vip用户才能查看哦"));
        assertEquals(null, ShadowDialog.getLatestDialog());

        signIn(3, 1);
        assertTrue(TipDialog.showVipTip(activity, "Vip用户才能查看哦"));
        TipDialog tip = (TipDialog) ShadowDialog.getLatestDialog();
        click(tip.findViewById(R.id.ok));
        Intent vip = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.velnofen.chengyue.activity.ChargeVipActivity", vip.getComponent().getClassName());
        assertFalse(vip.getBooleanExtra("charge", true));
        assertFalse(tip.isShowing());
    }

    @Test
    public void protectMovesTheGoldOrSaysItIsShort() {
        signIn(3, 1);
        ProtectDialog protect = new ProtectDialog(activity, R.style.HelpDialog, 1);
        protect.show();
        click(protect.findViewById(R.id.ok));
        await(() -> !protect.isShowing());
        assertTrue(protect.isProtectSuccess());
        assertEquals(400, server.store.user(3).getIntValue("t_gold"));
        assertEquals(300, server.store.user(1).getIntValue("t_gold"));
        assertEquals(1, server.store.find("protects", "t_user_id", 3).getIntValue("count"));

        signIn(2, 1);
        ProtectDialog shortOfGold = new ProtectDialog(activity, R.style.HelpDialog, 1);
        shortOfGold.show();
        click(shortOfGold.findViewById(R.id.ok));
        await(() -> "金币不足".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(shortOfGold.isProtectSuccess());
        assertEquals(50, server.store.user(2).getIntValue("t_gold"));
    }
}
