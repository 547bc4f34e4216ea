/*
 * Shows one month's wallet entries for the current user as a paged list, with income, spending and
 * their difference above it. initView sets the selected year and month to today, then wires
 * pull-to-refresh, load-more and the adapter before the first request. Picking a month in the time
 * picker replaces the selection and reloads page 1. Every load goes through getWalletDetail, whose
 * callback either replaces the rows (reset) or appends them to mFocusBeans and hands the whole
 * list back to the adapter. mCurrentPage counts the pages merged so far and only advances after a
 * successful append.
 */
package com.velnofen.chengyue.business;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.contrarywind.view.WheelView;
import com.velnofen.chengyue.R;
import com.velnofen.chengyue.activity.SplashActivity;
import com.velnofen.chengyue.adapter.AccountBalanceRecyclerAdapter;
import com.velnofen.chengyue.base.BaseFragment;
import com.velnofen.chengyue.base.BaseResponse;
import com.velnofen.chengyue.bean.AccountBalanceBean;
import com.velnofen.chengyue.bean.PageBean;
import com.velnofen.chengyue.constants.ApiUrls;
import com.velnofen.chengyue.net.JsonCallback;
import com.velnofen.chengyue.util.JsonUtil;
import com.velnofen.chengyue.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

public class FruitDetailFragment extends BaseFragment {

