/*
 * Holds a profile-edit reply as three strings: success flag, message and error, each null when
 * absent.
 */
package com.talrizo.kanjian.bean;

/**
 * 修改用户资料结果
 */
public class UpdataUserBean {
    String is_success;
    String message;
    String error;

    public String getIs_success() {
        return is_success;
    }

    public String getMessage() {
        return message;
    }

    public String getError() {
        return error;
    }
}
