/*
 * Shows one dynamic as a list header, followed by a paged list of its comments, and lets the user
 * post a comment or reply to another user. The screen is opened either with a full bean through a
 * static handoff or with dynamicId and actorId extras. onContentAdded resolves these ids, builds a
 * ListTypeAdapter from the header binder and the comment binder, then starts the comment requester
 * and the details request. Pull-to-refresh reloads both. replyUserId is shared by the reply and
 * comment clicks and by postComment, and it decides whom a new comment addresses.
 */
package com.velnofen.chengyue.business.home.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.velnofen.chengyue.R;
import com.velnofen.chengyue.activity.SplashActivity;
import com.velnofen.chengyue.constants.ApiUrls;
import com.velnofen.chengyue.request.PageRequester;
import com.velnofen.chengyue.request.RefreshCallback;
import com.velnofen.chengyue.request.RequesterRefreshListener;
import com.velnofen.chengyue.base.AppManager;
import com.velnofen.chengyue.base.BaseActivity;
import com.velnofen.chengyue.base.BaseResponse;
import com.velnofen.chengyue.bean.ActiveBean;
import com.velnofen.chengyue.bean.ActiveCommentBean;
import com.velnofen.chengyue.bean.ActiveFileBean;
import com.velnofen.chengyue.bean.PageBean;
import com.velnofen.chengyue.net.JsonCallback;
import com.velnofen.chengyue.util.JsonUtil;
import com.velnofen.chengyue.util.LogUtil;
import com.velnofen.chengyue.util.ToastUtils;
import com.velnofen.chengyue.view.recycle.ListTypeAdapter;
import com.velnofen.chengyue.view.recycle.ViewHolder;
import com.velnofen.chengyue.viewholder.ActiveItemBindViewHolder;
import com.velnofen.chengyue.viewholder.CommentViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jiguang.chat.utils.keyboard.utils.EmoticonsKeyboardUtils;

import okhttp3.Call;

