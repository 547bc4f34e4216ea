package com.velnofen.chengyue.request;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * 列表请求结束时收起刷新或加载更多；没有更多数据时关闭加载更多，还有数据时重新打开
 */
public class RefreshCallback {
    private final RefreshLayout refreshLayout;
    private boolean refresh;
    private boolean hasMore;

    public RefreshCallback(RefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
    }

    /**
     * 请求结束（可重写，需调用 super）
     */
    public void onRefreshEnd() {
        if (refresh) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }
        if (hasMore) {
            refreshLayout.setNoMoreData(false);
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    void onRequestEnd(boolean refresh, boolean hasMore) {
        this.refresh = refresh;
        this.hasMore = hasMore;
        onRefreshEnd();
    }
}
