/*
 * Shows two pages in a ViewPager driven by a tab radio group: MyBrowedFragment with a "type"
 * argument of 0 and WhoSawTaFragment with 1. onContentAdded reads the launching intent's "type"
 * string before initFragments runs, because initFragments uses it to choose the starting page. The
 * base class header is hidden, and the back area finishes the activity.
 */
package com.velnofen.chengyue.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.velnofen.chengyue.R;
import com.velnofen.chengyue.base.BaseActivity;
import com.velnofen.chengyue.business.mine.MyBrowedFragment;
import com.velnofen.chengyue.business.mine.WhoSawTaFragment;
import com.velnofen.chengyue.view.tab.FragmentInfo;
import com.velnofen.chengyue.view.tab.NestedRadioGroup;
import com.velnofen.chengyue.view.tab.RadioFragmentAdapter;

public class MyFootprintActivity extends BaseActivity {

    @BindView(R.id.content_vp)
    ViewPager viewPager;
    @BindView(R.id.rank_nrg)
    NestedRadioGroup radioGroup;
    @BindView(R.id.left_rl)
    RelativeLayout mBack;

    /**
     * String extra "type" from the launching intent; it is null when the caller sent none.
     */
    private String type;
    RadioFragmentAdapter radioFragmentAdapter;

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_my_footprint);
    }

    @Override
    protected void onContentAdded() {

        type = getIntent().getStringExtra("type");
        initFragments();
        setListener();
        mHeadLayout.setVisibility(View.GONE);
    }

    private void setListener() {

    }

    private void initFragments() {
        Bundle bundle = new Bundle();
        bundle.putInt("type", 0);

        Bundle bundle1 = new Bundle();
        bundle1.putInt("type", 1);

        radioFragmentAdapter = new RadioFragmentAdapter(getSupportFragmentManager(), viewPager, radioGroup);
        // The selected tab's text becomes 30sp bold and the deselected one goes back to 24sp
        // regular, so the current page is marked by text size and weight.
        radioFragmentAdapter.setOnViewSeletedListener(new RadioFragmentAdapter.OnViewSeletedListener() {
            @Override
            public void onChecked(int position, CompoundButton viewChecked) {
                viewChecked.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
                viewChecked.setTypeface(Typeface.DEFAULT_BOLD);
            }

            @Override
            public void unChecked(int position, CompoundButton viewUnChecked) {
                viewUnChecked.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
                viewUnChecked.setTypeface(Typeface.DEFAULT);
            }
        });
        // Array order sets the page positions: index 0 is MyBrowedFragment and index 1 is
        // WhoSawTaFragment, which the setCurrentItem calls below depend on.
        radioFragmentAdapter.init(new FragmentInfo[]{
                new FragmentInfo(MyBrowedFragment.class, bundle),
                new FragmentInfo(WhoSawTaFragment.class, bundle1),
        });
        mBack.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                finish();
            }
        });
        // Only the exact string "1" opens page 0; null, "0" or any other value opens page 1. The
        // null check comes first so equals is never called on null.
        if (type != null && type.equals("1")) {
            viewPager.setCurrentItem(0);
        } else {
            viewPager.setCurrentItem(1);
        }
    }
}
