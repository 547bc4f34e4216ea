package com.velnofen.chengyue.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 碎片基类：布局、首次可见、不可见回调；宿主须为 BaseActivity
 */
public abstract class BaseFragment extends Fragment {

    protected BaseActivity mContext;
    protected View rootView;
    private boolean mFirstVisibleDone;
    private boolean mVisible;

    protected abstract int initLayout();

    protected abstract void initView(View root, Bundle savedInstanceState);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = (BaseActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(initLayout(), container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view, savedInstanceState);
    }

    protected <T extends View> T findViewById(int id) {
        return rootView.findViewById(id);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint() && !isHidden()) {
            dispatchVisible(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        dispatchVisible(false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isResumed()) {
            dispatchVisible(isVisibleToUser);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (isResumed()) {
            dispatchVisible(!hidden);
        }
    }

    private void dispatchVisible(boolean visible) {
        if (visible == mVisible) {
            return;
        }
        mVisible = visible;
        if (visible) {
            initImmersionBar();
            if (!mFirstVisibleDone) {
                mFirstVisibleDone = true;
                onFirstVisible();
            }
        } else {
            onFragmentNotVisible();
        }
    }

    /**
     * 第一次对用户可见
     */
    protected void onFirstVisible() {
    }

    protected void onFragmentNotVisible() {
    }

    /**
     * 宿主转发的更新（如打开筛选）
     */
    public void onUpdate(Object message) {
    }

    public void initImmersionBar() {
    }
}
