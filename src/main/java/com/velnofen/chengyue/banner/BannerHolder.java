package com.velnofen.chengyue.banner;

import android.content.Context;
import android.view.View;

/**
 * 轮播的一页
 */
public interface BannerHolder<T> {
    View createView(Context context);

    void bindView(Context context, int position, T data);
}
