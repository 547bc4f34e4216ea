/*
 * Shows a feed of dynamics filtered by one keyword pair, with a header strip of hot dynamics for
 * the same keyword. A KeyValueBean from the "bean" intent extra supplies t_dict_key and
 * t_dict_value. initView adds them to the inherited list requester, and the Header sends them to
 * the hot-dynamic API. createAdapter pairs the Header binder with an ActiveAdapter for the main
 * items, and onPause stops any playback that binder started.
 */
package com.velnofen.chengyue.business.home.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.velnofen.chengyue.util.DensityUtil3;
import com.velnofen.chengyue.view.recycle.AbsRecycleAdapter;
import com.velnofen.chengyue.view.recycle.ListTypeAdapter;
import com.velnofen.chengyue.view.recycle.ViewHolder;
import com.velnofen.chengyue.viewholder.ActiveAdapter;

import java.util.List;

public class KeywordDynamicFragment extends DynamicFragment {

    /**
     * Read from the activity's intent in initView. When the extra is absent it stays null, no
     * filter parameters are added, and refresh is not enabled here.
     */
    private KeyValueBean bean;
    private ListTypeAdapter.BindViewHolder header;


    private ActiveAdapter activeBinder;

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        bean = (KeyValueBean) getActivity().getIntent().getSerializableExtra("bean");
        if (bean != null) {
            requester.addParam("t_dict_key", bean.t_dict_key);
            requester.addParam("t_dict_value", bean.t_dict_value);
            refreshLayout.setEnableRefresh(true);
        }
    }

    @Override
    protected ActiveRecyclerAdapter createAdapter() {
        // The extra is read again rather than taken from the field, so the header gets the keyword
        // whichever of initView and createAdapter runs first. It must be non-null, because Header
        // reads its fields to build its request.
        final KeyValueBean headerBean = (KeyValueBean) getActivity().getIntent().getSerializableExtra("bean");
        header = new ListTypeAdapter.BindViewHolder(R.layout.item_hot_keyword_header) {
            @Override
            public ViewHolder createViewHolder(ViewGroup parent, int viewType) {
                // viewType is passed straight through and inflated as the layout, so it must be a
                // layout resource id.
                return new Header(parent, viewType, headerBean);
            }
        };
        // Kept in a field so onPause can stop its playback.
        activeBinder = new ActiveAdapter(getActivity());
        return new ActiveRecyclerAdapter(header, activeBinder);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Still null if createAdapter has not run.
        if (activeBinder != null)
            activeBinder.stopAllPlayback();
    }

    /**
     * The holder builds and loads its hot strip as soon as it is constructed. initTopic must run
     * before getHotDynamic, because the success callback writes into hotDynamicAdapter.
     */
    private class Header extends ViewHolder {
        RecyclerView hotTopicRv;
        PageRequester<BaseResponse<PageBean<DynamicBean>>, DynamicBean> requesterHot;
        AbsRecycleAdapter hotDynamicAdapter;
        KeyValueBean bean;

        public Header(ViewGroup parent, int layoutId, KeyValueBean bean) {
            super(ViewHolder.inflate(parent, layoutId));
            this.bean = bean;
            hotTopicRv =  (RecyclerView) getView(R.id.hot_topic_rv);
            initTopic();
            getHotDynamic();
        }

        private void initTopic() {
            // One pixel size, 50 dp converted for the display, is used for both width and height,
            // so thumbnails are square.
            final int imageSize = DensityUtil3.dp2px(itemView.getContext(), 50.0F);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(itemView.getContext());
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            RecyclerView hotTopicRv = (RecyclerView) getView(R.id.hot_topic_rv);
            hotTopicRv.setLayoutManager(linearLayoutManager);
            hotTopicRv.setAdapter(hotDynamicAdapter = new AbsRecycleAdapter(new AbsRecycleAdapter.Type(R.layout.item_recycle_hot, DynamicBean.class)) {

                @Override
                public void convert(ViewHolder holder, Object item) {
                    DynamicBean bean = (DynamicBean) item;
                    ImageView textView = (ImageView) holder.getView(R.id.item_recycle_hot_tv);
                    // This view is hidden in each row, so a cell shows only the image loaded from
                    // bean.t_handImg.
                    textView.setVisibility(View.GONE);
                    ImageLoader.loadImage(itemView.getContext(), bean.t_handImg, (ImageView) holder.getView(R.id.item_recycle_hot_iv), 3, imageSize, imageSize);
                }
            });
            hotDynamicAdapter.setOnItemClickListener(new AbsRecycleAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // position indexes the adapter's current data, so the tapped item's dynamicId
                    // and t_id open its details.
                    DynamicBean bean = (DynamicBean) hotDynamicAdapter.getData().get(position);
                    DynamicDetailsActivity.start(getActivity(), bean.dynamicId, bean.t_id);
                }
            });
        }

        private void getHotDynamic() {
            // The requester is built and configured once. Later calls only refresh it with the
            // same params and API.
            if (requesterHot == null) {
                requesterHot = new PageRequester<BaseResponse<PageBean<DynamicBean>>, DynamicBean>() {
                    @Override
                    public void onSuccess(List<DynamicBean> datas, boolean hasMore) {
                        // Results that arrive after the fragment is detached are dropped.
                        if (!isAdded()) return;
                        hotDynamicAdapter.setData(datas, true);
                    }
                };
                requesterHot.addParam("t_dict_key", bean.t_dict_key);
                requesterHot.addParam("t_dict_value", bean.t_dict_value);
                requesterHot.setApi(SplashActivity.SERVERs + ApiUrls.HOT_DYNAMIC_LIST);
            }
            requesterHot.refresh();
        }
    }
}
