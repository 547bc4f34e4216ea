/*
 * Shows a ranking of users for one actor, with each user's count: the first three entries fill
 * fixed header views and the rest go into a RecyclerView numbered from 4. On first visibility the
 * actor id is read from the "actor_id" argument and getProtectList posts a request for page 1 with
 * up to 50 entries. The response callback hands the list to bindView, which splits it between the
 * header slots and the adapter. A loading dialog is shown before each request and dismissed on
 * both the response and the error path. update() repeats the request while the fragment is
 * attached.
 */
package com.velnofen.chengyue.business.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnofen.chengyue.R;
import com.velnofen.chengyue.activity.SplashActivity;
import com.velnofen.chengyue.base.BaseFragment;
import com.velnofen.chengyue.base.BaseResponse;
import com.velnofen.chengyue.bean.PageBean;
import com.velnofen.chengyue.business.bean.GiftUserBean;
import com.velnofen.chengyue.business.home.activity.ActorActivity;
import com.velnofen.chengyue.constants.ApiUrls;
import com.velnofen.chengyue.image.ImageLoader;
import com.velnofen.chengyue.net.JsonCallback;
import com.velnofen.chengyue.util.DensityUtil3;
import com.velnofen.chengyue.util.JsonUtil;
import com.velnofen.chengyue.util.PlaceholderUtil;
import com.velnofen.chengyue.view.recycle.AbsRecycleAdapter;
import com.velnofen.chengyue.view.recycle.ViewHolder;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 守护排行榜
 */

public class ActorProtectFragment extends BaseFragment {
    /**
     * Set only in onFirstVisible and sent as "userId"; as an int field it reads 0 until then, so a
     * request made before first visibility sends "0".
     */
    private int mActorId;
    /**
     * Holds the entries from the fourth onward; bindView replaces its data on each response.
     */
    private AbsRecycleAdapter mAdapter;

    @Override
    protected int initLayout() {
        return R.layout.fragment_actor_rank;
    }

