/*
 * Shows the user's fans as a pull-to-refresh, load-more list. A PageRequester fetches pages from
 * the fans endpoint, and its onSuccess merges them into fanBeans, which backs the adapter. The
 * SmartRefreshLayout drives the requester through RequesterRefreshListener and is also handed to
 * the requester in a RefreshCallback. Tapping a row opens that fan's profile.
 */
package com.velnofen.chengyue.business.mine.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.velnofen.chengyue.R;
import com.velnofen.chengyue.activity.SplashActivity;
import com.velnofen.chengyue.base.BaseActivity;
import com.velnofen.chengyue.base.BaseResponse;
import com.velnofen.chengyue.bean.PageBean;
import com.velnofen.chengyue.business.home.activity.ActorActivity;
import com.velnofen.chengyue.business.mine.bean.FanBean;
import com.velnofen.chengyue.constants.ApiUrls;
import com.velnofen.chengyue.image.ImageLoader;
import com.velnofen.chengyue.request.PageRequester;
import com.velnofen.chengyue.request.RefreshCallback;
import com.velnofen.chengyue.request.RequesterRefreshListener;
import com.velnofen.chengyue.util.DensityUtil3;
import com.velnofen.chengyue.util.PlaceholderUtil;
import com.velnofen.chengyue.util.TimeUtils;
import com.velnofen.chengyue.view.recycle.AbsRecycleAdapter;
import com.velnofen.chengyue.view.recycle.ViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 粉丝
 */

public class MyFansActivity extends BaseActivity {


    @BindView(R.id.content_rv)
    RecyclerView mContentRv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.no_data_layout)
    LinearLayout emptyTv;
    private PageRequester<BaseResponse<PageBean<FanBean>>, FanBean> requester;
    /**
     * A single list that accumulates pages. It is given to the adapter's constructor and passed
     * again to setDatas after each page.
     */
    private List<FanBean> fanBeans = new ArrayList<>();
    private AbsRecycleAdapter mAdapter;

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_my_fans);
    }

    @Override
    protected void onContentAdded() {
        setTitle("粉丝");
        // Order matters here. initRecycler passes requester into RequesterRefreshListener, and
        // onSuccess writes through mAdapter, so the requester must exist before the recycler, and
        // both before the first refresh.
        initRequester();
        initRecycler();
        //首次自动刷新
        requester.refresh();
    }

    private void initRequester() {
        requester = new PageRequester<BaseResponse<PageBean<FanBean>>, FanBean>() {
            @Override
            public void onSuccess(List<FanBean> resultList, boolean resetList) {
                // Results for a closing activity are ignored so that no bound view is touched.
                if (isFinishing()) return;
                // A reset page replaces the list and any other page is appended. With 20 rows, a
                // load-more of 20 gives 40, while a refresh of 20 gives 20.
                if (resetList) {
                    fanBeans.clear();
                }
                fanBeans.addAll(resultList);
                mAdapter.setDatas(fanBeans);
                // The empty layout shows only when the merged list is empty, e.g. a refresh that
                // returns no rows. An empty load-more after earlier rows keeps it hidden.
                if (fanBeans.size() > 0) {
                    emptyTv.setVisibility(View.GONE);
                } else {
                    emptyTv.setVisibility(View.VISIBLE);
                }
            }
        };
        requester.setRefreshCallback(new RefreshCallback(mRefreshLayout));

        requester.setApi(SplashActivity.SERVERs + ApiUrls.FANS_LIST);
    }

    private void initRecycler() {
        RequesterRefreshListener refreshListener = new RequesterRefreshListener(requester);
        // The listener goes in once for each interface it implements.
        mRefreshLayout.setOnRefreshListener(refreshListener);
        mRefreshLayout.setOnLoadMoreListener(refreshListener);

        final int smallOverWidth = DensityUtil3.dp2px(mContext, 50.0F);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mContentRv.setLayoutManager(layoutManager);
        // Change animations take zero time, so a rebind redraws the row at once instead of
        // cross-fading.
        mContentRv.getItemAnimator().setChangeDuration(0);
        mAdapter = new AbsRecycleAdapter(fanBeans, new AbsRecycleAdapter.Type(R.layout.item_my_fans, FanBean.class)) {


            @Override
            public void convert(ViewHolder holder, Object item) {
                FanBean bean = (FanBean) item;
                ((TextView) holder.getView(R.id.nick_tv)).setText(bean.t_nickName);

                ImageView headView = (ImageView) holder.getView(R.id.head_iv);
                // An empty or null avatar URL falls back to the default head, so recycled rows
                // never show the previous user's picture.
                if(!TextUtils.isEmpty(bean.t_handImg)){
                    ImageLoader.loadImage(mContext, bean.t_handImg, headView ,smallOverWidth, smallOverWidth);
                }else{
                    headView.setImageResource(PlaceholderUtil.getDefaultHeadRes());
                }

                // The time line appears only for a positive t_create_time; 0 or less hides it.
                // Both branches set visibility, so a reused row does not keep its previous state.
                if(bean.t_create_time>0){
                    ((TextView) holder.getView(R.id.sign_tv)).setText(TimeUtils.formatTimestamp(bean.t_create_time));
                    ((TextView) holder.getView(R.id.sign_tv)).setVisibility(View.VISIBLE);
                }else{
                    ((TextView) holder.getView(R.id.sign_tv)).setVisibility(View.GONE);
                }
                ((TextView) holder.getView(R.id.age_tv)).setText(PlaceholderUtil.formatAge( bean.t_age));

            }
        };
        mAdapter.setOnItemClickListener(new AbsRecycleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                FanBean fanBean = (FanBean)mAdapter.getData().get(position);
                ActorActivity.start(MyFansActivity.this,fanBean.t_id);
            }
        });
        mContentRv.setAdapter(mAdapter);
    }
}
