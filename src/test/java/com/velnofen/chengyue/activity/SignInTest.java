package com.velnofen.chengyue.activity;

import static com.velnofen.chengyue.TestBackend.await;
import static com.velnofen.chengyue.TestBackend.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import backend.BackendServer;
import cn.jpush.im.android.api.JMessageClient;
import com.alibaba.fastjson.JSONObject;
import com.velnofen.chengyue.R;
import com.velnofen.chengyue.TestBackend;
import com.velnofen.chengyue.base.AppManager;
import com.velnofen.chengyue.bean.ChatUserInfo;
import com.velnofen.chengyue.image.UserInfoStore;
import com.velnofen.chengyue.jpush.HeytapPushCallback;
import com.velnofen.chengyue.socket.ConnectService;
import com.velnofen.chengyue.socket.WakeupService;
import com.velnofen.chengyue.ui.MainActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    private BackendServer server;

    @Before
    public void setUp() {
        server = TestBackend.start();
    }

    @After
    public void tearDown() {
        server.stop();
        JMessageClient.logout();
    }

    private PhoneLoginActivity openLogin() {
        return Robolectric.buildActivity(PhoneLoginActivity.class).setup().get();
    }

    private void signIn(PhoneLoginActivity activity, String phone, String code) {
        ((EditText) activity.findViewById(R.id.mobile_et)).setText(phone);
        if (code == null) {
            click(activity.findViewById(R.id.send_verify_tv));
            await(() -> activity.getString(R.string.send_success_des).equals(ShadowToast.getTextOfLatestToast()));
            code = server.store.smsCode(phone);
        }
        ((EditText) activity.findViewById(R.id.code_et)).setText(code);
        click(activity.findViewById(R.id.login_tv));
    }

    private Intent awaitStarted(PhoneLoginActivity activity) {
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void splashRoutesByStoredUser() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(PhoneLoginActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        ChatUserInfo user = new ChatUserInfo();
        user.t_id = 3;
        AppManager.getInstance().setUserInfo(user);
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void newUserSignsInBySmsAndChoosesGender() {
        PhoneLoginActivity login = openLogin();
        signIn(login, "13912345678", null);

        Intent next = awaitStarted(login);
        assertEquals(ChooseGenderActivity.class.getName(), next.getComponent().getClassName());
        ChatUserInfo user = AppManager.getInstance().getUserInfo();
        assertEquals(2, user.t_sex);
        assertEquals(user.t_id, UserInfoStore.getUserInfo(login).t_id);
        assertEquals(String.valueOf(user.t_id + 10000), JMessageClient.getMyInfo().getUserName());

        ChooseGenderActivity gender = Robolectric.buildActivity(ChooseGenderActivity.class).setup().get();
        click(gender.findViewById(R.id.girl_iv));
        click(gender.findViewById(R.id.login_tv));
        await(() -> shadowOf(gender).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(),
                shadowOf(gender).getNextStartedActivity().getComponent().getClassName());
        JSONObject stored = server.store.user(user.t_id);
        assertEquals(0, stored.getIntValue("t_sex"));
        assertEquals("1998-01-01", stored.getString("t_birthday"));
        assertEquals(0, UserInfoStore.getUserInfo(gender).t_sex);
    }

    @Test
    public void knownUserGoesStraightToMain() throws Exception {
        PhoneLoginActivity login = openLogin();
        signIn(login, "13800000003", null);
        assertEquals(MainActivity.class.getName(), awaitStarted(login).getComponent().getClassName());
        assertEquals(3, AppManager.getInstance().getUserInfo().t_id);

        AppManager app = AppManager.getInstance();
        JobInfo wakeup = ((JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getAllPendingJobs().get(0);
        assertEquals(WakeupService.class.getName(), wakeup.getService().getClassName());
        assertEquals(JobService.PERMISSION_BIND, app.getPackageManager().getServiceInfo(wakeup.getService(), 0).permission);
        shadowOf(app).clearStartedServices();
        // The system's job parameters are only handed back to jobFinished.
        Robolectric.setupService(WakeupService.class).onStartJob(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ConnectService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void badPhoneAndWrongCodeShowTheirMessages() {
        PhoneLoginActivity login = openLogin();
        ((EditText) login.findViewById(R.id.mobile_et)).setText("12345");
        click(login.findViewById(R.id.send_verify_tv));
        assertEquals(login.getString(R.string.wrong_phone_number), ShadowToast.getTextOfLatestToast());

        signIn(login, "13800000004", "000000x");
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, AppManager.getInstance().getUserInfo().t_id);
    }

    @Test
    public void suspendedUserSeesTheReason() {
        PhoneLoginActivity login = openLogin();
        signIn(login, "13800000005", null);
        await(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.content_tv) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("您的账号因违规已被封禁", ((TextView) dialog.findViewById(R.id.content_tv)).getText().toString());
        assertEquals(0, AppManager.getInstance().getUserInfo().t_id);
    }

    @Test
    public void qqAndWeChatComeBackWithNoUser() {
        PhoneLoginActivity login = openLogin();
        click(login.findViewById(R.id.qq_login_layout));
        await(() -> login.getString(R.string.qq_login_fail).equals(ShadowToast.getTextOfLatestToast()));
        click(login.findViewById(R.id.wx_login_rl));
        await(() -> login.getString(R.string.not_install_we_chat).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, AppManager.getInstance().getUserInfo().t_id);
    }

    @Test
    public void invalidSessionLogsOutToSignIn() {
        ChatUserInfo gone = new ChatUserInfo();
        gone.t_id = 999;
        AppManager.getInstance().setUserInfo(gone);
        UserInfoStore.saveUserInfo(AppManager.getInstance(), gone);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> shadowOf(AppManager.getInstance()).peekNextStartedActivity() != null);
        Intent next = shadowOf(AppManager.getInstance()).getNextStartedActivity();
        assertEquals(PhoneLoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("been_close", false));
        assertEquals(0, AppManager.getInstance().getUserInfo().t_id);
        assertEquals(0, UserInfoStore.getUserInfo(main).t_id);
        assertTrue(main.isFinishing());
        assertNotNull(next.getStringExtra("been_close_des"));
    }

    @Test
    public void oppoPushIdGoesWithSignInAndAFailedRegistrationKeepsIt() {
        HeytapPushCallback callback = new HeytapPushCallback();
        callback.onRegister(0, "oppo-reg-1");
        callback.onRegister(-1, "network error");
        PhoneLoginActivity login = openLogin();
        signIn(login, "13800000004", null);
        awaitStarted(login);
        AppManager.pushToken = null;
        assertEquals("oppo-reg-1", server.store.user(4).getString("t_channel_code"));
    }
}
