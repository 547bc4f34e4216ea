/*
 * Shows a spending ranking with four period tabs: day, week, month and total. Tapping a tab marks
 * its icon and label as selected, clears the other tabs and posts a request whose queryType is
 * that tab's number. The first time the fragment becomes visible it loads the total tab. In each
 * response, the first three entries fill a fixed three-place header and the entries from the
 * fourth on go to the recycler adapter. The tabs' selected state also serves as the guard that
 * stops the tab already shown from loading again.
 */
package com.velnofen.chengyue.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnofen.chengyue.R;
import com.velnofen.chengyue.activity.SplashActivity;
import com.velnofen.chengyue.adapter.BeautyRankRecyclerAdapter;
import com.velnofen.chengyue.base.BaseFragment;
import com.velnofen.chengyue.base.BaseListResponse;
import com.velnofen.chengyue.bean.RankBean;
import com.velnofen.chengyue.constants.ApiUrls;
import com.velnofen.chengyue.image.ImageLoader;
import com.velnofen.chengyue.net.JsonCallback;
import com.velnofen.chengyue.util.DensityUtil3;
import com.velnofen.chengyue.util.JsonUtil;
import com.velnofen.chengyue.util.PlaceholderUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class CostRankFragment extends BaseFragment implements View.OnClickListener{
    private ImageView mDayIv,mWeekIv,mMonthIv,mTotalIv;
    private TextView mDayTv,mWeekTv,mMonthTv,mTotalTv;
    private TextView mOneNickTv,mOneGoldTv,mOneChatNumberTv;
    private ImageView mOneHeadIv;
    private TextView mTwoNickTv,mTwoGoldTv,mTwoChatNumberTv;
    private ImageView mTwoHeadIv;
    private TextView mThreeNickTv,mThreeGoldTv,mThreeChatNumberTv;
    private ImageView mThreeHeadIv;
    private TextView mNoMoreTv;
    /**
     * Period codes run from 1 to 4; each one picks a tab in switchRank and is sent unchanged as
     * queryType.
     */
    private final int DAY = 1,WEEK = 2,MONTH = 3,TOTAL = 4;
    private BeautyRankRecyclerAdapter mAdapter;
    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        mDayIv = rootView.findViewById(R.id.day_iv);
        mDayTv = rootView.findViewById(R.id.day_tv);
        mWeekIv = rootView.findViewById(R.id.week_iv);
        mWeekTv = rootView.findViewById(R.id.week_tv);
        mMonthIv = rootView.findViewById(R.id.month_iv);
        mMonthTv = rootView.findViewById(R.id.month_tv);
        mTotalIv = rootView.findViewById(R.id.total_iv);
        mTotalTv = rootView.findViewById(R.id.total_tv);
        mOneNickTv = rootView.findViewById(R.id.one_nick_tv);
        mOneGoldTv = rootView.findViewById(R.id.one_gold_tv);
        mOneHeadIv = rootView.findViewById(R.id.one_head_iv);
        mOneChatNumberTv = rootView.findViewById(R.id.one_chat_number_tv);
        mTwoNickTv = rootView.findViewById(R.id.two_nick_tv);
        mTwoGoldTv = rootView.findViewById(R.id.two_gold_tv);
        mTwoHeadIv = rootView.findViewById(R.id.two_head_iv);
        mTwoChatNumberTv = rootView.findViewById(R.id.two_chat_number_tv);
        mThreeNickTv = rootView.findViewById(R.id.three_nick_tv);
        mThreeGoldTv = rootView.findViewById(R.id.three_gold_tv);
        mThreeHeadIv = rootView.findViewById(R.id.three_head_iv);
        mThreeChatNumberTv = rootView.findViewById(R.id.three_chat_number_tv);
        mNoMoreTv = rootView.findViewById(R.id.no_more_tv);

        View dayFl = rootView.findViewById(R.id.day_fl);
        View weekFl = rootView.findViewById(R.id.week_fl);
        View monthFl = rootView.findViewById(R.id.month_fl);
        View totalFl = rootView.findViewById(R.id.total_fl);
        dayFl.setOnClickListener(this);
        weekFl.setOnClickListener(this);
        monthFl.setOnClickListener(this);
        totalFl.setOnClickListener(this);

        RecyclerView contentRv = rootView.findViewById(R.id.content_rv);
        // With nested scrolling off, the list does not pass nested scroll events to a scrolling
        // parent.
        contentRv.setNestedScrollingEnabled(false);
        contentRv.setLayoutManager(new LinearLayoutManager(getContext()));
        // One adapter is created here and reused; each successful load replaces its data through
        // dealBean.
        mAdapter = new BeautyRankRecyclerAdapter(mContext,true);
        contentRv.setAdapter(mAdapter);
    }

    @Override
    protected void onFirstVisible() {
        // No tab is selected yet on first visibility, so the guard in switchRank lets this first
        // total request through.
        switchRank(TOTAL);
    }

    private void getConsumeList(final int type) {
        // Every request opens the loading dialog; both onRankLoaded and onError close it.
        mContext.showLoadingDialog();
        Map<String,String> map = new HashMap<>();
        map.put("userId", mContext.getCurrentUserId());
        // The body is one form field holding this map as JSON, e.g. userId plus queryType "2" for
        // the week tab.
        map.put("queryType",String.valueOf(type));
        OkHttpUtils.post().url(SplashActivity.SERVERs + ApiUrls.CONSUME_RANK_LIST)
                .addParams("param", JsonUtil.toJson(map))
                .build().execute(new JsonCallback<BaseListResponse<RankBean>>() {
            @Override
            public void onResponse(BaseListResponse<RankBean> response, int id) {
                onRankLoaded(response,id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // On failure the header and list keep whatever the previous load showed, while the
                // tab has already switched.
                mContext.dismissLoadingDialog();
            }

            // The dialog closes before any check. Only a non-null response with m_istatus equal to
            // 1 and a non-null list reaches dealBean; any other case leaves the views untouched.
            public void onRankLoaded(final BaseListResponse<RankBean> rspBean, int id) {
                mContext.dismissLoadingDialog();
                if(rspBean != null){
                    if(rspBean.m_istatus == 1){
                        List<RankBean> objectList = rspBean.m_object;
                        if(objectList != null){
                            dealBean(objectList);
                        }
                    }
                }
            }
        });
    }

    // The first three entries fill the header, the rest go to the list
    private void dealBean(List<RankBean> objectList) {
        // Each header slot runs the same steps. If the entry at that index is null, that slot is
        // left exactly as it was.
        if(objectList.size() > 0){
            RankBean oneBean = objectList.get(0);
            if(oneBean != null){
                // A blank nickname or a chat number of zero or less leaves that view's text and
                // visibility unchanged.
                if(!TextUtils.isEmpty(oneBean.t_nickName)){
                    mOneNickTv.setText(oneBean.t_nickName);
                    mOneNickTv.setVisibility(View.VISIBLE);
                }
                if(oneBean.t_idcard > 0){
                    // The label is the string resource followed directly by the number, so an id
                    // of 1024 is shown as that text with 1024 appended.
                    String tempStr = getResources().getString(R.string.chat_number_one)+oneBean.t_idcard;
                    mOneChatNumberTv.setText(tempStr);
                    mOneChatNumberTv.setVisibility(View.VISIBLE);
                }
                // A gold amount of zero or less hides the view with INVISIBLE, so it still takes
                // up its space in the layout.
                if(oneBean.gold > 0){
                    mOneGoldTv.setText(String.valueOf(oneBean.gold));
                    mOneGoldTv.setVisibility(View.VISIBLE);
                }else{
                    mOneGoldTv.setVisibility(View.INVISIBLE);
                }
                if(!TextUtils.isEmpty(oneBean.t_handImg)){
                    // The first-place avatar is requested at 50dp square; second and third place
                    // use 37dp.
                    int width = DensityUtil3.dp2px(mContext,50f);
                    int height = DensityUtil3.dp2px(mContext,50f);
                    ImageLoader.loadImage(mContext, oneBean.t_handImg, mOneHeadIv, width, height);
                }else mOneHeadIv.setImageResource(PlaceholderUtil.getDefaultHeadRes());

                mOneHeadIv.setVisibility(View.VISIBLE);
            }
        }else {
            // An empty list hides all four first-place views. INVISIBLE keeps the header's layout
            // size fixed.
            mOneNickTv.setVisibility(View.INVISIBLE);
            mOneChatNumberTv.setVisibility(View.INVISIBLE);
            mOneGoldTv.setVisibility(View.INVISIBLE);
            mOneHeadIv.setVisibility(View.INVISIBLE);
        }
        // Second place follows the same rules as first, using index 1.
        if(objectList.size() > 1){
            RankBean twoBean = objectList.get(1);
            if(twoBean != null){
                if(!TextUtils.isEmpty(twoBean.t_nickName)){
                    mTwoNickTv.setText(twoBean.t_nickName);
                    mTwoNickTv.setVisibility(View.VISIBLE);
                }
                if(twoBean.t_idcard > 0){
                    String tempStr = getResources().getString(R.string.chat_number_one)+twoBean.t_idcard;
                    mTwoChatNumberTv.setText(tempStr);
                    mTwoChatNumberTv.setVisibility(View.VISIBLE);
                }
                if(twoBean.gold > 0){
                    mTwoGoldTv.setText(String.valueOf(twoBean.gold));
                    mTwoGoldTv.setVisibility(View.VISIBLE);
                }else{
                    mTwoGoldTv.setVisibility(View.INVISIBLE);
                }
                if(!TextUtils.isEmpty(twoBean.t_handImg)){
                    int width = DensityUtil3.dp2px(mContext,37f);
                    int height = DensityUtil3.dp2px(mContext,37f);
                    ImageLoader.loadImage(mContext, twoBean.t_handImg, mTwoHeadIv, width, height);
                }else mTwoHeadIv.setImageResource(PlaceholderUtil.getDefaultHeadRes());
                mTwoHeadIv.setVisibility(View.VISIBLE);
            }
        }else {
            mTwoNickTv.setVisibility(View.INVISIBLE);
            mTwoChatNumberTv.setVisibility(View.INVISIBLE);
            mTwoGoldTv.setVisibility(View.INVISIBLE);
            mTwoHeadIv.setVisibility(View.INVISIBLE);
        }
        // Third place follows the same rules, using index 2.
        if(objectList.size() > 2){
            RankBean threeBean = objectList.get(2);
            if(threeBean != null){
                if(!TextUtils.isEmpty(threeBean.t_nickName)){
                    mThreeNickTv.setText(threeBean.t_nickName);
                    mThreeNickTv.setVisibility(View.VISIBLE);
                }
                if(threeBean.t_idcard > 0){
                    String tempStr = getResources().getString(R.string.chat_number_one)+threeBean.t_idcard;
                    mThreeChatNumberTv.setText(tempStr);
                    mThreeChatNumberTv.setVisibility(View.VISIBLE);
                }
                if(threeBean.gold > 0){
                    mThreeGoldTv.setText(String.valueOf(threeBean.gold));
                    mThreeGoldTv.setVisibility(View.VISIBLE);
                }else{
                    mThreeGoldTv.setVisibility(View.INVISIBLE);
                }
                if(!TextUtils.isEmpty(threeBean.t_handImg)){
                    int width = DensityUtil3.dp2px(mContext,37f);
                    int height = DensityUtil3.dp2px(mContext,37f);
                    ImageLoader.loadImage(mContext, threeBean.t_handImg, mThreeHeadIv, width, height);
                }else mThreeHeadIv.setImageResource(PlaceholderUtil.getDefaultHeadRes());
                mThreeHeadIv.setVisibility(View.VISIBLE);
            }
        }else {
            mThreeNickTv.setVisibility(View.INVISIBLE);
            mThreeChatNumberTv.setVisibility(View.INVISIBLE);
            mThreeGoldTv.setVisibility(View.INVISIBLE);
            mThreeHeadIv.setVisibility(View.INVISIBLE);
        }
        if(objectList.size() > 3){
            // Rows start at index 3. For a 10-entry response, indices 3 to 9 become 7 rows.
            // subList is a view backed by the response list.
            List<RankBean> threeList = objectList.subList(3,objectList.size());
            mAdapter.loadData(threeList);
            // The end-of-list text appears only when the list has rows below the header.
            mNoMoreTv.setVisibility(View.VISIBLE);
        }else{
            List<RankBean> noneList = new ArrayList<>();
            // Loading an empty list clears rows left over from the previous period.
            mAdapter.loadData(noneList);
            mNoMoreTv.setVisibility(View.GONE);
        }
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_cost_rank_layout;
    }

    @Override
    public void onClick(View v) {
        // Each tab's container is mapped to its period code.
        switch (v.getId()){
            case R.id.day_fl:
                switchRank(DAY);
                break;
            case R.id.week_fl:
                switchRank(WEEK);
                break;
            case R.id.month_fl:
                switchRank(MONTH);
                break;
            case R.id.total_fl:
                switchRank(TOTAL);
                break;
        }
    }

    private void switchRank(int rankType) {
        if(rankType == DAY) {
            // Tapping the tab that is already selected returns at once, so no request is sent.
            if (mDayTv.isSelected() || mDayIv.isSelected()) return;
            // The selection changes before the request is sent, so the tab highlight switches even
            // if the load later fails.
            mDayIv.setSelected(true);
            mDayTv.setSelected(true);
            mWeekIv.setSelected(false);
            mWeekTv.setSelected(false);
            mMonthIv.setSelected(false);
            mMonthTv.setSelected(false);
            mTotalIv.setSelected(false);
            mTotalTv.setSelected(false);
            getConsumeList(DAY);
        }else if(rankType == WEEK) {
            if (mWeekTv.isSelected() || mWeekIv.isSelected()) return;
            mWeekIv.setSelected(true);
            mWeekTv.setSelected(true);
            mDayIv.setSelected(false);
            mDayTv.setSelected(false);
            mMonthIv.setSelected(false);
            mMonthTv.setSelected(false);
            mTotalIv.setSelected(false);
            mTotalTv.setSelected(false);
            getConsumeList(WEEK);
        }else if(rankType == MONTH) {
            if (mMonthTv.isSelected() || mMonthIv.isSelected()) return;
            mMonthIv.setSelected(true);
            mMonthTv.setSelected(true);
            mDayIv.setSelected(false);
            mDayTv.setSelected(false);
            mWeekIv.setSelected(false);
            mWeekTv.setSelected(false);
            mTotalIv.setSelected(false);
            mTotalTv.setSelected(false);
            getConsumeList(MONTH);
        }else if(rankType == TOTAL) {
            if (mTotalTv.isSelected() || mTotalIv.isSelected()) return;
            mTotalTv.setSelected(true);
            mTotalIv.setSelected(true);
            mDayIv.setSelected(false);
            mDayTv.setSelected(false);
            mWeekIv.setSelected(false);
            mWeekTv.setSelected(false);
            mMonthIv.setSelected(false);
            mMonthTv.setSelected(false);
            getConsumeList(TOTAL);
        }
    }
}
