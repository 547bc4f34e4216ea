package com.velnofen.chengyue.util;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

/**
 * 瀑布流的间隔：按所在列留出左右间距，每项下方留 space 像素
 */
public class StaggeredItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public StaggeredItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        int spanCount = manager instanceof StaggeredGridLayoutManager ? ((StaggeredGridLayoutManager) manager).getSpanCount() : 1;
        if (view.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
            int column = ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
            outRect.left = space - column * space / spanCount;
            outRect.right = (column + 1) * space / spanCount;
        }
        outRect.bottom = space;
    }
}
