/*
 * Shows a paged list of reward entries loaded from the received-reward endpoint. A PageRequester
 * fetches pages of 10 and hands each result to onSuccess, which passes it to the adapter and
 * toggles the empty view. The SmartRefreshLayout triggers refreshes and page loads through one
 * RequesterRefreshListener that wraps the requester. initRequester must run before initRecycler,
 * which builds the listener from the requester. The first refresh must come after both, because
 * onSuccess uses the adapter. Tapping a row opens ActorActivity for that entry's id.
 */
package com.velnofen.chengyue.business.rank;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.velnofen.chengyue.R;
import com.velnofen.chengyue.activity.SplashActivity;
import com.velnofen.chengyue.base.BaseActivity;
import com.velnofen.chengyue.base.BaseResponse;
import com.velnofen.chengyue.business.home.activity.ActorActivity;
import com.velnofen.chengyue.business.rank.bean.RewardBean;
import com.velnofen.chengyue.constants.ApiUrls;
import com.velnofen.chengyue.image.ImageLoader;
import com.velnofen.chengyue.request.PageRequester;
import com.velnofen.chengyue.request.RefreshCallback;
import com.velnofen.chengyue.request.RequesterRefreshListener;
import com.velnofen.chengyue.util.DensityUtil3;
import com.velnofen.chengyue.util.PlaceholderUtil;
import com.velnofen.chengyue.view.recycle.AbsRecycleAdapter;
import com.velnofen.chengyue.view.recycle.ViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

public class ReceiveRewardActivity extends BaseActivity {
    @BindView(R.id.content_rv)
    RecyclerView contentRv;
    @BindView(R.id.content_srl)
    SmartRefreshLayout contentSrl;
    private PageRequester<BaseResponse<List<RewardBean>>, RewardBean> requester;
    private AbsRecycleAdapter adapter;

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_received_reward);
    }

    @Override
    protected void onContentAdded() {
        setTitle(R.string.receive_reward);
        //初始化数据请求器
        initRequester();
        //初始化列表
        initRecycler();
        // Starts the first load only after requester and adapter both exist, since onSuccess
        // writes into the adapter.
        requester.refresh();

    }

    private void initRequester() {
        requester = new PageRequester<BaseResponse<List<RewardBean>>, RewardBean>() {
            @Override
            public void onSuccess(List<RewardBean> list, boolean isRefresh) {
                // Drops results that arrive while the activity is finishing.
                if (isFinishing())
                    return;
                adapter.setData(list, isRefresh);
                // The empty text is shown only when the adapter has no rows after this update.
                findViewById(R.id.empty_tv).setVisibility(adapter.hasData() ? View.GONE : View.VISIBLE);
            }
        };
        requester.setApi(SplashActivity.SERVERs + ApiUrls.RECEIVED_REWARD_LIST);
        // Each page request asks for 10 entries.
        requester.addParam("pageSize", 10);
        // Connects the requester's outcomes to the refresh layout.
        requester.setRefreshCallback(new RefreshCallback(contentSrl));
    }

    private void initRecycler() {
        RequesterRefreshListener refreshListener = new RequesterRefreshListener(requester);
        // One listener object is registered twice, so a single requester serves both callbacks.
        contentSrl.setOnRefreshListener(refreshListener);
        contentSrl.setOnLoadMoreListener(refreshListener);

        LinearLayoutManager llm = new LinearLayoutManager(this);
        contentRv.setLayoutManager(llm);
        // Computed once and shared by every row's avatar load.
        final int imageSize = DensityUtil3.dp2px(this, 60);
        AbsRecycleAdapter.Type type = new AbsRecycleAdapter.Type(R.layout.item_reward_hall, RewardBean.class);

        adapter = new AbsRecycleAdapter(type) {
            @Override
            public void convert(ViewHolder holder, Object item) {
                RewardBean bean = (RewardBean) item;

                ImageView headIv = ((ImageView) holder.getView(R.id.head_iv));
                if (!TextUtils.isEmpty(bean.t_handImg)) {
                    ImageLoader.loadImage(mContext, bean.t_handImg, headIv, imageSize, imageSize);
                } else {
                    headIv.setImageResource(PlaceholderUtil.getDefaultHeadRes());
                }
                ((TextView) holder.getView(R.id.nick_tv)).setText(bean.getT_nickName());
                ((TextView) holder.getView(R.id.age_tv)).setText(String.format(getString(R.string.data_age), bean.getT_age() + ""));
                ((TextView) holder.getView(R.id.age_tv)).setSelected(bean.isWomen());

                ((TextView) holder.getView(R.id.get_tv)).setText(bean.t_redpacket_gold + getString(R.string.gold_bill));
                ((TextView) holder.getView(R.id.online_state_tv)).setText(PlaceholderUtil.formatOnline(bean.getT_onLine()));
                ((TextView) holder.getView(R.id.price_tv)).setText(String.format(getString(R.string.reward_gold_minute), bean.getT_video_gold() + ""));

                // Fills the template with two values, the gold percentage and the video count.
                String brokerage = String.format(getString(R.string.reward_gold_month_amount), bean.getT_gold_percent() + "", bean.getVideo_Count() + "");
                ((TextView) holder.getView(R.id.brokerage_tv)).setText(brokerage);
            }

            @Override
            public void setViewHolder(ViewHolder holder) {
                // Hides spread_tv when the holder is set up, so it stays hidden in every row.
                holder.getView(R.id.spread_tv).setVisibility(View.GONE);
            }
        };
        adapter.setOnItemClickListener(new AbsRecycleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int pos) {
                // pos indexes the adapter's current data, which holds all pages loaded so far.
                RewardBean bean = (RewardBean) adapter.getData().get(pos);
                ActorActivity.start(ReceiveRewardActivity.this, bean.getT_id());
            }
        });
        contentRv.setAdapter(adapter);
    }

}
