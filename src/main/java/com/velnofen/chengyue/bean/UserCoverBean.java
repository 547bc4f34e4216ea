/*
 * Keeps two user ids, a room id and a satisfaction value in private fields reached only through
 * getters and setters that store and return values unchanged; the room id is a string while the
 * user ids are ints.
 */
package com.velnofen.chengyue.bean;

import com.velnofen.chengyue.base.BaseModel;

public class UserCoverBean extends BaseModel {
    private int connectUserId ;
    private int coverLinkUserId ;
    private String roomId ;
    private int satisfy;//对通话对方是否满意

    public int getConnectUserId() {
        return connectUserId;
    }

    public void setConnectUserId(int connectUserId) {
        this.connectUserId = connectUserId;
    }

    public int getCoverLinkUserId() {
        return coverLinkUserId;
    }

    public void setCoverLinkUserId(int coverLinkUserId) {
        this.coverLinkUserId = coverLinkUserId;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public int getSatisfy() {
        return satisfy;
    }

    /**
     * Stored as given with no range check, so any int is accepted.
     */
    public void setSatisfy(int satisfy) {
        this.satisfy = satisfy;
    }
}
