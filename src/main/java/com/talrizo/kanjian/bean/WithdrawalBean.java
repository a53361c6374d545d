package com.talrizo.kanjian.bean;

/**
 * 提现到银行卡结果, 返回最新的用户信息
 */
public class WithdrawalBean {
    String is_success;
    String error;
    UserEntityBean userEntity;

    public String getIs_success() {
        return is_success;
    }

    public String getError() {
        return error;
    }

    public UserEntityBean getUserEntity() {
        return userEntity;
    }
}
