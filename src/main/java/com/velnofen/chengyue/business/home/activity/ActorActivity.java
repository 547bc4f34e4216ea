/*
 * Shows the profile page of the user whose id arrives in the "actor_id" extra and lets the viewer
 * follow, message, protect, reward, video-call, share, report or blacklist that user.
 * onContentAdded first hides the self-only controls, wires the collapsing toolbar and
 * pull-to-refresh, and builds the tab fragments. It then fires three independent requests whose
 * replies fill mActorInfoBean, mGiftBeans and mShareUrl. Click handlers read those fields later;
 * most of them re-request the profile instead of acting while mActorInfoBean is still null. The
 * reward dialog splits the gift list into pages of eight, fetches the balance into mMyGoldNumber
 * and checks the cost of the chosen item against that balance before posting a reward.
 */
package com.velnofen.chengyue.business.home.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velnofen.chengyue.R;
import com.velnofen.chengyue.activity.ChargeActivity;
import com.velnofen.chengyue.activity.ImChatActivity;
import com.velnofen.chengyue.activity.ReportActivity;
import com.velnofen.chengyue.activity.SplashActivity;
import com.velnofen.chengyue.adapter.GiftViewPagerRecyclerAdapter;
import com.velnofen.chengyue.adapter.GoldGridRecyclerAdapter;
import com.velnofen.chengyue.request.FollowCallback;
import com.velnofen.chengyue.request.VideoCallHelper;
import com.velnofen.chengyue.request.BlackListCallback;
import com.velnofen.chengyue.banner.MZBannerView;
import com.velnofen.chengyue.banner.BannerHolder;
import com.velnofen.chengyue.banner.BannerHolderCreator;
import com.velnofen.chengyue.base.AppManager;
import com.velnofen.chengyue.base.BaseActivity;
import com.velnofen.chengyue.base.BaseListResponse;
import com.velnofen.chengyue.base.BaseResponse;
import com.velnofen.chengyue.bean.ActorInfoBean;
import com.velnofen.chengyue.bean.BalanceBean;
import com.velnofen.chengyue.bean.ChargeBean;
import com.velnofen.chengyue.bean.ChatUserInfo;
import com.velnofen.chengyue.bean.CoverUrlBean;
import com.velnofen.chengyue.bean.GiftBean;
import com.velnofen.chengyue.bean.GoldBean;
import com.velnofen.chengyue.bean.InfoRoomBean;
import com.velnofen.chengyue.business.home.TabTextStyleListener;
import com.velnofen.chengyue.business.home.fragment.ActorDataFragment;
import com.velnofen.chengyue.business.home.fragment.ActorProtectFragment;
import com.velnofen.chengyue.business.mine.ActorDynamicFragment;
import com.velnofen.chengyue.constants.ApiUrls;
import com.velnofen.chengyue.image.ImageLoader;
import com.velnofen.chengyue.image.UserInfoStore;
import com.velnofen.chengyue.dialog.ProtectDialog;
import com.velnofen.chengyue.dialog.ShareActivity;
import com.velnofen.chengyue.listener.StateListener;
import com.velnofen.chengyue.fragment.ActorVideoFragment;
import com.velnofen.chengyue.layoutmanager.ViewPagerLayoutManager;
import com.velnofen.chengyue.net.JsonCallback;
import com.velnofen.chengyue.util.DensityUtil;
import com.velnofen.chengyue.util.DensityUtil3;
import com.velnofen.chengyue.util.JsonUtil;
import com.velnofen.chengyue.util.PlaceholderUtil;
import com.velnofen.chengyue.util.ToastUtils;
import com.velnofen.chengyue.view.tab.FragmentInfo;
import com.velnofen.chengyue.view.tab.NestedRadioGroup;
import com.velnofen.chengyue.view.tab.RadioFragmentAdapter;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;


import okhttp3.Call;

/**
 * Extends BaseActivity, which supplies the getContentView/onContentAdded hooks overridden below
 * and the inherited helpers used throughout: the loading dialog, getCurrentUserId and mContext.
 */
public class ActorActivity extends BaseActivity {

    @BindView(R.id.title_tb)
    Toolbar mTitleTb;
    @BindView(R.id.title_nick_tv)
    TextView mTitleNickTv;
    @BindView(R.id.dian_white_iv)
    ImageView mDianWhiteIv;
    @BindView(R.id.dian_black_iv)
    ImageView mDianBlackIv;
    @BindView(R.id.back_white_iv)
    ImageView mBackWhiteIv;
    @BindView(R.id.back_black_iv)
    ImageView mBackBlackIv;
    /**
     * Gets its pages from info.lunbotu in setBanner. It is filled only when that list is
     * non-empty; otherwise mDefaultIv shows the fallback image.
     */
    @BindView(R.id.my_banner)
    MZBannerView<CoverUrlBean> mMZBannerView; // 轮播图
    @BindView(R.id.actor_tv)
    TextView mActorTv;
    @BindView(R.id.sign_tv)
    TextView mSignTv;
    @BindView(R.id.fans_tv)
    TextView mFansNumberTv;
    @BindView(R.id.appbar_layout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.mine_sr)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Holds the fallback cover shown when there are no banner pages. setBanner clears it once a
     * looping banner with more than one page starts.
     */
    @BindView(R.id.default_iv)
    ImageView mDefaultIv;
    @BindView(R.id.protect_iv)
    ImageView mProtectIv;

    /**
     * Starts empty and is replaced only by a non-empty gift list from getGiftList. The reward
     * dialog builds its pages as subList views of this list and resets isSelected on every entry
     * when it closes.
     */
    private List<GiftBean> mGiftBeans = new ArrayList<>();

    /**
     * Id of the profile being shown. Comparing it with the signed-in user's t_id decides whether
     * the self-only controls are hidden, both in ifSelfData and in the options dialog.
     */
    private int mActorId;

