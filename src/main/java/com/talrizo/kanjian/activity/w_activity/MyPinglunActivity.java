/*
 * Lists the current user's entries returned by the select_media_view service with type 2, ten per
 * page, with pull-to-refresh and load-more. getData posts the request for a page number, and
 * sucecess merges the reply into listBeans, the list the adapter was built on. page and totalCount
 * are shared between the loading listener and the callbacks: page decides whether a reply replaces
 * or extends the list, and totalCount decides when load-more stops.
 */
package com.talrizo.kanjian.activity.w_activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.talrizo.kanjian.R;
import com.talrizo.kanjian.adapter.w_adapter.MyplListAdapter;
import com.talrizo.kanjian.base.mvp_no_dagger.BaseActivity;
import com.talrizo.kanjian.bean.ZansBean;
import com.talrizo.kanjian.utils.MapUtlis;

import java.util.ArrayList;
import java.util.HashMap;

public class MyPinglunActivity extends BaseActivity {

    private Toolbar mToo2;
    private TextView mToolbarTv;
    XRecyclerView recycelview;
    ArrayList<ZansBean.ListBean> listBeans = new ArrayList<>();
    /**
     * Zero until the first successful reply, so a load-more before then finds 0 < 0 false and
     * shows the no-more footer at once.
     */
    int totalCount;
    /**
     * Last page requested; starts at 1 so the first reply replaces the list.
     */
    int page=1;
    MyplListAdapter adapter;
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
        mToolbarTv.setText("评论");

    }

    @Override
    public void initdata() {
        setHight(mToo2,0);
        setStatusBar();
        // sucecess calls adapter.notifyDataSetChanged, so adapter must already exist by the time this first
        // response arrives.
        getData(page);
    }

    @Override
    public void initlisenter() {
        recycelview.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyplListAdapter(listBeans, this);
        recycelview.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        adapter.setOnItmClick(new MyplListAdapter.OnItmClicks() {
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
                // Resetting to 1 makes the reply clear the list instead of appending to it.
                page=1;
                getData(page);
                // refreshComplete runs right after the request is sent, before any reply; sucecess
                // calls it again when the reply comes.
                recycelview.refreshComplete();
                System.out.println("===page刷=="+page);
            }

            @Override
            public void onLoadMore() {
                // For example, with 10 entries loaded and totalCount 25 the next page, 2, is
                // requested; once 25 are loaded the footer switches to the no-more hint.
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
            recycelview.refreshComplete();
            recycelview.loadMoreComplete();
            // A status other than S leaves the list, totalCount and page as they were.
            if (bean.getIs_success().equals("S")) {
                totalCount=bean.getTotalCount();
                if (page == 1) {
                    listBeans.clear();
                    listBeans.addAll(bean.getList());
                } else {
                    listBeans.addAll(bean.getList());
                }
                // An empty result hides the list and shows the rewsj placeholder instead.
                if (listBeans.size() == 0) {
                    recycelview.setVisibility(View.GONE);
                    rewsj.setVisibility(View.VISIBLE);
                } else {
                    recycelview.setVisibility(View.VISIBLE);
                    rewsj.setVisibility(View.GONE);
                }
                // Only a page that brought entries triggers a redraw; an empty first page clears
                // the list without notifying, while the list view is hidden anyway.
                if (bean.getList().size()>0){
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void error(String o) {
        dismissProgress();
        // Stepping back lets the next load-more request the failed page again; page 1 is kept as
        // is.
        if (page>1) {
            page-=1;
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
        map.put("type", "2");
        // page goes in as an Integer while pagesize is the string 10; type 2 is what separates
        // this screen from the sibling lists that send 1 and 3.
        map.put("page", page);
        map.put("pagesize", "10");
        persenterimpl.posthttp("", map, ZansBean.class, true);
        showProgress(this);

    }
}
