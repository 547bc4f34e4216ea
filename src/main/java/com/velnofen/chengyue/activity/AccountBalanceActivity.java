package com.velnofen.chengyue.activity;

import android.view.View;

import com.velnofen.chengyue.R;
import com.velnofen.chengyue.base.BaseActivity;

/**
 * 账户余额：橙汁收支明细（布局中放着 AccountBalanceFragment）
 */
public class AccountBalanceActivity extends BaseActivity {
    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_account_balance);
    }

    @Override
    protected void onContentAdded() {
        setTitle(R.string.billing_balance);
    }
}
