/*
 * Keeps only the status string and has no field for any other key.
 */
package com.talrizo.kanjian.bean;

/**
 * 开店申请结果
 */
public class OpenDpBean {
    String status;

    public String getStatus() {
        return status;
    }
}
