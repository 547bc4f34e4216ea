package com.velnofen.chengyue.view.recycle;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 分段列表：各段（BindViewHolder）按构造顺序首尾相接，null 段跳过
 */
public class ListTypeAdapter extends RecyclerView.Adapter<ViewHolder> {

    private final List<BindViewHolder> bindViewHolders;

    public ListTypeAdapter(BindViewHolder... binders) {
        bindViewHolders = new ArrayList<>(Arrays.asList(binders));
        for (BindViewHolder binder : binders) {
            if (binder != null) {
                binder.adapter = this;
            }
        }
    }

    /**
     * 下标与构造参数顺序一致（含 null）
     */
    public List<BindViewHolder> getBindViewHolderList() {
        return bindViewHolders;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (BindViewHolder binder : bindViewHolders) {
            if (binder != null) {
                count += binder.getCount();
            }
        }
        return count;
    }

    /**
     * viewType 为段的下标
     */
    @Override
    public int getItemViewType(int position) {
        for (int i = 0; i < bindViewHolders.size(); i++) {
            BindViewHolder binder = bindViewHolders.get(i);
            if (binder == null) {
                continue;
            }
            if (position < binder.getCount()) {
                return i;
            }
            position -= binder.getCount();
        }
        throw new IndexOutOfBoundsException("position " + position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BindViewHolder binder = bindViewHolders.get(viewType);
        return binder.createViewHolder(parent, binder.layoutId);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        int section = getItemViewType(position);
        int realPosition = position;
        for (int i = 0; i < section; i++) {
            if (bindViewHolders.get(i) != null) {
                realPosition -= bindViewHolders.get(i).getCount();
            }
        }
        BindViewHolder binder = bindViewHolders.get(section);
        holder.setRealPosition(realPosition);
        holder.convert(binder.asItem ? binder.data.get(realPosition) : null);
    }

    /**
     * 一个数据段：asItem 为 true 时每条数据一行，否则只占一行（如列表头）
     */
    public abstract static class BindViewHolder {
        protected List data;
        private final int layoutId;
        private boolean asItem;
        private ListTypeAdapter adapter;

        public BindViewHolder(int layoutId) {
            this(null, layoutId, false);
        }

        public BindViewHolder(List data, int layoutId, boolean asItem) {
            this.data = data == null ? new ArrayList() : data;
            this.layoutId = layoutId;
            this.asItem = asItem;
        }

        /**
         * viewType 为本段的布局 id
         */
        public abstract ViewHolder createViewHolder(ViewGroup parent, int viewType);

        public void setAsItem(boolean asItem) {
            this.asItem = asItem;
        }

        public List getData() {
            return data;
        }

        /**
         * isRefresh 为 true 时替换本段数据，否则追加
         */
        public void setData(List list, boolean isRefresh) {
            if (isRefresh) {
                data.clear();
            }
            if (list != null) {
                data.addAll(list);
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }

        public ListTypeAdapter getCommonAdapter() {
            return adapter;
        }

        int getCount() {
            return asItem ? data.size() : 1;
        }
    }
}
