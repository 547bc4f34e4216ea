/*
 * Place entry whose text fields default to empty strings, not null, and which starts unselected.
 */
package com.velnofen.chengyue.bean;

import com.velnofen.chengyue.base.BaseModel;

public class PoiBean extends BaseModel {
    public String title = "";
    public String detail = "";
    public boolean isSelected = false;
    public String addCity = "" ;
}
