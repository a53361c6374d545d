/*
 * Lets the user pick a position from a paged list fetched 20 per page and returns the choice to
 * the calling screen. The adapter is created once over the shared list, and sucecess replaces or
 * appends to that list and then notifies the adapter. Tapping an item stores its id and name and
 * highlights it. The finish button sends them back as a result with code 10011 and closes the
 * screen. Paging stops once the list holds as many entries as the response's total count.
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
import com.talrizo.kanjian.adapter.l_adapter.ZhiwuAdapter;
import com.talrizo.kanjian.base.mvp_no_dagger.BaseActivity;
import com.talrizo.kanjian.bean.ZhiwuBean;
import com.talrizo.kanjian.utils.MapUtlis;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ZhiwuActivity extends BaseActivity {


    private XRecyclerView mRc;
    private ZhiwuAdapter indestryAdapter;
    private TextView mToolbarTv, mTxWc;
    private Toolbar mToo2;
    int page = 1;
    /**
     * Shared with the adapter, so it is changed in place with clear and addAll, never reassigned.
     */
    List<ZhiwuBean.PostEntityListBean> list = new ArrayList<>();
    private ZhiwuBean industryBean;
    /**
     * These stay empty strings until an item is tapped, and they are returned as they are if
     * nothing was picked.
     */
    String postName="",id="";

    @Override
    public void initview() {
        mRc = findViewById(R.id.rc);
        mRc.setLayoutManager(new LinearLayoutManager(this));
        mToolbarTv = findViewById(R.id.toolbar_tv);
        mToo2 = findViewById(R.id.too2);
        setHight(mToo2,0);
        setStatusBar();
        mTxWc = findViewById(R.id.tx_wc);
    }

    @Override
    public void initdata() {
        getdata(page);
        indestryAdapter = new ZhiwuAdapter(ZhiwuActivity.this, list);
        indestryAdapter.setOnItem(new ZhiwuAdapter.OnItem() {
            @Override
            public void getdata(int p) {
                // positions refer to the accumulated list shown by the adapter
                id=""+list.get(p).getId();
                indestryAdapter.setColor(p);
                postName=list.get(p).getPostName();
            }
        });
        mRc.setAdapter(indestryAdapter);

        mRc.setLoadingMoreEnabled(true);
        mRc.setPullRefreshEnabled(true);
        mRc.setRefreshProgressStyle(3);
        mRc.setLoadingMoreProgressStyle(3);
        mRc.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getdata(page);  //2.1刷新事件中，调用接口更新数据

                System.out.println("===page刷==" + page);
            }

            @Override
            public void onLoadMore() {
                // The accumulated size is compared to the server total, e.g. with a total of 45
                // and 40 rows after two pages, page 3 is requested; at 45 rows loading stops.
                if (industryBean.getTotalCount() > list.size()) {
                    page++;
                    getdata(page);   //2.2加载下一页
                } else {
                    Toast.makeText(ZhiwuActivity.this, "已经到底了...", Toast.LENGTH_SHORT).show();
                    mRc.loadMoreComplete();
                }
            }
        });
    }

    public void getdata(int pagei) {
        // The progress dialog is shown before the uuid check, so the no-uuid branch has to dismiss
        // it.
        showProgress(ZhiwuActivity.this);
        if (getUser(ZhiwuActivity.this).getUuid() != null) {
            Map map = MapUtlis.Map();
            map.put("service", "query_position");
            // The page is stored as an int here while limit is a string.
            map.put("page", pagei);
            map.put("limit", "20");
            persenterimpl.posthttp("https://api.example/base/gateway/", map, ZhiwuBean.class, true);
        } else {
            dismissProgress();
            Toast.makeText(ZhiwuActivity.this, "请先登录", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void initlisenter() {
        mTxWc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ZhiwuActivity.this, UpdataUserActivity.class);
                intent.putExtra("name",postName);
                intent.putExtra("id",id);
                // setResult hands the extras "name" and "id" to the caller under code 10011; the
                // intent's target class is not started.
                setResult(10011,intent);
                finish();
            }
        });
    }

    @Override
    public void sucecess(Object result) {
        dismissProgress();
        if (result instanceof ZhiwuBean) {
            industryBean = (ZhiwuBean) result;
            // The indicators are reset before the success check, so they also stop on a failed
            // reply.
            mRc.refreshComplete();
            mRc.loadMoreComplete();
            if (industryBean.getIs_success().equals("S")) {
                if (page == 1) {
                    list.clear();
                    list.addAll(industryBean.getPostEntityList());
                } else {
                    list.addAll(industryBean.getPostEntityList());
                }
                // This guard covers a response that arrives before initdata has assigned the
                // adapter.
                if (indestryAdapter!=null){
                    indestryAdapter.notifyDataSetChanged();
                }

            }

        }

    }

    @Override
    public void error(String s) {
        dismissProgress();
        mRc.refreshComplete();
        mRc.loadMoreComplete();
        // A failed page is rolled back so the next load-more retries it; page 1 stays as it is.
        if (page > 1) {
            page--;
        }

    }

    @Override
    public int initlayout() {
        return R.layout.activity_industry;
    }

    @Override
    public void persenter() {

    }
}
