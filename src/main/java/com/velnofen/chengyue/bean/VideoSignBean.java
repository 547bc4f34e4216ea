/*
 * Holds an online state code and a room id, both int.
 */
package com.velnofen.chengyue.bean;

import com.velnofen.chengyue.base.BaseModel;

public class VideoSignBean extends BaseModel {
    public int onlineState;
    public int roomId;
}
