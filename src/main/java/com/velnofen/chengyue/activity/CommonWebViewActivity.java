package com.velnofen.chengyue.activity;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.velnofen.chengyue.base.BaseActivity;

/**
 * 网页：extra title 为标题，url 为地址
 */
public class CommonWebViewActivity extends BaseActivity {

    private WebView mWebView;

    @Override
    protected View getContentView() {
        mWebView = new WebView(this);
        mWebView.setWebViewClient(new WebViewClient());
        return mWebView;
    }

    @Override
    protected void onContentAdded() {
        setTitle(getIntent().getStringExtra("title"));
        mWebView.loadUrl(getIntent().getStringExtra("url"));
    }
}
