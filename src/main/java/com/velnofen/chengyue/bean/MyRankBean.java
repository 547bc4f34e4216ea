/*
 * Rank entry: an int id, a sort value kept as text, and gold.
 */
package com.velnofen.chengyue.bean;

import com.velnofen.chengyue.base.BaseModel;

public class MyRankBean extends BaseModel {

    public int t_id;
    public String sort ;
    public int gold ;
}
