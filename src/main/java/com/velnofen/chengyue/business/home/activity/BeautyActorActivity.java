/*
 * Lists users for the face-value ranking in two views fed by one paged request: a horizontal strip
 * of cards on top and a two-column staggered grid below. initView builds a PageRequester whose
 * onSuccess pushes each page into both adapters, and it wires SmartRefreshLayout's pull and
 * load-more to that requester. Item clicks open either the video player or the actor page. A grid
 * card's like icon sends an add or cancel request; on success, updateLike edits the matching grid
 * beans and rebinds those rows.
 */
package com.velnofen.chengyue.business.home.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.velnofen.chengyue.R;
import com.velnofen.chengyue.activity.ActorVideoPlayActivity;
import com.velnofen.chengyue.activity.SplashActivity;
import com.velnofen.chengyue.base.AppManager;
import com.velnofen.chengyue.base.BaseActivity;
import com.velnofen.chengyue.base.BaseResponse;
import com.velnofen.chengyue.bean.ChatUserInfo;
import com.velnofen.chengyue.bean.GirlListBean;
import com.velnofen.chengyue.bean.PageBean;
import com.velnofen.chengyue.constants.ApiUrls;
import com.velnofen.chengyue.image.ImageLoader;
import com.velnofen.chengyue.image.UserInfoStore;
import com.velnofen.chengyue.net.JsonCallback;
import com.velnofen.chengyue.request.PageRequester;
import com.velnofen.chengyue.request.RefreshCallback;
import com.velnofen.chengyue.request.RequesterRefreshListener;
import com.velnofen.chengyue.util.DensityUtil3;
import com.velnofen.chengyue.util.JsonUtil;
import com.velnofen.chengyue.util.PlaceholderUtil;
import com.velnofen.chengyue.util.StaggeredItemDecoration;
import com.velnofen.chengyue.view.MarqueeTextView;
import com.velnofen.chengyue.view.recycle.AbsRecycleAdapter;
import com.velnofen.chengyue.view.recycle.ViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class BeautyActorActivity extends BaseActivity {

    @BindView(R.id.hot_topic_rv)
    RecyclerView mTopRc;
    @BindView(R.id.content_rv)
    RecyclerView mContentRc;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    /**
     * Adapter of the horizontal top strip; it receives the same page data as mAdapter.
     */
    private AbsRecycleAdapter hotDynamicAdapter;

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_beauty_actor);
    }

    @Override
    protected void onContentAdded() {
        setTitle(R.string.facevalue);
        initView();
    }

    /**
     * Paged loader shared by the initial refresh and both refresh listeners; onSuccess is its only
     * override here.
     */
    private PageRequester<BaseResponse<PageBean<GirlListBean>>, GirlListBean> requester;

    private void initView() {
        // The loading dialog stays up until the first onSuccess dismisses it.
        showLoadingDialog();

        this.requester = new PageRequester<BaseResponse<PageBean<GirlListBean>>,
                GirlListBean>() {
            @Override
            public void onSuccess(List<GirlListBean> data, boolean isRefresh) {
                // Responses that arrive while the activity is finishing are dropped and leave the
                // adapters untouched.
                if (BeautyActorActivity.this.isFinishing()) {
                    return;
                }
                dismissLoadingDialog();
                // isRefresh is passed unchanged to both adapters, so they are given the same items
                // in the same order.
                hotDynamicAdapter.setData(data, isRefresh);
                mAdapter.setData(data,isRefresh);
            }
        };
        // Fixed query filters are sent with every page request; only queryType carries a note in
        // the code.
        requester.addParam("sex", -1);
        requester.setApi(SplashActivity.SERVERs + ApiUrls.GET_GIRL_LIST);
        requester.addParam("queryType", "4");//4颜值值
        requester.addParam("agemin", 0);
        requester.addParam("agemax", 100);
        requester.addParam("vocation", 1);
        requester.addParam("city", 1);
        requester.addParam("video_price", "0-0");
        requester.setRefreshCallback(new RefreshCallback(this.mRefreshLayout));
        // This starts the first page load, but onSuccess dereferences both adapters, which are
        // only assigned further down in initView.
        requester.refresh();

        // Two separate RequesterRefreshListener instances over the same requester handle
        // pull-to-refresh and load-more.
        mRefreshLayout.setOnRefreshListener((OnRefreshListener) new RequesterRefreshListener(this.requester));
        mRefreshLayout.setOnLoadMoreListener((com.scwang.smartrefresh.layout.listener.OnLoadMoreListener) new RequesterRefreshListener(requester));
        StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);/// 两列，纵向
        mContentRc.setLayoutManager(gridLayoutManager);
        // The gap between grid cells is 20 dp converted to pixels.
        mContentRc.addItemDecoration(new StaggeredItemDecoration(DensityUtil3.dp2px(mContext, 20)));
        // On each bind the grid adapter gives the cover image a height of 150 dp plus a random 0
        // to 199 dp. For example, a draw of 50 yields dp2px(50) + dp2px(150) pixels, so a card
        // rebound by notifyItemChanged can change height.
        mAdapter = new AbsRecycleAdapter(new AbsRecycleAdapter.Type(R.layout.item_search_recycler_layout, GirlListBean.class)) {
            @Override
            public void convert(final ViewHolder holder, Object o) {
                final ImageView imageView = (ImageView) holder.getView(R.id.content_iv);
                final ViewGroup.LayoutParams layoutParams =  imageView.getLayoutParams();
                layoutParams.height = DensityUtil3.dp2px(BeautyActorActivity.this.mContext, new Random().nextInt(200)) + DensityUtil3.dp2px(BeautyActorActivity.this.mContext, 150);
                imageView.setLayoutParams(layoutParams);
                final GirlListBean girl = (GirlListBean) o;
                // A null item leaves the recycled holder's views as they were, apart from the
                // image height set above.
                if (girl != null) {
                    //默认 头像
                    final ImageView head = (ImageView) holder.getView(R.id.video_head);
                    String imgPortrait =girl.t_handImg;
                    // With a hand image URL the avatar loads at 30 by 30 dp; without one, the
                    // default head drawable is shown.
                    if (!TextUtils.isEmpty(imgPortrait)) {
                        int width = DensityUtil3.dp2px(BeautyActorActivity.this.mContext, 30);
                        int height = DensityUtil3.dp2px(BeautyActorActivity.this.mContext, 30);
                        ImageLoader.loadImage(BeautyActorActivity.this.mContext, imgPortrait, head, 2, width, height);
                    } else {
                        int drawableId = PlaceholderUtil.getDefaultHeadRes();
                        head.setImageResource(drawableId);
                    }

                    String t_nickName = girl.t_nickName;
                    String t_autograph = girl.t_autograph;

                    // Missing texts are reset to empty so a recycled holder does not keep the
                    // previous user's name or signature.
                    if (!TextUtils.isEmpty(t_nickName)) {
                        MarqueeTextView textView = (MarqueeTextView) holder.getView(R.id.nick_tv);
                        textView.setText(t_nickName);
                    } else {
                        ((TextView) holder.getView(R.id.nick_tv)).setText("");
                    }

                    if (!TextUtils.isEmpty(t_autograph)) {
                        TextView twoTv = (TextView) holder.getView(R.id.title_tv);
                        twoTv.setText(t_autograph);
                    } else {
                        ((TextView) holder.getView(R.id.title_tv)).setText("");
                    }

                    // The cover load is posted to the image view's queue, so it runs after the new
                    // layout params are applied. It uses no disk cache, a center crop and 16-pixel
                    // rounded top corners.
                    imageView.post(new Runnable() {
                        @Override
                        public void run() {
                            Glide.with((Context) BeautyActorActivity.this.mContext)
                                    .load(girl.t_cover_img)
                                    .placeholder(R.drawable.default_image)
                                    .crossFade(1000)
                                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                                    .bitmapTransform(new CenterCrop(BeautyActorActivity.this.mContext),new RoundedCornersTransformation(BeautyActorActivity.this.mContext,16, 0, RoundedCornersTransformation.CornerType.TOP))
                                    .into(imageView);
                        }
                    });

                    ((TextView)holder.getView(R.id.like_number)).setText(""+girl.laudtotal);
                    // The like icon's selected state mirrors isPraise: 0 means not liked, and any
                    // other value means liked.
                    if (girl.isPraise==0) {
                        ((ImageView)holder.getView(R.id.item_like_iv)).setSelected(false);
                    } else {
                        ((ImageView)holder.getView(R.id.item_like_iv)).setSelected(true);
                    }
                    ((ImageView)holder.getView(R.id.item_like_iv)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Clicks on items whose id is 0 or less are ignored. The icon's
                            // current selected state, not the bean, decides between adding and
                            // cancelling a like.
                            if (girl.t_id >0) {
                                if (!((ImageView)holder.getView(R.id.item_like_iv)).isSelected()) {
                                    addLike(girl.t_id,holder.getView(R.id.item_like_iv),(TextView)holder.getView(R.id.like_number));
                                } else {
                                    cancelLike(girl.t_id,holder.getView(R.id.item_like_iv),(TextView)holder.getView(R.id.like_number));
                                }
                            }
                        }
                    });

                }
            }
        };

        // Public actors (t_is_public equal to 1) open the video player with from_where 3 and
        // actor_id; every other value opens ActorActivity for that id.
        mAdapter.setOnItemClickListener(new AbsRecycleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                GirlListBean bean = (GirlListBean) mAdapter.getData().get(position);
                if (bean.t_is_public==1) {/// 1：公开演员
                    Intent intent = new Intent(mContext, ActorVideoPlayActivity.class);
                    intent.putExtra("from_where", 3);
                    intent.putExtra("actor_id", bean.t_id);
                    mContext.startActivity(intent);
                } else {
                    ActorActivity.start(mContext, bean.t_id);
                }

            }
        });

        mContentRc.setAdapter(mAdapter);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);

        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        int width = DensityUtil3.dp2px(this, 132);

        // A zero change duration makes notifyItemChanged rebind top cards without the default
        // change animation.
        mTopRc.getItemAnimator().setChangeDuration(0L);
        mTopRc.setLayoutManager(linearLayoutManager);

        // The top strip shows only the avatar, with a center crop and 10-pixel rounded top
        // corners, plus the nickname; it has no like handling.
        mTopRc.setAdapter(hotDynamicAdapter = new AbsRecycleAdapter(new AbsRecycleAdapter.Type(R.layout.item_recycle_beauty, GirlListBean.class)) {
            @Override
            public void convert(ViewHolder holder, Object o) {
                final GirlListBean item = (GirlListBean) o;
                Glide.with((Context) BeautyActorActivity.this.mContext)
                        .load(item.t_handImg)
                        .bitmapTransform(new CenterCrop(BeautyActorActivity.this.mContext),new RoundedCornersTransformation(BeautyActorActivity.this.mContext,10, 0, RoundedCornersTransformation.CornerType.TOP))
                        .into(((ImageView)holder.getView(R.id.item_recycle_hot_iv)));

                ((TextView)holder.getView(R.id.name)).setText(item.t_nickName);

            }
        });

        hotDynamicAdapter.setOnItemClickListener(new AbsRecycleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The item is read from mAdapter's data, not from hotDynamicAdapter's; both
                // adapters are filled by the same setData calls.
                GirlListBean bean = (GirlListBean) mAdapter.getData().get(position);
                if (bean.t_is_public==1) {/// 1：公开演员
                    Intent intent = new Intent(mContext, ActorVideoPlayActivity.class);
                    intent.putExtra("from_where", 3);
                    intent.putExtra("actor_id", bean.t_id);
                    mContext.startActivity(intent);
                } else {
                    ActorActivity.start(mContext, bean.t_id);
                }
            }
        });
    }

    /**
     * Grid adapter; its data list is the one updateLike searches and changes.
     */
    private AbsRecycleAdapter mAdapter;
    /**
     * 缩放图片的方法
     *
     * @param bitmap 需要缩放的图片
     * @param w      图片的缩放后的宽度
     * @param h      缩放后的高度
     * @return 返回缩放后的图片
     */
    public static Bitmap zoomImg(Bitmap bitmap, int w, int h) {
        // 获取这个图片的宽和高
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // 创建操作图片用的matrix对象
        Matrix matrix = new Matrix();
        // 计算缩放比例
        float sx = (float) w / width;
        // Each axis is scaled on its own. A 200 by 100 bitmap with w 100 and h 100 gives sx 0.5
        // and sy 1.0, so the result is 100 by 100 and the aspect ratio is not kept.
        float sy = (float) h / height;
        // 设置缩放比例
        matrix.postScale(sx, sy);
        // 建立新的bitmap，其内容是对原bitmap的缩放后的图
        Bitmap newbmp = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        return newbmp;
    }

    /**
     * Sends a like for the given user. On status 1 the matching card's bean is marked liked, its
     * laudtotal goes up by one, and the card is rebound from the bean.
     */
    private void addLike(final int userId,final View likeIv,final TextView textView) {
        // The request body is one form field, param, holding the JSON of both ids, with the liked
        // user's id sent as a string.
        Map map = new HashMap();
        map.put("userId", getCurrentUserId());
        map.put("coverLaudUserId", String.valueOf(userId));
        OkHttpUtils.post().url(SplashActivity.SERVERs + ApiUrls.ADD_COVER_LAUD)
                .addParams("param", JsonUtil.toJson(map))
                .build()
                .execute(new JsonCallback<BaseResponse>() {
                    @Override
                    public void onResponse(BaseResponse response, int requestId) {
                        handleResponse(response,requestId);
                    }

                    public void handleResponse(BaseResponse response, int requestId){
                        // A null response or any status other than 1 changes nothing, so the icon
                        // and the count stay as they were.
                        if (response != null && response.m_istatus == 1) {
                            updateLike(userId, true);
                        }
                    }
                });
    }

    private void cancelLike(final int userId,final View likeIv,final TextView textView) {
        Map map = new HashMap();
        map.put("userId", getCurrentUserId());
        // The cancel request names the target user coverUserId, where the add request uses
        // coverLaudUserId.
        map.put("coverUserId", String.valueOf(userId));
        OkHttpUtils.post().url(SplashActivity.SERVERs + ApiUrls.CANCEL_COVER_LAUD)
                .addParams("param", JsonUtil.toJson(map))
                .build()
                .execute(new JsonCallback<BaseResponse>() {
                    @Override
                    public void onResponse(BaseResponse response, int requestId) {
                        handleResponse(response,requestId);
                    }

                    public void handleResponse(BaseResponse response, int requestId){
                        if (response != null && response.m_istatus == 1) {
                            updateLike(userId, false);
                        }
                    }
                });
    }

    /**
     * Applies a confirmed like change to every grid bean with this id, setting isPraise, moving
     * laudtotal by one and rebinding that row. For example, a laudtotal of 7 becomes 8 on a like
     * and 6 on a cancel. hotDynamicAdapter is not notified.
     */
    private void updateLike(int userId, boolean liked) {
        List data = mAdapter.getData();
        for (int i = 0; i < data.size(); i++) {
            GirlListBean bean = (GirlListBean) data.get(i);
            if (bean != null && bean.t_id == userId) {
                bean.isPraise = liked ? 1 : 0;
                bean.laudtotal = bean.laudtotal + (liked ? 1 : -1);
                mAdapter.notifyItemChanged(i);
            }
        }
    }

    @Override
    public String getCurrentUserId() {
        // Returns the logged-in user's id as text. It comes from AppManager's user info when that
        // is present, and is empty when that id is negative. Otherwise it comes from
        // UserInfoStore, and it is empty when AppManager.getInstance() is null.
        String uid = "";
        if (AppManager.getInstance() != null) {
            ChatUserInfo info = AppManager.getInstance().getUserInfo();
            if (info != null) {
                int userId = info.t_id;
                if (userId >= 0)
                    uid = String.valueOf(userId);
            } else {
                uid = String.valueOf(UserInfoStore.getUserInfo(this.getApplicationContext()).t_id);
            }
        }
        return uid;
    }

}
