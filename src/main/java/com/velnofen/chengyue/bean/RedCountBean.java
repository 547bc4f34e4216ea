/*
 * Carries one int total, which is 0 until assigned.
 */
package com.velnofen.chengyue.bean;

import com.velnofen.chengyue.base.BaseModel;

public class RedCountBean extends BaseModel {
    public int total;
}
