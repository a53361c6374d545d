/*
 * Holds four status strings in private fields that are readable only through getters; test success
 * as "S".equals(getIs_success()) so a null flag gives false.
 */
package com.talrizo.kanjian.bean;

/**
 * 网关返回的公共状态: is_success 为 "S" 表示成功
 */
public class StatusBean {

    private String is_success;
    private String status;
    private String message;
    private String error;

    public String getIs_success() {
        return is_success;
    }

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getError() {
        return error;
    }
}
