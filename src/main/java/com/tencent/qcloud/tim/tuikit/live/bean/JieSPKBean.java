/*
 * Mutable event payload filled through setters before posting; all four fields are Strings and
 * stay null until set.
 */
package com.tencent.qcloud.tim.tuikit.live.bean;

/**
 * 描述:接受 PK 邀请 (EventBus 事件)
 */
public class JieSPKBean {
    String userid;
    String name;
    String photo;
    /**
     * A String here, unlike PKUserBean's int roonNo, so passing one to the other needs a parse.
     */
    String roomNo;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getRoomNo() {
        return roomNo;
    }

    public void setRoomNo(String roomNo) {
        this.roomNo = roomNo;
    }
}
