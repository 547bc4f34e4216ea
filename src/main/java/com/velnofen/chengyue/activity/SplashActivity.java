package com.velnofen.chengyue.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.velnofen.chengyue.base.AppManager;
import com.velnofen.chengyue.ui.MainActivity;

/**
 * 启动页：已登录进入首页，未登录进入登录页；
 * 带来电参数（room_id 等，来自消息服务器或推送）时在首页之上打开来电页，带会话参数（targetId 等）时打开单聊
 */
public class SplashActivity extends AppCompatActivity {

    /**
     * 服务器地址，应用启动时由配置 server_url 设置
     */
    public static String SERVERs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (AppManager.getInstance().getUserInfo().t_id != 0) {
            Intent main = new Intent(this, MainActivity.class);
            Class<?> forward = getIntent().hasExtra("room_id") ? WaitActorActivity.class
                    : getIntent().hasExtra("targetId") ? ImChatActivity.class : null;
            if (forward == null) {
                startActivity(main);
            } else {
                main.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivities(new Intent[]{main, new Intent(this, forward).putExtras(getIntent())});
            }
        } else {
            startActivity(new Intent(this, PhoneLoginActivity.class));
        }
        finish();
    }
}
