/*
 * Shows a paged, pull-to-refresh list of bill entries for the "type" string given in the fragment
 * arguments. initView builds a PageRequester aimed at the bill endpoint and hooks the refresh
 * layout's pull-down and pull-up gestures to it through RequesterRefreshListener. Each delivered
 * page goes to the adapter, which renders a signed amount, a label and a balance per row. A data
 * observer shows or hides the empty text, and the first request is made only when onFirstVisible
 * runs.
 */
package com.velnofen.chengyue.business.mine;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.velnofen.chengyue.R;
import com.velnofen.chengyue.activity.SplashActivity;
import com.velnofen.chengyue.base.BaseFragment;
import com.velnofen.chengyue.base.BaseResponse;
import com.velnofen.chengyue.business.mine.bean.PagerBillBean;
import com.velnofen.chengyue.constants.ApiUrls;
import com.velnofen.chengyue.request.PageRequester;
import com.velnofen.chengyue.request.RefreshCallback;
import com.velnofen.chengyue.request.RequesterRefreshListener;
import com.velnofen.chengyue.util.TimeUtils;
import com.velnofen.chengyue.view.recycle.AbsRecycleAdapter;
import com.velnofen.chengyue.view.recycle.ViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class PagerBillFragment extends BaseFragment {

    /**
     * Set in initView; onFirstVisible calls refresh on it, so initView must have run before the
     * fragment first becomes visible.
     */
    private PageRequester<BaseResponse<List<PagerBillBean>>, PagerBillBean> requester;
    private AbsRecycleAdapter adapter;

    @Override
    protected int initLayout() {
        return R.layout.fragment_refresh_recycle;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {

        ((TextView) findViewById(R.id.empty_tv)).setText(R.string.pager_details_empty);
        SmartRefreshLayout refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        requester = new PageRequester<BaseResponse<List<PagerBillBean>>, PagerBillBean>() {
            @Override
            public void onSuccess(List<PagerBillBean> rows, boolean isReset) {
                // Drops a delivered page once the host activity is gone or finishing, so the
                // adapter is not touched after the screen closes.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                // isReset comes from the requester and is passed unchanged to setData, which
                // decides between replacing and extending the rows.
                adapter.setData(rows, isReset);
            }
        };
        requester.setApi(SplashActivity.SERVERs + ApiUrls.PAGER_BILL_URL);
        // The fragment must be created with an arguments bundle, or getArguments() is null here;
        // its "type" string becomes a request parameter.
        requester.addParam("type", getArguments().getString("type"));
        requester.setRefreshCallback(new RefreshCallback(refreshLayout));
        // Two separate RequesterRefreshListener instances on the same requester, cast to each
        // listener interface, so pull-down and pull-up both go through the requester.
        refreshLayout.setOnRefreshListener((OnRefreshListener) new RequesterRefreshListener(requester));
        refreshLayout.setOnLoadMoreListener((OnLoadMoreListener) new RequesterRefreshListener(requester));
        RecyclerView contentRv = (RecyclerView) findViewById(R.id.content_rv);
        contentRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        contentRv.setAdapter(adapter = new AbsRecycleAdapter(new AbsRecycleAdapter.Type(R.layout.item_paper_bill, PagerBillBean.class)) {

            @Override
            public void convert(ViewHolder holder, Object data) {
                PagerBillBean bean = (PagerBillBean) data;
                ((TextView) holder.getView(R.id.type_tv)).setText(bean.t_title);
                // A t_change_type of 0 counts as income: t_value 50 shows "+50" with the view
                // selected, and any other type shows "-50" unselected.
                boolean isIncome = bean.t_change_type == 0;
                ((TextView) holder.getView(R.id.count_tv)).setText(isIncome ? "+" : "-");
                ((TextView) holder.getView(R.id.count_tv)).append(bean.t_value + "");
                ((TextView) holder.getView(R.id.count_tv)).setSelected(isIncome);
                // Only income rows with category 19 use the gold labels; every other row,
                // including outgoing rows of category 19, uses the pager labels.
                if (isIncome && bean.t_change_category == 19) {
                    ((TextView) holder.getView(R.id.count_type_tv)).setText(R.string.gold_bill);
                    ((TextView) holder.getView(R.id.over_tv)).setText(String.format(getString(R.string.gold_bill_over), bean.t_change_after + ""));
                } else {
                    ((TextView) holder.getView(R.id.count_type_tv)).setText(R.string.pager_bill);
                    ((TextView) holder.getView(R.id.over_tv)).setText(String.format(getString(R.string.pager_bill_over), bean.t_change_after + ""));
                }
                ((TextView) holder.getView(R.id.time_tv)).setText(TimeUtils.formatTimestamp((long) bean.t_change_time));
            }

        });
        // Only onChanged is overridden, so the empty text is recomputed from getItemCount() on
        // whole-data change notifications.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                findViewById(R.id.empty_tv).setVisibility(adapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
            }
        });
    }

    @Override
    protected void onFirstVisible() {
        requester.refresh();
    }
}
