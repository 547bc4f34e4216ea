/*
 * Builds a rank screen where a NestedRadioGroup of tabs drives a ViewPager through
 * RadioFragmentAdapter, showing three RankFragment pages that differ only in the integer "type"
 * argument each gets (0, 1 and 2). initView sets up the pages first and then the back button. The
 * adapter's selection listener restyles tab labels so the checked one stands out. The status bar
 * is white with dark icons.
 */
package com.velnofen.chengyue.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.CompoundButton;

import com.gyf.immersionbar.ImmersionBar;
import com.velnofen.chengyue.R;
import com.velnofen.chengyue.base.BaseFragment;
import com.velnofen.chengyue.business.rank.RankFragment;
import com.velnofen.chengyue.view.tab.FragmentInfo;
import com.velnofen.chengyue.view.tab.NestedRadioGroup;
import com.velnofen.chengyue.view.tab.RadioFragmentAdapter;

public class MainRankFragment extends BaseFragment {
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
        return R.layout.fragment_main_rank;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        initFragments();
        setListener();
    }

    @Override
    protected void onFirstVisible() {

    }

    private void initFragments() {
        // Each page gets its own Bundle, so the three RankFragment instances are told apart only
        // by their "type" value.
        Bundle args = new Bundle();
        args.putInt("type", 0);

        Bundle args2 = new Bundle();
        args2.putInt("type", 1);

        Bundle args3 = new Bundle();
        args3.putInt("type", 2);
        ViewPager viewPager = (ViewPager) findViewById(R.id.content_vp);
        NestedRadioGroup nestedRadioGroup = (NestedRadioGroup) findViewById(R.id.rank_nrg);

        RadioFragmentAdapter fragmentAdapter = new RadioFragmentAdapter(getChildFragmentManager(), viewPager, nestedRadioGroup);
        fragmentAdapter.setOnViewSeletedListener(new RadioFragmentAdapter.OnViewSeletedListener() {
            // A checked label grows to 30sp bold, and unChecked puts it back to 24sp regular, so
            // only the selected tab is emphasised.
            @Override
            public void onChecked(int position, CompoundButton view) {
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30f);
                view.setTypeface(Typeface.DEFAULT_BOLD);
            }

            @Override
            public void unChecked(int position, CompoundButton view) {
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24f);
                view.setTypeface(Typeface.DEFAULT);
            }
        });

        fragmentAdapter.init(new FragmentInfo[]{
                new FragmentInfo(RankFragment.class, args),
                new FragmentInfo(RankFragment.class, args2),
                new FragmentInfo(RankFragment.class, args3)
        });
    }

    private void setListener() {
        // The back arrow calls finish() on mContext, which closes the hosting screen rather than
        // just popping this fragment.
        findViewById(R.id.left_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.finish();
            }
        });
    }
}
