/*
 * Shows a two-column grid of GirlListBean entries loaded page by page from the girl-list API with
 * queryType 2. initView builds a PageRequester whose onSuccess feeds the adapter, and it connects
 * both pull-to-refresh and load-more gestures to that requester. The first request is sent only
 * from onFirstVisible. onUpdate opens a filter dialog whose confirmed values are added to the same
 * requester before a fresh refresh. An adapter observer shows or hides the empty view whenever the
 * whole data set changes.
 */
package com.velnofen.chengyue.business.video;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.velnofen.chengyue.R;
import com.velnofen.chengyue.activity.SplashActivity;
import com.velnofen.chengyue.adapter.ActiveItemBinder3;
import com.velnofen.chengyue.adapter.ActiveRecyclerAdapter3;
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

import java.util.List;
import java.util.Map;

public class VideoActiveFragment extends BaseFragment {


    private SmartRefreshLayout mRefreshLayout;
    private ActiveRecyclerAdapter3 mAdapter;
    private PageRequester<BaseResponse<PageBean<GirlListBean>>, GirlListBean> requester;
    private View emptyTv;
    private final int[] stateStrIds = {R.string.free, R.string.busy, R.string.offline};
    /**
     * Created on the first onUpdate and kept, so the same dialog instance is shown on every later
     * call.
     */
    private VideoFilterDialog dialogVideoFilter;


    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        emptyTv = view.findViewById(R.id.empty_tv);
        RecyclerView recyclerView = view.findViewById(R.id.content_rv);
        mRefreshLayout = view.findViewById(R.id.refreshLayout);
        // onSuccess uses mAdapter, which is assigned further down in initView. This order holds
        // because shown code sends the first request from onFirstVisible, not during initView.
        requester = new PageRequester<BaseResponse<PageBean<GirlListBean>>, GirlListBean>() {
            @Override
            public void onSuccess(List<GirlListBean> lists, boolean isRefresh) {
                // Results that arrive after the fragment has left its activity, or while that
                // activity is finishing, are dropped so the adapter is not updated.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                mAdapter.loadData(lists, isRefresh);
            }
        };
        requester.setApi(SplashActivity.SERVERs + ApiUrls.GET_GIRL_LIST);
        requester.addParam("queryType", String.valueOf(2));
        // Asks for the opposite sex of the current user. A t_sex of 0 sends 1, and 1 sends 0. This
        // line requires AppManager to already hold user info, because t_sex is read without a null
        // check.
        requester.addParam("sex", Math.abs(AppManager.getInstance().getUserInfo().t_sex -1));
        requester.addParam("agemin", 0);
        requester.addParam("agemax", 100);
        requester.addParam("vocation", 1);
        requester.addParam("city", 1);
        // The remaining parameters are fixed defaults. A filter confirmation can later add values
        // under the same keys.
        requester.addParam("video_price", "0-0");
        requester.setRefreshCallback(new RefreshCallback(mRefreshLayout));
        // The same listener type is registered under each interface.
        mRefreshLayout.setOnRefreshListener(new RequesterRefreshListener(requester));
        mRefreshLayout.setOnLoadMoreListener(new RequesterRefreshListener(requester));
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        // The 12 dp spacing is converted to pixels for the current screen density before it is
        // passed to the decoration.
        recyclerView.addItemDecoration(new SpaceItemDecoration(DensityUtil3.dp2px(mContext, 12.0f), mContext));
        mAdapter = createAdapter();
        recyclerView.setAdapter(mAdapter);
        // Only onChanged is overridden. The empty view therefore updates on whole-set change
        // notifications, while range notifications such as item inserts leave it as it was.
        mAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                emptyTv.setVisibility(mAdapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
            }
        });
    }

    /**
     * Protected, so a subclass can supply a different adapter. The adapter starts with a null list
     * until loadData fills it.
     */
    protected ActiveRecyclerAdapter3 createAdapter() {
        ActiveItemBinder3 binder = new ActiveItemBinder3(getActivity());
        binder.setEnabled(true);
        return new ActiveRecyclerAdapter3(null, binder);
    }

    /**
     * The first load waits until the fragment is first shown, rather than starting when the view
     * is built.
     */
    @Override
    protected void onFirstVisible() {
        requester.refresh();
    }

    /**
     * The incoming message is ignored. Any update only opens the filter dialog.
     */
    @Override
    public void onUpdate(Object message) {
        if (dialogVideoFilter == null) {
            dialogVideoFilter = new VideoFilterDialog(getActivity()) {

                @Override
                public void onFilterConfirmed(Map<String, String> filterMap) {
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
