package com.velnofen.chengyue.layoutmanager;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 滚轮选择器：显示 visibleCount 行，居中的一行为选中项，两侧按距离缩小（scale）并变淡（alpha）
 */
public class PickerLayoutManager extends LinearLayoutManager {

    public interface OnItemSelectedListener {
        void onItemSelected(View view, int position);
    }

    private final RecyclerView recyclerView;
    private final int visibleCount;
    private final float scale;
    private final boolean alpha;
    private final LinearSnapHelper snapHelper = new LinearSnapHelper();
    private OnItemSelectedListener onItemSelectedListener;
    private int itemWidth;
    private int itemHeight;
    private int selectedPosition = RecyclerView.NO_POSITION;

    public PickerLayoutManager(Context context, RecyclerView recyclerView, int orientation, boolean reverseLayout,
                               int visibleCount, float scale, boolean alpha) {
        super(context, orientation, reverseLayout);
        this.recyclerView = recyclerView;
        this.visibleCount = visibleCount;
        this.scale = scale;
        this.alpha = alpha;
    }

    public void setOnSelectedViewListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        snapHelper.attachToRecyclerView(view);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return false;
    }

    /**
     * 按第一行的尺寸把列表定为 visibleCount 行高（宽），并留出内边距让首尾行也能居中
     */
    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        if (itemHeight == 0 && state.getItemCount() > 0) {
            View first = recycler.getViewForPosition(0);
            measureChildWithMargins(first, 0, 0);
            itemWidth = getDecoratedMeasuredWidth(first);
            itemHeight = getDecoratedMeasuredHeight(first);
            recycler.recycleView(first);
        }
        if (itemHeight == 0) {
            super.onMeasure(recycler, state, widthSpec, heightSpec);
            return;
        }
        recyclerView.setClipToPadding(false);
        if (getOrientation() == VERTICAL) {
            int padding = itemHeight * (visibleCount - 1) / 2;
            recyclerView.setPadding(0, padding, 0, padding);
            setMeasuredDimension(View.MeasureSpec.getSize(widthSpec), itemHeight * visibleCount);
        } else {
            int padding = itemWidth * (visibleCount - 1) / 2;
            recyclerView.setPadding(padding, 0, padding, 0);
            setMeasuredDimension(itemWidth * visibleCount, View.MeasureSpec.getSize(heightSpec));
        }
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        transformChildren();
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollVerticallyBy(dy, recycler, state);
        transformChildren();
        return scrolled;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
        transformChildren();
        return scrolled;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }
        View center = snapHelper.findSnapView(this);
        if (center == null) {
            return;
        }
        int position = getPosition(center);
        if (position != selectedPosition) {
            selectedPosition = position;
            if (onItemSelectedListener != null) {
                onItemSelectedListener.onItemSelected(center, position);
            }
        }
    }

    private void transformChildren() {
        boolean vertical = getOrientation() == VERTICAL;
        float center = vertical ? getHeight() / 2f : getWidth() / 2f;
        float itemSize = vertical ? itemHeight : itemWidth;
        if (itemSize == 0) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float childCenter = vertical ? (getDecoratedTop(child) + getDecoratedBottom(child)) / 2f
                    : (getDecoratedLeft(child) + getDecoratedRight(child)) / 2f;
            float fraction = Math.min(1f, Math.abs(childCenter - center) / itemSize);
            float childScale = 1f - scale * fraction;
            child.setScaleX(childScale);
            child.setScaleY(childScale);
            if (alpha) {
                child.setAlpha(1f - 0.6f * fraction);
            }
        }
    }
}
