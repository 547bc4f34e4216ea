package com.velnofen.chengyue.base;

import java.util.List;

/**
 * 列表接口返回：m_object 为列表
 */
public class BaseListResponse<T> extends BaseModel {
    public int m_istatus;
    public String m_strMessage;
    public List<T> m_object;
}
