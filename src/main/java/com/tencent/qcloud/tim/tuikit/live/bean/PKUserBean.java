/*
 * Mutable event payload set through setters; the room number is an int under the name roonNo,
 * defaulting to 0, while the three other fields are Strings that stay null until set.
 */
package com.tencent.qcloud.tim.tuikit.live.bean;

/**
 * 描述:PK 邀请已发出的主播 (EventBus 事件)
 */
public class PKUserBean {
    int roonNo;
    String userid;
    String name;
    String photo;

    public int getRoonNo() {
        return roonNo;
    }

    public void setRoonNo(int roonNo) {
        this.roonNo = roonNo;
    }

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
}
