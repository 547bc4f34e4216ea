/*
 * Upload description whose defaults are fileType 2, gold 0, t_is_private 0 and empty strings for
 * every text field.
 */
package com.velnofen.chengyue.bean;

import com.velnofen.chengyue.base.BaseModel;

public class PostFileBean extends BaseModel {
    public int fileType = 2; //文件类型
    public String t_cover_img_url = ""; //视频封面
    public String fileUrl = ""; //视频资源路径
    public int gold = 0; //视频价格
    public String fileId = ""; //视频id
    public int t_is_private = 0 ; //是否公开
    public String t_video_time = "" ;
}
