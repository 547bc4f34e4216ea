/*
 * Centered, full-width date picker dialog that wraps a CalendarView limited to a caller-supplied
 * list of enabled dates. The constructor copies the dates, and onCreate binds them to the view and
 * wires the month arrows to keep a year-month header in step. Confirming dismisses the dialog and
 * passes the view's selected dates to onDateSelected, which subclasses override.
 */
package com.velnofen.chengyue.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.velnofen.chengyue.R;
import com.velnofen.chengyue.view.calendar.CalendarView;

import java.util.ArrayList;
import java.util.List;

public class CalendarDialog extends Dialog
{
    /**
     * Own copy of the enabled dates. It starts empty, so a null constructor argument still leaves
     * a usable list for setEnableDate.
     */
    private List<String> enableDates = new ArrayList<>();
    private CalendarView calendarView;

    public CalendarDialog(Context context, List<String> enableDates)
    {
        super(context, R.style.dialog_normal);
        if (null != enableDates)
        {
            this.enableDates.addAll(enableDates);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_calendar);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        // Clearing both flags lets the dialog window take focus and interact with the input
        // method.
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        WindowManager.LayoutParams lp =getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 界面宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        calendarView = findViewById(R.id.calendarView);
        calendarView.setEnableDate(enableDates);
        final TextView dateText = findViewById(R.id.txt_date);
        // The header adds one to the view's month, so a month value of 0 displays as 1月.
        dateText.setText(calendarView.getYear() + "年" + (calendarView.getMonth() + 1) + "月");
        findViewById(R.id.last_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendarView.lastMonth();
                // Each arrow moves the view one month and then rebuilds the header from its new
                // year and month.
                dateText.setText(calendarView.getYear() + "年" + (calendarView.getMonth() + 1) + "月");
            }
        });
        findViewById(R.id.next_iv).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                calendarView.nextMonth();
                dateText.setText(calendarView.getYear() + "年" + (calendarView.getMonth() + 1) + "月");
            }
        });

        findViewById(R.id.cancel_tv).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dismiss();
            }
        });

        findViewById(R.id.confirm_tv).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Dismisses first, then reports the selection, so an override of onDateSelected
                // runs after the dialog is closed.
                dismiss();
                onDateSelected(calendarView.getSelectDate());
            }
        });
    }

    /**
     * 选择日期回调
     **/
    public void onDateSelected(List<String> list) {
    }
}
