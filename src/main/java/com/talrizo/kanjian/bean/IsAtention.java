/*
 * Carries a list position, a flag and a user id as one object; the ints read 0 and the flag false
 * until set.
 */
package com.talrizo.kanjian.bean;

/**
 * 关注状态变化 (EventBus)
 */
public class IsAtention {
    /**
     * positon is spelled as is, and its accessors follow the same spelling.
     */
    private int positon;
    private boolean aBoolean;
    private int userid;

    public int getPositon() {
        return positon;
    }

    public void setPositon(int positon) {
        this.positon = positon;
    }

    public boolean isaBoolean() {
        return aBoolean;
    }

    public void setaBoolean(boolean aBoolean) {
        this.aBoolean = aBoolean;
    }

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }
}
