package com.velnofen.chengyue.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnofen.chengyue.R;
import com.velnofen.chengyue.bean.RankBean;
import com.velnofen.chengyue.image.ImageLoader;
import com.velnofen.chengyue.util.DensityUtil3;
import com.velnofen.chengyue.util.PlaceholderUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 排行榜第 4 名起的行：名次、头像、昵称、ID 号（showIdCard 为 true 时）、金币数
 */
public class BeautyRankRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * 列表从第 4 名开始，前三名在榜单头部
     */
    private static final int FIRST_PLACE = 4;

    private Context mContext;
    private boolean mShowIdCard;
    private List<RankBean> mBeans = new ArrayList<>();

    public BeautyRankRecyclerAdapter(Context context, boolean showIdCard) {
        this.mContext = context;
        this.mShowIdCard = showIdCard;
    }

    public void loadData(List<RankBean> beans) {
        mBeans = beans;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_rank, parent, false);
        return new RankHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        RankBean bean = mBeans.get(position);
        RankHolder holder = (RankHolder) viewHolder;
        holder.numberTv.setText(String.valueOf(position + FIRST_PLACE));
        holder.nickTv.setText(bean.t_nickName);
        if (!TextUtils.isEmpty(bean.t_handImg)) {
            int size = DensityUtil3.dp2px(mContext, 50);
            ImageLoader.loadHeadImage(mContext, bean.t_handImg, holder.headIv, size, size);
        } else {
            holder.headIv.setImageResource(PlaceholderUtil.getDefaultHeadRes());
        }
        if (mShowIdCard) {
            holder.signTv.setText(mContext.getString(R.string.chat_number_one) + bean.t_idcard);
            holder.signTv.setVisibility(View.VISIBLE);
        } else {
            holder.signTv.setVisibility(View.GONE);
        }
        holder.earnTv.setText(String.valueOf(bean.gold));
    }

    @Override
    public int getItemCount() {
        return mBeans == null ? 0 : mBeans.size();
    }

    static class RankHolder extends RecyclerView.ViewHolder {
        TextView numberTv;
        ImageView headIv;
        TextView nickTv;
        TextView signTv;
        TextView earnTv;

        RankHolder(View view) {
            super(view);
            numberTv = view.findViewById(R.id.number_tv);
            headIv = view.findViewById(R.id.head_iv);
            nickTv = view.findViewById(R.id.nick_tv);
            signTv = view.findViewById(R.id.sign_tv);
            earnTv = view.findViewById(R.id.earn_tv);
        }
    }
}
