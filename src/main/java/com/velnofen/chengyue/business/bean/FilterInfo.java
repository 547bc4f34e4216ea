/*
 * Holds one filter group: a radio group id, a key, the allowed values and the index of the checked
 * value, with the constructor taking them in the order rgId, key, checkedIndex, values.
 */
package com.velnofen.chengyue.business.bean;

import com.velnofen.chengyue.base.BaseModel;

public class FilterInfo extends BaseModel {
    public int checkedIndex;
    public int rgId;
    public String key;
    public String[] values;

    public FilterInfo(int rgId, String key,int checkedIndex ,String... values) {
        this.rgId = rgId;
        this.key = key;
        this.values = values;
        this.checkedIndex = checkedIndex;
    }
}
