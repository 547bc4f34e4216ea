/*
 * Shows a paged list of browse records, loaded from the browse list endpoint, each with nickname,
 * head image, time, age and a follow button. initView builds a page requester whose success
 * callback fills the adapter and toggles the empty-data layout. The same requester is hooked to
 * pull-to-refresh and load-more, and the RecyclerView and its adapter are set up. A follow tap
 * sends a follow request, then stores the reported state in the bean and redraws that row. Views
 * are bound through ButterKnife in onCreateView and released in onDestroyView.
 */
package com.velnofen.chengyue.business.mine;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.velnofen.chengyue.R;
import com.velnofen.chengyue.activity.SplashActivity;
import com.velnofen.chengyue.constants.ApiUrls;
import com.velnofen.chengyue.image.ImageLoader;
import com.velnofen.chengyue.request.FollowCallback;
import com.velnofen.chengyue.request.PageRequester;
import com.velnofen.chengyue.request.RefreshCallback;
import com.velnofen.chengyue.request.RequesterRefreshListener;
import com.velnofen.chengyue.base.AppManager;
import com.velnofen.chengyue.base.BaseFragment;
import com.velnofen.chengyue.base.BaseResponse;
import com.velnofen.chengyue.bean.PageBean;
import com.velnofen.chengyue.business.mine.bean.BrowedBean;
import com.velnofen.chengyue.util.DensityUtil3;
import com.velnofen.chengyue.util.PlaceholderUtil;
import com.velnofen.chengyue.util.TimeUtils;
import com.velnofen.chengyue.util.ToastUtils;
import com.velnofen.chengyue.view.recycle.AbsRecycleAdapter;
import com.velnofen.chengyue.view.recycle.ViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

public class MyBrowedFragment extends BaseFragment {

    /**
     * Paging requester; its onSuccess receives each page's items and whether they replace or
     * extend the list.
     */
    PageRequester requester;

    AbsRecycleAdapter adapter;

    @BindView(R.id.content_rv)
    RecyclerView mContentRv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    /**
     * Set in onCreateView and used in onDestroyView to null the bound views.
     */
    Unbinder unbinder;

    /**
     * Empty-data layout, shown when a loaded page has no items.
     */
    @BindView(R.id.no_data_layout)
    LinearLayout emptyTv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the annotated fields to the inflated layout and keeps the Unbinder for
        // onDestroyView.
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    protected void initView(View source, Bundle savedInstanceState) {
        initRequester();
    }

    /**
     * The head image target size is 60 dp converted to pixels, computed once per fragment
     * instance.
     */
    final int smallOverWidth =DensityUtil3.dp2px(AppManager.getInstance(),60.0F);

    private void initRequester() {
        // The loading dialog opened here is dismissed in onSuccess once a page arrives.
        mContext.showLoadingDialog();
        requester = new PageRequester<BaseResponse<PageBean<BrowedBean>>,BrowedBean>(){
            @Override
            public void onSuccess(List<BrowedBean> items, boolean isRefresh) {
                // A result arriving after the activity is gone or finishing is dropped before it
                // touches the adapter or the views.
                if(getActivity() == null || getActivity().isFinishing()){
                    return;
                }
                adapter.setData(items,isRefresh);
                mContext.dismissLoadingDialog();
                // emptyTv becomes null once the views are unbound, so a result arriving after
                // onDestroyView stops here.
                if (emptyTv == null) {
                    return;
                }
                // Visibility is decided from the items of this page alone.
                if (items.size() > 0) {
                    emptyTv.setVisibility(View.GONE);
                } else {
                    emptyTv.setVisibility(View.VISIBLE);
                }
            }
        };
        requester.setApi(SplashActivity.SERVERs+ApiUrls.GET_BROWSE_LIST);
        requester.setRefreshCallback(new RefreshCallback(mRefreshLayout));
        requester.refresh();
        // One listener object serves both pull-to-refresh and load-more, cast to each interface.
        RequesterRefreshListener listener = new RequesterRefreshListener(requester);
        mRefreshLayout.setOnRefreshListener((com.scwang.smartrefresh.layout.listener.OnRefreshListener) listener);//为mRefreshLayout注册监听器
        mRefreshLayout.setOnLoadMoreListener((com.scwang.smartrefresh.layout.listener.OnLoadMoreListener) listener);
        // A zero change duration stops a row from cross-fading when notifyItemChanged redraws it
        // after a follow tap.
        mContentRv.getItemAnimator().setChangeDuration(0);
        mContentRv.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = createAdapter();
        mContentRv.setAdapter(adapter);
    }

