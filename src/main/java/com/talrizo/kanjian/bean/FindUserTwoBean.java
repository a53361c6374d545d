package com.talrizo.kanjian.bean;

/**
 * 刷新当前用户信息
 */
public class FindUserTwoBean {
    private String is_success;
    private UserEntityBean userEntity;

    public String getIs_success() {
        return is_success;
    }

    public void setIs_success(String is_success) {
        this.is_success = is_success;
    }

    public UserEntityBean getUserEntity() {
        return userEntity;
    }

    public void setUserEntity(UserEntityBean userEntity) {
        this.userEntity = userEntity;
    }
}
