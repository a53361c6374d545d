package com.talrizo.kanjian.bean;

/**
 * 按分类查询的商城商品列表: 字段与商城商品列表相同
 */
public class SelectShopDetailTypeBean extends SelectShopDetailBean {
}
