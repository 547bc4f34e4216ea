package com.velnofen.chengyue.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnofen.chengyue.R;
import com.velnofen.chengyue.business.home.bean.ManListBean;
import com.velnofen.chengyue.image.ImageLoader;
import com.velnofen.chengyue.util.DensityUtil3;
import com.velnofen.chengyue.util.PlaceholderUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 男士列表：头像、昵称、年龄；左滑露出“删除”，把该行从列表中移除
 */
public class ManListRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity mContext;
    private List<ManListBean> mBeans = new ArrayList<>();

    public ManListRecyclerAdapter(Activity context) {
        this.mContext = context;
    }

    public void loadData(List<ManListBean> beans) {
        mBeans = beans;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_man_list_recycler_layout, parent, false);
        return new ManHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final ManListBean bean = mBeans.get(position);
        ManHolder holder = (ManHolder) viewHolder;
        holder.itemView.scrollTo(0, 0);
        if (!TextUtils.isEmpty(bean.t_handImg)) {
            int size = DensityUtil3.dp2px(mContext, 50);
            ImageLoader.loadHeadImage(mContext, bean.t_handImg, holder.headIv, size, size);
        } else {
            holder.headIv.setImageResource(PlaceholderUtil.getDefaultHeadRes());
        }
        holder.nickTv.setText(bean.t_nickName);
        holder.ageTv.setText(TextUtils.isEmpty(bean.t_age) ? "" : bean.t_age + "岁");
        holder.deleteTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBeans.remove(bean);
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mBeans == null ? 0 : mBeans.size();
    }

    static class ManHolder extends RecyclerView.ViewHolder {
        ImageView headIv;
        TextView nickTv;
        TextView ageTv;
        TextView deleteTv;

        ManHolder(View view) {
            super(view);
            headIv = view.findViewById(R.id.head_iv);
            nickTv = view.findViewById(R.id.nick_tv);
            ageTv = view.findViewById(R.id.age_tv);
            deleteTv = view.findViewById(R.id.delete_tv);
        }
    }
}
