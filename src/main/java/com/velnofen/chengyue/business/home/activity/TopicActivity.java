/*
 * Lists the current user's FocusBean entries in a RecyclerView with pull-to-refresh and load-more.
 * onResume and pull-down both call getFocusList for page 1 with isRefresh true, which replaces the
 * list; load-more requests mCurrentPage + 1 and appends to it. mFocusBeans is the adapter's data,
 * and mCurrentPage moves only when a response carries a data list, so a failed page is requested
 * again next time. Every response path, whether success, missing data or error, ends the refresh
 * or load-more animation it belongs to.
 */
package com.velnofen.chengyue.business.home.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.velnofen.chengyue.R;
import com.velnofen.chengyue.activity.SplashActivity;
import com.velnofen.chengyue.base.BaseActivity;
import com.velnofen.chengyue.base.BaseResponse;
import com.velnofen.chengyue.bean.FocusBean;
import com.velnofen.chengyue.bean.PageBean;
import com.velnofen.chengyue.constants.ApiUrls;
import com.velnofen.chengyue.image.ImageLoader;
import com.velnofen.chengyue.net.JsonCallback;
import com.velnofen.chengyue.util.DensityUtil3;
import com.velnofen.chengyue.util.JsonUtil;
import com.velnofen.chengyue.util.PlaceholderUtil;
import com.velnofen.chengyue.util.ToastUtils;
import com.velnofen.chengyue.view.recycle.AbsRecycleAdapter;
import com.velnofen.chengyue.view.recycle.ViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 话题
 */
