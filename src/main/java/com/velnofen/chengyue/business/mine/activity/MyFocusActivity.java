/*
 * Shows the accounts the user follows as a pull-to-refresh, load-more list with a follow toggle on
 * each row. A PageRequester loads pages from the focus endpoint into focusBeans, which backs the
 * adapter, while the SmartRefreshLayout drives the requester through RequesterRefreshListener. A
 * loading dialog is shown when the requester is created and dismissed when a page arrives. A row
 * tap opens the profile; a tap on the follow button sends a follow or unfollow and rebinds that
 * row.
 */
package com.velnofen.chengyue.business.mine.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.velnofen.chengyue.R;
import com.velnofen.chengyue.activity.SplashActivity;
import com.velnofen.chengyue.base.BaseActivity;
import com.velnofen.chengyue.base.BaseResponse;
import com.velnofen.chengyue.bean.FocusBean;
import com.velnofen.chengyue.bean.PageBean;
import com.velnofen.chengyue.business.home.activity.ActorActivity;
import com.velnofen.chengyue.constants.ApiUrls;
import com.velnofen.chengyue.image.ImageLoader;
import com.velnofen.chengyue.request.FollowCallback;
import com.velnofen.chengyue.request.PageRequester;
import com.velnofen.chengyue.request.RefreshCallback;
import com.velnofen.chengyue.request.RequesterRefreshListener;
import com.velnofen.chengyue.util.DensityUtil3;
import com.velnofen.chengyue.util.PlaceholderUtil;
import com.velnofen.chengyue.util.TimeUtils;
import com.velnofen.chengyue.util.ToastUtils;
import com.velnofen.chengyue.view.recycle.AbsRecycleAdapter;
import com.velnofen.chengyue.view.recycle.ViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 关注
 */

public class MyFocusActivity extends BaseActivity {


    @BindView(R.id.content_rv)
    RecyclerView mContentRv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.no_data_layout)
    LinearLayout emptyTv;
    private PageRequester<BaseResponse<PageBean<FocusBean>>, FocusBean> requester;
    private List<FocusBean> focusBeans = new ArrayList<>();
    private AbsRecycleAdapter mAdapter;

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_my_focus);
    }

    @Override
    protected void onContentAdded() {
        setTitle(R.string.focus);
        // initRecycler wraps requester in RequesterRefreshListener, and onSuccess writes through
        // mAdapter. The order must therefore be requester, then recycler, then the first refresh.
        initRequester();
        initRecycler();
        //首次自动刷新
        requester.refresh();
    }

    private void initRequester() {
        // Shown before the first request starts; the dismissLoadingDialog call in onSuccess is
        // what hides it.
        showLoadingDialog();
        requester = new PageRequester<BaseResponse<PageBean<FocusBean>>, FocusBean>() {
            @Override
            public void onSuccess(List<FocusBean> resultList, boolean resetList) {
                if (isFinishing()) return;
                // Reset pages replace focusBeans and other pages append. For example, 15 rows plus
                // a load-more of 15 gives 30, while a refresh of 15 gives 15.
                if (resetList) {
                    focusBeans.clear();
                }
                dismissLoadingDialog();
                focusBeans.addAll(resultList);
                mAdapter.setDatas(focusBeans);
                // The empty layout shows only when the merged list has no rows.
                if (focusBeans.size() > 0) {
                    emptyTv.setVisibility(View.GONE);
                } else {
                    emptyTv.setVisibility(View.VISIBLE);
                }
            }
        };
        requester.setRefreshCallback(new RefreshCallback(mRefreshLayout));

        requester.setApi(SplashActivity.SERVERs + ApiUrls.FOCUS_LIST);
    }

    private void initRecycler() {
        RequesterRefreshListener refreshListener = new RequesterRefreshListener(requester);
        // The one listener is passed once for each interface it implements.
        mRefreshLayout.setOnRefreshListener(refreshListener);
        mRefreshLayout.setOnLoadMoreListener(refreshListener);

        // Avatar size, 50dp in pixels, used for both sides.
        final int smallOverWidth = DensityUtil3.dp2px(mContext, 50.0F);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mContentRv.setLayoutManager(layoutManager);
        // A zero change duration makes the notifyItemChanged after a follow tap redraw at once
        // rather than cross-fade.
        mContentRv.getItemAnimator().setChangeDuration(0);
        mAdapter = new AbsRecycleAdapter(focusBeans, new AbsRecycleAdapter.Type(R.layout.item_browse_mine, FocusBean.class)) {


            @Override
            public void convert(ViewHolder holder, Object item) {
                FocusBean bean = (FocusBean) item;
                ((TextView) holder.getView(R.id.nick_tv)).setText(bean.t_nickName);

                ImageView headView = (ImageView) holder.getView(R.id.head_iv);
                // An empty or null URL uses the default head image, so a reused row never shows
                // the previous user's avatar.
                if(!TextUtils.isEmpty(bean.t_handImg)){
                    ImageLoader.loadImage(mContext, bean.t_handImg, headView ,smallOverWidth, smallOverWidth);
                }else{
                    headView.setImageResource(PlaceholderUtil.getDefaultHeadRes());
                }

                ((TextView) holder.getView(R.id.time_tv)).setText(TimeUtils.formatTimestamp((long)bean.t_create_time));
                TextView genderTv = holder.getView(R.id.age_tv);
                genderTv.setText(PlaceholderUtil.formatAge(bean.t_age));
                // Selected only when t_sex is 0, and set on every bind so recycled rows stay
                // correct.
                genderTv.setSelected(bean.t_sex==0);
                TextView followTv =  holder.getView(R.id.attention_tv);
                followTv.setSelected(bean.isFollow==1);
                // Selection follows isFollow == 1 and the label comes from isFollow together with
                // isCoverFollow. Changing isFollow and rebinding is therefore enough to update the
                // button.
                followTv.setText( PlaceholderUtil.followLabel(bean.isFollow, bean.isCoverFollow));
            }

            @Override
            public void setViewHolder(ViewHolder holder) {
                holder.getView(R.id.attention_tv).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The bean is fetched at click time by the holder's current position. An
                        // isFollow of 0 sends a follow, and any other value sends an unfollow.
                        FocusBean bean = (FocusBean) getData().get(holder.getRealPosition());
                        boolean follow = bean.isFollow == 0;
                        new FollowCallback() {
                            @Override
                            public void onFollowResult(BaseResponse response, boolean follow) {
                                ToastUtils.showToast(mContext.getApplicationContext(), response.m_strMessage);
                                // Stores the callback's follow value, which shadows the outer one.
                                // A tap on a row with isFollow 1 sends false and stores 0, and
                                // then the row is rebound.
                                bean.isFollow = follow ? 1:0;
                                notifyItemChanged(holder.getRealPosition());
                            }
                        }.follow(bean.t_id, follow);
                    }
                });
            }
        };
        mAdapter.setOnItemClickListener(new AbsRecycleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes the adapter's data, and t_id picks the profile ActorActivity
                // opens.
                FocusBean focusBean = (FocusBean)mAdapter.getData().get(position);
                ActorActivity.start(MyFocusActivity.this,focusBean.t_id);
            }
        });
        mContentRv.setAdapter(mAdapter);
    }
}
