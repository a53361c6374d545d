/*
 * Holds a success string, a message and the user's balance after paying; the balance type is its
 * own copy, separate from PayBean's.
 */
package com.talrizo.kanjian.bean;

/**
 * 余额支付结果
 */
public class PaySuccessBena {
    String is_success;
    String message;
    UserBean user;

    public String getIs_success() {
        return is_success;
    }

    public String getMessage() {
        return message;
    }

    public UserBean getUser() {
        return user;
    }

    /** 支付后的用户余额 */
    public static class UserBean {
        /**
         * A double, so fractional amounts can show rounding.
         */
        double beautifulCoin;

        public double getBeautifulCoin() {
            return beautifulCoin;
        }
    }
}
