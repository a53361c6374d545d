/*
 * Shows a store's products in a two-column grid that pages in ten at a time, with sort tabs,
 * keyword search, pull-to-refresh and load-more. initdata reads the intent extras, decides whether
 * to query by user or by mall, and issues the first getdata request. Results come back through
 * sucecess, which replaces listBeans on page 1 and appends to it on later pages. The adapter reads
 * that same list. Each sort tab, the search box and refresh reset page to 1 and resend the query
 * with the current type and searchKw. error undoes the page step of a failed load.
 */
package com.talrizo.kanjian.activity.l_activity.my;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.talrizo.kanjian.R;
import com.talrizo.kanjian.activity.w_activity.OpenShopActivity;
import com.talrizo.kanjian.activity.w_activity.ShopActivity;
import com.talrizo.kanjian.adapter.l_adapter.WarehousegoodsAdapter;
import com.talrizo.kanjian.base.mvp_no_dagger.BaseActivity;
import com.talrizo.kanjian.bean.WarehouseBean;
import com.talrizo.kanjian.utils.MapUtlis;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 仓库商品页
 */
public class WarehouseGoods extends BaseActivity {

    private XRecyclerView mRc;
    private WarehousegoodsAdapter warehousegoodsAdapter;
    private Toolbar mToo2;
    private EditText mEt;
    private TextView mTxZh;
    private TextView mTxXl;
    private TextView mTxSjsj;
    private ImageView mImc;
    /**
     * Sort order sent as sort_type: 1 is the default and is set by mTxZh, 2 by mTxXl, 3 by
     * mTxSjsj.
     */
    private int type = 1;
    private String userId;
    private String mallId;
    private NestedScrollView mSc;
    private RelativeLayout mNodata;
    private RelativeLayout mRlNodata;
    private TextView mTxName;
    /**
     * Latest response; onLoadMore reads its total count to decide whether another page exists, so
     * it is only valid once a response has arrived.
     */
    private WarehouseBean warehouseBean;
    /**
     * One-based page number of the next or current request; sucecess uses it to choose between
     * replacing and appending.
     */
    int page = 1;
    private TextView mTxKd;
    private ImageView mImKd;
    /**
     * Mode of the tx_kd/im_kd action: 0 means hidden and inert, 1 opens HouseActivity, 2 opens
     * OpenShopActivity.
     */
    int kd = 0;
    /**
     * The adapter holds this same list instance, so every change to it is followed by
     * notifyDataSetChanged.
     */
    List<WarehouseBean.ProductListBean> listBeans = new ArrayList<>();
    /**
     * The intent's "type" extra; when it is 1 it is passed on as type=1 to ShopActivity and
     * OpenShopActivity.
     */
    private int ty;
    private int status;
    /**
     * Current search keyword, or null for no filter; refresh, load-more and the sort tabs resend
     * it so a search survives those actions.
     */
    private String searchKw;

    @Override
    public int initlayout() {
        return R.layout.activity_warehouse_goods;
    }

    @Override
    public void initview() {
        mToo2 = (Toolbar) findViewById(R.id.too2);
        mRc = (XRecyclerView) findViewById(R.id.rc);
        // Two columns, vertical scroll, not reversed.
        mRc.setLayoutManager(new GridLayoutManager(WarehouseGoods.this,2
                ,GridLayoutManager.VERTICAL,false));
        setHight(mToo2,0);
        setStatusBar();
        mTxKd = (TextView) findViewById(R.id.tx_kd);
        mImKd = (ImageView) findViewById(R.id.im_kd);
        mImc = (ImageView) findViewById(R.id.im_c);
        mToo2 = (Toolbar) findViewById(R.id.too2);
        mEt = (EditText) findViewById(R.id.et);
        mTxZh = (TextView) findViewById(R.id.tx_zh);
        mTxXl = (TextView) findViewById(R.id.tx_xl);
        mTxSjsj = (TextView) findViewById(R.id.tx_sjsj);
        mSc = (NestedScrollView) findViewById(R.id.sc);
        mNodata = (RelativeLayout) findViewById(R.id.nodata);
        mRlNodata = (RelativeLayout) findViewById(R.id.rl_nodata);
        mTxName = (TextView) findViewById(R.id.tx_name);
    }

    @Override
    public void persenter() {

    }

