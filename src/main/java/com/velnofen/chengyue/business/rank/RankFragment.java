/*
 * Shows a leaderboard in which the top three entries fill fixed name and avatar slots, the
 * remaining entries fill a RecyclerView, and a footer shows the current user's own rank. The
 * `type` argument chooses the list endpoint and the amount label. The tag of the checked radio
 * button chooses the time period. onFirstVisible reads `type`, registers the radio listener and
 * checks the first button, so that a change of selection reaches getRankList. A successful list
 * reply runs bindView and then setMyRank, and the loading dialog opened in getRankList is closed
 * only by a failure path or by the my-rank reply. initView must have created mAdapter and
 * mNoMoreTv before any reply arrives.
 */
package com.velnofen.chengyue.business.rank;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.velnofen.chengyue.R;
import com.velnofen.chengyue.activity.SplashActivity;
import com.velnofen.chengyue.base.BaseFragment;
import com.velnofen.chengyue.base.BaseListResponse;
import com.velnofen.chengyue.base.BaseResponse;
import com.velnofen.chengyue.bean.MyRankBean;
import com.velnofen.chengyue.bean.RankBean;
import com.velnofen.chengyue.business.home.activity.ActorActivity;
import com.velnofen.chengyue.constants.ApiUrls;
import com.velnofen.chengyue.image.ImageLoader;
import com.velnofen.chengyue.net.JsonCallback;
import com.velnofen.chengyue.util.DensityUtil3;
import com.velnofen.chengyue.util.JsonUtil;
import com.velnofen.chengyue.util.LogUtil;
import com.velnofen.chengyue.util.PlaceholderUtil;
import com.velnofen.chengyue.view.recycle.AbsRecycleAdapter;
import com.velnofen.chengyue.view.recycle.ViewHolder;
import com.zhy.http.okhttp.OkHttpUtils;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class RankFragment extends BaseFragment {
    /**
     * Indexes both apiStrs and itemStrs, so it must be 0, 1 or 2; setMyRank sends it one-based as
     * rank_type.
     */
    private int type;
    private TextView mNoMoreTv;
    /**
     * The order of entries must match itemStrs and the values of `type`, because both arrays are
     * read with the same index.
     */
    private String[] apiStrs = new String[]{SplashActivity.SERVERs + ApiUrls.RECEIVED_RANK_LIST,
            SplashActivity.SERVERs + ApiUrls.CONSUME_RANK_LIST, SplashActivity.SERVERs + ApiUrls.COURTESY_RANK_LIST};
    /**
     * Holds one label per `type`; the first and third labels are identical.
     */
    private String[] itemStrs = new String[]{"收到橙汁：", "消费橙汁：", "收到橙汁："};
    private AbsRecycleAdapter mAdapter;
    /**
     * Keeps at most two decimals and drops trailing zeros, so 1.50 prints as "1.5".
     */
    private DecimalFormat decimalFormat = new DecimalFormat("#.##");
    /**
     * Paired with imageIds by index, and its length (three) sets both the number of podium slots
     * and where bindView starts the scrolling list.
     */
    private int[] nameIds = new int[]{
            R.id.rank_top1_tv,
            R.id.rank_top2_tv,
            R.id.rank_top3_tv,
    };

    private int[] imageIds = new int[]{
            R.id.rank_top1_iv,
            R.id.rank_top2_iv,
            R.id.rank_top3_iv,
    };

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Shown only when the list has more than three entries.
        mNoMoreTv = (TextView) view.findViewById(R.id.no_more_tv);
        RecyclerView mRecyclerView = (RecyclerView) view.findViewById(R.id.content_rv);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new AbsRecycleAdapter(new AbsRecycleAdapter.Type(R.layout.item_rank, RankBean.class)) {

            @Override
            public void convert(ViewHolder holder, Object obj) {
                RankBean bean = (RankBean) obj;
                if (bean == null) {
                    return;
                }

                ((TextView) holder.getView(R.id.number_tv)).setText(holder.getRealPosition() + 4 + " ");
                ImageView headIv = ((ImageView) holder.getView(R.id.head_iv));
                if (!TextUtils.isEmpty(bean.t_handImg)) {
                    // Requests the avatar at a 60dp square size in pixels.
                    int layoutWidth = DensityUtil3.dp2px(mContext, 60);
                    int layoutHeight = DensityUtil3.dp2px(mContext, 60);
                    ImageLoader.loadImage(mContext, bean.t_handImg, headIv, layoutWidth, layoutHeight);
                } else {
                    headIv.setImageResource(PlaceholderUtil.getDefaultHeadRes());
                }
                ((TextView) holder.getView(R.id.nick_tv)).setText(bean.t_nickName);
                ((TextView) holder.getView(R.id.sign_tv)).setText(bean.t_nickName);
                ((TextView) holder.getView(R.id.type_tv)).setText(itemStrs[type]);
                ((TextView) holder.getView(R.id.earn_tv)).setText(getCountText(bean.gold));
                TextView view = (TextView) holder.getView(R.id.age_tv);
                view.setText(PlaceholderUtil.formatAge(bean.t_age));
                // Selected state is true only when t_sex is 0, so the layout's selector can style
                // the age badge by sex.
                view.setSelected(bean.t_sex == 0);
            }
        };

        mAdapter.setOnItemClickListener(new AbsRecycleAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View v, int pos) {
                // pos indexes the sublist handed to the adapter, not the full response; ids of
                // zero or below open nothing.
                int t_id = ((RankBean) mAdapter.getData().get(pos)).t_id;
                if (t_id > 0) {
                    ActorActivity.start(mContext, t_id);
                }
            }
        });
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Abbreviates large counts: 12345 gives 1.2345 and then "1.23w", 1500 gives "1.5k", 10000 is
     * not above 10000 and so gives "10k", and 1000 stays "1000".
     */
    private String getCountText(int count) {
        if (count > 10000) {
            return decimalFormat.format(count / 10000.f) + "w";
        }

        if (count > 1000) {
            return decimalFormat.format(count / 1000.f) + "k";
        }

        return "" + count;

    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_rank;
    }

    @Override
    protected void onFirstVisible() {

        // Returns 0 if the arguments lack "type", which selects the first endpoint.
        type = getArguments().getInt("type");
        RadioGroup rg = (RadioGroup) findViewById(R.id.rank_rg);
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton button = (RadioButton) group.findViewById(checkedId);
                // The tag is sent as queryType for the list and as time_type for the user's own
                // rank.
                String tag = button.getTag().toString();

                getRankList(tag);
            }

        });
        ((RadioButton) rg.getChildAt(0)).setChecked(true);
    }

    /**
     * 设置我的排行
     */
    private void setMyRank(String queryType) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", mContext.getCurrentUserId());
        // Converts the zero-based type into the one-based rank_type the server receives.
        map.put("rank_type", type + 1 + "");
        map.put("time_type", queryType);
        LogUtil.log("==--", map.toString());

        // The whole map is sent as JSON in a single "param" form field.
        OkHttpUtils.post().url(SplashActivity.SERVERs + ApiUrls.MY_RANK).
                addParams("param", JsonUtil.toJson(map)).
                build().execute(new JsonCallback<BaseResponse<MyRankBean>>() {

            @Override
            public void onResponse(BaseResponse<MyRankBean> response, int id) {
                showMyRank(response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // A failed my-rank request still has to close the dialog that getRankList opened.
                mContext.dismissLoadingDialog();
            }

            public void showMyRank(BaseResponse<MyRankBean> response, int id) {
                // Closes the loading dialog that getRankList opened, once the user's own rank
                // request answers.
                mContext.dismissLoadingDialog();
                // Returns with the previous my-rank values left on screen; the dialog is already
                // closed at this point.
                if (response.m_object == null)
                    return;
                MyRankBean bean = response.m_object;
                ((TextView) findViewById(R.id.my_rank_tv)).setText(bean.sort + "");
                ((TextView) findViewById(R.id.my_rank_count)).setText(bean.gold + "");
                ((TextView) findViewById(R.id.my_rank_tpye)).setText(itemStrs[type]);
            }
        });
    }

    /**
     * 请求排行榜正式数据
     */
    private void getRankList(final String queryType) {
        // Stays open until setMyRank's reply or this request's failure closes it.
        mContext.showLoadingDialog();
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", mContext.getCurrentUserId());
        map.put("queryType", queryType);
        // The endpoint is picked by type; the JSON map goes in the "param" field, as in setMyRank.
        OkHttpUtils.post().url(apiStrs[type]).addParams("param", JsonUtil.toJson(map)).build().execute(new JsonCallback<BaseListResponse<RankBean>>() {

            @Override
            public void onResponse(BaseListResponse<RankBean> response, int id) {
                handleRankList(response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                mContext.dismissLoadingDialog();
            }

            public void handleRankList(BaseListResponse<RankBean> response, int id) {
                // Any status other than 1 counts as failure and closes the dialog here, because
                // setMyRank, whose reply would otherwise close it, is not called.
                if (response == null || response.m_istatus != 1) {
                    mContext.dismissLoadingDialog();
                    return;
                }
                List<RankBean> list = response.m_object;
                // The podium and list are filled first; the dialog stays open until setMyRank
                // answers.
                bindView(list);
                setMyRank(queryType);
            }
        });
    }

    private void bindView(List<RankBean> list) {
        for (int i = 0; i < nameIds.length; i++) {
            final TextView nameTv = (TextView) findViewById(nameIds[i]);
            final ImageView headIv = (ImageView) findViewById(imageIds[i]);
            // An empty slot gets a placeholder and loses its click listeners, so a stale id from
            // an earlier period cannot be opened.
            if (list == null || list.size() <= i) {
                nameTv.setText("无");
                headIv.setImageResource(PlaceholderUtil.getDefaultHeadRes());
                headIv.setOnClickListener(null);
                nameTv.setOnClickListener(null);
                continue;
            }

            RankBean bean = list.get(i);
            // Copied into a final local so the click listener keeps this slot's id.
            final int id = bean.t_id;
            nameTv.setText(bean.t_nickName);
            // Sizes the load by the view's current width and height rather than a fixed dp value.
            ImageLoader.loadImage(getActivity(), bean.t_handImg, headIv, headIv.getWidth(), headIv.getHeight());
            View.OnClickListener listener = new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    ActorActivity.start(getActivity(), id);
                }
            };
            headIv.setOnClickListener(listener);
            nameTv.setOnClickListener(listener);
        }

        // With three or fewer entries, every entry already sits on the podium, so the list is
        // cleared and the footer hidden.
        if (list == null || list.size() <= 3) {
            mAdapter.setDatas(null);
            mNoMoreTv.setVisibility(View.GONE);
            return;
        }

        // Drops the podium entries, so list position p shows rank p + 4.
        list = list.subList(3, list.size());
        mAdapter.setDatas(list);
        mNoMoreTv.setVisibility(View.VISIBLE);
    }
}
