/*
 * Shows a list of strings, one row each, inflated from item_text_view, and reports the string of a
 * tapped row to an optional listener. loadData swaps in a whole new list and redraws every row.
 * The listener field is read only when a tap happens, so it can be set or replaced at any time,
 * before or after rows are bound.
 */
package com.velnofen.chengyue.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnofen.chengyue.R;
import com.velnofen.chengyue.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class SearchHotRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private BaseActivity mContext;
    /**
     * Starts as an empty list so that getItemCount works before any loadData call.
     */
    private List<String> mBeans = new ArrayList<>();
    private OnImageItemClickListener mOnImageItemClickListener;

    public SearchHotRecyclerAdapter(BaseActivity context) {
        this.mContext = context;
    }

    public void loadData(List<String> beans) {
        // Keeps the caller's list itself, so later edits to it appear only after another notify. A
        // null list gives zero rows.
        mBeans = beans;
        notifyDataSetChanged();
    }

    public void setOnImageItemClickListener(OnImageItemClickListener onImageItemClickListener) {
        this.mOnImageItemClickListener = onImageItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_text_view, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        MyViewHolder holder = (MyViewHolder) viewHolder;
        holder.text_view.setText(mBeans.get(position));
        // A new listener replaces the old one on every bind. It reads mBeans at the position
        // captured here when the tap happens.
        holder.text_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, taps do nothing.
                if (mOnImageItemClickListener != null) {
                    mOnImageItemClickListener.onItemClick(mBeans.get(position));
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return mBeans != null ? mBeans.size() : 0;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.text_view)
        TextView text_view;

        MyViewHolder(View view) {
            super(view);
            // Fills text_view through the matching _ViewBinding class.
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Receives the text of the tapped row.
     */
    public interface OnImageItemClickListener {
        void onItemClick(String text);
    }
}
