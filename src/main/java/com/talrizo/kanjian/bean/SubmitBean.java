/*
 * Pairs a success flag with a room number, both kept as strings.
 */
package com.talrizo.kanjian.bean;

/**
 * 开播申请结果, roomNo 为直播间号
 */
public class SubmitBean {
    String is_success;
    String roomNo;

    public String getIs_success() {
        return is_success;
    }

    public String getRoomNo() {
        return roomNo;
    }
}
