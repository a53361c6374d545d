/*
 * Lists the signed-in user's advertisements ("query_my_advertising", type 1) ten per page, with
 * pull-to-refresh and load-more. The page field is shared by the list listener, sucecess and
 * error. Refresh resets it to 1, load-more advances it only after a full page, sucecess replaces
 * or appends the accumulated list depending on it, and error steps it back. Tapping an ad opens it
 * in the in-app web view or in the browser, depending on its display fields. An empty reply shows
 * the no-data view and opens the advertising intro page.
 */
package com.talrizo.kanjian.activity.l_activity.my;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.talrizo.kanjian.R;
import com.talrizo.kanjian.adapter.l_adapter.AdverAdapter;
import com.talrizo.kanjian.base.mvp_no_dagger.BaseActivity;
import com.talrizo.kanjian.bean.AdverBean;
import com.talrizo.kanjian.utils.MapUtlis;
import com.talrizo.kanjian.webview.MyWebviewActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 我的广告
 */
public class AdvertiActivity extends BaseActivity {

    private TextView mToolbarTv;
    private TextView mTxTfgg;
    private Toolbar mToo2;
    private XRecyclerView mRc;
    private AdverBean adverBean;
    private RelativeLayout mNodata;
    /**
     * Current page number; sucecess reads it to decide between replacing and appending, so it must
     * match the page last requested.
     */
    int page = 1;
    /**
     * Entries gathered across all loaded pages; every adapter created in sucecess wraps this same
     * list.
     */
    private List<AdverBean.AdvertisingEntityListBean> list = new ArrayList<>();

    @Override
    public void persenter() {

    }

    @Override
    public void initview() {
        mToolbarTv = ( TextView ) findViewById( R.id.toolbar_tv );
        mTxTfgg = ( TextView ) findViewById( R.id.tx_tfgg );
        mToo2 = ( Toolbar ) findViewById( R.id.too2 );
        mRc = ( XRecyclerView ) findViewById( R.id.rc );
        mRc.setLayoutManager( new LinearLayoutManager( AdvertiActivity.this ) );
        setHight(mToo2,0);
        setStatusBar();
        mNodata = findViewById(R.id.nodata);
    }

    @Override
    public int initlayout() {
        return R.layout.activity_adverti;
    }

