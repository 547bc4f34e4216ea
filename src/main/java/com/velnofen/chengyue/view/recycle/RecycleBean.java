package com.velnofen.chengyue.view.recycle;

/**
 * 菜单格子：图标、名称、点击目标（Activity/Dialog 的 Class 等，null 表示未开放）
 */
public class RecycleBean {
    public int id;
    public String name;
    public Object object;

    public RecycleBean(int id, String name, Object object) {
        this.id = id;
        this.name = name;
        this.object = object;
    }
}
