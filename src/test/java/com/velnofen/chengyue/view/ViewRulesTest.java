package com.velnofen.chengyue.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;

import com.velnofen.chengyue.view.calendar.CalendarView;
import com.velnofen.chengyue.view.tab.NestedRadioGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ViewRulesTest {

    private final Application context = RuntimeEnvironment.getApplication();

    @Test
    public void radioButtonsInsideChildLayoutsAreMutuallyExclusive() {
        NestedRadioGroup group = new NestedRadioGroup(context);
        for (int i = 0; i < 3; i++) {
            FrameLayout wrapper = new FrameLayout(context);
            RadioButton button = new RadioButton(context);
            button.setId(100 + i);
            wrapper.addView(button);
            group.addView(wrapper);
        }
        final List<Integer> checkedIds = new ArrayList<>();
        group.setOnCheckedChangeListener((g, checkedId) -> checkedIds.add(checkedId));

        group.getRadioButton(0).setChecked(true);
        group.getRadioButton(2).setChecked(true);

        assertFalse(group.getRadioButton(0).isChecked());
        assertTrue(group.getRadioButton(2).isChecked());
        assertEquals(Arrays.asList(100, 102), checkedIds);
    }

    private static void tap(CalendarView view, int day) {
        Calendar first = Calendar.getInstance();
        first.set(Calendar.DAY_OF_MONTH, 1);
        int index = first.get(Calendar.DAY_OF_WEEK) - 1 + day - 1;
        float x = (index % 7 + 0.5f) * 100;
        float y = (index / 7 + 1.5f) * 100;
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void calendarSelectsOnlyEnabledDatesAndReturnsThemInDateOrder() {
        Calendar now = Calendar.getInstance();
        String prefix = String.format(Locale.US, "%d-%02d-", now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1);
        CalendarView calendar = new CalendarView(context);
        calendar.setEnableDate(Arrays.asList(prefix + "20", prefix + "03"));
        calendar.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY), 0);
        calendar.layout(0, 0, 700, 700);

        tap(calendar, 20);
        tap(calendar, 5);
        tap(calendar, 3);
        assertEquals(Arrays.asList(prefix + "03", prefix + "20"), calendar.getSelectDate());

        tap(calendar, 20);
        assertEquals(Arrays.asList(prefix + "03"), calendar.getSelectDate());
        calendar.nextMonth();
        assertEquals((now.get(Calendar.MONTH) + 1) % 12, calendar.getMonth());
    }
}
