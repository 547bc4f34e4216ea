/*
 * Builds a list screen whose paging requester fetches the DYNAMIC_LIST endpoint with a fixed set
 * of filter parameters. Views are bound by ButterKnife in onCreateView and released in
 * onDestroyView. initView prepares the list first, then the requester, and only afterwards hands
 * that requester to the refresh layout's listeners. Pull-to-refresh is disabled, so paging is
 * driven by load-more.
 */
package com.velnofen.chengyue.ui.home;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.velnofen.chengyue.R;
import com.velnofen.chengyue.activity.SplashActivity;
import com.velnofen.chengyue.base.BaseFragment;
import com.velnofen.chengyue.base.BaseResponse;
import com.velnofen.chengyue.bean.ActiveBean;
import com.velnofen.chengyue.bean.ActiveFileBean;
import com.velnofen.chengyue.bean.PageBean;
import com.velnofen.chengyue.business.home.FastScrollLayoutManager;
import com.velnofen.chengyue.constants.ApiUrls;
import com.velnofen.chengyue.request.PageRequester;
import com.velnofen.chengyue.request.RefreshCallback;
import com.velnofen.chengyue.request.RequesterRefreshListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

public class HomeCityConditionFragment extends BaseFragment {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.home_list_rv)
    RecyclerView recyclerView;
    /**
     * Created in initRequester; initView must run that method before the listeners are built, or
     * they would wrap a null requester.
     */
    protected PageRequester<BaseResponse<PageBean<ActiveBean<ActiveFileBean>>>, ActiveBean<ActiveFileBean>> requester;
    Unbinder unbinder;

    @Override
    protected int initLayout() {
        return R.layout.fragment_home_city_condition;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The returned Unbinder is kept so onDestroyView can null the bound views.
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        initRecycle();
        initRequester();
        refreshLayout.setEnableNestedScroll(false);
        refreshLayout.setEnableRefresh(false);
        // Two listeners of the same type are registered, so both callbacks drive the same
        // requester.
        refreshLayout.setOnRefreshListener(new RequesterRefreshListener(requester));
        refreshLayout.setOnLoadMoreListener(new RequesterRefreshListener(requester));
    }

    private void initRequester() {
        requester = new PageRequester<BaseResponse<PageBean<ActiveBean<ActiveFileBean>>>, ActiveBean<ActiveFileBean>>() {
            @Override
            public void onSuccess(List<ActiveBean<ActiveFileBean>> data, boolean isMore) {

            }
        };
        requester.setApi(SplashActivity.SERVERs + ApiUrls.DYNAMIC_LIST);
        // Every page request sends these same values; nothing in this class changes them
        // afterwards.
        requester.addParam("reqType", 0);
        requester.addParam("city", 1);
        requester.addParam("sex", -1);
        requester.addParam("agemin", 0);
        requester.addParam("agemax", 100);
        requester.addParam("vocation", 1);
        requester.addParam("t_file_type", -1);


        // The callback is given refreshLayout, so the layout has to be bound before initRequester
        // runs.
        requester.setRefreshCallback(new RefreshCallback(refreshLayout) {
            @Override
            public void onRefreshEnd() {
                // The list's scroll is stopped before the base callback ends the refresh state.
                recyclerView.stopScroll();
                super.onRefreshEnd();
            }
        });
    }


    private void initRecycle() {
        // A zero change duration makes item change updates redraw without the cross-fade
        // animation.
        recyclerView.getItemAnimator().setChangeDuration(0);
        recyclerView.setLayoutManager(new FastScrollLayoutManager(getActivity()));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind, refreshLayout and recyclerView are null, so nothing may touch them once
        // the view is destroyed.
        unbinder.unbind();
    }
}
