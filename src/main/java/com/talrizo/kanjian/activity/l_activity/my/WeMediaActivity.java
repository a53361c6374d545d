/*
 * Shows the advertising entries returned by the query_my_advertising service for the current
 * user's uuid, in a pull-to-refresh, load-more list fetched ten at a time. getdata posts a paged
 * request through the inherited presenter, and the response arrives in sucecess. On page 1 it
 * replaces the shared list, on later pages it appends, and on a successful response with items it
 * rebuilds the adapter. error rolls the page counter back so the same page can be retried. Tapping
 * an item opens a details screen, a web page or an external link, depending on the item's display
 * type and model, while a successful response that leaves the list empty opens the intro web page.
 */
package com.talrizo.kanjian.activity.l_activity.my;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.talrizo.kanjian.R;
import com.talrizo.kanjian.activity.w_activity.WeMediaDetailsActivity;
import com.talrizo.kanjian.adapter.l_adapter.WeMediaAdapter;
import com.talrizo.kanjian.base.mvp_no_dagger.BaseActivity;
import com.talrizo.kanjian.bean.WeMediaBean;
import com.talrizo.kanjian.utils.MapUtlis;
import com.talrizo.kanjian.webview.MyWebviewActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 自媒體
 */
public class WeMediaActivity extends BaseActivity {


    private TextView mToolbarTv,mTxTfgg;
    private Toolbar mToo2;
    private XRecyclerView mRc;
    private ImageView mZwimg;
    private RelativeLayout mRewsj,mNodata;
    /**
     * Page number of the latest request; sucecess reads it to choose between replacing and
     * appending, so it must be updated before getdata is called.
     */
    int page = 1;
    /**
     * Latest response; onLoadMore uses its entry count to decide whether another page may exist.
     */
    private WeMediaBean weMediaBean;
    private List<WeMediaBean.AdvertisingEntityListBean> list = new ArrayList<>();
    /**
     * Position of the most recently tapped item.
     */
    int ps=0;
    @Override
    public void initview() {
        mToolbarTv = findViewById(R.id.toolbar_tv);
        mTxTfgg = findViewById(R.id.tx_tfgg);
        mToo2 = findViewById(R.id.too2);
        mRc = findViewById(R.id.rc);
        mZwimg = findViewById(R.id.zwimg);
        mRewsj = findViewById(R.id.rewsj);
        mNodata = findViewById(R.id.nodata);
        setHight(mToo2,0);
        setStatusBar();

        mRc.setLayoutManager(new LinearLayoutManager(WeMediaActivity.this));
    }

    @Override
    public void initdata() {
        // The first load asks for page 1 explicitly, which matches the initial value of page.
        getdata(1);
        mRc.setLoadingMoreEnabled(true);
        mRc.setPullRefreshEnabled(true);
        mRc.setRefreshProgressStyle(3);
        mRc.setLoadingMoreProgressStyle(3);
        mRc.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getdata(page);  //2.1刷新事件中，调用接口更新数据

                System.out.println("===page刷=="+page);
            }

