/*
 * Drives the profile tab: it shows the signed-in user's identity, balances, counters, call
 * switches and video price, and sends taps on its rows to other screens. onFirstVisible first
 * paints the cached profile from UserInfoStore, then updateData issues up to five independent POST
 * requests through OkHttpUtils. Their callbacks fill the views, copy changed values into
 * AppManager's user info and UserInfoStore, and stop the swipe-refresh spinner. userCenterBean,
 * isVerify and isGetVerify are written only by those callbacks, so click handlers that need them
 * either start a new request or show a toast until data has arrived. After the first visible pass,
 * each onResume runs updateData again, and the banner's auto-scroll starts and stops with onResume
 * and onPause.
 */
package com.velnofen.chengyue.activity.me;

import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Process;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.velnofen.chengyue.R;
import com.velnofen.chengyue.activity.ActorVerifyingActivity;
import com.velnofen.chengyue.activity.ApplyActorActivity;
import com.velnofen.chengyue.activity.ChargeActivity;
import com.velnofen.chengyue.activity.ChargeVipActivity;
import com.velnofen.chengyue.activity.CommonWebViewActivity;
import com.velnofen.chengyue.activity.HelpCenterActivity;
import com.velnofen.chengyue.activity.InviteEarnActivity;
import com.velnofen.chengyue.activity.ModifyUserInfoActivity;
import com.velnofen.chengyue.activity.MyFootprintActivity;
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
import com.velnofen.chengyue.business.mine.activity.ApplyVerifyActivity;
import com.velnofen.chengyue.business.mine.activity.BeginnerGuideActivity;
import com.velnofen.chengyue.business.mine.activity.BillingDetailsActivity;
import com.velnofen.chengyue.business.mine.activity.FruitActivity;
import com.velnofen.chengyue.business.mine.activity.MyDynamicActivity;
import com.velnofen.chengyue.business.mine.activity.MyFansActivity;
import com.velnofen.chengyue.business.mine.activity.MyFocusActivity;
import com.velnofen.chengyue.business.mine.activity.MyGotLikeActivity;
import com.velnofen.chengyue.business.mine.activity.MyProtectActivity;
import com.velnofen.chengyue.business.mine.activity.MyVerifiedActivity;
import com.velnofen.chengyue.business.mine.activity.PromotionPosterActivity;
import com.velnofen.chengyue.business.mine.banner.MineBannerHolder;
import com.velnofen.chengyue.constants.ApiUrls;
import com.velnofen.chengyue.constants.ResourcePaths;
import com.velnofen.chengyue.dialog.RedPackDialog;
import com.velnofen.chengyue.dialog.SetPriceDialog;
import com.velnofen.chengyue.dialog.TipDialog;
import com.velnofen.chengyue.image.ImageLoader;
import com.velnofen.chengyue.image.UserInfoStore;
import com.velnofen.chengyue.net.JsonCallback;
import com.velnofen.chengyue.ui.MainActivity;
import com.velnofen.chengyue.util.BitmapFileUtil;
import com.velnofen.chengyue.util.CustomerServiceHelper;
import com.velnofen.chengyue.util.FileUtil;
import com.velnofen.chengyue.util.JsonUtil;
import com.velnofen.chengyue.util.LogUtil;
import com.velnofen.chengyue.util.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Overrides BaseFragment's hooks (initLayout, initView, onFirstVisible, initImmersionBar). The
 * butterknife-bound views below can only be used between onCreateView's bind call and the unbind
 * in onDestroyView.
 */
public class MeFragment extends BaseFragment {


    /**
     * Shows userCenterBean.amount as plain text after each successful getPersonalInfo.
     */
    @BindView(R.id.account_balance_count)
    TextView mUserAccountBalance;
    /**
     * Despite the id name this is an icon. setCacheInfo makes it visible only when the cached
     * t_idcard is non-empty, and tapping it copies the server-side t_idcard.
     */
    @BindView(R.id.copy_tv)
    ImageView mCopyIv;
    /**
     * Filled from the my_id format string: first with the cached t_idcard, then with the value
     * returned by getPersonalInfo.
     */
    @BindView(R.id.id_tv)
    TextView mId;
    @BindView(R.id.tv_my_name)
    TextView mName;
    @BindView(R.id.me_head_img)
    ImageView mHeadImage;
    @BindView(R.id.video_price_tv)
    TextView mVideoPrice;
    /**
     * The selected state mirrors the server's t_video_switch (1 means selected). Taps go through
     * postSwitch with the key t_video_switch.
     */
    @BindView(R.id.video_disturb_tv)
    ImageView mVideoSwitch;
    /**
     * The selected state mirrors t_text_switch. The OnClick handler lets it be toggled only once
     * isVerify is true.
     */
    @BindView(R.id.private_tv)
    ImageView mPrivate;
    /**
     * Pulling runs updateData. The spinner is cleared by whichever of the getPersonalInfo,
     * getVerifyState or getBrowerCount callbacks (success or error) returns first.
     */
    @BindView(R.id.mine_sr)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Its text, set in getVerifyState, is also the state that the become_layout click reads to
     * decide which screen to open.
     */
    @BindView(R.id.become_tv)
    TextView mBecomeTv;
    /**
     * A non-null tag on this view marks the banner as already populated. getBannerList and
     * initBanner both check it so the pages are set up only once per view.
     */
    @BindView(R.id.my_banner)
    MZBannerView<BannerBean> mBannerView;
    @BindView(R.id.my_home_iv)
    ImageView mMyHomeIv;
    @BindView(R.id.my_vip_layout)
    LinearLayout mMyVip;
    /**
     * Shows the plain vip icon when the VIP level is 0 and me_vip_img otherwise. It is chosen
     * first from AppManager in initView, then from the server's t_is_vip.
     */
    @BindView(R.id.vip_state_iv)
    ImageView mVipImage;
    /**
     * Hidden in both sex branches of getPersonalInfo when the channel id is 1, so after a load it
     * stays gone there.
     */
    @BindView(R.id.saw_ll)
    LinearLayout mSawll;
    @BindView(R.id.generalize_layout)
    LinearLayout mGeneralizeLayout;
    @BindView(R.id.generalize_layout2)
    LinearLayout mGeneralizeLayout2;
    @BindView(R.id.become_layout)
    LinearLayout mBecomeLayout;
    @BindView(R.id.charge_layout)
    LinearLayout mChargeLayout;
    @BindView(R.id.banner_layout)
    View mBanner;

