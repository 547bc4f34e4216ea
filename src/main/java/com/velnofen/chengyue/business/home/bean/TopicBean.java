/*
 * Adds three string count fields to what KeyValueBean already carries.
 */
package com.velnofen.chengyue.business.home.bean;

import com.velnofen.chengyue.bean.KeyValueBean;

public class TopicBean extends KeyValueBean {
    public String joinCount;//话题参加人数
    public String count;//话题下动态个数
    public String t_see_count;//浏览量
}
