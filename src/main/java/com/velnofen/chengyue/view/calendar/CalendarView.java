package com.velnofen.chengyue.view.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * 月历：只有可选日期（yyyy-MM-dd）能点，点一下选中、再点取消，可多选
 */
public class CalendarView extends View {

    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Calendar month = Calendar.getInstance();
    /**
     * 日期键 yyyyMMdd → 调用方给的原字符串
     */
    private final Map<Integer, String> enableDates = new HashMap<>();
    private final TreeMap<Integer, String> selectDates = new TreeMap<>();

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        month.set(Calendar.DAY_OF_MONTH, 1);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setEnableDate(List<String> dates) {
        enableDates.clear();
        selectDates.clear();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Calendar day = Calendar.getInstance();
        for (String date : dates) {
            try {
                day.setTime(format.parse(date));
                enableDates.put(key(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH)), date);
            } catch (ParseException ignored) {
            }
        }
        invalidate();
    }

    public int getYear() {
        return month.get(Calendar.YEAR);
    }

    /**
     * 月份，从 0 开始
     */
    public int getMonth() {
        return month.get(Calendar.MONTH);
    }

    public void lastMonth() {
        month.add(Calendar.MONTH, -1);
        invalidate();
    }

    public void nextMonth() {
        month.add(Calendar.MONTH, 1);
        invalidate();
    }

    /**
     * 已选日期，按日期先后，字符串与 setEnableDate 给的相同
     */
    public List<String> getSelectDate() {
        return new ArrayList<>(selectDates.values());
    }

    private static int key(int year, int month, int day) {
        return year * 10000 + (month + 1) * 100 + day;
    }

    private float cellSize() {
        return getWidth() / 7f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, width);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = cellSize();
        paint.setTextSize(cell * 0.4f);
        float textOffset = -(paint.ascent() + paint.descent()) / 2;
        paint.setColor(Color.GRAY);
        for (int i = 0; i < 7; i++) {
            canvas.drawText(WEEK[i], cell * (i + 0.5f), cell / 2 + textOffset, paint);
        }
        int offset = month.get(Calendar.DAY_OF_WEEK) - 1;
        int days = month.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int day = 1; day <= days; day++) {
            int index = offset + day - 1;
            float cx = cell * (index % 7 + 0.5f);
            float cy = cell * (index / 7 + 1.5f);
            int key = key(getYear(), getMonth(), day);
            if (selectDates.containsKey(key)) {
                paint.setColor(Color.RED);
                canvas.drawCircle(cx, cy, cell * 0.4f, paint);
                paint.setColor(Color.WHITE);
            } else {
                paint.setColor(enableDates.containsKey(key) ? Color.BLACK : Color.LTGRAY);
            }
            canvas.drawText(String.valueOf(day), cx, cy + textOffset, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            int row = (int) (event.getY() / cellSize()) - 1;
            int column = (int) (event.getX() / cellSize());
            int day = row * 7 + column - (month.get(Calendar.DAY_OF_WEEK) - 1) + 1;
            if (row >= 0 && column < 7 && day >= 1 && day <= month.getActualMaximum(Calendar.DAY_OF_MONTH)) {
                int key = key(getYear(), getMonth(), day);
                if (selectDates.remove(key) == null && enableDates.containsKey(key)) {
                    selectDates.put(key, enableDates.get(key));
                }
                invalidate();
            }
        }
        return true;
    }
}
