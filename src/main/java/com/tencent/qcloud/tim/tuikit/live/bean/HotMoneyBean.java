/*
 * Reply holder of a list of options, each with an int id, two double prices and an int targetTime;
 * all fields are filled reflectively.
 */
package com.tencent.qcloud.tim.tuikit.live.bean;

import java.util.List;

/**
 * 描述:上热门的套餐列表
 */
public class HotMoneyBean {

    private String is_success;
    /**
     * Null, not empty, when the reply has no list, so iterate only after a null check.
     */
    private List<PromoEntityListBean> promoEntityList;

    public String getIs_success() {
        return is_success;
    }

    public List<PromoEntityListBean> getPromoEntityList() {
        return promoEntityList;
    }

    public static class PromoEntityListBean {
        private int id;
        private double amount;
        private double cityAmount;
        private int targetTime;

        public int getId() {
            return id;
        }

        public double getAmount() {
            return amount;
        }

        public double getCityAmount() {
            return cityAmount;
        }

        public int getTargetTime() {
            return targetTime;
        }
    }
}
