/*
 * Has the same shape as TuiGuangBeans but its own nested UserBean, so a value of one cannot be
 * passed where the other's UserBean is expected.
 */
package com.talrizo.kanjian.bean;

/**
 * 作品置顶结果
 */
public class TuiguangBean {
    String is_success;
    UserBean user;

    public String getIs_success() {
        return is_success;
    }

    public UserBean getUser() {
        return user;
    }

    /** 置顶后的用户余额 */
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
