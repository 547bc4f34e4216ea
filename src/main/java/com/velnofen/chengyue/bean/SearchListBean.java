/*
 * Two string lists, history and hot terms; both are null until assigned.
 */
package com.velnofen.chengyue.bean;

import com.velnofen.chengyue.base.BaseModel;

import java.util.List;

public class SearchListBean extends BaseModel {
    public List<String> hisList;
    public List<String> hotList;
}
