/*
 * Hosts a two-page screen where a ViewPager holds a charge page and a VIP-center page, switched by
 * a radio group through RadioFragmentAdapter. Callers open it with startCharge or startVip, which
 * set a boolean "charge" extra. onContentAdded reads that extra to choose the first page, and
 * restyles the tab labels as they are checked.
 */
package com.velnofen.chengyue.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.CompoundButton;

import com.velnofen.chengyue.R;
import com.velnofen.chengyue.base.BaseActivity;
import com.velnofen.chengyue.fragment.ChargeFragment;
import com.velnofen.chengyue.fragment.VipCenterFragment;
import com.velnofen.chengyue.view.tab.FragmentInfo;
import com.velnofen.chengyue.view.tab.NestedRadioGroup;
import com.velnofen.chengyue.view.tab.RadioFragmentAdapter;

public class ChargeVipActivity extends BaseActivity {

    /**
     * Puts "charge" true, so the screen opens on page 0, the charge fragment.
     */
    public static void startCharge(Context context) {
        Intent intent = new Intent(context, ChargeVipActivity.class);
        intent.putExtra("charge", true);
        context.startActivity(intent);
    }

    /**
     * Puts "charge" false, so the screen opens on page 1, the VIP-center fragment.
     */
    public static void startVip(Context context) {
        Intent intent = new Intent(context, ChargeVipActivity.class);
        intent.putExtra("charge", false);
        context.startActivity(intent);
    }

    @Override
    protected View getContentView() {
        return inflate(R.layout.fragment_charge_vip);
    }


    @Override
    protected void onContentAdded() {
        needHeader(false);

        ViewPager contentViewPager = (ViewPager) findViewById(R.id.content_vp);
        NestedRadioGroup group = (NestedRadioGroup) findViewById(R.id.home_one_labels_ll);
        RadioFragmentAdapter radioFragmentAdapter = new RadioFragmentAdapter(getSupportFragmentManager(), contentViewPager, group);
        radioFragmentAdapter.setOnViewSeletedListener(new RadioFragmentAdapter.OnViewSeletedListener() {
            @Override
            public void onChecked(int position, CompoundButton button) {
                // The checked tab grows to 26sp bold, while unChecked returns the others to 21sp
                // regular, so only the current tab stands out.
                button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
                button.setTypeface(Typeface.DEFAULT_BOLD);
            }

            @Override
            public void unChecked(int position, CompoundButton button) {
                button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
                button.setTypeface(Typeface.DEFAULT);
            }
        });
        // The order passed here fixes the page indexes used below: 0 is ChargeFragment and 1 is
        // VipCenterFragment.
        radioFragmentAdapter.init(new FragmentInfo(ChargeFragment.class),
                new FragmentInfo(VipCenterFragment.class));
        // The default is true, so an intent without the extra also lands on the charge page.
        if(getIntent().getBooleanExtra("charge", true)) {
            contentViewPager.setCurrentItem(0);
        }
        else
            contentViewPager.setCurrentItem(1);

        findViewById(R.id.back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


}
