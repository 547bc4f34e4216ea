/*
 * Bill details screen: a ViewPager of four PagerBillFragment pages, each given a "type" argument
 * from "1" to "4", with a SlidingTabLayout showing the tab labels listed here.
 */
package com.velnofen.chengyue.business.mine.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.velnofen.chengyue.R;
import com.velnofen.chengyue.base.BaseActivity;
import com.velnofen.chengyue.business.mine.PagerBillFragment;
import com.velnofen.chengyue.view.tab.FragmentInfo;
import com.velnofen.chengyue.view.tab.TabFragmentAdapter;

public class PagerDetailsActivity extends BaseActivity {

    @BindView(R.id.stl_main)
    SlidingTabLayout slidingTabLayout;
    @BindView(R.id.content_vp)
    ViewPager contentVp;

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_paper_details);
    }

    @Override
    protected void onContentAdded() {
        setTitle(R.string.pager_details);
        // The order of the FragmentInfo entries sets both page and tab order, and each page
        // receives its own Bundle from createType.
        contentVp.setAdapter(new TabFragmentAdapter(
                getSupportFragmentManager(),
                new FragmentInfo(PagerBillFragment.class, createType("1"), "全部"),
                new FragmentInfo(PagerBillFragment.class, createType("2"), "私信"),
                new FragmentInfo(PagerBillFragment.class, createType("3"), "果粒兑换"),
                new FragmentInfo(PagerBillFragment.class, createType("4"), "系统赠送")
        ));
        // Must follow setAdapter, since the tabs are built from the pager's adapter and its
        // titles.
        slidingTabLayout.setViewPager(contentVp);
    }

    /**
     * Builds a new Bundle on each call, so no two pages share an arguments object; the value goes
     * under the key "type".
     */
    private Bundle createType(String param) {
        Bundle bundle = new Bundle();
        bundle.putString("type", param);
        return bundle;
    }
}
