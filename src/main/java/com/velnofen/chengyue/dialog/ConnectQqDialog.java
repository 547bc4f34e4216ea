/*
 * Shows a full-width, dark-styled dialog with two actions: the close icon only dismisses it, and
 * the confirm text opens ApplyCompanyActivity and then dismisses. All layout and window setup
 * happens in onCreate, so the views and their listeners exist only once the dialog is first shown.
 */
package com.velnofen.chengyue.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnofen.chengyue.R;
import com.velnofen.chengyue.activity.ApplyCompanyActivity;

public class ConnectQqDialog extends Dialog {
    public ConnectQqDialog(Context context) {
        super(context, R.style.DialogStyle_Dark_Background);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_connect_qq_layout);

        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // With the window background transparent, the inflated layout is the only visible surface
        // of the dialog.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The width and height set on lp take effect only when the attributes are passed back
        // here.
        window.setAttributes(lp);
        this.setCanceledOnTouchOutside(true);
        this.setCancelable(true);

        ImageView cancelIV = (ImageView)findViewById(R.id.cancel_iv);
        cancelIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        TextView confirmTV = (TextView)findViewById(R.id.confirm_tv);
        confirmTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No extras are put on the intent, so ApplyCompanyActivity starts with no data
                // from this dialog.
                Intent intent = new Intent(getContext(), ApplyCompanyActivity.class);
                getContext().startActivity(intent);
                dismiss();
            }
        });
    }
}
