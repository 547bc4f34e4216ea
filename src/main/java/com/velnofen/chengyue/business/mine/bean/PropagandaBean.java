/*
 * Plain data holder extending BaseModel for one promotional item: id, creation time, title,
 * content, image and a link URL.
 */
package com.velnofen.chengyue.business.mine.bean;

import com.velnofen.chengyue.base.BaseModel;

public class PropagandaBean extends BaseModel{

    public long t_create_time;
    public String t_propaganda_url;
    public int t_id;
    public String t_content;
    public String t_handImg;
    public String t_title;
}
