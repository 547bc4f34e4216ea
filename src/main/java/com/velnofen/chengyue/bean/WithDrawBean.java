/*
 * Two AccountBean entries, each paired with an int status, plus an int total money.
 */
package com.velnofen.chengyue.bean;

import com.velnofen.chengyue.base.BaseModel;

public class WithDrawBean extends BaseModel {
    public AccountBean wxdata;
    public int wxstatus;
    public AccountBean zfbdata;
    public int zfbstatus;
    public int totalMoney;
}
