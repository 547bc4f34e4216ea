/*
 * Generic page wrapper: a typed data list, a page count, and extra totals, some of them held as
 * text.
 */
package com.velnofen.chengyue.bean;

import com.velnofen.chengyue.base.BaseModel;

import java.util.List;

public class PageBean<T> extends BaseModel {
    public int pageCount;
    public String total;
    public List<T> data;
    public int isGetVerify;
    public int profit ;
    public String girlTotal;
    public int pay;
}
