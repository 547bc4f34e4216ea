package com.velnofen.chengyue.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnofen.chengyue.R;
import com.velnofen.chengyue.activity.ActorVideoPlayActivity;
import com.velnofen.chengyue.activity.PhotoActivity;
import com.velnofen.chengyue.activity.SplashActivity;
import com.velnofen.chengyue.base.AppManager;
import com.velnofen.chengyue.base.BaseResponse;
import com.velnofen.chengyue.bean.VideoBean;
import com.velnofen.chengyue.constants.ApiUrls;
import com.velnofen.chengyue.image.AuthNavigator;
import com.velnofen.chengyue.image.ImageLoader;
import com.velnofen.chengyue.net.JsonCallback;
import com.velnofen.chengyue.util.DensityUtil3;
import com.velnofen.chengyue.util.JsonUtil;
import com.velnofen.chengyue.util.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 视频两列表格：付费且未购买的加锁，点击先确认付费再打开，其余直接打开
 */
public class HomeVideoRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Activity mContext;
    protected List<VideoBean> mBeans = new ArrayList<>();

    public HomeVideoRecyclerAdapter(Activity context) {
        this.mContext = context;
    }

    public void loadData(List<VideoBean> beans) {
        mBeans = beans;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_home_video_recycler_layout, parent, false);
        return new VideoHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final VideoBean bean = mBeans.get(position);
        VideoHolder holder = (VideoHolder) viewHolder;
        int width = DensityUtil3.dp2px(mContext, 170);
        int height = DensityUtil3.dp2px(mContext, 220);
        boolean locked = isLocked(bean);
        holder.lockIv.setVisibility(locked ? View.VISIBLE : View.GONE);
        if (TextUtils.isEmpty(bean.t_video_img)) {
            // 没有封面（上传时未取到）显示默认图
            holder.contentIv.setImageResource(R.drawable.default_image);
        } else if (locked) {
            ImageLoader.loadBlurImage(mContext, bean.t_video_img, holder.contentIv, width, height);
        } else {
            ImageLoader.loadImage(mContext, bean.t_video_img, holder.contentIv, width, height);
        }
        holder.titleTv.setText(bean.t_title);
        holder.nickTv.setText(bean.t_nickName);
        holder.priceTv.setText(bean.t_money > 0 ? bean.t_money + mContext.getString(R.string.gold)
                : mContext.getString(R.string.video_free));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLocked(bean)) {
                    showPriceDialog(bean);
                } else {
                    play(bean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mBeans == null ? 0 : mBeans.size();
    }

    /**
     * 付费视频，当前用户不是作者且没有买过
     */
    private boolean isLocked(VideoBean bean) {
        return bean.t_is_private == 1 && bean.is_see == 0 && bean.t_user_id != AppManager.getInstance().getUserId();
    }

    /**
     * 视频进播放页；相册里的图片（t_file_type 0）进看图页
     */
    private void play(VideoBean bean) {
        if (bean.t_file_type == 0) {
            Intent intent = new Intent(mContext, PhotoActivity.class);
            intent.putExtra("image_url", bean.t_addres_url);
            mContext.startActivity(intent);
            return;
        }
        Intent intent = new Intent(mContext, ActorVideoPlayActivity.class);
        intent.putExtra("from_where", 5);
        intent.putExtra("video_url", bean.t_addres_url);
        intent.putExtra("file_id", bean.t_id);
        intent.putExtra("actor_id", bean.t_user_id);
        intent.putExtra("cover_url", bean.t_video_img);
        mContext.startActivity(intent);
    }

    private void showPriceDialog(final VideoBean bean) {
        final Dialog dialog = new Dialog(mContext, R.style.HelpDialog);
        View view = LayoutInflater.from(mContext).inflate(R.layout.vip_dialog_item2, null);
        dialog.setContentView(view);
        ((TextView) view.findViewById(R.id.des_tv)).setText(R.string.see_video_need);
        ((TextView) view.findViewById(R.id.gold_tv)).setText(bean.t_money + mContext.getString(R.string.gold));
        view.findViewById(R.id.get_gold_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AuthNavigator.openGoldNotEnough(mContext);
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.confirm_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buyVideo(bean);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 购买视频：1 购买成功、2 已购买，都直接播放；-1 金币不足
     */
    private void buyVideo(final VideoBean bean) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(AppManager.getInstance().getUserId()));
        params.put("fileId", String.valueOf(bean.t_id));
        OkHttpUtils.post().url(SplashActivity.SERVERs + ApiUrls.SEE_PRIVATE_FILE)
                .addParams("param", JsonUtil.toJson(params)).build()
                .execute(new JsonCallback<BaseResponse>() {
                    @Override
                    public void onResponse(BaseResponse response, int id) {
                        if (response != null && (response.m_istatus == 1 || response.m_istatus == 2)) {
                            ToastUtils.showToastResource(mContext, R.string.pay_success);
                            bean.is_see = 1;
                            notifyDataSetChanged();
                            play(bean);
                        } else if (response != null && response.m_istatus == -1) {
                            AuthNavigator.openGoldNotEnough(mContext);
                        } else {
                            ToastUtils.showToastResource(mContext, R.string.system_error);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        ToastUtils.showToastResource(mContext, R.string.system_error);
                    }
                });
    }

    static class VideoHolder extends RecyclerView.ViewHolder {
        ImageView contentIv;
        ImageView lockIv;
        TextView titleTv;
        TextView nickTv;
        TextView priceTv;

        VideoHolder(View view) {
            super(view);
            contentIv = view.findViewById(R.id.content_iv);
            lockIv = view.findViewById(R.id.lock_iv);
            titleTv = view.findViewById(R.id.title_tv);
            nickTv = view.findViewById(R.id.nick_tv);
            priceTv = view.findViewById(R.id.price_tv);
        }
    }
}
