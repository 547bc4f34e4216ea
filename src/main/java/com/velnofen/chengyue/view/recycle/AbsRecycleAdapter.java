package com.velnofen.chengyue.view.recycle;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 单列表适配器：行的类型取自 bean 类与之相同的 Type，viewType 即该 Type 的布局 id
 */
public abstract class AbsRecycleAdapter extends RecyclerView.Adapter<ViewHolder> {

    public static class Type {
        final int layoutId;
        final Class beanClass;

        public Type(int layoutId, Class beanClass) {
            this.layoutId = layoutId;
            this.beanClass = beanClass;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    private final Type[] types;
    private final List data = new ArrayList();
    private OnItemClickListener onItemClickListener;

    public AbsRecycleAdapter(Type... types) {
        this(null, types);
    }

    public AbsRecycleAdapter(List data, Type... types) {
        this.types = types;
        if (data != null) {
            this.data.addAll(data);
        }
    }

    public abstract void convert(ViewHolder holder, Object item);

    /**
     * 每个新建的 holder 调用一次，用于挂一次性的监听
     */
    public void setViewHolder(ViewHolder holder) {
    }

    protected ViewHolder generateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(ViewHolder.inflate(parent, viewType));
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public List getData() {
        return data;
    }

    /**
     * isRefresh 为 true 时替换全部数据，否则追加
     */
    public void setData(List list, boolean isRefresh) {
        if (isRefresh) {
            data.clear();
        }
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * 替换全部数据，null 即清空
     */
    public void setDatas(List list) {
        setData(list, true);
    }

    public boolean hasData() {
        return !data.isEmpty();
    }

    /**
     * 类完全相同才算匹配（子类不归父类的布局）；无匹配时用第一个 Type
     */
    @Override
    public int getItemViewType(int position) {
        Object item = data.get(position);
        for (Type type : types) {
            if (item != null && type.beanClass == item.getClass()) {
                return type.layoutId;
            }
        }
        return types[0].layoutId;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final ViewHolder holder = generateViewHolder(parent, viewType);
        // 无点击监听时，holder 自己挂的点击保留
        if (onItemClickListener != null || !holder.itemView.hasOnClickListeners()) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(v, holder.getRealPosition());
                    }
                }
            });
        }
        setViewHolder(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setRealPosition(position);
        convert(holder, data.get(position));
    }
}
