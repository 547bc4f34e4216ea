package com.velnofen.chengyue.activity;

import android.app.Activity;
import android.os.Bundle;

/**
 * 橙汁充值：转到充值/会员页的充值页
 */
public class ChargeActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ChargeVipActivity.startCharge(this);
        finish();
    }
}
