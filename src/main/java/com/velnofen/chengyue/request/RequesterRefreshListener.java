package com.velnofen.chengyue.request;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * 下拉刷新取第 1 页，上拉加载取下一页
 */
public class RequesterRefreshListener implements OnRefreshLoadMoreListener {
    private final PageRequester<?, ?> requester;

    public RequesterRefreshListener(PageRequester<?, ?> requester) {
        this.requester = requester;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        requester.refresh();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        requester.loadMore();
    }
}
