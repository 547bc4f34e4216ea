package com.velnofen.chengyue.base;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.velnofen.chengyue.R;
import com.velnofen.chengyue.bean.PageBean;
import com.velnofen.chengyue.request.PageRequester;
import com.velnofen.chengyue.request.RefreshCallback;
import com.velnofen.chengyue.request.RequesterRefreshListener;
import com.velnofen.chengyue.view.recycle.AbsRecycleAdapter;

import java.util.List;

/**
 * 分页列表界面基类：下拉刷新、上拉加载，无数据时显示 getEmptyText()
 */
public abstract class BasePageActivity<T> extends BaseActivity {

    protected PageRequester requester;
    protected SmartRefreshLayout mRefreshLayout;
    protected RecyclerView mContentRv;
    private View mNoDataLayout;
    private RecyclerView.Adapter mAdapter;

    public abstract PageRequester<BaseResponse<PageBean<T>>, T> createRequester();

    public abstract RecyclerView.Adapter createAdapter();

    public abstract String getApi();

    protected String getEmptyText() {
        return "";
    }

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_base_page);
    }

    @Override
    protected void onContentAdded() {
        mRefreshLayout = findViewById(R.id.refreshLayout);
        mContentRv = findViewById(R.id.content_rv);
        mNoDataLayout = findViewById(R.id.no_data_layout);
        requester = createRequester();
        requester.setApi(getApi());
    }

    protected void initRecycler() {
        mContentRv.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = createAdapter();
        mContentRv.setAdapter(mAdapter);
        mRefreshLayout.setOnRefreshLoadMoreListener(new RequesterRefreshListener(requester));
        requester.setRefreshCallback(new RefreshCallback(mRefreshLayout));
    }

    protected AbsRecycleAdapter getAbsAdapter() {
        return (AbsRecycleAdapter) mAdapter;
    }

    /**
     * 一页数据到达：isRefresh 为 true 时替换列表，否则追加；列表为空时显示空提示
     */
    protected void handleList(List<T> list, boolean isRefresh) {
        getAbsAdapter().setData(list, isRefresh);
        boolean empty = !getAbsAdapter().hasData();
        mNoDataLayout.setVisibility(empty ? View.VISIBLE : View.GONE);
        ((TextView) findViewById(R.id.empty_tv)).setText(getEmptyText());
    }

    protected void refresh() {
        requester.refresh();
    }
}
