/*
 * Paged feed list backed by a PageRequester and an ActiveRecyclerAdapter, with a satellite menu
 * and a go-top button. initView finds the views, builds the menu, then calls initRequester before
 * initRecycle: the requester's RefreshCallback needs refreshLayout, and its onSuccess later uses
 * the adapter that initRecycle creates. Pull-to-refresh and load-more both drive the same
 * requester, and the first load happens in onFirstVisible through update(). Menu visibility
 * depends on channel id 1, ShowBtn, scroll idleness and whether the list is past its first item.
 * Subclasses change behavior through createAdapter, ShowBtn and extra request parameters.
 */
package com.velnofen.chengyue.business.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.velnofen.chengyue.R;
import com.velnofen.chengyue.activity.PostActiveActivity;
import com.velnofen.chengyue.activity.SplashActivity;
import com.velnofen.chengyue.adapter.ActiveRecyclerAdapter;
import com.velnofen.chengyue.base.AppManager;
import com.velnofen.chengyue.base.BaseFragment;
import com.velnofen.chengyue.base.BaseResponse;
import com.velnofen.chengyue.bean.ActiveBean;
import com.velnofen.chengyue.bean.ActiveFileBean;
import com.velnofen.chengyue.bean.PageBean;
import com.velnofen.chengyue.business.home.FastScrollLayoutManager;
import com.velnofen.chengyue.business.home.activity.RecordAudioHomeActivity;
import com.velnofen.chengyue.constants.ApiUrls;
import com.velnofen.chengyue.dialog.TipDialog;
import com.velnofen.chengyue.listener.ResultCallback;
import com.velnofen.chengyue.request.PageRequester;
import com.velnofen.chengyue.request.RefreshCallback;
import com.velnofen.chengyue.request.RequesterRefreshListener;
import com.velnofen.chengyue.util.ExposureTracker;
import com.velnofen.chengyue.util.LogUtil;
import com.velnofen.chengyue.viewholder.ActiveAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import csy.menu.satellitemenulib.view.SatelliteMenu;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态列表
 */
public class DynamicFragment extends BaseFragment {
    protected SmartRefreshLayout refreshLayout;
    protected SatelliteMenu satelliteMenu;
    protected RecyclerView recyclerView;
    protected View goTop;
    protected PageRequester<BaseResponse<PageBean<ActiveBean<ActiveFileBean>>>, ActiveBean<ActiveFileBean>> requester;
    protected ActiveRecyclerAdapter adapter;
    private View noDataLayout;
    /**
     * Both must be true for updateMenuVisibility to show the menu: scrollIdle is set from the
     * scroll state, and pastFirstItem from the adapter's position callback.
     */
    private boolean scrollIdle, pastFirstItem;
    /**
     * When false, updateMenuVisibility leaves the menu alone and the scroll listener hides goTop.
     */
    protected boolean ShowBtn=true;
    private ResultCallback firstVisibleListener;

