/*
 * Shows one shop category as two grids: a five-column strip of subcategories and a two-column
 * product list that loads in pages, inside a pull-to-refresh layout. initdata sends a subcategory
 * request and a page-1 product request. Both answers come back through sucecess, which tells them
 * apart by bean type and fills list and list1, the lists the two adapters hold by reference.
 * Paging state lives in page and totalCount, and error steps page back so a failed page is
 * requested again. The "index" and "typeId" arguments must be set before initview runs, because
 * getArguments() is read there without a null check.
 */
package com.talrizo.kanjian.fragment.l_fragement.shop;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.talrizo.kanjian.R;
import com.talrizo.kanjian.adapter.l_adapter.shop.ShopHorizontalAdapter;
import com.talrizo.kanjian.adapter.l_adapter.shop.ShopVercitalAdapter;
import com.talrizo.kanjian.base.mvp_no_dagger.BaseFragment;
import com.talrizo.kanjian.bean.SelectShopDetailBean;
import com.talrizo.kanjian.bean.SelectShopTypeBean;
import com.talrizo.kanjian.utils.MapUtlis;
import com.talrizo.kanjian.utils.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ShopFragment extends BaseFragment {

    /**
     * 1-based product page number; SelectShop sends it, and sucecess compares it with 1 to decide
     * whether to replace or append.
     */
    int page = 1;
    private View inflate;
    private RecyclerView mRc;
    private ShopHorizontalAdapter shopHorizontalAdapter;
    private XRecyclerView mRctwo;
    private ShopVercitalAdapter shopVercitalAdapter;
    private SelectShopTypeBean selectShopTypeBean;
    private SelectShopDetailBean selectShopDetailBean;
    private int index;
    private Bundle arguments;
    private int typeId;
    private RelativeLayout mNodataShop;
    private int totalCount;
    /**
     * Set to true when a subcategory answer does not carry "S"; the empty-product branch of
     * sucecess then hides the no-data view and the strip instead of showing the no-data view.
     */
    private boolean isShow = false;
    private SmartRefreshLayout mSmart;

    @Override
    public void persenter() {

    }

    @Override
    public View initlayout(LayoutInflater inflater, ViewGroup container) {
        inflate = View.inflate(getContext(), R.layout.fragment_shop2, null);
        return inflate;
    }

    @Override
    public void initview() {
        mRc = inflate.findViewById(R.id.rc);
        mRctwo = inflate.findViewById(R.id.rctwo);
        mSmart = (SmartRefreshLayout) inflate.findViewById(R.id.smart);

        mRc.setLayoutManager(new GridLayoutManager(getActivity(), 5, GridLayoutManager.VERTICAL, false));
        mRctwo.setLayoutManager(new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false));

        arguments = getArguments();
        index = arguments.getInt("index");
        typeId = arguments.getInt("typeId");


        // With index 0 the subcategory strip starts hidden; sucecess makes it visible again once a
        // non-empty subcategory list arrives.
        if (index == 0) {
            mRc.setVisibility(View.GONE);
        } else {
            mRc.setVisibility(View.VISIBLE);
        }

        mNodataShop = (RelativeLayout) inflate.findViewById(R.id.nodata_shop);
    }
    /**
     * Subcategory items shown by shopHorizontalAdapter; it is only changed in place with clear and
     * addAll, because the adapter keeps this same list instance.
     */
    List<SelectShopTypeBean.ProductClassifyEntityListBean> list = new ArrayList<>();

    @Override
    public void initdata() {
        SelectShopType();
        SelectShop(page);

        // Loading more is handled by the inner XRecyclerView; the outer SmartRefreshLayout is used
        // only for pull-to-refresh.
        mSmart.setEnableLoadMore(false);
        mSmart.setEnableRefresh(true);

        mSmart.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Cleared before the new subcategory request because sucecess appends to list;
                // without this a refresh would show every subcategory twice.
                list.clear();
                page = 1;
                SelectShopType();
                SelectShop(page);
                // The refresh header closes at once; the answers to both requests arrive later
                // through sucecess.
                mSmart.finishRefresh(true);
            }
        });

        shopHorizontalAdapter = new ShopHorizontalAdapter(list, getActivity());
        mRc.setAdapter(shopHorizontalAdapter);

        shopVercitalAdapter = new ShopVercitalAdapter(list1, getActivity());
        mRctwo.setAdapter(shopVercitalAdapter);
        mRctwo.setLoadingMoreEnabled(true);
        mRctwo.setPullRefreshEnabled(false);

        mRctwo.setRefreshProgressStyle(3);
        mRctwo.setLoadingMoreProgressStyle(3);
        mRctwo.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                SelectShop(page);
            }

            @Override
            public void onLoadMore() {
                page++;
                // Example: after pages 1 and 2, list1 holds 20 items; with totalCount 25 page 3 is
                // requested, while with totalCount 20 a toast appears, the footer shows its
                // no-more hint and no request is sent.
                if (totalCount  > list1.size()) {
                    SelectShop(page);
                }else {
                    mRctwo.loadMoreComplete();
                    ToastUtil.toastShortMessage("已经到底了");
                    mRctwo.getDefaultFootView().setNoMoreHint("数据加载完毕");
                }
            }
        });
    }

    @Override
    public void initlinsenter() {

    }

    @Override
    public void sucecess(Object date) {
        dismissProgress();
        // Subcategory answer: its items are appended to list and the adapter is notified; the null
        // check covers an answer that arrives before initdata has created the adapter.
        if (date instanceof SelectShopTypeBean) {
            selectShopTypeBean = (SelectShopTypeBean) date;
            if (selectShopTypeBean.getIs_success().equals("S")) {
                mRctwo.loadMoreComplete();
                if (selectShopTypeBean.getProductClassifyEntityList().size() > 0) {
                    mRc.setVisibility(View.VISIBLE);
                    list.addAll(selectShopTypeBean.getProductClassifyEntityList());
                }
                if (shopHorizontalAdapter != null) {
                    shopHorizontalAdapter.notifyDataSetChanged();
                }
            } else {
                isShow = true;
            }
        }
        if (date instanceof SelectShopDetailBean) {
            selectShopDetailBean = (SelectShopDetailBean) date;
            if (selectShopDetailBean.getIs_success().equals("S")) {
                mRctwo.loadMoreComplete();
                mRctwo.refreshComplete();
                if (selectShopDetailBean.getProductList().size() > 0) {
                    totalCount = selectShopDetailBean.getTotalCount();
                    mRctwo.setVisibility(View.VISIBLE);
                    // Page 1 replaces the product list so a refresh drops stale items; later pages
                    // append to it.
                    if (page == 1) {
                        list1.clear();
                        list1.addAll(selectShopDetailBean.getProductList());
                    } else {
                        list1.addAll(selectShopDetailBean.getProductList());
                    }
                    if (shopVercitalAdapter != null) {
                        shopVercitalAdapter.notifyDataSetChanged();
                    }

                } else {
                    // An empty page 1 still clears list1 so earlier results disappear; an empty
                    // later page leaves the list untouched.
                    if (page == 1) {
                        list1.clear();
                        if (shopVercitalAdapter != null) {
                            shopVercitalAdapter.notifyDataSetChanged();
                        }
                    }
                    // The empty state depends on isShow: after a failed subcategory answer the
                    // no-data view and the strip are hidden, and the background color also differs
                    // for typeId 0; otherwise the no-data view is shown.
                    if (isShow){
                        mNodataShop.setVisibility(View.GONE);
                        mRc.setVisibility(View.GONE);
                        mSmart.setBackgroundColor(Color.parseColor("#ffffff"));
                        if (typeId == 0) {
                            mNodataShop.setVisibility(View.GONE);
                            mSmart.setBackgroundColor(Color.parseColor("#E6F1F1F1"));
                        }
                    } else {
                        mNodataShop.setVisibility(View.VISIBLE);
                        mSmart.setBackgroundColor(Color.parseColor("#E6F1F1F1"));

                    }
                }
            }

        }

    }

    @Override
    public void error(String msg) {
        dismissProgress();
        mRctwo.loadMoreComplete();
        mRctwo.refreshComplete();
        // Example: if page 3 fails, page returns to 2, so the next load-more increments it to 3
        // and asks again; page never drops below 1.
        if (page > 1) {
            page--;
        }
    }

    /**
     * Requests the subcategories of typeId; the answer reaches sucecess as a SelectShopTypeBean.
     */
    public void SelectShopType() {
        Map<String, Object> map = MapUtlis.Map();
        map.put("service", "query_product_TwoByOne");
        map.put("id", typeId);
        persenterimpl.posthttp("", map, SelectShopTypeBean.class, false);
    }

    List<SelectShopDetailBean.ProductListBean> list1 = new ArrayList<>();

    /**
     * Requests one product page of ten items; the answer reaches sucecess as a
     * SelectShopDetailBean, and the progress dialog shown here is dismissed there or in error.
     */
    public void SelectShop(int Page) {
        //未加载网络数据加载Dialog
        showProgress(getContext());
        Map<String, Object> map = MapUtlis.Map();
        map.put("service", "query_productByType");
        if (index != 0) {
            map.put("id", 0);
        }
        map.put("id", typeId);
        map.put("page", Page);
        map.put("limit", "10");
        persenterimpl.posthttp("", map, SelectShopDetailBean.class, false);
    }
}
