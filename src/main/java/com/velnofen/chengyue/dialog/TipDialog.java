package com.velnofen.chengyue.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.velnofen.chengyue.R;
import com.velnofen.chengyue.constants.Permissions;

/**
 * 会员功能提示：确定打开会员中心
 */
public class TipDialog extends Dialog {
    /**
     * 充值 / 会员页 ChargeVipActivity（按类名打开，extra charge 为 false 时显示会员页）
     */
    private static final String CHARGE_VIP = "com.velnofen.chengyue.activity.ChargeVipActivity";

    public TipDialog(final Context context, String message) {
        super(context, R.style.HelpDialog);
        setContentView(R.layout.dialog_isok_no);
        ((TextView) findViewById(R.id.content_tv)).setText(message);
        findViewById(R.id.no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClassName(context, CHARGE_VIP);
                intent.putExtra("charge", false);
                context.startActivity(intent);
                dismiss();
            }
        });
    }

    /**
     * 不能使用会员功能时弹出提示并返回 true（调用方不再继续），否则返回 false
     */
    public static boolean showVipTip(Context context, String message) {
        if (Permissions.RolePermission.canUseVipFeature()) {
            return false;
        }
        new TipDialog(context, message).show();
        return true;
    }
}
