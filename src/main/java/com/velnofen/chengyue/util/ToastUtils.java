package com.velnofen.chengyue.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.velnofen.chengyue.R;
import com.velnofen.chengyue.base.AppManager;

/**
 * 吐司提示；Context 为空时使用应用 Context
 */
public class ToastUtils {

    private static Context context(Context context) {
        return context == null ? AppManager.getInstance() : context.getApplicationContext();
    }

    public static void showToastResource(Context context, int resId) {
        Toast.makeText(context(context), resId, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context(context), text, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(String text) {
        showToast(null, text);
    }

    public static void showToast(int resId) {
        showToastResource(null, resId);
    }

    /**
     * 只有确定按钮的提示框
     */
    public static void showConfirmDialog(Activity activity, String message, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(R.string.confirm, listener)
                .show();
    }
}
