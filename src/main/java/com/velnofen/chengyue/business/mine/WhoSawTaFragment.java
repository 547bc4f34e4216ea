/*
 * Lists the users who viewed the current user, fetched page by page from the who-saw-me endpoint,
 * with behaviour split on Permissions.RolePermission.isFreeUser(). ButterKnife binds the views in
 * onCreateView, initView sets up the refresh gestures and adapter, and every onResume requests
 * page 1 again. getFocusList posts the request, and its callback updates mBrowedBeans (the list
 * the adapter shows), mCurrentPage and the refresh layout's finish state. When isFreeUser() is
 * false, load-more is disabled, a refresh keeps at most four rows and shows the totals and VIP
 * views. When it is true, every row is shown and more pages can be loaded.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.velnofen.chengyue.R;
import com.velnofen.chengyue.activity.SplashActivity;
import com.velnofen.chengyue.base.BaseFragment;
import com.velnofen.chengyue.base.BaseResponse;
import com.velnofen.chengyue.bean.PageBean;
import com.velnofen.chengyue.business.home.activity.ActorActivity;
import com.velnofen.chengyue.business.mine.bean.BrowedBean;
import com.velnofen.chengyue.constants.ApiUrls;
import com.velnofen.chengyue.constants.Permissions;
import com.velnofen.chengyue.dialog.TipDialog;
import com.velnofen.chengyue.image.ImageLoader;
import com.velnofen.chengyue.net.JsonCallback;
import com.velnofen.chengyue.util.DensityUtil3;
import com.velnofen.chengyue.util.JsonUtil;
import com.velnofen.chengyue.util.PlaceholderUtil;
import com.velnofen.chengyue.util.TimeUtils;
import com.velnofen.chengyue.util.ToastUtils;
import com.velnofen.chengyue.view.recycle.AbsRecycleAdapter;
import com.velnofen.chengyue.view.recycle.ViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class WhoSawTaFragment extends BaseFragment {

    /**
     * Same list instance the adapter is built with; a refresh clears and refills it, a load-more
     * appends to it.
     */
    private List<BrowedBean> mBrowedBeans = new ArrayList<>();
    /**
     * Last page successfully loaded; reset to 1 on refresh and increased only after a load-more
     * response with data.
     */
    private int mCurrentPage = 1;

    @BindView(R.id.empty_tv)
    TextView emptyTv;

    @BindView(R.id.content_rv)
    RecyclerView mContentRv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.select_all)
    RelativeLayout mSelectAll;
    @BindView(R.id.vip_btn)
    TextView mVipBtn;
    @BindView(R.id.select_all_number)
    LinearLayout mSelectAllNumber;
    @BindView(R.id.select_headcount)
    TextView mHeadCount;
    @BindView(R.id.younger_count)
    TextView mYounger;
    Unbinder unbinder;
    private AbsRecycleAdapter mAdapter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Fills the @BindView fields and the OnClick handlers from the view built by the base
        // class; the returned Unbinder is kept in unbinder.
        unbinder=ButterKnife.bind(this, view);
        return view;
    }
    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        initRecycler();
    }
    private void initRecycler() {

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                //下拉刷新
                getFocusList(refreshLayout, true, 1);
            }
        });
        // With isFreeUser() false no load-more listener is attached at all, so only pull-down
        // requests happen.
        if (!Permissions.RolePermission.isFreeUser()) {
            mRefreshLayout.setEnableLoadMore(false);//是否启用上拉加载功能
            mRefreshLayout.setEnableAutoLoadMore(false);
        } else {
            mRefreshLayout.setEnableLoadMore(true);//是否启用上拉加载功能
            mRefreshLayout.setEnableAutoLoadMore(true);
            mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(RefreshLayout refreshLayout) {//上拉加载
                    // Asks for the page after the last loaded one: after a refresh mCurrentPage is
                    // 1, so this requests page 2.
                    getFocusList(refreshLayout, false, mCurrentPage + 1);
                }
            });
        }


        // 60dp converted to pixels once and captured by the adapter as the width and height for
        // head image loads.
        int smallOverWidth = DensityUtil3.dp2px(mContext, 60);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        // A zero change duration makes rows rebound after setDatas update without the default
        // change fade.
        mContentRv.getItemAnimator().setChangeDuration(0);
        mContentRv.setLayoutManager(manager);
        mAdapter = new AbsRecycleAdapter(mBrowedBeans, new AbsRecycleAdapter.Type(R.layout.item_who_saw_me, BrowedBean.class)) {

            @Override
            public void convert(ViewHolder holder, Object data) {
                BrowedBean bean = (BrowedBean) data;

                ((TextView) holder.getView(R.id.nick_tv)).setText(bean.t_nickName);

                ImageView headIv = (ImageView) holder.getView(R.id.head_iv);
                // A missing head URL sets the placeholder explicitly, so a recycled row never
                // keeps the previous user's image.
                if (!TextUtils.isEmpty(bean.t_handImg)) {
                    ImageLoader.loadImage(mContext, bean.t_handImg, headIv, smallOverWidth, smallOverWidth);
                } else {
                    headIv.setImageResource(PlaceholderUtil.getDefaultHeadRes());
                }

                ((TextView) holder.getView(R.id.time_tv)).setText(TimeUtils.formatTimestamp(bean.t_create_time));
                ((TextView) holder.getView(R.id.age_tv)).setText(PlaceholderUtil.formatAge(bean.t_age));
                ((TextView) holder.getView(R.id.autograph_tv)).setText(PlaceholderUtil.formatAutograph(bean.t_autograph));
            }

        };
        mAdapter.setOnItemClickListener(new AbsRecycleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes the adapter's data list; the clicked viewer's t_id opens
                // ActorActivity.
                BrowedBean info = (BrowedBean) mAdapter.getData().get(position);
                ActorActivity.start(mContext, info.t_id);
            }
        });
        mContentRv.setAdapter(mAdapter);
    }

    /**
     * Shows the loading dialog, then posts one form field "param" holding a JSON map of userId,
     * page and size 15; for a load-more after page 1 the map holds page "2". isRefresh chooses
     * whether the callbacks end the refresh or the load-more gesture.
     */
    private void getFocusList(final RefreshLayout refreshLayout, final boolean isRefresh, int page) {
        mContext.showLoadingDialog();
        Map<String, String> map = new HashMap<>();
        map.put("userId", getActorId());
        map.put("page", String.valueOf(page));
        map.put("size", "15");
        OkHttpUtils.post().url(SplashActivity.SERVERs + ApiUrls.WHO_SAW_ME_URL).addParams("param", JsonUtil.toJson(map)).build().execute(new JsonCallback<BaseResponse<PageBean<BrowedBean>>>() {
            @Override
            public void onResponse(BaseResponse<PageBean<BrowedBean>> response, int id) {
                handleResponse(response, id);
            }

            public void handleResponse(BaseResponse<PageBean<BrowedBean>> response, int id) {
                // Stops before any dialog or view call once the host activity is finishing.
                if (mContext.isFinishing()) {
                    return;
                }
                mContext.dismissLoadingDialog();
                if (response != null && response.m_istatus == 1) {
                    PageBean<BrowedBean> envelopeBean = response.m_object;
                    // A successful reply without a page or data list only ends the current gesture
                    // and leaves the shown list unchanged.
                    if (envelopeBean == null || envelopeBean.data == null) {
                        if (isRefresh) {
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                        return;
                    }
                    if (envelopeBean != null) {
                        List<BrowedBean> mFocusesList = envelopeBean.data;
                        if (mFocusesList != null) {
                            int size = mFocusesList.size();
                            if (isRefresh) {//刷新完成
                                // On refresh, the total and girlTotal counts and the VIP prompt
                                // views are shown only when isFreeUser() is false, and hidden
                                // otherwise.
                                if (!Permissions.RolePermission.isFreeUser()) {
                                    mHeadCount.setText(envelopeBean.total + "");//总人数
                                    mYounger.setText(envelopeBean.girlTotal + "");
                                    mVipBtn.setVisibility(View.VISIBLE);
                                    mSelectAll.setVisibility(View.VISIBLE);
                                    mSelectAllNumber.setVisibility(View.VISIBLE);
                                } else {
                                    mSelectAll.setVisibility(View.GONE);
                                    mVipBtn.setVisibility(View.GONE);
                                    mSelectAllNumber.setVisibility(View.GONE);
                                }

                                // A refresh always starts over: page counter back to 1 and the old
                                // rows removed before the new ones are added.
                                mCurrentPage = 1;
                                mBrowedBeans.clear();
                                if (!Permissions.RolePermission.isFreeUser()) {
                                    // With isFreeUser() false at most the first four rows are
                                    // kept: 7 returned rows show 4, while 3 returned rows show all
                                    // 3.
                                    if (mFocusesList.size() >= 4) {
                                        mBrowedBeans.add(mFocusesList.get(0));
                                        mBrowedBeans.add(mFocusesList.get(1));
                                        mBrowedBeans.add(mFocusesList.get(2));
                                        mBrowedBeans.add(mFocusesList.get(3));
                                    } else {
                                        mBrowedBeans.addAll(mFocusesList);
                                    }
                                } else {
                                    mBrowedBeans.addAll(mFocusesList);
                                }

                                // Hands the adapter the same list object it was built with, after
                                // it has been refilled in place.
                                mAdapter.setDatas(mBrowedBeans);
                                // An empty result hides the whole refresh layout and shows the
                                // empty text instead.
                                if (mBrowedBeans.size() > 0) {
                                    mRefreshLayout.setVisibility(View.VISIBLE);
                                    emptyTv.setVisibility(View.GONE);
                                } else {
                                    mRefreshLayout.setVisibility(View.GONE);
                                    emptyTv.setVisibility(View.VISIBLE);
                                }
                                refreshLayout.finishRefresh();
                            } else {//加载完成
                                // A load-more reply is dropped when isFreeUser() is false,
                                // matching load-more being disabled for that case in initRecycler.
                                if (!Permissions.RolePermission.isFreeUser()) {
                                    return;
                                }
                                // From page 1, a page-2 reply of 15 rows sets mCurrentPage to 2
                                // and appends the 15 rows.
                                mCurrentPage++;
                                mBrowedBeans.addAll(mFocusesList);
                                mAdapter.setDatas(mBrowedBeans);
                                // At 15 requested per page, a page of 10 to 14 rows still ends
                                // normally and allows another pull; 9 rows falls to the
                                // no-more-data call below.
                                if (size >= 10) {
                                    refreshLayout.finishLoadMore();
                                }
                            }
                            // Fewer than 10 returned rows calls finishLoadMoreWithNoMoreData() after either a refresh or a
                            // load-more, e.g. a refresh with 3 rows calls finishRefresh() then finishLoadMoreWithNoMoreData().
                            if (size < 10) {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        }
                    }
                } else {
                    // A null reply or any status other than 1 shows the error toast, then calls
                    // finishRefresh() for a refresh or finishLoadMore() for a load-more.
                    ToastUtils.showToastResource(mContext.getApplicationContext(), R.string.system_error);//出错
                    if (isRefresh) {
                        refreshLayout.finishRefresh();
                    } else {
                        refreshLayout.finishLoadMore();
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Lets the base JsonCallback handle the error first, then applies the same
                // finishing guard as the success path.
                super.onError(call, e, id);
                if (mContext.isFinishing()) {
                    return;
                }
                ToastUtils.showToastResource(mContext.getApplicationContext(), R.string.system_error);
                if (isRefresh) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    public String getActorId() {
        // The viewer list is always requested for the logged-in user taken from the host context.
        return mContext.getCurrentUserId();
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_who_saw_me;
    }




    @Override
    public void onResume() {
        super.onResume();
        // Each resume, including coming back from ActorActivity, reloads page 1 through the
        // refresh path, which resets the list and page counter.
        getFocusList(mRefreshLayout, true, 1);
    }

    /**
     * Both the select-all area and the VIP button show the same tip dialog.
     */
    @OnClick({R.id.select_all, R.id.vip_btn})
    void OnClick(View view) {
        switch (view.getId()) {
            case R.id.select_all:
            case R.id.vip_btn:
                new TipDialog(mContext, "Vip用户才能查看").show();
                break;

        }
    }
}
