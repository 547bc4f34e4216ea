package com.velnofen.chengyue.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnofen.chengyue.R;
import com.velnofen.chengyue.base.BaseActivity;
import com.velnofen.chengyue.base.BaseListResponse;
import com.velnofen.chengyue.bean.GiftBean;
import com.velnofen.chengyue.constants.ApiUrls;
import com.velnofen.chengyue.image.ImageLoader;
import com.velnofen.chengyue.net.JsonCallback;
import com.velnofen.chengyue.util.JsonUtil;
import com.velnofen.chengyue.util.ToastUtils;
import com.velnofen.chengyue.view.recycle.AbsRecycleAdapter;
import com.velnofen.chengyue.view.recycle.ViewHolder;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 礼物柜：主播收到（index 0）或送出（index 1）的全部礼物及各自数量
 */
public class GiftPackActivity extends BaseActivity {
    private static final int[] TITLES = {R.string.actor_receive_gift, R.string.actor_send_gift};
    private static final int[] EMPTY_TEXTS = {R.string.no_receive_gift, R.string.no_send_gift};

    public static void start(Activity activity, int index, int actorId) {
        Intent intent = new Intent(activity, GiftPackActivity.class);
        intent.putExtra("index", index);
        intent.putExtra("actor_id", actorId);
        activity.startActivity(intent);
    }

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_gift_pack);
    }

    @Override
    protected void onContentAdded() {
        final int index = getIntent().getIntExtra("index", 0) == 1 ? 1 : 0;
        setTitle(TITLES[index]);
        final TextView emptyTv = findViewById(R.id.empty_tv);
        emptyTv.setText(EMPTY_TEXTS[index]);
        RecyclerView contentRv = findViewById(R.id.content_rv);
        contentRv.setLayoutManager(new GridLayoutManager(this, 4));
        final AbsRecycleAdapter adapter = new AbsRecycleAdapter(new AbsRecycleAdapter.Type(R.layout.item_gift_grid, GiftBean.class)) {
            @Override
            public void convert(ViewHolder holder, Object item) {
                GiftBean bean = (GiftBean) item;
                ImageLoader.loadImage(mContext, bean.t_gift_still_url, (ImageView) holder.getView(R.id.content_iv));
                ((TextView) holder.getView(R.id.name_tv)).setText(bean.t_gift_name);
                ((TextView) holder.getView(R.id.gold_tv)).setText("x" + bean.totalCount);
            }
        };
        contentRv.setAdapter(adapter);

        Map<String, String> map = new HashMap<>();
        map.put("userId", getCurrentUserId());
        map.put("coverUserId", String.valueOf(getIntent().getIntExtra("actor_id", 0)));
        map.put("type", String.valueOf(index));
        OkHttpUtils.post()
                .url(SplashActivity.SERVERs + ApiUrls.GIFT_PACK_LIST)
                .addParams("param", JsonUtil.toJson(map))
                .build()
                .execute(new JsonCallback<BaseListResponse<GiftBean>>() {
                    @Override
                    public void onResponse(BaseListResponse<GiftBean> response, int id) {
                        if (isFinishing()) {
                            return;
                        }
                        if (response == null || response.m_istatus != 1) {
                            ToastUtils.showToastResource(mContext, R.string.system_error);
                            return;
                        }
                        adapter.setDatas(response.m_object);
                        emptyTv.setVisibility(adapter.hasData() ? View.GONE : View.VISIBLE);
                    }
                });
    }
}
