package com.velnofen.chengyue.bean;

import com.velnofen.chengyue.base.BaseModel;

import java.util.List;

/**
 * 打招呼模板：isSelfTemp 1 为已拥有自定义模板
 */
public class CallBean extends BaseModel {
    public int t_id;
    public String t_centent;
    public int isSelfTemp;
    public int isBuyTemp;
    public String consumeMoney;
    public List<ListBean> selfTemplateList;

    public static class ListBean extends BaseModel {
        public int t_id;
        public String t_centent;
        public String title;
        public boolean isSelected;
    }
}
