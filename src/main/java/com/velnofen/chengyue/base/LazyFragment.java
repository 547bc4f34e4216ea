package com.velnofen.chengyue.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * 懒加载碎片：视图准备好且第一次对用户可见时回调 onFirstVisibleToUser，只回调一次
 */
public abstract class LazyFragment extends Fragment {

    /**
     * 子类创建好视图后置为 true
     */
    protected boolean mIsViewPrepared;
    /**
     * 子类完成首次加载后置为 true
     */
    protected boolean mIsDataLoadCompleted;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        lazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            initImmersionBar();
        }
        lazyLoad();
    }

    private void lazyLoad() {
        if (getUserVisibleHint() && mIsViewPrepared && !mIsDataLoadCompleted) {
            onFirstVisibleToUser();
        }
    }

    /**
     * 第一次对用户可见
     */
    protected void onFirstVisibleToUser() {
    }

    public void initImmersionBar() {
    }
}
