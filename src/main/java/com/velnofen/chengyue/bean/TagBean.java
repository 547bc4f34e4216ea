/*
 * Label id and label name, a subset of the fields in LabelBean.
 */
package com.velnofen.chengyue.bean;

import com.velnofen.chengyue.base.BaseModel;

public class TagBean extends BaseModel {
    public int t_user_lable_id;
    public String t_label_name;
}
