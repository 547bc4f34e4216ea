/*
 * Holds a title and a mutable list of RecycleBean items that starts empty and is filled by
 * callers.
 */
package com.velnofen.chengyue.business.mine;

import com.velnofen.chengyue.view.recycle.RecycleBean;

import java.util.ArrayList;
import java.util.List;

public class RecycleItemGroup {
    public String title;
    public List<RecycleBean> items = new ArrayList<>();

    public RecycleItemGroup(String title) {
        this.title = title;
    }
}
