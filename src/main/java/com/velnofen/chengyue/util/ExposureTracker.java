package com.velnofen.chengyue.util;

import android.support.v7.widget.RecyclerView;

import java.util.HashSet;
import java.util.Set;

/**
 * 列表曝光：滚动或重新布局后，报告新进入和离开可见区域的位置
 */
public class ExposureTracker {

    public interface ExposureListener {
        void onEnter(int position);

        void onExit(int position);
    }

    private ExposureListener listener;
    private Set<Integer> visible = new HashSet<>();

    public void setListener(ExposureListener listener) {
        this.listener = listener;
    }

    public void attach(RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                update(rv);
            }
        });
    }

    private void update(RecyclerView recyclerView) {
        Set<Integer> now = new HashSet<>();
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            int position = recyclerView.getChildAdapterPosition(recyclerView.getChildAt(i));
            if (position != RecyclerView.NO_POSITION) {
                now.add(position);
            }
        }
        if (listener != null) {
            for (Integer position : now) {
                if (!visible.contains(position)) {
                    listener.onEnter(position);
                }
            }
            for (Integer position : visible) {
                if (!now.contains(position)) {
                    listener.onExit(position);
                }
            }
        }
        visible = now;
    }
}
