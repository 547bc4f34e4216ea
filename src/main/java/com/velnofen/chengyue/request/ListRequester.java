package com.velnofen.chengyue.request;

import com.velnofen.chengyue.activity.SplashActivity;
import com.velnofen.chengyue.base.BaseResponse;
import com.velnofen.chengyue.bean.KeyValueBean;
import com.velnofen.chengyue.bean.PageBean;
import com.velnofen.chengyue.constants.ApiUrls;

/**
 * 按字典 key 分页取字典项（背景音乐、关键词、话题、标签……）
 */
public abstract class ListRequester extends PageRequester<BaseResponse<PageBean<KeyValueBean>>, KeyValueBean> {

    public ListRequester(String dictKey) {
        setApi(SplashActivity.SERVERs + ApiUrls.DICTIONARY_LIST);
        addParam("t_dict_key", dictKey);
    }
}
