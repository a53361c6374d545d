/*
 * Pages through exceptional_record entries for a room, five per page, in an XRecyclerView.
 * getDetail posts the page number with pagesize 5; sucecess replaces the accumulated list on page
 * 1 or appends on later pages, then sets a new adapter over the whole list. onLoadMore advances
 * page only while the last response returned a full page.
 */
package com.talrizo.kanjian.activity.w_activity.live;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.talrizo.kanjian.R;
import com.talrizo.kanjian.adapter.w_adapter.HostCenterDetailAdapter;
import com.talrizo.kanjian.base.mvp_no_dagger.BaseActivity;
import com.talrizo.kanjian.bean.ExceptionalBean;
import com.talrizo.kanjian.utils.MapUtlis;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ExceptionalActivity extends BaseActivity {

    private XRecyclerView mRc;
    private TextView mToolbarTv;
    private Toolbar mToo2;
    private String roomNo;
    /**
     * Always the most recent response, so load-more decisions use only the last page's size.
     */
    private ExceptionalBean hostBean;
    /**
     * Rows accumulated across pages; cleared only when a page-1 response arrives.
     */
    List<ExceptionalBean.ListBean> list = new ArrayList<>();
    /**
     * Shared by onLoadMore, which increments it, and sucecess, which checks it for 1; getDetail
     * takes its own page argument.
     */
    int page =1;
    private RelativeLayout mNodata;

    @Override
    public void initview() {
        mToolbarTv = (TextView) findViewById(R.id.toolbar_tv);
        mToo2 = (Toolbar) findViewById(R.id.too2);
        setHight(mToo2,0);
        mRc = (XRecyclerView) findViewById(R.id.rc);
        mRc.setLayoutManager(new LinearLayoutManager(this));
        mNodata = (RelativeLayout) findViewById(R.id.nodata);
        setStatusBar() ;
    }

    @Override
    public void initdata() {
        // May be null, in which case getDetail omits roomNo from the request.
        roomNo = getIntent().getStringExtra("roomNo");
        getDetail(1);
        mRc.setLoadingMoreEnabled(true);
        // Pull-to-refresh is disabled, so only load-more drives requests.
        mRc.setPullRefreshEnabled(false);
        mRc.setRefreshProgressStyle(3);
        mRc.setLoadingMoreProgressStyle(3);
        mRc.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                if (hostBean != null ){
                    if (hostBean.getList() != null){
                        // A full page of 5 (the pagesize) means more may follow; e.g. a last
                        // response of 3 items marks the list finished instead.
                        if (hostBean.getList().size() >= 5){
                            page++;
                            // Both branches call getDetail, which itself skips the request when
                            // not logged in.
                            if (isLogin(ExceptionalActivity.this)) {
                                getDetail(page);
                            }else {
                                getDetail(page);
                            }
                        }else {
                            mRc.setNoMore(true);
                            mRc.getDefaultFootView().setNoMoreHint("数据加载完毕");
                        }
                    }else {
                        // A response without a list, or no response yet, only stops the loading
                        // footer.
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
    public void sucecess(Object result) {
        if (result instanceof  ExceptionalBean){
            hostBean = (ExceptionalBean)result;
            if (hostBean.getIs_success().equals("S")){
                mNodata.setVisibility(View.GONE);
                mRc.loadMoreComplete();
                // An empty later page also shows the no-data view while earlier rows stay in list.
                if (hostBean.getList().size() > 0){
                    if (page == 1){
                        list.clear();
                        list.addAll(hostBean.getList());
                    }else {
                        list.addAll(hostBean.getList());
                    }
                    // A new adapter is created for every non-empty response, holding the full
                    // accumulated list.
                    HostCenterDetailAdapter adapter = new HostCenterDetailAdapter(list,this);
                    mRc.setAdapter(adapter);
                }else {
                    mNodata.setVisibility(View.VISIBLE);
                }
            }else {
                mNodata.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void error(String msg) {
        // Any request error shows the no-data view.
        mNodata.setVisibility(View.VISIBLE);
    }

    @Override
    public int initlayout() {
        return R.layout.activity_exceptional;
    }

    public void getDetail(int page) {
        if (isLogin(ExceptionalActivity.this)) {
            Map<String, String> map = MapUtlis.Map();
            map.put("service", "exceptional_record");
            if (roomNo != null) {
                map.put("roomNo", roomNo);
            }
            map.put("page", page + "");
            map.put("pagesize", "5");
            persenterimpl.posthttp("https://gateway.example/base/gateway/", map, ExceptionalBean.class, false);
        }
    }

}
