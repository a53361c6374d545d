/*
 * Shows a paged, two-column product grid in one of two modes, fixed by the intent. With a "kw"
 * extra it searches by keyword; without one it lists the category given by "typeId". Each request
 * carries the current page and sort_type, and the mode picks either SelectShop or SelectShopTwo.
 * sucecess replaces listBeans on page 1 and appends to it on later pages. Pull-to-refresh, the
 * three sort tabs and load-more all work by changing page or sort_type and repeating the request.
 * error undoes a load-more page increment.
 */
package com.talrizo.kanjian.activity.l_activity.shop;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.talrizo.kanjian.R;
import com.talrizo.kanjian.adapter.l_adapter.shop.SelectShopVercitalAdapter;
import com.talrizo.kanjian.base.mvp_no_dagger.BaseActivity;
import com.talrizo.kanjian.bean.SelectShopDetailTypeBean;
import com.talrizo.kanjian.utils.MapUtlis;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ShopDetailActivity extends BaseActivity {

    private ImageView mImBack;
    private ImageView mImGb;
    private RelativeLayout mRlTitle;
    private Toolbar mToo2;
    private View mLin3;
    private TextView mTxZh;
    private TextView mTxTitle;
    private TextView mTxXl;
    private TextView mTxJg;
    private LinearLayout mLin;
    private XRecyclerView mRc;
    private ImageView mZwimg;
    private RelativeLayout mRewsj;
    private String kw;
    private Intent intent;
    private String name;
    private SelectShopDetailTypeBean selectShopDetailTypeBean;
    private SelectShopVercitalAdapter shopVercitalAdapter;
    /**
     * The page currently requested, counting from 1. Refresh and sort changes reset it to 1,
     * load-more raises it and error lowers it again.
     */
    int  page =1;
    /**
     * Takes the value 1, 2 or 3 according to which of the three sort tabs is selected; it starts
     * at 1, matching the tab shown highlighted first.
     */
    int sort_type = 1;
    /**
     * Products gathered across all loaded pages; this same list object backs the grid adapter.
     */
    List<SelectShopDetailTypeBean.ProductListBean>listBeans = new ArrayList<>();
    int type = 0;
    private int typeId;
    private RelativeLayout mNodata;

    @Override
    public int initlayout() {
        return R.layout.activity_shop_detail;
    }

    @Override
    public void initview() {
        mImBack = (ImageView) findViewById(R.id.im_back);
        mImGb = (ImageView) findViewById(R.id.im_gb);
        mRlTitle = (RelativeLayout)findViewById(R.id.rl_title);
        mToo2 = (Toolbar)findViewById(R.id.too2);
        mLin3 = findViewById(R.id.lin3);
        mTxZh = (TextView)findViewById(R.id.tx_zh);
        mTxTitle = (TextView)findViewById(R.id.tx_title);
        mTxXl = (TextView)findViewById(R.id.tx_xl);
        mTxJg = (TextView)findViewById(R.id.tx_jg);
        mLin = (LinearLayout)findViewById(R.id.lin);
        mRc = (XRecyclerView)findViewById(R.id.rc);
        mZwimg = (ImageView)findViewById(R.id.zwimg);
        mRewsj = (RelativeLayout)findViewById(R.id.rewsj);
        mNodata = (RelativeLayout) findViewById(R.id.nodata);
        // Two-column vertical grid.
        mRc.setLayoutManager(new GridLayoutManager(this,2,RecyclerView.VERTICAL,false));

    }
    @Override
    public void initdata() {

        intent = getIntent();
        kw = intent.getStringExtra("kw");
        name = intent.getStringExtra("name");
        mTxTitle.setText(name);
        // Defaults to 0 when the extra is absent; only SelectShopTwo uses it.
        typeId = intent.getIntExtra("typeId",0);


        // Whether kw is null picks the mode for the whole life of the screen; every later request
        // branches the same way.
        if (kw !=null){
            SelectShop(kw,sort_type,page);

        }else {
            SelectShopTwo(page,sort_type);
        }
        shopVercitalAdapter = new SelectShopVercitalAdapter(listBeans,this);
        mRc.setAdapter(shopVercitalAdapter);
        //启用上拉和下拉刷新
        mRc.setLoadingMoreEnabled(true);
        mRc.setPullRefreshEnabled(true);
        mRc.setRefreshProgressStyle(3);
        mRc.setLoadingMoreProgressStyle(3);
        mRc.setLoadingListener(new XRecyclerView.LoadingListener() {
            //下拉刷新
            @Override

            public void onRefresh() {
                // Restarts from page 1, so sucecess replaces the list instead of appending to it.
                page = 1;
                if (kw !=null){
                    SelectShop(kw,sort_type,page);

                }else {
                    SelectShopTwo(page,sort_type);
                }
            }

            @Override
            public void onLoadMore() {
                // The page is raised before the checks below. A request is sent only if the last
                // reply had products and more exist than are held.
                page++;
                if (selectShopDetailTypeBean!=null){
                    if (selectShopDetailTypeBean.getProductList().size()>0){
                        // With totalCount 25 and limit 10, after pages 1 and 2 (20 held) page 3 is
                        // requested. Once 25 are held, the next pull raises page to 4, fails this
                        // test and shows the no-more hint.
                        if (selectShopDetailTypeBean.getTotalCount()>listBeans.size()){
                            if (kw !=null){
                                SelectShop(kw,sort_type,page);

                            }else {
                                SelectShopTwo(page,sort_type);
                            }
                        }else {
                            mRc.setNoMore(true);
                            mRc.getDefaultFootView().setNoMoreHint("数据加载完毕");
                        }
                    }else {
                        // The last reply was empty, or no reply has come yet, so the loading
                        // footer is just closed.
                        mRc.loadMoreComplete();
                    }
                }else {
                    mRc.loadMoreComplete();
                }

            }

        });

    }

    @Override
    public void persenter() {

    }

    @Override
    public void initlisenter() {
        mImBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTxZh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A sort tab acts only when products are shown. It resets to page 1, so the new
                // order replaces the list, and it highlights the chosen tab in orange while the
                // other two go dark.
                if (!listBeans.isEmpty()){
                    sort_type = 1;
                    page =1;
                    mTxZh.setTextColor(Color.parseColor("#fc4422"));
                    mTxJg.setTextColor(Color.parseColor("#212121"));
                    mTxXl.setTextColor(Color.parseColor("#212121"));
                    if (kw !=null){
                        SelectShop(kw,sort_type,page);

                    }else {
                        SelectShopTwo(page,sort_type);
                    }
                }else{
                    ToastUtils.showShort("暂无商品");
                }

            }
        });
        mTxXl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!listBeans.isEmpty()){
                    sort_type = 2;
                    page =1;
                    mTxZh.setTextColor(Color.parseColor("#212121"));
                    mTxJg.setTextColor(Color.parseColor("#212121"));
                    mTxXl.setTextColor(Color.parseColor("#fc4422"));
                    if (kw !=null){
                        SelectShop(kw,sort_type,page);

                    }else {
                        SelectShopTwo(page,sort_type);
                    }
                }else{
                    ToastUtils.showShort("暂无商品");
                }
            }
        });
        mTxJg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!listBeans.isEmpty()){
                    sort_type = 3;
                    page =1;
                    mTxZh.setTextColor(Color.parseColor("#212121"));
                    mTxJg.setTextColor(Color.parseColor("#fc4422"));
                    mTxXl.setTextColor(Color.parseColor("#212121"));
                    if (kw !=null){
                        SelectShop(kw,sort_type,page);

                    }else {
                        SelectShopTwo(page,sort_type);
                    }
                }else{
                    ToastUtils.showShort("暂无商品");
                }
            }
        });
    }

    @Override
    public void sucecess(Object o) {
        // The progress dialog is dismissed for any reply, whatever its type.
        dismissProgress();
        if (o instanceof SelectShopDetailTypeBean){
            selectShopDetailTypeBean = (SelectShopDetailTypeBean) o;
            // Ends both the refresh and load-more indicators, whichever one was running.
            mRc.loadMoreComplete();
            mRc.refreshComplete();
            if (selectShopDetailTypeBean.getIs_success().equals("S")){
                if (selectShopDetailTypeBean.getProductList().size()>0){
                    mNodata.setVisibility(View.GONE);
                    // Page 1 replaces the list; later pages are added to the end.
                    if (page ==1) {
                        listBeans.clear();
                        listBeans.addAll(selectShopDetailTypeBean.getProductList());
                    }else {
                        listBeans.addAll(selectShopDetailTypeBean.getProductList());
                    }
                    if (shopVercitalAdapter != null){
                        shopVercitalAdapter.notifyDataSetChanged();
                    }
                }else if (page == 1) {
                    listBeans.clear();
                    if (shopVercitalAdapter != null){
                        shopVercitalAdapter.notifyDataSetChanged();
                    }
                    mNodata.setVisibility(View.VISIBLE);
                }




            }
        }
    }

    @Override
    public void error(String error) {
        dismissProgress();
        mRc.loadMoreComplete();
        mRc.refreshComplete();
        // Undoes the increment made in onLoadMore, so the next load-more asks for the same page
        // again; page 1 is never lowered.
        if (page > 1) {
            page--;
        }
    }
    /**
     * Uses its parameters rather than the fields, so callers pass the current kw, sort and page.
     * kw is sent only when it is non-null, and each page holds at most 10 items.
     */
    public void SelectShop(String kw,int sort_type,int page){
        showProgress(ShopDetailActivity.this);
        Map map = MapUtlis.Map();
        map.put("service","query_warehouse_product");
        if (kw != null){
            map.put("kw",kw);
        }
        map.put("sort_type",sort_type);
        map.put("page",page);
        map.put("limit","10");
        persenterimpl.posthttp("",map, SelectShopDetailTypeBean.class,false);

    }
    /**
     * Category mode sends typeId as "id" and no keyword; the paging and sort fields are the same
     * as in SelectShop.
     */
    public void SelectShopTwo(int page,int sort_type){
        showProgress(ShopDetailActivity.this);
        Map map = MapUtlis.Map();
        map.put("service","query_productByType");
        map.put("sort_type",sort_type);
        map.put("id",typeId);
        map.put("page",page);
        map.put("limit","10");
        persenterimpl.posthttp("",map, SelectShopDetailTypeBean.class,false);


    }
}
