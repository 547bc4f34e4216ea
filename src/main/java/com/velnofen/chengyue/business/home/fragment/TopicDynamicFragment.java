/*
 * Shows the dynamics of one topic, named by a KeyValueBean from the "bean" intent extra. They sit
 * under a header with the topic's picture, description, counts and a strip of hot dynamics.
 * initView adds the topic's t_dict_key and t_dict_value to the inherited list requester.
 * createAdapter pairs a Header binder with an ActiveAdapter whose labels are not clickable and
 * whose playback is suppressed. Each Header wires its strip on construction, then requests topic
 * details and hot dynamics, and both callbacks check isAdded() before touching views.
 */
package com.velnofen.chengyue.business.home.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.velnofen.chengyue.business.home.bean.TopicBean;
import com.velnofen.chengyue.constants.ApiUrls;
import com.velnofen.chengyue.image.ImageLoader;
import com.velnofen.chengyue.request.DataRequester;
import com.velnofen.chengyue.request.PageRequester;
import com.velnofen.chengyue.util.DensityUtil3;
import com.velnofen.chengyue.view.recycle.AbsRecycleAdapter;
import com.velnofen.chengyue.view.recycle.ListTypeAdapter;
import com.velnofen.chengyue.view.recycle.ViewHolder;
import com.velnofen.chengyue.viewholder.ActiveAdapter;

import java.util.List;

public class TopicDynamicFragment extends DynamicFragment {

    private ListTypeAdapter.BindViewHolder header;
    /**
     * Set in initView and read when the header holder is created. It must be non-null by then,
     * because both Header requests read its fields.
     */
    private KeyValueBean bean;

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        bean = (KeyValueBean) getActivity().getIntent().getSerializableExtra("bean");
        if (bean != null) {
            requester.addParam("t_dict_key", bean.t_dict_key);
            requester.addParam("t_dict_value", bean.t_dict_value);
            // Refresh is turned on only when a topic was passed. Without one, the list keeps the
            // base class's setting and gets no filter.
            refreshLayout.setEnableRefresh(true);
        }
    }

    @Override
    protected ActiveRecyclerAdapter createAdapter() {
        header = new ListTypeAdapter.BindViewHolder(R.layout.fragment_topic_details_top) {
            @Override
            public ViewHolder createViewHolder(ViewGroup parent, int viewType) {
                // The bean field is read when the holder is created, not when createAdapter runs.
                // viewType is inflated directly as the layout, so it must be a layout resource id.
                return new Header(parent, viewType, bean);
            }
        };
        ActiveAdapter activeBinder = new ActiveAdapter(getActivity());
        activeBinder.setLabelClickAble(false);
        activeBinder.setSuppressPlayback(true);
        return new ActiveRecyclerAdapter(header, activeBinder);
    }

    /**
     * The holder caches its text views once, then fills them from the details response. The hot
     * strip is filled separately from a paged request. initTopic must precede getHotDynamic,
     * because that callback writes into hotDynamicAdapter.
     */
    private class Header extends ViewHolder {
        KeyValueBean bean;
        TextView topicDescriptionV;
        TextView topicDynamicCountTv;
        TextView topicUserTv;
        TextView topicBroweTv;
        RecyclerView hotTopicRv;

        // 热门动态
        AbsRecycleAdapter hotDynamicAdapter;
        PageRequester<BaseResponse<PageBean<DynamicBean>>, DynamicBean> requesterHot;

        public Header(ViewGroup parent, int layoutId, KeyValueBean bean) {
            super(ViewHolder.inflate(parent, layoutId));
            this.bean = bean;
            topicDescriptionV = (TextView) getView(R.id.topic_description_v);
            topicDynamicCountTv = (TextView) getView(R.id.topic_dynamic_count_tv);
            topicUserTv = (TextView) getView(R.id.topic_user_tv);
            topicBroweTv = (TextView) getView(R.id.topic_browe_tv);
            hotTopicRv =  (RecyclerView) getView(R.id.hot_topic_rv);
            initTopic();
            getDetails();
            getHotDynamic();
        }

        private void initTopic() {
            // Thumbnails are square: one pixel size, 50 dp converted for the display, is used for
            // both dimensions.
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
                    // position indexes the adapter's current data; the tapped item's dynamicId and
                    // t_id open its details.
                    DynamicBean bean = (DynamicBean) hotDynamicAdapter.getData().get(position);
                    DynamicDetailsActivity.start(mContext, bean.dynamicId, bean.t_id);
                }
            });
        }

        /**
         * The details request names its parameters t_lable_dynamic_key and t_lable_dynamic_value.
         * They carry the same values the list requests send as t_dict_key and t_dict_value. Each
         * call sends a new one-off request.
         */
        private void getDetails() {
            new DataRequester<TopicBean, Object>() {
                @Override
                public void onSuccess(TopicBean data, Object tag) {
                    if (!isAdded()) return;
                    // The cover and its blurred backdrop load only when a file URL is present;
                    // otherwise both image views keep their current content. They are looked up
                    // through the fragment's findViewById, not the holder's itemView.
                    if (!TextUtils.isEmpty(data.t_dict_file_url)) {
                        ImageLoader.loadBlurImage(itemView.getContext(), data.t_dict_file_url, (ImageView) TopicDynamicFragment.this.findViewById(R.id.blur_iv));
                        ImageLoader.loadImage(itemView.getContext(), data.t_dict_file_url, (ImageView) TopicDynamicFragment.this.findViewById(R.id.topic_iv), 320, 160);
                    }
                    // The text fields are set on each success, whether or not an image URL came
                    // back.
                    topicDescriptionV.setText(data.t_dict_remark);
                    topicDynamicCountTv.setText(data.count);
                    topicUserTv.setText(data.joinCount);
                    topicBroweTv.setText(data.t_see_count);
                }
            }.addParam("t_lable_dynamic_key", bean.t_dict_key)
                    .addParam("t_lable_dynamic_value", bean.t_dict_value)
                    .request(SplashActivity.SERVERs + ApiUrls.TOPIC_DETAILS);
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
