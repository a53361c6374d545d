/*
 * Carries a success string, an error text and the user's balance after paying; the user is null
 * when omitted.
 */
package com.talrizo.kanjian.bean;

/**
 * 靓币支付结果
 */
public class PayBeans {
    String is_success;
    String error;
    UserBean user;

    public String getIs_success() {
        return is_success;
    }

    public String getError() {
        return error;
    }

    public UserBean getUser() {
        return user;
    }

    /** 支付后的用户余额 */
    public static class UserBean {
        /**
         * A double, so amounts may show binary rounding when formatted.
         */
        double beautifulCoin;

        public double getBeautifulCoin() {
            return beautifulCoin;
        }
    }
}
