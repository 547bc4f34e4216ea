/*
 * Holds a room id and a chat room id, both long.
 */
package com.velnofen.chengyue.bean;

import com.velnofen.chengyue.base.BaseModel;

public class StartBean extends BaseModel {
    public long roomId;
    public long chatRoomId;
}
