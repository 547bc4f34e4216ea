package com.velnofen.chengyue.image;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * 付费操作或视频通话因金币不足被拒绝时，打开金币不足（充值）页
 */
public class AuthNavigator {
    /**
     * 金币不足页 GoldNotEnoughActivity（按类名打开）
     */
    private static final String GOLD_NOT_ENOUGH = "com.velnofen.chengyue.activity.GoldNotEnoughActivity";

    public static void openGoldNotEnough(Context context) {
        Intent intent = new Intent();
        intent.setClassName(context, GOLD_NOT_ENOUGH);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
