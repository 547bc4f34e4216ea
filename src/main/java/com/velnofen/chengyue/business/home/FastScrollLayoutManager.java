/*
 * Speeds up smooth scrolling in a linear list. smoothScrollToPosition builds a scroller that moves
 * much faster than the default and lands the target item at the start of the list.
 */
package com.velnofen.chengyue.business.home;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;

/**
 * 修饰RecyclerView的LayoutManager 以修改其默认快速滚动的速度
 */

public class FastScrollLayoutManager extends LinearLayoutManager {

    public FastScrollLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, final int position) {
        LinearSmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                // The direction toward the target comes from this layout manager's own orientation
                // and current item positions.
                return FastScrollLayoutManager.this.computeScrollVectorForPosition(targetPosition);
            }

            // Align the target view with the start of the list
            @Override
            protected int getVerticalSnapPreference() {
                return LinearSmoothScroller.SNAP_TO_START;
            }

            @Override
            protected float calculateSpeedPerPixel
                    (DisplayMetrics displayMetrics) {
                // The value is milliseconds per pixel. At density 3 it is 0.03 ms, so scrolling
                // 1000 px takes about 30 ms.
                return 0.01f * displayMetrics.density;
            }
        };

        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }
}
