/*
 * Builds the home screen: a pull-to-refresh header with a horizontal strip of hot dynamics, an
 * optional strip of male users, and a pager that switches between HomeDynamicFragment and
 * HomeSameCityUserFragment. initView wires the views in a fixed order and then calls updateData,
 * which starts the verification-state, hot-dynamic and male-list requests; their responses fill
 * the two strip adapters and stop the refresh spinner. The fields verifyState and
 * verifyStateLoading gate most taps: while the first verify response is pending a tap only shows a
 * toast, pending or unverified users get the apply dialog, and verified users open profiles or the
 * greeting dialog. The greeting dialog's view fields, the last loaded CallBean and the selected
 * template id are shared by the template load, add, buy, delete and send requests.
 */
package com.velnofen.chengyue.business.home.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnofen.chengyue.R;
import com.velnofen.chengyue.activity.ActorVerifyingActivity;
import com.velnofen.chengyue.activity.ApplyActorActivity;
import com.velnofen.chengyue.activity.ManListActivity;
import com.velnofen.chengyue.activity.PostActiveActivity;
import com.velnofen.chengyue.activity.SearchActivity;
import com.velnofen.chengyue.activity.SplashActivity;
import com.velnofen.chengyue.adapter.DialogCallAdapter;
import com.velnofen.chengyue.base.AppManager;
import com.velnofen.chengyue.base.BaseFragment;
import com.velnofen.chengyue.base.BaseResponse;
import com.velnofen.chengyue.bean.CallBean;
import com.velnofen.chengyue.bean.PageBean;
import com.velnofen.chengyue.bean.VerifyBean;
import com.velnofen.chengyue.business.home.activity.ActorActivity;
import com.velnofen.chengyue.business.home.activity.AudioDynamicActivity;
import com.velnofen.chengyue.business.home.activity.BeautyActorActivity;
import com.velnofen.chengyue.business.home.activity.DynamicDetailsActivity;
import com.velnofen.chengyue.business.home.activity.SelectTopicActivity;
import com.velnofen.chengyue.business.home.activity.ShortVideoActivity;
import com.velnofen.chengyue.business.home.bean.HotDynamicBean;
import com.velnofen.chengyue.business.home.bean.ManListBean;
import com.velnofen.chengyue.constants.ApiUrls;
import com.velnofen.chengyue.image.AuthNavigator;
import com.velnofen.chengyue.image.BackgroundExecutor;
import com.velnofen.chengyue.image.ImageLoader;
import com.velnofen.chengyue.image.UserInfoStore;
import com.velnofen.chengyue.net.JsonCallback;
import com.velnofen.chengyue.request.PageRequester;
import com.velnofen.chengyue.ui.MainActivity;
import com.velnofen.chengyue.ui.home.HomeSameCityUserFragment;
import com.velnofen.chengyue.ui.home.RankActivity;
import com.velnofen.chengyue.util.CustomerServiceHelper;
import com.velnofen.chengyue.util.DensityUtil3;
import com.velnofen.chengyue.util.JsonUtil;
import com.velnofen.chengyue.util.ToastUtils;
import com.velnofen.chengyue.view.MyRecyclerView;
import com.velnofen.chengyue.view.VpSwipeRefreshLayout;
import com.velnofen.chengyue.view.recycle.AbsRecycleAdapter;
import com.velnofen.chengyue.view.recycle.ViewHolder;
import com.velnofen.chengyue.view.tab.FragmentInfo;
import com.velnofen.chengyue.view.tab.NestedRadioGroup;
import com.velnofen.chengyue.view.tab.RadioFragmentAdapter;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jiguang.chat.utils.keyboard.utils.EmoticonsKeyboardUtils;

import okhttp3.Call;

/**
 * home 首页
 */
public class MainHomeFragment extends BaseFragment {
    /**
     * 认证状态，-1未认证 ，0认证中，1认证通过
     */
    int verifyState=-1;
    /**
     * 认证状态是否仍在获取中
     */
    boolean verifyStateLoading=true;
    //    当前视图切换fragment
    public RadioFragmentAdapter fragmentAdapter;
    private Class[] postTypeClasses = {PostActiveActivity.class, SelectTopicActivity.class};//发动态相关页面
    /**
     * Public and set to null in onDestroy, so both requester finish listeners check it for null
     * before stopping the spinner.
     */
    public VpSwipeRefreshLayout swipeRefreshLayout;//刷新
    private AbsRecycleAdapter hotDynamicAdapter;//热点
    private AbsRecycleAdapter manDynamicAdapter;//男人列表
    /**
     * Created lazily by getHotDynamic and reused on every refresh, so its API path and query
     * parameters are set only once.
     */
    private PageRequester<BaseResponse<PageBean<HotDynamicBean>>, HotDynamicBean> hotActiveRequester;//热点请求
    /**
     * Created lazily by getManList and reused; the userId parameter is read from AppManager only
     * when the requester is first built.
     */
    private PageRequester<BaseResponse<PageBean<ManListBean>>, ManListBean> ManActiveRequester;//男人列表请求
    /**
     * Backing list for the male-user strip; getManList's onSuccess clears it, copies the server
     * rows and appends one blank ManListBean as the trailing tile.
     */
    List<ManListBean> listBeans = new ArrayList<>();
    public AppBarLayout mAppBarLayout;
    /**
     * Assigned in initAppbar and configured later in initHotDynamic, so initAppbar must run first.
     */
    MyRecyclerView home_man_list;
    /*谁有空搭讪弹框*/
    Dialog mGreetDialog;
    /**
     * This field and those through editText are assigned by showGreetDialog and are null until it
     * first runs; each rebuild of the dialog points them at the new dialog's views.
     */
    RecyclerView dialog_recycler;
    DialogCallAdapter dialogCallAdapter;
    LinearLayout add_template_ll, refresh_ll;
    ImageView img_loading_circle;
    TextView greet_ps, count_tv2;
    EditText editText;
    /***获取招呼语Bean*/
    CallBean bean;
    /**
     * 列表
     */
    List<com.velnofen.chengyue.bean.CallBean.ListBean> beanArrayList = new ArrayList<>();
    /**
     * Its text is switched to "保存" when the dialog enters edit mode; the same view sends or saves
     * depending on the count_tv2 visibility.
     */
    TextView submit_tv;
    /**
     * Id of the template picked in the greeting dialog, as a string; null makes the send use the
     * id of the loaded CallBean instead.
     */
    String dialogid;

