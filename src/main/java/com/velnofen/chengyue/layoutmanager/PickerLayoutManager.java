package com.velnofen.chengyue.layoutmanager;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 滚轮选择：列表停在中间的一项为选中项，两侧的项按离中间的距离缩小、变淡；每次滚动停下时回调选中项
 */
public class PickerLayoutManager extends LinearLayoutManager {

    public interface OnItemSelectedListener {
        void onItemSelected(View view, int position);
    }

    private final LinearSnapHelper snapHelper = new LinearSnapHelper();
    private final RecyclerView recyclerView;
    private final int visibleCount;
    private final float scale;
    private final boolean alpha;
    private OnItemSelectedListener listener;

    /**
     * visibleCount 为同时显示的项数，scale 为最外侧项的缩小比例，alpha 为是否同时变淡
     */
    public PickerLayoutManager(Context context, RecyclerView recyclerView, int orientation, boolean reverse,
                               int visibleCount, float scale, boolean alpha) {
        super(context, orientation, reverse);
        this.visibleCount = visibleCount;
        this.scale = scale;
        this.alpha = alpha;
        this.recyclerView = recyclerView;
        recyclerView.setClipToPadding(false);
        snapHelper.attachToRecyclerView(recyclerView);
    }

    public void setOnSelectedViewListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        if (getChildCount() > 0) {
            // 首尾两项也能滚到中间
            boolean vertical = getOrientation() == VERTICAL;
            View first = getChildAt(0);
            int pad = ((vertical ? getHeight() : getWidth()) - (vertical ? first.getHeight() : first.getWidth())) / 2;
            if (pad > 0 && pad != (vertical ? recyclerView.getPaddingTop() : recyclerView.getPaddingLeft())) {
                if (vertical) {
                    recyclerView.setPadding(0, pad, 0, pad);
                } else {
                    recyclerView.setPadding(pad, 0, pad, 0);
                }
                // 按新的内边距重排，原先排在最前的项（scrollToPosition 要的项）停在中间
                scrollToPositionWithOffset(getPosition(first), 0);
                super.onLayoutChildren(recycler, state);
            }
        }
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
        if (listener != null) {
            listener.onItemSelected(center, getPosition(center));
        }
    }

    private void transformChildren() {
        boolean vertical = getOrientation() == VERTICAL;
        float middle = (vertical ? getHeight() : getWidth()) / 2f;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // 离中间 visibleCount / 2 项及更远的项缩到最小
            float reach = Math.max(1f, (vertical ? child.getHeight() : child.getWidth()) * visibleCount / 2f);
            float childMiddle = vertical ? (getDecoratedTop(child) + getDecoratedBottom(child)) / 2f
                    : (getDecoratedLeft(child) + getDecoratedRight(child)) / 2f;
            float distance = Math.min(1f, Math.abs(childMiddle - middle) / reach);
            float factor = 1f - scale * distance;
            child.setScaleX(factor);
            child.setScaleY(factor);
            if (alpha) {
                child.setAlpha(factor);
            }
        }
    }
}
