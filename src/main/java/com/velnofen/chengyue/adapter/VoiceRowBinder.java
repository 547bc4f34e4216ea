package com.velnofen.chengyue.adapter;

import android.app.Activity;

import com.velnofen.chengyue.view.recycle.ListTypeAdapter;
import com.velnofen.chengyue.view.recycle.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 带语音播放的用户行：记下建过的行，一行开始播放语音时停掉其他行
 */
public abstract class VoiceRowBinder<H extends ViewHolder> extends ListTypeAdapter.BindViewHolder {

    protected final List<H> holders = new ArrayList<>();
    protected final Activity activity;

    VoiceRowBinder(Activity activity, int layoutId) {
        super(null, layoutId, true);
        this.activity = activity;
    }

    /**
     * 停止这一行的播放（没在播放时不做事）
     */
    protected abstract void stop(H holder);

    protected void stopOthers(H current) {
        for (H holder : holders) {
            if (holder != current) {
                stop(holder);
            }
        }
    }

    /**
     * 停止所有行的播放
     */
    public void release() {
        for (H holder : holders) {
            stop(holder);
        }
    }
}
