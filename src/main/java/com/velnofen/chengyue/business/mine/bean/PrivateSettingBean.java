/*
 * Plain data holder extending BaseModel that groups five int privacy settings, one per area
 * described in the field comments below.
 */
package com.velnofen.chengyue.business.mine.bean;

import com.velnofen.chengyue.base.BaseModel;

public class PrivateSettingBean extends BaseModel {

    //送出礼物隐私设置
    public int t_privacy_type_send_gift;
    //消费通知的隐私设置
    public int t_privacy_type_consume;
    //礼物守护的隐私设置
    public int t_privacy_type_guard;
    //性感值的隐私设置
    public int t_privacy_type_glamour;
    //收益的隐私设置
    public int t_privacy_type_gift;

}
