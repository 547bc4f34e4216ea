package com.velnofen.chengyue.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.velnofen.chengyue.R;
import com.velnofen.chengyue.base.BaseActivity;
import com.velnofen.chengyue.base.BaseListResponse;
import com.velnofen.chengyue.bean.RankBean;
import com.velnofen.chengyue.constants.ApiUrls;
import com.velnofen.chengyue.image.ImageLoader;
import com.velnofen.chengyue.net.JsonCallback;
import com.velnofen.chengyue.util.DensityUtil3;
import com.velnofen.chengyue.util.JsonUtil;
import com.velnofen.chengyue.util.PlaceholderUtil;
import com.velnofen.chengyue.util.ToastUtils;
import com.velnofen.chengyue.view.recycle.AbsRecycleAdapter;
import com.velnofen.chengyue.view.recycle.ViewHolder;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 亲密榜：送我礼物（按橙汁计）最多的用户
 */
public class CloseRankActivity extends BaseActivity {

    @BindView(R.id.content_rv)
    RecyclerView mContentRv;

    private AbsRecycleAdapter mAdapter;

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_close_rank);
    }

    @Override
    protected void onContentAdded() {
        setTitle(R.string.close_rank);
        final int headSize = DensityUtil3.dp2px(this, 50);
        mAdapter = new AbsRecycleAdapter(new AbsRecycleAdapter.Type(R.layout.item_rank, RankBean.class)) {
            @Override
            public void convert(ViewHolder holder, Object item) {
                RankBean bean = (RankBean) item;
                ((TextView) holder.getView(R.id.number_tv)).setText(String.valueOf(holder.getRealPosition() + 1));
                ImageView headIv = holder.getView(R.id.head_iv);
                if (TextUtils.isEmpty(bean.t_handImg)) {
                    headIv.setImageResource(PlaceholderUtil.getDefaultHeadRes());
                } else {
                    ImageLoader.loadHeadImage(mContext, bean.t_handImg, headIv, headSize, headSize);
                }
                ((TextView) holder.getView(R.id.nick_tv)).setText(bean.t_nickName);
                ((TextView) holder.getView(R.id.age_tv)).setText(PlaceholderUtil.formatAge(bean.t_age));
                ((TextView) holder.getView(R.id.earn_tv)).setText(getString(R.string.close_value, bean.gold));
            }
        };
        mContentRv.setLayoutManager(new LinearLayoutManager(this));
        mContentRv.setAdapter(mAdapter);
        getRankList();
    }

    private void getRankList() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", getCurrentUserId());
        OkHttpUtils.post().url(SplashActivity.SERVERs + ApiUrls.CLOSE_RANK_LIST)
                .addParams("param", JsonUtil.toJson(params))
                .build()
                .execute(new JsonCallback<BaseListResponse<RankBean>>() {
                    @Override
                    public void onResponse(BaseListResponse<RankBean> response, int id) {
                        if (isFinishing()) {
                            return;
                        }
                        if (response != null && response.m_istatus == 1) {
                            mAdapter.setDatas(response.m_object);
                        } else {
                            ToastUtils.showToastResource(getApplicationContext(), R.string.system_error);
                        }
                    }
                });
    }
}
