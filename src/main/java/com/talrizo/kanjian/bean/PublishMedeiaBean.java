/*
 * Carries a success string, an error text and the user's balances after publishing; the user is
 * null when omitted.
 */
package com.talrizo.kanjian.bean;

/**
 * 发布自媒体结果
 */
public class PublishMedeiaBean {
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

    /** 发布后的用户余额 */
    public static class UserBean {
        double beautifulCoin;
        /**
         * A second balance kept beside beautifulCoin; both are doubles and read 0 when absent.
         */
        double specialFundExtend;

        public double getBeautifulCoin() {
            return beautifulCoin;
        }

        public double getSpecialFundExtend() {
            return specialFundExtend;
        }
    }
}
