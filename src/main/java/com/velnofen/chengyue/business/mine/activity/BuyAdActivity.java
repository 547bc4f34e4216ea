/*
 * Lists the user's ad purchase records in a pull-to-refresh, paged RecyclerView and links to the
 * screen for choosing a dynamic. A PageRequester fetches AD_RECORD_LIST with type 1 and hands each
 * result list, with its refresh flag, to the adapter. Both the refresh and load-more gestures of
 * SmartRefreshLayout go through RequesterRefreshListener to that same requester. A data observer
 * on the adapter shows or hides the empty-state text.
 */
package com.velnofen.chengyue.business.mine.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velnofen.chengyue.R;
import com.velnofen.chengyue.activity.SplashActivity;
import com.velnofen.chengyue.constants.ApiUrls;
import com.velnofen.chengyue.request.PageRequester;
import com.velnofen.chengyue.request.RefreshCallback;
import com.velnofen.chengyue.request.RequesterRefreshListener;
import com.velnofen.chengyue.base.BaseActivity;
import com.velnofen.chengyue.base.BaseResponse;
import com.velnofen.chengyue.business.mine.bean.AdRecordBean;
import com.velnofen.chengyue.view.recycle.AbsRecycleAdapter;
import com.velnofen.chengyue.view.recycle.ViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class BuyAdActivity extends BaseActivity {
    @BindView(R.id.content_rv)
    RecyclerView mContentRv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.empty_tv)
    TextView mEmptyTv;

    /**
     * Typed by the whole response and by the row type, so onSuccess already receives the list of
     * AdRecordBean rows.
     */
    private PageRequester<BaseResponse<List<AdRecordBean>>, AdRecordBean> requester;
    private AbsRecycleAdapter adapter;

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_buy_ad);
    }

    @Override
    protected void onContentAdded() {
        setTitle(R.string.buy_ad);
        requester = new PageRequester<BaseResponse<List<AdRecordBean>>, AdRecordBean>() {
            @Override
            public void onSuccess(List<AdRecordBean> data, boolean isRefresh) {
                // Drops results that arrive after the screen has started closing.
                if (isFinishing()) return;
                adapter.setData(data, isRefresh);
            }
        };
        requester.setRefreshCallback(new RefreshCallback(mRefreshLayout));
        requester.setApi(SplashActivity.SERVERs + ApiUrls.AD_RECORD_LIST);
        requester.addParam("type", "1");

        mRefreshLayout.setOnLoadMoreListener((OnLoadMoreListener) new RequesterRefreshListener(requester));
        mRefreshLayout.setOnRefreshListener((OnRefreshListener) new RequesterRefreshListener(requester));

        // A change duration of zero removes the default cross-fade when a row is re-bound.
        mContentRv.getItemAnimator().setChangeDuration(0);
        mContentRv.setLayoutManager(new LinearLayoutManager(this));
        AbsRecycleAdapter.Type type = new AbsRecycleAdapter.Type(R.layout.item_ad_record, AdRecordBean.class);
        adapter = new AbsRecycleAdapter(type) {
            @Override
            public void convert(ViewHolder holder, Object data) {
                TextView contentTv = holder.getView(R.id.content_tv);
                // The text view is cleared and then rebuilt with append, because holders are
                // reused across rows and would otherwise keep the previous row's text.
                contentTv.setText("");
                AdRecordBean bean = (AdRecordBean) data;
                // Counts the non-empty comma-separated slots. For example, "a,,b" splits into
                // three pieces and gives timeSize 2, while the times line still shows "a、、b".
                int timeSize = 0;
                String[] strs = bean.t_banner_time.split(",");
                if (strs != null) {
                    for (String time : strs) {
                        if (!TextUtils.isEmpty(time)) {
                            timeSize++;
                        }
                    }
                }
                contentTv.append("类别：" + bean.t_dict_name + "\n");
                contentTv.append("投放时间：" + bean.t_banner_time.replace(",", "、") + "\n");
                contentTv.append("浏览量：" + bean.t_dict_mark + "\n");
                // Total cost is the per-slot price times the count of non-empty slots, so a price
                // of 5 with timeSize 2 shows 10.
                contentTv.append("消费花瓣：" + bean.t_dict_remark * timeSize);
            }
        };
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // Shows the empty message whenever the adapter holds no rows after a full data
                // change.
                mEmptyTv.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
            }
        });
        mContentRv.setAdapter(adapter);
        // The first load runs only after the adapter exists, because onSuccess writes to it.
        requester.refresh();
    }

    /**
     * Bound to both promotion_tv and right_text, but only promotion_tv leads anywhere: it opens
     * ChooseDynamicActivity.
     */
    @OnClick({R.id.promotion_tv, R.id.right_text})
    public void onView(View v) {
        if (v.getId() == R.id.promotion_tv) {
            startActivity(new Intent(this, ChooseDynamicActivity.class));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
