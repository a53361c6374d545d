/*
 * Mutable holder of a user's name and head-image string, both set through setters and null until
 * then.
 */
package com.tencent.qcloud.tim.tuikit.live.bean;

/**
 * 描述:连麦中的用户
 */
public class LMBean {
    String userName;
    String userHead;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserHead() {
        return userHead;
    }

    public void setUserHead(String userHead) {
        this.userHead = userHead;
    }
}