    @Override
    protected int initLayout() {
        return R.layout.fragment_main_home;
    }

    /**
     * The order matters: initAppbar assigns swipeRefreshLayout and home_man_list, which later
     * steps and the requesters use, and initFragments creates fragmentAdapter, which the refresh
     * and filter listeners read, before updateData starts any request.
     */
    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        initAppbar();
        initTopRecycle();
        initHotDynamic();
        initTopic();
        initFragments();
        initListener();
        updateData();
    }

    /**
     * The spinner shown here is cleared by the finish listener of the hot or male-list requester,
     * whichever finishes first.
     */
    @Override
    protected void onFirstVisible() {
        swipeRefreshLayout.offsetTopAndBottom(0);
        swipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * vp切换时调用
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // fragmentAdapter is null until initFragments has run, so an early visibility change is
        // not forwarded; after that the child HomeDynamicFragment receives the same visibility as
        // this fragment.
        if (fragmentAdapter != null) {
            HomeDynamicFragment homeDynamicFragment = (HomeDynamicFragment) fragmentAdapter.getMapFragment(HomeDynamicFragment.class);
            if (homeDynamicFragment != null)
                homeDynamicFragment.setUserVisibleHint(isVisibleToUser);
        }
    }

    //整体刷新、获取数据
    private void updateData() {
        // Each call only starts a request. getHotDynamic calls getVerifyState too, so one full
        // refresh sends two verify-state requests, and the last response to arrive sets
        // verifyState.
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                getVerifyState();//获取认证状态
                getHotDynamic();//获取热点
                getManList();//获取男人列表
            }
        });
    }

    private void initAppbar() {
        home_man_list = (MyRecyclerView) findViewById(R.id.home_man_list);
        //        整体刷新
        swipeRefreshLayout = (VpSwipeRefreshLayout) findViewById(R.id.main_sr);
        //        刷新监听
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                updateData();

                Fragment fragment = fragmentAdapter.getCurrentFragment();
                if (fragment instanceof HomeDynamicFragment) {
                    ((HomeDynamicFragment) fragment).update();
                } else if (fragment instanceof HomeSameCityUserFragment) {
                    ((HomeSameCityUserFragment) fragment).update();
                }
            }
        });
        UserInfoStore.getUserInfo(mContext);
        /**
         * 获取列表
         * */
        if (AppManager.getInstance().getChannelId() == 1) {
            if (AppManager.getInstance().getUserInfo().t_sex == 0) {
                getManList();
                findViewById(R.id.home_man_layout).setVisibility(View.VISIBLE);
                home_man_list.setVisibility(View.VISIBLE);
            } else {
                home_man_list.setVisibility(View.GONE);
                findViewById(R.id.home_man_layout).setVisibility(View.GONE);
            }
        }
        mAppBarLayout = (AppBarLayout) findViewById(R.id.appbar);
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is 0 when the app bar is fully expanded and negative once it
                // scrolls up, so pull-to-refresh is enabled only at the expanded position; a
                // downward drag on a collapsed bar scrolls the bar instead of refreshing.
                if (verticalOffset >= 0) {
                    swipeRefreshLayout.setEnabled(true);
                } else {
                    swipeRefreshLayout.setEnabled(false);
                }
            }
        });
    }

    private void initTopRecycle() {
        // Only starts a verification-state request; the strips themselves are built in
        // initHotDynamic.
        getVerifyState();
    }

    /*热点搜索*/
    private void initHotDynamic() {
        LinearLayout top = (LinearLayout) findViewById(R.id.home_top_layout);
        // The top shortcut layout is visible only on channel 1 and hidden on every other channel.
        if (AppManager.getInstance().getChannelId() == 1) {
            top.setVisibility(View.VISIBLE);
        } else {
            top.setVisibility(View.GONE);
        }
        // 90 dp is converted to pixels once and used as the requested image width and height for
        // both strips.
        final int imageSize = DensityUtil3.dp2px(getActivity(), 90.0f);
//        热点
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        MyRecyclerView hotRecyclerView = (MyRecyclerView) findViewById(R.id.main_home_hot_rlv);
        // A zero change duration makes items updated by notifyDataSetChanged redraw at once,
        // without the default change animation.
        hotRecyclerView.getItemAnimator().setChangeDuration(0L);
        hotRecyclerView.setLayoutManager(layoutManager);
        hotRecyclerView.setAdapter(hotDynamicAdapter = new AbsRecycleAdapter(new AbsRecycleAdapter.Type(R.layout.item_recycle_hot, HotDynamicBean.class)) {
            @Override
            public void convert(ViewHolder holder, Object o) {
                HotDynamicBean bean = (HotDynamicBean) o;
                ImageView typeIconView = (ImageView) holder.getView(R.id.item_recycle_hot_tv);
                // t_file_type picks the badge: 0 or less hides it, 1 shows the video tag in the
                // selected state, and any other positive value, for example 2, shows the voice tag
                // unselected.
                typeIconView.setVisibility(bean.t_file_type > 0 ? View.VISIBLE : View.GONE);
                typeIconView.setSelected(bean.t_file_type == 1);
                typeIconView.setImageResource(bean.t_file_type == 1 ? R.mipmap.voideo_tag_icon : R.mipmap.voice_tag_icon);
                ImageLoader.loadImage(mContext, bean.t_handImg, (ImageView) holder.getView(R.id.item_recycle_hot_iv), 3, imageSize, imageSize);
            }
        });
        hotDynamicAdapter.setOnItemClickListener(new AbsRecycleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                // pos indexes the adapter's data list directly, and the tap opens the details
                // screen with the item's dynamicId and t_id.
                HotDynamicBean hotDynamicBean = (HotDynamicBean) hotDynamicAdapter.getData().get(pos);
                DynamicDetailsActivity.start(getActivity(), hotDynamicBean.dynamicId, hotDynamicBean.t_id);
            }
        });

        /*男人列表请求*/
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(getActivity());
        layoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        home_man_list.getItemAnimator().setChangeDuration(0L);
        home_man_list.setLayoutManager(layoutManager1);
        // The male strip reuses the hot-item layout, but its type badge is always hidden.
        home_man_list.setAdapter(manDynamicAdapter = new AbsRecycleAdapter(new AbsRecycleAdapter.Type(R.layout.item_recycle_hot, ManListBean.class)) {
            @Override
            public void convert(ViewHolder holder, Object o) {
                ManListBean bean = (ManListBean) o;
                ImageView typeIconView = (ImageView) holder.getView(R.id.item_recycle_hot_tv);
                typeIconView.setVisibility(View.GONE);
                // An empty t_handImg marks the trailing tile that getManList appends; it gets the
                // view_more image only once verifyState is 1, which is why getVerifyState calls
                // notifyDataSetChanged when the state becomes 1.
                if (TextUtils.isEmpty(bean.t_handImg)) {
                    if (verifyState == 1) {
                        ((ImageView) holder.getView(R.id.item_recycle_hot_iv)).setImageResource(R.mipmap.view_more);
                    }
                } else {
                    ImageLoader.loadImage(mContext, bean.t_handImg, (ImageView) holder.getView(R.id.item_recycle_hot_iv), 3, imageSize, imageSize);
                }
            }
        });
        manDynamicAdapter.setOnItemClickListener(new AbsRecycleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                ManListBean bean = (ManListBean) manDynamicAdapter.getData().get(pos);
                // The trailing tile opens the full list only for verified users. Every other tap,
                // including the tile for an unverified user, goes through the verification gate
                // below. For example, with verifyState 1, a tap on a user with a head image opens
                // that user's ActorActivity.
                if (TextUtils.isEmpty(bean.t_handImg) && verifyState == 1) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), ManListActivity.class);
                    getActivity().startActivity(intent);
                } else {
                    // verifyStateLoading stays true until the first verify-state response arrives. Until
                    // then the tap only shows a toast and asks again, so the verification dialog
                    // is never opened on an unknown state.
                    if (verifyStateLoading) {
                        ToastUtils.showToastResource(mContext, R.string.data_getting);
                        getVerifyState();
                    } else {
                        // A pending (0) and an unverified (-1) user both get the apply dialog;
                        // that dialog then picks its target screen from verifyState again.
                        if (verifyState == 0 || verifyState == -1) {
                            showApplyActorDialog();
                        } else {
                            ActorActivity.start(getActivity(), bean.t_id);
                        }
                    }
                }
            }
        });
    }

    private void initTopic() {

    }

    /*同城，热点切换*/
    private void initFragments() {
        final ViewPager viewPager = (ViewPager) findViewById(R.id.main_home_vp);
        final NestedRadioGroup group = (NestedRadioGroup) findViewById(R.id.main_home_rg);//附近用户和热点切换
        // The adapter is given the pager and the radio group, and getCurrentFragment on it is what
        // the refresh, filter and goTop code dispatch on.
        fragmentAdapter = new RadioFragmentAdapter(getChildFragmentManager(), viewPager, group);
        fragmentAdapter.setOnViewSeletedListener(new RadioFragmentAdapter.OnViewSeletedListener() {
            @Override
            public void onChecked(int i, CompoundButton view) {
                // Any tab change scrolls the current list to the top and expands the app bar. The
                // checked tab's label becomes 32sp bold and the unchecked one 24sp regular, so
                // only the active tab stands out.
                goTop();
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
                view.setTypeface(Typeface.DEFAULT_BOLD);
            }

            @Override
            public void unChecked(int i, CompoundButton view) {
                goTop();
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
                view.setTypeface(Typeface.DEFAULT);
            }
        });
        // Only these two fragment types are handled by the refresh, filter and goTop dispatch
        // code; a current fragment of any other type is ignored there.
        fragmentAdapter.init(new FragmentInfo[]{
                new FragmentInfo(HomeDynamicFragment.class),
                new FragmentInfo(HomeSameCityUserFragment.class)
        });
    }

    private void initListener() {
//        筛选
        findViewById(R.id.filter_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The filter button has no UI of its own; it asks the current tab to show its
                // filter.
                Fragment fragment = fragmentAdapter.getCurrentFragment();
                if (fragment instanceof HomeDynamicFragment) {
                    ((HomeDynamicFragment) fragment).showFilter();
                } else if (fragment instanceof HomeSameCityUserFragment) {
                    ((HomeSameCityUserFragment) fragment).showFilter();
                }
            }
        });

