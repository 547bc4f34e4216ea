/*
 * Generic wrapper pairing an int total count with one data value of type T.
 */
package com.velnofen.chengyue.bean;

import com.velnofen.chengyue.base.BaseModel;

public class UnReadBean<T> extends BaseModel {
    public  int totalCount ;
    public  T data ;
}
