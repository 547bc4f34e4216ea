/*
 * Place search entry: query text, address, name and city, all strings.
 */
package com.velnofen.chengyue.bean;

import com.velnofen.chengyue.base.BaseModel;

public class SearchPoiBean extends BaseModel {
    public String searchText ;
    public String address ;
    public String name ;
    public String addCity;
}
