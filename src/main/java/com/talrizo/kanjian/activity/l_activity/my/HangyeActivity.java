/*
 * Lets the user pick one industry from a paged list fetched from the gateway and hands the choice
 * back to the screen that opened it. getdata posts the request, sucecess merges each page into
 * list and builds an adapter over it, and the adapter's item callback records the tapped entry's
 * id and name in the id and s fields. Pull-to-refresh resets page to 1, and load-more advances it
 * while the server total exceeds the rows held. The finish text returns the stored pair as a
 * result and closes the screen.
 */
package com.talrizo.kanjian.activity.l_activity.my;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.talrizo.kanjian.R;
import com.talrizo.kanjian.adapter.l_adapter.HangyeAdapter;
import com.talrizo.kanjian.base.mvp_no_dagger.BaseActivity;
import com.talrizo.kanjian.bean.HangYeBean;
import com.talrizo.kanjian.utils.MapUtlis;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HangyeActivity extends BaseActivity {


    private XRecyclerView mRc;
    /**
     * Page of the last request; sucecess reads it to decide between replacing and appending rows.
     */
    int page = 1;
    List<HangYeBean.ListBean> list = new ArrayList<>();
    /**
     * Latest parsed reply; onLoadMore reads its total count, so it is only filled once a first
     * reply has arrived.
     */
    private HangYeBean industryBean;
    private TextView mToolbarTv;
    private Toolbar mToo2;
    /**
     * Name of the tapped industry, returned as the "name" extra.
     */
    String s = "";
    private TextView mTxWc;
    /**
     * Id of the tapped industry as text, returned as the "id" extra.
     */
    String id = "";

    @Override
    public int initlayout() {
        return R.layout.activity_hy;
    }

    @Override
    public void persenter() {

    }

    @Override
    public void initview() {
        mRc = (XRecyclerView) findViewById(R.id.rc);
        mRc.setLayoutManager(new LinearLayoutManager(this));
        mToolbarTv = (TextView) findViewById(R.id.toolbar_tv);
        mToo2 = (Toolbar) findViewById(R.id.too2);
        setHight(mToo2,0);
        setStatusBar();
        mTxWc = (TextView) findViewById(R.id.tx_wc);
    }

    @Override
    public void initdata() {
        // Uses mRc found in initview, so that step must have run before this one.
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
                // With 20 rows per page and a total of 45, pages 1 and 2 leave 40 rows, so page 3
                // is requested; once 45 are held the toast is shown and only the footer is
                // stopped.
                if(industryBean.getTotalCount()>list.size()) {
                    page++;
                    getdata(page);
                }else {
                    Toast.makeText(HangyeActivity.this,"已经到底了...",Toast.LENGTH_SHORT).show();
                    mRc.loadMoreComplete();
                }

            }
        });
        getdata(1);

    }

    public void getdata(int paeg) {
        // The spinner is shown before the login check, so the else branch has to dismiss it
        // itself.
        showProgress(this);
        if(isJumpLogin1(this)) {
            Map<String, Object> map = MapUtlis.Map();
            map.put("service", "select_industry_list");
            map.put("page", paeg);
            map.put("limit", "20");
            persenterimpl.posthttp("https://gateway.example/base/gateway/", map, HangYeBean.class, true);
        }
        else {
            dismissProgress();
            Toast.makeText(this,"请先登录",Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void initlisenter() {
        mTxWc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(HangyeActivity.this,UpdataUserActivity.class);
                i.putExtra("name",s);
                i.putExtra("id",id);
                // The caller receives result code 10010; if no row was tapped, both extras still
                // hold the fields' initial values.
                setResult(10010,i);
                finish();

            }
        });
    }

    @Override
    public void sucecess(Object o) {

        dismissProgress();
        if (o instanceof HangYeBean) {
            industryBean = (HangYeBean) o;

            // Both loading indicators are stopped for every industry reply, whatever its success
            // flag.
            mRc.refreshComplete();
                mRc.loadMoreComplete();
                if (industryBean.getIs_success().equals("S")) {

                    // A first page replaces the rows so a refresh never duplicates entries; later
                    // pages append.
                    if (page == 1) {
                        list.clear();
                        list.addAll(industryBean.getList());
                    }else {

                        list.addAll(industryBean.getList());
                    }
                    // A new adapter is built over the shared list on each successful reply.
                    HangyeAdapter indestryAdapter = new HangyeAdapter(this, list);
                    indestryAdapter.setOnItem(new HangyeAdapter.OnItem() {
                        @Override
                        public void getdata(int i) {
                            // The index comes from the adapter built on list, so
                            // it is read back from that same list.
                            id=list.get(i).getId()+"";
                            indestryAdapter.setColor(i);

                            s=list.get(i).getIndustryName();


                        }
                    });
                    mRc.setAdapter(indestryAdapter);
                }


        }
    }

    @Override
    public void error(String error) {
        dismissProgress();
    }

}
