/*
 * Lists call entries by title in a dialog, marks the entry whose isSelected flag is set, and
 * reports taps and long presses to separate listeners. onBindViewHolder both draws the selection
 * state and records the selected bean, which getSelectBean later returns. After each tap, the
 * whole list is redrawn so that flag changes made by the click listener become visible.
 */
package com.velnofen.chengyue.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnofen.chengyue.R;
import com.velnofen.chengyue.bean.CallBean;

import java.util.ArrayList;
import java.util.List;

public class DialogCallAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<CallBean.ListBean> mBeans = new ArrayList<>();
    private Context mContext;
    private OnDialogItemClickListener mOnItemClickListener;
    private OnDialogItemLongClickListener mOnItemLongClickListener;
    /**
     * Set only while binding a bean with isSelected true and never cleared, so it holds the last
     * selected bean that was bound, or null if none has been.
     */
    private CallBean.ListBean mSelectBean;

    public DialogCallAdapter(Context context) {
        this.mContext = context;
    }

    public void setOnItemLongClickListener(OnDialogItemLongClickListener listener) {
        this.mOnItemLongClickListener = listener;
    }

    public interface OnDialogItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnDialogItemLongClickListener {
        void onItemLongClick(CallBean.ListBean listBean, View view);
    }

    public void setOnItemClickListener(OnDialogItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * Stores the caller's list directly. A null list yields zero items through getItemCount.
     */
    public void loadData(List<CallBean.ListBean> beans) {
        this.mBeans = beans;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(this.mContext).inflate(R.layout.item_call_recycler_layout, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final CallBean.ListBean bean = this.mBeans.get(position);
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        if (bean != null) {
            myViewHolder.mPaperTv.setText(bean.title);
            if (bean.isSelected) {
                // The selected state on the row container lets a state-list background in the
                // layout show the highlight.
                myViewHolder.mContentLl.setSelected(true);
                // Only rows actually bound update this field, so a selected bean that has not been
                // bound yet is not reflected here.
                this.mSelectBean = bean;
            } else {
                myViewHolder.mContentLl.setSelected(false);
            }
            myViewHolder.mContentLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (DialogCallAdapter.this.mOnItemClickListener != null) {
                        DialogCallAdapter.this.mOnItemClickListener.onItemClick(view, position);
                    }
                    // Rebinds every row after the listener runs, so isSelected changes made in the
                    // listener are redrawn and mSelectBean is refreshed.
                    DialogCallAdapter.this.notifyDataSetChanged();
                }
            });
            myViewHolder.mContentLl.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (DialogCallAdapter.this.mOnItemLongClickListener == null) {
                        return false;
                    }
                    DialogCallAdapter.this.mOnItemLongClickListener.onItemLongClick(bean, view);
                    // Returns false even after notifying, so the long press is not consumed and
                    // the view may still deliver a normal click on release.
                    return false;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        List<CallBean.ListBean> list = this.mBeans;
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    /**
     * Returns the bean recorded during binding rather than scanning mBeans, so it depends on rows
     * having been bound since the selection changed.
     */
    public CallBean.ListBean getSelectBean() {
        return this.mSelectBean;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout mContentLl;
        TextView mPaperTv;

        MyViewHolder(View itemView) {
            super(itemView);
            this.mContentLl = (LinearLayout) itemView.findViewById(R.id.content_ll);
            this.mPaperTv = (TextView) itemView.findViewById(R.id.paper_tv);
        }
    }
}
