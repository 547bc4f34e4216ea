/*
 * Shows a two-column grid of GirlListBean entries loaded from the girl-list API with queryType 0,
 * 15 per page, and its own empty-state text. initView creates the requester and sets its fixed
 * parameters, then connects pull-to-refresh and load-more to it, and attaches an adapter whose
 * data changes drive the empty view. Loading begins in onFirstVisible. onUpdate shows a lazily
 * created filter dialog whose confirmed values are added to the requester before it refreshes.
 */
package com.velnofen.chengyue.business.video;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.velnofen.chengyue.R;
import com.velnofen.chengyue.activity.SplashActivity;
import com.velnofen.chengyue.adapter.ActiveItemBinder4;
import com.velnofen.chengyue.adapter.ActiveRecyclerAdapter4;
import com.velnofen.chengyue.base.AppManager;
import com.velnofen.chengyue.base.BaseFragment;
import com.velnofen.chengyue.base.BaseResponse;
import com.velnofen.chengyue.bean.GirlListBean;
import com.velnofen.chengyue.bean.PageBean;
import com.velnofen.chengyue.business.home.VideoFilterDialog;
import com.velnofen.chengyue.constants.ApiUrls;
import com.velnofen.chengyue.request.PageRequester;
import com.velnofen.chengyue.request.RefreshCallback;
import com.velnofen.chengyue.request.RequesterRefreshListener;
import com.velnofen.chengyue.util.DensityUtil3;
import com.velnofen.chengyue.util.SpaceItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class VideoNewcomerFragment extends BaseFragment {


    private List<GirlListBean> mGirlListBeans = new ArrayList<GirlListBean>();
    private SmartRefreshLayout mRefreshLayout;
    private ActiveRecyclerAdapter4 mAdapter;
    private PageRequester<BaseResponse<PageBean<GirlListBean>>, GirlListBean> requester;
    private TextView emptyTv;
    private final int[] stateStrIds = {R.string.free, R.string.busy, R.string.offline};
    private VideoFilterDialog dialogVideoFilter;

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        emptyTv = view.findViewById(R.id.empty_tv);
        // The layout is also used by the active-list fragment, so the newcomer-specific empty
        // message is set in code here.
        emptyTv.setText(R.string.newman_data_empty);
        RecyclerView recyclerView = view.findViewById(R.id.content_rv);
        mRefreshLayout = view.findViewById(R.id.refreshLayout);
        // onSuccess uses mAdapter, which is assigned later in this method. Loading only starts
        // from onFirstVisible or a filter confirmation, so mAdapter is set by then.
        requester = new PageRequester<BaseResponse<PageBean<GirlListBean>>, GirlListBean>() {
            @Override
            public void onSuccess(List<GirlListBean> lists, boolean isRefresh) {
                // A page that arrives after the fragment is detached, or while its activity is
                // finishing, is discarded instead of being loaded into the adapter.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                mAdapter.loadData(lists, isRefresh);
            }
        };
        requester.setApi(SplashActivity.SERVERs + ApiUrls.GET_GIRL_LIST);
        requester.addParam("queryType", String.valueOf(0));
        // Requests the opposite sex of the current user: t_sex 0 sends 1, and t_sex 1 sends 0.
        // User info must already be present in AppManager, because it is read without a null
        // check.
        requester.addParam("sex", Math.abs(AppManager.getInstance().getUserInfo().t_sex -1));
        requester.addParam("agemin", 0);
        requester.addParam("agemax", 100);
        requester.addParam("vocation", 1);
        requester.addParam("city", 1);
        requester.addParam("video_price", "0-0");

        // Page size 15 is set only here; the other list fragments do not call setSize.
        requester.setSize(15);
        requester.setRefreshCallback(new RefreshCallback(mRefreshLayout));
        // One listener instance is registered under each interface type.
        mRefreshLayout.setOnRefreshListener(new RequesterRefreshListener(requester));
        mRefreshLayout.setOnLoadMoreListener(new RequesterRefreshListener(requester));
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        // The 12 dp gap is converted to pixels with the current density before it is passed to
        // SpaceItemDecoration.
        recyclerView.addItemDecoration(new SpaceItemDecoration(DensityUtil3.dp2px(mContext, 12.0f), mContext));
        mAdapter = createAdapter();
        recyclerView.setAdapter(mAdapter);
        // Only whole-set change notifications reach onChanged, so range-specific notifications do
        // not toggle the empty text.
        mAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                emptyTv.setVisibility(mAdapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
            }
        });
    }

    /**
     * Protected so a subclass can replace the adapter. It is created with a null list, which the
     * first loadData replaces.
     */
    protected ActiveRecyclerAdapter4 createAdapter() {
        ActiveItemBinder4 binder = new ActiveItemBinder4(getActivity());
        binder.setEnabled(true);
        return new ActiveRecyclerAdapter4(null, binder);
    }

    /**
     * Defers the first network load until the fragment first becomes visible.
     */
    @Override
    protected void onFirstVisible() {
        requester.refresh();
    }

    @Override
    public void onUpdate(Object message) {
        // The dialog is built once and reused, so every confirmation from it writes into the same
        // requester.
        if (dialogVideoFilter == null) {
            dialogVideoFilter = new VideoFilterDialog(getActivity()) {

                @Override
                public void onFilterConfirmed(Map<String, String> filterMap) {
                    // Confirmed filter values are added to the requester's parameters, and the
                    // refresh that follows requests the first page with them.
                    for (Map.Entry<String, String> entry : filterMap.entrySet()) {
                        requester.addParam(entry.getKey(), entry.getValue());
                    }
                    requester.refresh();
                }
            };
        }
        dialogVideoFilter.show();
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_new_man_layout;
    }
}
