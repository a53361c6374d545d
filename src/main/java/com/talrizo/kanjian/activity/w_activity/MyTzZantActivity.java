/*
 * Pages through the user's select_media_view entries of type 1, ten at a time, in an XRecyclerView
 * that supports pull-to-refresh and load-more. getData sends a page request and shows progress.
 * sucecess dismisses it, stops both loading indicators and either replaces or extends listBeans
 * depending on page. The loading listener advances page and compares the loaded count with
 * totalCount, while a failed reply, whether an error or a status other than S, rolls page back.
 */
package com.talrizo.kanjian.activity.w_activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.talrizo.kanjian.R;
import com.talrizo.kanjian.adapter.w_adapter.MyzListAdapter;
import com.talrizo.kanjian.base.mvp_no_dagger.BaseActivity;
import com.talrizo.kanjian.bean.ZansBean;
import com.talrizo.kanjian.utils.MapUtlis;

import java.util.ArrayList;
import java.util.HashMap;

public class MyTzZantActivity extends BaseActivity {

    private Toolbar mToo2;
    private TextView mToolbarTv;
    XRecyclerView recycelview;
    ArrayList<ZansBean.ListBean> listBeans = new ArrayList<>();
    /**
     * Server total from the latest successful reply; 0 before any, which makes load-more report no
     * more data.
     */
    int totalCount;
    int page=1;
    MyzListAdapter adapter;
    RelativeLayout rewsj;

    @Override
    public int initlayout() {
        return R.layout.zan_laout;
    }

    @Override
    public void initview() {
        mToolbarTv = (TextView) findViewById(R.id.toolbar_tv);
        mToo2 = (Toolbar) findViewById(R.id.too2);
        rewsj = (RelativeLayout) findViewById(R.id.rewsj);
        recycelview = (XRecyclerView) findViewById(R.id.recycel);
        mToolbarTv.setText("点赞");

    }

    @Override
    public void initdata() {
        setHight(mToo2,0);
        setStatusBar();
        // The adapter is created in initlisenter, and sucecess relies on adapter existing when the
        // first reply arrives.
        getData(page);
    }

    @Override
    public void initlisenter() {
        recycelview.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyzListAdapter(listBeans, this);
        recycelview.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        adapter.setOnItmClick(new MyzListAdapter.OnItmClicks() {
            @Override
            public void setData(int id) {
            }
        });
        recycelview.setLoadingMoreEnabled(true);
        recycelview.setPullRefreshEnabled(true);

        //设置刷新样式
        recycelview.setRefreshProgressStyle(3);
        //设置加载样式
        recycelview.setLoadingMoreProgressStyle(3);
        recycelview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // With page back at 1, the next successful reply clears listBeans first.
                page=1;
                getData(page);
                recycelview.refreshComplete();
                System.out.println("===page刷=="+page);
            }

            @Override
            public void onLoadMore() {
                // listBeans.size() counts everything loaded so far, e.g. 20 of a totalCount of 23
                // still asks for page 3; 23 of 23 sets the no-more footer.
                if (listBeans.size()<totalCount) {
                    page+=1;
                    getData(page);
                } else {
                    recycelview.getDefaultFootView().setNoMoreHint("数据加载完毕");
                    recycelview.setNoMore(true);
                }
            }
        });

    }

    @Override
    public void sucecess(Object o) {
        dismissProgress();
        if (o instanceof ZansBean) {
            ZansBean bean = (ZansBean) o;
            // Both indicators stop before the status is checked, so a rejected reply also ends the
            // spinners.
            recycelview.refreshComplete();
            recycelview.loadMoreComplete();
            if (bean.getIs_success().equals("S")) {
                totalCount=bean.getTotalCount();
                if (page == 1) {
                    listBeans.clear();
                    listBeans.addAll(bean.getList());
                } else {
                    listBeans.addAll(bean.getList());
                }
                // The rewsj placeholder replaces the list whenever no entries are held.
                if (listBeans.size() == 0) {
                    recycelview.setVisibility(View.GONE);
                    rewsj.setVisibility(View.VISIBLE);
                } else {
                    recycelview.setVisibility(View.VISIBLE);
                    rewsj.setVisibility(View.GONE);
                }
                if (bean.getList().size()>0){
                    adapter.notifyDataSetChanged();
                }
            } else if (page > 1) {
                page -= 1;
            }
        }
    }

    @Override
    public void error(String o) {
        dismissProgress();
        // Same rollback for transport errors; page never drops below 1.
        if (page > 1) {
            page -= 1;
        }
        recycelview.refreshComplete();
        recycelview.loadMoreComplete();
    }

    @Override
    public void persenter() {

    }

    public void getData(int page){
        HashMap<String, Object> map = MapUtlis.Map();
        map.put("service", "select_media_view");
        map.put("uuid", getUser(this).getUuid());
        // type 1 selects this screen's entries; the sibling list screens send 2 and 3.
        map.put("type", "1");
        map.put("page", page);
        map.put("pagesize", "10");
        persenterimpl.posthttp("", map, ZansBean.class, true);
        showProgress(this);

    }
}
