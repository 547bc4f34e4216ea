package com.velnofen.chengyue.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lzt.flowviews.global.OnFlowClickListener;
import com.lzt.flowviews.view.FlowView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.velnofen.chengyue.R;
import com.velnofen.chengyue.adapter.SearchHotRecyclerAdapter;
import com.velnofen.chengyue.adapter.SearchRecyclerAdapter;
import com.velnofen.chengyue.base.BaseActivity;
import com.velnofen.chengyue.base.BaseResponse;
import com.velnofen.chengyue.bean.PageBean;
import com.velnofen.chengyue.bean.SearchBean;
import com.velnofen.chengyue.bean.SearchListBean;
import com.velnofen.chengyue.constants.ApiUrls;
import com.velnofen.chengyue.net.JsonCallback;
import com.velnofen.chengyue.request.PageRequester;
import com.velnofen.chengyue.request.RefreshCallback;
import com.velnofen.chengyue.request.RequesterRefreshListener;
import com.velnofen.chengyue.util.DensityUtil3;
import com.velnofen.chengyue.util.JsonUtil;
import com.velnofen.chengyue.util.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索用户（昵称或 ID）：未搜索时显示搜索历史（可清空）和热门搜索，点一项即搜索它；结果分页显示
 */
public class SearchActivity extends BaseActivity {

    RecyclerView mContentRv;
    SmartRefreshLayout mRefreshLayout;
    EditText mSearchEt;
    TextView mSearchTv;
    ImageView mClose;
    FlowView labelFv;
    LinearLayout mHisLayout;
    RecyclerView mRecyclerHot;
    RelativeLayout mHistorylayout;

    private SearchRecyclerAdapter mAdapter;
    private SearchHotRecyclerAdapter mHotAdapter;
    private final List<SearchBean> mResults = new ArrayList<>();
    private PageRequester<BaseResponse<PageBean<SearchBean>>, SearchBean> mRequester;

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_search);
    }

    @Override
    protected void onContentAdded() {
        needHeader(false);
        mContentRv.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        mAdapter = new SearchRecyclerAdapter(this);
        mContentRv.setAdapter(mAdapter);
        mRecyclerHot.setLayoutManager(new LinearLayoutManager(this));
        mHotAdapter = new SearchHotRecyclerAdapter(this);
        mHotAdapter.setOnImageItemClickListener(new SearchHotRecyclerAdapter.OnImageItemClickListener() {
            @Override
            public void onItemClick(String text) {
                search(text);
            }
        });
        mRecyclerHot.setAdapter(mHotAdapter);
        labelFv.setOnFlowClickListener(new OnFlowClickListener() {
            @Override
            public void onClickedView(View view, Object data, int position, int type) {
                search(String.valueOf(data));
            }
        });

        mRequester = new PageRequester<BaseResponse<PageBean<SearchBean>>, SearchBean>() {
            @Override
            public void onSuccess(List<SearchBean> list, boolean isRefresh) {
                if (isRefresh) {
                    mResults.clear();
                }
                mResults.addAll(list);
                mAdapter.loadData(mResults);
            }
        };
        mRequester.setApi(SplashActivity.SERVERs + ApiUrls.SEARCH_USER);
        mRequester.setRefreshCallback(new RefreshCallback(mRefreshLayout));
        mRefreshLayout.setOnRefreshLoadMoreListener(new RequesterRefreshListener(mRequester));
        showResults(false);
        getSearchWords();
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_tv:
                search(mSearchEt.getText().toString().trim());
                break;
            case R.id.search_close_iv:
                mSearchEt.setText("");
                showResults(false);
                getSearchWords();
                break;
            case R.id.back_fl:
                finish();
                break;
            case R.id.detele_his_iv:
                deleteHistory();
                break;
        }
    }

    private void search(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            ToastUtils.showToastResource(this, R.string.search_hint);
            return;
        }
        mSearchEt.setText(keyword);
        mSearchEt.setSelection(keyword.length());
        showResults(true);
        mRequester.addParam("keyword", keyword);
        mRequester.refresh();
    }

    private void showResults(boolean show) {
        mRefreshLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        mHisLayout.setVisibility(show ? View.GONE : View.VISIBLE);
        mClose.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * 搜索历史和热门搜索
     */
    private void getSearchWords() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", getCurrentUserId());
        OkHttpUtils.post().url(SplashActivity.SERVERs + ApiUrls.SEARCH_WORDS)
                .addParams("param", JsonUtil.toJson(params)).build()
                .execute(new JsonCallback<BaseResponse<SearchListBean>>() {
                    @Override
                    public void onResponse(BaseResponse<SearchListBean> response, int id) {
                        if (isFinishing() || response == null || response.m_istatus != 1 || response.m_object == null) {
                            return;
                        }
                        List<String> history = response.m_object.hisList == null
                                ? new ArrayList<String>() : response.m_object.hisList;
                        mHistorylayout.setVisibility(history.isEmpty() ? View.GONE : View.VISIBLE);
                        labelFv.setVisibility(history.isEmpty() ? View.GONE : View.VISIBLE);
                        int space = DensityUtil3.dp2px(mContext, 5);
                        labelFv.setAttrSpace(space, space)
                                .addViewCommon(history.toArray(new String[0]), R.layout.item_text_view, 0);
                        mHotAdapter.loadData(response.m_object.hotList);
                    }
                });
    }

    private void deleteHistory() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", getCurrentUserId());
        OkHttpUtils.post().url(SplashActivity.SERVERs + ApiUrls.DEL_SEARCH_HISTORY)
                .addParams("param", JsonUtil.toJson(params)).build()
                .execute(new JsonCallback<BaseResponse>() {
                    @Override
                    public void onResponse(BaseResponse response, int id) {
                        if (response != null && response.m_istatus == 1) {
                            getSearchWords();
                        } else {
                            ToastUtils.showToastResource(mContext, R.string.system_error);
                        }
                    }
                });
    }
}