//        短视频
        findViewById(R.id.home_top1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), ShortVideoActivity.class);
                startActivity(intent);
            }
        });
//        语音动态
        findViewById(R.id.home_top2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), AudioDynamicActivity.class);
                startActivity(intent);
            }
        });
//        排行
        findViewById(R.id.home_top3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), RankActivity.class);
                startActivity(intent);
            }
        });
        //搜索
        findViewById(R.id.search_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                startActivity(intent);
            }
        });

//        颜值
        findViewById(R.id.home_top4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), BeautyActorActivity.class);
                startActivity(intent);
            }
        });
        // The greeting button uses the same gate as the male strip; a verified user starts
        // loadGreetTemplate(0), whose response builds and fills the greeting dialog.
        findViewById(R.id.greet_sb).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (verifyStateLoading) {
                    ToastUtils.showToastResource(mContext, R.string.data_getting);
                    getVerifyState();
                } else {
                    if (verifyState == 0 || verifyState == -1) {
                        showApplyActorDialog();
                    } else {
                        loadGreetTemplate(0);
                    }
                }
            }
        });
    }

    public static void setPullRefreshEnable(boolean enabled) {
    }

    /**
     * Scrolls the current tab's list back to position 0 and then resets the app bar to its fully
     * expanded position.
     */
    public void goTop() {
        Fragment curFragent = fragmentAdapter.getCurrentFragment();
        if (curFragent instanceof HomeDynamicFragment) {
            HomeDynamicFragment fragment = (HomeDynamicFragment) curFragent;
            if (fragment.recyclerView != null) {
                fragment.recyclerView.getLayoutManager().smoothScrollToPosition(fragment.recyclerView, null, 0);
            }
        } else if (curFragent instanceof HomeSameCityUserFragment) {
            HomeSameCityUserFragment fragment = (HomeSameCityUserFragment) curFragent;
            fragment.recyclerView.getLayoutManager().smoothScrollToPosition(fragment.recyclerView, null, 0);
        }

        // The app bar's offset lives in its CoordinatorLayout behavior; setting it to 0 snaps the
        // bar back to fully expanded without an animation, and the call is skipped when the bar is
        // already there.
        CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) mAppBarLayout.getLayoutParams()).getBehavior();
        if (behavior instanceof AppBarLayout.Behavior) {
            AppBarLayout.Behavior appBarLayoutBehavior = (AppBarLayout.Behavior) behavior;
            if (appBarLayoutBehavior.getTopAndBottomOffset() != 0) {
                appBarLayoutBehavior.setTopAndBottomOffset(0);
            }
        }
    }

    //    获取热点
    private void getHotDynamic() {
        // The requester is built once; onSuccess drops results when the host activity is finishing
        // and otherwise hands each delivered list to the hot adapter with the flag true.
        if (hotActiveRequester == null) {
            hotActiveRequester = new PageRequester<BaseResponse<PageBean<HotDynamicBean>>, HotDynamicBean>() {
                @Override
                public void onSuccess(List<HotDynamicBean> data, boolean isCleared) {
                    if (getActivity() != null && getActivity().isFinishing()) return;
                    hotDynamicAdapter.setData(data, true);
                }
            };
            hotActiveRequester.setApi(SplashActivity.SERVERs + ApiUrls.HOT_DYNAMIC_LIST);//获取热点
            // Fixed query parameters, added only once because the requester is reused on every
            // refresh.
            hotActiveRequester.addParam("t_file_type", -1);
            hotActiveRequester.addParam("t_dict_key", 0);
            hotActiveRequester.addParam("t_dict_value", 0);
            // Both requesters stop the same spinner, so it can disappear as soon as either the hot
            // list or the male list has finished.
            hotActiveRequester.setOnFinishListener(new PageRequester.RequestFinishListener() {
                @Override
                public void onRequestFinish() {
                    if (swipeRefreshLayout != null) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
            });
        }
        // Every hot-list refresh also refreshes the verification state, so the gate reflects a
        // recent server value.
        getVerifyState();
        hotActiveRequester.refresh();
    }

    //    获取男人列表
    private void getManList() {
        if (ManActiveRequester == null) {
            ManActiveRequester = new PageRequester<BaseResponse<PageBean<ManListBean>>, ManListBean>() {
                @Override
                public void onSuccess(List<ManListBean> data, boolean isCleared) {
                    if (getActivity() != null && getActivity().isFinishing()) return;
                    // The list is rebuilt rather than appended to. For example, 3 users from the
                    // server give 4 entries, the last a blank ManListBean, and an empty response
                    // leaves only that blank entry, which the adapter and click handler treat as
                    // the view-more tile.
                    listBeans.clear();
                    listBeans.addAll(data);
                    listBeans.add(new ManListBean());
                    manDynamicAdapter.setData(listBeans, true);
                }
            };
            ManActiveRequester.setApi(SplashActivity.SERVERs + ApiUrls.MAN_LIST);
            // The userId value is captured as a string when the requester is first built.
            ManActiveRequester.addParam("userId", AppManager.getInstance().getUserInfo().t_id + "");//用户的
            ManActiveRequester.setOnFinishListener(new PageRequester.RequestFinishListener() {
                @Override
                public void onRequestFinish() {
                    if (swipeRefreshLayout != null) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
            });
        }
        ManActiveRequester.refresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After this, late finish callbacks from either requester see null and skip the spinner
        // update.
        swipeRefreshLayout =null;
    }

    @Override
    public void initImmersionBar() {
        // Gives the status bar a white background with dark icons and dark navigation-bar icons,
        // and passes rootView as the title bar.
        com.gyf.immersionbar.ImmersionBar.with(this).statusBarColor(R.color.white).titleBar(rootView).statusBarDarkFont(true).navigationBarDarkIcon(true).init();
    }

    /**
     * 认证状态
     */
    private void getVerifyState() {
        // Every request in this class posts a single form field named param holding the map as
        // JSON, for example {"userId":"123"}.
        Map<String, String> map = new HashMap<String, String>();//将data设置为map形式
        map.put("userId", AppManager.getInstance().getUserInfo().t_id + "");
        OkHttpUtils.post()
                .url(SplashActivity.SERVERs + ApiUrls.GET_VERIFY_STATE)
                .addParams("param", JsonUtil.toJson(map))
                .build()
                .execute(new JsonCallback<BaseResponse<VerifyBean>>() {
                    @Override
                    public void onResponse(BaseResponse<VerifyBean> response, int id) {
                        handleResponse(response, id);
                    }

                    public void handleResponse(BaseResponse<VerifyBean> response, int arg1) {
                        // verifyStateLoading is cleared on any response, even a null one or one with a
                        // failed status. An onError leaves it true, so taps keep re-requesting.
                        verifyStateLoading=false;
                        // A null response or a null m_object keeps the previous verifyState. Only
                        // a status other than 1 forces it back to -1.
                        if (response != null) {
                            if (response.m_istatus == 1) {
                                VerifyBean bean = response.m_object;
                                if (bean != null) {
                                    // The server value is mapped into the three local states: 0
                                    // stays 0, 1 stays 1, and any other value, for example 2,
                                    // becomes -1.
                                    int verifyStatus = bean.t_certification_type;
                                    if (verifyStatus == 0) {
                                        verifyState = 0;
                                    } else if (verifyStatus == 1) {
                                        verifyState = 1;
                                        // Redraws the male strip so the trailing tile can pick up
                                        // the view_more image that is only set for verified users.
                                        manDynamicAdapter.notifyDataSetChanged();
                                    } else {
                                        verifyState = -1;
                                    }
                                }
                            } else {
                                verifyState = -1;
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }
                });
    }

    /**
     * Opens a full-screen apply prompt. It cannot be cancelled by back or outside touch, so only
     * the close button or a submit with a known state dismisses it.
     */
    private void showApplyActorDialog() {
        final Dialog dialog = new Dialog(mContext, R.style.HelpDialog);
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        RelativeLayout rl = (RelativeLayout) inflater.inflate(R.layout.dialog_isman,
                null);
        dialog.setContentView(rl);
        dialog.findViewById(R.id.close_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.submit_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // Submit waits for a known state. A pending user (0) is sent to
                // ActorVerifyingActivity, and any other state goes to ApplyActorActivity; the
                // dialog closes only in that case.
                if (verifyStateLoading) {
                    ToastUtils.showToastResource(mContext, R.string.data_getting);
                    getVerifyState();
                } else {
                    if (verifyState == 0) {
                        intent.setClass(mContext, ActorVerifyingActivity.class);
                        mContext.startActivity(intent);
                    } else {
                        intent.setClass(mContext, ApplyActorActivity.class);
                        mContext.startActivity(intent);
                    }
                    dialog.dismiss();
                }
            }
        });
        // The window is stretched to the full screen with a transparent background, so only the
        // inflated layout's own drawing shows. The greeting and confirm dialogs below repeat the
        // same setup.
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // //弹框以屏幕的宽为变量
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * ------------------------------------------谁有空搭讪弹框-------------------------------------------------
     ***/


    private void showGreetDialog() {
        // The rotation is loaded before the dialog so the refresh click listener below can capture
        // it and start it on the loading icon.
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_round_rotate);
        LinearInterpolator interpolators = new LinearInterpolator();  //设置匀速旋转
        animation.setInterpolator(interpolators);
        // The field mGreetDialog is what loadGreetTemplate checks to decide whether a new dialog must be built.
        mGreetDialog = new Dialog(mContext, R.style.HelpDialog);
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        RelativeLayout rl = (RelativeLayout) inflater.inflate(R.layout.dialog_greet, null);

        mGreetDialog.setContentView(rl);
        // These lookups overwrite the shared view fields, so after a rebuild every callback writes
        // to the views of the newest dialog.
        editText = (EditText) mGreetDialog.findViewById(R.id.t_centent);
        add_template_ll = (LinearLayout) mGreetDialog.findViewById(R.id.add_template_ll);
        greet_ps = (TextView) mGreetDialog.findViewById(R.id.greet_ps);
        submit_tv = (TextView) mGreetDialog.findViewById(R.id.submit_tv);
        refresh_ll = (LinearLayout) mGreetDialog.findViewById(R.id.refresh_ll);
        count_tv2 = (TextView) mGreetDialog.findViewById(R.id.count_tv2);
        /***列表*/
        dialog_recycler = (RecyclerView) mGreetDialog.findViewById(R.id.dialog_recycler);
        /**刷新*/
        img_loading_circle = (ImageView) mGreetDialog.findViewById(R.id.img_loading_circle);
        LinearLayoutManager mLayoutManager1 = new LinearLayoutManager(getActivity());
        mLayoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        dialog_recycler.setLayoutManager(mLayoutManager1);
        dialogCallAdapter = new DialogCallAdapter(getActivity());
        dialog_recycler.setAdapter(dialogCallAdapter);
        dialog_recycler.setNestedScrollingEnabled(false);
        dialogCallAdapter.setOnItemClickListener(new DialogCallAdapter.OnDialogItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Keeps at most one entry selected. Tapping position 2 of three templates clears
                // items 0 and 1, marks item 2, puts its text in the input box and sets dialogid to
                // its t_id.
                for (int i = 0; i < beanArrayList.size(); i++) {
                    if (i == position) {
                        CallBean.ListBean listBean = beanArrayList.get(i);
                        listBean.isSelected = true;
                        editText.setText(listBean.t_centent);
                        dialogid = "" + listBean.t_id;
                    } else {
                        beanArrayList.get(i).isSelected = false;
                    }
                }
            }
        });
        // A long press offers deletion through a small popup anchored to the pressed item.
        dialogCallAdapter.setOnItemLongClickListener(new DialogCallAdapter.OnDialogItemLongClickListener() {
            @Override
            public void onItemLongClick(CallBean.ListBean bean, View view) {
                showDeletePopup(bean, view);
            }
        });
        /**关闭弹框*/
        mGreetDialog.findViewById(R.id.close_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissGreetDialog();
            }
        });
        /**刷新*/
        mGreetDialog.findViewById(R.id.refresh_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The spin started here is stopped in loadGreetTemplate's delayed runnable after a
                // successful refresh response.
                if (animation != null) {
                    img_loading_circle.startAnimation(animation);
                }
                loadGreetTemplate(1);
            }
        });

        // Switches the dialog into edit mode: the list and refresh button are hidden, the input
        // box is cleared and enabled, and the counter and hint are shown. The now-visible counter
        // is the flag the submit button reads to choose saving over sending.
        add_template_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                add_template_ll.setVisibility(View.GONE);
                editText.setText("");
                editText.setEnabled(true);
                EmoticonsKeyboardUtils.openSoftKeyboard(editText);
                greet_ps.setVisibility(View.VISIBLE);
                submit_tv.setText("保存");
                refresh_ll.setVisibility(View.GONE);
                count_tv2.setVisibility(View.VISIBLE);
                dialog_recycler.setVisibility(View.GONE);
            }
        });

        submit_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // count_tv2 hidden means send mode: the picked template id is sent, or the loaded
                // greeting's own id when no template is picked. Visible means save mode.
                if (count_tv2.getVisibility() == View.GONE) {//发送
                    if (dialogid == null) {
                        sendGreet("" + bean.t_id);
                    } else {
                        sendGreet(dialogid);
                    }
                } else {
                    //保存
                    if (bean.isBuyTemp == 0) {
                        addTemplate(editText.getText().toString());
                    } else {
                        showAlerta(bean);
                    }
                }
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Shows the current length against the 40-character limit set by the filter below,
                // for example "12/40".
                count_tv2.setText(editable.length() + "/40");
            }
        });
        //设置可输入字符串的最大长度
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(40)});

        // The last four characters of the hint get a blue colour and a tap target that opens
        // customer service. With a 20-character hint the spans cover indices 16 to 20, so the hint
        // text must be at least four characters long.
        SpannableString ss = new SpannableString(greet_ps.getText().toString());
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#0084FF")), greet_ps.length() - 4, greet_ps.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                CustomerServiceHelper.open(getActivity());
            }

            @Override
            public void updateDrawState(TextPaint textPaint) {
                textPaint.setUnderlineText(true);//设置下划线
            }
        }, greet_ps.length() - 4, greet_ps.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置点击
        greet_ps.setMovementMethod(LinkMovementMethod.getInstance());//这个是关健，使点击事件有效
        greet_ps.setText(ss);
        Window window = mGreetDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // //弹框以屏幕的宽为变量
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Back and outside touches are ignored. The dialog closes through close_iv, after a save,
        // after a successful send, or before the reload that follows a delete.
        mGreetDialog.setCancelable(false);
        mGreetDialog.setCanceledOnTouchOutside(false);
        mGreetDialog.show();
    }

    /**
     * 关闭弹框关闭键盘
     */
    private void dismissGreetDialog() {
        // The keyboard is closed through editText before dismissing, so this needs a dialog built
        // by showGreetDialog, since both fields are null before that.
        EmoticonsKeyboardUtils.closeSoftKeyboard(editText);
        mGreetDialog.dismiss();
    }

    /**
     * type 0 is the initial load that fills the template list or the random greeting; type 1 is
     * the refresh button, which only swaps the random greeting's text.
     */
    private void loadGreetTemplate(int type) {
        Map<String, String> map = new HashMap<String, String>();//将data设置为map形式
        map.put("userId", AppManager.getInstance().getUserInfo().t_id + "");
        OkHttpUtils.post()
                .url(SplashActivity.SERVERs + ApiUrls.GREET_TEMPLATE)
                .addParams("param", JsonUtil.toJson(map))
                .build()
                .execute(new JsonCallback<BaseResponse<CallBean>>() {
                    @Override
                    public void onResponse(BaseResponse<CallBean> response, int id) {
                        handleResponse(response, id);
                    }

                    public void handleResponse(BaseResponse<CallBean> response, int arg1) {
                        if (response != null) {
                            if (response.m_istatus == 1) {
                                // Replaced on every successful load; the send fallback, the save,
                                // the purchase prompt and the delayed refresh runnable all read
                                // this latest value.
                                bean = response.m_object;
                                // The dialog is built before any view update below because those
                                // updates use the view fields that showGreetDialog assigns.
                                if (mGreetDialog == null || !mGreetDialog.isShowing()) {
                                    showGreetDialog();
                                }
                                if (type == 1) {
                                    // A refresh response only counts while refresh_ll is visible,
                                    // that is in random-greeting mode; in edit mode only bean is
                                    // updated. Clearing dialogid makes a later send use the new
                                    // greeting's id, and the swap runs 1000 ms after the response.
                                    if (mGreetDialog != null && refresh_ll.getVisibility() != View.GONE) {
                                        Handler handler = new Handler();
                                        handler.postDelayed(new Runnable() {
                                            public void run() {
                                                dialogid = null;
                                                img_loading_circle.clearAnimation();
                                                editText.setText(bean.t_centent);
                                            }
                                        }, 1000);
                                    }
                                } else {// 0   type=0时需要具体判断
                                    // With isSelfTemp 1 the user's own templates are shown, and
                                    // the first one is pre-selected, put in the read-only input
                                    // box and used as dialogid. get(0) requires selfTemplateList
                                    // to have at least one entry.
                                    if (bean.isSelfTemp == 1) {
                                        // Cleared before addAll, so the reload after a delete does
                                        // not show old entries twice.
                                        if (beanArrayList.size() > 0) {
                                            beanArrayList.clear();
                                        }
                                        bean.selfTemplateList.get(0).isSelected = true;
                                        beanArrayList.addAll(bean.selfTemplateList);
                                        dialogCallAdapter.loadData(beanArrayList);//设置数据
                                        if (mGreetDialog != null) {//弹框是否为空
                                            editText.setText(bean.selfTemplateList.get(0).t_centent);
                                            dialogid = "" + bean.selfTemplateList.get(0).t_id;
                                            editText.setEnabled(false);
                                            dialog_recycler.setVisibility(View.VISIBLE);
                                        }

                                    } else {//  列表没有数据显示 个人资料随机招呼语
                                        // With no own templates the refresh button is shown, and a
                                        // null dialogid makes the send fall back to the loaded
                                        // greeting's id.
                                        dialogid = null;
                                        if (mGreetDialog != null) {
                                            refresh_ll.setVisibility(View.VISIBLE);
                                            editText.setText(bean.t_centent);
                                            editText.setEnabled(false);
                                        }
                                    }
                                }
                            } else {
                                // A non-1 status shows a generic error; a null response is ignored
                                // without a message.
                                ToastUtils.showToastResource(getActivity(), R.string.system_error);
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {//请求网络失败
                        ToastUtils.showToastResource(getActivity(), R.string.system_error);
                    }

                });
    }

    /**
     * 添加招呼语接口
     */
    private void addTemplate(String t_centent) {
        // Blank input is rejected before any request is made; buyTemplate also reaches this check
        // after a successful purchase.
        if (TextUtils.isEmpty(t_centent)) {
            ToastUtils.showToast(mContext, "请输入内容");
            return;
        }
        Map<String, String> map = new HashMap<String, String>();//将data设置为map形式
        map.put("userId", AppManager.getInstance().getUserInfo().t_id + "");
        map.put("content", t_centent);
        OkHttpUtils.post()
                .url(SplashActivity.SERVERs + ApiUrls.ADD_GREET_TEMPLATE)
                .addParams("param", JsonUtil.toJson(map))
                .build()
                .execute(new JsonCallback<BaseResponse>() {
                    @Override
                    public void onResponse(BaseResponse response, int id) {
                        handleResponse(response, id);
                    }

                    public void handleResponse(BaseResponse response, int arg1) {
                        // On success the greeting dialog closes 1000 ms after the toast; on
                        // failure it closes at once. The saved template is not reloaded here.
                        if (response != null && response.m_istatus == 1) {
                            String m_strMessage = response.m_strMessage;
                            ToastUtils.showToast(mContext, "保存成功，等待审核");
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                public void run() {
                                    dismissGreetDialog();
                                }
                            }, 1000);
                        } else {
                            dismissGreetDialog();
                            ToastUtils.showToast(mContext, "保存失败");
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {//请求网络失败
                        super.onError(call, e, id);
                        ToastUtils.showToastResource(getActivity(), R.string.system_error);
                    }
                });
    }

    private void showDeletePopup(CallBean.ListBean bean, View view) {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.popup_complain_layout, null, false);
        /**宽高*/
        PopupWindow popupWindow = new PopupWindow(contentView, DensityUtil3.dp2px(mContext, 79), DensityUtil3.dp2px(mContext, 56), true);
        TextView textView = (TextView) contentView.findViewById(R.id.complain_tv);
        textView.setText("删除");
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The confirm dialog is opened before the popup is dismissed; deletion itself only
                // starts from that dialog's OK button.
                showAlert(bean);
                popupWindow.dismiss();

            }
        });
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.showAsDropDown(view, 10, -40);
    }

    private void delTemplate(CallBean.ListBean bean) {
        Map<String, String> map = new HashMap<String, String>();//将data设置为map形式
        map.put("userId", AppManager.getInstance().getUserInfo().t_id + "");
        // The template is identified by its t_id together with the current user's id.
        map.put("t_id", bean.t_id + "");
        OkHttpUtils.post()
                .url(SplashActivity.SERVERs + ApiUrls.DEL_GREET_TEMPLATE)
                .addParams("param", JsonUtil.toJson(map))
                .build()
                .execute(new JsonCallback<BaseResponse>() {
                    @Override
                    public void onResponse(BaseResponse response, int id) {
                        handleResponse(response, id);
                    }

                    public void handleResponse(BaseResponse response, int arg1) {
                        // After a successful delete the dialog is closed and the data is reloaded
                        // with loadGreetTemplate(0). Because the dialog is no longer showing, that rebuilds
                        // it with the updated template list.
                        if (response != null && response.m_istatus == 1) {
                            // The server message is shown as the success toast, while failure uses
                            // a fixed text.
                            String m_strMessage = response.m_strMessage;
                            ToastUtils.showToast(mContext, m_strMessage);
                            mGreetDialog.dismiss();
                            loadGreetTemplate(0);
                        } else {
                            ToastUtils.showToast(mContext, "删除失败");
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {//请求网络失败
                        super.onError(call, e, id);
                        ToastUtils.showToastResource(getActivity(), R.string.system_error);
                    }
                });
    }

    /**
     * 确认弹窗
     *
     * @param bean
     */
    private void showAlert(CallBean.ListBean bean) {
        // Confirmation for deleting one template, titled with the template's title; OK starts
        // delTemplate and closes this dialog at once, without waiting for the response.
        final Dialog dialog = new Dialog(getActivity(), R.style.HelpDialog);
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        RelativeLayout rl = (RelativeLayout) inflater.inflate(R.layout.dialog_isok_no,
                null);
        dialog.setContentView(rl);
        TextView contentTv = (TextView) dialog.findViewById(R.id.content_tv);
        contentTv.setText("是否删除" + bean.title);
        dialog.findViewById(R.id.no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        //确认删除
        dialog.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                delTemplate(bean);
                dialog.dismiss();
            }
        });
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // //弹框以屏幕的宽为变量
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

    }

    /**
     * 确认弹窗
     *
     * @param bean 新建模板
     */
    private void showAlerta(CallBean bean) {
        // Reuses the yes/no layout for the purchase prompt: the normal OK button is replaced by
        // ok1, the title is shown, and the price comes from bean.consumeMoney.
        final Dialog dialog = new Dialog(getActivity(), R.style.HelpDialog);
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        RelativeLayout rl = (RelativeLayout) inflater.inflate(R.layout.dialog_isok_no,
                null);
        dialog.setContentView(rl);
        TextView contentTv = (TextView) dialog.findViewById(R.id.content_tv);
        TextView title = (TextView) dialog.findViewById(R.id.title);
        title.setText("创建模板");
        contentTv.setText("是否花费" + bean.consumeMoney + "橙汁购买并创建模板");
        TextView ok = (TextView) dialog.findViewById(R.id.ok);
        TextView ok1 = (TextView) dialog.findViewById(R.id.ok1);
        TextView no = (TextView) dialog.findViewById(R.id.no);
        ok.setVisibility(View.GONE);
        ok1.setVisibility(View.VISIBLE);
        title.setVisibility(View.VISIBLE);
        no.setText("不要了");
        dialog.findViewById(R.id.no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        //购买
        dialog.findViewById(R.id.ok1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The prompt is dismissed right after the purchase request starts, so the later
                // dismiss calls in buyTemplate's callback find it already closed.
                buyTemplate(dialog);
                dialog.dismiss();
            }
        });
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // //弹框以屏幕的宽为变量
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

    }


    /**
     * 购买模板
     */
    public void buyTemplate(Dialog dialog) {
        Map<String, String> map = new HashMap<String, String>();//将data设置为map形式
        // The purchase sends only the user id; the template text is sent afterwards by
        // addTemplate.
        map.put("userId", AppManager.getInstance().getUserInfo().t_id + "");
        OkHttpUtils.post()
                .url(SplashActivity.SERVERs + ApiUrls.BUY_GREET_TEMPLATE)
                .addParams("param", JsonUtil.toJson(map))
                .build()
                .execute(new JsonCallback<BaseResponse>() {
                    @Override
                    public void onResponse(BaseResponse response, int id) {
                        handleResponse(response, id);
                    }

                    public void handleResponse(BaseResponse response, int arg1) {
                        // Status 1 means the purchase went through, and the text now in the
                        // greeting input box is saved with addTemplate. Status -1 opens the
                        // not-enough-balance screen, and any other outcome shows a failure toast.
                        if (response != null && response.m_istatus == 1) {
                            String m_strMessage = response.m_strMessage;
                            ToastUtils.showToast(mContext, m_strMessage);
                            addTemplate(editText.getText().toString());
                        } else if (response != null && response.m_istatus == -1) {
                            dialog.dismiss();
                            AuthNavigator.openGoldNotEnough(mContext);
                        } else {
                            dialog.dismiss();
                            ToastUtils.showToast(mContext, "购买失败");
                        }
                    }
                    @Override
                    public void onError(Call call, Exception e, int id) {//请求网络失败
                        super.onError(call, e, id);
                        ToastUtils.showToastResource(getActivity(), R.string.system_error);
                    }

                });
    }

    /**
     * 谁有空直接发消息
     */
    public void sendGreet(String dialogid) {

        // The parameter shadows the dialogid field; callers pass either that field or the loaded
        // greeting's id. type is always sent as "1".
        Map<String, String> map = new HashMap<String, String>();//将data设置封装为map形式
        map.put("userId", AppManager.getInstance().getUserInfo().t_id + "");
        map.put("type", "1");
        map.put("t_id", dialogid + "");
        OkHttpUtils.post()
                .url(SplashActivity.SERVERs + ApiUrls.SEND_GREET)
                .addParams("param", JsonUtil.toJson(map))
                .build()
                .execute(new JsonCallback<BaseResponse>() {
                    @Override
                    public void onResponse(BaseResponse response, int id) {
                        handleResponse(response, id);
                    }

                    public void handleResponse(BaseResponse response, int arg1) {
                        // On success the server message is shown, the host activity's
                        // finishRefresh runs, and the greeting dialog closes. Failures show the
                        // server's message, or a generic error when the response is null.
                        if (response != null && response.m_istatus == 1) {
                            String m_strMessage = response.m_strMessage;
                            ToastUtils.showToast(mContext, m_strMessage);
                            ((MainActivity) getActivity()).finishRefresh();
                            dismissGreetDialog();
                        } else {
                            if (response != null) {
                                ToastUtils.showToast(mContext, response.m_strMessage);
                            } else {
                                ToastUtils.showToastResource(getActivity(), R.string.system_error);
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {//请求网络失败
                        super.onError(call, e, id);
                        ToastUtils.showToastResource(getActivity(), R.string.system_error);
                    }

                });
    }
}
