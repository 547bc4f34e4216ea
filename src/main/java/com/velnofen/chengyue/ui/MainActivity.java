package com.velnofen.chengyue.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.velnofen.chengyue.R;
import com.velnofen.chengyue.activity.SplashActivity;
import com.velnofen.chengyue.activity.me.MineFragment;
import com.velnofen.chengyue.base.BaseActivity;
import com.velnofen.chengyue.base.BaseResponse;
import com.velnofen.chengyue.bean.RedCountBean;
import com.velnofen.chengyue.business.home.fragment.MainHomeFragment;
import com.velnofen.chengyue.constants.ApiUrls;
import com.velnofen.chengyue.fragment.MainVideoFragment;
import com.velnofen.chengyue.net.JsonCallback;
import com.velnofen.chengyue.util.JsonUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 首页：底部标签切换首页、视频、我的
 */
public class MainActivity extends BaseActivity {

    private final Fragment[] mTabs = {new MainHomeFragment(), new MainVideoFragment(), new MineFragment()};
    private TextView[] mTabViews;
    private int mCurrent = -1;
    private int mRedPacketCount;

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_main);
    }

    @Override
    protected void onContentAdded() {
        needHeader(false);
        mTabViews = new TextView[]{
                findViewById(R.id.main_home_tv),
                findViewById(R.id.main_video_tv),
                findViewById(R.id.main_me_tv)};
        for (int i = 0; i < mTabViews.length; i++) {
            final int index = i;
            mTabViews[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switchTab(index);
                }
            });
        }
        for (int i = 0; i < mTabs.length; i++) {
            Fragment restored = getSupportFragmentManager().findFragmentByTag("main_tab_" + i);
            if (restored != null) {
                mTabs[i] = restored;
            }
        }
        switchTab(0);
        getRedPacketCount();
    }

    private void switchTab(int index) {
        if (index == mCurrent) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (mCurrent >= 0) {
            transaction.hide(mTabs[mCurrent]);
            mTabViews[mCurrent].setSelected(false);
        } else {
            for (int i = 0; i < mTabs.length; i++) {
                if (i != index && mTabs[i].isAdded()) {
                    transaction.hide(mTabs[i]);
                }
            }
        }
        Fragment fragment = mTabs[index];
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.main_content_fl, fragment, "main_tab_" + index);
        }
        transaction.commitAllowingStateLoss();
        mTabViews[index].setSelected(true);
        mCurrent = index;
    }

    /**
     * 向服务器重新获取未领红包数
     */
    public void getRedPacketCount() {
        Map<String, String> param = new HashMap<>();
        param.put("userId", getCurrentUserId());
        OkHttpUtils.post().url(SplashActivity.SERVERs + ApiUrls.RED_PACKET_COUNT)
                .addParams("param", JsonUtil.toJson(param))
                .build()
                .execute(new JsonCallback<BaseResponse<RedCountBean>>() {
                    @Override
                    public void onResponse(BaseResponse<RedCountBean> response, int id) {
                        if (response != null && response.m_istatus == 1 && response.m_object != null) {
                            setRedPacket(response.m_object.total);
                        }
                    }
                });
    }

    /**
     * 首页群发打招呼成功后由 MainHomeFragment 调用：结束首页的下拉刷新
     */
    public void finishRefresh() {
        MainHomeFragment home = (MainHomeFragment) mTabs[0];
        if (home.swipeRefreshLayout != null) {
            home.swipeRefreshLayout.setRefreshing(false);
        }
    }

    public int redPacketCount() {
        return mRedPacketCount;
    }

    public void setRedPacket(int count) {
        mRedPacketCount = count;
        ((MineFragment) mTabs[2]).setRedPackage(count);
    }
}