    View rootView;
    Unbinder unbinder;
    @BindView(R.id.content_rv)
    RecyclerView mContentRv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.year_tv)
    TextView mYearTv;
    @BindView(R.id.month_tv)
    TextView mMonthTv;
    @BindView(R.id.left_number_tv)
    TextView mLeftNumberTv;
    @BindView(R.id.income_tv)
    TextView mIncomeTv;
    @BindView(R.id.out_come_tv)
    TextView mOutComeTv;
    private AccountBalanceRecyclerAdapter mAdapter;
    /**
     * Year and month are unpadded decimal strings, e.g. "3" for March, sent as-is in every request
     * and set to today in initStart.
     */
    private String mSelectYear;
    private String mSelectMonth;
    /**
     * Number of the last page merged into mFocusBeans; load-more asks for mCurrentPage + 1, and a
     * successful reset sets it back to 1.
     */
    private int mCurrentPage = 1;

    /**
     * All rows shown so far, across pages; this same list object is handed to the adapter after
     * every change.
     */
    private List<AccountBalanceBean> mFocusBeans = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binding has to follow inflation so the @BindView ids can be looked up in rootView.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        initStart();
    }

    private void initStart() {
        //获取当前时间
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so January (0) becomes 1.
        int month = calendar.get(Calendar.MONTH) + 1;
        mSelectYear = year + "";
        mSelectMonth = month + "";
        mYearTv.setText(mSelectYear);
        mMonthTv.setText(mSelectMonth);
        mRefreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Pull-to-refresh always restarts from page 1 and replaces the rows.
                getWalletDetail(refreshlayout, true, 1);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // mCurrentPage changes only when the reply succeeds, so a failed load-more asks
                // for the same page again next time.
                getWalletDetail(refreshlayout, false, mCurrentPage + 1);
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        mContentRv.setLayoutManager(layoutManager);
        mAdapter = new AccountBalanceRecyclerAdapter(mContext);
        mContentRv.setAdapter(mAdapter);
        // The first load runs only after the adapter exists, because the callback calls
        // mAdapter.loadData.
        getWalletDetail(mRefreshLayout, true, 1);
    }

    /**
     * 获取钱包明细
     */
    private void getWalletDetail(final RefreshLayout refreshLayout, final boolean ifReset, int page) {
        // The filters are packed into one JSON string under the form field "param", with queryType
        // always "-1". ifReset decides whether the reply replaces or extends the list, and whether
        // finishRefresh or finishLoadMore ends the indicator.
        Map<String, String> map = new HashMap<>();
        map.put("userId", mContext.getCurrentUserId());
        map.put("queryType", "-1");
        map.put("year", mSelectYear);
        map.put("month", mSelectMonth);
        map.put("page", String.valueOf(page));
        OkHttpUtils.post()
                .url(SplashActivity.SERVERs + ApiUrls.WALLET_DETAIL)
                .addParams("param", JsonUtil.toJson(map))
                .build()
                .execute(new JsonCallback<BaseResponse<PageBean<AccountBalanceBean>>>() {
                    @Override
                    public void onResponse(BaseResponse<PageBean<AccountBalanceBean>> response, int id) {
                        handleResponse(response, id);
                    }

                    // Only m_istatus 1 with a non-null page counts as success; every other outcome
                    // shows the system_error toast.
                    public void handleResponse(BaseResponse<PageBean<AccountBalanceBean>> bean, int id) {
                        // A reply can arrive after the host activity started closing or this
                        // fragment's views were unbound; nothing is touched then.
                        if (mContext.isFinishing() || mIncomeTv == null) return;
                        if (bean != null && bean.m_istatus == 1) {
                            PageBean<AccountBalanceBean> pageBean = bean.m_object;
                            if (pageBean != null) {
                                // The totals come with every page, so the summary is rewritten on
                                // load-more as well as on reset.
                                int income = pageBean.profit;
                                mIncomeTv.setText(String.valueOf(income));
                                int outCome = pageBean.pay;
                                mOutComeTv.setText(String.valueOf(outCome));
                                // Example: profit 500 and pay 200 give a balance of 300, shown in
                                // red_fe2947; profit 200 and pay 500 give -300, and zero or below
                                // uses black_3f3b48.
                                int leftNumber = income - outCome;
                                mLeftNumberTv.setText(String.valueOf(leftNumber));
                                if (leftNumber <= 0) {
                                    mLeftNumberTv.setTextColor(getResources().getColor(R.color.black_3f3b48));
                                } else {
                                    mLeftNumberTv.setTextColor(getResources().getColor(R.color.red_fe2947));
                                }
                                // A page without a data list, such as an empty month, counts as 0 rows.
                                List<AccountBalanceBean> focusBean = pageBean.data == null ? new ArrayList<AccountBalanceBean>() : pageBean.data;
                                if (focusBean != null) {
                                    // Ten rows count as a full page: 10 or more leaves load-more
                                    // open, fewer marks the list as having no more data.
                                    int size = focusBean.size();
                                    if (ifReset) {
                                        //重置
                                        mCurrentPage = 1;
                                        mFocusBeans.clear();
                                        mFocusBeans.addAll(focusBean);
                                        mAdapter.loadData(mFocusBeans);
                                        // An empty first page turns off pull-to-refresh; choosing
                                        // another month still reloads, since that path calls
                                        // getWalletDetail directly.
                                        if (mFocusBeans.size() > 0) {
                                            mRefreshLayout.setEnableRefresh(true);
                                        } else {
                                            mRefreshLayout.setEnableRefresh(false);
                                        }
                                        refreshLayout.finishRefresh();
                                        // This is the only call to setEnableLoadMore in the class,
                                        // and it passes true; short pages are closed by the size <
                                        // 10 check below.
                                        if (size >= 10) {
                                            refreshLayout.setEnableLoadMore(true);
                                        }
                                    } else {
                                        // Example: after a reset mCurrentPage is 1, load-more asks
                                        // for page 2, and a successful reply makes it 2.
                                        mCurrentPage++;
                                        mFocusBeans.addAll(focusBean);
                                        mAdapter.loadData(mFocusBeans);
                                        if (size >= 10) {
                                            refreshLayout.finishLoadMore();
                                        }
                                    }
                                    // Runs for both reset and append; e.g. a reset returning 7
                                    // rows calls finishRefresh and then
                                    // finishLoadMoreWithNoMoreData.
                                    if (size < 10) {
                                        refreshLayout.finishLoadMoreWithNoMoreData();
                                    }
                                }
                            } else {
                                // A success status without a page body keeps the existing rows in
                                // both modes.
                                ToastUtils.showToastResource(mContext, R.string.system_error);
                                if (ifReset) {
                                    refreshLayout.finishRefresh();
                                } else {
                                    refreshLayout.finishLoadMore();
                                }
                            }
                        } else {
                            try {
                                ToastUtils.showToastResource(mContext, R.string.system_error);
                                // A failed status on a reset empties the list, so rows from the
                                // previous selection are not left under the new month; a failed
                                // load-more keeps what is shown.
                                if (ifReset) {
                                    mFocusBeans.clear();
                                    mAdapter.loadData(mFocusBeans);
                                    refreshLayout.finishRefresh();
                                } else {
                                    refreshLayout.finishLoadMore();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        // Only reset loads show the loading dialog, while load-more relies on the
                        // refresh layout's footer; onAfter dismisses it under the same condition,
                        // so the two calls stay paired.
                        if (ifReset) {
                            mContext.showLoadingDialog();
                        }
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        if (ifReset) {
                            mContext.dismissLoadingDialog();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Network or parse failures follow the same rules as a failed status: a
                        // reset clears the rows, a load-more keeps them.
                        super.onError(call, e, id);
                        try {
                            ToastUtils.showToastResource(mContext, R.string.system_error);
                            if (ifReset) {
                                mFocusBeans.clear();
                                mAdapter.loadData(mFocusBeans);
                                refreshLayout.finishRefresh();
                            } else {
                                refreshLayout.finishLoadMore();
                            }
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Only the year_ll container is wired, through the binding's debounced click listener.
     */
    @OnClick({R.id.year_ll})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.year_ll:
                getTime();
                break;
        }
    }

    private void getTime() {
        Calendar startCalendar = Calendar.getInstance();
        // The start of the range is built with month - 1 because Calendar months are zero-based;
        // the end is the current moment, so future months cannot be picked.
        int year = 1918;
        int month = 1;
        int day = 1;
        startCalendar.set(year, month - 1, day);
        Calendar endCalendar = Calendar.getInstance();
        // setType shows only the year and month wheels; the picked date is reduced to year and
        // month strings and triggers a reset load of page 1.
        TimePickerView pvTime = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                Calendar tempCalendar = Calendar.getInstance();
                tempCalendar.setTime(date);
                int yearTemp = tempCalendar.get(Calendar.YEAR);
                int monthTemp = tempCalendar.get(Calendar.MONTH) + 1;
                int dayTemp = tempCalendar.get(Calendar.DAY_OF_MONTH);
                mSelectYear = yearTemp + "";
                mSelectMonth = monthTemp + "";
                mYearTv.setText(mSelectYear + getResources().getString(R.string.year));
                mMonthTv.setText(mSelectMonth);
                getWalletDetail(mRefreshLayout, true, 1);
            }
        }).setType(new boolean[]{true, true, false, false, false, false}).setCancelText(getString(R.string.cancel)).setSubmitText("确定").setContentTextSize(29).setSubCalSize(25).setTitleSize(30).setTitleText("选择时间").setOutSideCancelable(false).isCyclic(false).setDividerType((WheelView.DividerType) null)
                .setDividerColor(getResources().getColor(R.color.me_name_gray)).setTitleColor(getResources().getColor(R.color.me_name_gray)).setSubmitColor(getResources().getColor(R.color.me_name_gray)).setCancelColor(getResources().getColor(R.color.gray_999999)).setRangDate(startCalendar, Calendar.getInstance()).setLabel("", "", "", "", "", "").isCenterLabel(false).build();
        // The picker opens on the current month.
        pvTime.setDate(Calendar.getInstance());
        pvTime.show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound views are null; a request still in flight checks mIncomeTv for null
        // and skips the update.
        unbinder.unbind();
    }

    @Override
    protected int initLayout() {
        // Layout resource id returned to BaseFragment.
        return R.layout.activity_account_balance_layout;
    }
}
