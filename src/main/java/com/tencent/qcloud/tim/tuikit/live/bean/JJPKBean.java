/*
 * Holds a single user id string through a plain getter and setter.
 */
package com.tencent.qcloud.tim.tuikit.live.bean;

public class JJPKBean {
    String userid;
    public String getUserid() {
        return userid;
    }
    public void setUserid(String userid) {
        this.userid = userid;
    }
}
