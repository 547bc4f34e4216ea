package com.velnofen.chengyue.request;

import com.velnofen.chengyue.base.AppManager;
import com.velnofen.chengyue.base.BaseResponse;
import com.velnofen.chengyue.bean.PageBean;
import com.velnofen.chengyue.net.JsonCallback;
import com.velnofen.chengyue.util.JsonUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 分页列表请求：参数带上页码 page 和每页条数 size，刷新取第 1 页，加载更多取下一页。
 * T 为接口返回类型（BaseResponse&lt;PageBean&lt;E&gt;&gt; 或 BaseResponse&lt;List&lt;E&gt;&gt;），E 为列表项
 */
public abstract class PageRequester<T, E> {

    /**
     * 每次请求结束（成功或失败）后回调
     */
    public interface RequestFinishListener {
        void onRequestFinish();
    }

    private final Type responseType;
    private final Map<String, Object> params = new HashMap<>();
    private String url;
    private int size = 10;
    private int page;
    private RefreshCallback refreshCallback;
    private RequestFinishListener finishListener;

    public PageRequester() {
        Class<?> clazz = getClass();
        while (clazz.getSuperclass() != PageRequester.class) {
            clazz = clazz.getSuperclass();
        }
        responseType = ((ParameterizedType) clazz.getGenericSuperclass()).getActualTypeArguments()[0];
    }

    /**
     * 一页数据到达；isRefresh 为 true 表示这是刷新（第 1 页）的结果，列表应替换，否则追加
     */
    public abstract void onSuccess(List<E> list, boolean isRefresh);

    public void setApi(String url) {
        this.url = url;
    }

    public void addParam(String key, Object value) {
        params.put(key, value);
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public PageRequester<T, E> setSize(int size) {
        this.size = size;
        return this;
    }

    public void setRefreshCallback(RefreshCallback refreshCallback) {
        this.refreshCallback = refreshCallback;
    }

    public void setOnFinishListener(RequestFinishListener finishListener) {
        this.finishListener = finishListener;
    }

    public void refresh() {
        requestPage(1);
    }

    public void loadMore() {
        requestPage(page + 1);
    }

    private void requestPage(final int pageNo) {
        Map<String, Object> param = new HashMap<>(params);
        if (!param.containsKey("userId")) {
            param.put("userId", AppManager.getInstance().getUserId());
        }
        param.put("page", pageNo);
        param.put("size", size);
        OkHttpUtils.post().url(url).addParams("param", JsonUtil.toJson(param)).build()
                .execute(new JsonCallback<T>(responseType) {
                    @Override
                    public void onResponse(T response, int id) {
                        BaseResponse<?> reply = (BaseResponse<?>) response;
                        if (reply == null || reply.m_istatus != 1) {
                            finish(pageNo, true);
                            return;
                        }
                        List<E> list = listOf(reply.m_object);
                        boolean hasMore = reply.m_object instanceof PageBean
                                ? pageNo < ((PageBean<?>) reply.m_object).pageCount
                                : list.size() >= size;
                        page = pageNo;
                        onSuccess(list, pageNo == 1);
                        finish(pageNo, hasMore);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        finish(pageNo, true);
                    }
                });
    }

    @SuppressWarnings("unchecked")
    private List<E> listOf(Object object) {
        List<E> list = null;
        if (object instanceof PageBean) {
            list = ((PageBean<E>) object).data;
        } else if (object instanceof List) {
            list = (List<E>) object;
        }
        return list == null ? new ArrayList<E>() : list;
    }

    private void finish(int pageNo, boolean hasMore) {
        if (refreshCallback != null) {
            refreshCallback.onRequestEnd(pageNo == 1, hasMore);
        }
        if (finishListener != null) {
            finishListener.onRequestFinish();
        }
    }
}
