/*
 * Shows the followed users in a two-column grid driven by a paged requester. Pull-to-refresh and
 * load-more each get their own RequesterRefreshListener wrapping the same requester. Each success
 * refills the shared focusBeanList and hands it to the adapter with the hasNext flag. An adapter
 * observer shows the empty text when there are no items. The requester refreshes on first
 * visibility, on every onResume, and when the fragment stops being visible.
 */
package com.velnofen.chengyue.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.velnofen.chengyue.R;
import com.velnofen.chengyue.activity.SplashActivity;
import com.velnofen.chengyue.adapter.ActiveRecyclerAdapter5;
import com.velnofen.chengyue.adapter.FocusListBinder;
import com.velnofen.chengyue.base.BaseFragment;
import com.velnofen.chengyue.base.BaseResponse;
import com.velnofen.chengyue.bean.FocusBean;
import com.velnofen.chengyue.bean.PageBean;
import com.velnofen.chengyue.constants.ApiUrls;
import com.velnofen.chengyue.request.PageRequester;
import com.velnofen.chengyue.request.RefreshCallback;
import com.velnofen.chengyue.request.RequesterRefreshListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class FocusFragment extends BaseFragment {
    SmartRefreshLayout mRefreshLayout;
    /**
     * This list is reused across loads and holds only the contents of the latest success.
     */
    List<FocusBean> focusBeanList = new ArrayList<>();
    private PageRequester<BaseResponse<PageBean<FocusBean>>, FocusBean> requester;
    ActiveRecyclerAdapter5 mAdapter;

    public FocusFragment() {
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_focus_layout;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        RecyclerView mRecyclerView = rootView.findViewById(R.id.content_rv);
        mRefreshLayout = rootView.findViewById(R.id.refreshLayout);

        requester = new PageRequester<BaseResponse<PageBean<FocusBean>>, FocusBean>() {
            @Override
            public void onSuccess(List<FocusBean> contents, boolean hasNext) {
                // Results that arrive after the activity is gone or finishing are dropped, so no
                // views are touched.
                if (FocusFragment.this.getActivity() != null && !FocusFragment.this.getActivity().isFinishing()) {
                    if (focusBeanList.size() > 0) {
                        // Clearing before addAll means load-more results replace the list rather
                        // than being added to it here.
                        focusBeanList.clear();
                    }
                    focusBeanList.addAll(contents);
                    mAdapter.loadData(focusBeanList, hasNext);
                }
            }
        };
        requester.setApi(SplashActivity.SERVERs + ApiUrls.FOCUS_LIST);
        requester.setRefreshCallback(new RefreshCallback(mRefreshLayout));
        // Refresh and load-more use separate listener instances, but both drive the one requester.
        mRefreshLayout.setOnRefreshListener((com.scwang.smartrefresh.layout.listener.OnRefreshListener)new RequesterRefreshListener(requester));
        mRefreshLayout.setOnLoadMoreListener((com.scwang.smartrefresh.layout.listener.OnLoadMoreListener)new RequesterRefreshListener(requester));
        final GridLayoutManager manager = new GridLayoutManager(mContext, 2);

        // A change duration of zero makes rebound items redraw without the default change
        // animation.
        mRecyclerView.getItemAnimator().setChangeDuration(0);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mAdapter = createAdapter());
        mAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // Only onChanged is overridden, so the empty text updates on full data changes. It
                // is visible exactly when the adapter has zero items.
                findViewById(R.id.empty_tv).setVisibility(mAdapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
            }
        });
    }

    protected ActiveRecyclerAdapter5 createAdapter() {
        FocusListBinder binder = new FocusListBinder(getActivity());
        binder.setFocusMode(true);

        // The adapter starts with no data; the first success fills it.
        return new ActiveRecyclerAdapter5(null,binder);
    }
    @Override
    protected void onFragmentNotVisible() {
        // The data is reloaded as the fragment turns not visible, so it is already fresh when the
        // fragment is shown again.
        requester.refresh();
    }

    @Override
    protected void onFirstVisible() {
        requester.refresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        requester.refresh();
    }
}
