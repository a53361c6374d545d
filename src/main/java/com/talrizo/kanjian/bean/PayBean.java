/*
 * Collects a payment reply with two flags (is_success and status), a message, the payment
 * parameters, the order and the user's balance afterwards. DataBean keeps every parameter as a
 * String, exactly as received, so callers pass them on without converting numbers. Each nested
 * object is null when the response omits it.
 */
package com.talrizo.kanjian.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 微信支付下单结果
 */
public class PayBean {
    String is_success;
    String status;
    String message;
    /**
     * Null when the response carries no parameters; read it only after checking the flags.
     */
    DataBean data;
    OrderInfoBean orderInfo;
    UserBean user;

    public String getIs_success() {
        return is_success;
    }

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public OrderInfoBean getOrderInfo() {
        return orderInfo;
    }

    public UserBean getUser() {
        return user;
    }

    /** 微信支付调起参数 */
    public static class DataBean {
        String appid;
        String partnerid;
        String prepayid;
        String noncestr;
        /**
         * Kept as a String, not a number, so its digits are passed on unchanged.
         */
        String timestamp;
        /**
         * "package" is a Java reserved word and cannot name a field, so this annotation maps the
         * JSON key "package" to packageValue; renaming the field is safe, but dropping the
         * annotation leaves it null.
         */
        @SerializedName("package")
        String packageValue;
        String sign;

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getPackageValue() {
            return packageValue;
        }

        public String getSign() {
            return sign;
        }
    }

    /** 订单 */
    public static class OrderInfoBean {
        int id;

        public int getId() {
            return id;
        }
    }

    /** 支付后的用户余额 */
    public static class UserBean {
        /**
         * Balance as a double, so fractional amounts may show binary rounding when displayed.
         */
        double beautifulCoin;

        public double getBeautifulCoin() {
            return beautifulCoin;
        }
    }
}
