package com.velnofen.chengyue.util;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ProgressBar;

import com.velnofen.chengyue.R;

/**
 * 加载中对话框
 */
public class DialogUtil {

    public static Dialog createLoadingDialog(Activity activity) {
        Dialog dialog = new Dialog(activity, R.style.DialogStyle_Dark_Background);
        dialog.setContentView(new ProgressBar(activity));
        dialog.setCancelable(false);
        return dialog;
    }
}
