/*
 * Builds the current user's "mine" page: a header with name, avatar, ID, balances and counters,
 * two grids of menu shortcuts, a promotion banner, and switches for video and private chat and for
 * the video price. On first visibility it paints cached values from UserInfoStore and then fires
 * five independent POST requests (profile, anchor verification, banners, studio invite, visitor
 * count), repeating all of them on each later onResume and on pull-to-refresh. The responses fill
 * fields that the click handlers read afterwards. userCenterBean gates the menu, paper, copy and
 * price actions, while isGetVerify and isVerify gate the become-anchor button, the private switch
 * and price editing. Handlers that need the profile but find it null request it and return, so the
 * user must tap again once it has arrived. When the profile's avatar or nickname differs from the
 * IM account's, it is pushed to JMessageClient.
 */
package com.velnofen.chengyue.activity.me;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.velnofen.chengyue.R;
import com.velnofen.chengyue.activity.AccountBalanceActivity;
import com.velnofen.chengyue.activity.ActorVerifyingActivity;
import com.velnofen.chengyue.activity.ApplyActorActivity;
import com.velnofen.chengyue.activity.ChargeActivity;
import com.velnofen.chengyue.activity.ChargeVipActivity;
import com.velnofen.chengyue.activity.CommonWebViewActivity;
import com.velnofen.chengyue.activity.HelpCenterActivity;
import com.velnofen.chengyue.activity.InviteEarnActivity;
import com.velnofen.chengyue.activity.ModifyUserInfoActivity;
import com.velnofen.chengyue.activity.MyActorActivity;
import com.velnofen.chengyue.activity.OpinionActivity;
import com.velnofen.chengyue.activity.PhoneNaviActivity;
import com.velnofen.chengyue.ui.home.RankActivity;
import com.velnofen.chengyue.activity.SetBeautyActivity;
import com.velnofen.chengyue.activity.SettingActivity;
import com.velnofen.chengyue.activity.SplashActivity;
import com.velnofen.chengyue.activity.UserAlbumListActivity;
import com.velnofen.chengyue.activity.VipCenterActivity;
import com.velnofen.chengyue.activity.WithDrawActivity;
import com.velnofen.chengyue.banner.BannerHolder;
import com.velnofen.chengyue.banner.BannerHolderCreator;
import com.velnofen.chengyue.banner.MZBannerView;
import com.velnofen.chengyue.base.AppManager;
import com.velnofen.chengyue.base.BaseFragment;
import com.velnofen.chengyue.base.BaseListResponse;
import com.velnofen.chengyue.base.BaseResponse;
import com.velnofen.chengyue.bean.BannerBean;
import com.velnofen.chengyue.bean.ChatUserInfo;
import com.velnofen.chengyue.bean.CompanyInviteBean;
import com.velnofen.chengyue.bean.UserCenterBean;
import com.velnofen.chengyue.bean.VerifyBean;
import com.velnofen.chengyue.business.home.activity.ActorActivity;
import com.velnofen.chengyue.business.mine.RecycleItemGroup;
import com.velnofen.chengyue.business.mine.activity.ApplyVerifyActivity;
import com.velnofen.chengyue.business.mine.activity.BeginnerGuideActivity;
import com.velnofen.chengyue.business.mine.activity.BuyAdActivity;
import com.velnofen.chengyue.business.mine.activity.MyBrowedActivity;
import com.velnofen.chengyue.business.mine.activity.MyDynamicActivity;
import com.velnofen.chengyue.business.mine.activity.MyFansActivity;
import com.velnofen.chengyue.business.mine.activity.MyFocusActivity;
import com.velnofen.chengyue.business.mine.activity.MyGotLikeActivity;
import com.velnofen.chengyue.business.mine.activity.MyProtectActivity;
import com.velnofen.chengyue.business.mine.activity.MyVerifiedActivity;
import com.velnofen.chengyue.business.mine.activity.PagerActivity;
import com.velnofen.chengyue.business.mine.activity.PromotionPosterActivity;
import com.velnofen.chengyue.business.mine.activity.PromotionQuotationsActivity;
import com.velnofen.chengyue.business.mine.activity.WhoSawTaActivity;
import com.velnofen.chengyue.business.mine.banner.MineBannerHolder;
import com.velnofen.chengyue.constants.ApiUrls;
import com.velnofen.chengyue.constants.ResourcePaths;
import com.velnofen.chengyue.dialog.ConnectQqDialog;
import com.velnofen.chengyue.dialog.RedPackDialog;
import com.velnofen.chengyue.dialog.SetPriceDialog;
import com.velnofen.chengyue.dialog.TipDialog;
import com.velnofen.chengyue.image.ImageLoader;
import com.velnofen.chengyue.image.UserInfoStore;
import com.velnofen.chengyue.net.AjaxCallback;
import com.velnofen.chengyue.ui.MainActivity;
import com.velnofen.chengyue.util.BitmapFileUtil;
import com.velnofen.chengyue.util.CustomerServiceHelper;
import com.velnofen.chengyue.util.FileUtil;
import com.velnofen.chengyue.util.JsonUtil;
import com.velnofen.chengyue.util.LogUtil;
import com.velnofen.chengyue.util.ToastUtils;
import com.velnofen.chengyue.view.recycle.AbsRecycleAdapter;
import com.velnofen.chengyue.view.recycle.CountRecycleBean;
import com.velnofen.chengyue.view.recycle.ListTypeAdapter;
import com.velnofen.chengyue.view.recycle.NestedLinearLayoutManager;
import com.velnofen.chengyue.view.recycle.RecycleBean;
import com.velnofen.chengyue.view.recycle.ViewHolder;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Assumes its host activity is MainActivity: initMenu, the red-packet menu item and
 * pull-to-refresh all cast getActivity() to it, so any other host throws ClassCastException.
 */
public class MineFragment extends BaseFragment {
    /**
     * Hidden until a profile response arrives, then shown and selected when t_is_vip is 0; a click
     * handler opening the VIP charge page is attached only when t_is_vip is not 0.
     */
    private View vipStateView;
    private TextView videoTv, videoPriceTv;
    private TextView privateTv;
    /**
     * Visible exactly when the user's VIP value is 0: first from AppManager's VIP level in
     * initView, then from t_is_vip after each profile response.
     */
    private ImageView vipIv;
    /**
     * The view's tag doubles as a load-once flag: initBanner sets it, and getBannerList returns
     * early whenever it is non-null.
     */
    private MZBannerView<BannerBean> mBannerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private View copyTv;
    /**
     * Null until the first USER_CENTER response with status 1, and replaced wholesale by each
     * later one; the readers treat null as "not loaded yet".
     */
    private UserCenterBean userCenterBean;

