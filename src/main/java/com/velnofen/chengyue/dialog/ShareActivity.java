package com.velnofen.chengyue.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.velnofen.chengyue.R;
import com.velnofen.chengyue.constants.ResourcePaths;
import com.velnofen.chengyue.util.ToastUtils;

import java.io.Serializable;

/**
 * 分享面板：分享到微信好友或朋友圈。图片分享发送本地图片，图文分享发送链接、标题和摘要
 */
public class ShareActivity extends Activity implements View.OnClickListener {
    private static final String EXTRA_PARAMS = "share_params";

    private ShareParams params;

    public static void start(Context context, ShareParams params) {
        Intent intent = new Intent(context, ShareActivity.class);
        intent.putExtra(EXTRA_PARAMS, params);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        params = (ShareParams) getIntent().getSerializableExtra(EXTRA_PARAMS);
        findViewById(R.id.we_chat_tv).setOnClickListener(this);
        findViewById(R.id.moments_tv).setOnClickListener(this);
        findViewById(R.id.cancel_tv).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.we_chat_tv) {
            shareToWeChat(SendMessageToWX.Req.WXSceneSession);
        } else if (v.getId() == R.id.moments_tv) {
            shareToWeChat(SendMessageToWX.Req.WXSceneTimeline);
        } else {
            finish();
        }
    }

    private void shareToWeChat(int scene) {
        // 微信 AppID 在微信登录取应用 key 时保存
        IWXAPI api = WXAPIFactory.createWXAPI(this, ResourcePaths.wxAppId, true);
        if (!api.isWXAppInstalled()) {
            ToastUtils.showToastResource(this, R.string.not_install_we_chat);
            return;
        }
        api.registerApp(ResourcePaths.wxAppId);
        WXMediaMessage message;
        if (params.image) {
            WXImageObject image = new WXImageObject();
            image.setImagePath(params.imageUrl);
            message = new WXMediaMessage(image);
        } else {
            message = new WXMediaMessage(new WXWebpageObject(params.contentUrl));
            message.title = params.title;
            message.description = params.summary;
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = message;
        req.scene = scene;
        api.sendReq(req);
        finish();
    }

    /**
     * 分享内容：typeImage 分享 imageUrl 指向的本地图片，typeTextImage 分享 contentUrl 链接
     */
    public static class ShareParams implements Serializable {
        private boolean image;
        private String title;
        private String imageUrl;
        private String contentUrl;
        private String summary;

        public ShareParams typeImage() {
            image = true;
            return this;
        }

        public ShareParams typeTextImage() {
            image = false;
            return this;
        }

        public ShareParams setTitle(String title) {
            this.title = title;
            return this;
        }

        public ShareParams setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public ShareParams setContentUrl(String contentUrl) {
            this.contentUrl = contentUrl;
            return this;
        }

        public ShareParams setSummary(String summary) {
            this.summary = summary;
            return this;
        }
    }
}
