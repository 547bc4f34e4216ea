/*
 * Generic page wrapper with a typed data list, page count and monthly total.
 */
package com.velnofen.chengyue.bean;

import com.velnofen.chengyue.base.BaseModel;

import java.util.List;

public class PageBeanOne<T> extends BaseModel {
    public int pageCount;
    public int monthTotal;
    public List<T> data;
}
