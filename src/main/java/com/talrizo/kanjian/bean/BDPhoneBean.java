/*
 * Holds the reply to binding a phone number: a result flag, a status, an error text, a key and the
 * user entity, each reached only through a plain getter and setter.
 */
package com.talrizo.kanjian.bean;

/**
 * 绑定手机号
 */
public class BDPhoneBean {
    private String is_success;
    private String status;
    /**
     * Named error, not message, in this reply.
     */
    private String error;
    /**
     * Stored and returned as given; nothing here checks or changes it.
     */
    private String key;
    /**
     * Null until set; nothing in this class fills it.
     */
    private UserEntityBean userEntity;

    public String getIs_success() {
        return is_success;
    }

    public void setIs_success(String is_success) {
        this.is_success = is_success;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public UserEntityBean getUserEntity() {
        return userEntity;
    }

    public void setUserEntity(UserEntityBean userEntity) {
        this.userEntity = userEntity;
    }
}
