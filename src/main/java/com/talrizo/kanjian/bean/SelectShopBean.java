/*
 * Lists product categories, each with an int id and a name, plus a success string.
 */
package com.talrizo.kanjian.bean;

import java.util.List;

/**
 * 商城商品分类 (顶部标签)
 */
public class SelectShopBean {
    String is_success;
    List<ProductClassifyEntityListBean> productClassifyEntityList;

    public String getIs_success() {
        return is_success;
    }

    /**
     * Null when absent; the order of the entries follows the response.
     */
    public List<ProductClassifyEntityListBean> getProductClassifyEntityList() {
        return productClassifyEntityList;
    }

    /** 分类 */
    public static class ProductClassifyEntityListBean {
        int id;
        String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
