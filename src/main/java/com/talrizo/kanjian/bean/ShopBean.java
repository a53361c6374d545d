/*
 * Holds a list of favorited products, where each CollectEntitiesBean links a subject id to one
 * ProductEntiyBean with name, cover and price. getCollectEntities returns the stored list itself,
 * so changes made through it alter this object. The list is null when never set.
 */
package com.talrizo.kanjian.bean;

import java.util.List;

/**
 * 收藏的商品列表
 */
public class ShopBean {
    String is_success;
    List<CollectEntitiesBean> collectEntities;

    public String getIs_success() {
        return is_success;
    }

    public List<CollectEntitiesBean> getCollectEntities() {
        return collectEntities;
    }

    /** 一条收藏 */
    public static class CollectEntitiesBean {
        int subjectId;
        ProductEntiyBean productEntiy;

        public int getSubjectId() {
            return subjectId;
        }

        public ProductEntiyBean getProductEntiy() {
            return productEntiy;
        }

        /** 收藏的商品 */
        public static class ProductEntiyBean {
            String productName;
            String cover;
            double showPrice;

            public String getProductName() {
                return productName;
            }

            public String getCover() {
                return cover;
            }

            public double getShowPrice() {
                return showPrice;
            }
        }
    }
}
