/*
 * Holds a day value and a month value, both as strings.
 */
package com.velnofen.chengyue.bean;

import com.velnofen.chengyue.base.BaseModel;

public class QuickTimeBean extends BaseModel {
    public String dayTime ;
    public String monthTime ;
}
