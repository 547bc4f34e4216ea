package com.velnofen.chengyue.base;

import android.app.Activity;
import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.velnofen.chengyue.R;
import com.velnofen.chengyue.activity.PhoneLoginActivity;
import com.velnofen.chengyue.activity.SplashActivity;
import com.velnofen.chengyue.bean.ChatUserInfo;
import com.velnofen.chengyue.image.UserInfoStore;
import com.velnofen.chengyue.jpush.HeytapPushCallback;
import com.velnofen.chengyue.socket.ConnectService;
import com.velnofen.chengyue.socket.WakeupService;

import cn.jpush.im.android.api.JMessageClient;
import com.heytap.msp.push.HeytapPushManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用入口：当前登录用户、界面跟踪、退出登录
 */
public class AppManager extends Application {

    private static AppManager instance;

    /**
     * 推送注册 id（厂商推送回调时写入）
     */
    public static String pushToken;

    /**
     * 视频通话等待接听的超时（毫秒）
     */
    public int callWaitTimeoutMs;

    private ChatUserInfo userInfo;
    private final List<Activity> activities = new ArrayList<>();
    private int startedCount;
    private boolean vipPayment;
    private boolean foreground = true;

    public static AppManager getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        SplashActivity.SERVERs = getString(R.string.server_url);
        userInfo = UserInfoStore.getUserInfo(this);
        registerActivityLifecycleCallbacks(new ActivityTracker());
        HeytapPushManager.register(this, getString(R.string.oppo_push_app_key), getString(R.string.oppo_push_app_secret),
                new HeytapPushCallback());
        startConnectService();
    }

    /**
     * 已登录用户连接消息服务器，并由系统定时唤醒 WakeupService 拉起连接
     */
    private void startConnectService() {
        if (getUserInfo().t_id != 0) {
            Intent intent = new Intent(this, ConnectService.class);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(intent);
            } else {
                startService(intent);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ((JobScheduler) getSystemService(JOB_SCHEDULER_SERVICE)).schedule(new JobInfo.Builder(1,
                        new ComponentName(this, WakeupService.class)).setPeriodic(15 * 60 * 1000).build());
            }
        }
    }

    public ChatUserInfo getUserInfo() {
        if (userInfo == null) {
            userInfo = new ChatUserInfo();
        }
        return userInfo;
    }

    public void setUserInfo(ChatUserInfo userInfo) {
        this.userInfo = userInfo;
        startConnectService();
    }

    public int getUserId() {
        return getUserInfo().t_id;
    }

    public int getRole() {
        return getUserInfo().t_role;
    }

    public int getVipLevel() {
        return getUserInfo().t_is_vip;
    }

    public String fetchHeadUrl() {
        return getUserInfo().headUrl;
    }

    /**
     * 渠道号：1 为完整功能渠道
     */
    public int getChannelId() {
        return getResources().getInteger(R.integer.channel_id);
    }

    public String getRegistrationId() {
        return pushToken == null ? "" : pushToken;
    }

    /**
     * 微信支付发起后记录：true 为会员支付，false 为金币充值
     */
    public void setVipPayment(boolean vipPayment) {
        this.vipPayment = vipPayment;
    }

    /**
     * 跳转微信授权后置为 false
     */
    public void setForeground(boolean foreground) {
        this.foreground = foreground;
    }

    public boolean isActivityVisible() {
        return startedCount > 0;
    }

    /**
     * 冷启动：除正在打开的界面外，应用还没有其它界面
     */
    public boolean isColdStart() {
        return activities.size() <= 1;
    }

    /**
     * 关闭指定界面的所有实例
     */
    public void finishActivities(Class<?> clazz) {
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass() == clazz) {
                activity.finish();
            }
        }
    }

    /**
     * 退出登录：清除用户，关闭所有界面，回到登录页（可在任意线程调用）
     */
    public void logout(final String message, final boolean beenClose) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                userInfo = new ChatUserInfo();
                UserInfoStore.clear(AppManager.this);
                JMessageClient.logout();
                for (Activity activity : new ArrayList<>(activities)) {
                    activity.finish();
                }
                Intent intent = new Intent(AppManager.this, PhoneLoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra("been_close", beenClose);
                intent.putExtra("been_close_des", message);
                startActivity(intent);
            }
        });
    }

    private class ActivityTracker implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            activities.add(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            startedCount++;
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            startedCount--;
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            activities.remove(activity);
        }
    }
}
