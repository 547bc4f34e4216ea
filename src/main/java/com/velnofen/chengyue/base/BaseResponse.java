package com.velnofen.chengyue.base;

/**
 * 接口统一返回：m_istatus 1 为成功，-1020 为登录失效
 */
public class BaseResponse<T> extends BaseModel {
    public int m_istatus;
    public String m_strMessage;
    public T m_object;
}
