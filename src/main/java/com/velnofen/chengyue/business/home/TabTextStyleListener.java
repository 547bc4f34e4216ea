/*
 * Restyles tab labels as selection changes: a checked tab's text becomes 32sp bold and an
 * unchecked tab's text returns to 24sp regular.
 */
package com.velnofen.chengyue.business.home;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.CompoundButton;

import com.velnofen.chengyue.view.tab.RadioFragmentAdapter;

public class TabTextStyleListener implements RadioFragmentAdapter.OnViewSeletedListener {
    @Override
    public void onChecked(int position, CompoundButton view) {
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
        view.setTypeface(Typeface.DEFAULT_BOLD);
    }

    @Override
    public void unChecked(int position, CompoundButton view) {
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        view.setTypeface(Typeface.DEFAULT);
    }
}
