/*
 * Reuses ShopVercitalAdapter's two-column binding, item layout and click-through unchanged for the
 * category product list; this subclass adds only its constructor.
 */
package com.talrizo.kanjian.adapter.l_adapter.shop;

import android.content.Context;

import com.talrizo.kanjian.bean.SelectShopDetailTypeBean;

import java.util.List;

/**
 * 按分类的商城商品两列网格 (ShopDetailActivity): 与 ShopVercitalAdapter 相同.
 */
public class SelectShopVercitalAdapter extends ShopVercitalAdapter {

    public SelectShopVercitalAdapter(List<SelectShopDetailTypeBean.ProductListBean> list, Context context) {
        super(list, context);
    }
}
