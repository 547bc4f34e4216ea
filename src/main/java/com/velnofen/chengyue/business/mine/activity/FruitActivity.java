/*
 * Shows a full-screen tabbed pager whose tabs depend on the stored user's t_sex, with its own back
 * button in place of the shared header. The radio group and ViewPager are linked by
 * RadioFragmentAdapter, and a listener restyles the labels as the selection moves. Each fragment
 * receives the same Bundle, which carries the "count" extra from the starting intent.
 */
package com.velnofen.chengyue.business.mine.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.CompoundButton;

import com.velnofen.chengyue.R;
import com.velnofen.chengyue.base.BaseActivity;
import com.velnofen.chengyue.bean.ChatUserInfo;
import com.velnofen.chengyue.image.UserInfoStore;
import com.velnofen.chengyue.fragment.PagerFragment;
import com.velnofen.chengyue.fragment.ToPagerFragment;
import com.velnofen.chengyue.view.tab.FragmentInfo;
import com.velnofen.chengyue.view.tab.NestedRadioGroup;
import com.velnofen.chengyue.view.tab.RadioFragmentAdapter;

public class FruitActivity extends BaseActivity {
    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_fruit);
    }

    @Override
    protected void onContentAdded() {
        // The header is hidden because the layout supplies back_iv, which is wired to finish at
        // the end of this method.
        needHeader(false);
        ViewPager vp = findViewById(R.id.content_vp);
        NestedRadioGroup radioGroup = findViewById(R.id.home_one_labels_ll);

        RadioFragmentAdapter adapter = new RadioFragmentAdapter(getSupportFragmentManager(), vp, radioGroup);
        adapter.setOnViewSeletedListener(new RadioFragmentAdapter.OnViewSeletedListener() {
            @Override
            public void onChecked(int index, CompoundButton v) {
                // The checked label is drawn at 26sp bold and the unchecked one at 21sp regular.
                v.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
                v.setTypeface(Typeface.DEFAULT_BOLD);
            }

            @Override
            public void unChecked(int index, CompoundButton v) {
                v.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
                v.setTypeface(Typeface.DEFAULT);
            }
        });
        // User info is read from UserInfoStore rather than from the intent.
        ChatUserInfo info = UserInfoStore.getUserInfo(mContext);
        Bundle bundle = new Bundle();
        // A missing count becomes 0. One Bundle instance is shared by every FragmentInfo below.
        bundle.putInt("count", getIntent().getIntExtra("count", 0));

        // A t_sex of 0 gets both tabs; any other value hides rank2_setting and keeps only
        // ToPagerFragment.
        if (info.t_sex == 0) {
            adapter.init(new FragmentInfo[]{
                    new FragmentInfo(ToPagerFragment.class, bundle),
                    new FragmentInfo(PagerFragment.class, bundle)
            });
        } else {
            findViewById(R.id.rank2_setting).setVisibility(View.GONE);
            adapter.init(new FragmentInfo[]{
                    new FragmentInfo(ToPagerFragment.class, bundle)
            });
        }


        findViewById(R.id.back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

}
