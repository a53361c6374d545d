/*
 * Shows the signed-in user's trading records as a paged list, ten per request, with
 * pull-to-refresh and load-more. `initdata` requests page 1 and binds `TradingAdapter` to the
 * shared `list`. `sucecess` either replaces or appends to that list, depending on the current
 * `page`, then notifies the adapter. The `page` field is shared by the request and both callbacks:
 * refresh resets it, load-more raises it, and `error` lowers it again. `sucecess` and `error` also
 * switch between the list, a no-data layout and a retry view.
 */
package com.talrizo.kanjian.activity.l_activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.talrizo.kanjian.R;
import com.talrizo.kanjian.activity.l_activity.my.TradingDetailActivity;
import com.talrizo.kanjian.adapter.l_adapter.TradingAdapter;
import com.talrizo.kanjian.base.mvp_no_dagger.BaseActivity;
import com.talrizo.kanjian.bean.TradingBean;
import com.talrizo.kanjian.utils.MapUtlis;
import com.qmuiteam.qmui.widget.QMUIEmptyView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 交易记录
 */
public class TradingActivity extends BaseActivity {

    private Toolbar mToo2;
    private TextView mToolbarTv;
    private XRecyclerView mRc;
    /**
     * One-based number of the page most recently requested. `sucecess` reads it to choose between
     * replacing and appending, and `error` rolls it back.
     */
    int page = 1;
    private TradingBean tradingBean;
    /**
     * Same list instance the adapter renders and item clicks index into, so it is changed in place
     * and then announced with `notifyDataSetChanged`.
     */
    List<TradingBean.TradingRecordEntitiesBean> list = new ArrayList<>();
    /**
     * Total record count reported by the server, compared against `list.size()` to decide whether
     * more pages exist.
     */
    int totalCount;
    private QMUIEmptyView mEmptyview;
    private RelativeLayout mNodata;


    @Override
    public int initlayout() {
        return R.layout.activity_trading;
    }

    @Override
    public void initview() {
        mToolbarTv = findViewById(R.id.toolbar_tv);
        mToo2 = findViewById(R.id.too2);
        mRc = findViewById(R.id.rc);
        mRc.setLayoutManager(new LinearLayoutManager(this));
        setHight(mToo2,0);
        setStatusBar();
        mNodata = findViewById(R.id.nodata);
        mEmptyview = findViewById(R.id.emptyview);
    }

    @Override
    public void initlisenter() {

    }

    @Override
    public void persenter() {

    }

    @Override
    public void initdata() {
        // The first request goes out before the adapter exists; the adapter wraps this same list,
        // so the records appear once `sucecess` fills it and notifies.
        getdata(page);
        final TradingAdapter tradingAdapter = new TradingAdapter(this, list);
        tradingAdapter.setOnItem(new TradingAdapter.OnItem() {
            @Override
            public void setOnclick(int position) {
                Intent intent = new Intent(TradingActivity.this, TradingDetailActivity.class);
                // The clicked record object itself travels as the extra, so its type must be one
                // that `putExtra` accepts.
                intent.putExtra("trad",list.get(position));
                startActivity(intent);
            }
        });
        mRc.setAdapter(tradingAdapter);
        mRc.setLoadingMoreEnabled(true);
        mRc.setPullRefreshEnabled(true);
        mRc.setRefreshProgressStyle(3);
        mRc.setLoadingMoreProgressStyle(3);
        mRc.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Going back to page 1 makes `sucecess` clear the list before adding, so the
                // refreshed page replaces the old rows.
                page = 1;
                getdata(page);
                System.out.println("===page刷=="+page);
            }

            @Override
            public void onLoadMore() {
                // For example, with `totalCount` 25 and 20 rows loaded, page 3 is requested; at 25
                // of 25 the footer shows the end hint instead.
                if(list.size() < totalCount){
                    page++;
                    getdata(page);
                }else{
                    mRc.getDefaultFootView().setNoMoreHint("数据加载完毕");
                    mRc.setNoMore(true);
                }
            }
        });

    }

    public void getdata(int i) {
        // When this login check fails, no request is sent.
        if (isJumpLogin1(this)) {
            showProgress(this);
            Map map = MapUtlis.Map();
            map.put("service", "trading_record_query");
            // Page size of ten, which the `totalCount` comparison in `onLoadMore` relies on.
            map.put("limit", "10");
            map.put("page", i + "");
            map.put("transactionType", "");
            map.put("uuid", getUser(this).getUuid() + "");

            persenterimpl.posthttp("https://gateway.example/base/gateway/", map, TradingBean.class, true);
        }

    }

    @Override
    public void sucecess(Object data) {
        dismissProgress();
        if (data instanceof TradingBean) {
            tradingBean = (TradingBean) data;
            mRc.setVisibility(View.VISIBLE);
            // Both indicators are stopped whichever gesture started the request.
            mRc.loadMoreComplete();
            mRc.refreshComplete();
            // "S" marks success; any other status shows the server message and leaves the list
            // unchanged.
            if (tradingBean.getIs_success().equals("S")) {
                totalCount = tradingBean.getTotalCount();
                // Page 1, whether the first load or a refresh, replaces the rows; later pages
                // append to them.
                if(page == 1){
                    list.clear();
                    list.addAll(tradingBean.getTradingRecordEntities());
                }else{
                    list.addAll(tradingBean.getTradingRecordEntities());
                }
                mRc.getAdapter().notifyDataSetChanged();
                // An empty result hides the list and shows the no-data layout instead.
                if(list.size()>0){
                    mEmptyview.setVisibility(View.GONE);
                    mEmptyview.hide();
                    mNodata.setVisibility(View.GONE);
                }else{
                    mNodata.setVisibility(View.VISIBLE);
                    mRc.setVisibility(View.GONE);
                }


            } else {
                Toast.makeText(this, "" + tradingBean.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }

    }

    @Override
    public void error(String error) {
        Log.e("http", "error: ");
        dismissProgress();
        mRc.loadMoreComplete();
        mRc.refreshComplete();
        // Rows already on screen stay, and the page is rolled back so the next load-more asks for
        // the same page again: page 3 failing leaves page 2, then `onLoadMore` raises it to 3.
        if (list.size() > 0) {
            if (page > 1) {
                page--;
            }
            return;
        }
        // With nothing loaded, the list is replaced by an error view whose button retries the
        // current page.
        mRc.setVisibility(View.GONE);
        mEmptyview.setVisibility(View.VISIBLE);
        mEmptyview.show(false, "加载失败", "请检测网络是否正常连接", "点击重试",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getdata(page);
                    }
                });
    }
}
