/*
 * Shows three VideoItemFragment pages in a ViewPager that is linked to a radio group by
 * RadioFragmentAdapter. Each page gets a "type" argument of -1, 0 or 1, and page order follows the
 * FragmentInfo array. The checked tab label is drawn at 25sp in bold and the others at 23sp in
 * regular weight.
 */
package com.velnofen.chengyue.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.CompoundButton;

import com.velnofen.chengyue.R;
import com.velnofen.chengyue.base.BaseFragment;
import com.velnofen.chengyue.view.tab.FragmentInfo;
import com.velnofen.chengyue.view.tab.NestedRadioGroup;
import com.velnofen.chengyue.view.tab.RadioFragmentAdapter;

public class VideoFragment extends BaseFragment {

    /**
     * These values are passed to each page as the "type" argument: -1 for all, 0 for free, 1 for
     * charge.
     */
    private final int ALL = -1;
    private final int FREE = 0;
    private final int CHARGE = 1;
    private int mQueryType = ALL;


    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        initFragments();
    }

    private void initFragments() {

        Bundle bundle_all = new Bundle();
        bundle_all.putInt("type", ALL);

        Bundle bundle_free = new Bundle();
        bundle_free.putInt("type", FREE);

        Bundle bundle_charge = new Bundle();
        bundle_charge.putInt("type", CHARGE);

        ViewPager vp = (ViewPager) findViewById(R.id.content_vp);
        NestedRadioGroup nrg = (NestedRadioGroup) findViewById(R.id.rank_nrg);

        // The child fragment manager is used because the pages are nested inside this fragment,
        // and the adapter keeps the pager and the radio group in step.
        RadioFragmentAdapter adapter = new RadioFragmentAdapter(getChildFragmentManager(), vp, nrg);

        // Switching tabs changes the label size from 23sp to 25sp and back, so the checked tab
        // stands out without separate styles.
        adapter.setOnViewSeletedListener(new RadioFragmentAdapter.OnViewSeletedListener() {
            @Override
            public void onChecked(int position, CompoundButton view) {
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
                view.setTypeface(Typeface.DEFAULT_BOLD);
            }

            @Override
            public void unChecked(int position, CompoundButton view) {
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23);
                view.setTypeface(Typeface.DEFAULT);
            }
        });

        // The array order sets the page order: all, free, then charge, each with its own argument
        // bundle.
        adapter.init(new FragmentInfo[]{
                new FragmentInfo(VideoItemFragment.class, bundle_all),
                new FragmentInfo(VideoItemFragment.class, bundle_free),
                new FragmentInfo(VideoItemFragment.class, bundle_charge),
        });
    }

    //重写onResume()方法
    @Override
    public void onResume() {
        super.onResume();
    }

    //重写onPause()方法
    @Override
    public void onPause() {
        super.onPause();
    }

    //重写onDestroy()方法
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int initLayout() {
        // This layout must contain the ids content_vp and rank_nrg, which initFragments looks up.
        return R.layout.fragment_date_layout;
    }
}
