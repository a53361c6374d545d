/*
 * Has getters but no setters; its package-private fields are filled only from within this package
 * or by reflection, and id reads 0 when absent.
 */
package com.talrizo.kanjian.bean;

/**
 * 通用操作结果 (创建/删除/绑定等)
 */
public class MessageBean {
    String is_success;
    String status;
    String message;
    String error;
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

    public String getError() {
        return error;
    }

    public int getId() {
        return id;
    }
}
