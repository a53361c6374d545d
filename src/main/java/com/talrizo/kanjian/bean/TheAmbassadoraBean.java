/*
 * Holds an application reply: success flag, status and message strings, plus an int id that reads
 * 0 when absent.
 */
package com.talrizo.kanjian.bean;

/**
 * 形象大使申请结果
 */
public class TheAmbassadoraBean {
    String is_success;
    String status;
    String message;
    int id;

    public String getIs_success() {
        return is_success;
    }

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public int getId() {
        return id;
    }
}
