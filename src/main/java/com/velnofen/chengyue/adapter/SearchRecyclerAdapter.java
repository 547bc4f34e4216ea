/*
 * Shows search results as cards. Each SearchBean fills in an avatar, a nickname, a signature, a
 * cover image of random height, a like count and a like state. A tap on the card opens either an
 * actor page or a video page, and a tap on the like icon sends an add-like or cancel-like POST.
 * Both requests take the bean from the like icon's tag. When the server answers with success, they
 * update that bean, and they update the icon only if it still carries the same bean, because
 * holders are reused for other rows. getUserId supplies the current user's id for both requests.
 */
package com.velnofen.chengyue.adapter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.im.android.api.jmrtc.JMRTCInternalUse;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.cjt2325.cameralibrary.util.ScreenUtils;
import com.velnofen.chengyue.R;
import com.velnofen.chengyue.activity.ActorVideoPlayActivity;
import com.velnofen.chengyue.activity.SplashActivity;
import com.velnofen.chengyue.base.AppManager;
import com.velnofen.chengyue.base.BaseActivity;
import com.velnofen.chengyue.base.BaseResponse;
import com.velnofen.chengyue.bean.ChatUserInfo;
import com.velnofen.chengyue.bean.SearchBean;
import com.velnofen.chengyue.business.home.activity.ActorActivity;
import com.velnofen.chengyue.constants.ApiUrls;
import com.velnofen.chengyue.image.ImageLoader;
import com.velnofen.chengyue.image.UserInfoStore;
import com.velnofen.chengyue.net.JsonCallback;
import com.velnofen.chengyue.util.DensityUtil3;
import com.velnofen.chengyue.util.JsonUtil;
import com.velnofen.chengyue.util.LogUtil;
import com.velnofen.chengyue.util.PlaceholderUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class SearchRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private BaseActivity mContext;
    /**
     * Starts as an empty list. loadData replaces it with the caller's own list, and a null list
     * gives zero rows.
     */
    private List<SearchBean> mBeans = new ArrayList<>();


    public SearchRecyclerAdapter(BaseActivity context) {
        this.mContext = context;
    }

    public void loadData(List<SearchBean> beans) {
        mBeans = beans;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_search_recycler_layout, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Only the image height is set when bean is null. All other views keep whatever a reused
        // holder showed before.
        final SearchBean bean = mBeans.get(position);
        final MyViewHolder holder = (MyViewHolder) viewHolder;
        ViewGroup.LayoutParams layoutParams = holder.imageView.getLayoutParams();
        // The height is a random 0 to 199 dp plus 150 dp, so 150 to 349 dp, and it is drawn again
        // on every bind. For example, nextInt of 50 on a density-2 screen gives 100 + 300 = 400
        // px.
        layoutParams.height = DensityUtil3.dp2px(mContext, new Random().nextInt(200)) + DensityUtil3.dp2px(mContext, 150.0F);
        holder.imageView.setLayoutParams(layoutParams);

        if (bean != null) {
            String mHeadImg = bean.t_handImg;
            if (!TextUtils.isEmpty(mHeadImg)) {
                // The avatar is requested at 30 by 30 dp. When there is no URL, the default head
                // resource is shown instead.
                int get_headWidth = DensityUtil3.dp2px(mContext, 30.0F);
                int get_headHeight = DensityUtil3.dp2px(mContext, 30.0F);
                ImageLoader.loadImage(mContext, mHeadImg, holder.mHeadIv, 2, get_headWidth, get_headHeight);
            } else {
                holder.mHeadIv.setImageResource(PlaceholderUtil.getDefaultHeadRes());
            }
            int isOnline = bean.t_online;

            String mNickName = bean.t_nickName;
            // An empty nickname clears the text; the same holds for the signature below.
            if (!TextUtils.isEmpty(mNickName)) {
                holder.mName.setText(mNickName);

            } else {
                holder.mName.setText("");
            }
            String mContent = bean.t_autograph;
            if (!TextUtils.isEmpty(mContent)) {
                holder.mContent.setText(mContent);
            } else {
                holder.mContent.setText("");
            }

            // Posting the load makes it run after the layout params change above has been queued
            // on the view. DiskCacheStrategy.NONE means nothing is written to disk, so a rebind
            // fetches the image again unless it is already in memory. The image is center-cropped
            // first, and then only its top corners are rounded with radius 16.
            holder.imageView.post(new Runnable() {
                @Override
                public void run() {
                    Glide.with(mContext)
                            .load(bean.t_img_url)
                            .placeholder(R.drawable.default_image)
                            .crossFade(1000).diskCacheStrategy(DiskCacheStrategy.NONE)
                            .bitmapTransform(new CenterCrop(mContext), new RoundedCornersTransformation(mContext, 16, 0, RoundedCornersTransformation.CornerType.TOP))
                            .into(holder.imageView);

                }
            });
            LogUtil.log(ScreenUtils.getScreenWidth(mContext) + "");
            // Shows the count cached on the bean. A like or unlike changes the bean, but the
            // number shown changes only when the row is bound again.
            holder.mLikeNumber.setText(bean.laudtotal + "");

            // Zero means not liked. Any other value selects the icon.
            if (bean.isLaud == 0) {
                holder.item_like_iv.setSelected(false);
            } else {
                holder.item_like_iv.setSelected(true);
            }
            // The bean is stored under this key so that addLike and cancelLike can find it. It
            // also lets their callbacks check whether the icon has since been reused for another
            // row.
            holder.item_like_iv.setTag(R.id.item_like_iv, bean);
            holder.item_like_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Ids of zero or below send nothing. The icon's current selected state decides
                    // whether the tap adds or cancels a like.
                    if (bean.t_id > 0) {
                        if (!holder.item_like_iv.isSelected()) {
                            addLike(bean.t_id, holder.item_like_iv);
                        } else {
                            cancelLike(bean.t_id, holder.item_like_iv);
                        }
                    }
                }
            });

            holder.content_fl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // When t_is_public is 0, the actor page opens with actor_id. Any other value
                    // opens the video player with from_where 3 and the same actor_id.
                    if (bean.t_is_public == 0) {
                        Intent intent = new Intent(mContext, ActorActivity.class);
                        intent.putExtra("actor_id", bean.t_id);
                        mContext.startActivity(intent);
                    } else {
                        Intent intent = new Intent(mContext, ActorVideoPlayActivity.class);
                        intent.putExtra("from_where", 3);
                        intent.putExtra("actor_id",bean.t_id);
                        mContext.startActivity(intent);
                    }

                }
            });


        }


    }

    /**
     * Scales each axis on its own to exactly newWidth by newHeight, so the aspect ratio can
     * change. For example, 200x100 scaled to 100x100 gives scaleWidth 0.5 and scaleHeight 1.0. The
     * filter flag smooths the result.
     */
    public static Bitmap zoomImg(Bitmap bm, int newWidth, int newHeight) {
        int width = bm.getWidth();
        int height = bm.getHeight();
        // 计算缩放比例
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // 得到新的图片
        Bitmap newbm = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
        return newbm;
    }

    /**
     * Makes a square canvas with side equal to the shorter bitmap side plus 20, and centers the
     * bitmap on it. For example, 100x80 gives l = 100, drawn at offset (0, 10). A 20 px white ring
     * is drawn around the center with radius l/2. Because a stroke straddles its path, only the
     * inner 10 px of the ring stays on the canvas. The circular drawable then clips everything
     * outside the circle.
     */
    private Drawable createRoundImageWithBorder(Bitmap bm) {
        int bmw = bm.getWidth();
        int bmh = bm.getHeight();
        int l = Math.min(bmw, bmh) + 20;
        Bitmap rst = Bitmap.createBitmap(l, l, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(rst);
        //如果bitmap是正方形，就会完全填满正圆的内切正方形，如果不是正方形，就会上下或左右有内切正方形的切除
        canvas.drawBitmap(bm, (l - bmw) / 2, (l - bmh) / 2, null);
        //canvas.getWidth()/2表示圆心x,canvas.getWidth()/2表示圆心y,l/2表示圆半径
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(20);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(canvas.getWidth() / 2, canvas.getWidth() / 2, l / 2, paint);

        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(mContext.getResources(), rst);
        drawable.setGravity(android.view.Gravity.CENTER);
        drawable.setCircular(true);
        return drawable;
    }



    @Override
    public int getItemCount() {
        return mBeans != null ? mBeans.size() : 0;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.content_fl)
        View content_fl;
        @BindView(R.id.nick_tv)
        TextView mName;
        @BindView(R.id.video_head)
        ImageView mHeadIv;
        @BindView(R.id.title_tv)
        TextView mContent;
        @BindView(R.id.content_iv)
        ImageView imageView;
        @BindView(R.id.like_number)
        TextView mLikeNumber;
        @BindView(R.id.item_like_iv)
        ImageView item_like_iv;


        MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Sends {"userId", "coverLaudUserId"} as JSON in the "param" field. Only a non-null response
     * with m_istatus 1 changes anything: the bean becomes liked with its total raised by one. Any
     * other answer leaves the bean and the icon unchanged.
     */
    private void addLike(int id, final View view) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", getUserId());
        map.put("coverLaudUserId", String.valueOf(id));
        final SearchBean bean = (SearchBean) view.getTag(R.id.item_like_iv);
        OkHttpUtils.post()
                .url(SplashActivity.SERVERs + ApiUrls.ADD_COVER_LAUD)
                .addParams("param", JsonUtil.toJson(map))
                .build()
                .execute(new JsonCallback<BaseResponse>() {
                    @Override
                    public void onResponse(BaseResponse response, int id) {
                        handleResponse(response, id);
                    }

                    public void handleResponse(BaseResponse response, int id) {
                        if (response != null) {
                            if (response.m_istatus == 1) {
                                if (bean != null) {
                                    bean.isLaud = 1;
                                    bean.laudtotal++;
                                }
                                // Selects the icon only if it still carries the bean this request
                                // was for. A reused holder showing a different row is left alone.
                                if (view.getTag(R.id.item_like_iv) == bean) {
                                    view.setSelected(true);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Mirrors addLike, but posts the target id under "coverUserId" to the cancel endpoint. On
     * success the bean is set to not liked and its total is lowered by one.
     */
    private void cancelLike(int id, final View view) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", getUserId());
        map.put("coverUserId", String.valueOf(id));
        final SearchBean bean = (SearchBean) view.getTag(R.id.item_like_iv);
        OkHttpUtils.post()
                .url(SplashActivity.SERVERs + ApiUrls.CANCEL_COVER_LAUD)
                .addParams("param", JsonUtil.toJson(map))
                .build()
                .execute(new JsonCallback<BaseResponse>() {
                    @Override
                    public void onResponse(BaseResponse response, int id) {
                        handleResponse(response, id);
                    }

                    public void handleResponse(BaseResponse response, int id) {
                        if (response != null) {
                            if (response.m_istatus == 1) {
                                if (bean != null) {
                                    bean.isLaud = 0;
                                    bean.laudtotal--;
                                }
                                // Same reuse check as in addLike, this time clearing the
                                // selection.
                                if (view.getTag(R.id.item_like_iv) == bean) {
                                    view.setSelected(false);
                                }
                            }
                        }
                    }
                });
    }


    /**
     * Returns the AppManager user's id when that user exists and the id is zero or more. If
     * AppManager has no user, it falls back to the id stored in UserInfoStore, whatever its sign.
     * It returns an empty string when the AppManager user's id is negative or when AppManager
     * itself is null.
     */
    public String getUserId() {
        String userId = "";
        ChatUserInfo chatUserInfo;
        if (AppManager.getInstance() != null) {
            chatUserInfo = AppManager.getInstance().getUserInfo();
            if (chatUserInfo != null) {
                int id = chatUserInfo.t_id;
                if (id >= 0) {
                    return String.valueOf(id);
                }
            } else {
                chatUserInfo = UserInfoStore.getUserInfo(JMRTCInternalUse.getApplicationContext());
                userId = String.valueOf(chatUserInfo.t_id);
            }
        }
        return userId;
    }


}