    @Override
    public void initdata() {
        Intent intent = getIntent();
        userId = intent.getStringExtra("userId");
        mallId = intent.getStringExtra("mallId");
        // Missing extras default to 0, so status and ty only change behaviour when the caller sets
        // them to 1.
        status = intent.getIntExtra("status",0);
        ty = intent.getIntExtra("type",0);
        //userId
        if (userId==null){
             // Without a userId extra the page shows the logged-in user's own products, and only
             // in this case does the kd action appear.
             userId = getUser(WarehouseGoods.this).getId()+"";
            // Roles "2" and "3" get kd 1. Every other role reaches the else branch, where userId
            // was just copied from the same user, so the comparison holds and kd becomes 2.
            if (getUser(WarehouseGoods.this).getRole().equals("2")||
                    getUser(WarehouseGoods.this).getRole().equals("3")){
                mTxKd.setText("拿货");
                mTxKd.setVisibility(View.VISIBLE);
                mImKd.setVisibility(View.VISIBLE);
                kd = 1;
            }else {
                if (userId.equals(getUser(WarehouseGoods.this).getId()+"")){
                    mTxKd.setVisibility(View.VISIBLE);
                    mImKd.setVisibility(View.VISIBLE);
                    kd = 2;
                }

            }
        }
        //mallId
        if (mallId!=null){
            if (mallId.equals("1")){
                // The first load sends no keyword and page 1 with the default type 1.
                getdata(userId,null,type+"",null,page);
            }else {
                getdata(null,mallId,type+"",null,page);
            }
        }else {
            getdata(userId,null,type+"",null,page);
        }

        warehousegoodsAdapter = new WarehousegoodsAdapter(WarehouseGoods.this,listBeans);
        warehousegoodsAdapter.setOnItem(new WarehousegoodsAdapter.OnItem() {
            @Override
            public void OnClick(int position) {
                Intent intent = new Intent(WarehouseGoods.this, ShopActivity.class);
                // The position indexes listBeans directly because the adapter was built on the
                // same list.
                intent.putExtra("pid",listBeans.get(position).getId());
                if (ty==1){
                    intent.putExtra("type",1);
                }
                startActivity(intent);
            }
        });
        mRc.setAdapter(warehousegoodsAdapter);

        mRc.setLoadingMoreEnabled(true);
        mRc.setPullRefreshEnabled(true);
        mRc.setRefreshProgressStyle(3);
        mRc.setLoadingMoreProgressStyle(3);

        mRc.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1, so sucecess clears the list before adding the fresh
                // results.
                page=1;
                if (mallId!=null){
                    if (mallId.equals("1")){
                        getdata(userId,null,type+"",searchKw,page);
                    }else {
                        getdata(null,mallId,type+"",searchKw,page);
                    }
                }else {
                    getdata(userId,null,type+"",searchKw,page);
                }
                System.out.println("===page刷=="+page);

            }


