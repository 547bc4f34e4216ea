package com.velnofen.chengyue.bean;

import com.velnofen.chengyue.base.BaseModel;

/**
 * 动态文件：t_file_type 1 视频；t_gold 大于 0 为付费，isConsume 0 未购买
 */
public class ActiveFileBean extends BaseModel {
    public int t_id;
    public String t_file_url;
    public String t_cover_img_url;
    public int t_file_type;
    public int t_gold;
    public int isConsume;
    public String t_video_time;
}