    @BindView(R.id.me_view1)
    View mView1;

    /**
     * me_man and me_woman are shown exclusively of each other based on t_sex in getPersonalInfo
     * (channel 1 only).
     */
    @BindView(R.id.me_man)
    LinearLayout me_man;

    @BindView(R.id.me_woman)
    LinearLayout me_woman;

    @BindView(R.id.my_guard_layout)
    LinearLayout my_guard_layout;
    @BindView(R.id.my_hongbao_layout)
    LinearLayout my_hongbao_layout;
    @BindView(R.id.my_income_balance)
    TextView my_income_balance;
    @BindView(R.id.my_income_balance_count)
    TextView my_income_balance_count;

    @BindView(R.id.my_man_customer_service_layout)
    LinearLayout my_man_customer_service_layout;

    /**
     * Visible only when AppManager's channel id is 1. For any other channel initView sets it to
     * GONE and nothing shows it again.
     */
    @BindView(R.id.my_property)
    RelativeLayout my_property;

    @BindView(R.id.property_tv1)
    TextView property_tv1;

    /**
     * Kept so initImmersionBar can pass the root as the title bar view.
     */
    View rootView;
    /**
     * A new dialog is created on every showSetPriceAlertDialog call. The field exists so the ok
     * button's listener can dismiss the current one.
     */
    Dialog mSetPriceAlertDialog;
    /**
     * Null until the first successful getPersonalInfo response with an object. setPrice also
     * writes a new t_video_gold into it locally.
     */
    private UserCenterBean userCenterBean;
    /**
     * Set to true by the first getVerifyState callback that runs while the fragment is attached,
     * even when the response is null. Nothing resets it.
     */
    private boolean isGetVerify;
    /**
     * True only while the last loaded certification type is 1. It gates the text-chat switch and
     * choosing between the price dialog and the price alert.
     */
    private boolean isVerify;

    /**
     * Released in onDestroyView so bound views are not used after the view hierarchy is gone.
     */
    Unbinder unbinder;//绑定butterKnife


    /**
     * Lets onResume skip the refresh until onFirstVisible has loaded once, so the first load comes
     * from onFirstVisible and not from an earlier resume.
     */
    private boolean mHaveFirstVisible =false ;

