package com.talrizo.kanjian.bean;

/**
 * 提现到支付宝结果, 返回最新的用户信息
 */
public class WithdrawalZfbBean {
    String is_success;
    UserEntityBean userEntity;

    public String getIs_success() {
        return is_success;
    }

    public UserEntityBean getUserEntity() {
        return userEntity;
    }
}
