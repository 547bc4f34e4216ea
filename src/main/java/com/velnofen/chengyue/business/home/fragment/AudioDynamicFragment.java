/*
 * Variant of the feed list for voice entries. It narrows the inherited requester with t_file_type
 * "2" and adds a header row holding a horizontal strip of hot entries, which a second requester
 * loads. The header holder is built when the RecyclerView creates the header row, and building it
 * starts the strip's first load. Pull-to-refresh reloads the main list through
 * RequesterRefreshListener and then reloads the strip through headerHolder. onPause stops any
 * playback held by the list binder.
 */
package com.velnofen.chengyue.business.home.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velnofen.chengyue.R;
import com.velnofen.chengyue.activity.SplashActivity;
import com.velnofen.chengyue.adapter.ActiveRecyclerAdapter;
import com.velnofen.chengyue.base.BaseResponse;
import com.velnofen.chengyue.bean.KeyValueBean;
import com.velnofen.chengyue.bean.PageBean;
import com.velnofen.chengyue.business.home.activity.DynamicDetailsActivity;
import com.velnofen.chengyue.business.home.bean.DynamicBean;
import com.velnofen.chengyue.constants.ApiUrls;
import com.velnofen.chengyue.image.ImageLoader;
import com.velnofen.chengyue.request.PageRequester;
import com.velnofen.chengyue.request.RequesterRefreshListener;
import com.velnofen.chengyue.util.DensityUtil3;
import com.velnofen.chengyue.view.recycle.AbsRecycleAdapter;
import com.velnofen.chengyue.view.recycle.ListTypeAdapter;
import com.velnofen.chengyue.view.recycle.ViewHolder;
import com.velnofen.chengyue.viewholder.ActiveAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.List;

/**
 * 语音动态列表
 */
public class AudioDynamicFragment extends DynamicFragment {
    /**
     * Header row view holder; its constructor inflates the layout, sets up the horizontal adapter
     * and immediately starts a hot-list request.
     */
    private class Header extends ViewHolder {
        RecyclerView recycleview;
        PageRequester<BaseResponse<PageBean<DynamicBean>>, DynamicBean> requesterHot;
        AbsRecycleAdapter hotDynamicAdapter;

        public Header(ViewGroup parent, int layoutId, KeyValueBean bean) {
            super(inflate(parent, layoutId));
            recycleview = getView(R.id.hot_topic_rv);
            initTopic();
            getHotDynamic();
        }

        private void initTopic() {
            // Thumbnail size of 50dp, computed once and captured by convert for every item.
            final int imageSize = DensityUtil3.dp2px(itemView.getContext(), 50);
            LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            RecyclerView recycleView = getView(R.id.hot_topic_rv);
            recycleView.setLayoutManager(layoutManager);
            hotDynamicAdapter = new AbsRecycleAdapter(new AbsRecycleAdapter.Type(R.layout.item_recycle_hot, DynamicBean.class)) {
                @Override
                public void convert(ViewHolder holder, Object object) {
                    DynamicBean atr = (DynamicBean) object;

                    ImageView tv = holder.getView(R.id.item_recycle_hot_tv);
                    // The tag view is visible only for type "0"; its selected state and icon are
                    // set from whether the type is "1".
                    tv.setVisibility("0".equals(atr.t_file_type) ? View.VISIBLE : View.GONE);
                    tv.setSelected("1".equals(atr.t_file_type));
                    tv.setImageResource("1".equals(atr.t_file_type) ? R.mipmap.voideo_tag_icon : R.mipmap.voice_tag_icon);
                    ImageLoader.loadImage(itemView.getContext(), atr.t_handImg, holder.getView(R.id.item_recycle_hot_iv), 3, imageSize, imageSize);
                }
            };
            hotDynamicAdapter.setOnItemClickListener(new AbsRecycleAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View v, int position) {
                    // The position indexes the hot adapter's data; the click opens the details
                    // screen with that entry's dynamicId and t_id.
                    DynamicBean bean = (DynamicBean) hotDynamicAdapter.getData().get(position);
                    DynamicDetailsActivity.start(getActivity(), bean.dynamicId, bean.t_id);
                }
            });
            recycleView.setAdapter(hotDynamicAdapter);
        }

        private void getHotDynamic() {
            // The requester is built and configured once per header holder; later calls only
            // refresh it.
            if (requesterHot == null) {
                requesterHot = new PageRequester<BaseResponse<PageBean<DynamicBean>>, DynamicBean>() {
                    @Override
                    public void onSuccess(List<DynamicBean> list, boolean hasMore) {
                        // Results that arrive after the fragment is detached are dropped instead
                        // of being bound.
                        if (!isAdded()) return;
                        // Passing true makes each result replace the strip's data.
                        hotDynamicAdapter.setData(list, true);
                    }
                };
                requesterHot.addParam("t_file_type", "2");
                requesterHot.setApi(SplashActivity.SERVERs + ApiUrls.HOT_DYNAMIC_LIST);
            }
            requesterHot.refresh();
        }
    }

    /**
     * Kept as a field so onPause can reach the binder and stop its playback.
     */
    com.velnofen.chengyue.viewholder.ActiveAdapter activeBinder;

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // The parent's initView builds the requester and calls createAdapter, so the code below
        // changes objects that already exist.
        super.initView(view, savedInstanceState);

        // Added after DynamicFragment.initRequester has set its default parameters, to narrow the
        // main list to type "2".
        requester.addParam("t_file_type", "2");
        // Turns back on the pull-to-refresh that the parent disables.
        refreshLayout.setEnableRefresh(true);
        recyclerView.setNestedScrollingEnabled(false);
        // Turns off the go-top button and menu handling in DynamicFragment's scroll and
        // updateMenuVisibility logic.
        ShowBtn=false;
        // Replaces the listener the parent installed. super.onRefresh keeps the main-list refresh,
        // and the extra call reloads the header strip; headerHolder is set only once the header
        // row has been created.
        refreshLayout.setOnRefreshListener((com.scwang.smartrefresh.layout.listener.OnRefreshListener) new RequesterRefreshListener(requester) {

            @Override
            public void onRefresh(RefreshLayout layout) {
                super.onRefresh(layout);
                headerHolder.getHotDynamic();
            }
        });
    }

    Header headerHolder;

    @Override
    protected ActiveRecyclerAdapter createAdapter() {
        // Reads the "bean" extra from the host activity's intent and passes it to the Header
        // constructor.
        final KeyValueBean bean = (KeyValueBean) getActivity().getIntent().getSerializableExtra("bean");
        final ListTypeAdapter.BindViewHolder header = new ListTypeAdapter.BindViewHolder(R.layout.item_hot_audio_header) {
            @Override
            public ViewHolder createViewHolder(ViewGroup parent, int layoutId) {
                // Stores the holder so the refresh listener can reach it.
                headerHolder = new Header(parent, layoutId, bean);
                return headerHolder;
            }
        };

        activeBinder = new ActiveAdapter(getActivity());
        // Suppresses playback in list items, as the parent's default adapter does.
        activeBinder.setSuppressPlayback(true);
        return new ActiveRecyclerAdapter(header, activeBinder);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Null check, because activeBinder is set only once createAdapter has run.
        if (activeBinder != null)
            activeBinder.stopAllPlayback();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
