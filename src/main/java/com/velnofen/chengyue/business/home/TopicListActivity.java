/*
 * Lists topics page by page from the topic list endpoint, built on a paging base activity that
 * supplies the requester, adapter, refresh layout and list handling. Each row shows a topic's
 * name, icon, description and two counts, and tapping a row opens the dynamic list for that topic.
 * The request carries a fixed dictionary key, and the list refreshes each time the screen resumes.
 */
package com.velnofen.chengyue.business.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnofen.chengyue.R;
import com.velnofen.chengyue.activity.SplashActivity;
import com.velnofen.chengyue.constants.ApiUrls;
import com.velnofen.chengyue.base.AppManager;
import com.velnofen.chengyue.base.BasePageActivity;
import com.velnofen.chengyue.base.BaseResponse;
import com.velnofen.chengyue.bean.PageBean;
import com.velnofen.chengyue.business.home.activity.KeyvalueDynamicActivity;
import com.velnofen.chengyue.business.home.bean.TopicBean;
import com.velnofen.chengyue.image.ImageLoader;
import com.velnofen.chengyue.request.PageRequester;
import com.velnofen.chengyue.request.RefreshCallback;
import com.velnofen.chengyue.util.DensityUtil3;
import com.velnofen.chengyue.util.PlaceholderUtil;
import com.velnofen.chengyue.view.recycle.AbsRecycleAdapter;
import com.velnofen.chengyue.view.recycle.ViewHolder;

import java.util.List;

/**
 *   话题
 *
 **/

public class TopicListActivity extends BasePageActivity<TopicBean> {

    /**
     * This is the icon size in pixels for 50 dp, computed once per instance; at density 3 it is
     * 150.
     */
    final int smallOverWidth = DensityUtil3.dp2px(AppManager.getInstance(),50);

    @Override
    public PageRequester<BaseResponse<PageBean<TopicBean>>, TopicBean> createRequester() {
        return new PageRequester<BaseResponse<PageBean<TopicBean>>, TopicBean>() {
            @Override
            public void onSuccess(List<TopicBean> dataList, boolean isRefresh) {
                // Results that arrive after the activity starts finishing are dropped, so the
                // views of a closing screen are not updated.
                if (isFinishing()) {
                    return;
                }
                handleList(dataList,isRefresh);
            }
        };
    }

    @Override
    public RecyclerView.Adapter createAdapter() {
        return new AbsRecycleAdapter(new AbsRecycleAdapter.Type(R.layout.item_topic, TopicBean.class)) {

            @Override
            public void convert(final ViewHolder holder, Object item) {
                // The adapter is registered for TopicBean only, so this cast matches its single
                // item type.
                TopicBean bean = (TopicBean)item;
                TextView tv = holder.getView(R.id.topic_tv);
                tv.setText(PlaceholderUtil.formatText(bean.t_dict_name));
                ImageView smallIV = holder.getView(R.id.topic_iv);
                // The image is requested at the square icon size computed above.
                ImageLoader.loadImage(mContext, bean.t_dict_file_url, smallIV, 3, smallOverWidth, smallOverWidth);
                TextView tv2 = holder.getView(R.id.topic_description_tv);
                tv2.setText(bean.t_dict_remark);
                TextView dynamicCount = holder.getView(R.id.dynamic_count_tv);
                dynamicCount.setText(bean.count);
                TextView userCount = holder.getView(R.id.user_count_tv);
                userCount.setText(bean.joinCount);
            }

        };
    }

    @Override
    public String getApi() {
        // The full URL depends on whatever SplashActivity.SERVERs holds when getApi is called.
        return SplashActivity.SERVERs+ ApiUrls.TOPIC_LIST;
    }

    @Override
    protected String getEmptyText() {
        return getString(R.string.topic_empty);
    }

    @Override
    protected void onContentAdded() {
        super.onContentAdded();
        setTitle(R.string.topic);
        // This fixed parameter tells the server which dictionary to return topics from, and it is
        // added during setup before any request is made.
        requester.addParam("t_dict_key","lable_dynamic");//标签  （动态使用）
        requester.setRefreshCallback(new RefreshCallback(mRefreshLayout));
        initRecycler();

        getAbsAdapter().setOnItemClickListener(new AbsRecycleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View convertView, int position) {
                // The position indexes the adapter's current data, so the bean is the one shown in
                // the tapped row.
                TopicBean bean = (TopicBean) getAbsAdapter().getData().get(position);
                KeyvalueDynamicActivity.start(TopicListActivity.this,bean);
            }
        });
    }

    @Override
    protected void onResume() {
        // Every return to this screen calls refresh, so the list also reloads after coming back
        // from a topic page.
        super.onResume();
        refresh();
    }
}
