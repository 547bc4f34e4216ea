package com.velnofen.chengyue.business.mine;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.velnofen.chengyue.R;
import com.velnofen.chengyue.activity.SplashActivity;
import com.velnofen.chengyue.adapter.AccountBalanceRecyclerAdapter;
import com.velnofen.chengyue.base.BaseFragment;
import com.velnofen.chengyue.base.BaseResponse;
import com.velnofen.chengyue.bean.AccountBalanceBean;
import com.velnofen.chengyue.bean.PageBean;
import com.velnofen.chengyue.constants.ApiUrls;
import com.velnofen.chengyue.dialog.MonthPicker;
import com.velnofen.chengyue.net.JsonCallback;
import com.velnofen.chengyue.util.JsonUtil;
import com.velnofen.chengyue.util.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 账户余额明细：所选年月的橙汁收支（收入、支出、结余）与逐页的变动记录
 */
public class AccountBalanceFragment extends BaseFragment {
    RecyclerView mContentRv;
    SmartRefreshLayout mRefreshLayout;
    TextView mYearTv;
    TextView mMonthTv;
    TextView mLeftNumberTv;
    TextView mIncomeTv;
    TextView mOutComeTv;
    private Unbinder unbinder;
    private AccountBalanceRecyclerAdapter mAdapter;
    private final List<AccountBalanceBean> mBeans = new ArrayList<>();
    private int mYear;
    private int mMonth;
    private int mCurrentPage = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_account_balance_layout;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getWalletDetail(1);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getWalletDetail(mCurrentPage + 1);
            }
        });
        mContentRv.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new AccountBalanceRecyclerAdapter(mContext);
        mContentRv.setAdapter(mAdapter);
        selectMonth(Calendar.getInstance());
    }

    private void selectMonth(Calendar calendar) {
        mYear = calendar.get(Calendar.YEAR);
        mMonth = calendar.get(Calendar.MONTH) + 1;
        mYearTv.setText(mYear + getString(R.string.year));
        mMonthTv.setText(String.valueOf(mMonth));
        getWalletDetail(1);
    }

    /**
     * 橙汁钱包（walletType 0）某月第 page 页
     */
    private void getWalletDetail(final int page) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", mContext.getCurrentUserId());
        map.put("walletType", "0");
        map.put("queryType", "-1");
        map.put("year", String.valueOf(mYear));
        map.put("month", String.valueOf(mMonth));
        map.put("page", String.valueOf(page));
        OkHttpUtils.post()
                .url(SplashActivity.SERVERs + ApiUrls.WALLET_DETAIL)
                .addParams("param", JsonUtil.toJson(map))
                .build()
                .execute(new JsonCallback<BaseResponse<PageBean<AccountBalanceBean>>>() {
                    @Override
                    public void onResponse(BaseResponse<PageBean<AccountBalanceBean>> response, int id) {
                        if (!isAdded() || mIncomeTv == null) {
                            return;
                        }
                        if (response == null || response.m_istatus != 1 || response.m_object == null) {
                            onFailed(page);
                            return;
                        }
                        PageBean<AccountBalanceBean> pageBean = response.m_object;
                        mIncomeTv.setText(String.valueOf(pageBean.profit));
                        mOutComeTv.setText(String.valueOf(pageBean.pay));
                        mLeftNumberTv.setText(String.valueOf(pageBean.profit - pageBean.pay));
                        if (page == 1) {
                            mBeans.clear();
                            mRefreshLayout.finishRefresh();
                        } else {
                            mRefreshLayout.finishLoadMore();
                        }
                        if (pageBean.data != null) {
                            mBeans.addAll(pageBean.data);
                        }
                        mCurrentPage = page;
                        mAdapter.loadData(mBeans);
                        mRefreshLayout.setNoMoreData(page >= pageBean.pageCount);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        if (isAdded() && mIncomeTv != null) {
                            onFailed(page);
                        }
                    }
                });
    }

    private void onFailed(int page) {
        ToastUtils.showToastResource(mContext, R.string.system_error);
        if (page == 1) {
            mRefreshLayout.finishRefresh();
        } else {
            mRefreshLayout.finishLoadMore();
        }
    }

    public void onClick(View view) {
        if (view.getId() == R.id.year_ll) {
            MonthPicker.show(mContext, new MonthPicker.OnMonthPickedListener() {
                @Override
                public void onMonthPicked(Calendar month) {
                    selectMonth(month);
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
