package com.velnofen.chengyue.view.tab;

import android.os.Bundle;

/**
 * 一个分页：Fragment 类、参数与标题
 */
public class FragmentInfo {
    private final Class clazz;
    private final Bundle bundle;
    private final String name;
    private RadioViewHolder viewHolder;
    private DrawableParams drawableParams;

    public FragmentInfo(Class clazz) {
        this(clazz, null, null);
    }

    public FragmentInfo(Class clazz, Bundle bundle) {
        this(clazz, bundle, null);
    }

    public FragmentInfo(Class clazz, Bundle bundle, String name) {
        this.clazz = clazz;
        this.bundle = bundle;
        this.name = name;
    }

    public Class getClazz() {
        return clazz;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public String getName() {
        return name;
    }

    /**
     * 自定义标签布局；为 null 时使用单选组里已有的按钮
     */
    public RadioViewHolder getViewHolder() {
        return viewHolder;
    }

    /**
     * 标签按钮四周的图标；为 null 时不设置
     */
    public DrawableParams getDrawableParams() {
        return drawableParams;
    }

    /**
     * 四周图标的资源 id，0 表示无
     */
    public static class DrawableParams {
        private int drawLeft;
        private int drawTop;
        private int drawRight;
        private int drawBottom;

        public int getDrawLeft() {
            return drawLeft;
        }

        public int getDrawTop() {
            return drawTop;
        }

        public int getDrawRight() {
            return drawRight;
        }

        public int getDrawBottom() {
            return drawBottom;
        }
    }
}
