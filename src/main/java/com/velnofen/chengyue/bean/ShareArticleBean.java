/*
 * Share payload: target URL, an int resource id, title and description text.
 */
package com.velnofen.chengyue.bean;

import com.velnofen.chengyue.base.BaseModel;

public class ShareArticleBean extends BaseModel {
    public String targetUrl;
    public int resourceId;
    public String title;
    public String des;
}
