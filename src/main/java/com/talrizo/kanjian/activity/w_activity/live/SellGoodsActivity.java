/*
 * Lists products in pages of ten from the gateway service query_invite_product, with
 * pull-to-refresh and load-more on an XRecyclerView. The page field and the last answer,
 * sellGoodsBean, are shared between the loading listener, getdata, sucecess and error. A refresh
 * restarts at page 1, load-more asks for the next page only after a full page, and error steps
 * page back. Requests are sent only for a logged-in user.
 */
package com.talrizo.kanjian.activity.w_activity.live;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toolbar;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.talrizo.kanjian.R;
import com.talrizo.kanjian.adapter.l_adapter.SellGoodsAdapter;
import com.talrizo.kanjian.base.mvp_no_dagger.BaseActivity;
import com.talrizo.kanjian.bean.SellGoodsBean;
import com.talrizo.kanjian.utils.MapUtlis;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SellGoodsActivity extends BaseActivity {

    private Toolbar mToo2;
    private ImageView mBack;
    private XRecyclerView mRc;
    /**
     * Latest answer; onLoadMore reads its size to tell whether more pages exist.
     */
    private SellGoodsBean sellGoodsBean;
    private RelativeLayout mRlNodata;

    @Override
    public void initview() {
        mBack = (ImageView) findViewById(R.id.back);
        mToo2 = (Toolbar) findViewById(R.id.too2);
        mRc = (XRecyclerView) findViewById(R.id.rc);
        setHight(mToo2, 0);
        setStatusBar();
        mRc.setLayoutManager(new LinearLayoutManager(this));
        mRlNodata = (RelativeLayout) findViewById(R.id.rl_nodata);
    }

    @Override
    public void initdata() {
        // page is 1 here, so the first request loads page one; the adapter is bound to listBeans,
        // which sucecess fills in place.
        getdata(page);
        SellGoodsAdapter sellGoodsAdapter = new SellGoodsAdapter(listBeans, this);
        mRc.setAdapter(sellGoodsAdapter);
        mRc.setLoadingMoreEnabled(true);
        mRc.setPullRefreshEnabled(true);
        mRc.setRefreshProgressStyle(3);
        mRc.setLoadingMoreProgressStyle(3);
        mRc.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page=1;
                getdata(1);
            }

            @Override
            public void onLoadMore() {
                // page is advanced before the checks. A previous page of 10 or more items counts
                // as full and triggers the next request, and fewer marks the end. Example: page 1
                // returned 10, so page 2 is requested; if it returns 4, the next load-more shows
                // the no-more hint.
                page=page+1;
                if(sellGoodsBean!=null){
                    if(sellGoodsBean.getProductList()!=null) {
                        if (sellGoodsBean.getProductList().size() >= 10) {
                            if (isLogin(SellGoodsActivity.this)) {
                                getdata(page);
                            } else {
                                getdata(page);
                            }
                        } else {
                            mRc.setNoMore(true);
                            mRc.getDefaultFootView().setNoMoreHint("数据加载完毕");
                        }
                    }else {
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

    }

    int page = 1;
    /**
     * Rows shared with the adapter.
     */
    List<SellGoodsBean.ProductListBean> listBeans = new ArrayList<>();

    private void getdata(int page) {
        if (isLogin(this)) {
            showProgress(this);
            HashMap<String, Object> map = MapUtlis.Map();
            map.put("service", "query_invite_product");
            map.put("userId", getUser(this).getId() + "");
            // page goes into the map as a number, while pagesize is text.
            map.put("page", page);
            map.put("pagesize", "10");
            persenterimpl.posthttp("https://gateway.example/base/gateway/", map, SellGoodsBean.class, false);
        }

    }

    @Override
    public void sucecess(Object data) {
        dismissProgress();
        if (data instanceof SellGoodsBean) {
            sellGoodsBean = (SellGoodsBean) data;
            // Both spinners are ended on any answer, so the same code serves refresh and
            // load-more.
            mRc.loadMoreComplete();
            mRc.refreshComplete();
            if (sellGoodsBean.getIs_success().equals("S")) {
                if (sellGoodsBean.getProductList().size() > 0) {
                    mRlNodata.setVisibility(View.GONE);
                    // Page 1 replaces the rows and later pages append.
                    if (page == 1) {
                        listBeans.clear();
                        listBeans.addAll(sellGoodsBean.getProductList());
                    } else {
                        listBeans.addAll(sellGoodsBean.getProductList());
                    }
                    mRc.getAdapter().notifyDataSetChanged();
                } else {
                    // An empty page, whatever its number, shows the no-data view.
                    mRlNodata.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void error(String message) {
        dismissProgress();
        // Example: a failed page 3 sets page back to 2, so the next load-more asks for 3 again;
        // page 1 stays as it is.
        if (page > 1) {
            page--;
        }
        mRc.loadMoreComplete();
        mRc.refreshComplete();
    }

    @Override
    public int initlayout() {
        return R.layout.activity_sell_goods;
    }
}
