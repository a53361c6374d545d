/*
 * Keeps only the status string and has no field for any other key.
 */
package com.talrizo.kanjian.bean;

/**
 * 保存评论结果
 */
public class PlSaveBean {
    String status;

    public String getStatus() {
        return status;
    }
}
