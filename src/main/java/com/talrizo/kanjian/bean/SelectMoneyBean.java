/*
 * Lists recharge tiers, each pairing an id with two amounts that are kept as strings.
 */
package com.talrizo.kanjian.bean;

import java.util.List;

/**
 * 充值档位列表
 */
public class SelectMoneyBean {
    String is_success;
    List<ApplePayEntityListBean> applePayEntityList;

    public String getIs_success() {
        return is_success;
    }

    public List<ApplePayEntityListBean> getApplePayEntityList() {
        return applePayEntityList;
    }

    /** 充值档位 */
    public static class ApplePayEntityListBean {
        int id;
        /**
         * A String, so parse it before any arithmetic.
         */
        String liangBi;
        String rmb;

        public int getId() {
            return id;
        }

        public String getLiangBi() {
            return liangBi;
        }

        public String getRmb() {
            return rmb;
        }
    }
}