            @Override
            public void onLoadMore() {
                Log.i("加载加载", "onLoadMore: 1   " +
                        "       "+warehouseBean.getTotalCount()+"" +
                        "             "+listBeans.size());
                // Another page is requested only while the server total exceeds what is loaded.
                // For example, with a total of 25 and 20 items loaded, page goes from 2 to 3 and
                // fetches the last 5. With a total of 20 and 20 loaded, the footer is switched to
                // its no-more state instead.
                if (warehouseBean.getTotalCount()>listBeans.size()) {
                    Log.i("加载加载", "onLoadMore: 2");
                    page++;
                    if (mallId!=null){
                        Log.i("加载加载", "onLoadMore: 3");
                        if (mallId.equals("1")){
                            Log.i("加载加载", "onLoadMore: 4");
                            getdata(userId,null,type+"",searchKw,page);
                        }else {
                            getdata(null,mallId,type+"",searchKw,page);
                        }
                    }else {

                        getdata(userId,null,type+"",searchKw,page);
                    }
                } else {
                    mRc.loadMoreComplete();
                    mRc.setNoMore(true);
                    mRc.getDefaultFootView().setNoMoreHint("数据加载完毕");
                }
            }
        });

        // A status of 1 sets a fixed title here; sucecess later sets the title to the mall name
        // from each successful response.
        if (status==1){
            mTxName.setText("云货仓");
        }
    }

    @Override
    public void initlisenter() {
        mTxZh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sorting is refused with a toast while the list is empty. Otherwise it highlights
                // the tapped tab, unhighlights the other two, and reloads from page 1.
                if (listBeans.size()>0){
                    type = 1;
                    page =1;
                    mTxZh.setTextColor(Color.parseColor("#fc4422"));
                    mTxSjsj.setTextColor(Color.parseColor("#212121"));
                    mTxXl.setTextColor(Color.parseColor("#212121"));
                    if (mallId!=null){
                        if (mallId.equals("1")){
                            getdata(userId,null,type+"",searchKw,page);
                        }else {
                            getdata(null,mallId,type+"",searchKw,page);
                        }
                    }else {
                        getdata(userId,null,type+"",searchKw,page);
                    }
                }else {
                    Toast.makeText(WarehouseGoods.this, "暂无商品", Toast.LENGTH_SHORT).show();
                }


            }
        });
        mTxSjsj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listBeans.size()>0){
                    type = 3;
                    page=1;
                    mTxZh.setTextColor(Color.parseColor("#212121"));
                    mTxSjsj.setTextColor(Color.parseColor("#fc4422"));
                    mTxXl.setTextColor(Color.parseColor("#212121"));
                    if (mallId!=null){
                        if (mallId.equals("1")){
                            getdata(userId,null,type+"",searchKw,page);
                        }else {
                            getdata(null,mallId,type+"",searchKw,page);
                        }
                    }else {
                        getdata(userId,null,type+"",searchKw,page);
                    }
                }else {
                    Toast.makeText(WarehouseGoods.this, "暂无商品", Toast.LENGTH_SHORT).show();
                }


            }
        });
        mTxXl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listBeans.size()>0){
                    type = 2;
                    page=1;
                    mTxZh.setTextColor(Color.parseColor("#212121"));
                    mTxSjsj.setTextColor(Color.parseColor("#212121"));
                    mTxXl.setTextColor(Color.parseColor("#fc4422"));
                    if (mallId!=null){
                        if (mallId.equals("1")){
                            getdata(userId,null,type+"",searchKw,page);
                        }else {
                            getdata(null,mallId,type+"",searchKw,page);
                        }
                    }else {
                        getdata(userId,null,type+"",searchKw,page);
                    }
                }else {
                    Toast.makeText(WarehouseGoods.this, "暂无商品", Toast.LENGTH_SHORT).show();
                }

            }
        });

        mEt.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acts only on the key-down of Enter, so the matching key-up does not send a
                // second request.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    mImc.setVisibility(View.VISIBLE);
                    String et = mEt.getText().toString();//搜索框的内容
                    // Empty text is ignored here. Clearing the box is handled by the TextWatcher
                    // below, which reloads without a keyword.
                    if (et.length()>0){
                        page = 1;
                        searchKw = et;
                        if (mallId!=null){
                            if (mallId.equals("1")){
                                getdata(userId,null,type+"",et,page);
                            }else {
                                getdata(null,mallId,type+"",et,page);
                            }
                        }else {
                            getdata(userId,null,type+"",et,page);
                        }
                    }
                }
                // Returning false leaves the key event unconsumed, so the EditText still handles
                // it normally.
                return false;
            }
        });

        mEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String et = mEt.getText().toString();//搜索框的内容
                // When the box becomes empty, the keyword filter is dropped and page 1 reloads.
                // The condition here routes the same way as the other requests: any mallId other
                // than null or "1" queries by mall.
                if (et.length() ==0){
                    mImc.setVisibility(View.GONE);
                    searchKw = null;
                    page = 1;
                    if (mallId!=null&&!mallId.equals("1")){
                        getdata(null,mallId,type+"",null,page);
                    }else {
                        getdata(userId,null,type+"",null,page);
                    }
                }

            }
        });

        mImc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires afterTextChanged, which hides this icon and reloads
                // without a keyword.
                mEt.setText("");
            }
        });
        mImKd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same dispatch as the tx_kd listener below; with kd 0 the tap does nothing.
                if (kd==1){
                    Intent intent = new Intent(WarehouseGoods.this, HouseActivity.class);
                    intent.putExtra("userId","23");
                    intent.putExtra("mallId","12");
                    startActivity(intent);
                }else if (kd==2){
                    Intent intent = new Intent(WarehouseGoods.this, OpenShopActivity.class);
                    if (ty==1) intent.putExtra("type",1);
                    startActivity(intent);
                }
            }
        });
        mTxKd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (kd==1){
                    Intent intent = new Intent(WarehouseGoods.this, HouseActivity.class);
                    intent.putExtra("userId","23");
                    intent.putExtra("mallId","12");
                    startActivity(intent);
                }else if (kd==2){
                    Intent intent = new Intent(WarehouseGoods.this, OpenShopActivity.class);
                    if (ty==1) intent.putExtra("type",1);
                    startActivity(intent);
                }
            }
        });

    }
    /**
     * Hides the soft keyboard, but only when the input method is active and a focused view with a
     * window token exists. Otherwise the call would have no window to act on.
     */
    private void hintKbTwo() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive() && this.getCurrentFocus() != null) {
            if (this.getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }
    @Override
    public void sucecess(Object o) {
        dismissProgress();
        if (o instanceof WarehouseBean){
            warehouseBean = (WarehouseBean) o;
            // Any value other than "S" counts as failure: the grid is hidden and the server
            // message is shown in a toast.
            if (warehouseBean.getIs_success().equals("S")){
                mNodata.setVisibility(View.GONE);
                mRc.loadMoreComplete();
                mRc.refreshComplete();
                mTxName.setText(warehouseBean.getShopMallEntity().getMallName());
                if (warehouseBean.getProductList()!=null){
                    if (warehouseBean.getProductList().size()>0){
                        mRlNodata.setVisibility(View.GONE);
                        mRc.setVisibility(View.VISIBLE);

                        // Page 1, whether from the first load, a refresh, a sort or a search,
                        // replaces the list; later pages append to it.
                        if (page==1){
                            listBeans.clear();
                            listBeans.addAll(warehouseBean.getProductList());
                        }else {
                            listBeans.addAll(warehouseBean.getProductList());
                        }
                        mRc.setVisibility(View.VISIBLE);
                        if (warehousegoodsAdapter!=null){
                            warehousegoodsAdapter.notifyDataSetChanged();
                        }
                    }else {
                        // A successful response with no products empties the list and shows the
                        // no-data layout, whatever the current page.
                        listBeans.clear();
                        if (warehousegoodsAdapter!=null){
                            warehousegoodsAdapter.notifyDataSetChanged();
                        }
                        mRc.setVisibility(View.GONE);
                        mRlNodata.setVisibility(View.VISIBLE);

                    }
                }else {
                    mRc.setVisibility(View.GONE);
                    mRlNodata.setVisibility(View.VISIBLE);
                }

            }else {
                mRc.setVisibility(View.GONE);
                mRlNodata.setVisibility(View.VISIBLE);
                mRc.loadMoreComplete();
                mRc.refreshComplete();
                Toast.makeText(this, ""+warehouseBean.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void error(String error) {
        dismissProgress();
        if (page > 1) {
            page--;
        }
        mRc.loadMoreComplete();
        mRc.refreshComplete();
    }
    /**
     * Builds the shop_mall_products request and posts it, showing a progress indicator that
     * sucecess or error dismisses. user_id, mall_id and kw are added only when non-null, and uuid
     * only when logged in. limit is fixed at 10, so page n covers items 10(n-1)+1 to 10n.
     */
    public void getdata(String userId,String mallId,String sort_type,String kw,int page){
        getUser(WarehouseGoods.this);
        showProgress(this);
        Map<String, String> map = MapUtlis.Map();
        map.put("service", "shop_mall_products");
        if (userId!=null){
            map.put("user_id",""+userId);
        }
        if (mallId!=null) {
            map.put("mall_id", "" + mallId);
        }
        map.put("sort_type",""+sort_type);
        if (kw!=null) {
            map.put("kw", "" + kw);
        }
        if (isLogin(WarehouseGoods.this)){
            map.put("uuid", ""+getUser(WarehouseGoods.this).getUuid());
        }
        map.put("page", ""+page);
        map.put("limit", "10");
        persenterimpl.posthttp("https://shop.example/base/gateway/", map, WarehouseBean.class, true);
    }
    /**
     * Sends the same request as getdata with a caller-chosen limit and without showing the
     * progress indicator.
     */
    public void getdata1(String userId,String mallId,String sort_type,String kw,int page,int limit){
        getUser(WarehouseGoods.this);
        Map<String, String> map = MapUtlis.Map();
        map.put("service", "shop_mall_products");
        if (userId!=null){
            map.put("user_id",""+userId);
        }
        if (mallId!=null) {
            map.put("mall_id", "" + mallId);
        }
        map.put("sort_type",""+sort_type);
        if (kw!=null) {
            map.put("kw", "" + kw);
        }
        if (isLogin(WarehouseGoods.this)){
            map.put("uuid", ""+getUser(WarehouseGoods.this).getUuid());
        }
        map.put("page", ""+page);
        map.put("limit", ""+limit);
        persenterimpl.posthttp("https://shop.example/base/gateway/", map, WarehouseBean.class, true);
    }


    /**
     * Receives any event type posted on the bus, delivered on the main thread. Only Integer events
     * are unboxed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reEventBus(Object event) {
        if (event instanceof Integer) {
                int i = (int) event;
        }

    }
}
