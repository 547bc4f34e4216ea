/*
 * Shows one actor's videos in a two-column grid inside ActorActivity, loaded page by page through
 * a PageRequester with pull-to-refresh off and load-more on. The first load waits until the
 * fragment is first visible and reads actor_id from the arguments. After that, every onResume and
 * every update call refresh the list again. A hint text shows or hides with the adapter's item
 * count. An offset listener on the host's app bar switches the grid's nested scrolling as the bar
 * moves.
 */
package com.velnofen.chengyue.fragment;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velnofen.chengyue.R;
import com.velnofen.chengyue.activity.SplashActivity;
import com.velnofen.chengyue.adapter.InfoVideoRecyclerAdapter;
import com.velnofen.chengyue.base.BaseResponse;
import com.velnofen.chengyue.base.LazyFragment;
import com.velnofen.chengyue.bean.PageBean;
import com.velnofen.chengyue.bean.VideoBean;
import com.velnofen.chengyue.business.home.activity.ActorActivity;
import com.velnofen.chengyue.constants.ApiUrls;
import com.velnofen.chengyue.request.PageRequester;
import com.velnofen.chengyue.request.RefreshCallback;
import com.velnofen.chengyue.request.RequesterRefreshListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

public class ActorVideoFragment extends LazyFragment {
    /**
     * Host activity; the cast in onCreateView fails if the fragment is attached to any other
     * activity.
     */
    private ActorActivity mContext;
    private PageRequester<BaseResponse<PageBean<VideoBean>>, VideoBean> requester;
    private TextView mNoVideoTv;
    private RecyclerView mVideoRv;
    private InfoVideoRecyclerAdapter mAdapter;

    /**
     * Set on first visibility so that onResume does not refresh before the actor id parameter has
     * been added.
     */
    private boolean mHaveFirstVisible = false;
    /**
     * Stays 0 until it is read from the arguments; onResume skips refreshing while it is not
     * positive.
     */
    private int mActorId;
    /**
     * Holds the last value given to setNestedScrollingEnabled, so the grid is only updated when
     * the value actually changes.
     */
    private boolean nestedScrollEnable = true;
    private AppBarLayout mAppBarLayout;
    /**
     * Kept so that onDestroyView can remove this exact listener instance from the app bar.
     */
    private AppBarLayout.OnOffsetChangedListener mOffsetListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = (ActorActivity)getActivity();
        View convertView = LayoutInflater.from(mContext).inflate(R.layout.fragment_actor_video_layout, container, false);

        initView(convertView);

        return convertView;
    }

    private void initView(View convertView) {
        mNoVideoTv = (TextView)convertView.findViewById(R.id.no_video_tv);

        mVideoRv = (RecyclerView)convertView.findViewById(R.id.video_rv);
        mVideoRv.setNestedScrollingEnabled(nestedScrollEnable);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);

        mVideoRv.setLayoutManager(gridLayoutManager);

        mAdapter = new InfoVideoRecyclerAdapter(mContext);
        mVideoRv.setAdapter(mAdapter);

        mIsViewPrepared = true;

        final SmartRefreshLayout refreshLayout = (SmartRefreshLayout)convertView.findViewById(R.id.refreshLayout);
        requester = new PageRequester<BaseResponse<PageBean<VideoBean>>, VideoBean>() {
            @Override
            public void onSuccess(List<VideoBean> list, boolean append) {
                // A reply that arrives after the activity is gone or finishing is dropped instead
                // of being pushed into the adapter.
                if(getActivity() == null || getActivity().isFinishing())
                    return;

                // The append flag is passed on from the requester unchanged, together with the
                // current actor id.
                mAdapter.loadData(list, append, mActorId);
            }
        };
        requester.setApi(SplashActivity.SERVERs + ApiUrls.ACTOR_VIDEO_LIST);
        requester.setRefreshCallback(new RefreshCallback(refreshLayout));
        // Only load-more stays active; full reloads come from onFirstVisibleToUser, onResume and
        // update.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setNestedScrollingEnabled(true);
        refreshLayout.setOnLoadMoreListener((com.scwang.smartrefresh.layout.listener.OnLoadMoreListener) new RequesterRefreshListener(requester));

        // Show the empty hint when there are no videos
        mAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver(){
            @Override
            public void onChanged() {
                // Only the whole-data change callback is overridden, so the hint is re-evaluated
                // when the adapter reports a full change; a count of 0 shows it.
                mNoVideoTv.setVisibility(mAdapter.getItemCount() > 0?View.GONE:View.VISIBLE);
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Looks up the host's toolbar, title bar and app bar by id; a host layout without
        // appbar_layout makes the listener registration below fail.
        final View toolbarLayout = getActivity().findViewById(R.id.toolbar_layout);
        final View titleToolbar = getActivity().findViewById(R.id.title_tb);
        AppBarLayout appBarLayout = (AppBarLayout)getActivity().findViewById(R.id.appbar_layout);
        mAppBarLayout = appBarLayout;
        appBarLayout.addOnOffsetChangedListener(mOffsetListener = new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                boolean nested;
                // Nested scrolling turns off only at one exact offset. For example, a 600 toolbar
                // layout and a 150 title bar give 450, and only an offset of -450 disables it.
                if(toolbarLayout.getHeight() - titleToolbar.getHeight() != -verticalOffset)
                    nested = true;
                else nested = false;

                // Comparing with the stored flag avoids calling setNestedScrollingEnabled on every
                // offset event.
                if(nestedScrollEnable != nested) {
                    nestedScrollEnable = nested;
                    mVideoRv.setNestedScrollingEnabled(nestedScrollEnable);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Removes the listener so the app bar stops calling into this fragment's destroyed grid.
        if(mAppBarLayout != null)
            mAppBarLayout.removeOnOffsetChangedListener(mOffsetListener);
        super.onDestroyView();
    }

    @Override
    public void initImmersionBar() {

    }

    @Override
    protected void onFirstVisibleToUser() {
        mHaveFirstVisible = true;

        Bundle bundle = getArguments();
        // Without arguments no request is made and mActorId stays 0, so onResume never refreshes
        // either.
        if(bundle != null) {
            mActorId = bundle.getInt("actor_id");
            requester.addParam("coverUserId", String.valueOf(mActorId));
            requester.refresh();
        }

        mIsDataLoadCompleted = true;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Both conditions must hold: before the first-visible load, or with no actor id, resuming
        // does not refresh.
        if(mHaveFirstVisible && mActorId > 0)
            requester.refresh();
    }

    /**
     * Lets the host reload the list; it should run after the first-visible load so the requester
     * already carries coverUserId.
     */
    public void update() {
        requester.refresh();
    }
}
