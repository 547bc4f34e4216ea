package com.velnofen.chengyue.dialog;

import android.content.Context;
import android.view.View;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;
import java.util.Date;

/**
 * 年月选择（1918 年 1 月至今），用于按月查看的明细页
 */
public class MonthPicker {

    public interface OnMonthPickedListener {
        void onMonthPicked(Calendar month);
    }

    public static void show(Context context, final OnMonthPickedListener listener) {
        Calendar start = Calendar.getInstance();
        start.set(1918, Calendar.JANUARY, 1);
        new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                listener.onMonthPicked(calendar);
            }
        }).setType(new boolean[]{true, true, false, false, false, false})
                .setRangDate(start, Calendar.getInstance()).build().show();
    }
}
