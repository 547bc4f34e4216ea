package com.velnofen.chengyue.adapter;

import android.app.Activity;

import com.velnofen.chengyue.bean.VideoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户主页的视频表格：分页加载，第一页替换、以后追加
 */
public class InfoVideoRecyclerAdapter extends HomeVideoRecyclerAdapter {

    public InfoVideoRecyclerAdapter(Activity context) {
        super(context);
    }

    /**
     * isRefresh 为 true（第一页）时替换列表，否则追加；actorId 为列表所属用户（每条视频已带作者 id）
     */
    public void loadData(List<VideoBean> beans, boolean isRefresh, int actorId) {
        List<VideoBean> all = isRefresh || mBeans == null ? new ArrayList<VideoBean>() : new ArrayList<>(mBeans);
        if (beans != null) {
            all.addAll(beans);
        }
        loadData(all);
    }
}
