package com.velnofen.chengyue.activity;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.velnofen.chengyue.base.BaseActivity;
import com.velnofen.chengyue.net.PicWebChromeClient;

/**
 * 网页：extra title 为标题，url 为地址
 */
public class CommonWebViewActivity extends BaseActivity {

    private WebView mWebView;
    private PicWebChromeClient mChromeClient;

    @Override
    protected View getContentView() {
        mWebView = new WebView(this);
        mWebView.setWebViewClient(new WebViewClient());
        mChromeClient = new PicWebChromeClient(this);
        mWebView.setWebChromeClient(mChromeClient);
        return mWebView;
    }

    @Override
    protected void onContentAdded() {
        setTitle(getIntent().getStringExtra("title"));
        mWebView.loadUrl(getIntent().getStringExtra("url"));
    }

    /**
     * 网页选图的结果交给 PicWebChromeClient
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mChromeClient.onActivityResult(requestCode, resultCode, data);
    }
}
