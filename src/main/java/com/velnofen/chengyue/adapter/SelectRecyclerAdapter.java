package com.velnofen.chengyue.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 单选列表：点一行即选中它、取消其它行，选中的行 View 处于 selected 状态；调用方可先标好预选的 bean 再 loadData
 */
public abstract class SelectRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected final Context mContext;
    private final int mLayoutId;
    private List<T> mBeans = new ArrayList<>();

    public SelectRecyclerAdapter(Context context, int layoutId) {
        this.mContext = context;
        this.mLayoutId = layoutId;
    }

    protected abstract boolean isSelected(T bean);

    protected abstract void setSelected(T bean, boolean selected);

    /**
     * 填充一行的内容
     */
    protected abstract void bindRow(View itemView, T bean);

    /**
     * 某行被点选之后
     */
    protected void onSelect(T bean) {
    }

    public void loadData(List<T> beans) {
        this.mBeans = beans == null ? new ArrayList<T>() : beans;
        notifyDataSetChanged();
    }

    public T getSelectBean() {
        for (T bean : mBeans) {
            if (isSelected(bean)) {
                return bean;
            }
        }
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);
        return new RecyclerView.ViewHolder(itemView) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final T bean = mBeans.get(position);
        bindRow(holder.itemView, bean);
        holder.itemView.setSelected(isSelected(bean));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (T other : mBeans) {
                    setSelected(other, other == bean);
                }
                notifyDataSetChanged();
                onSelect(bean);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mBeans.size();
    }
}
