/*
 * Has the same shape as SelectShopBean plus an icon string per category, but it is a separate
 * type, so the two cannot be passed for each other.
 */
package com.talrizo.kanjian.bean;

import java.util.List;

/**
 * 商城商品分类 (带图标)
 */
public class SelectShopTypeBean {
    String is_success;
    List<ProductClassifyEntityListBean> productClassifyEntityList;

    public String getIs_success() {
        return is_success;
    }

    public List<ProductClassifyEntityListBean> getProductClassifyEntityList() {
        return productClassifyEntityList;
    }

    /** 分类 */
    public static class ProductClassifyEntityListBean {
        int id;
        String name;
        /**
         * Null when the category has no icon.
         */
        String icon;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }
    }
}