    @Override
    public void initdata() {
        // The first page is requested before the refresh and load-more listener is attached.
        getdata(1);
        mRc.setLoadingMoreEnabled( true );
        mRc.setPullRefreshEnabled( true );
        mRc.setRefreshProgressStyle(3);
        mRc.setLoadingMoreProgressStyle(3);
        mRc.setLoadingListener( new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getdata(page);
                System.out.println( "===page刷==" + page );

            }

            @Override
            public void onLoadMore() {
                // A full page of 10 is taken as a sign that more may exist. For example, a last
                // reply of 7 entries shows the end-of-list toast and asks for nothing.
                if (adverBean != null && adverBean.getAdvertisingEntityList() != null && adverBean.getAdvertisingEntityList().size() >= 10) {
                    page++;
                    getdata(page);
                } else {
                    Toast.makeText(AdvertiActivity.this, "已经到底了...", Toast.LENGTH_SHORT).show();
                    mRc.loadMoreComplete();
                }

            }
        } );

    }

    //获取网络请求数据
    public void getdata(int page) {
        // Only a logged-in user gets a request and the progress dialog; otherwise a login toast
        // appears. The parameter shadows the page field, so callers pass the field's own value.
        if (isJumpLogin1(this)) {
            showProgress(this);

            Map<String, String> maps = MapUtlis.Map();
            maps.put("service", "query_my_advertising");
            maps.put("uuid", "" + getUser(this).getUuid());
            maps.put("type", "1");
            maps.put("page", "" + page);
            // The page size of 10 must stay equal to the threshold used in onLoadMore.
            maps.put("pagesize", "10");
            persenterimpl.posthttp("https://api.example/base/gateway/", maps, AdverBean.class, true);

        } else {
            Toast.makeText(AdvertiActivity.this, "请先登录", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void initlisenter() {
        // The toolbar text opens the advertising intro page in the in-app web view.
        mTxTfgg.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in=new Intent(AdvertiActivity.this,MyWebviewActivity.class);
                in.putExtra( "weburl", "https://api.example/mobile/ad_k_intro.html?type=17" );
                startActivity(in);
            }
        } );

    }

    @Override
    public void sucecess(Object object) {
        // The progress dialog and both list indicators are cleared before the success flag is
        // checked, so they stop even when the reply reports failure.
        dismissProgress();
        if (object instanceof AdverBean) {
            adverBean = ( AdverBean ) object;
            mRc.loadMoreComplete();
            mRc.refreshComplete();
            mNodata.setVisibility( View.GONE );
            mRc.setVisibility( View.VISIBLE );
            if (adverBean.getIs_success().equals( "S" )) {
              // Page 1 replaces the accumulated entries, which makes a refresh start over; later
              // pages are appended.
              if(page == 1){
                  mNodata.setVisibility( View.GONE );
                  list.clear();
                  list.addAll(adverBean.getAdvertisingEntityList());
              }else {
                  list.addAll(adverBean.getAdvertisingEntityList());
              }
                // Decided by the size of the latest reply, not of the accumulated list.
                if (adverBean.getAdvertisingEntityList().size() > 0) {
                    // A new adapter over the whole list is created and set on each non-empty
                    // reply.
                    AdverAdapter adverAdapter = new AdverAdapter( AdvertiActivity.this, list );
                    adverAdapter.setOnItem( new AdverAdapter.OnItem() {
                        @Override
                        public void OnClick(int postion) {
                            // Ads with display model "1" and display type "1" open their details
                            // page in the web view by id. Any other non-null model opens
                            // linkUrlAndroid in the browser through ACTION_VIEW. A null model
                            // opens nothing.
                            if (list.get( postion ).getDisplayModel() != null) {
                                if(list.get( postion ).getDisplayModel().equals( "1" )){
                                    if (list.get( postion ).getDisplayType().equals( "1" )) {

                                        Intent in=new Intent(AdvertiActivity.this, MyWebviewActivity.class);
                                        in.putExtra( "weburl", "https://api.example/mobile/ad_details.html?id=" +list.get( postion ).getId() );
                                        startActivity(in);
                                    }
                                }else {
                                    //在浏览器中打开
                                    Uri uri = Uri.parse( list.get( postion ).getLinkUrlAndroid() + "" );
                                    Intent intent = new Intent( Intent.ACTION_VIEW, uri );
                                    startActivity( intent );
                                }

                            }
                            if (list.get( postion ).getLinkType() != null) {

                                if (!list.get( postion ).getLinkType().equals( "1" )) {
                                    if (list.get( postion ).getLinkType().equals( "2" )) {
                                    }
                                }
                            }

                        }

                    } );
                    mRc.setAdapter( adverAdapter );
                }else {
                    // An empty reply hides the list, shows the no-data view and opens the intro
                    // page.
                    mNodata.setVisibility( View.VISIBLE );
                    mRc.setVisibility( View.GONE );
                    Intent in=new Intent(this,MyWebviewActivity.class);
                    in.putExtra( "weburl", "https://api.example/mobile/ad_k_intro.html?type=17" );
                    startActivity(in);

                }
            }

        } else {
            Toast.makeText( AdvertiActivity.this, adverBean.getError() + "", Toast.LENGTH_SHORT ).show();
        }
    }

    @Override
    public void error(String error) {
        dismissProgress();
        // Page 1 is never decremented. For example, a failed request for page 3 sets the field
        // back to 2, so the next load-more asks for page 3 again.
        if (page > 1) {
            page--;
        }
        mRc.refreshComplete();
        mRc.loadMoreComplete();
    }
}
