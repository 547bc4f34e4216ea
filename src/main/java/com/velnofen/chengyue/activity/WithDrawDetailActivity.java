package com.velnofen.chengyue.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.velnofen.chengyue.R;
import com.velnofen.chengyue.base.BaseActivity;
import com.velnofen.chengyue.base.BaseResponse;
import com.velnofen.chengyue.bean.PageBean;
import com.velnofen.chengyue.bean.WithDrawDetailBean;
import com.velnofen.chengyue.constants.ApiUrls;
import com.velnofen.chengyue.dialog.MonthPicker;
import com.velnofen.chengyue.net.JsonCallback;
import com.velnofen.chengyue.util.JsonUtil;
import com.velnofen.chengyue.util.ToastUtils;
import com.velnofen.chengyue.view.recycle.AbsRecycleAdapter;
import com.velnofen.chengyue.view.recycle.ViewHolder;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 提现明细：所选年月的提现记录（方式、金额、时间、状态）与笔数
 */
public class WithDrawDetailActivity extends BaseActivity {
    RecyclerView mContentRv;
    SmartRefreshLayout mRefreshLayout;
    TextView mNoHistoryTv;
    TextView mYearTv;
    TextView mMonthTv;
    TextView mNumberTv;
    private AbsRecycleAdapter mAdapter;
    private int mYear;
    private int mMonth;
    private int mCurrentPage = 1;

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_with_draw_detail);
    }

    @Override
    protected void onContentAdded() {
        setTitle(R.string.withdraw_detail);
        mAdapter = new AbsRecycleAdapter(new AbsRecycleAdapter.Type(R.layout.item_paper_bill, WithDrawDetailBean.class)) {
            @Override
            public void convert(ViewHolder holder, Object item) {
                WithDrawDetailBean bean = (WithDrawDetailBean) item;
                ((TextView) holder.getView(R.id.type_tv)).setText(bean.t_type == 0 ? R.string.alipay : R.string.we_chat);
                ((TextView) holder.getView(R.id.count_tv)).setText("¥" + bean.t_money);
                ((TextView) holder.getView(R.id.time_tv)).setText(bean.tTime);
                String[] states = getResources().getStringArray(R.array.withdraw_states);
                ((TextView) holder.getView(R.id.over_tv)).setText(states[Math.min(bean.t_order_state, states.length - 1)]);
            }
        };
        mContentRv.setLayoutManager(new LinearLayoutManager(this));
        mContentRv.setAdapter(mAdapter);
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getWithdrawList(1);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getWithdrawList(mCurrentPage + 1);
            }
        });
        selectMonth(Calendar.getInstance());
    }

    private void selectMonth(Calendar calendar) {
        mYear = calendar.get(Calendar.YEAR);
        mMonth = calendar.get(Calendar.MONTH) + 1;
        mYearTv.setText(mYear + getString(R.string.year));
        mMonthTv.setText(mMonth + getString(R.string.month));
        getWithdrawList(1);
    }

    private void getWithdrawList(final int page) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", getCurrentUserId());
        map.put("year", String.valueOf(mYear));
        map.put("month", String.valueOf(mMonth));
        map.put("page", String.valueOf(page));
        OkHttpUtils.post()
                .url(SplashActivity.SERVERs + ApiUrls.WITHDRAW_DETAIL)
                .addParams("param", JsonUtil.toJson(map))
                .build()
                .execute(new JsonCallback<BaseResponse<PageBean<WithDrawDetailBean>>>() {
                    @Override
                    public void onResponse(BaseResponse<PageBean<WithDrawDetailBean>> response, int id) {
                        if (isFinishing()) {
                            return;
                        }
                        if (page == 1) {
                            mRefreshLayout.finishRefresh();
                        } else {
                            mRefreshLayout.finishLoadMore();
                        }
                        if (response == null || response.m_istatus != 1 || response.m_object == null) {
                            ToastUtils.showToastResource(mContext, R.string.system_error);
                            return;
                        }
                        PageBean<WithDrawDetailBean> pageBean = response.m_object;
                        mCurrentPage = page;
                        mAdapter.setData(pageBean.data, page == 1);
                        mRefreshLayout.setNoMoreData(page >= pageBean.pageCount);
                        mNumberTv.setText(getString(R.string.withdraw_count, pageBean.total));
                        mNoHistoryTv.setVisibility(mAdapter.hasData() ? View.GONE : View.VISIBLE);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        ToastUtils.showToastResource(mContext, R.string.system_error);
                        mRefreshLayout.finishRefresh();
                        mRefreshLayout.finishLoadMore();
                    }
                });
    }

    public void onClick(View view) {
        if (view.getId() == R.id.year_ll) {
            MonthPicker.show(this, new MonthPicker.OnMonthPickedListener() {
                @Override
                public void onMonthPicked(Calendar month) {
                    selectMonth(month);
                }
            });
        }
    }
}
