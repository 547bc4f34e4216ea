/*
 * Hosts a video screen where a NestedRadioGroup of labels drives a ViewPager of four pages
 * (VideoRecommendFragment, VideoActiveFragment, VideoNewcomerFragment and FocusFragment) through
 * RadioFragmentAdapter, plus a filter button and a search entry. The adapter is kept in a field
 * because the tab listener, the filter click handler and onFirstVisible all ask it for the current
 * page. The filter button forwards clicks to the current page and is hidden while FocusFragment is
 * checked.
 */
package com.velnofen.chengyue.fragment;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.CompoundButton;

import com.gyf.immersionbar.ImmersionBar;
import com.velnofen.chengyue.R;
import com.velnofen.chengyue.activity.SearchActivity;
import com.velnofen.chengyue.base.BaseFragment;
import com.velnofen.chengyue.business.video.VideoActiveFragment;
import com.velnofen.chengyue.business.video.VideoNewcomerFragment;
import com.velnofen.chengyue.business.video.VideoRecommendFragment;
import com.velnofen.chengyue.util.LogUtil;
import com.velnofen.chengyue.view.tab.FragmentInfo;
import com.velnofen.chengyue.view.tab.NestedRadioGroup;
import com.velnofen.chengyue.view.tab.RadioFragmentAdapter;

public class MainVideoFragment extends BaseFragment {

    /**
     * Assigned in initFragment; the click handlers registered just before it in initListener read
     * it only when clicked, by which time initView has finished.
     */
    private RadioFragmentAdapter fragmentAdapter;

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .titleBar(rootView)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .init();
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_home_one_layout;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        initListener();
        initFragment();
    }

    private void initFragment() {
        ViewPager viewPager = (ViewPager) findViewById(R.id.content_vp);
        NestedRadioGroup labelRG = (NestedRadioGroup) findViewById(R.id.home_one_labels_ll);
        fragmentAdapter = new RadioFragmentAdapter(getChildFragmentManager(), viewPager, labelRG);
        fragmentAdapter.setOnViewSeletedListener(new RadioFragmentAdapter.OnViewSeletedListener() {
            @Override
            public void onChecked(int i, CompoundButton compoundButton) {
                compoundButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32f);
                compoundButton.setTypeface(Typeface.DEFAULT_BOLD);
                if (fragmentAdapter.getCurrentFragment() instanceof FocusFragment) {
                    findViewById(R.id.filter_tv).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.filter_tv).setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void unChecked(int i, CompoundButton compoundButton) {
                compoundButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24f);
                compoundButton.setTypeface(Typeface.DEFAULT);
            }
        });

        fragmentAdapter.init(new FragmentInfo[]{
                new FragmentInfo(VideoRecommendFragment.class),
                new FragmentInfo(VideoActiveFragment.class),
                new FragmentInfo(VideoNewcomerFragment.class),
                new FragmentInfo(FocusFragment.class)
        });
    }

    @Override
    protected void onFirstVisible() {
        LogUtil.log("==--", fragmentAdapter.getCurrentFragment().toString() + "ss");
    }

    private void initListener() {
        // Casts the current page to BaseFragment to reach onUpdate, passing null. Since filter_tv
        // is hidden on the FocusFragment page, these clicks normally reach only the other three
        // pages.
        findViewById(R.id.filter_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((BaseFragment) fragmentAdapter.getCurrentFragment()).onUpdate(null);
            }
        });
        // The search area starts SearchActivity with a plain intent carrying no extras.
        findViewById(R.id.search_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), SearchActivity.class);
                startActivity(intent);
            }
        });
    }
}
