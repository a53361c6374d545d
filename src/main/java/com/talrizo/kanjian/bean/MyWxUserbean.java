/*
 * Carries openid and unionid as one object; both strings are null until set and no checks are
 * made.
 */
package com.talrizo.kanjian.bean;

/**
 * 微信授权得到的用户标识 (EventBus 事件)
 */
public class MyWxUserbean {
    String openid;
    String unionid;

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }
}
