package com.velnofen.chengyue.business.mine.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.velnofen.chengyue.R;
import com.velnofen.chengyue.activity.SplashActivity;
import com.velnofen.chengyue.base.BaseActivity;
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
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 谁看过 TA：extra actor_id 的访客（不带时为自己）；非会员只看前 4 位和人数
 */
public class WhoSawTaActivity extends BaseActivity {

    @BindView(R.id.content_rv)
    RecyclerView mContentRv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.empty_tv)
    TextView emptyTv;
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

    private static final int PAGE_SIZE = 15;
    private static final int FREE_ROWS = 4;

    private final List<BrowedBean> mBrowedBeans = new ArrayList<>();
    private int mCurrentPage = 1;
    private AbsRecycleAdapter mAdapter;

    public static void start(Activity activity, int actorId) {
        Intent intent = new Intent(activity, WhoSawTaActivity.class);
        intent.putExtra("actor_id", actorId);
        activity.startActivity(intent);
    }

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_who_saw_me);
    }

    @Override
    protected void onContentAdded() {
        setTitle(R.string.who_saw_me);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getWhoSawList(true, 1);
            }
        });
        boolean vip = Permissions.RolePermission.isFreeUser();
        mRefreshLayout.setEnableLoadMore(vip);
        mRefreshLayout.setEnableAutoLoadMore(vip);
        if (vip) {
            mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(RefreshLayout refreshLayout) {
                    getWhoSawList(false, mCurrentPage + 1);
                }
            });
        }
        final int headSize = DensityUtil3.dp2px(this, 60);
        mAdapter = new AbsRecycleAdapter(new AbsRecycleAdapter.Type(R.layout.item_who_saw_me, BrowedBean.class)) {
            @Override
            public void convert(ViewHolder holder, Object data) {
                BrowedBean bean = (BrowedBean) data;
                ((TextView) holder.getView(R.id.nick_tv)).setText(bean.t_nickName);
                ImageView headIv = holder.getView(R.id.head_iv);
                if (!TextUtils.isEmpty(bean.t_handImg)) {
                    ImageLoader.loadImage(mContext, bean.t_handImg, headIv, headSize, headSize);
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
                ActorActivity.start(mContext, ((BrowedBean) mAdapter.getData().get(position)).t_id);
            }
        });
        mContentRv.setLayoutManager(new LinearLayoutManager(this));
        mContentRv.setAdapter(mAdapter);
        getWhoSawList(true, 1);
    }

    private String getActorId() {
        int actorId = getIntent().getIntExtra("actor_id", 0);
        return actorId > 0 ? String.valueOf(actorId) : getCurrentUserId();
    }

    private void getWhoSawList(final boolean isRefresh, final int page) {
        Map<String, String> map = new HashMap<>();
        map.put("userId", getActorId());
        map.put("page", String.valueOf(page));
        map.put("size", String.valueOf(PAGE_SIZE));
        OkHttpUtils.post().url(SplashActivity.SERVERs + ApiUrls.WHO_SAW_ME_URL)
                .addParams("param", JsonUtil.toJson(map))
                .build()
                .execute(new JsonCallback<BaseResponse<PageBean<BrowedBean>>>() {
                    @Override
                    public void onResponse(BaseResponse<PageBean<BrowedBean>> response, int id) {
                        if (isFinishing()) {
                            return;
                        }
                        if (response == null || response.m_istatus != 1 || response.m_object == null) {
                            onFailed(isRefresh);
                            return;
                        }
                        showPage(response.m_object, isRefresh);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        if (!isFinishing()) {
                            onFailed(isRefresh);
                        }
                    }
                });
    }

    private void showPage(PageBean<BrowedBean> page, boolean isRefresh) {
        List<BrowedBean> list = page.data == null ? new ArrayList<BrowedBean>() : page.data;
        boolean vip = Permissions.RolePermission.isFreeUser();
        if (isRefresh) {
            mHeadCount.setText(page.total);
            mYounger.setText(page.girlTotal);
            int tipVisibility = vip ? View.GONE : View.VISIBLE;
            mSelectAllNumber.setVisibility(tipVisibility);
            mSelectAll.setVisibility(tipVisibility);
            mVipBtn.setVisibility(tipVisibility);
            mCurrentPage = 1;
            mBrowedBeans.clear();
            mBrowedBeans.addAll(vip ? list : list.subList(0, Math.min(FREE_ROWS, list.size())));
            boolean empty = mBrowedBeans.isEmpty();
            mRefreshLayout.setVisibility(empty ? View.GONE : View.VISIBLE);
            emptyTv.setVisibility(empty ? View.VISIBLE : View.GONE);
            mRefreshLayout.finishRefresh();
        } else {
            mCurrentPage++;
            mBrowedBeans.addAll(list);
            mRefreshLayout.finishLoadMore();
        }
        mAdapter.setDatas(mBrowedBeans);
        if (list.size() < PAGE_SIZE) {
            mRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    private void onFailed(boolean isRefresh) {
        ToastUtils.showToastResource(getApplicationContext(), R.string.system_error);
        if (isRefresh) {
            mRefreshLayout.finishRefresh();
        } else {
            mRefreshLayout.finishLoadMore();
        }
    }

    @OnClick({R.id.select_all, R.id.vip_btn})
    void OnClick(View view) {
        new TipDialog(this, getString(R.string.who_saw_me_vip_tip)).show();
    }
}
