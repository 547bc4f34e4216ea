package com.velnofen.chengyue.bean;

import com.velnofen.chengyue.base.BaseModel;

/**
 * 主播房间信息
 */
public class InfoRoomBean extends BaseModel {
}
