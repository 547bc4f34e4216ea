package com.velnofen.chengyue.view.recycle;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 列表通用 ViewHolder：按 id 缓存子 View，记录所在数据段内的位置
 */
public class ViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();
    private int realPosition;

    public ViewHolder(View itemView) {
        super(itemView);
    }

    public static View inflate(ViewGroup parent, int layoutId) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return (T) view;
    }

    public View getConvertView() {
        return itemView;
    }

    /**
     * 绑定数据，子类覆盖
     */
    public void convert(Object data) {
    }

    /**
     * 在所属数据列表中的位置
     */
    public int getRealPosition() {
        return realPosition;
    }

    void setRealPosition(int realPosition) {
        this.realPosition = realPosition;
    }
}
