package com.velnofen.chengyue.dialog;

import static com.velnofen.chengyue.TestBackend.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.velnofen.chengyue.R;
import com.velnofen.chengyue.layoutmanager.PickerLayoutManager;
import com.velnofen.chengyue.view.calendar.CalendarView;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The profile-edit and filter pickers and the ad-date calendar, opened as their callers open them. */
@RunWith(RobolectricTestRunner.class)
public class PickerDialogsTest {
    private Activity activity;
    private final List<String> picked = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Rolls the left column of the shown picker to a row, lets it settle, then confirms. */
    private Dialog pickLeftRowAndConfirm(int row) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView left = dialog.findViewById(R.id.left_rv);
        left.scrollToPosition(row);
        shadowOf(Looper.getMainLooper()).idle();
        ((PickerLayoutManager) left.getLayoutManager()).onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        click(dialog.findViewById(R.id.confirm_tv));
        return dialog;
    }

    @Test
    public void cityAndWorkPickersFillTheRightColumnFromTheLeftChoice() {
        new CityPickerDialog(activity) {
            @Override
            public void onCitySelected(String province, String city) {
                picked.addAll(Arrays.asList(province, city));
            }
        }.show();
        assertFalse(pickLeftRowAndConfirm(4).isShowing());
        assertEquals(Arrays.asList("河北省", "石家庄市"), picked);

        picked.clear();
        new WorkPickerDialog(activity) {
            @Override
            public void onConfirm(String zone, String work) {
                picked.addAll(Arrays.asList(zone, work));
            }
        }.show();
        pickLeftRowAndConfirm(1);
        assertEquals(Arrays.asList("教育", "教师"), picked);
    }

    @Test
    public void calendarPagesMonthsAndReportsTheChosenEnabledDates() {
        Calendar month = Calendar.getInstance();
        String prefix = String.format(Locale.US, "%d-%02d-", month.get(Calendar.YEAR), month.get(Calendar.MONTH) + 1);
        CalendarDialog dialog = new CalendarDialog(activity, Arrays.asList(prefix + "03", prefix + "20")) {
            @Override
            public void onDateSelected(List<String> list) {
                picked.addAll(list);
            }
        };
        dialog.show();
        TextView title = dialog.findViewById(R.id.txt_date);
        assertEquals(month.get(Calendar.YEAR) + "年" + (month.get(Calendar.MONTH) + 1) + "月", title.getText().toString());
        click(dialog.findViewById(R.id.next_iv));
        month.add(Calendar.MONTH, 1);
        assertEquals(month.get(Calendar.YEAR) + "年" + (month.get(Calendar.MONTH) + 1) + "月", title.getText().toString());
        click(dialog.findViewById(R.id.last_iv));

        CalendarView calendar = dialog.findViewById(R.id.calendarView);
        calendar.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY), 0);
        calendar.layout(0, 0, 700, 700);
        month.add(Calendar.MONTH, -1);
        month.set(Calendar.DAY_OF_MONTH, 1);
        int index = month.get(Calendar.DAY_OF_WEEK) - 1 + 20 - 1;
        calendar.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, (index % 7 + 0.5f) * 100, (index / 7 + 1.5f) * 100, 0));
        click(dialog.findViewById(R.id.confirm_tv));
        assertFalse(dialog.isShowing());
        assertEquals(Arrays.asList(prefix + "20"), picked);
    }
}
