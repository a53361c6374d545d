/*
 * Keeps only the status string.
 */
package com.talrizo.kanjian.bean;

/**
 * 删除品牌词结果
 */
public class SelectOrderBean1 {
    String status;

    public String getStatus() {
        return status;
    }
}