    @Override
    protected int initLayout() {
        return R.layout.fragment_me;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife binds the annotated fields and the OnClick method against this root view, so
        // every @BindView field stays null until this line has run.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this,rootView);
        return rootView;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        initTopBar();
        initListener();


        // Channel id 1 shows the property block, the VIP row and the "become" row. Any other id,
        // e.g. 2, hides those plus footprint, got-like, the male common-problem row and beauty
        // settings.
        if (AppManager.getInstance().getChannelId()==1){
            my_property.setVisibility(View.VISIBLE);
            mMyVip.setVisibility(View.VISIBLE);

            // Level 0 picks the plain vip icon and any other value picks me_vip_img.
            // getPersonalInfo later replaces this with the server's t_is_vip.
            int isVip = AppManager.getInstance().getVipLevel();
            if (isVip==0){
                mVipImage.setImageResource(R.mipmap.vip);
            }else {
                mVipImage.setImageResource(R.mipmap.me_vip_img);
            }

            mBecomeLayout.setVisibility(View.VISIBLE);


        }else {
            my_property.setVisibility(View.GONE);
            mMyVip.setVisibility(View.GONE);
            findViewById(R.id.my_footprint_ll).setVisibility(View.GONE);
            findViewById(R.id.my_got_like_ll).setVisibility(View.GONE);
            findViewById(R.id.my_man_common_problem_layout).setVisibility(View.GONE);

            // INVISIBLE rather than GONE, so the icon's space stays in the layout while it is not
            // drawn.
            mVipImage.setVisibility(View.INVISIBLE);
            findViewById(R.id.my_beauty_setting_layout).setVisibility(View.GONE);


            mBecomeLayout.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onFirstVisible() {
        // Set before loading so that every later onResume also refreshes.
        mHaveFirstVisible = true ;
        // Cached name, avatar and id are drawn before the network replies so the screen is not
        // blank, and the server data overwrites them afterwards.
        setCacheInfo();
        updateData();
    }

    /**
     * The requests run concurrently and their callbacks may arrive in any order, so each callback
     * only touches the views and fields it owns.
     */
    private void updateData(){
        getPersonalInfo();
        getVerifyState();
        getBannerList();
        getCompanyInvite();//获取商会邀请
        getBrowerCount();
    }

    private void initListener() {
        // Besides reloading this tab, a pull also asks the hosting MainActivity to refresh its
        // red-packet count, which the hongbao row later reads.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                updateData();
                ((MainActivity)getActivity()).getRedPacketCount();
            }
        });
    }

    /**
     * Reads only local storage. When the cached t_idcard is empty, the id text and copy icon keep
     * whatever the layout defines.
     */
    private void setCacheInfo(){
        ChatUserInfo cachedUserInfo = UserInfoStore.getUserInfo(mContext);
        if (!TextUtils.isEmpty(cachedUserInfo.t_idcard)){
            String content=String.format(getString(R.string.actor_fan_number),cachedUserInfo.t_idcard);
            mId.setText(String.format(getString(R.string.my_id),cachedUserInfo.t_idcard));
            mCopyIv.setVisibility(View.VISIBLE);
        }
        // Name and avatar come from the cache. getPersonalInfo reloads the avatar only if the
        // server URL differs from the cached one.
        ImageLoader.loadImage(mContext,cachedUserInfo.headUrl,mHeadImage);
        mName.setText(cachedUserInfo.nickName);
    }

    /**
     * One handler serves every listed id. Cases that need server data check userCenterBean first;
     * if it is null they call getPersonalInfo and return without navigating, so the user has to
     * tap again after the data arrives.
     */
    @OnClick({R.id.become_layout,R.id.my_authentication_layout, R.id.me_promotion_award_layout,
            R.id.me_promotion_award_layout2, R.id.fragment_me_setting, R.id.my_beauty_setting_layout, R.id.video_price_tv,
            R.id.fragment_me_update, R.id.video_disturb_tv, R.id.my_vip_layout, R.id.my_home_layout, R.id.my_album_layout, R.id.my_footprint_ll,
            R.id.my_got_like_ll, R.id.private_tv, R.id.my_hongbao_layout, R.id.my_novice_guide_layout,
            R.id.my_paper_strip, R.id.my_guard_layout, R.id.my_dynamic_layout, R.id.my_fans_ll,
            R.id.my_attention_ll, R.id.my_common_problem_layout, R.id.my_customer_service_layout,
            R.id.my_feedback_layout, R.id.my_convention_layout,R.id.saw_ll,R.id.copy_tv,R.id.my_income_balance,R.id.my_account_balance,R.id.my_man_common_problem_layout,
            R.id.my_account_details,R.id.my_man_customer_service_layout,R.id.my_man_feedback_layout,
            R.id.me_me_promotion_poster_icon_layout ,R.id.me_me_promotion_poster_icon_layout2
    })
    void OnClick(View view) {
        // Shared by most cases. The verification and VIP cases replace it with a new explicit
        // Intent.
        Intent intent = new Intent();
        switch (view.getId()) {

            case R.id.my_account_balance :
                intent.setClass(getActivity(), ChargeActivity.class);//充值
                startActivity(intent);
                break;
            case R.id.my_account_details:
                intent.setClass(getActivity(), BillingDetailsActivity.class);//账单明细
                startActivity(intent);
                break;
            case R.id.my_income_balance://提现
                intent.setClass(getActivity(), WithDrawActivity.class);
                startActivity(intent);
                break;

            // The male and female layouts use separate rows that lead to the same screens, so
            // their ids fall through to one case.
            case R.id.my_man_common_problem_layout:
            case R.id.my_common_problem_layout:
                intent.setClass(getActivity(), HelpCenterActivity.class);
                startActivity(intent);
                break;
            case R.id.my_customer_service_layout:
            case R.id.my_man_customer_service_layout:
                CustomerServiceHelper.open(getActivity());
                break;
            case R.id.my_man_feedback_layout:
            case R.id.my_feedback_layout:
                intent.setClass(getActivity(), OpinionActivity.class);
                startActivity(intent);
                break;
            // Opens the bundled asset page in the generic web view, with a fixed title.
            case R.id.my_convention_layout:
                intent.setClass(getActivity(), CommonWebViewActivity.class);
                intent.putExtra("title", "平台公约");
                intent.putExtra("url", "file:///android_asset/agree.html");
                startActivity(intent);
                break;
            case R.id.fragment_me_setting:
                intent.setClass(mContext, SettingActivity.class);
                startActivity(intent);
                break;
            case R.id.fragment_me_update:
                intent.setClass(mContext, ModifyUserInfoActivity.class);
                startActivity(intent);
                break;

            case R.id.my_home_layout:
                intent.setClass(getContext(), ActorActivity.class);
                startActivity(intent);
                break;
            case R.id.my_album_layout:
                intent.setClass(mContext, UserAlbumListActivity.class);
                startActivity(intent);
                break;
            // Copies the server-side t_idcard, not the cached one. The success toast is shown
            // whatever copy returns.
            case R.id.copy_tv:
                if (userCenterBean == null) {
                    getPersonalInfo();
                    return;
                }
                copy("" + userCenterBean.t_idcard);
                ToastUtils.showToast(R.string.copy_success);
                break;
            // Footprint and got-like share MyFootprintActivity and differ only in the "type"
            // extra: "1" and "2".
            case R.id.my_footprint_ll:
                intent.setClass(mContext, MyFootprintActivity.class);
                intent.putExtra("type", "1");
                startActivity(intent);
                break;

            case R.id.my_got_like_ll:
                intent.setClass(mContext, MyFootprintActivity.class);
                intent.putExtra("type", "2");
                startActivity(intent);
                break;
            case R.id.my_attention_ll:
                intent.setClass(mContext, MyFocusActivity.class);
                startActivity(intent);
                break;
            case R.id.my_fans_ll:
                intent.setClass(mContext, MyFansActivity.class);
                startActivity(intent);
                break;
            case R.id.my_guard_layout:
                intent.setClass(getActivity(), MyProtectActivity.class);
                startActivity(intent);
                break;
            // MyGotLikeActivity opens only when showVipTip returns false; when it returns true, no
            // navigation happens.
            case R.id.saw_ll:
                if (!TipDialog.showVipTip(getActivity(), "Vip用户才能查看哦")) {
                    intent.setClass(mContext, MyGotLikeActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.my_dynamic_layout:
                //我的动态
                intent.setClass(mContext, MyDynamicActivity.class);
                startActivity(intent);
                break;

            // Unverified users get a toast and the switch is left untouched. Verified users toggle
            // it through the server.
            case R.id.private_tv:
                if (!isVerify) {
                    ToastUtils.showToast(R.string.user_private_price_alert);
                    return;
                }
                postSwitch(mPrivate, "t_text_switch");
                break;
            case R.id.video_disturb_tv:
                postSwitch(mVideoSwitch, "t_video_switch");
                break;
            // The tag is set before branching. Verified users with loaded data get the price
            // editor preset with the current t_video_gold, and unverified users get the
            // explanatory alert.
            case R.id.video_price_tv:
                mVideoPrice.setTag("t_video_gold");
                if (isVerify) {
                    if (userCenterBean == null) {
                        getPersonalInfo();
                        return;
                    }
                    setPrice(mVideoPrice, "" + userCenterBean.t_video_gold);
                    return;
                }
                showSetPriceAlert();
                break;
            // t_sex 0 opens beauty settings directly. Any other sex value first passes through the
            // VIP tip and opens the screen only if showVipTip returns false.
            case R.id.my_beauty_setting_layout:
                if (userCenterBean == null) {
                    getPersonalInfo();
                    return;
                }
                if (userCenterBean.t_sex == 0) {
                    intent.setClass(getActivity(), SetBeautyActivity.class);
                    startActivity(intent);
                } else {
                    if (!TipDialog.showVipTip(getActivity(), "Vip用户才能使用哦")) {
                        intent.setClass(mContext, SetBeautyActivity.class);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.my_novice_guide_layout:
                intent.setClass(getActivity(), BeginnerGuideActivity.class);
                startActivity(intent);
                break;
            case R.id.me_promotion_award_layout:
            case R.id.me_promotion_award_layout2:
                intent.setClass(mContext, InviteEarnActivity.class);
                startActivity(intent);
                break;
            case  R.id.me_me_promotion_poster_icon_layout:
            case R.id.me_me_promotion_poster_icon_layout2:
                  intent.setClass(getActivity(), PromotionPosterActivity.class);
                  startActivity(intent);

                break;
            // The count comes from MainActivity. When a packet is received in the dialog,
            // dismissing it resets that count to 0 and reloads the profile so balances reflect the
            // new amount.
            case R.id.my_hongbao_layout:
                final MainActivity mainActivity = (MainActivity) getActivity();
                if (mainActivity.redPacketCount() > 0) {
                    final RedPackDialog redPackDialog = new RedPackDialog(getActivity(), mainActivity.redPacketCount());
                    redPackDialog.show();
                    redPackDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            if (redPackDialog.getReceived()) {
                                mainActivity.setRedPacket(0);
                                getPersonalInfo();
                            }
                        }
                    });
                } else {
                    ToastUtils.showToastResource(mContext, R.string.no_pack);
                }
                break;

            // isRealName is compared as the string "1" with the constant first, so a null value
            // falls to the apply branch instead of throwing.
            case R.id.my_authentication_layout:
                if (userCenterBean == null) {
                    getPersonalInfo();
                    return;
                }
                if ("1".equals(userCenterBean.isRealName)) {
                    MyVerifiedActivity.start(getActivity(),userCenterBean.t_nam,userCenterBean.t_id_card);
                } else {
                    intent = new Intent(getActivity(), ApplyVerifyActivity.class);
                    startActivity(intent);
                }
                break;
            // Non-VIP users (t_is_vip 0) see the purchase dialog. Any other value opens the VIP
            // center.
            case R.id.my_vip_layout:
                if (userCenterBean == null) {
                    getPersonalInfo();
                    return;
                }
                if (userCenterBean.t_is_vip == 0) {
                    dialog_vip();
                } else {
                    intent = new Intent(getActivity(), VipCenterActivity.class);
                    startActivity(intent);
                }
                break;
            // Before the first verify callback, this shows a loading toast and re-requests.
            // Afterwards the button text decides: apply_actor opens the application, actor_ing
            // opens the pending screen, and any other text such as actor_verify_ok does nothing.
            case R.id.become_layout:
                if (!isGetVerify) {
                    ToastUtils.showToastResource(getActivity(), R.string.data_getting);
                    getVerifyState();
                    return;
                }
                String text = mBecomeTv.getText().toString();
                if (text.equals(getResources().getString(R.string.apply_actor))) {
                    intent.setClass(getContext(), ApplyActorActivity.class);
                    startActivity(intent);
                } else if (text.equals(getResources().getString(R.string.actor_ing))) {
                    intent.setClass(getContext(), ActorVerifyingActivity.class);
                    startActivity(intent);
                } else {
                    return;
                }
                break;
            // Unlike the other data-dependent rows, a null userCenterBean here neither navigates
            // nor triggers a reload.
            case R.id.my_paper_strip:
                if (userCenterBean != null) {
                    startActivity(new Intent(getActivity(), FruitActivity.class).putExtra("count", userCenterBean.t_paper_strip));
                }
                break;


        }
    }

    /**
     * 判断是否设置了允许后台弹出页面
     */
    private boolean canBackgroundStart(Context context) {
        // Calls AppOpsManager's checkOpNoThrow through reflection with a fixed op number, this
        // process's uid and the package name. Any reflection or cast failure is logged and the
        // method answers false.
        AppOpsManager ops = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        try {
            Method method = ops.getClass().getMethod("checkOpNoThrow", new Class[]{int.class, int.class, String.class});
            Integer result = (Integer) method.invoke(ops, 10021, Process.myUid(), context.getPackageName());
            return result == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
            Log.e("==--", "not support", e);
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Puts str on the clipboard as plain text. Any exception, such as a null activity after
     * detach, is swallowed and reported as false.
     */
    private boolean copy(String str) {
        boolean ret = true;
        try {
            ClipboardManager cmb = (ClipboardManager)
                    getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData data = ClipData.newPlainText("Label", str);
            cmb.setPrimaryClip(data);
        } catch (Exception e) {
            ret = false;
        }
        return ret;
    }


    /**
     * The dialog reports the chosen price as a string. Integer.parseInt stores it in
     * userCenterBean.t_video_gold, so a non-numeric string would throw here. For "30", the label
     * becomes set_gold_minute formatted with "30".
     */
    private void setPrice(final TextView view, String text) {
        SetPriceDialog priceDialog = new SetPriceDialog(getActivity(), text) {

            @Override
            public void onPriceSet(String price) {
                userCenterBean.t_video_gold = Integer.parseInt(price);
                view.setText(String.format(getString(R.string.set_gold_minute), price));
            }
        };
        priceDialog.show();
    }

    /**
     * Thin wrapper kept so the click handler calls one private name while the dialog builder stays
     * public.
     */
    private void showSetPriceAlert() {
        showSetPriceAlertDialog();
    }

    public void showSetPriceAlertDialog() {
        // Builds a full-screen dialog on a transparent window background. The only explicit
        // control is the ok button; outside taps and back also cancel it.
        mSetPriceAlertDialog = new Dialog(mContext, R.style.HelpDialog);
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.set_gold_alert_item, null);

        mSetPriceAlertDialog.setContentView(contentView);
        View ok_tv = mSetPriceAlertDialog.findViewById(R.id.ok_tv);
        ok_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSetPriceAlertDialog.dismiss();
            }
        });
        Window window = mSetPriceAlertDialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mSetPriceAlertDialog.setCancelable(true);
        mSetPriceAlertDialog.setCanceledOnTouchOutside(true);
        mSetPriceAlertDialog.show();
    }


    /**
     * Reads userCenterBean.endTime without a null check, so callers must ensure the profile has
     * loaded, as the my_vip_layout case does. Both get_gold_tv and confirm_tv start the VIP
     * purchase and close the dialog.
     */
    public void dialog_vip() {
        final Dialog dialog = new Dialog(mContext, R.style.HelpDialog);
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View img = (RelativeLayout) inflater.inflate(R.layout.vip_dialog3, null);
        dialog.setContentView(img);
        TextView tv = (TextView) dialog.findViewById(R.id.gold_tv);
        tv.setText(userCenterBean.endTime);
        dialog.findViewById(R.id.get_gold_tv)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        ChargeVipActivity.startVip(getActivity());
                        dialog.dismiss();
                    }
                });
        dialog.findViewById(R.id.confirm_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChargeVipActivity.startVip(getActivity());
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // ImmersionBar is applied to the dialog's own window so it covers the status bar area and
        // hides the navigation bar while shown.
        ImmersionBar.with(getActivity(), dialog)
                .transparentStatusBar()
                .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                .fullScreen(true)
                .init();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
        // A ColorDrawable of 0 is fully transparent, matching the other full-screen dialog.
        window.setBackgroundDrawable(new ColorDrawable(0));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Sends the opposite of the view's current selected state. For example, a selected (on) switch
     * posts switchKey with "0". The user id comes from AppManager's user info rather than
     * mContext.
     */
    private void postSwitch(final View view, String switchKey) {
        final boolean selected = !view.isSelected();
        Map<String, String> params = new HashMap<>();
        params.put("userId", "" + AppManager.getInstance().getUserInfo().t_id);
        params.put(switchKey, selected ? "1" : "0");
        OkHttpUtils.post()
                .url(SplashActivity.SERVERs + ApiUrls.UPDATE_SWITCH)
                .addParams("param", JsonUtil.toJson(params))
                .build()
                .execute(new JsonCallback<BaseResponse>() {
                    @Override
                    public void onResponse(BaseResponse response, int id) {
                        handleResponse(response, id);
                    }

                    public void handleResponse(BaseResponse response, int id) {
                        // The switch is redrawn only when the server accepts the change. A network
                        // error leaves it as it was and shows a toast.
                        if (response != null && response.m_istatus == 1) {
                            view.setSelected(selected);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        ToastUtils.showToast(R.string.system_error);
                    }
                });
    }

    /**
     * Main profile load. On status 1 with a non-null object it refreshes almost every view on the
     * tab and syncs nickname, VIP state, avatar and IM profile.
     */
    private void getPersonalInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", mContext.getCurrentUserId());
        OkHttpUtils.post()
                .url(SplashActivity.SERVERs + ApiUrls.USER_CENTER)
                .addParams("param", JsonUtil.toJson(params))
                .build()
                .execute(new JsonCallback<BaseResponse<UserCenterBean>>() {
                    @Override
                    public void onResponse(BaseResponse<UserCenterBean> response, int id) {
                        handleResponse(response, id);
                    }

                    public void handleResponse(BaseResponse<UserCenterBean> response, int id) {
                        // The reply can arrive after the fragment is detached and its views are
                        // unbound, so nothing is touched in that case.
                        if (!MeFragment.this.isAdded()) {
                            return;
                        }
                        // The spinner is cleared before the null check, so a null response still
                        // ends the refresh animation.
                        swipeRefreshLayout.setRefreshing(false);
                        if (response == null) {
                            return;
                        }
                        // Any status other than 1 leaves the previous userCenterBean and views
                        // unchanged.
                        if (response.m_istatus == 1) {
                            userCenterBean = response.m_object;

                            if (userCenterBean != null) {
                                // The nickname is written to storage and AppManager only when the
                                // in-memory one is empty or differs from the server's.
                                String nickName = AppManager.getInstance().getUserInfo().nickName;
                                if (TextUtils.isEmpty(nickName) || !nickName.equals(userCenterBean.nickName)) {
                                    UserInfoStore.saveNickName(mContext, userCenterBean.nickName);
                                    AppManager.getInstance().getUserInfo().nickName = userCenterBean.nickName;
                                }
                                // VIP state is copied into both the in-memory user and persistent
                                // storage, so other screens see the server value.
                                AppManager.getInstance().getUserInfo().t_is_vip = userCenterBean.t_is_vip;

                                UserInfoStore.saveVipState(getActivity(),userCenterBean.t_is_vip);

                                if (userCenterBean.t_is_vip==0){
                                    mVipImage.setImageResource(R.mipmap.vip);
                                }else {
                                    mVipImage.setImageResource(R.mipmap.me_vip_img);
                                }


                                // The click listener that opens the VIP purchase is attached only
                                // when t_is_vip is non-zero.
                                if (userCenterBean.t_is_vip!=0){

                                    mVipImage.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            ChargeVipActivity.startVip(getActivity());
                                        }
                                    });

                                }

                                mName.setText(userCenterBean.nickName);

                                // Channel 1 only: t_sex 0 shows the woman-side set (generalize
                                // layout, become, charge, banner, guard, income balance). Any
                                // other value shows the man-side set with its own customer-service
                                // row.
                                if (AppManager.getInstance().getChannelId() ==1){
                                    if (userCenterBean.t_sex == 0) {
                                        mGeneralizeLayout.setVisibility(View.VISIBLE);
                                        mGeneralizeLayout2.setVisibility(View.GONE);
                                        mBecomeLayout.setVisibility(View.VISIBLE);
                                        mChargeLayout.setVisibility(View.VISIBLE);
                                        mBanner.setVisibility(View.VISIBLE);
                                        mSawll.setVisibility(View.GONE);
                                        my_guard_layout.setVisibility(View.VISIBLE);
                                        me_man.setVisibility(View.GONE);
                                        me_woman.setVisibility(View.VISIBLE);

                                        my_income_balance.setVisibility(View.VISIBLE);
                                        my_income_balance_count.setVisibility(View.VISIBLE);
                                        property_tv1.setVisibility(View.VISIBLE);
                                        my_man_customer_service_layout.setVisibility(View.GONE);

                                    }else {
                                        mGeneralizeLayout.setVisibility(View.GONE);
                                        mGeneralizeLayout2.setVisibility(View.VISIBLE);
                                        mBecomeLayout.setVisibility(View.GONE);
                                        mChargeLayout.setVisibility(View.GONE);
                                        mBanner.setVisibility(View.GONE);
                                        mSawll.setVisibility(View.GONE);
                                        my_guard_layout.setVisibility(View.GONE);
                                        me_man.setVisibility(View.VISIBLE);
                                        me_woman.setVisibility(View.GONE);

                                        my_income_balance.setVisibility(View.GONE);
                                        my_income_balance_count.setVisibility(View.GONE);
                                        property_tv1.setVisibility(View.GONE);
                                        my_man_customer_service_layout.setVisibility(View.VISIBLE);
                                    }

                                }

                                // amount fills the account balance. extractGold fills the income
                                // figure, whose row is visible only on the t_sex 0 side.
                                mUserAccountBalance.setText(String.valueOf(userCenterBean.amount));
                                my_income_balance_count.setText(String.valueOf(userCenterBean.extractGold));


                                String currencyContent = String.format(getString(R.string.my_id), userCenterBean.t_idcard);
                                mId.setText(currencyContent);
                                // The new URL is saved and the image reloaded only when it differs
                                // from the cached one, which avoids reloading the avatar on every
                                // resume.
                                String cacheUrl = UserInfoStore.getUserInfo(mContext).headUrl;
                                if (TextUtils.isEmpty(cacheUrl) || !cacheUrl.equals(userCenterBean.handImg)) {
                                    UserInfoStore.saveHeadUrl(mContext, userCenterBean.handImg);
                                    ImageLoader.loadImage(mContext, userCenterBean.handImg, mHeadImage);
                                }

                                // Switch states are set directly from the server values (1
                                // selected, anything else unselected), overriding any local
                                // toggle.
                                mVideoSwitch.setSelected(userCenterBean.t_video_switch == 1);
                                mPrivate.setSelected(userCenterBean.t_text_switch == 1);
                                // IM profile sync needs both values non-empty, so setIMInfo can
                                // assume a usable URL and nickname.
                                if (!TextUtils.isEmpty(userCenterBean.handImg) && !TextUtils.isEmpty(userCenterBean.nickName)) {
                                    setIMInfo(userCenterBean.handImg, userCenterBean.nickName);
                                }
                                ((TextView) findViewById(R.id.attention_count)).setText(String.valueOf(userCenterBean.followCount));
                                ((TextView) findViewById(R.id.fans_count)).setText(String.valueOf(userCenterBean.fansCount));
                                ((TextView) findViewById(R.id.browed_count)).setText(String.valueOf(userCenterBean.browseCount));
                                ((TextView) findViewById(R.id.saw_count_tv)).setText(String.valueOf(userCenterBean.praiseCount));
                                ((TextView) findViewById(R.id.my_paper_strip_count)).setText(String.valueOf(userCenterBean.t_paper_strip));
                                // The price label always shows the server's t_video_gold, so a
                                // price set locally through setPrice is replaced on the next load.
                                mVideoPrice.setText(String.format(getString(R.string.set_gold_minute), "" + userCenterBean.t_video_gold));



                                if (userCenterBean.t_is_vip==0){
                                    mVipImage.setImageResource(R.mipmap.vip);
                                }else {
                                    mVipImage.setImageResource(R.mipmap.me_vip_img);
                                }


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
     * Loads the browse count separately from the profile and writes it to like_count.
     */
    private void getBrowerCount() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", mContext.getCurrentUserId());
        OkHttpUtils.post()
                .url(SplashActivity.SERVERs + ApiUrls.BROWSE_COUNT)
                .addParams("param", JsonUtil.toJson(params))
                .build()
                .execute(new JsonCallback<BaseResponse<JSONObject>>() {
                    @Override
                    public void onResponse(BaseResponse<JSONObject> response, int id) {
                        handleResponse(response, id);
                    }

                    // Guards against a detached fragment before touching views, like
                    // getPersonalInfo.
                    public void handleResponse(BaseResponse<JSONObject> response, int id) {
                        if (!MeFragment.this.isAdded()) {
                            return;
                        }
                        swipeRefreshLayout.setRefreshing(false);
                        if (response == null) {
                            return;
                        }
                        // A null m_object, or a missing "browerCount" key unboxed from a null
                        // Integer, throws inside this try. It is only printed, and like_count
                        // keeps its old text.
                        try {
                            if (response.m_istatus == 1) {
                                JSONObject jsonObject = response.m_object;
                                int browerCount = jsonObject.getInteger("browerCount");
                                ((TextView) findViewById(R.id.like_count)).setText(browerCount + "");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                });
    }

    /**
     * Asks whether a guild invitation is pending. There is no attachment check and no error
     * handling, so a failed request simply shows nothing.
     */
    private void getCompanyInvite() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", mContext.getCurrentUserId());
        OkHttpUtils.post()
                .url(SplashActivity.SERVERs + ApiUrls.COMPANY_INVITE)
                .addParams("param", JsonUtil.toJson(params))
                .build()
                .execute(new JsonCallback<BaseResponse<CompanyInviteBean>>() {
                    @Override
                    public void onResponse(BaseResponse<CompanyInviteBean> response, int id) {
                        handleResponse(response, id);
                    }

                    public void handleResponse(BaseResponse<CompanyInviteBean> response, int id) {
                        if (response == null) {
                            return;
                        }
                        if (response.m_istatus == 1) {
                            CompanyInviteBean inviteBean = response.m_object;
                            // Only an invite with t_id greater than 0 is shown. The message joins
                            // admin name, invite_you, guild name and company; an admin "A" and
                            // guild "B" yield A+invite_you+B+company.
                            if (inviteBean != null && inviteBean.t_id > 0) {
                                String joinCompany = (inviteBean.t_admin_name + mContext.getResources().getString(R.string.invite_you)  + inviteBean.t_guild_name + mContext.getResources().getString(R.string.company));
                                showCompanyInviteDialog(joinCompany, inviteBean.t_id);
                            }
                        }
                    }
                });
    }

    /**
     * Builds the invitation dialog from dialog_join_company_layout, centres it, and shows it only
     * while the host context is not finishing, which avoids showing a dialog on a dying window.
     */
    private void showCompanyInviteDialog(String des, final int t_id) {
        final Dialog mDialog = new Dialog(mContext, R.style.DialogStyle_Dark_Background);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.dialog_join_company_layout, null);
        setCompanyInviteView(view, mDialog, des, t_id);
        mDialog.setContentView(view);
        // The display size is read into point so the dialog width can be set to the screen width.
        Point point = new Point();
        mContext.getWindowManager().getDefaultDisplay().getSize(point);
        Window dialogWindow = mDialog.getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams p = dialogWindow.getAttributes();  //获取对话框当前的参数值
            p.width = point.x;//宽高可设置具体大小
            dialogWindow.setGravity(Gravity.CENTER);
        }
        // Outside taps do not close it; the user must use the close, reject or accept control.
        mDialog.setCanceledOnTouchOutside(false);
        if (!mContext.isFinishing()) {
            mDialog.show();
        }
    }

    /**
     * 初始化弹框UI及事件
     */
    private void setCompanyInviteView(View view, final Dialog dialog, String des, final int t_id) {
        // An empty description keeps the layout's default text. Close dismisses without telling
        // the server, while reject and accept send isApply 0 or 1 through joinCompany.
        final TextView desTv = (TextView) view.findViewById(R.id.des_tv);
        if (!TextUtils.isEmpty(des)) {
            desTv.setText(des);
        }
        ((ImageView) view.findViewById(R.id.close_iv)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ((TextView) view.findViewById(R.id.reject_tv)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                joinCompany(t_id, 0);//拒绝
                dialog.dismiss();
            }
        });
        ((TextView) view.findViewById(R.id.accept_tv)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                joinCompany(t_id, 1);//接受
                dialog.dismiss();
            }
        });
    }

    /**
     * 加入商会
     */
    private void joinCompany(int t_id, int isJoin) {
        // Posts the guild id, user id and the isApply flag (1 accept, 0 reject). A non-1 status,
        // null response or network error all show operate_fail.
        Map<String, String> params = new HashMap<>();
        params.put("guildId", String.valueOf(t_id));
        params.put("userId", mContext.getCurrentUserId());
        params.put("isApply", String.valueOf(isJoin));
        OkHttpUtils.post()
                .url(SplashActivity.SERVERs + ApiUrls.JOIN_COMPANY)
                .addParams("param", JsonUtil.toJson(params))
                .build()
                .execute(new JsonCallback<BaseResponse>() {
                    @Override
                    public void onResponse(BaseResponse response, int id) {
                        handleResponse(response, id);
                    }

                    public void handleResponse(BaseResponse response, int id) {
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
     * Loads the certification state. It drives isVerify, the become button text, and the stored
     * user role.
     */
    private void getVerifyState() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", mContext.getCurrentUserId());
        OkHttpUtils.post()
                .url(SplashActivity.SERVERs + ApiUrls.GET_VERIFY_STATE)
                .addParams("param", JsonUtil.toJson(params))
                .build()
                .execute(new JsonCallback<BaseResponse<VerifyBean>>() {
                    @Override
                    public void onResponse(BaseResponse<VerifyBean> response, int id) {
                        handleResponse(response, id);
                    }

                    public void handleResponse(BaseResponse<VerifyBean> response, int id) {
                        if (!MeFragment.this.isAdded()) {
                            return;
                        }
                        swipeRefreshLayout.setRefreshing(false);
                        // Set before the null check, so even a null response unlocks the become
                        // button with whatever text it currently shows.
                        isGetVerify = true;
                        if (response == null) {
                            return;
                        }

                        if (response.m_istatus == 1) {
                            VerifyBean verifyBean = response.m_object;
                            if (verifyBean != null){
                                // Type 0 means review pending (actor_ing, role 0), type 1 means
                                // verified (actor_verify_ok, role 1), and any other type means not
                                // applied (apply_actor, role 0). The role is written to AppManager
                                // and storage only when it changes.
                                int state = verifyBean.t_certification_type;
                                // isVerify follows the latest loaded state, so a later
                                // downgrade clears it along with the button text and role.
                                isVerify = state == 1;
                                if (state == 0) {
                                    if (mContext.getUserRole() != 0) {
                                        AppManager.getInstance().getUserInfo().t_role = 0;
                                        UserInfoStore.saveRole(getContext(), 0);
                                    }
                                    mBecomeTv.setText(R.string.actor_ing);
                                } else if (state == 1) {
                                    //认证通过
                                    if (mContext.getUserRole() != 1) {
                                        AppManager.getInstance().getUserInfo().t_role = 1;
                                        UserInfoStore.saveRole(getContext(), 1);
                                    }
                                    mBecomeTv.setText(R.string.actor_verify_ok);
                                } else {
                                    if (mContext.getUserRole() != 0) {
                                        AppManager.getInstance().getUserInfo().t_role = 0;
                                        UserInfoStore.saveRole(getContext(), 0);
                                    }
                                    mBecomeTv.setText(R.string.apply_actor);
                                }
                            }
                        } else {
                            // A non-success status is treated like "not applied": role 0 and the
                            // apply_actor text.
                            if (mContext.getUserRole() != 0) {
                                AppManager.getInstance().getUserInfo().t_role = 0;
                                UserInfoStore.saveRole(getContext(), 0);
                            }
                            mBecomeTv.setText(R.string.apply_actor);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                });
    }

    /**
     * Once a banner has been set up, later refreshes skip the request entirely. The banner list is
     * therefore loaded once per view.
     */
    private void getBannerList() {
        if (mBannerView.getTag() != null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("userId", mContext.getCurrentUserId());
        OkHttpUtils.post()
                .url(SplashActivity.SERVERs + ApiUrls.BANNER_LIST)
                .addParams("param", JsonUtil.toJson(params))
                .build()
                .execute(new JsonCallback<BaseListResponse<BannerBean>>() {
                    @Override
                    public void onResponse(BaseListResponse<BannerBean> response, int id) {
                        handleResponse(response, id);
                    }

                    public void handleResponse(BaseListResponse<BannerBean> response, int id) {
                        // mBannerView can be null after onDestroyView unbinds, so late replies are
                        // dropped. An empty list leaves the banner untouched.
                        if (response == null || mBannerView == null) {
                            return;
                        }

                        if (response.m_istatus == 1) {
                            List<BannerBean> bannerBeen = response.m_object;
                            if (bannerBeen != null && bannerBeen.size() > 0) {
                                initBanner(bannerBeen);
                            }
                        }
                    }
                });
    }

    private void initBanner(final List<BannerBean> banners) {
        // Checked again here because a refresh and a resume can both pass the check in
        // getBannerList before either reply arrives. Only the first reply sets the tag and
        // configures the pages.
        if (mBannerView.getTag() != null) {
            return;
        }
        mBannerView.setTag(true);
        mBannerView.setIndicatorVisible(true);
        mBannerView.setIndicatorAlign(MZBannerView.IndicatorAlign.CENTER);
        mBannerView.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
            @Override
            public void onPageClick(View view, int position) {
                // A link containing "http" opens the web view and takes precedence. Otherwise the
                // first matching keyword (InviteEarn, PhoneNavi, HelpCenter, Rank) picks a screen,
                // and empty or unmatched links do nothing.
                String linkUrl = banners.get(position).t_link_url;
                if (!TextUtils.isEmpty(linkUrl)) {
                    if (linkUrl.contains("http")) {
                        Intent intent = new Intent(MeFragment.this.getActivity(), CommonWebViewActivity.class);
                        intent.putExtra("title",getResources().getString(R.string.app_name));
                        intent.putExtra("url", linkUrl);
                        MeFragment.this.getActivity().startActivity(intent);
                    } else if (linkUrl.contains("InviteEarn")) {
                        Intent intent = new Intent(MeFragment.this.getActivity(), InviteEarnActivity.class);
                        MeFragment.this.getActivity().startActivity(intent);
                    } else if (linkUrl.contains("PhoneNavi")) {
                        Intent intent = new Intent(MeFragment.this.getActivity(), PhoneNaviActivity.class);
                        MeFragment.this.getActivity().startActivity(intent);
                    } else if (linkUrl.contains("HelpCenter")) {
                        Intent intent = new Intent(MeFragment.this.getActivity(), HelpCenterActivity.class);
                        MeFragment.this.getActivity().startActivity(intent);
                    } else if (linkUrl.contains("Rank")) {
                        Intent intent = new Intent(MeFragment.this.getActivity(), RankActivity.class);
                        MeFragment.this.getActivity().startActivity(intent);
                    }
                }
            }
        });
        mBannerView.setPages(banners, new BannerHolderCreator() {
            public BannerHolder createViewHolder() {
                return createHolder();
            }

            public MineBannerHolder createHolder() {
                int radius = 12;
                return new MineBannerHolder(MeFragment.this.getActivity(), radius);
            }
        });
        // Looping and auto-scroll are enabled only with at least two pages; a single page stays
        // static.
        if (banners.size() > 1) {
            mBannerView.setCanLoop(true);
            mBannerView.start();
        } else {
            mBannerView.setCanLoop(false);
        }
    }

    /**
     * The nickname is pushed to the IM profile when the IM copy is empty or differs. The avatar is
     * re-uploaded when the IM avatar is empty or headUrl differs from UserInfoStore's cached head
     * URL.
     */
    private void setIMInfo(String headUrl, String nickName) {
        // getMyInfo returns null when the IM client has no logged-in user; then nothing is synced.
        final UserInfo userInfo = JMessageClient.getMyInfo();
        if (userInfo != null) {
            String imMyNickName = userInfo.getNickname();
            if (TextUtils.isEmpty(imMyNickName) || !imMyNickName.equals(nickName)) {
                userInfo.setNickname(nickName);
                setIMNick(userInfo);
            }
            String cacheUrl = userInfo.getAvatar();

            String cacheHeadUrl = UserInfoStore.getCachedHeadUrl(getContext());
            if (TextUtils.isEmpty(cacheUrl) || !headUrl.equals(cacheHeadUrl)) {
                setIMFace(headUrl);
            }
        }
    }

    /**
     * Both directories are created one level at a time with mkdir, and the method gives up if
     * either fails. An existing head directory is cleared first so only the newest avatar file
     * remains.
     */
    private void setIMFace(final String imgUrl) {
        File basePath = new File(FileUtil.baseDir);
        if (!basePath.exists()) {
            if (!basePath.mkdir()) {
                return;
            }
        }
        File folder = new File(ResourcePaths.headDir);
        if (!folder.exists()) {
            if (!folder.mkdir()) {
                return;
            }
        } else {
            FileUtil.clearDir(ResourcePaths.headDir);
        }
        // A timestamped file name gives each upload a new file, e.g. headDir + current millis +
        // ".png".
        final String path = ResourcePaths.headDir + System.currentTimeMillis() + ".png";
        Glide.with(getActivity())
                .load(imgUrl)
                .asBitmap()
                .centerCrop()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        onBitmapLoaded(resource, glideAnimation);
                    }

                    protected void onBitmapLoaded(Bitmap arg0, GlideAnimation<? super Bitmap> arg1) {
                        // The bitmap is saved to path before the upload thread starts, so the File
                        // handed to updateUserAvatar already exists.
                        BitmapFileUtil.saveBitmap(arg0, path);
                        // The upload call runs on a new thread. Only a result code of 0 records
                        // imgUrl as the stored IM avatar; other codes are just logged.
                        Thread thread = new Thread(new Runnable() {
                            public void run() {
                                JMessageClient.updateUserAvatar(new File(path), new BasicCallback() {
                                    @Override
                                    public void gotResult(int code, String s) {
                                        if (code == 0) {
                                            LogUtil.log("极光更新头像成功");
                                            UserInfoStore.saveImAvatar(getContext(), imgUrl);
                                        } else {
                                            LogUtil.log(code + "极光更新头像失败");
                                        }
                                    }
                                });
                            }
                        });
                        thread.start();
                    }
                });

    }

    /**
     * Sends only the nickname field of the given UserInfo. Failures are ignored, so the next
     * profile load retries because the names still differ.
     */
    private void setIMNick(UserInfo info) {
        JMessageClient.updateMyInfo(UserInfo.Field.nickname, info, new BasicCallback() {
            @Override
            public void gotResult(int code, String s) {
                if (code == 0) {
                    LogUtil.log("更新极光im昵称成功");
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // Every return to this tab after the first visible pass reloads the profile, verify state,
        // invite and counts; the banner request is skipped once set up.
        if (mHaveFirstVisible){
            updateData();
        }

        // Auto-scroll resumes with the fragment and is paused in onPause, so it does not run while
        // the tab is not in the foreground.
        if (mBannerView != null) {
            mBannerView.start();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mBannerView != null) {
            mBannerView.pause();
        }
    }

    @Override
    public void onDestroyView() {
        // The page click listener captures the banner list and the fragment, so it is cleared
        // before the views are unbound.
        super.onDestroyView();
        if (mBannerView != null) {
            mBannerView.setBannerPageClickListener(null);
        }
        unbinder.unbind();//解绑
    }

    @Override
    public void initImmersionBar() {
        // White status bar with dark icons. titleBar(rootView) makes ImmersionBar offset the root
        // view so content is not drawn under the status bar.
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .titleBar(rootView)
                .statusBarDarkFont(true)
                .navigationBarDarkIcon(true)
                .init();
    }

    private void initTopBar() {


    }

}
