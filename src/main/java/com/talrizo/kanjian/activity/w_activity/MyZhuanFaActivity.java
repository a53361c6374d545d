/*
 * Shows the user's select_media_view entries of type 3 as a paged list, ten rows per request, with
 * pull-to-refresh and load-more from XRecyclerView. getData sends the request with the current
 * page. sucecess either replaces listBeans for page 1 or appends to it, then toggles between the
 * list and the rewsj placeholder. The loading listener raises page only while fewer than
 * totalCount rows are loaded, and any failed reply lowers it again.
 */
package com.talrizo.kanjian.activity.w_activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.talrizo.kanjian.R;
import com.talrizo.kanjian.adapter.w_adapter.MyzfListAdapter;
import com.talrizo.kanjian.base.mvp_no_dagger.BaseActivity;
import com.talrizo.kanjian.bean.ZansBean;
import com.talrizo.kanjian.utils.MapUtlis;

import java.util.ArrayList;
import java.util.HashMap;

public class MyZhuanFaActivity extends BaseActivity {

    private Toolbar mToo2;
    private TextView mToolbarTv;
    XRecyclerView recycelview;
    /**
     * Filled only by sucecess; the adapter created in initlisenter is handed this same list
     * object.
     */
    ArrayList<ZansBean.ListBean> listBeans = new ArrayList<>();
    int totalCount;
    /**
     * Page of the request in flight or last answered; decides replace versus append when a reply
     * arrives.
     */
    int page=1;
    MyzfListAdapter adapter;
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
        mToolbarTv.setText("转发");

    }

    @Override
    public void initdata() {
        setHight(mToo2,0);
        setStatusBar();
        // sucecess calls notifyDataSetChanged on adapter, which initlisenter creates, so the first
        // reply needs that adapter in place.
        getData(page);
    }

    @Override
    public void initlisenter() {
        recycelview.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyzfListAdapter(listBeans, this);
        recycelview.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        adapter.setOnItmClick(new MyzfListAdapter.OnItmClicks() {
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
                page=1;
                getData(page);
                // Completion is signalled as soon as the request leaves, ahead of its reply.
                recycelview.refreshComplete();
                System.out.println("===page刷=="+page);
            }

            @Override
            public void onLoadMore() {
                // Loading stops once the held rows reach the server total, e.g. 30 of 30, which
                // switches the footer to the no-more hint.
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
            // Indicators are stopped in both status branches, and only for replies that are a
            // ZansBean.
            if (bean.getIs_success().equals("S")) {
                recycelview.refreshComplete();
                recycelview.loadMoreComplete();
                totalCount=bean.getTotalCount();
                if (page == 1) {
                    listBeans.clear();
                    listBeans.addAll(bean.getList());
                } else {
                    listBeans.addAll(bean.getList());
                }
                if (listBeans.size() == 0) {
                    recycelview.setVisibility(View.GONE);
                    rewsj.setVisibility(View.VISIBLE);
                } else {
                    recycelview.setVisibility(View.VISIBLE);
                    rewsj.setVisibility(View.GONE);
                }
                // An empty page skips the redraw; the visibility switch above already covers an
                // empty list.
                if (bean.getList().size()>0){
                    adapter.notifyDataSetChanged();
                }
            } else {
                // A rejected page is undone so the next load-more asks for it again; page 1 is
                // never decremented.
                if (page > 1) {
                    page -= 1;
                }
                recycelview.refreshComplete();
                recycelview.loadMoreComplete();
            }
        }
    }

    @Override
    public void error(String o) {
        dismissProgress();
        // Network errors roll back the page the same way as a rejected reply.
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
        // type 3 is the only parameter that differs from the sibling list screens, which send 1
        // and 2.
        map.put("type", "3");
        map.put("page", page);
        map.put("pagesize", "10");
        persenterimpl.posthttp("", map, ZansBean.class, true);
        showProgress(this);

    }
}