            @Override
            public void onLoadMore() {
                // Only the last page's size is checked against the request's pagesize of 10, e.g.
                // a reply with 7 entries means no further page, so the user sees a toast and the
                // spinner stops.
                if (weMediaBean.getAdvertisingEntityList().size() >= 10) {

                    page++;
                    getdata(page);   //2.2加载下一页
                } else {
                    Toast.makeText(WeMediaActivity.this, "已经到底了...", Toast.LENGTH_SHORT).show();
                    mRc.loadMoreComplete();
                }
            }
        });
    }

    public void getdata(int pageNo) {
        // Without a uuid no request is sent and no progress dialog is shown.
        if (getUser(WeMediaActivity.this).getUuid() != null) {
            showProgress(WeMediaActivity.this);
            Map map = MapUtlis.Map();
            map.put("service", "query_my_advertising");
            map.put("uuid", "" + getUser(WeMediaActivity.this).getUuid());
            map.put("type", "4");
            map.put("page", "" + pageNo);
            // Keep this in step with the >= 10 check in onLoadMore, or paging will stop early or
            // never stop.
            map.put("pagesize", "10");
            persenterimpl.posthttp("https://api.example/base/gateway/", map, WeMediaBean.class, true);

        } else {
            Toast.makeText(WeMediaActivity.this, "请先登录", Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    public void initlisenter() {
        mTxTfgg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(WeMediaActivity.this, MyWebviewActivity.class);
                intent.putExtra("weburl", "https://api.example/mobile/ad_k_intro.html?type=5");
                startActivity(intent);
            }
        });

    }



    @Override
    public void sucecess(Object result) {
        dismissProgress();
        if (result instanceof WeMediaBean) {
            weMediaBean = (WeMediaBean) result;
            // Any value other than "S" shows the server's error text instead of touching the list.
            if (weMediaBean.getIs_success().equals("S")) {
                mRc.setVisibility(View.VISIBLE);
                mNodata.setVisibility(View.GONE);
                // Both completion calls are made because either the refresh or the load-more
                // indicator may have started this request.
                mRc.loadMoreComplete();
                mRc.refreshComplete();
                // Page 1 clears the list first so a refresh does not duplicate entries; later
                // pages append, e.g. two pages of 10 give 20 rows.
                if (page == 1) {
                    mNodata.setVisibility(View.GONE);
                    list.clear();
                    list.addAll(weMediaBean.getAdvertisingEntityList());
                } else {

                    list.addAll(weMediaBean.getAdvertisingEntityList());
                }

                if (list.size()>0){
                    // A new adapter over the whole accumulated list is created and set on every
                    // successful non-empty response.
                    WeMediaAdapter weMediaAdapter = new WeMediaAdapter(WeMediaActivity.this, list);
                    weMediaAdapter.setOnItem(new WeMediaAdapter.OnItem() {
                        @Override
                        public void onItem(int p) {
                            ps=p;
                            // Routing: display type "2" opens details by extPara7. Otherwise,
                            // display model "1" opens the ad web page by id when the type is "1",
                            // and details for any other type. Any other non-null model opens
                            // linkUrlAndroid as a browsable VIEW intent. A null model or null link
                            // does nothing.
                            if (list.get(p).getDisplayType().equals("2")) {
                                startActivity(new Intent(WeMediaActivity.this, WeMediaDetailsActivity.class).putExtra("Wid", list.get(p).getExtPara7()));
                            } else {
                                if (list.get(p).getDisplayModel()!=null){
                                    if (list.get(p).getDisplayModel().equals("1")) {
                                        if (list.get(p).getDisplayType().equals("1")) {
                                            Intent intent = new Intent(WeMediaActivity.this, MyWebviewActivity.class);
                                            intent.putExtra("weburl", "https://api.example/mobile/ad_details.html?id=" + list.get(p).getId());
                                            startActivity(intent);
                                        } else {
                                            startActivity(new Intent(WeMediaActivity.this, WeMediaDetailsActivity.class).putExtra("Wid", list.get(p).getExtPara7()));
                                        }
                                    } else {
                                        if (list.get(p).getLinkUrlAndroid()!=null){
                                            // Concatenating with "" passes a String to Uri.parse.
                                            Uri uri = Uri.parse(""+list.get(p).getLinkUrlAndroid());
                                            Intent intents = new Intent();
                                            intents.setAction(Intent.ACTION_VIEW);
                                            intents.addCategory(Intent.CATEGORY_BROWSABLE);
                                            intents.setData(uri);
                                            startActivity(intents);
                                        }
                                    }
                                }



                            }
                        }
                    });
                    mRc.setAdapter(weMediaAdapter);
                }else {
                    // After a successful response with no entries, the list is hidden, the no-data
                    // view is shown and the intro page is opened.
                    list.clear();
                    mRc.setVisibility(View.GONE);
                    mNodata.setVisibility(View.VISIBLE);
                    Intent intent = new Intent(WeMediaActivity.this, MyWebviewActivity.class);
                    intent.putExtra("weburl", "https://api.example/mobile/ad_k_intro.html?type=5");
                    startActivity(intent);
                }

            } else {
                // Concatenating with "" turns a null error into the text "null" instead of passing
                // null to the toast.
                Toast.makeText(WeMediaActivity.this, "" + weMediaBean.getError(), Toast.LENGTH_SHORT).show();
                mRc.loadMoreComplete();
                mRc.refreshComplete();
            }
        }

    }

    @Override
    public void error(String s) {
        dismissProgress();
        // Rolling back a failed page lets the next load-more request the same page again; page 1
        // is never decremented.
        if (page > 1) {
            page--;
        }
        mRc.loadMoreComplete();
        mRc.refreshComplete();


    }
    @Override
    public int initlayout() {
        return R.layout.activity_tail_wemedia;
    }

    @Override
    public void persenter() {

    }


}
