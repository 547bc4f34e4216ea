/*
 * Name and resource id pair, filled by its only constructor, so the class has no no-argument
 * constructor.
 */
package com.velnofen.chengyue.bean;

import com.velnofen.chengyue.base.BaseModel;

public class ShareLayoutBean extends BaseModel {
    public String name;
    public int resId;

    public ShareLayoutBean(String name, int resId) {
        this.name = name;
        this.resId = resId;
    }
}
