package com.talrizo.kanjian.bean;

/**
 * 点赞结果
 */
public class ZanBean {
    String status;
    String message;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