    /**
     * The three arrays are parallel, indexed by rank 0..2; bindView loops over nameIds.length and
     * indexes the other two with the same i, so all three must stay the same length.
     */
    private int[] nameIds = new int[]{R.id.rank_top1_tv, R.id.rank_top2_tv, R.id.rank_top3_tv};
    private int[] imageIds = new int[]{R.id.rank_top1_iv, R.id.rank_top2_iv, R.id.rank_top3_iv};
    private int[] countIds = new int[]{R.id.actor_protect1_count_tv, R.id.actor_protect2_count_tv, R.id.actor_protect3_count_tv};

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        RecyclerView content_rv = view.findViewById(R.id.content_rv);
        content_rv.setNestedScrollingEnabled(false);
        content_rv.setLayoutManager(new LinearLayoutManager(getContext()));
        // Binds item_rank rows. Each row's data is an entry from the server list offset by 3,
        // because bindView gives this adapter only subList(3, size).
        mAdapter = new AbsRecycleAdapter(new AbsRecycleAdapter.Type(R.layout.item_rank, GiftUserBean.class)) {
            @Override
            public void convert(ViewHolder holder, Object object) {
                GiftUserBean actorRankBean = (GiftUserBean) object;
                if (actorRankBean != null) {
                    ((TextView) holder.getView(R.id.number_tv)).setText("第" + (holder.getRealPosition() + 4) + "名");
                    ImageView head_iv = holder.getView(R.id.head_iv);
                    // Loads the avatar at 40dp square; an empty or null URL falls back to the
                    // default head resource.
                    if (!TextUtils.isEmpty(actorRankBean.t_handImg)) {
                        int imageWidth = DensityUtil3.dp2px(mContext, 40);
                        int imageHeight = DensityUtil3.dp2px(mContext, 40);
                        ImageLoader.loadImage(mContext, actorRankBean.t_handImg, head_iv, imageWidth, imageHeight);
                    } else {
                        head_iv.setImageResource(PlaceholderUtil.getDefaultHeadRes());
                    }
                    ((TextView) holder.getView(R.id.nick_tv)).setText(actorRankBean.t_nickName);
                    ((TextView) holder.getView(R.id.sign_tv)).setText(actorRankBean.t_nickName);
                    ((TextView) holder.getView(R.id.type_tv)).setText("守护符数量");
                    ((TextView) holder.getView(R.id.earn_tv)).setText("" + actorRankBean.count);
                }
            }
        };
        // A row click opens the actor page with that entry's t_id as "actor_id"; ids of 0 or below
        // open nothing.
        mAdapter.setOnItemClickListener(new AbsRecycleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // The position indexes the adapter's own data, so it maps to the same offset
                // sublist the row was bound from.
                GiftUserBean atr = (GiftUserBean) mAdapter.getData().get(position);
                int actorId = atr.t_id;
                if (actorId > 0) {
                    Intent intent = new Intent(mContext, ActorActivity.class);
                    intent.putExtra("actor_id", actorId);
                    startActivity(intent);
                }
            }
        });
        content_rv.setAdapter(mAdapter);
    }

    @Override
    protected void onFirstVisible() {
        // Needs arguments to be set; a missing "actor_id" key gives 0 from getInt.
        mActorId = getArguments().getInt("actor_id");
        getProtectList();
    }

    /**
     * Can be called from outside; skipped when the fragment is not attached, because the request
     * uses the host context.
     */
    public final void update() {
        if (isAdded()) {
            getProtectList();
        }
    }

    private void getProtectList() {
        mContext.showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        // The three values are serialized together into one JSON string and sent as the single
        // form field "param".
        params.put("userId", "" + mActorId);
        params.put("size", "50");
        params.put("page", "1");
        OkHttpUtils.post().url(SplashActivity.SERVERs + ApiUrls.ACTOR_PROTECT_LIST)
                .addParams("param", JsonUtil.toJson(params))
                .build()
                .execute(new JsonCallback<BaseResponse<PageBean<GiftUserBean>>>() {
                    @Override
                    public void onResponse(BaseResponse<PageBean<GiftUserBean>> response, int id) {
                        handleProtectList(response, id);
                    }

                    public void handleProtectList(BaseResponse<PageBean<GiftUserBean>> response, int id) {
                        mContext.dismissLoadingDialog();
                        // The dialog is dismissed before the status check, so it closes on every
                        // response; only status 1 rebinds, and any other status leaves the
                        // previous views unchanged.
                        if (response != null && response.m_istatus == 1) {
                            List<GiftUserBean> list = response.m_object.data;
                            bindView(list);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Runs the base callback's error handling before closing the dialog.
                        super.onError(call, e, id);
                        mContext.dismissLoadingDialog();
                    }
                });
    }

    /**
     * Fills the three header slots from list indices 0..2 and gives any remaining entries to the
     * adapter. A null list clears all slots and the adapter.
     */
    private void bindView(List<GiftUserBean> list) {
        for (int i = 0; i < nameIds.length; i++) {
            TextView nameTv = findViewById(nameIds[i]);
            ImageView iconIv = findViewById(imageIds[i]);
            TextView countTv = findViewById(countIds[i]);
            // A slot is filled only when the list has an entry at index i. With two entries, slots
            // 0 and 1 are filled and slot 2 shows "无".
            if (list != null && list.size() > i) {
                GiftUserBean atr = list.get(i);
                nameTv.setText(atr.t_nickName);
                // Requests the image at the view's current width and height.
                ImageLoader.loadImage(getActivity(), atr.t_handImg, iconIv, iconIv.getWidth(), iconIv.getHeight());
                countTv.setText(getString(R.string.protect_count) + atr.count);
                // A final copy is taken so the anonymous listener can capture this entry's id.
                final int actorId = atr.t_id;
                View.OnClickListener listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActorActivity.start(getActivity(), actorId);
                    }
                };
                iconIv.setOnClickListener(listener);
                nameTv.setOnClickListener(listener);
            } else {
                nameTv.setText("无");
                iconIv.setImageResource(PlaceholderUtil.getDefaultHeadRes());
                countTv.setText("");
                // Clearing the listeners stops an empty slot from still opening the actor shown
                // there before.
                iconIv.setOnClickListener(null);
                nameTv.setOnClickListener(null);
            }
        }
        // Only entries beyond the third reach the list. For example, 50 entries give 47 rows
        // ranked 4 to 50; three or fewer give null, which clears the list.
        if (list != null && list.size() > 3) {
            List<GiftUserBean> extra = list.subList(3, list.size());
            mAdapter.setDatas(extra);
        } else {
            mAdapter.setDatas(null);
        }
    }
}
