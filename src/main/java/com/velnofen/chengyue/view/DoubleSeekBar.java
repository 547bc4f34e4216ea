package com.velnofen.chengyue.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 双滑块区间条：两个值都在 0..MAX 之间且第一个不大于第二个，拖动时回调当前值
 */
public class DoubleSeekBar extends View {

    public interface OnDataChanged {
        void onFirstDataChange(float value);

        void onSecondDataChange(float value);
    }

    /**
     * 值域 0..82，调用方加 18 即 18..100 岁
     */
    private static final float MAX = 82f;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float firstValue = 0f;
    private float secondValue = MAX;
    private boolean draggingFirst;
    private OnDataChanged onDataChanged;

    public DoubleSeekBar(Context context) {
        this(context, null);
    }

    public DoubleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setOndataChanged(OnDataChanged onDataChanged) {
        this.onDataChanged = onDataChanged;
    }

    public int getFirstValue() {
        return (int) firstValue;
    }

    public int getSecondValue() {
        return (int) secondValue;
    }

    private float radius() {
        return getHeight() / 2f;
    }

    private float toX(float value) {
        return radius() + (getWidth() - 2 * radius()) * value / MAX;
    }

    private float toValue(float x) {
        float value = (x - radius()) / (getWidth() - 2 * radius()) * MAX;
        return Math.max(0f, Math.min(MAX, value));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (24 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        paint.setStrokeWidth(y / 3);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(radius(), y, getWidth() - radius(), y, paint);
        paint.setColor(Color.RED);
        canvas.drawLine(toX(firstValue), y, toX(secondValue), y, paint);
        canvas.drawCircle(toX(firstValue), y, radius() * 0.8f, paint);
        canvas.drawCircle(toX(secondValue), y, radius() * 0.8f, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float value = toValue(event.getX());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                draggingFirst = Math.abs(value - firstValue) < Math.abs(value - secondValue)
                        || (value < firstValue);
                getParent().requestDisallowInterceptTouchEvent(true);
                // fall through
            case MotionEvent.ACTION_MOVE:
                if (draggingFirst) {
                    firstValue = Math.min(value, secondValue);
                    if (onDataChanged != null) {
                        onDataChanged.onFirstDataChange(firstValue);
                    }
                } else {
                    secondValue = Math.max(value, firstValue);
                    if (onDataChanged != null) {
                        onDataChanged.onSecondDataChange(secondValue);
                    }
                }
                invalidate();
                return true;
            default:
                return true;
        }
    }
}
