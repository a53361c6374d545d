/*
 * Holds one user id; LMYQFragment posts it after a successful reject.
 */
package com.tencent.qcloud.tim.tuikit.live.bean;

public class JJPKBean1 {
    String userid;
    public String getUserid() {
        return userid;
    }
    public void setUserid(String userid) {
        this.userid = userid;
    }
}