    /**
     * The listener is called once with null from onFirstVisible, before the first load.
     */
    public void setFirstVisibleListener(ResultCallback listener) {
        firstVisibleListener = listener;

    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_home_list;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        noDataLayout = view.findViewById(R.id.no_data_layout);

        refreshLayout = findViewById(R.id.refreshLayout);
        goTop = findViewById(R.id.go_top_iv);
        satelliteMenu = findViewById(R.id.mSatelliteMenuRightBottom);
        List<Integer> imgList = new ArrayList<>();
        // Channel 1 gets three items (music, text, top) and every other channel gets only top. The
        // click handler below maps positions to match this, so both must change together.
        if (AppManager.getInstance().getChannelId() == 1) {
            imgList.add(R.mipmap.iamge_music);
            imgList.add(R.mipmap.iamge_text);
        }
        imgList.add(R.mipmap.iamge_top);
        satelliteMenu.getmBuilder().setMenuImage(R.mipmap.image_add).setMenuItemImageResource(imgList).setOnMenuItemClickListener(new SatelliteMenu.OnMenuItemClickListener() {
            @Override
            public void onClick(View v, int pos) {
                if (AppManager.getInstance().getChannelId() == 1) {
                    if (pos == 0) {
                        /**
                         * 语音发布
                         */
                        if (!TipDialog.showVipTip(mContext, "Vip用户才能发布语音动态哦")) {
                            Intent intent = new Intent(mContext, RecordAudioHomeActivity.class);
                            startActivity(intent);
                        }
                    }else if (pos==1){
                        Intent intent = new Intent(mContext, PostActiveActivity.class);
                        startActivity(intent);
                    }
                    else if (pos == 2) {
                        /**
                         * 置顶
                         */
                        MainHomeFragment parentFragement = (MainHomeFragment) getParentFragment();
                        if (parentFragement != null) parentFragement.goTop();
                        // Scrolls the list to position 0 after the parent's goTop.
                        recyclerView.getLayoutManager().smoothScrollToPosition(recyclerView, null, 0);
                    }
                } else {
                    if (pos == 0) {
                        MainHomeFragment parentFragement = (MainHomeFragment) getParentFragment();
                        if (parentFragement != null) parentFragement.goTop();
                        recyclerView.getLayoutManager().smoothScrollToPosition(recyclerView, null, 0);
                    }
                }
            }
        }).creat();
        goTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recyclerView.getLayoutManager().smoothScrollToPosition(recyclerView, null, 0);
            }
        });


        // The requester must exist before initRecycle and before the listeners below wrap it.
        initRequester();
        initRecycle();
        // Pull-to-refresh is off by default; subclasses such as AudioDynamicFragment turn it back
        // on.
        refreshLayout.setEnableNestedScroll(false);
        refreshLayout.setEnableRefresh(false);
        // Refresh and load-more share one requester and go through the same listener class.
        refreshLayout.setOnRefreshListener((com.scwang.smartrefresh.layout.listener.OnRefreshListener) new RequesterRefreshListener(requester));
        refreshLayout.setOnLoadMoreListener((com.scwang.smartrefresh.layout.listener.OnLoadMoreListener) new RequesterRefreshListener(requester));
    }

    /**
     * Skipped when the fragment is not attached; otherwise it reloads from the first page.
     */
    public final void update() {
        if (isAdded())
            requester.refresh();
    }

    @Override
    protected void onFirstVisible() {
        if (firstVisibleListener != null) {
            firstVisibleListener.onSuccess(null);
        }
        update();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (adapter != null) {
            adapter.setUserVisibleHint(isVisibleToUser);
        }
    }

    private void initRequester() {
        requester = new PageRequester<BaseResponse<PageBean<ActiveBean<ActiveFileBean>>>, ActiveBean<ActiveFileBean>>() {
            @Override
            public void onSuccess(List<ActiveBean<ActiveFileBean>> list, boolean isRefresh) {
                // Passes the page and the requester's flag straight to the adapter, which merges
                // the items.
                adapter.loadData(list, isRefresh);
            }
        };
        requester.setApi(SplashActivity.SERVERs + ApiUrls.DYNAMIC_LIST);

        // Default filter values for every feed request; subclasses and HomeFilterDialog add to
        // this parameter set later.
        requester.addParam("reqType", 0);
        requester.addParam("city", 1);
        requester.addParam("sex", -1);
        requester.addParam("agemin", 0);
        requester.addParam("agemax", 100);
        requester.addParam("vocation", 1);
        requester.addParam("t_file_type", -1);
        // Stops any fling before the refresh or load-more indicator is ended by the base callback.
        requester.setRefreshCallback(new RefreshCallback(refreshLayout) {
            @Override
            public void onRefreshEnd() {
                recyclerView.stopScroll();
                super.onRefreshEnd();
            }
        });
    }

    /**
     * Toggled by the scroll listener so that the first settle at the bottom of the list skips one
     * menu update.
     */
    boolean loading;

    private void initRecycle() {
        recyclerView = findViewById(R.id.home_list_rv);
        // A change duration of 0 removes the cross-fade when an item is rebound.
        recyclerView.getItemAnimator().setChangeDuration(0);
        recyclerView.setLayoutManager(new FastScrollLayoutManager(getActivity()));
        // createAdapter is the hook subclasses override, for example to add a header row.
        recyclerView.setAdapter(adapter = createAdapter());
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // All scroll-state handling runs only on channel 1.
                if (AppManager.getInstance().getChannelId() == 1) {
                    boolean stop = newState == RecyclerView.SCROLL_STATE_IDLE;
                    scrollIdle = stop;
                    if (recyclerView != null && recyclerView.getChildCount() != 0) {
                        // 获取第一个可见view的top
                        recyclerView.getChildAt(0).getTop();
                    }
                    if (ShowBtn) {
                        // On reaching the bottom with loading false, the flag is set and the menu
                        // is not updated. The next state change takes the else branch, updates the
                        // menu and clears the flag.
                        if (!loading && !recyclerView.canScrollVertically(1)) {
                            loading = true;
                        } else {
                            updateMenuVisibility();
                            loading = false;
                        }
                    } else {
                        goTop.setVisibility(View.GONE);
                    }

                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // Only full dataset changes are overridden, so the empty-view toggle reacts to
                // onChanged and not to range inserts or removals.
                noDataLayout.setVisibility(adapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
            }
        });
        adapter.setPositionListener(new ActiveRecyclerAdapter.PositionListener() {
            @Override
            public void onPositionChanged(int position) {
                // Any position of 1 or more counts as past the first item; position 0 hides the
                // menu.
                pastFirstItem = position >= 1;
                updateMenuVisibility();
            }
        });
    }

    /**
     * Default adapter: no header and a binder with playback suppressed.
     */
    protected ActiveRecyclerAdapter createAdapter() {
        ActiveAdapter binder = new ActiveAdapter(getActivity());
        binder.setSuppressPlayback(true);
        return new ActiveRecyclerAdapter(null, binder);
    }

    protected void updateMenuVisibility() {
        // Outside channel 1, or with ShowBtn false, the menu's visibility is never changed here.
        if (AppManager.getInstance().getChannelId() == 1 && ShowBtn) {
            satelliteMenu.setVisibility(pastFirstItem && scrollIdle ? View.VISIBLE : View.GONE);
        }
    }

    public void GoTop() {
        recyclerView.getLayoutManager().smoothScrollToPosition(recyclerView, null, 0);
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Lets the adapter pause whatever its items are running while the fragment is paused.
        adapter.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        adapter.onDestroy();
    }

    /**
     * Logs the positions reported on enter and exit.
     */
    private ExposureTracker.ExposureListener listener = new ExposureTracker.ExposureListener() {
        @Override
        public void onEnter(int pos) {
            LogUtil.log("进入Enter：" + pos);
        }

        @Override
        public void onExit(int pos) {
            LogUtil.log("退出Exit：" + pos);
        }
    };
}
