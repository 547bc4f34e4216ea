package com.velnofen.chengyue.view.recycle;

/**
 * 带角标数量的菜单格子
 */
public class CountRecycleBean extends RecycleBean {
    public int count;
    public int layoutId;

    public CountRecycleBean(int id, String name, Object object) {
        super(id, name, object);
    }

    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }
}
