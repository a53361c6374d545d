package com.talrizo.kanjian.bean;

/**
 * 转发结果
 */
public class ZhuanFaBean {
    String status;

    public String getStatus() {
        return status;
    }
}
