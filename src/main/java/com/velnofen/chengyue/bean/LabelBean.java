/*
 * Label record with two int ids, a name, and a selected flag that starts false.
 */
package com.velnofen.chengyue.bean;

import com.velnofen.chengyue.base.BaseModel;

public class LabelBean extends BaseModel {
    public int t_id;
    public int t_user_lable_id ;
    public String t_label_name;
    public boolean selected = false;
}
