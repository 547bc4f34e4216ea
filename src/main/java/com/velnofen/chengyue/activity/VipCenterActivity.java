/*
 * Opens the VIP charge screen through ChargeVipActivity.startVip, then finishes at once without
 * showing any layout.
 */
package com.velnofen.chengyue.activity;

import android.app.Activity;
import android.os.Bundle;

/**
 * 会员中心界面
 */

public class VipCenterActivity extends Activity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ChargeVipActivity.startVip(this);
        finish();
    }
}