    /**
     * Set true by the first verification response handled while the fragment is attached, even one
     * that carries a null body; until then the become-anchor button only re-requests.
     */
    private boolean isGetVerify;
    /**
     * Only ever assigned true, and only when the certification type is 1; it unlocks the
     * private-chat switch and price editing.
     */
    private boolean isVerify;


    /**
     * The single menu entry with a count badge; setRedPackage writes its count, and the grid cell
     * reads it on each rebind.
     */
    private CountRecycleBean redPackageBean;

    @Override
    protected int initLayout() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initView(View root, Bundle savedInstanceState) {
        vipStateView = findViewById(R.id.vip_state_iv);
        videoTv = findViewById(R.id.video_disturb_tv);
        copyTv = findViewById(R.id.copy_tv);
        privateTv = findViewById(R.id.private_tv);
        videoPriceTv = findViewById(R.id.video_price_tv);
        mBannerView = findViewById(R.id.my_banner);
        vipIv = findViewById(R.id.vip_iv);
        swipeRefreshLayout = findViewById(R.id.mine_sr);




        // Must run after the findViewById block, because initTopBar's listener and initListener's
        // handlers use swipeRefreshLayout, videoTv, privateTv and videoPriceTv through these
        // fields.
        initTopBar();
        initMenu();
        initListener();
        // Initial state, read from AppManager before any network data; the profile response later
        // overwrites it from t_is_vip.
        vipIv.setVisibility(AppManager.getInstance().getVipLevel() == 0 ? View.VISIBLE : View.INVISIBLE);

    }

    /**
     * Keeps onResume from loading before onFirstVisible has done the first load, so the first
     * display does not issue every request twice.
     */
    private boolean mHaveFirstVisible = false;