    private AbsRecycleAdapter createAdapter(){
        // A single row type, inflated from item_browse_mine and bound to BrowedBean items.
        return new AbsRecycleAdapter(new AbsRecycleAdapter.Type(R.layout.item_browse_mine, BrowedBean.class)) {
            @Override
            public void convert(ViewHolder holder,  Object item) {
                BrowedBean browedBean = (BrowedBean)item;
                TextView nickText = (TextView) holder.getView(R.id.nick_tv);
                nickText.setText(browedBean.t_nickName);
                ImageView imageView = (ImageView) holder.getView(R.id.head_iv);
                // A null or empty head image url falls back to the default placeholder head.
                if (!TextUtils.isEmpty(browedBean.t_handImg)) {
                    ImageLoader.loadHeadImage(mContext,browedBean.t_handImg,imageView, smallOverWidth, smallOverWidth);
                } else {
                    imageView.setImageResource(PlaceholderUtil.getDefaultHeadRes());
                }
                TextView timeText = (TextView) holder.getView(R.id.time_tv);
                timeText.setText(TimeUtils.formatTimestamp(browedBean.t_create_time));
                TextView ageTv = (TextView) holder.getView(R.id.age_tv);
                ageTv.setText(PlaceholderUtil.formatAge(browedBean.t_age));
                // The age tag is selected when t_sex is 0, and its drawable decides how that
                // looks.
                ageTv.setSelected(browedBean.t_sex == 0);
                final TextView focusText = (TextView) holder.getView(R.id.attention_tv);
                // isFollow 1 selects the button, while the label is chosen from both isFollow and
                // isCoverFollow.
                focusText.setSelected(browedBean.isFollow == 1);
                focusText.setText(PlaceholderUtil.followLabel(browedBean.isFollow, browedBean.isCoverFollow));

            }

            @Override
            public void setViewHolder(final ViewHolder holder) {
                holder.getView(R.id.attention_tv).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View source) {
                        final BrowedBean browedBean = (BrowedBean)getData().get(holder.getRealPosition());
                        // Any nonzero isFollow counts as followed, so the request asks for the
                        // opposite state.
                        boolean focused = browedBean.isFollow != 0;
                        new FollowCallback(){
                            @Override
                            public void onFollowResult(BaseResponse data, boolean focused) {
                                ToastUtils.showToast(mContext.getApplicationContext(),data.m_strMessage);
                                // The bean takes the focused value the callback reports, and the
                                // position is read again in case the row moved while the request
                                // ran.
                                browedBean.isFollow = focused?1:0;
                                notifyItemChanged(holder.getRealPosition());
                            }
                        }.follow(browedBean.t_id,!focused);
                    }
                });
            }
        };
    }

    @Override
    public void onDestroyView() {
        // Unbinding nulls the bound fields, which makes a late onSuccess skip the empty-layout
        // update.
        super.onDestroyView();
        unbinder.unbind();
    }

    protected String getEmptyText() {
        return "";
    }

    @Override
    protected int initLayout() {
        // The shared page layout must contain content_rv, refreshLayout and no_data_layout, since
        // the binding requires all three.
        return R.layout.activity_base_page;
    }
}