public class DynamicDetailsActivity extends BaseActivity {
    @BindView(R.id.content_rv)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.comment_et)
    EditText mCommentEt;
    /**
     * start() passes the bean through this static field instead of the Intent; the launched
     * instance takes it into beanActiveBean, so each open screen keeps its own.
     */
    private static ActiveBean<ActiveFileBean> startBean;
    /**
     * Bean shown in the header. It is null when the screen was opened by ids, until the details
     * response arrives.
     */
    private ActiveBean<ActiveFileBean> beanActiveBean;
    private ActiveItemBindViewHolder activeHeader;
    private ListTypeAdapter.BindViewHolder commentBinder;
    private int actorId;
    private int dynamicId;
    private PageRequester<BaseResponse<PageBean<ActiveCommentBean>>, ActiveCommentBean> requester;

    public static void start(Context context, ActiveBean<ActiveFileBean> dynamicActiveBean) {
        Intent intent = new Intent(context, DynamicDetailsActivity.class);
        startBean = dynamicActiveBean;
        context.startActivity(intent);
    }

    /**
     * Only the ids are passed; the header is filled in later by getDynamicDetails.
     */
    public static void start(Context context, int dynamicId, int actorId) {
        Intent intent = new Intent(context, DynamicDetailsActivity.class);
        intent.putExtra("dynamicId", dynamicId);
        intent.putExtra("actorId", actorId);
        context.startActivity(intent);
    }

    @Override
    protected View getContentView() {
        return inflate(R.layout.activity_dynamic_details);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (activeHeader != null) {
            // Media started from the header is stopped whenever the screen leaves the foreground.
            activeHeader.stopPlay();
        }
        LogUtil.log(isFinishing() + "活动正在");
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        beanActiveBean = null;
    }

    @Override
    protected void onContentAdded() {
        setTitle("动态详情");
        // The current field value is passed as the default, so a missing extra leaves the id at 0.
        dynamicId = getIntent().getIntExtra("dynamicId", dynamicId);
        actorId = getIntent().getIntExtra("actorId", actorId);
        // The static bean is taken and then cleared, so a later launch by ids does not pick up
        // this bean.
        beanActiveBean = startBean;
        startBean = null;
        // When a bean is present, its ids override any extras.
        if (beanActiveBean != null) {
            dynamicId = beanActiveBean.dynamicId;
            actorId = beanActiveBean.t_id;
        }

        // The header list holds zero or one bean. It starts empty when the screen was opened by
        // ids.
        List<ActiveBean<ActiveFileBean>> data = new ArrayList<>();
        if (beanActiveBean != null) {
            data.add(beanActiveBean);
        }
        activeHeader = new ActiveItemBindViewHolder(data, this, "评论咯") {
            @Override
            public void onCommentClick() {
                // A replyUserId of 0 marks a plain comment on the dynamic rather than a reply.
                replyUserId = 0;
                mCommentEt.setHint(R.string.comment_quickly);
                mCommentEt.setText(null);
                EmoticonsKeyboardUtils.openSoftKeyboard(mCommentEt);
            }
        };
        commentBinder = new ListTypeAdapter.BindViewHolder(R.layout.item_active_comment_recycler_layout) {

            @Override
            public ViewHolder createViewHolder(ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
                CommentViewHolder viewHolder = new CommentViewHolder(view, DynamicDetailsActivity.this) {
                    //回复
                    @Override
                    public void onReply(int userId, String userName) {
                        // Replying to one's own comment falls back to a plain comment on the
                        // dynamic.
                        if (userId == AppManager.getInstance().getUserId()) {
                            activeHeader.onCommentClick();
                            return;
                        }
                        replyUserId = userId;
                        mCommentEt.setHint("回复: " + userName);
                        mCommentEt.setText(null);
                        EmoticonsKeyboardUtils.openSoftKeyboard(mCommentEt);

                    }

                    //删除评论
                    @Override
                    public void onDelete(ActiveCommentBean bean) {
                        if (isFinishing()) {
                            return;
                        }
                        // The comment is removed from the binder's data first. The count is
                        // decremented, the list redrawn and the comments reloaded only when a bean
                        // is present.
                        commentBinder.getData().remove(bean);
                        if (beanActiveBean != null) {
                            beanActiveBean.t_commentCount--;
                            recyclerView.getAdapter().notifyDataSetChanged();
                            requester.refresh();
                        }

                    }
                };
                // Each comment holder receives the actorId resolved in onContentAdded.
                viewHolder.setActorId(actorId);
                return viewHolder;
            }
        };
        commentBinder.setAsItem(true);
        ListTypeAdapter listTypeAdapter = new ListTypeAdapter(activeHeader, commentBinder);
        recyclerView.getItemAnimator().setChangeDuration(0L);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(listTypeAdapter);

        // The requester is built after the ids are resolved, because it captures dynamicId as a
        // parameter when it is created.
        initRequester();
        getDynamicDetails(dynamicId);
    }

    @OnClick({R.id.send_iv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.send_iv:
                postComment();
                break;
        }
    }

    private void initRequester() {
        requester = new PageRequester<BaseResponse<PageBean<ActiveCommentBean>>, ActiveCommentBean>() {

            @Override
            public void onSuccess(List<ActiveCommentBean> dataList, boolean isRefresh) {
                if (isFinishing()) {
                    return;
                }
                commentBinder.setData(dataList, isRefresh);
            }
        };
        requester.setApi(SplashActivity.SERVERs + ApiUrls.dynamicCommentList);
        requester.addParam("dynamicId", String.valueOf(dynamicId));
        requester.setRefreshCallback(new RefreshCallback(refreshLayout));
        // Pull-to-refresh reloads the comment pages and also refetches the header details.
        refreshLayout.setOnRefreshListener(new RequesterRefreshListener(requester) {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                getDynamicDetails(dynamicId);
            }
        });
        refreshLayout.setOnLoadMoreListener((com.scwang.smartrefresh.layout.listener.OnLoadMoreListener) new RequesterRefreshListener(requester));
        requester.refresh();
    }

    private void getDynamicDetails(int dynamicId) {
        // The field is checked, not the argument. With no known id (0), no request is sent and the
        // header stays as it is.
        if (this.dynamicId == 0) {
            return;
        }
        // Both values are serialized to JSON and sent as a single "param" form field.
        Map params = new HashMap<>();
        params.put("userId", getCurrentUserId());
        params.put("dynamicId", dynamicId);
        OkHttpUtils.post()
                .url(SplashActivity.SERVERs + ApiUrls.dynamicDetails)
                .addParams("param", JsonUtil.toJson(params))
                .build()
                .execute(new JsonCallback<BaseResponse<ActiveBean<ActiveFileBean>>>() {
                    @Override
                    public void onResponse(BaseResponse<ActiveBean<ActiveFileBean>> bean, int id) {
                        handleResponse(bean, id);
                    }

                    public void handleResponse(BaseResponse<ActiveBean<ActiveFileBean>> response, int id) {
                        if (isFinishing()) {
                            return;
                        }
                        // A null result empties the header list, so no header is shown. Otherwise
                        // an existing bean is updated in place, keeping its other fields, or the
                        // result is adopted and added as the header.
                        ActiveBean<ActiveFileBean> result = response.m_object;
                        if (result != null) {
                            if (beanActiveBean != null) {
                                beanActiveBean.t_commentCount = result.t_commentCount;
                                beanActiveBean.t_see_count = result.t_see_count;
                                beanActiveBean.dynamicFiles = result.dynamicFiles;
                            } else {
                                beanActiveBean = result;
                                activeHeader.getData().add(beanActiveBean);
                            }
                        } else {
                            activeHeader.getData().clear();
                        }
                        // A full data-set change is signalled because the header row may have been
                        // added, removed or changed.
                        recyclerView.getAdapter().notifyDataSetChanged();
                    }
                });
    }

    /**
     * 0 for a plain comment; otherwise the id of the user being replied to.
     */
    private int replyUserId;

    //发布评论
    private void postComment() {
        // Text is trimmed, so input made only of whitespace counts as empty and is rejected.
        String content = mCommentEt.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showToastResource(getApplicationContext(), R.string.please_input_comment);
            return;
        }
        Map params = new HashMap<>();

        params.put("userId", getCurrentUserId());
        // A plain comment sends "0"; a reply to user 52 sends "52".
        params.put("coverUserId", String.valueOf(replyUserId == 0 ? 0 : replyUserId));
        params.put("comment", content);
        // The field holds the bean's dynamicId once a bean is known, else the opener's id.
        params.put("dynamicId", String.valueOf(dynamicId));
        OkHttpUtils.post()
                .url(SplashActivity.SERVERs + ApiUrls.addDynamicComment)
                .addParams("param", JsonUtil.toJson(params))
                .build()
                .execute(new JsonCallback<BaseResponse>() {
                    @Override
                    public void onResponse(BaseResponse bean, int id) {
                        handleResponse(bean, id);
                    }

                    public void handleResponse(BaseResponse response, int id) {
                        if (isFinishing()) {
                            return;
                        }
                        // m_istatus 1 is success; the reply target and input are then reset and the comments reloaded.
                        if (response != null && response.m_istatus == 1) {
                            DynamicDetailsActivity.this.replyUserId = 0;
                            mCommentEt.setHint(R.string.comment_quickly);
                            mCommentEt.setText(null);
                            ToastUtils.showToastResource(getApplicationContext(), R.string.comment_success_one);
                            closeSoft(mCommentEt);
                            if (beanActiveBean != null) {
                                // The local count is raised at once, and the comment list is then
                                // reloaded from the first page.
                                beanActiveBean.t_commentCount++;
                            }
                            requester.refresh();
                        } else {
                            ToastUtils.showToastResource(getApplicationContext(), R.string.comment_fail_one);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A request failure shows the same failure toast as a non-success status.
                        super.onError(call, e, id);
                        ToastUtils.showToastResource(getApplicationContext(), R.string.comment_fail_one);
                    }
                });

    }

    /**
     * 关闭键盘事件
     */
    private void closeSoft(EditText editText) {
        // The keyboard is hidden only while the field has focus and the input method is active;
        // any exception is printed and ignored.
        try {
            if (editText != null && editText.hasFocus()) {
                InputMethodManager inputMethodManager = (InputMethodManager) getApplicationContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager != null && inputMethodManager.isActive()) {
                    inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
