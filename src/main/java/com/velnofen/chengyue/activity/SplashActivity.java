package com.velnofen.chengyue.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.velnofen.chengyue.base.AppManager;
import com.velnofen.chengyue.ui.MainActivity;

/**
 * 启动页：已登录进入首页，未登录进入登录页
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
            startActivity(new Intent(this, MainActivity.class));
        } else {
            startActivity(new Intent(this, PhoneLoginActivity.class));
        }
        finish();
    }
}
