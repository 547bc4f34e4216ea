package com.velnofen.chengyue.view.tab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.velnofen.chengyue.business.home.TabTextStyleListener;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Tab strips over a ViewPager, as the home, rank and wallet screens set them up. */
@RunWith(RobolectricTestRunner.class)
public class TabAdaptersTest {

    private static FragmentInfo page(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        return new FragmentInfo(Fragment.class, args);
    }

    private static void assertStyle(RadioButton button, float sp, boolean bold) {
        assertEquals(sp, button.getTextSize() / button.getResources().getDisplayMetrics().scaledDensity, 0.01);
        assertEquals(bold, button.getTypeface() == Typeface.DEFAULT_BOLD);
    }

    @Test
    public void radioTabsAndPagerFollowEachOtherAndTheCheckedTabIsBold() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LinearLayout content = new LinearLayout(activity);
        NestedRadioGroup group = new NestedRadioGroup(activity);
        group.addView(new RadioButton(activity));
        group.addView(new RadioButton(activity));
        ViewPager pager = new ViewPager(activity);
        pager.setId(0x7f7f0001);
        content.addView(group);
        content.addView(pager);
        activity.setContentView(content);
        RadioFragmentAdapter adapter = new RadioFragmentAdapter(activity.getSupportFragmentManager(), pager, group);
        adapter.setOnViewSeletedListener(new TabTextStyleListener());
        adapter.init(page(0), page(1));
        shadowOf(Looper.getMainLooper()).idle();
        RadioButton first = group.getRadioButton(0);
        RadioButton second = group.getRadioButton(1);
        assertTrue(first.isChecked());
        assertStyle(first, 32, true);

        second.setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());
        assertStyle(first, 24, false);
        assertStyle(second, 32, true);
        assertEquals(1, adapter.getCurrentFragment().getArguments().getInt("type"));

        pager.setCurrentItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(first.isChecked() && !second.isChecked());
        assertStyle(first, 32, true);
        assertStyle(second, 24, false);
        assertSame(adapter.getFragment(0), adapter.getFragment(Fragment.class));

        TabFragmentAdapter tabs = new TabFragmentAdapter(activity.getSupportFragmentManager(), page(5), page(6));
        assertEquals(6, tabs.getItem(1).getArguments().getInt("type"));
        assertSame(tabs.getItem(1), tabs.getFragment(1));
    }
}
