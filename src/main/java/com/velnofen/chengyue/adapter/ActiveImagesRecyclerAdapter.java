package com.velnofen.chengyue.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velnofen.chengyue.R;
import com.velnofen.chengyue.bean.ActiveFileBean;
import com.velnofen.chengyue.image.ImageLoader;
import com.velnofen.chengyue.util.DensityUtil3;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态的九宫格图片：付费且未购买的图片模糊显示并加锁
 */
public class ActiveImagesRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<ActiveFileBean> mBeans = new ArrayList<>();
    private ImageItemClickListener mOnImageItemClickListener;

    public interface ImageItemClickListener {
        void onImageItemClick(int position, ActiveFileBean fileBean);
    }

    public ActiveImagesRecyclerAdapter(Context context) {
        this.mContext = context;
    }

    public void setOnImageItemClickListener(ImageItemClickListener listener) {
        this.mOnImageItemClickListener = listener;
    }

    public void loadData(List<ActiveFileBean> beans) {
        mBeans = beans;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_active_images_recycler_layout, parent, false);
        return new ImageHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        final ActiveFileBean bean = mBeans.get(position);
        ImageHolder holder = (ImageHolder) viewHolder;
        int size = DensityUtil3.dp2px(mContext, 100);
        boolean locked = bean.t_gold > 0 && bean.isConsume == 0;
        holder.lockIv.setVisibility(locked ? View.VISIBLE : View.GONE);
        if (locked) {
            ImageLoader.loadBlurImage(mContext, bean.t_file_url, holder.contentIv, size, size);
        } else {
            ImageLoader.loadImage(mContext, bean.t_file_url, holder.contentIv, size, size);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnImageItemClickListener != null) {
                    mOnImageItemClickListener.onImageItemClick(position, bean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mBeans == null ? 0 : mBeans.size();
    }

    static class ImageHolder extends RecyclerView.ViewHolder {
        ImageView contentIv;
        ImageView lockIv;

        ImageHolder(View view) {
            super(view);
            contentIv = view.findViewById(R.id.content_iv);
            lockIv = view.findViewById(R.id.lock_iv);
        }
    }
}