public class TopicActivity extends BaseActivity {
    @BindView(R.id.content_rv)
    RecyclerView mContentRv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.empty_tv)
    TextView mEmptyTv;

    /**
     * Raw-typed adapter built in initRecycler over mFocusBeans; getFocusList hands it the same
     * list through setDatas after each change.
     */
    private AbsRecycleAdapter mAdapter;

    /**
     * The adapter's only backing list: it is cleared and refilled on refresh and appended to on
     * load-more.
     */
    private List<FocusBean> mFocusBeans = new ArrayList<>();
    /**
     * Last page loaded with data; any refresh response that carries data resets it to 1.
     */
    private int mCurrentPage = 1;

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_topic);
    }

    @Override
    protected void onContentAdded() {
        setTitle(R.string.topic);

        initRecycler();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first display and on every return to the screen, reloading page 1, so any extra
        // pages loaded earlier are dropped.
        getFocusList(mRefreshLayout, true, 1);
    }

    /**
     * 获取关注列表
     */
    private void getFocusList(final RefreshLayout refreshLayout, final boolean isRefresh, final int page) {
        // Both values go into one JSON object, and page is sent as a string, for example page 3
        // becomes "3".
        Map map = new HashMap();
        map.put("userId", getCurrentUserId());
        map.put("page", String.valueOf(page));

        // userId and page travel inside one "param" field built by JsonUtil.toJson.
        OkHttpUtils.post()
                .url(SplashActivity.SERVERs + ApiUrls.FOCUS_LIST)
                .addParams("param", JsonUtil.toJson(map))
                .build()
                .execute(new JsonCallback<BaseResponse<PageBean<FocusBean>>>() {
                    @Override
                    public void onResponse(BaseResponse<PageBean<FocusBean>> response, int id) {
                        handleResponse(response, id);
                    }

                    public void handleResponse(BaseResponse<PageBean<FocusBean>> response, int id) {
                        // Only m_istatus 1 counts as success; a null response or any other status
                        // shows a toast and takes the error branch.
                        if (response != null && response.m_istatus == 1) {
                            // A success without a page object or data list only stops the
                            // animation, and the list, page counter and empty view keep their
                            // earlier state.
                            if (response.m_object != null && response.m_object.data != null) {
                                List<FocusBean> datas = response.m_object.data;
                                int size = datas.size();
                                if (isRefresh) {
                                    // A refresh always asks for page 1, so the counter is reset
                                    // once that page has arrived.
                                    mCurrentPage = 1;
                                    mFocusBeans.clear();
                                    mFocusBeans.addAll(datas);
                                    mAdapter.setDatas(mFocusBeans);

                                    // The empty view appears only when a refresh returns zero
                                    // items; load-more never changes it.
                                    if (mFocusBeans.size() > 0) {
                                        mEmptyTv.setVisibility(View.GONE);
                                    } else {
                                        mEmptyTv.setVisibility(View.VISIBLE);
                                    }

                                    refreshLayout.finishRefresh();
                                    // Ten items counts as a full page. For example, 10 items on a
                                    // refresh calls setEnableLoadMore(true), while 7 items calls finishLoadMoreWithNoMoreData() below
                                    // instead.
                                    if (size >= 10) {
                                        refreshLayout.setEnableLoadMore(true);
                                    }
                                } else {
                                    // For example, with mCurrentPage 2, load-more asks for page 3
                                    // and this sets it to 3. A failure or a response without data
                                    // leaves it at 2, so page 3 is requested again.
                                    mCurrentPage++;
                                    mFocusBeans.addAll(datas);
                                    mAdapter.setDatas(mFocusBeans);
                                    // A full page of ten keeps load-more available; a shorter page
                                    // skips this and reaches finishLoadMoreWithNoMoreData below.
                                    if (size >= 10) {
                                        refreshLayout.finishLoadMore();
                                    }
                                }
                                if (size < 10) {
                                    refreshLayout.finishLoadMoreWithNoMoreData();
                                }
                            } else if (isRefresh) {
                                refreshLayout.finishRefresh();
                            } else {
                                refreshLayout.finishLoadMore();
                            }
                        } else {
                            // As on success, a refresh ends with finishRefresh() and a load-more with finishLoadMore().
                            ToastUtils.showToastResource(getApplicationContext(), R.string.system_error);
                            if (isRefresh) {
                                refreshLayout.finishRefresh();
                            } else {
                                refreshLayout.finishLoadMore();
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Network or parse failures end the same way as a bad status: a toast,
                        // then the matching animation is stopped.
                        super.onError(call, e, id);
                        ToastUtils.showToastResource(getApplicationContext(), R.string.system_error);
                        if (isRefresh) {
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                    }
                });
    }

    private void initRecycler() {
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-down uses the same page-1 refresh path as onResume.
                getFocusList(refreshLayout, true, 1);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Asks for the page after the last one loaded, and passes along the layout whose
                // animation the response handler stops.
                getFocusList(refreshLayout, false, mCurrentPage + 1);
            }
        });

        // 60dp in pixels, used as both width and height for each avatar load.
        final int smallOverWidth = DensityUtil3.dp2px(mContext, 60.0F);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mContentRv.setLayoutManager(layoutManager);
        // The Type links the item_topic layout to FocusBean items; convert fills one row and
        // setViewHolder attaches listeners to each holder.
        mAdapter = new AbsRecycleAdapter(mFocusBeans, new AbsRecycleAdapter.Type(R.layout.item_topic, FocusBean.class)) {
            @Override
            public void convert(ViewHolder holder, Object item) {
                FocusBean focusBean = (FocusBean) item;
                TextView topicTv = (TextView) holder.getView(R.id.topic_tv);
                topicTv.setText(focusBean.t_nickName);
                ImageView topicIv = (ImageView) holder.getView(R.id.topic_iv);
                // Rows without an avatar URL get the default head image, which also replaces any
                // image a recycled row still shows.
                if (!TextUtils.isEmpty(focusBean.t_handImg)) {
                    ImageLoader.loadImage(TopicActivity.this.mContext, focusBean.t_handImg, topicIv, smallOverWidth, smallOverWidth);
                } else {
                    topicIv.setImageResource(PlaceholderUtil.getDefaultHeadRes());
                }
                TextView descriptionTv = (TextView) holder.getView(R.id.topic_description_tv);
                descriptionTv.setText("description");
                TextView dynamicCountTv = (TextView) holder.getView(R.id.dynamic_count_tv);
                dynamicCountTv.setText("000");
                TextView usesrsCountTv = (TextView) holder.getView(R.id.user_count_tv);
                usesrsCountTv.setText("000");
            }

            @Override
            public void setViewHolder(final ViewHolder holder) {
                holder.getView(R.id.attention_tv).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        holder.getRealPosition();
                    }
                });
            }
        };
        mContentRv.setAdapter(mAdapter);
    }
}
