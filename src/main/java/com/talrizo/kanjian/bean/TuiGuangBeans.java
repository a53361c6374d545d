/*
 * Holds a success flag and the user's balances. Its nested UserBean is a separate type from
 * TuiguangBean.UserBean despite having the same fields, and it is not Serializable.
 */
package com.talrizo.kanjian.bean;

/**
 * 作品推广(按套餐)结果
 */
public class TuiGuangBeans {
    String is_success;
    UserBean user;

    public String getIs_success() {
        return is_success;
    }

    public UserBean getUser() {
        return user;
    }

    /** 推广后的用户余额 */
    public static class UserBean {
        double beautifulCoin;
        double specialFundExtend;

        public double getBeautifulCoin() {
            return beautifulCoin;
        }

        public double getSpecialFundExtend() {
            return specialFundExtend;
        }
    }
}
