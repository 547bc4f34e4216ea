/*
 * Shows a two-column grid of videos for one query type and pages through them from the server with
 * pull-to-refresh and load-more. initView wires the refresh layout, the grid and the adapter.
 * onFirstVisible reads the "type" argument and fetches page 1. Both the refresh and the load-more
 * listeners go through getVideoList, whose callback either replaces or extends mVideoBeans, hands
 * the whole list to the adapter and ends the pending refresh state. mCurrentPage and mVideoBeans
 * are shared between the listeners and that callback.
 */
package com.velnofen.chengyue.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.velnofen.chengyue.R;
import com.velnofen.chengyue.activity.SplashActivity;
import com.velnofen.chengyue.adapter.HomeVideoRecyclerAdapter;
import com.velnofen.chengyue.base.BaseFragment;
import com.velnofen.chengyue.base.BaseResponse;
import com.velnofen.chengyue.bean.PageBean;
import com.velnofen.chengyue.bean.VideoBean;
import com.velnofen.chengyue.constants.ApiUrls;
import com.velnofen.chengyue.net.JsonCallback;
import com.velnofen.chengyue.util.DensityUtil3;
import com.velnofen.chengyue.util.JsonUtil;
import com.velnofen.chengyue.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.velnofen.chengyue.util.SpaceItemDecoration;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class VideoItemFragment extends BaseFragment{
    private SmartRefreshLayout mRefreshLayout;
    private HomeVideoRecyclerAdapter mAdapter;

    /**
     * Backing list owned by the fragment. A refresh clears and refills it, load more appends to
     * it, and the adapter is given this same list after each change.
     */
    private List<VideoBean> mVideoBeans = new ArrayList<>();
    /**
     * Holds the last page merged into mVideoBeans. It changes only in onResponse, never when a
     * request is sent.
     */
    private int mCurrentPage = 1;
    /**
     * Stays -1 until onFirstVisible reads the "type" argument, and is sent as queryType with every
     * request.
     */
    private int mQueryType = -1;

    @Override
    protected void initView(View root, Bundle savedInstanceState) {
        RecyclerView videoRecyclerView = root.findViewById(R.id.video_rv);
        videoRecyclerView.setNestedScrollingEnabled(false);
        mRefreshLayout = root.findViewById(R.id.refreshLayout);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh always asks for page 1. mCurrentPage is reset to 1 only when that reply
                // succeeds.
                getVideoList(refreshLayout, true, 1);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // the page counter only advances once the next page has loaded
                getVideoList(refreshLayout, false, mCurrentPage + 1);
            }
        });

        // Two columns per row, with 18dp spacing converted to pixels for the device density.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        SpaceItemDecoration decoration = new SpaceItemDecoration(DensityUtil3.dp2px(mContext, 18), mContext);
        videoRecyclerView.addItemDecoration(decoration);
        videoRecyclerView.setLayoutManager(gridLayoutManager);
        mAdapter = new HomeVideoRecyclerAdapter(mContext);
        videoRecyclerView.setAdapter(mAdapter);


    }
    @Override
    protected void onFirstVisible() {
        // Must be read before the first fetch, because getVideoList puts it into the request
        // parameters.
        mQueryType = getArguments().getInt("type");
        // Passing mRefreshLayout lets both the success and the failure paths close its refresh
        // state.
        getVideoList(mRefreshLayout, true, 1);
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_video_item_layout;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * page is the page to fetch. isRefresh decides whether the reply replaces the list or appends
     * to it. Every failure path ends the pending state that matches isRefresh, finishRefresh() for refresh and
     * finishLoadMore() for load more.
     */
    private void getVideoList(RefreshLayout refreshLayout, boolean isRefresh, int page) {
        // The three values are serialized together by JsonUtil into one "param" form field rather
        // than posted as separate fields. page and queryType go as strings.
        Map params = new HashMap<>();
        params.put("userId", mContext.getCurrentUserId());
        params.put("page", String.valueOf(page));
        params.put("queryType", String.valueOf(mQueryType));
        String url = SplashActivity.SERVERs + ApiUrls.GET_VIDEO_LIST;
        OkHttpUtils
                .post()
                .url(url)
                .addParams("param", JsonUtil.toJson(params))
                .build()
                .execute(new JsonCallback<BaseResponse<PageBean<VideoBean>>>() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        // Neither the list nor mCurrentPage is changed here, so a later load more
                        // asks for the same page again.
                        ToastUtils.showToastResource(getContext(), R.string.system_error);
                        if (isRefresh) {
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                    }

                    @Override
                    public void onResponse(BaseResponse<PageBean<VideoBean>> response, int id) {
                        // A null reply or any status other than 1 is treated as a failure.
                        if (response == null || response.m_istatus != 1) {
                            ToastUtils.showToastResource(getContext(), R.string.system_error);
                            if (isRefresh) {
                                refreshLayout.finishRefresh();
                            } else {
                                refreshLayout.finishLoadMore();
                            }
                            return;
                        }
                        PageBean<VideoBean> pageBean = response.m_object;
                        // An empty page body ends the pending state without a toast and without
                        // touching the list.
                        if (pageBean == null || pageBean.data == null) {
                            if (isRefresh) {
                                refreshLayout.finishRefresh();
                            } else {
                                refreshLayout.finishLoadMore();
                            }
                            return;
                        }

                        // Taken from this page alone, not from the merged list, so the end-of-data
                        // checks below look only at what the server just returned.
                        int size = pageBean.data.size();
                        if (isRefresh) {
                            mCurrentPage = 1;
                            mVideoBeans.clear();
                            mVideoBeans.addAll(pageBean.data);
                            // The adapter receives the whole merged list, not just the new page.
                            mAdapter.loadData(mVideoBeans);
                            // Refresh is switched on only when the list is non-empty. Nothing in
                            // this file switches it off.
                            if (mVideoBeans.size() > 0) mRefreshLayout.setEnableRefresh(true);
                            refreshLayout.finishRefresh();
                            // A page with fewer than 10 items is treated as the last one. For
                            // example, 7 items on page 1 calls finishLoadMoreWithNoMoreData() and returns, so setEnableLoadMore(true) is
                            // skipped.
                            if (size < 10) {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                                return;
                            }
                            // Load more is switched on only after page 1 came back full, with 10
                            // or more items.
                            refreshLayout.setEnableLoadMore(true);
                        } else {
                            // Runs only after a successful load more. For example, when page 2
                            // arrives the counter goes from 1 to 2, so the next load more asks for
                            // page 3.
                            mCurrentPage++;
                            mVideoBeans.addAll(pageBean.data);
                            mAdapter.loadData(mVideoBeans);
                            // A short last page is still appended before load more is marked as
                            // out of data. For example, 4 items are added and then
                            // finishLoadMoreWithNoMoreData() is called.
                            if (size < 10) {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                                return;
                            }
                            refreshLayout.finishLoadMore();
                        }
                    }
                });
    }
}
