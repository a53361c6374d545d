/*
 * Carries only the success flag string for a product takedown reply.
 */
package com.talrizo.kanjian.bean;

/**
 * 商品下架结果
 */
public class ShopXjBean {
    String is_success;

    public String getIs_success() {
        return is_success;
    }
}