    @Override
    protected void onFirstVisible() {
        mHaveFirstVisible = true;

        // Cached values go in first so the header shows a name, avatar and ID before the requests
        // made by updateData return.
        setCacheInfo();
        updateData();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mHaveFirstVisible) {
            updateData();
        }
        // Restarts banner autoplay; paired with pause() in onPause so the pager does not advance
        // while the page is hidden.
        if (mBannerView != null) mBannerView.start();
    }

    /**
     * The five requests run independently, with no ordering among their callbacks. The profile,
     * verify and visitor-count callbacks each stop the refresh spinner, so it stops on whichever
     * of them returns first. Banners load only once, and the invite dialog may appear on every
     * call while the server still reports an invite.
     */
    private void updateData() {
        getPersonalInfo();
        getVerifyState();
        getBannerList();
        getCompanyInvite();
        getBrowerCount();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops automatic paging while the fragment is not in the foreground.
        if (mBannerView != null) mBannerView.pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the page click listener, which holds the banner list and, through getActivity(),
        // this fragment.
        mBannerView.setBannerPageClickListener(null);
    }

    private void initMenu() {
        // The class object here is only a marker: clickItem compares item.object against
        // RedPackDialog.class by identity and builds the dialog itself instead of starting an
        // activity.
        redPackageBean = new CountRecycleBean(R.drawable.hongbao, "我的红包", RedPackDialog.class);
        redPackageBean.setLayoutId(R.layout.item_menu_superscript);

        MainActivity activity = (MainActivity) getActivity();
        // The badge's starting count comes from the host activity; later changes arrive through
        // setRedPackage.
        redPackageBean.count = activity.redPacketCount();

        RecycleItemGroup menuAD = new RecycleItemGroup("推广工具");
        menuAD.items.add(new RecycleBean(R.drawable.recommended_awards, "推荐有奖", InviteEarnActivity.class));
        menuAD.items.add(new RecycleBean(R.drawable.promotion_poster, "推广海报", PromotionPosterActivity.class));
        menuAD.items.add(new RecycleBean(R.drawable.promotion_quotation, "推广语录", PromotionQuotationsActivity.class));
        menuAD.items.add(new RecycleBean(R.drawable.promotion_ad, "购买广告", BuyAdActivity.class));

        RecycleItemGroup menuMaster = new RecycleItemGroup("百宝箱");
        // Each plain entry's object is the activity class that clickItem's generic branch starts,
        // unless an earlier branch matches the same object or name.
        menuMaster.items.add(new RecycleBean(R.drawable.zhuye, "我的主页", ActorActivity.class));
        menuMaster.items.add(new RecycleBean(R.drawable.dongtai, "我的动态", MyDynamicActivity.class));
        menuMaster.items.add(new RecycleBean(R.drawable.wodexiangce, "我的相册", UserAlbumListActivity.class));
        menuMaster.items.add(new RecycleBean(R.drawable.huiyuan, "我的会员", VipCenterActivity.class));
        menuMaster.items.add(new RecycleBean(R.drawable.shouhu, "我的守护", MyProtectActivity.class));
        menuMaster.items.add(redPackageBean);
        // Marker for the studio entry: clickItem routes it on the profile's guild fields and never
        // starts ConnectQqDialog as an activity.
        menuMaster.items.add(new RecycleBean(R.drawable.gongzuoshi, "开工作室", ConnectQqDialog.class));
        menuMaster.items.add(new RecycleBean(R.drawable.shimingrenzheng, "实名认证", ApplyVerifyActivity.class));
        menuMaster.items.add(new RecycleBean(R.drawable.meiyan, "美颜设置", SetBeautyActivity.class));
        menuMaster.items.add(new RecycleBean(R.drawable.mine_call_setting, "无来电设置", PhoneNaviActivity.class));

        RecycleItemGroup menuLearn = new RecycleItemGroup("闪播学堂");
        menuLearn.items.add(new RecycleBean(R.drawable.mine_novice, "新手指南", BeginnerGuideActivity.class));
        menuLearn.items.add(new RecycleBean(R.drawable.mine_question, "常见问题", HelpCenterActivity.class));
        // clickItem matches this entry by name before the generic branch, so the web view is
        // started with a title and a bundled asset URL instead of a bare intent.
        menuLearn.items.add(new RecycleBean(R.drawable.mine_file, "平台公约", CommonWebViewActivity.class));
        menuLearn.items.add(new RecycleBean(R.drawable.mine_advice, "意见反馈", OpinionActivity.class));
        // A plain non-null object, so the entry skips the "not open" toast; clickItem matches it
        // by name and opens customer service, never reaching the Class cast.
        menuLearn.items.add(new RecycleBean(R.drawable.mine_serve, "我的客服", new Object()));


        // The main list gets two groups (toolbox, then learning); the promotion group goes into
        // its own RecyclerView below.
        List<RecycleItemGroup> menuMasters = new ArrayList<>(2);
        menuMasters.add(menuMaster);
        menuMasters.add(menuLearn);
        setRecycle(menuMasters, R.id.mine_rv);

        List<RecycleItemGroup> menuADs = new ArrayList<>(1);
        menuADs.add(menuAD);
        setRecycle(menuADs, R.id.mine_rv_ad);
    }

    /**
     * Outer adapter of the main menu list only, kept for setRedPackage; it stays null until
     * initMenu has run, and the promotion list's adapter is not stored.
     */
    private ListTypeAdapter adapter;

    /**
     * Turns each RecycleItemGroup into one row of item_mine_grid_menu holding a title and a nested
     * four-column grid of that group's items. Clicks in any grid go to clickItem with the tapped
     * RecycleBean.
     */
    private void setRecycle(List<RecycleItemGroup> groups, int resId) {
        NestedLinearLayoutManager manager = new NestedLinearLayoutManager(getActivity());

        RecyclerView recyclerView = findViewById(resId);
        recyclerView.setLayoutManager(manager);
        // With nested scrolling off, the list does not consume scroll gestures itself and moves
        // with the scrolling content around it.
        recyclerView.setNestedScrollingEnabled(false);
        ListTypeAdapter adapter = new ListTypeAdapter(new ListTypeAdapter.BindViewHolder(groups, R.layout.item_mine_grid_menu, true) {
            @Override
            public ViewHolder createViewHolder(ViewGroup parent, int viewType) {
                // viewType is passed straight to inflate, so ListTypeAdapter's view types must be
                // layout resource ids.
                View itemView = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
                return new ViewHolder(itemView) {
                    @Override
                    public void convert(Object data) {
                        RecycleItemGroup bean = (RecycleItemGroup) data;
                        RecyclerView subRecycler = getView(R.id.item_mine_grid_menu_rv);
                        // The grid adapter is created once per row holder. On later binds only
                        // notifyDataSetChanged runs, which is how a new redPackageBean.count
                        // reaches the badge after setRedPackage.
                        if (subRecycler.getAdapter() == null) {
                            TextView titleTv = getView(R.id.item_mine_grid_menu_tv);
                            titleTv.setText(bean.title);

                            // Four columns: the ten toolbox items fill rows of 4, 4 and 2, and
                            // each of the other two groups fills one row of 4 and a second row of
                            // 1.
                            subRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 4));
                            subRecycler.setNestedScrollingEnabled(false);

                            // Each Type pairs a cell layout with a bean class: plain RecycleBean
                            // items use the icon-over-text cell, and CountRecycleBean items use
                            // the cell with a superscript count.
                            AbsRecycleAdapter recycleAdapter = new AbsRecycleAdapter(bean.items
                                    , new AbsRecycleAdapter.Type(R.layout.item_recycle_top_bottom, RecycleBean.class),
                                    new AbsRecycleAdapter.Type(R.layout.item_menu_superscript, CountRecycleBean.class)) {


                                @Override
                                public void convert(com.velnofen.chengyue.view.recycle.ViewHolder holder, Object o) {
                                    TextView contentView = null;
                                    RecycleBean item = (RecycleBean) o;
                                    // Tested by exact class, matching the two registered Types.
                                    // For a plain item the whole cell view is the TextView; for a
                                    // counted item the text sits in content_tv beside count_tv.
                                    if (o.getClass() == RecycleBean.class) {
                                        contentView = (TextView) holder.getConvertView();
                                    } else if (o.getClass() == CountRecycleBean.class) {
                                        CountRecycleBean countRecycleBean = (CountRecycleBean) o;
                                        TextView countView = holder.getView(R.id.count_tv);
                                        // Badge rule: 0 hides it but keeps its space (INVISIBLE);
                                        // 1 to 99 show the number, so 7 shows "7"; anything above
                                        // 99 shows "99+", so 150 shows "99+".
                                        if (countRecycleBean.count == 0) {
                                            countView.setVisibility(View.INVISIBLE);
                                        } else {
                                            if (countRecycleBean.count > 99) {
                                                countView.setText("99+");
                                            } else
                                                countView.setText(countRecycleBean.count + "");
                                            countView.setVisibility(View.VISIBLE);
                                        }

                                        contentView = holder.getView(R.id.content_tv);
                                    }
                                    contentView.setText(item.name);
                                    // An id of 0 means no icon. setCompoundDrawables draws nothing
                                    // unless the drawable has bounds, hence the setBounds call
                                    // using the drawable's minimum size.
                                    if (item.id != 0) {
                                        Drawable topDrawable = getResources().getDrawable(item.id);
                                        topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth(), topDrawable.getMinimumHeight());
                                        contentView.setCompoundDrawables(null, topDrawable, null, null);
                                    }

                                }
                            };
                            recycleAdapter.setOnItemClickListener(new AbsRecycleAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(View v, int position) {
                                    // The adapter's data is the same list as bean.items, so the
                                    // click position indexes the tapped bean directly.
                                    RecycleBean item = (RecycleBean) ((List<RecycleBean>) recycleAdapter.getData()).get(position);
                                    clickItem(item);
                                }
                            });
                            subRecycler.setAdapter(recycleAdapter);
                        } else
                            subRecycler.getAdapter().notifyDataSetChanged();
                    }
                };
            }
        });
        // Only the main menu adapter is kept, because the counted red-packet item lives only in
        // that list.
        if (resId == R.id.mine_rv) this.adapter = adapter;
        recyclerView.setAdapter(adapter);
    }


    /**
     * Once a banner has been set up, refreshes skip this request entirely, so banner content is
     * fetched once per view.
     */
    private void getBannerList() {
        if (mBannerView.getTag() != null) return;

        Map<String, String> param = new HashMap<>();
        param.put("userId", mContext.getCurrentUserId());
        OkHttpUtils.post().url(SplashActivity.SERVERs + ApiUrls.BANNER_LIST)
                .addParams("param", JsonUtil.toJson(param))
                .build()
                .execute(new AjaxCallback<BaseListResponse<BannerBean>>() {
                    @Override
                    public void onResponse(BaseListResponse<BannerBean> response, int id) {
                        // Status 1 means success. A failed or empty result leaves the tag unset,
                        // so the next updateData tries again.
                        if (response == null || response.m_istatus != 1) return;
                        List<BannerBean> bannerList = response.m_object;
                        if (bannerList == null || bannerList.size() <= 0) return;
                        initBanner(bannerList);
                    }
                });
    }

    private void initBanner(final List<BannerBean> banners) {
        // Checked again here because more than one banner request can be in flight before the
        // first response sets the tag.
        if (mBannerView.getTag() != null) return;
        mBannerView.setTag(true);

        mBannerView.setIndicatorVisible(true);
        mBannerView.setIndicatorAlign(MZBannerView.IndicatorAlign.CENTER);
        mBannerView.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
            @Override
            public void onPageClick(View view, int position) {
                // The position indexes the banners list captured when the pages were set.
                String activeUrl = banners.get(position).t_link_url;
                if (!TextUtils.isEmpty(activeUrl)) {
                    // Links are matched by substring in this order. Any link containing "http"
                    // opens in the web view, even one that also contains a keyword; otherwise, for
                    // example, "toRank" opens RankActivity. A non-empty link that matches nothing
                    // does nothing.
                    if (activeUrl.contains("http")) {
                        Intent intent = new Intent(getActivity(), CommonWebViewActivity.class);
                        intent.putExtra("title", getResources().getString(R.string.app_name));
                        intent.putExtra("url", activeUrl);
                        getActivity().startActivity(intent);
                    } else if (activeUrl.contains("InviteEarn")) {
                        Intent intent = new Intent(getActivity(), InviteEarnActivity.class);
                        getActivity().startActivity(intent);
                    } else if (activeUrl.contains("PhoneNavi")) {
                        Intent intent = new Intent(getActivity(), PhoneNaviActivity.class);
                        getActivity().startActivity(intent);
                    } else if (activeUrl.contains("HelpCenter")) {
                        Intent intent = new Intent(getActivity(), HelpCenterActivity.class);
                        getActivity().startActivity(intent);
                    } else if (activeUrl.contains("Rank")) {
                        Intent intent = new Intent(getActivity(), RankActivity.class);
                        getActivity().startActivity(intent);
                    }
                }
            }
        });
        mBannerView.setPages(banners, new BannerHolderCreator() {
            @Override
            public BannerHolder createHolder() {
                return newBannerHolder();
            }

            MineBannerHolder newBannerHolder() {
                return new MineBannerHolder(getActivity(), 12);
            }
        });
        // Looping and autoplay only make sense with two or more pages; a single banner is shown
        // without looping, and start() is not called here.
        if (banners.size() > 1) {
            mBannerView.setCanLoop(true);
            mBannerView.start();
        } else {
            mBannerView.setCanLoop(false);
        }
    }

    /**
     * Called from outside the fragment. Before initMenu the adapter is null and the call is
     * ignored, and the badge then relies on the count read in initMenu. Otherwise it stores the
     * count and rebinds every row, which refreshes each grid through the notify path in
     * setRecycle.
     */
    public void setRedPackage(int count) {
        if (adapter != null) {
            redPackageBean.count = count;
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Dispatch order matters: a null object shows a "not open yet" toast; then the two dialog
     * markers are matched by identity; then two entries by name; then the verification and VIP
     * entries, which need the profile; anything else is started as an activity class.
     */
    private void clickItem(RecycleBean item) {
        if (item.object != null) {
            if (item.object == ConnectQqDialog.class) {
                // Without a loaded profile, the tap only requests one; the user has to tap again
                // after it arrives.
                if (userCenterBean == null) {
                    getPersonalInfo();
                    return;
                }
                // Guild states: 0 with isApplyGuild 1 shows a dialog naming the studio already
                // joined; 0 otherwise opens the join dialog; 1 shows an "application in progress"
                // toast; 2 opens MyActorActivity; 3 shows a studio-closed toast; any other value
                // does nothing.
                if (userCenterBean.isGuild == 0) {
                    if (userCenterBean.isApplyGuild == 1) {
                        new AlertDialog.Builder(getActivity()).setMessage(String.format("你已加入 %s 工作室", userCenterBean.guildName)).setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create().show();
                    } else {
                        new ConnectQqDialog(getActivity()).show();
                    }
                } else if (userCenterBean.isGuild == 1) {
                    ToastUtils.showToast(R.string.apply_company_ing_des);
                } else if (userCenterBean.isGuild == 2) {
                    startActivity(new Intent(getContext(), MyActorActivity.class));
                } else if (userCenterBean.isGuild == 3) {
                    ToastUtils.showToastResource(getContext(), R.string.company_down);
                }
            } else if (item.object == RedPackDialog.class) {
                final MainActivity activity = (MainActivity) getActivity();
                // Reads the live count from MainActivity, not redPackageBean.count, so a stale
                // badge cannot open an empty dialog.
                if (activity.redPacketCount() > 0) {
                    final RedPackDialog redPackDialog = new RedPackDialog(getActivity(), activity.redPacketCount());
                    redPackDialog.show();
                    redPackDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            // Only when the dialog reports that packets were received is
                            // MainActivity's count reset to 0 and the profile refetched so the
                            // balances update.
                            if (redPackDialog.getReceived()) {
                                activity.setRedPacket(0);
                                getPersonalInfo();
                            }
                        }
                    });
                } else {
                    ToastUtils.showToastResource(mContext, R.string.no_pack);
                }
            } else if ("平台公约".equals(item.name)) {
                Intent intent = new Intent(getActivity(), CommonWebViewActivity.class);
                intent.putExtra("title", "平台公约");
                intent.putExtra("url", "file:///android_asset/agree.html");
                startActivity(intent);
            } else if ("我的客服".equals(item.name)) {
                CustomerServiceHelper.open(getActivity());
            } else if (item.object == ApplyVerifyActivity.class) {
                if (userCenterBean == null) {
                    getPersonalInfo();
                    return;
                }
                // isRealName is compared as the string "1": a verified user sees the verified page
                // with name and ID card number; anyone else is sent to apply.
                if ("1".equals(userCenterBean.isRealName))
                    MyVerifiedActivity.start(getActivity(), userCenterBean.t_nam, userCenterBean.t_id_card);
                else
                    startActivity(new Intent(getActivity(), (Class<?>) item.object));
            } else if (item.object == VipCenterActivity.class) {
                if (userCenterBean == null) {
                    getPersonalInfo();
                    return;
                }
                // A t_is_vip of 0 shows a dialog with the VIP end time; any other value opens the
                // VIP center.
                if (userCenterBean.t_is_vip == 0) {
                    new AlertDialog.Builder(getActivity()).setMessage(String.format(getString(R.string.vip_endtime), userCenterBean.endTime)).setPositiveButton(R.string.confirm, null).create().show();
                } else
                    startActivity(new Intent(getActivity(), (Class<?>) item.object));

            } else {
                // An object that is not a Class throws ClassCastException at the cast, which is
                // caught and printed, so the tap does nothing.
                try {
                    Intent intent = new Intent(getActivity(), (Class<?>) item.object);
                    startActivity(intent);
                } catch (ClassCastException ex) {
                    ex.printStackTrace();
                }
            }
        } else {
            ToastUtils.showToast("功能暂未开放");
        }

    }

    /**
     * Fades in the collapsed top bar as the app bar scrolls, and allows pull-to-refresh only while
     * the app bar is fully expanded.
     */
    private void initTopBar() {
        final View topBar = findViewById(R.id.fl_mine);
        AppBarLayout appBarLayout = findViewById(R.id.abl_mine);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The fade ends one top-bar height before full collapse. For example, with a total
                // scroll range of 600 and a bar 100 high, an offset of -250 gives 250/500 = 0.5,
                // and -500 gives 1.0.
                float scale = Math.abs((verticalOffset * 1.0f)) / (appBarLayout.getTotalScrollRange() - topBar.getHeight());
                topBar.setAlpha(scale);
                // Refresh is allowed only at offset 0, so a pull-down while the app bar is partly
                // collapsed expands it instead of starting a refresh.
                swipeRefreshLayout.setEnabled(verticalOffset == 0);
            }
        });
    }

    private void initListener() {
        setIntentClick(SettingActivity.class, R.id.setting_tv);
        setIntentClick(SettingActivity.class, R.id.setting_tv2);
        setIntentClick(ModifyUserInfoActivity.class, R.id.modify_tv);
        setIntentClick(MyFansActivity.class, R.id.my_fans_ll);
        setIntentClick(MyBrowedActivity.class, R.id.my_footprint_ll);
        setIntentClick(MyFocusActivity.class, R.id.my_attention_ll);
        setIntentClick(MyGotLikeActivity.class, R.id.my_got_like_ll);

        findViewById(R.id.paper_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignored until the profile has loaded; the paper-strip count is passed on as the
                // "count" extra.
                if (userCenterBean != null)
                    startActivity(new Intent(getActivity(), PagerActivity.class).putExtra("count", userCenterBean.t_paper_strip));
            }
        });

        setIntentClick(AccountBalanceActivity.class, R.id.bill_tv);
        setIntentClick(ChargeActivity.class, R.id.charge_tv);
        setIntentClick(WithDrawActivity.class, R.id.mine_withdraw_tv);

        findViewById(R.id.become_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until the first verification response, a tap only shows a "loading" toast and
                // asks again.
                if (!isGetVerify) {
                    ToastUtils.showToastResource(getActivity(), R.string.data_getting);
                    getVerifyState();
                    return;
                }
                // Decides by comparing the button's current text with string resources set by
                // getVerifyState. The verified text matches neither branch, so a verified user's
                // tap does nothing.
                String verifyState = ((TextView) v).getText().toString();
                if (verifyState.equals(getResources().getString(R.string.apply_actor))) {
                    Intent intent = new Intent(getContext(), ApplyActorActivity.class);
                    startActivity(intent);
                } else if (verifyState.equals(getResources().getString(R.string.actor_ing))) {
                    Intent intent = new Intent(getContext(), ActorVerifyingActivity.class);
                    startActivity(intent);
                }
            }
        });

        findViewById(R.id.saw_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // WhoSawTaActivity opens only when TipDialog.showVipTip returns false.
                if (!TipDialog.showVipTip(getActivity(), "Vip用户才能查看哦")) {
                    Intent intent = new Intent(getContext(), WhoSawTaActivity.class);
                    startActivity(intent);
                }
            }
        });

        findViewById(R.id.copy_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userCenterBean != null) {
                    // The numeric t_idcard is copied as text; the success toast follows whenever a
                    // profile has been loaded.
                    copy(userCenterBean.t_idcard + "");
                    ToastUtils.showToast(R.string.copy_success);
                }
            }
        });


        videoTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The video switch has no verification gate, unlike the private switch below.
                postSwitch(videoTv, "t_video_switch");
            }
        });

        privateTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The private-chat switch needs a verified anchor; others get an explanatory toast
                // and nothing is sent.
                if (!isVerify) {
                    ToastUtils.showToast(R.string.user_private_price_alert);
                    return;
                }
                postSwitch(privateTv, "t_text_switch");
            }
        });

        // Shared price handler: verified anchors get the price dialog, with the view's tag passed
        // along as the key; others get an alert. Only videoPriceTv is given a tag and this
        // handler.
        View.OnClickListener priceClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isVerify) {
                    String tipKey = v.getTag().toString();
                    setPrice((TextView) v, tipKey);
                } else
                    showSetPriceAlert();
            }
        };
        videoPriceTv.setTag("t_video_gold");
        videoPriceTv.setOnClickListener(priceClick);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A manual refresh also asks MainActivity to reload the red-packet count, which
                // can come back here through setRedPackage.
                updateData();
                ((MainActivity) getActivity()).getRedPacketCount();
            }
        });
    }

    /**
     * Binds a view to a plain startActivity of the given class, with no extras and no checks.
     */
    private void setIntentClick(final Class<? extends Activity> target, int resId) {
        findViewById(resId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), target));
            }
        });
    }

    private void showSetPriceAlert() {
        new AlertDialog.Builder(getActivity()).setMessage(R.string.set_gold_alert).setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create().show();
    }

    /**
     * Sends the opposite of the view's current selected state and flips the view only when the
     * server answers with status 1. For example, an unselected view sends "1" and becomes selected
     * on success. A non-1 status changes nothing and shows nothing; a network error shows a
     * system-error toast.
     */
    private void postSwitch(final View target, String key) {
        final boolean selected = !target.isSelected();

        Map<String, String> param = new HashMap<>();
        // The user id comes from AppManager's t_id here, whereas the other requests use
        // mContext.getCurrentUserId().
        param.put("userId", "" + AppManager.getInstance().getUserInfo().t_id);
        param.put(key, selected ? "1" : "0");
        OkHttpUtils.post().url(SplashActivity.SERVERs + ApiUrls.UPDATE_SWITCH)
                .addParams("param", JsonUtil.toJson(param))
                .build()
                .execute(new AjaxCallback<BaseResponse>() {
                    @Override
                    public void onResponse(BaseResponse response, int id) {
                        if (response != null && response.m_istatus == 1)
                            target.setSelected(selected);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        ToastUtils.showToast(R.string.system_error);
                    }
                });
    }

    private void setPrice(TextView view, String tipKey) {
        // With no loaded profile, this only requests one and returns, so the dialog cannot start
        // from a missing price.
        if (userCenterBean == null) {
            getPersonalInfo();
            return;
        }
        new SetPriceDialog(getActivity(), "" + userCenterBean.t_video_gold) {
            @Override
            public void onPriceSet(String value) {
                // Parses the dialog's value as an int, so a value that is not a whole number
                // throws NumberFormatException here before the label changes. On success the
                // cached bean and the label are both updated.
                userCenterBean.t_video_gold = Integer.parseInt(value);
                view.setText(String.format(getString(R.string.set_gold_minute), value));
            }
        }.show();
    }

    /**
     * Returns false on any failure, such as a detached fragment whose getActivity() is null.
     */
    private boolean copy(String content) {
        try {
            ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setPrimaryClip(ClipData.newPlainText("Label", content));
            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    private void setCacheInfo() {
        ChatUserInfo chatUserInfo = UserInfoStore.getUserInfo(mContext);
        // The ID line and copy button appear only when a cached ID exists; otherwise they wait for
        // the profile response.
        if (!TextUtils.isEmpty(chatUserInfo.t_idcard)) {
            String fanNum = String.format(getString(R.string.actor_fan_number), chatUserInfo.t_idcard);
            ((TextView) findViewById(R.id.id_number_tv)).setText(fanNum);
            ((TextView) findViewById(R.id.id_tv)).setText(fanNum);
            copyTv.setVisibility(View.VISIBLE);
        }
        ImageView iv_head = findViewById(R.id.iv_my_head);
        ImageLoader.loadImage(mContext, chatUserInfo.headUrl, iv_head);
        ((TextView) findViewById(R.id.tv_my_name)).setText(chatUserInfo.nickName);
        // The name is selected when t_sex is 0, the same rule the profile response applies.
        findViewById(R.id.tv_my_name).setSelected(chatUserInfo.t_sex == 0);
    }

    /**
     * 获取主播认证状态：0 申请中，1 已认证，其他 未申请
     */
    private void getVerifyState() {
        // Besides setting the button text, the response keeps the user's role in step: role 1 for
        // certification type 1, role 0 for any other type or a non-1 status. Each change is
        // written both to AppManager's in-memory user and to UserInfoStore.
        Map<String, String> param = new HashMap<>();
        param.put("userId", mContext.getCurrentUserId());
        OkHttpUtils.post().url(SplashActivity.SERVERs + ApiUrls.GET_VERIFY_STATE)
                .addParams("param", JsonUtil.toJson(param))
                .build()
                .execute(new AjaxCallback<BaseResponse<VerifyBean>>() {
                    @Override
                    public void onResponse(BaseResponse<VerifyBean> response, int id) {
                        // The response can arrive after the fragment is detached, when
                        // findViewById and getContext would no longer work.
                        if (!isAdded()) return;
                        swipeRefreshLayout.setRefreshing(false);
                        // Set before the null check, so even an empty response counts as "state
                        // fetched" for the become-anchor button.
                        isGetVerify = true;
                        TextView becomeTv = findViewById(R.id.become_tv);
                        if (response != null) {
                            if (response.m_istatus == 1) {
                                VerifyBean verifyBean = response.m_object;
                                if (verifyBean != null) {
                                    // Type 1 is verified, 0 is applying, and any other value is
                                    // treated as not applied.
                                    switch (verifyBean.t_certification_type) {
                                        case 1:
                                            if (mContext.getUserRole() != 1) {
                                                AppManager.getInstance().getUserInfo().t_role = 1;
                                                UserInfoStore.saveRole(getContext(), 1);
                                            }
                                            becomeTv.setText(R.string.actor_verify_ok);
                                            isVerify = true;
                                            break;
                                        case 0:
                                            if (mContext.getUserRole() != 0) {
                                                AppManager.getInstance().getUserInfo().t_role = 0;
                                                UserInfoStore.saveRole(getContext(), 0);
                                            }
                                            becomeTv.setText(R.string.actor_ing);
                                            break;
                                        default:
                                            if (mContext.getUserRole() != 0) {
                                                AppManager.getInstance().getUserInfo().t_role = 0;
                                                UserInfoStore.saveRole(getContext(), 0);
                                            }
                                            becomeTv.setText(R.string.apply_actor);
                                            break;
                                    }
                                }
                            } else {
                                if (mContext.getUserRole() != 0) {
                                    AppManager.getInstance().getUserInfo().t_role = 0;
                                    UserInfoStore.saveRole(getContext(), 0);
                                }
                                becomeTv.setText(R.string.apply_actor);
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                });
    }

    /**
     * 访客数量获取
     */
    private void getBrowerCount() {
        Map<String, String> param = new HashMap<>();
        param.put("userId", mContext.getCurrentUserId());
        OkHttpUtils.post().url(SplashActivity.SERVERs + ApiUrls.BROWSE_COUNT)
                .addParams("param", JsonUtil.toJson(param))
                .build()
                .execute(new AjaxCallback<BaseResponse<JSONObject>>() {
                    @Override
                    public void onResponse(BaseResponse<JSONObject> response, int id) {
                        if (!isAdded()) return;
                        swipeRefreshLayout.setRefreshing(false);
                        if (response != null) {
                            // A null m_object or a missing browerCount key throws while the int is
                            // read, and the catch leaves the counter text unchanged.
                            try {
                                if (response.m_istatus == 1) {
                                    int browerCount = response.m_object.getInteger("browerCount");
                                    ((TextView) findViewById(R.id.saw_count_tv)).setText(browerCount + "");
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                });
    }

    /**
     * 个人资料获取
     */
    private void getPersonalInfo() {
        Map<String, String> param = new HashMap<>();
        param.put("userId", mContext.getCurrentUserId());
        OkHttpUtils.post().url(SplashActivity.SERVERs + ApiUrls.USER_CENTER)
                .addParams("param", JsonUtil.toJson(param))
                .build()
                .execute(new AjaxCallback<BaseResponse<UserCenterBean>>() {
                    @Override
                    public void onResponse(BaseResponse<UserCenterBean> response, int id) {
                        // The isAdded check keeps the many findViewById and getString calls below
                        // from running on a detached fragment.
                        if (!isAdded()) return;
                        swipeRefreshLayout.setRefreshing(false);
                        if (response != null && response.m_istatus == 1) {
                            userCenterBean = response.m_object;
                            if (userCenterBean != null) {
                                TextView textView = findViewById(R.id.tv_my_name);
                                String nickName = AppManager.getInstance().getUserInfo().nickName;
                                // The nickname is written to the store and to AppManager only when
                                // the stored one is empty or differs.
                                if (TextUtils.isEmpty(nickName) || !nickName.equals(userCenterBean.nickName)) {
                                    UserInfoStore.saveNickName(mContext, userCenterBean.nickName);
                                    AppManager.getInstance().getUserInfo().nickName = userCenterBean.nickName;
                                }
                                // The VIP flag is refreshed in both memory and storage on every
                                // profile response.
                                AppManager.getInstance().getUserInfo().t_is_vip = userCenterBean.t_is_vip;
                                UserInfoStore.saveVipState(getActivity(), userCenterBean.t_is_vip);

                                vipStateView.setVisibility(View.VISIBLE);
                                vipStateView.setSelected(userCenterBean.t_is_vip == 0);
                                if (userCenterBean.t_is_vip != 0)
                                    vipStateView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            ChargeVipActivity.startVip(getActivity());
                                        }
                                    });

                                textView.setText(userCenterBean.nickName);
                                textView.setSelected(userCenterBean.t_sex == 0);

                                ((TextView) findViewById(R.id.buy_count)).setText(String.valueOf(userCenterBean.amount));
                                ((TextView) findViewById(R.id.withdraw_count)).setText(String.valueOf(userCenterBean.extractGold));

                                // Unlike setCacheInfo, this formats t_idcard even when it is empty
                                // and always shows the copy button.
                                String fanNum = String.format(getString(R.string.actor_fan_number), userCenterBean.t_idcard);
                                ((TextView) findViewById(R.id.id_number_tv)).setText(fanNum);
                                ((TextView) findViewById(R.id.id_tv)).setText(fanNum);
                                copyTv.setVisibility(View.VISIBLE);
                                ChatUserInfo chatUserInfo = UserInfoStore.getUserInfo(mContext);
                                // The avatar is stored and reloaded only when the URL differs from
                                // the cached one, so an unchanged avatar already drawn by
                                // setCacheInfo is not fetched again.
                                if (TextUtils.isEmpty(chatUserInfo.headUrl) || !chatUserInfo.headUrl.equals(userCenterBean.handImg)) {
                                    UserInfoStore.saveHeadUrl(mContext, userCenterBean.handImg);

                                    ImageView iv_head = findViewById(R.id.iv_my_head);
                                    ImageLoader.loadImage(mContext, userCenterBean.handImg, iv_head);
                                }

                                // A value of 1 means the switch is on; postSwitch later reads the
                                // selected state to decide what to send.
                                videoTv.setSelected(userCenterBean.t_video_switch == 1);
                                privateTv.setSelected(userCenterBean.t_text_switch == 1);

                                // The IM profile is synced only when both avatar URL and nickname
                                // are non-empty.
                                if (!TextUtils.isEmpty(userCenterBean.handImg) && !TextUtils.isEmpty(userCenterBean.nickName))
                                    setIMInfo(userCenterBean.handImg, userCenterBean.nickName);

                                ((TextView) findViewById(R.id.attention_count)).setText(String.valueOf(userCenterBean.followCount));
                                ((TextView) findViewById(R.id.fans_count)).setText(String.valueOf(userCenterBean.fansCount));
                                ((TextView) findViewById(R.id.browed_count)).setText(String.valueOf(userCenterBean.browseCount));
                                ((TextView) findViewById(R.id.like_count)).setText(String.valueOf(userCenterBean.praiseCount));
                                ((TextView) findViewById(R.id.pager_count)).setText(String.valueOf(userCenterBean.t_paper_strip));

                                videoPriceTv.setText(String.format(getString(R.string.set_gold_minute), userCenterBean.t_video_gold + ""));

                                vipIv.setVisibility(userCenterBean.t_is_vip == 0 ? View.VISIBLE : View.INVISIBLE);
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                });
    }

    /**
     * 邀请加入工作室
     */
    private void showCompanyInviteDialog(String des_str, int guildId) {
        // A full-screen-width invite dialog that touches outside do not close; only its own
        // buttons dismiss it.
        final Dialog dialog = new Dialog(mContext, R.style.DialogStyle_Dark_Background);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_join_company_layout, null);
        setCompanyInviteView(view, dialog, des_str, guildId);
        dialog.setContentView(view);
        Point outSize = new Point();
        mContext.getWindowManager().getDefaultDisplay().getSize(outSize);

        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // Sets the width to the screen width in pixels taken from the default display.
            lp.width = outSize.x;
            dialogWindow.setGravity(Gravity.CENTER);
        }
        dialog.setCanceledOnTouchOutside(false);
        // Showing a dialog on a finishing activity can fail with a window token error, so it is
        // skipped then.
        if (!mContext.isFinishing()) dialog.show();
    }

    /**
     * 获取工作室邀请信息
     */
    private void getCompanyInvite() {
        Map<String, String> param = new HashMap<>();
        param.put("userId", mContext.getCurrentUserId());
        OkHttpUtils.post().url(SplashActivity.SERVERs + ApiUrls.COMPANY_INVITE)
                .addParams("param", JsonUtil.toJson(param))
                .build()
                .execute(new AjaxCallback<BaseResponse<CompanyInviteBean>>() {

                    @Override
                    public void onResponse(BaseResponse<CompanyInviteBean> response, int id) {
                        // There is no isAdded check here; the dialog itself is guarded by
                        // isFinishing in showCompanyInviteDialog.
                        if (response == null || response.m_istatus != 1) {
                            return;
                        }

                        CompanyInviteBean inviteBean = response.m_object;
                        // A positive t_id marks a pending invite. The message is the admin name,
                        // the "invites you to" string, the studio name and the studio suffix,
                        // joined in that order.
                        if (inviteBean != null && inviteBean.t_id > 0) {
                            String des_str = inviteBean.t_admin_name + mContext.getResources().getString(R.string.invite_you) + inviteBean.t_guild_name + mContext.getResources().getString(R.string.company);
                            showCompanyInviteDialog(des_str, inviteBean.t_id);
                        }
                    }
                });
    }

    /**
     * Close dismisses without replying. Reject sends isApply 0 and accept sends 1, each dismissing
     * immediately without waiting for the server.
     */
    private void setCompanyInviteView(View view, Dialog dialog, String des_str, final int guildId) {
        TextView desTv = view.findViewById(R.id.des_tv);
        if (!TextUtils.isEmpty(des_str)) {
            desTv.setText(des_str);
        }

        view.findViewById(R.id.close_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        view.findViewById(R.id.reject_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                joinCompany(guildId, 0);
                dialog.dismiss();
            }
        });

        view.findViewById(R.id.accept_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                joinCompany(guildId, 1);
                dialog.dismiss();
            }
        });
    }

    /**
     * 加入工作室
     */
    private void joinCompany(int guildId, int isJoin) {
        // Reports success or failure only by toast and does not refetch the profile, so the guild
        // fields stay as loaded until the next refresh.
        Map<String, String> param = new HashMap<>();
        param.put("guildId", String.valueOf(guildId));
        param.put("userId", mContext.getCurrentUserId());
        param.put("isApply", String.valueOf(isJoin));      //是否申请加入
        OkHttpUtils.post().url(SplashActivity.SERVERs + ApiUrls.JOIN_COMPANY)
                .addParams("param", JsonUtil.toJson(param))
                .build()
                .execute(new AjaxCallback<BaseResponse>() {

                    @Override
                    public void onResponse(BaseResponse response, int id) {
                        if (response != null && response.m_istatus == 1) {
                            ToastUtils.showToastResource(getContext(), R.string.operate_success);
                        } else {
                            ToastUtils.showToastResource(getContext(), R.string.operate_fail);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        ToastUtils.showToastResource(getContext(), R.string.operate_fail);
                    }
                });
    }

    /**
     * Pushes profile changes to the IM account, but only when JMessageClient has a logged-in user.
     * The nickname is compared with the IM account's own value; the avatar is re-uploaded when the
     * IM account has none or the given URL differs from the cached head URL.
     */
    private void setIMInfo(String headUrl, String nick) {

        UserInfo userInfo = JMessageClient.getMyInfo();
        if (userInfo == null)
            return;

        String itNick = userInfo.getNickname();
        if (TextUtils.isEmpty(itNick) || !itNick.equals(nick)) {
            // The new nickname is set on the UserInfo object first, because setIMNick sends that
            // object's nickname field.
            userInfo.setNickname(nick);
            setIMNick(userInfo);
        }

        String itHeadUrl = userInfo.getAvatar();
        String sHeadUrl = UserInfoStore.getCachedHeadUrl(getContext());
        if (TextUtils.isEmpty(itHeadUrl) || !headUrl.equals(sHeadUrl)) {
            setIMFace(headUrl);
        }
    }

    private void setIMFace(final String headUrl) {
        // Each mkdir creates one directory level, so the base directory is made before the head
        // directory; if either cannot be created, the upload is skipped.
        File dirFile = new File(FileUtil.baseDir);
        if (!dirFile.exists()) {
            boolean success = dirFile.mkdir();
            if (!success)
                return;
        }
        File dirFile2 = new File(ResourcePaths.headDir);
        if (!dirFile2.exists()) {
            boolean success = dirFile2.mkdir();
            if (!success)
                return;
        } else {
            // An existing head directory is emptied first, leaving only the file about to be
            // written.
            FileUtil.clearDir(ResourcePaths.headDir);
        }

        // The timestamp gives each upload a new file name.
        final String imagePath = ResourcePaths.headDir + System.currentTimeMillis() + ".png";
        // Glide decodes the URL into a center-cropped Bitmap and delivers it to the target below.
        Glide.with(getActivity())
                .load(headUrl)
                .asBitmap()
                .centerCrop()
                .into(new SimpleTarget() {
                    @Override
                    public void onResourceReady(Object resource, GlideAnimation glideAnimation) {
                        saveAvatar((Bitmap) resource, glideAnimation);
                    }

                    public void saveAvatar(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        // saveBitmap returns null when the write fails, and then nothing is
                        // uploaded.
                        if (BitmapFileUtil.saveBitmap(resource, imagePath) != null) {
                            // The upload starts on its own thread. On result code 0 the URL is
                            // recorded as the IM avatar; any other code is ignored.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    JMessageClient.updateUserAvatar(new File(imagePath), new BasicCallback() {
                                        @Override
                                        public void gotResult(int resultCode, java.lang.String resultDesc) {
                                            if (resultCode == 0) {
                                                LogUtil.log("极光更新头像成功");
                                                // getContext() can be null here if the fragment has
                                                // been detached by the time the upload finishes.
                                                UserInfoStore.saveImAvatar(getContext(), headUrl);
                                            }
                                        }
                                    });
                                }
                            }).start();
                        }

                    }
                });
    }

    private void setIMNick(UserInfo userInfo) {
        // Only the nickname field is sent. Success is logged; a failure status is ignored and is
        // retried only by a later profile response that still finds a mismatch.
        JMessageClient.updateMyInfo(UserInfo.Field.nickname, userInfo, new BasicCallback() {
            @Override
            public void gotResult(int status, String des) {
                if (status == 0) {
                    LogUtil.log("更新极光im昵称成功");
                }
            }
        });
    }
}
