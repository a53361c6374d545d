/*
 * Shows a paged list of industries fetched from the gateway and lets the user pick one to hand
 * back to the calling screen. Requests go out through getdata, and replies arrive in sucecess or
 * error. Those handlers share the page counter, the collected list and the adapter with the
 * refresh and load-more listener. The page field must be set before getdata is called, because the
 * reply handler reads the field to decide between replacing and appending. Tapping an item stores
 * its id and name, and the done text returns them with result code 100.
 */
package com.talrizo.kanjian.activity.l_activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.talrizo.kanjian.R;
import com.talrizo.kanjian.adapter.l_adapter.IndestryAdapter;
import com.talrizo.kanjian.base.mvp_no_dagger.BaseActivity;
import com.talrizo.kanjian.bean.IndustryBean;
import com.talrizo.kanjian.utils.MapUtlis;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 *行业
 */
public class IndustryActivity extends BaseActivity {



    private XRecyclerView mRc;
    private TextView mToolbarTv;
    private Toolbar mToo2;
    private TextView mTxWc;
    /**
     * Current page number, starting at 1. The listener moves it forward, and the failure paths
     * move it back so the same page is requested again.
     */
    int page=1;
    List<IndustryBean.ListBean> list=new ArrayList<>();
    private IndustryBean industryBean;
    private IndestryAdapter indestryAdapter;
    /**
     * Name and id of the last tapped industry. Both stay empty strings until an item is tapped.
     */
    String s="";
    String id="";

    @Override
    public int initlayout() {
        return R.layout.activity_hy;
    }

    @Override
    public void initview() {
        mRc = findViewById(R.id.rc);
        mRc.setLayoutManager(new LinearLayoutManager(this));
        mToolbarTv = findViewById(R.id.toolbar_tv);
        mToo2 = findViewById(R.id.too2);
        setHight(mToo2, 0);
        setStatusBar();
        mTxWc=findViewById(R.id.tx_wc);
    }

    @Override
    public void persenter() {
    }

    @Override
    public void initdata() {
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

                // More pages exist while the server's total is larger than what has been
                // collected. With limit 20 and a total of 45, loads at sizes 20 and 40 request
                // pages 2 and 3, and at 45 the end toast is shown.
                if(industryBean.getTotalCount() > list.size()) {
                    page++;
                   getdata(page);
                } else {
                    Toast.makeText(IndustryActivity.this, "已经到底了...", Toast.LENGTH_SHORT).show();
                    mRc.loadMoreComplete();
                }

            }
        });
            // The first load runs after the listener is set, with page still 1.
            getdata(page);
    }
    /**
     * The parameter shadows the field, so callers pass the page they have already stored in it.
     * Each request asks for 20 rows.
     */
    public void getdata(int page){

        Map<String, String> map = MapUtlis.Map();
        map.put("service", "select_industry_list");
        map.put("page", page + "");
        map.put("limit", "20");
        persenterimpl.posthttp("https://gateway.example/base/gateway/", map, IndustryBean.class, true);

    }

    @Override
    public void initlisenter() {
        mTxWc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(IndustryActivity.this,ScreenActivity.class);
                // Result code 100 carries the chosen name under data and its id under post. finish
                // closes the screen so the caller receives them.
                intent.putExtra("data",s);
                intent.putExtra("post",id);
                setResult(100,intent);
                finish();
            }
        });
    }

    @Override
    public void sucecess(Object data) {
        dismissProgress();
        if(data instanceof IndustryBean){
            industryBean= (IndustryBean) data;
            if(industryBean.getIs_success().equals("S")){
                mRc.refreshComplete();
                mRc.loadMoreComplete();
                // Page 1 replaces the list, which covers both the first load and pull-to-refresh.
                // Later pages append.
                if(page==1){
                    list.clear();
                    list.addAll(industryBean.getList());
                }else{
                    list.addAll(industryBean.getList());
                }
                // show all pages loaded so far, not only the latest one
                if(indestryAdapter!=null){
                    indestryAdapter.notifyDataSetChanged();
                    return;
                }
                // The adapter is built only on the first successful reply and is given the same
                // list object that later replies fill. After that it is only notified.
                indestryAdapter=new IndestryAdapter(this,list);
                indestryAdapter.setOnItem(new IndestryAdapter.OnItem() {
                    @Override
                    public void getdata(int pootsion) {
                        // The position indexes the shared list, so the id and name come from the
                        // row shown at that place. setColor receives the same position.
                        id=list.get(pootsion).getId()+"";
                        indestryAdapter.setColor(pootsion);
                        s=list.get(pootsion).getIndustryName();
                    }
                });
                mRc.setAdapter(indestryAdapter);
            }else{
                mRc.refreshComplete();
                mRc.loadMoreComplete();
                // Undoes the increment from onLoadMore so the next load-more requests the same
                // page again. Page 1 is never lowered.
                if(page>1) page--;
            }
        }
    }

    @Override
    public void error(String msg) {
        dismissProgress();
        mRc.refreshComplete();
        mRc.loadMoreComplete();
        if(page>1) page--;
    }
}
