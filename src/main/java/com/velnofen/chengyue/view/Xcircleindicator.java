/*
 * Page indicator that draws one outlined circle per page in a row and a filled circle over the
 * current page. Radius, spacing and colors come from layout attributes or setters. Each setter
 * calls invalidate, which this view overrides to also request layout, so the measured size follows
 * page count and radius. onMeasure asks for exactly the space the row of circles needs unless the
 * parent fixes the size.
 */
package com.velnofen.chengyue.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.velnofen.chengyue.ViewAttrs;

public class Xcircleindicator extends View {
    private int pageTotalCount;
    private int radius;
    /**
     * Gap between neighbouring circles; defaults to the radius.
     */
    private int circleInterval;
    private final Paint mPaintStroke = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPaintFill = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Zero-based index of the page whose circle is filled.
     */
    private int currentPage;
    private int currentScroll;
    private int flowWidth;

    public Xcircleindicator(Context context) {
        super(context);
        radius = 4;
        currentScroll = 0;
        flowWidth = 0;
        pageTotalCount = 1;
        currentPage = 0;
        circleInterval = radius;
        initColors(Color.WHITE, Color.WHITE);
    }


    public Xcircleindicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = 4;
        currentScroll = 0;
        flowWidth = 0;
        pageTotalCount = 1;
        currentPage = 0;
        circleInterval = radius;
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, ViewAttrs.CircleIndicatorAttrs.XCircleIndicator);
        try {
            // Indices into the styled attribute array: 1 fill color, 3 stroke color, 2 radius, 0
            // interval; both colors default to white.
            final int fillColor = typedArray.getColor(1, Color.WHITE);
            final int strokeColor = typedArray.getColor(3, Color.WHITE);
            // Radius is read before the interval so the interval's default follows a radius set in
            // layout.
            radius = (int) typedArray.getDimension(2, radius);
            circleInterval = (int) typedArray.getDimension(0, radius);
            this.initColors(fillColor, strokeColor);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            typedArray.recycle();
        }
    }

    public void initData(int pageTotalCount, int flowWidth) {
        this.pageTotalCount = pageTotalCount;
        this.flowWidth = flowWidth;
        invalidate();
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
        invalidate();
    }

    public void setPageTotalCount(int pageTotalCount) {
        this.pageTotalCount = pageTotalCount;
        invalidate();
    }

    @Override
    public void invalidate() {
        // Requesting layout first makes changes to page count or radius resize the view, not just
        // repaint it.
        requestLayout();
        super.invalidate();
    }

    private void initColors(int fillColor, int strokeColor) {
        mPaintStroke.setStyle(Paint.Style.STROKE);
        mPaintStroke.setColor(strokeColor);
        mPaintStroke.setAntiAlias(true);
        // The 2 px outline is centred on the circle's edge.
        mPaintStroke.setStrokeWidth(2.0f);

        mPaintFill.setAntiAlias(true);
        mPaintFill.setStyle(Paint.Style.FILL);
        mPaintFill.setColor(fillColor);
    }

    public void setFillColor(int fillColor) {
        mPaintFill.setColor(fillColor);
        invalidate();
    }

    public void setStrokeColor(int strokeColor) {
        mPaintStroke.setColor(strokeColor);
        invalidate();
    }

    public void setCircleInterval(int interval) {
        circleInterval = interval;
        invalidate();
    }

    public void setRadius(int radius) {
        this.radius = radius;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int measuredWidth = this.measureWidth(widthMeasureSpec);
        final int measuredHeight = this.measureHeight(heightMeasureSpec);
        this.setMeasuredDimension(measuredWidth, measuredHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < this.pageTotalCount; ++i) {
            // Circles step by one diameter plus the interval: with radius 4 and interval 4,
            // centres lie at 4, 16 and 28 past the left padding.
            final float cx = this.getPaddingLeft() + this.radius + (this.radius * 2 + this.circleInterval) * i;
            final float cy = this.getPaddingTop() + this.radius;
            canvas.drawCircle(cx, cy, (float) this.radius, this.mPaintStroke);
        }
        final int pageWidth = this.radius * 2 + this.circleInterval;
        // The filled circle uses the same step, so page 2 lands on the third outline.
        final float offset = pageWidth * this.currentPage;
        final float offsetCX = this.getPaddingLeft() + this.radius + offset;
        final float offsetCY = this.getPaddingTop() + this.radius;
        canvas.drawCircle(offsetCX, offsetCY, (float) this.radius, this.mPaintFill);
    }

    private int measureWidth(int widthMeasureSpec) {
        final int mode = View.MeasureSpec.getMode(widthMeasureSpec);
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        if (mode != View.MeasureSpec.EXACTLY) {
            // Width of n circles plus n-1 gaps and padding: 5 pages, radius 4, interval 4, no
            // padding gives 40 + 16 = 56.
            final int desiredWidth = this.getPaddingLeft() + this.getPaddingRight() + this.pageTotalCount * 2 * this.radius + (this.pageTotalCount - 1) * this.circleInterval;
            // AT_MOST caps the desired size at the given size, while UNSPECIFIED takes the desired
            // size as is.
            if (mode == View.MeasureSpec.AT_MOST) {
                width = Math.min(desiredWidth, width);
            } else {
                width = desiredWidth;
            }
        }
        return width;
    }

    private int measureHeight(int heightMeasureSpec) {
        final int mode = View.MeasureSpec.getMode(heightMeasureSpec);
        int height = View.MeasureSpec.getSize(heightMeasureSpec);
        if (mode != View.MeasureSpec.EXACTLY) {
            // One diameter plus vertical padding.
            final int desiredHeight = 2 * this.radius + this.getPaddingTop() + this.getPaddingBottom();
            if (mode == View.MeasureSpec.AT_MOST) {
                height = Math.min(desiredHeight, height);
            } else {
                height = desiredHeight;
            }
        }
        return height;
    }

    public void onScrolled(int offescrollX, int totalRange, int recyclerViewWidth, int flowWidth) {
        this.currentScroll = offescrollX;
        this.invalidate();
    }

}
