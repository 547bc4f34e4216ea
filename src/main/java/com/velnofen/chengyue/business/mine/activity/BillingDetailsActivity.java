/*
 * Shows the billing-details screen as two swipeable tabs kept in step with a radio group by
 * RadioFragmentAdapter. onContentAdded runs on the view returned by getContentView. It sets the
 * title, attaches a listener that restyles the tab labels, and then passes the two fragments to
 * the adapter.
 */
package com.velnofen.chengyue.business.mine.activity;

import android.graphics.Typeface;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.CompoundButton;

import com.velnofen.chengyue.R;
import com.velnofen.chengyue.base.BaseActivity;
import com.velnofen.chengyue.business.FruitDetailFragment;
import com.velnofen.chengyue.business.mine.AccountBalanceFragment;
import com.velnofen.chengyue.view.tab.FragmentInfo;
import com.velnofen.chengyue.view.tab.NestedRadioGroup;
import com.velnofen.chengyue.view.tab.RadioFragmentAdapter;

public class BillingDetailsActivity extends BaseActivity {
    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_billing_details);
    }

    @Override
    protected void onContentAdded() {
        setTitle("账单明细");

        ViewPager vp = findViewById(R.id.content_vp);
        NestedRadioGroup radioGroup = findViewById(R.id.rank_nrg);
        RadioFragmentAdapter adapter = new RadioFragmentAdapter(getSupportFragmentManager(), vp, radioGroup);
        // The checked tab label is drawn at 23sp bold and each unchecked one at 20sp regular, so
        // the active tab stands out by both size and weight.
        adapter.setOnViewSeletedListener(new RadioFragmentAdapter.OnViewSeletedListener() {
            @Override
            public void onChecked(int index, CompoundButton v) {
                v.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23);
                v.setTypeface(Typeface.DEFAULT_BOLD);
            }

            @Override
            public void unChecked(int index, CompoundButton v) {
                v.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                v.setTypeface(Typeface.DEFAULT);
            }
        });
        // Array order sets tab order: AccountBalanceFragment is index 0 and FruitDetailFragment is
        // index 1.
        adapter.init(new FragmentInfo[]{
                new FragmentInfo(AccountBalanceFragment.class),
                new FragmentInfo(FruitDetailFragment.class)
        });
    }
}
