package com.velnofen.chengyue.net;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.Button;

import com.velnofen.chengyue.TestBackend;
import com.velnofen.chengyue.activity.CommonWebViewActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** A page in the web screen asks for a picture; the chosen one (or none) goes back to the page. */
@RunWith(RobolectricTestRunner.class)
public class PicWebChromeClientTest {

    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static WebView openWebView() {
        Intent intent = new Intent().putExtra("title", "客服").putExtra("url", "file:///android_asset/customer_service.html");
        CommonWebViewActivity activity = Robolectric.buildActivity(CommonWebViewActivity.class, intent).setup().get();
        return findWebView(activity.getWindow().getDecorView());
    }

    @Test
    public void pageGetsThePickedImageOrNothingWhenCancelled() {
        WebView web = openWebView();
        Activity activity = (Activity) web.getContext();
        PicWebChromeClient chrome = (PicWebChromeClient) shadowOf(web).getWebChromeClient();
        Uri[][] got = {null};

        chrome.onShowFileChooser(web, value -> got[0] = value, null);
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(10001, chooser.requestCode);
        Intent pick = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        Uri image = Uri.parse("content://media/external/images/1");
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(image));
        assertArrayEquals(new Uri[]{image}, got[0]);

        got[0] = new Uri[0];
        chrome.onShowFileChooser(web, value -> got[0] = value, null);
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertNull(got[0]);
    }

    @Test
    public void pageAlertShowsAButtonThatClosesIt() {
        WebView web = openWebView();
        ((PicWebChromeClient) shadowOf(web).getWebChromeClient()).onJsAlert(web, web.getUrl(), "已提交", new JsResult(result -> { }));
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        Button ok = alert.getButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("确定", ok.getText().toString());
        assertEquals(View.VISIBLE, ok.getVisibility());
        TestBackend.click(ok);
        assertFalse(alert.isShowing());
    }
}