    /**
     * Stays null until the first successful getActorInfo reply and is replaced on every later
     * reply. The click handlers, the data fragment and getActorInfoBean all read it.
     */
    private ActorInfoBean<CoverUrlBean, ChargeBean, InfoRoomBean> mActorInfoBean;

    private RadioFragmentAdapter fragmentAdapter;
    /**
     * Stays null until getShareUrl succeeds. The share button asks for it again while it is empty.
     */
    private String mShareUrl;
    /**
     * Balance written by getMyGold. It stays 0 until the first reply, so a reward with any
     * positive cost tapped before the balance arrives goes to the charge screen instead of being
     * sent.
     */
    private int mMyGoldNumber;
    /**
     * Optional cover image URL from the three-argument start overload. It is loaded into
     * mDefaultIv only when the profile has no banner pages.
     */
    private String images;
    private final int RC_RECORD_VOICE = 1;
    protected boolean textSendIng = false;

    /**
     * Opens the profile for actorId. FLAG_ACTIVITY_CLEAR_TOP removes any activities stacked above
     * an existing instance in the task, and the page opens without a transition animation.
     */
    public static void start(Context context, int actorId) {
        Intent intent = new Intent(context, ActorActivity.class);
        intent.putExtra("actor_id", actorId);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(intent);
    }
    /**
     * Same as the two-argument start, but also passes a fallback cover image URL under "images".
     */
    public static void start(Context context, int actorId,String images) {
        Intent intent = new Intent(context, ActorActivity.class);
        intent.putExtra("actor_id", actorId);
        intent.putExtra("images",images);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(intent);
    }

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_actor);
    }

    @Override
    protected void onContentAdded() {
        needHeader(false);
        // When no "actor_id" extra is present, the signed-in user's t_id is used, so the page then
        // shows the viewer's own profile.
        mActorId = getIntent().getIntExtra("actor_id", AppManager.getInstance().getUserInfo().t_id);
        images = getIntent().getStringExtra("images");
        // ifSelfData needs mActorId set first. initFragments must run before getActorInfo and
        // before any refresh, because the reply and onRefresh both look up fragments through
        // fragmentAdapter.
        ifSelfData();
        initBar();
        initFragments();
        getActorInfo();
        getGiftList();
        getShareUrl();
    }

    /**
     * A new intent does not update this page in place. The page finishes and relaunches with that
     * intent, so every field and request starts over for the new actor id.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        finish();
        startActivity(intent);
    }

    /**
     * When the viewer is looking at their own profile, this hides the button row, the follow
     * button and the protect icon. Nothing shows them again later.
     */
    private void ifSelfData() {
        if (mActorId == AppManager.getInstance().getUserInfo().t_id) {
            findViewById(R.id.btns_ll).setVisibility(View.GONE);
            findViewById(R.id.attention_tv).setVisibility(View.GONE);
            mProtectIv.setVisibility(View.GONE);
        }
    }

    private void initFragments() {
        ViewPager pager = findViewById(R.id.content_vp);
        NestedRadioGroup group = findViewById(R.id.actor_nrg);
        fragmentAdapter = new RadioFragmentAdapter(getSupportFragmentManager(), pager, group);
        fragmentAdapter.setOnViewSeletedListener(new TabTextStyleListener());
        Bundle bundle = new Bundle();
        bundle.putInt("actor_id", mActorId);

        // Channel 1 with t_sex 0 gets four tabs: data, dynamic, video and protect. Channel 1 with
        // any other sex hides the protect radio button and gets three tabs. Any other channel
        // keeps only the data tab and also hides the video-chat, gift and price views.
        if (AppManager.getInstance().getChannelId()==1){
            if (AppManager.getInstance().getUserInfo().t_sex == 0) {
                fragmentAdapter.init(new FragmentInfo(ActorDataFragment.class, bundle),
                        new FragmentInfo(ActorDynamicFragment.class, bundle),
                        new FragmentInfo(ActorVideoFragment.class, bundle),
                        new FragmentInfo(ActorProtectFragment.class, bundle));
            } else {
                findViewById(R.id.protect_rb).setVisibility(View.GONE);
                fragmentAdapter.init(new FragmentInfo(ActorDataFragment.class, bundle),
                        new FragmentInfo(ActorDynamicFragment.class, bundle),
                        new FragmentInfo(ActorVideoFragment.class, bundle));
            }
        }else {
            findViewById(R.id.protect_rb).setVisibility(View.GONE);
            findViewById(R.id.video_rb).setVisibility(View.GONE);
            findViewById(R.id.dynamic_rb).setVisibility(View.GONE);
            findViewById(R.id.video_chat_rl).setVisibility(View.GONE);
            findViewById(R.id.gift_rl).setVisibility(View.GONE);
            findViewById(R.id.video_price_layout).setVisibility(View.GONE);
            fragmentAdapter.init(new FragmentInfo(ActorDataFragment.class, bundle));
        }

    }

    private void initBar() {
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Fraction of the collapse: 0 when fully expanded, 1 when fully collapsed. For
                // example, a scroll range of 600 and an offset of -150 give 0.25. The black icons
                // then get alpha 63 (int of 63.75) and the white icons 191 (int of 191.25), so the
                // two icon sets cross-fade.
                float alpha = Math.abs(verticalOffset * 1.0f) / appBarLayout.getTotalScrollRange();
                mTitleTb.setBackgroundColor(changeAlpha(getResources().getColor(R.color.white), alpha));
                mTitleNickTv.setTextColor(changeAlpha(getResources().getColor(R.color.black_333333), alpha));
                mDianWhiteIv.setImageAlpha((int) (255 - 255 * alpha));
                mDianBlackIv.setImageAlpha((int) (255 * alpha));
                mBackWhiteIv.setImageAlpha((int) (255 - 255 * alpha));
                mBackBlackIv.setImageAlpha((int) (255 * alpha));
                // Pull-to-refresh is enabled only when the app bar is fully expanded. A downward
                // drag while it is collapsed therefore scrolls the bar open instead of starting a
                // refresh.
                swipeRefreshLayout.setEnabled(verticalOffset == 0);
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Always reloads the profile. The data tab is refreshed through the getActorInfo
                // reply; the dynamic, video and protect tabs reload themselves only when they are
                // the current tab.
                getActorInfo();
                Fragment fragment = fragmentAdapter.getCurrentFragment();
                if (fragment instanceof ActorDataFragment) {
                    // 资料页随 getActorInfo 一起刷新
                } else if (fragment instanceof ActorDynamicFragment) {
                    ((ActorDynamicFragment) fragment).update();
                } else if (fragment instanceof ActorVideoFragment) {
                    ((ActorVideoFragment) fragment).update();
                } else if (fragment instanceof ActorProtectFragment) {
                    ((ActorProtectFragment) fragment).update();
                }
            }
        });
    }

    // 改变透明度
    public int changeAlpha(int color, float fraction) {
        // Keeps the RGB channels and scales the color's own alpha by fraction, which is expected
        // in 0..1. For example, alpha 255 with fraction 0.5 gives int(127.5) = 127, and fraction 0
        // gives a fully transparent color.
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        int alpha = (int) (Color.alpha(color) * fraction);
        return Color.argb(alpha, red, green, blue);
    }

    public int getActorId() {
        return mActorId;
    }

    /**
     * Returns null until the first successful profile reply has arrived.
     */
    public ActorInfoBean<CoverUrlBean, ChargeBean, InfoRoomBean> getActorInfoBean() {
        return mActorInfoBean;
    }

    /**
     * Sends userId and coverUserId as one JSON string in the "param" form field. The loading
     * dialog shown here is dismissed on every reply that reaches handleResponse.
     */
    private void getActorInfo() {
        showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        params.put("userId", getCurrentUserId());
        params.put("coverUserId", mActorId + "");
        OkHttpUtils.post().url(SplashActivity.SERVERs + ApiUrls.ACTOR_INFO)
                .addParams("param", JsonUtil.toJson(params)).build()
                .execute(new JsonCallback<BaseResponse<ActorInfoBean<CoverUrlBean, ChargeBean, InfoRoomBean>>>() {
                    @Override
                    public void onResponse(BaseResponse<ActorInfoBean<CoverUrlBean, ChargeBean, InfoRoomBean>> response, int id) {
                        handleResponse(response, id);
                    }

                    public void handleResponse(BaseResponse<ActorInfoBean<CoverUrlBean, ChargeBean, InfoRoomBean>> response, int id) {
                        dismissLoadingDialog();
                        // The reply can arrive after the page has started finishing. In that case
                        // only the loading dialog is dismissed.
                        if (isFinishing()) {
                            return;
                        }
                        // The refresh spinner stops for any reply that arrives while the page is
                        // not finishing, whether or not the status is 1.
                        swipeRefreshLayout.setRefreshing(false);
                        if (response != null && response.m_istatus == 1) {
                            ActorInfoBean<CoverUrlBean, ChargeBean, InfoRoomBean> info = response.m_object;
                            if (info != null) {
                                // 清空一下数据
                                if (mActorInfoBean != null) {
                                    if (mActorInfoBean.anchorSetup != null && mActorInfoBean.anchorSetup.size() > 0) {
                                        mActorInfoBean.anchorSetup.clear();
                                    }
                                    if (mActorInfoBean.browseList != null && mActorInfoBean.browseList.size() > 0) {
                                        mActorInfoBean.browseList.clear();
                                    }
                                    if (mActorInfoBean.giftList != null && mActorInfoBean.giftList.size() > 0) {
                                        mActorInfoBean.giftList.clear();
                                    }
                                    if (mActorInfoBean.lunbotu != null && mActorInfoBean.lunbotu.size() > 0) {
                                        mActorInfoBean.lunbotu.clear();
                                    }
                                }
                                mActorInfoBean = info;
                                mTitleNickTv.setText(info.t_nickName); // 昵称
                                TextView nickTv = findViewById(R.id.nick_tv);
                                nickTv.setText(info.t_nickName);
                                TextView sexTv = findViewById(R.id.sex_tv);
                                sexTv.setText(PlaceholderUtil.formatAge(info.t_age + ""));
                                // The age label is selected only for t_sex 0, which lets its
                                // selector drawable style the two sexes differently.
                                sexTv.setSelected(info.t_sex == 0 ? true : false);
                                // A profile with t_sex 1 hides the protect icon and the gift
                                // entry, on top of any hiding done by initFragments.
                                if (info.t_sex == 1) {
                                    mProtectIv.setVisibility(View.GONE);
                                    findViewById(R.id.gift_rl).setVisibility(View.GONE);
                                }
                                TextView rateTv = findViewById(R.id.rate_tv);
                                rateTv.setText(getString(R.string.actor_fan_rate) + info.t_reception); // 回复概率
                                TextView jobTv = findViewById(R.id.job_tv);
                                jobTv.setText(PlaceholderUtil.formatVocation(info.t_vocation)); // 职业
                                TextView userInfoTv = findViewById(R.id.user_info_tv);
                                userInfoTv.setText(info.t_age + "岁" + "/喜爱/" + String.format(getString(R.string.actor_fan_count), info.totalCount + "")); // 年龄、喜好、粉丝数
                                // The price comes only from the first anchorSetup entry and only
                                // when its t_video_gold is positive. Otherwise the price view
                                // keeps whatever text it already had.
                                if (info.anchorSetup != null && info.anchorSetup.size() > 0) {
                                    ChargeBean chargeBean = info.anchorSetup.get(0);
                                    if (chargeBean != null && chargeBean.t_video_gold > 0) {
                                        TextView videoTv = findViewById(R.id.video_price_tv);
                                        videoTv.setText(String.format(getString(R.string.reward_gold_minute), chargeBean.t_video_gold + "")); // 视频价格
                                    }
                                }
                                TextView idNumberTv = findViewById(R.id.id_number_tv);
                                idNumberTv.setText(mActorInfoBean.t_idcard); // 身份证号
                                mSignTv.setText(PlaceholderUtil.formatAutograph(mActorInfoBean.t_autograph)); // 签名
                                mFansNumberTv.setText(String.format(getString(R.string.actor_fan_count), mActorInfoBean.totalCount + "")); // 粉丝数
                                TextView attentionTv = findViewById(R.id.attention_tv);
                                attentionTv.setText(getString(info.isFollow == 0 ? R.string.actor_fan_attention : R.string.have_focus)); // 是否关注
                                // getFragment can return null when the data fragment has not been
                                // created yet. In that case the bean is not pushed to it here.
                                ActorDataFragment dataFragment = (ActorDataFragment) fragmentAdapter.getFragment(ActorDataFragment.class);
                                if (dataFragment != null) {
                                    dataFragment.setActiorBean(mActorInfoBean);
                                }
                                // Cover source, in order: banner pages when lunbotu is non-empty;
                                // otherwise the "images" URL loaded at screen width by 560dp;
                                // otherwise the bundled default drawable.
                                List<CoverUrlBean> urlBeans = info.lunbotu;
                                if (urlBeans != null && urlBeans.size() > 0) {
                                    setBanner(urlBeans);
                                } else {
                                    if (!TextUtils.isEmpty(images)){
                                        ImageLoader.loadImage(ActorActivity.this,images,mDefaultIv,DensityUtil3.getScreenWidth(ActorActivity.this),DensityUtil3.dp2px(560));
                                    }else {
                                        mDefaultIv.setImageResource(R.drawable.default_image);
                                    }
                                }

                                // The label is visible only when t_role is 1.
                                mActorTv.setVisibility(mActorInfoBean.t_role == 1 ? View.VISIBLE : View.GONE); // 是否是主播
                                mActorTv.setText("聊主");
                                RadioButton dynamicTv = findViewById(R.id.dynamic_rb);
                                // Each tab title gets its count appended in parentheses. For
                                // example, a dynamicCount of 3 becomes the dynamic title followed
                                // by "(3)".
                                dynamicTv.setText(String.format(getString(R.string.actor_fan_dynamic) + "(%s)", mActorInfoBean.dynamicCount)); // 动态
                                RadioButton videoRb = findViewById(R.id.video_rb);
                                videoRb.setText(String.format(getString(R.string.actor_fan_video) + "(%s)", mActorInfoBean.albumCount)); // 视频
                                RadioButton protectRb = findViewById(R.id.protect_rb);
                                protectRb.setText(String.format(getString(R.string.actor_fan_protect) + "(%s)", mActorInfoBean.protectCount)); // 守护

                            }
                        }
                    }
                });
    }

    @OnClick({R.id.attention_tv, R.id.message_rl, R.id.back_fl, R.id.protect_iv, R.id.dian_fl, R.id.gift_rl, R.id.video_chat_rl})
    public void onClick(View view) {
        // Every branch except back and protect needs mActorInfoBean. While it is null, a tap only
        // triggers getActorInfo and returns, so the user must tap again after the reply arrives.
        switch (view.getId()) {
            case R.id.attention_tv: // 关注按钮
                if (mActorInfoBean == null) {
                    getActorInfo();
                    return;
                }
                // Requests the opposite of the current state. The callback's isFollow parameter
                // shadows this variable and carries the new state, which is applied locally
                // without re-fetching. For example, isFollow 0 and totalCount 10 lead to
                // follow(id, true) and then a count of 11.
                final boolean isFollow = mActorInfoBean.isFollow == 1 ? true : false;
                FollowCallback followCallback = new FollowCallback() {
                    @Override
                    public void onFollowResult(BaseResponse response, boolean isFollow) {
                        ToastUtils.showToast(getApplicationContext(), response.m_strMessage);
                        mActorInfoBean.isFollow = isFollow ? 1 : 0;
                        mActorInfoBean.totalCount += isFollow ? 1 : -1;
                        TextView attentionTv = findViewById(R.id.attention_tv);
                        attentionTv.setText(getString(isFollow ? R.string.have_focus : R.string.actor_fan_attention)); // 是否关注
                        mFansNumberTv.setText(String.format(getString(R.string.actor_fan_count), mActorInfoBean.totalCount + "")); // 粉丝数
                    }
                };
                followCallback.follow(mActorId, !isFollow);
                break;
            case R.id.message_rl: // 消息按钮
                if (mActorInfoBean == null) {
                    ToastUtils.showToast("获取数据中，请稍候重试");
                    getActorInfo();
                    return;
                }
                Intent toConversationIntent = new Intent(mContext, ImChatActivity.class);
                toConversationIntent.putExtra("conv_title", mActorInfoBean.t_nickName);
                // The chat target is the actor id offset by 10000 and passed as a string. For
                // example, actor 25 becomes "10025".
                toConversationIntent.putExtra("targetId", String.valueOf(mActorId + 10000));
                toConversationIntent.putExtra("targetAppKey", "YOUR_JMESSAGE_APP_KEY");
                startActivity(toConversationIntent);
                break;
            case R.id.back_fl: // 返回
                finish();
                break;
            case R.id.protect_iv: // 守护
                //控制双击速度
                if (!DensityUtil.allowClick())
                    return;
                // The listener is attached after show(); it runs on dismiss and acts only if the
                // dialog reports a successful protect. The tab count rises by one locally, and the
                // protect fragment reloads only if it exists.
                final ProtectDialog protectDialog = new ProtectDialog(this, R.style.HelpDialog, mActorId);
                protectDialog.show();
                protectDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (protectDialog.isProtectSuccess()) {
                            if (mActorInfoBean != null) {
                                mActorInfoBean.protectCount++;
                                RadioButton protectRb = findViewById(R.id.protect_rb);
                                protectRb.setText(String.format(getString(R.string.actor_fan_protect) + "(%s)", mActorInfoBean.protectCount)); // 守护
                            }
                            ActorProtectFragment protectFragment = (ActorProtectFragment) fragmentAdapter.getFragment(ActorProtectFragment.class);
                            if (protectFragment != null) {
                                protectFragment.update();
                            }
                        }
                    }
                });

                break;
            case R.id.dian_fl:
                if (mActorInfoBean == null) {
                    getActorInfo();
                    return;
                }
                showMoreOptionsDialog();
                break;
            case R.id.gift_rl:
                if (mActorInfoBean == null) {
                    getActorInfo();
                    return;
                }
                showRewardDialog();
                break;
            case R.id.video_chat_rl:
                if (mActorInfoBean == null) {
                    getActorInfo();
                    return;
                }
                // The call uses the profile's t_id and passes whether its t_role is 1.
                new VideoCallHelper(this, mActorInfoBean.t_id, mActorInfoBean.t_role == 1 ? true : false).startCall();
                break;
        }
    }

    /**
     * Asks for confirmation before blacklisting; it does nothing while the profile is not loaded.
     * The dialog cannot be closed by back or by an outside touch. It closes through the cancel
     * button or when onBlackResult runs after a confirm, and the toast there is shown whatever the
     * response says.
     */
    private void showAddBlack() {
        if (mActorInfoBean == null) {
            return;
        }
        final Dialog dialog = new Dialog(this, R.style.HelpDialog);
        RelativeLayout relativeLayout = (RelativeLayout) ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_isok_no, null);
        dialog.setContentView(relativeLayout);
        TextView contentTv = dialog.findViewById(R.id.content_tv);
        contentTv.setText(String.format(getString(R.string.black_alert), mActorInfoBean.t_nickName));

        //取消
        dialog.findViewById(R.id.no)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

        //确定
        dialog.findViewById(R.id.ok)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 这是要拉黑的用户id
                        BlackListCallback blackListCallback = new BlackListCallback() {
                            @Override
                            public void onBlackResult(BaseResponse response, boolean isBlack) {
                                ToastUtils.showToast(R.string.black_add_ok);
                                dialog.dismiss();
                            }
                        };
                        blackListCallback.changeBlack(mActorInfoBean.t_id, true);
                    }
                });

        // The window fills the screen and has a transparent background, so only the inflated
        // layout is drawn.
        Window window = dialog.getWindow();

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);

        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * A fresh holder is created per page. With more than one page the banner loops, autoplays and
     * clears the fallback image. With exactly one page it stays static and mDefaultIv keeps its
     * content.
     */
    private void setBanner(List<CoverUrlBean> urlBeans) {
        mMZBannerView.setPages(urlBeans, new BannerHolderCreator() {
            @Override
            public BannerHolder createHolder() {
                return createImageHolder();
            }
            public BannerImageHolder createImageHolder() {
                return new BannerImageHolder();
            }

        });
        if (urlBeans.size() > 1) {
            mMZBannerView.setCanLoop(true);
            mMZBannerView.start();
            mDefaultIv.setImageDrawable(null);
        } else {
            mMZBannerView.setCanLoop(false);
        }
    }

    /**
     * The dialog spans the display width and slides up from the bottom. It is not shown if the
     * page is already finishing.
     */
    private void showRewardDialog() {
        final Dialog rewardGoldDialog = new Dialog(this, R.style.DialogStyle);
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_gift_layout, null);
        setGiftDialogView(contentView, rewardGoldDialog);
        rewardGoldDialog.setContentView(contentView);
        Point outSize = new Point();
        getWindowManager().getDefaultDisplay().getSize(outSize);
        Window rewardGoldWindow = rewardGoldDialog.getWindow();
        if (rewardGoldWindow != null) {
            WindowManager.LayoutParams layoutParams = rewardGoldWindow.getAttributes();
            layoutParams.width = outSize.x;
            rewardGoldWindow.setGravity(Gravity.BOTTOM);
            rewardGoldWindow.setWindowAnimations(R.style.BottomPopupAnimation);
        }
        rewardGoldDialog.setCanceledOnTouchOutside(true);
        if (!isFinishing()) {
            rewardGoldDialog.show();
        }
    }

    /**
     * Wires the gift and red-packet panels, the page indicators, charging and the reward button.
     * The dialog's content, handlers and balance request are all created fresh each time the
     * reward dialog opens.
     */
    private void setGiftDialogView(View contentView, final Dialog dialog) {
        final RecyclerView giftRv = contentView.findViewById(R.id.gift_rv);
        final RecyclerView redRv = contentView.findViewById(R.id.red_rv);
        final LinearLayout indicatorLl = contentView.findViewById(R.id.indicator_ll);
        final TextView giftTv = contentView.findViewById(R.id.gift_tv);
        final TextView redTv = contentView.findViewById(R.id.red_tv);
        final TextView goldTv = contentView.findViewById(R.id.gold_tv);
        TextView chargeTv = contentView.findViewById(R.id.charge_tv);
        final TextView rewardTv = contentView.findViewById(R.id.reward_tv);

        // 初始化礼物与红包
        giftTv.setSelected(true);
        redTv.setSelected(false);
        giftRv.setVisibility(View.VISIBLE);
        redRv.setVisibility(View.GONE);
        indicatorLl.setVisibility(View.VISIBLE);
        // 初始化红包
        getMyGold(goldTv); // 获取金币数量
        // 初始化礼物
        List<List<GiftBean>> listList = new ArrayList<>();
        if (mGiftBeans != null && mGiftBeans.size() > 0) {
            // Splits the gifts into pages of eight. For example, 19 gifts give count 2 and surplus
            // 3, so the pages are [0,8), [8,16) and [16,19). Five gifts give count 0 and a single
            // page holding the whole list. An empty list gives no pages and no indicators.
            int count = mGiftBeans.size() / 8;
            int surplus = mGiftBeans.size() % 8;
            if (count > 0) {// 说明满页
                for (int i = 1; i <= count; i++) {
                    listList.add(i - 1, mGiftBeans.subList(8 * (i - 1), 8 * i));
                }
                if (surplus != 0) { // 还有剩余
                    listList.add(count, mGiftBeans.subList(8 * count, mGiftBeans.size()));
                }
            } else {
                listList.add(0, mGiftBeans);
            }
        }
        // One dot per page, with the first dot white to match the first page. onPageSelected
        // repaints all the dots later.
        final List<ImageView> indicators = new ArrayList<>(); // 指示点的集合
        ViewPagerLayoutManager viewPagerLayoutManager = new ViewPagerLayoutManager(this, LinearLayout.HORIZONTAL);
        giftRv.setLayoutManager(viewPagerLayoutManager);
        final GiftViewPagerRecyclerAdapter giftAdapter = new GiftViewPagerRecyclerAdapter(this);
        giftRv.setAdapter(giftAdapter);
        if (listList.size() > 0) {
            giftAdapter.loadData(listList); // 显示礼物
            for (int i = 0; i < listList.size(); i++) { // 初始化指示点
                ImageView imageView = new ImageView(getApplicationContext());
                int width = DensityUtil3.dp2px(getApplicationContext(), 6f);
                int height = DensityUtil3.dp2px(getApplicationContext(), 6f);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
                // This margin is in raw pixels, not dp, unlike the dot size.
                params.leftMargin = 10;
                imageView.setLayoutParams(params);
                if (i == 0) {
                    imageView.setImageResource(R.drawable.shape_gift_indicator_white_back);
                } else {
                    imageView.setImageResource(R.drawable.shape_gift_indicator_gray_back);
                }
                indicators.add(imageView); // 把指示点放进集合中
                indicatorLl.addView(imageView);
            }
        }
        // 设置礼物滑动监听
        viewPagerLayoutManager.setOnViewPagerListener(new ViewPagerLayoutManager.OnViewPagerListener() {
            @Override
            public void onPageReleased(boolean isSlideToUp, int position) {
            }

            @Override
            public void onInit() {

            }

            @Override
            public void onPageSelected(int position, boolean isBottom) {
                // The dot at the selected position turns white and every other dot turns gray.
                // Positions are page indexes, so they line up with the indicators list.
                if (indicators.size() > 0) {
                    for (int i = 0; i < indicators.size(); i++) {
                        if (i == position) {
                            indicators.get(i).setImageResource(R.drawable.shape_gift_indicator_white_back);
                        } else {
                            indicators.get(i).setImageResource(R.drawable.shape_gift_indicator_gray_back);
                        }
                    }
                }
            }
        });
        // 初始化红包数量
        redRv.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));
        final GoldGridRecyclerAdapter redAdapter = new GoldGridRecyclerAdapter(this);
        redRv.setAdapter(redAdapter);
        redAdapter.loadData(getLocalRedList());
        // 礼物与红包切换事件
        giftTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switching to red packets makes the indicator row INVISIBLE rather than GONE, so
                // the row keeps its space and the panel height does not jump.
                if (giftTv.isSelected()) {
                    return; // 已经是打开状态了
                }
                giftTv.setSelected(true);
                redTv.setSelected(false);
                giftRv.setVisibility(View.VISIBLE);
                redRv.setVisibility(View.GONE);
                indicatorLl.setVisibility(View.VISIBLE);
            }
        });
        redTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (redTv.isSelected()) {
                    return; // 已经是打开状态了
                }
                redTv.setSelected(true);
                giftTv.setSelected(false);
                redRv.setVisibility(View.VISIBLE);
                giftRv.setVisibility(View.GONE);
                indicatorLl.setVisibility(View.INVISIBLE);
            }
        });
        // 充值
        chargeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), ChargeActivity.class);
                startActivity(intent);
                dialog.dismiss();
            }
        });
        // 打赏dialog消失监听，清空选择的礼物条件
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog1) {
                if (mGiftBeans != null && mGiftBeans.size() > 0) {
                    for (GiftBean giftBean : mGiftBeans) {
                        giftBean.isSelected = false;
                    }
                }
            }
        });

        // 打赏事件
        rewardTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The open tab decides what is sent. If the chosen item costs more than
                // mMyGoldNumber, the charge screen opens and nothing is sent. For example, a
                // balance of 100 and a 188 packet go to the charge screen. Otherwise the request
                // is posted and the dialog closes without waiting for the reply.
                if (giftTv.isSelected()) { // 打赏礼品
                    GiftBean giftBean = giftAdapter.getSelectBean();
                    if (giftBean == null) {
                        ToastUtils.showToastResource(getApplicationContext(), R.string.please_select_gift);
                        return;
                    }
                    if (giftBean.t_gift_gold > mMyGoldNumber) { // 金币不足，去充值
                        Intent chargeIntent = new Intent(getApplicationContext(), ChargeActivity.class);
                        startActivity(chargeIntent);
                        dialog.dismiss();
                        ToastUtils.showToastResource(getApplicationContext(), R.string.gold_not_enough);
                        return;
                    }
                    reWardGift(giftBean);
                } else { // 打赏红包
                    GoldBean goldBean = redAdapter.getSelectedBean();
                    if (goldBean == null) {
                        ToastUtils.showToastResource(getApplicationContext(), R.string.please_select_gold);
                        return;
                    }
                    if (goldBean.goldNumber > mMyGoldNumber) { // 金币不足，去充值
                        Intent chargeIntent = new Intent(getApplicationContext(), ChargeActivity.class);
                        startActivity(chargeIntent);
                        dialog.dismiss();
                        ToastUtils.showToastResource(getApplicationContext(), R.string.gold_not_enough);
                        return;
                    }
                    reWardGold(goldBean.goldNumber);
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * Six fixed packets in ascending order, each paired with its own drawable: 99, 188, 520, 999,
     * 1314 and 8888 gold.
     */
    private List<GoldBean> getLocalRedList() {
        List<GoldBean> goldBeans = new ArrayList<>();
        GoldBean goldBean = new GoldBean();
        goldBean.resourceId = R.drawable.reward_gold_one;
        goldBean.goldNumber = 99;
        GoldBean goldBean0 = new GoldBean();
        goldBean0.resourceId = R.drawable.reward_gold_two;
        goldBean0.goldNumber = 188;
        GoldBean goldBean1 = new GoldBean();
        goldBean1.resourceId = R.drawable.reward_gold_three;
        goldBean1.goldNumber = 520;
        GoldBean goldBean2 = new GoldBean();
        goldBean2.resourceId = R.drawable.reward_gold_four;
        goldBean2.goldNumber = 999;
        GoldBean goldBean3 = new GoldBean();
        goldBean3.resourceId = R.drawable.reward_gold_five;
        goldBean3.goldNumber = 1314;
        GoldBean goldBean4 = new GoldBean();
        goldBean4.resourceId = R.drawable.reward_gold_six;
        goldBean4.goldNumber = 8888;
        goldBeans.add(0, goldBean);
        goldBeans.add(1, goldBean0);
        goldBeans.add(2, goldBean1);
        goldBeans.add(3, goldBean2);
        goldBeans.add(4, goldBean3);
        goldBeans.add(5, goldBean4);
        return goldBeans;
    }

    /**
     * Sends one unit of the chosen gift to the viewed actor. Status 1 means success, -1 opens the
     * charge screen with a not-enough-gold toast, and any other status or a null reply shows the
     * pay-failure toast.
     */
    private void reWardGift(GiftBean giftBean) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", getCurrentUserId());
        params.put("coverConsumeUserId", String.valueOf(mActorId));
        params.put("giftId", String.valueOf(giftBean.t_gift_id));
        params.put("giftNum", "1");
        OkHttpUtils.post().url(SplashActivity.SERVERs + ApiUrls.REWARD_GIFT)
                .addParams("param", JsonUtil.toJson(params)).build()
                .execute(new JsonCallback<BaseResponse>() {
                    @Override
                    public void onResponse(BaseResponse response, int id) {
                        handleResponse(response, id);
                    }

                    public void handleResponse(BaseResponse response, int id) {
                        if (response != null) {
                            if (response.m_istatus == 1) {
                                ToastUtils.showToastResource(getApplicationContext(), R.string.reward_success);
                            } else if (response.m_istatus == -1) {
                                Intent intent = new Intent(getApplicationContext(), ChargeActivity.class);
                                startActivity(intent);
                                ToastUtils.showToastResource(getApplicationContext(), R.string.gold_not_enough);
                            } else {
                                ToastUtils.showToastResource(getApplicationContext(), R.string.pay_fail);
                            }
                        } else {
                            ToastUtils.showToastResource(getApplicationContext(), R.string.pay_fail);
                        }
                    }
                });
    }

    /**
     * Same flow as reWardGift, but with a gold amount. Another status shows the system-error
     * toast, a null reply shows pay failure, and a request error also shows system error after the
     * base handling.
     */
    private void reWardGold(int number) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", getCurrentUserId());
        params.put("coverConsumeUserId", String.valueOf(mActorId));
        params.put("gold", String.valueOf(number));
        OkHttpUtils.post().url(SplashActivity.SERVERs + ApiUrls.REWARD_GOLD)
                .addParams("param", JsonUtil.toJson(params)).build()
                .execute(new JsonCallback<BaseResponse>() {
                    @Override
                    public void onResponse(BaseResponse response, int id) {
                        handleResponse(response, id);
                    }

                    public void handleResponse(BaseResponse response, int id) {
                        if (response != null) {
                            if (response.m_istatus == 1) {
                                ToastUtils.showToastResource(getApplicationContext(), R.string.reward_success);
                            } else if (response.m_istatus == -1) {
                                Intent intent = new Intent(getApplicationContext(), ChargeActivity.class);
                                startActivity(intent);
                                ToastUtils.showToastResource(getApplicationContext(), R.string.gold_not_enough);
                            } else {
                                ToastUtils.showToastResource(getApplicationContext(), R.string.system_error);
                            }
                        } else {
                            ToastUtils.showToastResource(getApplicationContext(), R.string.pay_fail);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        ToastUtils.showToastResource(getApplicationContext(), R.string.system_error);
                    }
                });
    }

    /**
     * Only a status-1 reply with a body updates mMyGoldNumber and the label. Any other reply
     * leaves the previous balance in place.
     */
    private void getMyGold(final TextView myGoldTv) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", getCurrentUserId());
        OkHttpUtils.post().url(SplashActivity.SERVERs + ApiUrls.USER_BALANCE)
                .addParams("param", JsonUtil.toJson(params)).build()
                .execute(new JsonCallback<BaseResponse<BalanceBean>>() {
                    @Override
                    public void onResponse(BaseResponse<BalanceBean> response, int id) {
                        handleResponse(response, id);
                    }

                    public void handleResponse(BaseResponse<BalanceBean> response, int id) {
                        if (response != null && response.m_istatus == 1) {
                            BalanceBean balanceBean = response.m_object;
                            if (balanceBean != null) {
                                mMyGoldNumber = balanceBean.amount;
                                String goldNumber = getResources().getString(R.string.can_use_gold) + mMyGoldNumber;
                                myGoldTv.setText(goldNumber);
                                myGoldTv.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
    }

    /**
     * The previous list is kept whenever the reply fails or is empty. A reward dialog opened
     * before this reply arrives therefore has no gift pages.
     */
    private void getGiftList() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", getCurrentUserId());
        OkHttpUtils.post().url(SplashActivity.SERVERs + ApiUrls.GIFT_LIST)
                .addParams("param", JsonUtil.toJson(params)).build()
                .execute(new JsonCallback<BaseListResponse<GiftBean>>() {
                    @Override
                    public void onResponse(BaseListResponse<GiftBean> response, int id) {
                        handleResponse(response, id);
                    }

                    public void handleResponse(BaseListResponse<GiftBean> response, int id) {
                        if (response != null && response.m_istatus == 1) {
                            List<GiftBean> giftBeans = response.m_object;
                            if (giftBeans != null && giftBeans.size() > 0) {
                                mGiftBeans = giftBeans;
                            }
                        }
                    }
                });
    }

    /**
     * contentIv is set in createView and used in bindView. A holder must therefore create its view
     * before binding, and each holder serves one page view.
     */
    class BannerImageHolder implements BannerHolder<CoverUrlBean> {

        private ImageView contentIv;

        @Override
        public View createView(Context context) {
            // 返回页面布局
            View view = LayoutInflater.from(context).inflate(R.layout.item_info_image_vp_layout, null);
            contentIv = view.findViewById(R.id.content_iv);
            return view;
        }

        @Override
        public void bindView(Context context, int position, CoverUrlBean data) {
            // 数据绑定
            if (data != null) {
                String imageUrl = data.t_img_url;
                if (!TextUtils.isEmpty(imageUrl)) {
                    int width = DensityUtil3.getScreenWidth(getApplicationContext());
                    int height = DensityUtil3.dp2px(getApplicationContext(), 560);
                    // Screens wider than 800px use 85% of the target size. For example, a width of
                    // 1080 loads at int(918.0) = 918, with the 560dp height scaled the same way.
                    if (width > 800) {
                        width = (int) (width * 0.85);
                        height = (int) (height * 0.85);
                    }
                    ImageLoader.loadImage(getApplicationContext(), imageUrl,contentIv,width,height);
                }
            }
        }
    }

    /**
     * Maps sex 2 to 0 and returns other values as they are. It falls back to UserInfoStore when
     * AppManager holds no user info, and returns 0 when AppManager itself is null.
     */
    public int getUserSex(){
        if (AppManager.getInstance()!=null){
            ChatUserInfo userInfo = AppManager.getInstance().getUserInfo();
            if (userInfo!=null){
                int sex = userInfo.t_sex;
                return sex==2?0:sex;
            }else {
                int sex = UserInfoStore.getUserInfo(getApplicationContext()).t_sex;
                return sex==2?0:sex;
            }
        }
        return 0;
    }


    /**
     * Uses fixed values for this page: type 2 with zero reward and dynamic ids. The map is typed
     * Object so those values can be placed into the JSON as numbers.
     */
    private void getShareUrl() {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", getCurrentUserId());
        params.put("t_anchor_reward_id", 0);
        params.put("type", 2);
        params.put("dynamicId", 0);
        OkHttpUtils.post().url(SplashActivity.SERVERs + ApiUrls.GET_SHARE_URL)
                .addParams("param", JsonUtil.toJson(params)).build()
                .execute(new JsonCallback<BaseResponse<String>>() {
                    @Override
                    public void onResponse(BaseResponse<String> response, int id) {
                        handleResponse(response, id);
                    }

                    public void handleResponse(BaseResponse<String> response, int id) {
                        if (response.m_istatus == 1) {
                            mShareUrl = response.m_object;
                        } else {
                            ToastUtils.showToast(R.string.system_error);
                        }
                    }
                });
    }

    /**
     * Replaced by a new dialog each time showMoreOptionsDialog runs. The item handlers dismiss
     * whichever instance this field currently holds.
     */
    Dialog mOptionsDialog;
    public void showMoreOptionsDialog(){
        mOptionsDialog = new Dialog(this, R.style.HelpDialog);
        RelativeLayout r = (RelativeLayout) ((LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.actorid_dialog_item, null);
        mOptionsDialog.setContentView(r);

        // When the viewer is on their own profile, the report and blacklist entries are hidden,
        // leaving only share and cancel.
        if (mActorId == AppManager.getInstance().getUserInfo().t_id)
        {
            mOptionsDialog.findViewById(R.id.report_tv).setVisibility(View.GONE);
            mOptionsDialog.findViewById(R.id.black_add_name).setVisibility(View.GONE);
        }
        //分享
        mOptionsDialog.findViewById(R.id.share_tv)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // While the share URL is missing, the tap only re-requests it, so a second
                        // tap is needed to share. The share image is the first banner URL, or
                        // t_handImg when there is none or it is empty.
                        if (TextUtils.isEmpty(mShareUrl)) {
                            getShareUrl();
                            return;
                        }
                        List<CoverUrlBean> urlBeans = mActorInfoBean.lunbotu;
                        String imageUrl = "";
                        if (urlBeans != null && urlBeans.size() > 0) {
                            imageUrl = urlBeans.get(0).t_img_url;
                        }
                        if (TextUtils.isEmpty(imageUrl)) {
                            imageUrl = mActorInfoBean.t_handImg;
                        }
                        String title = String.format(mContext.getString(R.string.share_active_title), mActorInfoBean.t_nickName);
                        ShareActivity.start(ActorActivity.this, new ShareActivity.ShareParams()
                                .typeTextImage()
                                .setTitle(title)
                                .setImageUrl(imageUrl)
                                .setContentUrl(mShareUrl)
                                .setSummary(getResources().getString(R.string.please_check)));
                        mOptionsDialog.dismiss();
                    }
                });

        mOptionsDialog.findViewById(R.id.report_tv)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The report screen receives the same "actor_id" extra key that this page
                        // reads.
                        Intent intent = new Intent(mContext, ReportActivity.class);//举报
                        intent.putExtra("actor_id", mActorId);
                        mContext.startActivity(intent);
                        mOptionsDialog.dismiss();
                    }
                });
        mOptionsDialog.findViewById(R.id.black_add_name).setOnClickListener(new View.OnClickListener() {//拉黑
            @Override
            public void onClick(View v) {
                // The confirmation dialog is opened before the options dialog is dismissed. Both
                // are separate dialogs, so the confirmation stays up.
                showAddBlack();
                mOptionsDialog.dismiss();
            }
        });
        mOptionsDialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {//取消
            @Override
            public void onClick(View v) {
                mOptionsDialog.dismiss();
            }
        });
        // The window fills the screen with a transparent background. Unlike the blacklist
        // confirmation, this dialog closes on back or on an outside touch.
        Window window = mOptionsDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mOptionsDialog.setCancelable(true);
        mOptionsDialog.setCanceledOnTouchOutside(true);
        mOptionsDialog.show();
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }
}
