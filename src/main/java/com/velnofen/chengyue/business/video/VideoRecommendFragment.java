/*
 * Shows a single-column list of GirlListBean entries from the girl-list API. It uses queryType 1
 * and the opposite-sex filter by default, or queryType 4 with sex -1 when the fragment's tag is
 * "4". initView wires a PageRequester to pull-to-refresh, load-more and the adapter, and attaches
 * an ExposureTracker that logs item positions as they enter and leave view. onFirstVisible sends
 * the first request, and onUpdate opens a filter dialog that adds parameters and refreshes.
 * addLike and cancelLike post to the cover-laud endpoints with the id from getUserId, and change
 * the given view's selected state only when the server reports success.
 */
package com.velnofen.chengyue.business.video;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.jpush.im.android.api.jmrtc.JMRTCInternalUse;

import com.velnofen.chengyue.R;
import com.velnofen.chengyue.activity.SplashActivity;
import com.velnofen.chengyue.adapter.ActiveItemBinder2;
import com.velnofen.chengyue.adapter.ActiveRecyclerAdapter2;
import com.velnofen.chengyue.base.AppManager;
import com.velnofen.chengyue.base.BaseFragment;
import com.velnofen.chengyue.base.BaseResponse;
import com.velnofen.chengyue.bean.ActorInfoBean;
import com.velnofen.chengyue.bean.ChargeBean;
import com.velnofen.chengyue.bean.ChatUserInfo;
import com.velnofen.chengyue.bean.CoverUrlBean;
import com.velnofen.chengyue.bean.GirlListBean;
import com.velnofen.chengyue.bean.InfoRoomBean;
import com.velnofen.chengyue.bean.PageBean;
import com.velnofen.chengyue.business.home.VideoFilterDialog;
import com.velnofen.chengyue.constants.ApiUrls;
import com.velnofen.chengyue.image.UserInfoStore;
import com.velnofen.chengyue.net.JsonCallback;
import com.velnofen.chengyue.request.PageRequester;
import com.velnofen.chengyue.request.RefreshCallback;
import com.velnofen.chengyue.request.RequesterRefreshListener;
import com.velnofen.chengyue.util.ExposureTracker;
import com.velnofen.chengyue.util.JsonUtil;
import com.velnofen.chengyue.util.LogUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoRecommendFragment extends BaseFragment {


    private SmartRefreshLayout mRefreshLayout;
    private ActiveRecyclerAdapter2 mAdapter;
    private PageRequester<BaseResponse<PageBean<GirlListBean>>, GirlListBean> requester;
    private View emptyTv;
    private VideoFilterDialog dialogVideoFilter;
    /**
     * Replaced with the list from each successful load, not appended to. It therefore holds
     * whatever onSuccess last received.
     */
    List<GirlListBean> lists;
    GirlListBean bean;

    String t_voice_time;


    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        emptyTv = view.findViewById(R.id.empty_tv);
        mRefreshLayout = view.findViewById(R.id.refreshLayout);
        RecyclerView recyclerView = view.findViewById(R.id.content_rv);
        // Nested scrolling is turned off on the list.
        recyclerView.setNestedScrollingEnabled(false);
        lists = new ArrayList<>();

        requester = new PageRequester<BaseResponse<PageBean<GirlListBean>>, GirlListBean>() {
            @Override
            public void onSuccess(List<GirlListBean> lists, boolean isRefresh) {
                // Results arriving after the fragment is detached, or while its activity is
                // finishing, are ignored, so neither the field nor the adapter changes.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                VideoRecommendFragment.this.lists = lists;
                mAdapter.loadData(lists, isRefresh);
            }
        };
        // Chooses queryType by tag. Tag "4" sends "4" with sex -1, while any other tag or no tag
        // sends "1" with the opposite sex of the user, for example t_sex 1 gives 0.
        String flag = String.valueOf(1);
        if (getTag() != null && getTag().equals("4")) {
            flag = getTag();
            requester.addParam("sex", -1);
        } else {
            requester.addParam("sex", Math.abs(AppManager.getInstance().getUserInfo().t_sex - 1));
        }

        requester.setApi(SplashActivity.SERVERs + ApiUrls.GET_GIRL_LIST);
        requester.addParam("queryType", flag);
        requester.addParam("agemin", 0);
        requester.addParam("agemax", 100);
        requester.addParam("vocation", 1);
        requester.addParam("city", 1);
        requester.addParam("video_price", "0-0");
        requester.setRefreshCallback(new RefreshCallback(mRefreshLayout));
        mRefreshLayout.setOnRefreshListener(new RequesterRefreshListener(requester));
        mRefreshLayout.setOnLoadMoreListener(new RequesterRefreshListener(requester));
        // A GridLayoutManager with span count 1 lays items out as one column.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));
        mAdapter = createAdapter();
        recyclerView.setAdapter(mAdapter);
        // Only whole-set changes reach onChanged, so the empty view does not react to
        // range-specific notifications.
        mAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                emptyTv.setVisibility(mAdapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
            }
        });

        // The listener field is assigned by its initializer when the fragment is constructed, so
        // it is already non-null when it is passed here.
        ExposureTracker tracker = new ExposureTracker();
        tracker.attach(recyclerView);
        tracker.setListener(listener);
    }

    protected ActiveRecyclerAdapter2 createAdapter() {
        ActiveItemBinder2 binder = new ActiveItemBinder2(getActivity());
        binder.setEnabled(true);
        return new ActiveRecyclerAdapter2(null, binder);
    }

    @Override
    protected void onFirstVisible() {
        requester.refresh();
    }

    @Override
    public void onUpdate(Object message) {
        if (dialogVideoFilter == null) {
            dialogVideoFilter = new VideoFilterDialog(getActivity()) {

                @Override
                public void onFilterConfirmed(Map<String, String> filterMap) {
                    for (Map.Entry<String, String> entry : filterMap.entrySet()) {
                        requester.addParam(entry.getKey(), entry.getValue());
                    }
                    requester.refresh();
                }
            };
        }
        dialogVideoFilter.show();
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_refresh_recycle;
    }


    /**
     * Returns "" when AppManager is null or the in-memory t_id is negative. When in-memory user
     * info is missing, it falls back to the stored user info through the JMRTC application
     * context. For example, t_id 1234 gives "1234".
     */
    public String getUserId() {
        String useId = "";
        if (AppManager.getInstance() == null) {
        } else {
            ChatUserInfo mInFo = AppManager.getInstance().getUserInfo();
            if (mInFo == null) {
                useId = UserInfoStore.getUserInfo(JMRTCInternalUse.getApplicationContext()).t_id + "";
            } else {
                if (mInFo.t_id >= 0) {
                    useId = mInFo.t_id + "";
                }
            }
        }
        return useId;
    }

    /**
     * Sends userId and coverLaudUserId as one JSON string under "param". The view is marked
     * selected only when the response has m_istatus 1; a null response or any other status leaves
     * it unchanged.
     */
    private void addLike(int coverUserId, final View likeView) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", getUserId());
        params.put("coverLaudUserId", String.valueOf(coverUserId));
        OkHttpUtils.post()
                .url(SplashActivity.SERVERs + ApiUrls.ADD_COVER_LAUD)
                .addParams("param", JsonUtil.toJson(params))
                .build()
                .execute(new JsonCallback<BaseResponse>() {
                    @Override
                    public void onResponse(BaseResponse response, int id) {
                        handleLikeResponse(response, id);
                    }

                    public void handleLikeResponse(BaseResponse response, int id) {
                        if (response != null && response.m_istatus == 1) {
                            likeView.setSelected(true);
                        }
                    }

                });
    }

    /**
     * Mirrors addLike, but uses the key coverUserId and the cancel endpoint. It clears the view's
     * selected state only when the response has m_istatus 1.
     */
    private void cancelLike(int coverUserId, final View likeView) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", getUserId());
        params.put("coverUserId", String.valueOf(coverUserId));
        OkHttpUtils.post()
                .url(SplashActivity.SERVERs + ApiUrls.CANCEL_COVER_LAUD)
                .addParams("param", JsonUtil.toJson(params))
                .build()
                .execute(new JsonCallback<BaseResponse>() {
                    @Override
                    public void onResponse(BaseResponse response, int id) {
                        handleLikeResponse(response, id);
                    }

                    public void handleLikeResponse(BaseResponse response, int id) {
                        if (response != null && response.m_istatus == 1) {
                            likeView.setSelected(false);
                        }
                    }

                });
    }

    private ActorInfoBean<CoverUrlBean, ChargeBean, InfoRoomBean> mActorInfoBean;

    /**
     * Both callbacks only write the item position to the log, labelled as entering or leaving.
     */
    private ExposureTracker.ExposureListener listener = new ExposureTracker.ExposureListener() {
        @Override
        public void onEnter(int position) {
            LogUtil.log("进入Enter：" + position);
        }

        @Override
        public void onExit(int position) {
            LogUtil.log("退出Exit：" + position);
        }
    };
}
