/*
 * System message row: id, content, creation time text and an int seen flag.
 */
package com.velnofen.chengyue.bean;

import com.velnofen.chengyue.base.BaseModel;

public class SystemMessageBean extends BaseModel {
    public int t_id ;
    public String t_message_content;
    public String t_create_time;
    public int t_is_see;
}
