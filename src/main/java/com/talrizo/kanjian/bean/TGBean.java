/*
 * Holds promotion packages in two levels: each PromotionListBeanX is one region with its own list
 * of PromotionListBean entries giving id, target count and amount. Both levels use a field named
 * promotionList, so walk the outer list first and then each group's inner list. Either list may be
 * null.
 */
package com.talrizo.kanjian.bean;

import java.util.List;

/**
 * 推广套餐 (按区域分组)
 */
public class TGBean {
    String status;
    List<PromotionListBeanX> promotionList;

    public String getStatus() {
        return status;
    }

    public List<PromotionListBeanX> getPromotionList() {
        return promotionList;
    }

    /** 一个区域的推广套餐, region 0/1/2 */
    public static class PromotionListBeanX {
        String region;
        List<PromotionListBean> promotionList;

        public String getRegion() {
            return region;
        }

        public List<PromotionListBean> getPromotionList() {
            return promotionList;
        }

        /** 推广套餐 */
        public static class PromotionListBean {
            int id;
            int targetNum;
            double amount;

            public int getId() {
                return id;
            }

            public int getTargetNum() {
                return targetNum;
            }

            public double getAmount() {
                return amount;
            }
        }
    }
}
