package com.velnofen.chengyue.base;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnofen.chengyue.R;
import com.velnofen.chengyue.util.DialogUtil;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 界面基类：标题栏 + 内容，绑定视图，加载框，当前用户，对方挂断的广播
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * 视频通话对方挂断
     */
    public static final String ACTION_HANG_UP = "com.velnofen.chengyue.hangup";

    protected BaseActivity mContext;
    protected View mHeadLayout;
    protected View mLeftFl;
    protected TextView mTitleTv;
    protected TextView mRightTv;
    protected ImageView mRightIv;
    protected View mView1;

    private Unbinder mUnbinder;
    private Dialog mLoadingDialog;
    private BroadcastReceiver mHangUpReceiver;

    protected abstract View getContentView();

    protected abstract void onContentAdded();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        if (supportFullScreen()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else if (isImmersionBarEnabled()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_base);
        mHeadLayout = findViewById(R.id.head_layout);
        mLeftFl = findViewById(R.id.left_fl);
        mTitleTv = findViewById(R.id.title_tv);
        mRightTv = findViewById(R.id.right_text);
        mRightIv = findViewById(R.id.right_iv);
        mView1 = findViewById(R.id.view1);
        mLeftFl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        FrameLayout content = findViewById(R.id.base_content_fl);
        content.addView(getContentView(), new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mUnbinder = ButterKnife.bind(this);
        onContentAdded();
    }

    protected View inflate(int layoutId) {
        return LayoutInflater.from(this).inflate(layoutId, null);
    }

    protected boolean supportFullScreen() {
        return false;
    }

    protected boolean isImmersionBarEnabled() {
        return false;
    }

    /**
     * 退到后台时是否停止接收挂断广播
     */
    protected boolean needDestroyBroadcastOnStop() {
        return true;
    }

    /**
     * 对方挂断
     */
    protected void onHangUp() {
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        mTitleTv.setText(title);
    }

    @Override
    public void setTitle(int titleId) {
        setTitle(getString(titleId));
    }

    protected void setRightText(int resId) {
        mRightTv.setText(resId);
        mRightTv.setVisibility(View.VISIBLE);
    }

    protected void setBackVisibility(int visibility) {
        mLeftFl.setVisibility(visibility);
    }

    protected void needHeader(boolean need) {
        mHeadLayout.setVisibility(need ? View.VISIBLE : View.GONE);
        mView1.setVisibility(need ? View.VISIBLE : View.GONE);
    }

    public void showLoadingDialog() {
        if (isFinishing()) {
            return;
        }
        if (mLoadingDialog == null) {
            mLoadingDialog = DialogUtil.createLoadingDialog(this);
        }
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    public void dismissLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    public String getCurrentUserId() {
        return String.valueOf(AppManager.getInstance().getUserInfo().t_id);
    }

    public int getUserRole() {
        return AppManager.getInstance().getUserInfo().t_role;
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mHangUpReceiver == null) {
            mHangUpReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    onHangUp();
                }
            };
            registerReceiver(mHangUpReceiver, new IntentFilter(ACTION_HANG_UP));
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (needDestroyBroadcastOnStop()) {
            destroyBroadcast();
        }
    }

    protected void destroyBroadcast() {
        if (mHangUpReceiver != null) {
            unregisterReceiver(mHangUpReceiver);
            mHangUpReceiver = null;
        }
    }

    @Override
    protected void onDestroy() {
        dismissLoadingDialog();
        destroyBroadcast();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        super.onDestroy();
    }
}
