/*
 * Dialog that hides the soft keyboard before dismissing when the focused view is a TextView, which
 * includes EditText.
 */
package com.velnofen.chengyue.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

public class VideoMessageDialog extends Dialog {

    protected VideoMessageDialog(Context context) {
        super(context);
    }

    protected VideoMessageDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public VideoMessageDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public void dismiss() {

        if (getCurrentFocus() instanceof TextView) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // Done before super.dismiss() while the focused view still has a window token.
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        super.dismiss();

    }
}
