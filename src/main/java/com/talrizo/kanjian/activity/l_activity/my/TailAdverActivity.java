/*
 * Shows the signed-in user's own advertising entries in a paged, pull-to-refresh list of ten per
 * page, and opens a detail screen for a tapped entry based on its link fields. getdata posts the
 * page request. sucecess replaces the list on page 1, appends on later pages, and then rebuilds
 * the adapter. error rolls back the page counter. A response with no entries hides the list, shows
 * the empty view and opens the introduction web page, which a header text also opens.
 */
package com.talrizo.kanjian.activity.l_activity.my;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.talrizo.kanjian.R;
import com.talrizo.kanjian.activity.w_activity.MyZyActivity;
import com.talrizo.kanjian.activity.w_activity.WeMediaDetailsActivity;
import com.talrizo.kanjian.activity.w_activity.WemediaPicDetailActivity;
import com.talrizo.kanjian.adapter.l_adapter.TailAdverAdapter;
import com.talrizo.kanjian.base.mvp_no_dagger.BaseActivity;
import com.talrizo.kanjian.bean.TailAdverBean;
import com.talrizo.kanjian.utils.MapUtlis;
import com.talrizo.kanjian.webview.MyWebviewActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TailAdverActivity extends BaseActivity {
    private TextView mToolbarTv;
    private TextView mTxTfgg;
    private Toolbar mToo2;
    private XRecyclerView mRc;
    private TextView mTx;
    private TextView mTxKssj;
    private TextView mTxTime;
    private ImageView mIm;
    private TextView mTxTfje;
    private TextView mLin;
    private TextView mTxJssj;
    private RelativeLayout mLl;
    /**
     * The page last requested. The loading listener advances it and error steps it back.
     */
    int page =1;
    /**
     * Holds only the latest response. onLoadMore reads its entry count to decide whether another
     * page may exist.
     */
    private TailAdverBean tailAdverBean;
    /**
     * All entries loaded so far across pages. Each new adapter is built over this list.
     */
    private List<TailAdverBean.AdvertisingEntityListBean>list = new ArrayList<>();
    /**
     * Position of the last tapped item, read inside the click handler.
     */
    int ps = 0;
    private RelativeLayout mNodata;
    @Override
    public void initview() {
        mToolbarTv = (TextView) findViewById(R.id.toolbar_tv);
        mTxTfgg = (TextView) findViewById(R.id.tx_tfgg);
        mToo2 = (Toolbar) findViewById(R.id.too2);
        mRc = (XRecyclerView) findViewById(R.id.rc);
        mRc.setLayoutManager(new LinearLayoutManager(this));
        setHight(mToo2,0);
        setStatusBar();
        mNodata = findViewById(R.id.nodata);

    }

    @Override
    public int initlayout() {
        return R.layout.activity_tail_adver;
    }

    @Override
    public void initlisenter() {
        // Opens the introduction page in the in-app web view.
        mTxTfgg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TailAdverActivity.this,MyWebviewActivity.class);
                intent.putExtra("weburl","https://app.example/mobile/ad_k_intro.html?type=18");
                startActivity(intent);
            }
        });
    }

    @Override
    public void initdata() {
        // The first page is requested with a literal 1 while page is already 1, so the next
        // load-more asks for page 2.
        getdata(1);
        mRc.setLoadingMoreEnabled(true);
        mRc.setPullRefreshEnabled(true);
        mRc.setRefreshProgressStyle(3);
        mRc.setLoadingMoreProgressStyle(3);
        mRc.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page=1;
                getdata(page);
                System.out.println("===page刷=="+page);

            }

            @Override
            public void onLoadMore() {
                // A full page of 10 is taken to mean more entries may follow. With fewer, for
                // example 7, the footer is stopped and no request is sent.
                if (tailAdverBean != null && tailAdverBean.getAdvertisingEntityList().size()>=10) {
                    page++;
                    getdata(page);
                } else {
                    Toast.makeText(TailAdverActivity.this, "已经到底了...", Toast.LENGTH_SHORT).show();
                    mRc.loadMoreComplete();
                }
            }
        });
    }

    /**
     * Posts the query for page a with type 2 and pagesize 10 only when a login is present.
     * Otherwise it shows a login toast, sends nothing and shows no progress.
     */
    public void getdata(int a){
        if (isJumpLogin1(TailAdverActivity.this)) {
            showProgress(TailAdverActivity.this);
            Map<String, String> params = MapUtlis.Map();
            params.put("service", "query_my_advertising");
            params.put("uuid", ""+getUser(TailAdverActivity.this).getUuid());
            params.put("type", "2");
            params.put("page", "" + a);
            params.put("pagesize", "10");
            persenterimpl.posthttp("https://app.example/base/gateway/", params, TailAdverBean.class, true);
        }else {
            Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void sucecess(Object t) {
        // Progress and both loading indicators are stopped before is_success is checked, so they
        // also end on failure responses.
        dismissProgress();
        if (t instanceof TailAdverBean){
            tailAdverBean = (TailAdverBean) t;
            mRc.setVisibility(View.VISIBLE);

            mRc.loadMoreComplete();
            mRc.refreshComplete();
            if (tailAdverBean.getIs_success().equals("S")){
                // Page 1 replaces the list, so a refresh drops older pages. Later pages append;
                // for example, page 3 adds entries 21 to 30 after the 20 already shown.
                if (page==1){
                    mNodata.setVisibility(View.GONE);
                    list.clear();
                    list.addAll(tailAdverBean.getAdvertisingEntityList());
                }else {
                    list.addAll(tailAdverBean.getAdvertisingEntityList());
                }
                // After every non-empty response, a new adapter is created over the whole list and
                // set on the view.
                if (tailAdverBean.getAdvertisingEntityList().size()>0) {
                    TailAdverAdapter tailAdverAdapter = new TailAdverAdapter(TailAdverActivity.this, list);
                    tailAdverAdapter.setOnItem(new TailAdverAdapter.OnItem() {
                        @Override
                        public void onItem(int p) {
                            ps = p;
                            // linkType "2" opens a media detail screen chosen by displayType: "2"
                            // opens one screen and any other value opens the picture screen.
                            // linkType "1" opens a user page. linkId must parse as an integer, or
                            // parseInt and valueOf throw. Other linkType values do nothing.
                            if (list != null &&list.get(p).getLinkType()!=null){
                                if (list.get(p).getLinkType().equals("2")){
                                    if (list.get(ps).getDisplayType().equals("2")) {
                                        Intent intent = new Intent(TailAdverActivity.this, WeMediaDetailsActivity.class);
                                        intent.putExtra("Wid", Integer.parseInt(list.get(ps).getLinkId()));
                                        Log.i("asdasd", "onSplashImageClick: "+ Integer.parseInt(list.get(ps).getLinkId()));
                                        startActivity(intent);
                                    }else {
                                        Intent intent = new Intent(TailAdverActivity.this, WemediaPicDetailActivity.class);
                                        intent.putExtra("wid", Integer.parseInt(list.get(ps).getLinkId()));
                                        startActivity(intent);
                                    }
                                }else if (list.get(ps).getLinkType().equals("1")){
                                    Intent intent = new Intent(TailAdverActivity.this, MyZyActivity.class);
                                    intent.putExtra("userid", Integer.valueOf(list.get(ps).getLinkId()));
                                    startActivity(intent);
                                }
                            }
                        }
                    });
                    mRc.setAdapter(tailAdverAdapter);
                }else{
                    // An empty response on any page, not only page 1, hides the list, shows the
                    // empty view and opens the introduction page.
                    mRc.setVisibility(View.GONE);
                    mNodata.setVisibility(View.VISIBLE);
                    //列表无数据 直接跳到webview
                    Intent intent = new Intent(this,MyWebviewActivity.class);
                    intent.putExtra("weburl","https://app.example/mobile/ad_k_intro.html?type=18");
                    startActivity(intent);
                }
            }else {
                // On a non-"S" result, the server's error text is shown as a toast and the list
                // stays unchanged.
                Toast.makeText(this, tailAdverBean.getError()+"", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void persenter() {

    }

    /**
     * Steps page back so the next load-more retries the same page. For example, a failed page 3
     * leaves page at 2, and the next attempt asks for 3 again. Page 1 is never lowered.
     */
    @Override
    public void error(String msg) {
        dismissProgress();
        if (page > 1) {
            page--;
        }
        mRc.loadMoreComplete();
        mRc.refreshComplete();
    }

}
