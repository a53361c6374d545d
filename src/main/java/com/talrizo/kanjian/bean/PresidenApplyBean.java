/*
 * Holds a success flag, a status, a message and an id, all as strings.
 */
package com.talrizo.kanjian.bean;

/**
 * 会长申请结果
 */
public class PresidenApplyBean {
    String is_success;
    String status;
    String message;
    /**
     * A String here, unlike the int ids in the other beans, so compare it as text.
     */
    String id;

    public String getIs_success() {
        return is_success;
    }

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getId() {
        return id;
    }
}
