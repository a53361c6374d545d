/*
 * Holds a success flag, a status and a list of products, each with an id, a cover, a name, a
 * display price and a comment count.
 */
package com.talrizo.kanjian.bean;

import java.util.List;

/**
 * 会长/合作商品列表
 */
public class SelectHZBean {
    String is_success;
    String status;
    List<ProductListBean> productList;

    public String getIs_success() {
        return is_success;
    }

    public String getStatus() {
        return status;
    }

    public List<ProductListBean> getProductList() {
        return productList;
    }

    /** 商品 */
    public static class ProductListBean {
        int id;
        String cover;
        String productName;
        /**
         * A String here, while SelectShopDetailBean holds showPrice as a double; the two cannot
         * share code without converting.
         */
        String showPrice;
        /**
         * Reads 0 when absent.
         */
        int commentNum;

        public int getId() {
            return id;
        }

        public String getCover() {
            return cover;
        }

        public String getProductName() {
            return productName;
        }

        public String getShowPrice() {
            return showPrice;
        }

        public int getCommentNum() {
            return commentNum;
        }
    }
}
