/*
 * Lets a WebView page pick images from the device and shows JavaScript alerts as app dialogs. Both
 * file-chooser paths store the page's callback in a field and launch a system image picker from
 * the host activity. The host activity must pass its onActivityResult calls on to this client's
 * onActivityResult. That method hands the chosen Uri or Uris to whichever callback is pending and
 * then clears it. The activity is held through a weak reference, so the client does not keep it
 * alive.
 */
package com.velnofen.chengyue.net;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.velnofen.chengyue.R;

import java.lang.ref.WeakReference;

public class PicWebChromeClient extends WebChromeClient {
    /**
     * Request code the picker is started with. onActivityResult ignores results that carry any
     * other code.
     */
    private static final int FILE_CHOOSER_RESULT_CODE = 10001;
    /**
     * Pending callback for the single-Uri openFileChooser path. It is null when none is waiting.
     */
    private ValueCallback<Uri> uploadMessage;
    /**
     * Pending callback from onShowFileChooser. It is checked first when a result arrives.
     */
    private ValueCallback<Uri[]> uploadMessageAboveL;
    private WeakReference<Activity> activityWeakReference;

    public PicWebChromeClient(Activity activity) {
        activityWeakReference = new WeakReference<>(activity);
    }

    // 重写JS交互时的系统弹出框。
    @Override
    public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
        // Because it is not cancelable, back presses and outside touches do not close the dialog;
        // only its two buttons do.
        new AlertDialog.Builder(view.getContext())
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        result.confirm();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        result.cancel();
                    }
                })
                .create().show();

        // The alert is confirmed as soon as the dialog is shown, so the page's script resumes
        // without waiting for a button press.
        result.confirm();
        // true tells the WebView the alert was handled here, so it shows no dialog of its own.
        return true;
    }

    /**
     * Each overload ignores its accept type and capture arguments. It only stores the single-Uri
     * callback and opens the same image-only picker.
     */
    public void openFileChooser(ValueCallback<Uri> valueCallback) {
        uploadMessage = valueCallback;
        openImageChooserActivity();
    }

    public void openFileChooser(ValueCallback valueCallback, String acceptType) {
        uploadMessage = valueCallback;
        openImageChooserActivity();
    }

    public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
        uploadMessage = valueCallback;
        openImageChooserActivity();
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        uploadMessageAboveL = filePathCallback;
        openImageChooserActivity();
        // Returning true commits to invoking filePathCallback later. onActivityResultAboveL does
        // so with either the picked Uris or null.
        return true;
    }

    private void openImageChooserActivity() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        // The referenced activity must still be alive. Its result comes back with
        // FILE_CHOOSER_RESULT_CODE.
        activityWeakReference.get().startActivityForResult(Intent.createChooser(i, "Image Chooser"), FILE_CHOOSER_RESULT_CODE);
    }


    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == FILE_CHOOSER_RESULT_CODE) {
            // A result that arrives with no pending callback is dropped.
            if (null == uploadMessage && null == uploadMessageAboveL) return;
            // Only the single-Uri path uses this value. A cancelled pick or a missing intent
            // yields null.
            Uri result = intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData();
            if (uploadMessageAboveL != null) {
                onActivityResultAboveL(requestCode, resultCode, intent);
            } else if (uploadMessage != null) {
                uploadMessage.onReceiveValue(result);
                // Cleared so the callback fires once and a later result cannot reach it.
                uploadMessage = null;
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        if (requestCode != FILE_CHOOSER_RESULT_CODE || uploadMessageAboveL == null)
            return;
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK) {
            if (intent != null) {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                if (clipData != null) {
                    // One slot per clip item, for pickers that return several images.
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                // A non-null data string replaces any clip-data array, so a single picked Uri
                // wins. If neither is present, results stays null.
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
        }
        // null is delivered on cancel or an empty result, so the page gets an answer in every case
        // before the field is cleared.
        uploadMessageAboveL.onReceiveValue(results);
        uploadMessageAboveL = null;
    }
}
