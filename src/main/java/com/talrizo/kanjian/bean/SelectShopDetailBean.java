/*
 * Holds one page of products with a total count; SelectShopDetailTypeBean extends this class, so
 * any change to these fields also changes that type.
 */
package com.talrizo.kanjian.bean;

import java.util.List;

/**
 * 商城商品列表
 */
public class SelectShopDetailBean {
    String is_success;
    int totalCount;
    /**
     * Null when absent; totalCount counts all products, not just this page.
     */
    List<ProductListBean> productList;

    public String getIs_success() {
        return is_success;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public List<ProductListBean> getProductList() {
        return productList;
    }

    /** 商品 */
    public static class ProductListBean {
        int id;
        String productSmallName;
        String cover;
        /**
         * A double, so formatting may show binary rounding, e.g. 0.1 + 0.2 does not equal 0.3.
         */
        double showPrice;
        /**
         * Reads 0 when absent.
         */
        int salesNum;

        public int getId() {
            return id;
        }

        public String getProductSmallName() {
            return productSmallName;
        }

        public String getCover() {
            return cover;
        }

        public double getShowPrice() {
            return showPrice;
        }

        public int getSalesNum() {
            return salesNum;
        }
    }
}
