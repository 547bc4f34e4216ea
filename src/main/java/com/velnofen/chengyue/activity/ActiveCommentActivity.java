package com.velnofen.chengyue.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.velnofen.chengyue.R;
import com.velnofen.chengyue.adapter.ActiveCommentRecyclerAdapter;
import com.velnofen.chengyue.base.AppManager;
import com.velnofen.chengyue.base.BaseActivity;
import com.velnofen.chengyue.base.BaseResponse;
import com.velnofen.chengyue.bean.ActiveBean;
import com.velnofen.chengyue.bean.ActiveCommentBean;
import com.velnofen.chengyue.bean.PageBean;
import com.velnofen.chengyue.constants.ApiUrls;
import com.velnofen.chengyue.net.JsonCallback;
import com.velnofen.chengyue.request.PageRequester;
import com.velnofen.chengyue.request.RefreshCallback;
import com.velnofen.chengyue.request.RequesterRefreshListener;
import com.velnofen.chengyue.util.JsonUtil;
import com.velnofen.chengyue.util.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 一条动态的评论（extra "active_id" 动态、"actor_id" 作者、"comment_number" 评论数）：
 * 分页列出，发表评论，点别人的评论回复他；评论数同步回列表里的那条动态（setBeanActiveBean）
 */
public class ActiveCommentActivity extends BaseActivity {

    private static ActiveBean beanActiveBean;

    private int mActiveId;
    private int mCommentNumber;
    private int mReplyUserId;
    private EditText mCommentEt;
    private ActiveCommentRecyclerAdapter mAdapter;
    private PageRequester<BaseResponse<PageBean<ActiveCommentBean>>, ActiveCommentBean> mRequester;

    /**
     * 列表中被打开评论的那条动态，评论数变化时一并更新
     */
    public static void setBeanActiveBean(ActiveBean bean) {
        beanActiveBean = bean;
    }

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_active_comment);
    }

    @Override
    protected void onContentAdded() {
        mActiveId = getIntent().getIntExtra("active_id", 0);
        mCommentNumber = getIntent().getIntExtra("comment_number", 0);
        showCount();
        mCommentEt = findViewById(R.id.comment_et);
        RecyclerView recyclerView = findViewById(R.id.content_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ActiveCommentRecyclerAdapter(this, getIntent().getIntExtra("actor_id", 0)) {
            @Override
            public void reply(int userId, String nickName) {
                // 点自己的评论恢复为普通评论
                if (userId == AppManager.getInstance().getUserId()) {
                    mReplyUserId = 0;
                    mCommentEt.setHint(R.string.please_input_comment);
                } else {
                    mReplyUserId = userId;
                    mCommentEt.setHint(getString(R.string.reply_to, nickName));
                }
            }

            @Override
            public void deleteSuccess() {
                changeCount(-1);
                mRequester.refresh();
            }
        };
        recyclerView.setAdapter(mAdapter);

        SmartRefreshLayout refreshLayout = findViewById(R.id.refreshLayout);
        mRequester = new PageRequester<BaseResponse<PageBean<ActiveCommentBean>>, ActiveCommentBean>() {
            @Override
            public void onSuccess(List<ActiveCommentBean> list, boolean isRefresh) {
                mAdapter.setData(list, isRefresh);
            }
        };
        mRequester.setApi(SplashActivity.SERVERs + ApiUrls.dynamicCommentList);
        mRequester.addParam("dynamicId", String.valueOf(mActiveId));
        mRequester.setRefreshCallback(new RefreshCallback(refreshLayout));
        refreshLayout.setOnRefreshLoadMoreListener(new RequesterRefreshListener(mRequester));
        mRequester.refresh();

        findViewById(R.id.send_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendComment();
            }
        });
    }

    private void showCount() {
        setTitle(getString(R.string.comment_count, mCommentNumber));
    }

    private void changeCount(int change) {
        mCommentNumber = Math.max(0, mCommentNumber + change);
        showCount();
        if (beanActiveBean != null && beanActiveBean.dynamicId == mActiveId) {
            beanActiveBean.t_commentCount = mCommentNumber;
        }
    }

    private void sendComment() {
        String content = mCommentEt.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showToastResource(this, R.string.please_input_comment);
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("userId", getCurrentUserId());
        params.put("coverUserId", String.valueOf(mReplyUserId));
        params.put("comment", content);
        params.put("dynamicId", String.valueOf(mActiveId));
        OkHttpUtils.post().url(SplashActivity.SERVERs + ApiUrls.addDynamicComment)
                .addParams("param", JsonUtil.toJson(params)).build()
                .execute(new JsonCallback<BaseResponse>() {
                    @Override
                    public void onResponse(BaseResponse response, int id) {
                        if (response != null && response.m_istatus == 1) {
                            ToastUtils.showToastResource(mContext, R.string.comment_success_one);
                            mCommentEt.setText("");
                            mReplyUserId = 0;
                            mCommentEt.setHint(R.string.please_input_comment);
                            changeCount(1);
                            mRequester.refresh();
                        } else {
                            ToastUtils.showToastResource(mContext, R.string.comment_fail_one);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        ToastUtils.showToastResource(mContext, R.string.comment_fail_one);
                    }
                });
    }
}
