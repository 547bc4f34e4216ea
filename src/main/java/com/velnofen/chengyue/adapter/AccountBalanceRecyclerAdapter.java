package com.velnofen.chengyue.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velnofen.chengyue.R;
import com.velnofen.chengyue.bean.AccountBalanceBean;
import com.velnofen.chengyue.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 钱包明细行：变动类型、时间、带正负号的数额
 */
public class AccountBalanceRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context mContext;
    private List<AccountBalanceBean> mBeans = new ArrayList<>();

    public AccountBalanceRecyclerAdapter(Context context) {
        this.mContext = context;
    }

    public void loadData(List<AccountBalanceBean> beans) {
        this.mBeans = beans;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_paper_bill, parent, false);
        return new RecyclerView.ViewHolder(itemView) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AccountBalanceBean bean = mBeans.get(position);
        View itemView = holder.itemView;
        ((TextView) itemView.findViewById(R.id.type_tv)).setText(bean.t_change_type);
        ((TextView) itemView.findViewById(R.id.time_tv)).setText(TimeUtils.formatTimestamp(bean.t_create_time));
        TextView countTv = itemView.findViewById(R.id.count_tv);
        countTv.setText(bean.t_value > 0 ? "+" + bean.t_value : String.valueOf(bean.t_value));
        // 收入选中（红色）
        countTv.setSelected(bean.t_value > 0);
    }

    @Override
    public int getItemCount() {
        return mBeans.size();
    }
}
