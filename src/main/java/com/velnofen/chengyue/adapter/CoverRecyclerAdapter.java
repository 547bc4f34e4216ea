/*
 * Shows a grid-like list of cover images, four per screen width, where each row is either an
 * upload placeholder or a loaded cover with an optional bottom label. loadData replaces the
 * backing list and redraws. onCreateViewHolder inflates a row, and MyViewHolder sizes its image
 * and label to a quarter of the screen width minus 40dp. onBindViewHolder picks placeholder or
 * image from the bean's flags. Taps on a row go to the registered OnCoverItemClickListener with
 * the bound position and bean.
 */
package com.velnofen.chengyue.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnofen.chengyue.R;
import com.velnofen.chengyue.bean.CoverUrlBean;
import com.velnofen.chengyue.image.ImageLoader;
import com.velnofen.chengyue.util.DensityUtil3;

import java.util.ArrayList;
import java.util.List;

public class CoverRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<CoverUrlBean> mBeans = new ArrayList<>();
    private Activity mContext;
    private OnCoverItemClickListener mOnItemClickListener;

    public CoverRecyclerAdapter(Activity context) {
        this.mContext = context;
    }

    /**
     * The list is stored by reference, not copied, so later changes to it show only after another
     * notify. A null list is allowed because getItemCount then reports 0.
     */
    public void loadData(List<CoverUrlBean> beans) {
        this.mBeans = beans;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(this.mContext).inflate(R.layout.item_edit_info_cover_recycler_layout, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        // A null entry skips all binding, so a recycled holder keeps the views and click listener
        // from its previous row.
        final CoverUrlBean bean = this.mBeans.get(position);
        if (bean != null) {
            // A bean with click set shows the upload_cover drawable and hides the label (8 is
            // View.GONE), whatever its image URL.
            if (bean.click) {
                myViewHolder.mCoverIv.setImageResource(R.mipmap.upload_cover);
                myViewHolder.mSetTv.setVisibility(8);
            } else {
                // Same square size as the holder sets up, passed to the loader so it decodes at
                // display size; e.g. with a 1080px screen and dp2px(40) = 120, (1080 - 120) / 4 =
                // 240px.
                int width = (DensityUtil3.getScreenWidth(this.mContext) - DensityUtil3.dp2px(this.mContext, 40.0f)) / 4;
                // An empty URL loads nothing, leaving whatever image the recycled view already
                // held.
                if (!TextUtils.isEmpty(bean.t_img_url)) {
                    try {
                        ImageLoader.loadImage(this.mContext, bean.t_img_url, myViewHolder.mCoverIv, width, width);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The label is shown (0 is View.VISIBLE) only when t_first is exactly 0; any other
                // value hides it.
                if (bean.t_first == 0) {
                    myViewHolder.mSetTv.setVisibility(0);
                } else {
                    myViewHolder.mSetTv.setVisibility(8);
                }
            }
            myViewHolder.mContentFl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (CoverRecyclerAdapter.this.mOnItemClickListener != null) {
                        // The position is captured at bind time, so it reflects the row's index
                        // when it was last bound.
                        CoverRecyclerAdapter.this.mOnItemClickListener.onItemClick(position, bean);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        List<CoverUrlBean> list = this.mBeans;
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    public void setOnItemClickListener(OnCoverItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        View mContentFl;
        ImageView mCoverIv;
        TextView mSetTv;

        MyViewHolder(View itemView) {
            super(itemView);
            this.mContentFl = itemView.findViewById(R.id.content_fl);
            this.mCoverIv = (ImageView) itemView.findViewById(R.id.cover_iv);
            this.mSetTv = (TextView) itemView.findViewById(R.id.set_tv);
            // Four columns share the screen width after 40dp is subtracted. The image is square at
            // that size with 5dp side margins.
            int width = (DensityUtil3.getScreenWidth(CoverRecyclerAdapter.this.mContext) - DensityUtil3.dp2px(CoverRecyclerAdapter.this.mContext, 40.0f)) / 4;
            FrameLayout.LayoutParams coverParams = new FrameLayout.LayoutParams(width, width);
            coverParams.leftMargin = DensityUtil3.dp2px(CoverRecyclerAdapter.this.mContext, 5.0f);
            coverParams.rightMargin = DensityUtil3.dp2px(CoverRecyclerAdapter.this.mContext, 5.0f);
            this.mCoverIv.setLayoutParams(coverParams);
            // The label matches the image width, wraps its height (-2) and sits at the bottom of
            // the frame (gravity 80 is Gravity.BOTTOM), overlaying the cover.
            FrameLayout.LayoutParams setParams = new FrameLayout.LayoutParams(width, -2);
            setParams.leftMargin = DensityUtil3.dp2px(CoverRecyclerAdapter.this.mContext, 5.0f);
            setParams.rightMargin = DensityUtil3.dp2px(CoverRecyclerAdapter.this.mContext, 5.0f);
            setParams.gravity = 80;
            this.mSetTv.setLayoutParams(setParams);
        }
    }

    public interface OnCoverItemClickListener {
        void onItemClick(int position, CoverUrlBean coverUrlBean);
    }
}
