/*
 * Shows the tracking steps for one shipment. initdata reads the transNo extra and posts a
 * query_logistics_message request through persenterimpl. It then binds list to a LogistAdapter in
 * a vertical XRecyclerView, with refresh and load-more turned off. The reply reaches sucecess as a
 * SelectWl whose information field holds JSON; that JSON is parsed into a WuliuBean, the carrier
 * name becomes the toolbar title, and its entries replace the contents of list, which the adapter
 * and this activity share. A one-shot layout listener then sizes views to the list's measured
 * height.
 */
package com.talrizo.kanjian.activity.w_activity;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.talrizo.kanjian.R;
import com.talrizo.kanjian.adapter.w_adapter.LogistAdapter;
import com.talrizo.kanjian.base.mvp_no_dagger.BaseActivity;
import com.talrizo.kanjian.bean.SelectWl;
import com.talrizo.kanjian.bean.WuliuBean;
import com.talrizo.kanjian.utils.MapUtlis;

import java.util.ArrayList;
import java.util.HashMap;

/*
物流
* */
public class LogisticsActivity extends BaseActivity {
    private ImageView mZwimg;
    private TextView mToolbarTv;
    private View mRewsj;
    View views;
    private RelativeLayout mNodata;
    private ImageView resultIcon;
    private Toolbar mToo2;
    private XRecyclerView mRecycelview;
    /**
     * Backing list shared with logistAdapter; sucecess clears and refills it in place, so the
     * adapter must keep this same instance.
     */
    ArrayList<WuliuBean.ResultBean.ListBean> list = new ArrayList<>();
    String transNo;
    int page = 1;
    LogistAdapter logistAdapter;

    @Override
    public void persenter() {

    }

    @Override
    public void initview() {
        views = findViewById(R.id.views);
        resultIcon = (ImageView) findViewById(R.id.rex);
        mRecycelview = (XRecyclerView) findViewById(R.id.recycelview);
        mZwimg = (ImageView) findViewById(R.id.zwimg);
        mRewsj = findViewById(R.id.rewsj);
        mToolbarTv = (TextView) findViewById(R.id.toolbar_tv);
        mToo2 = (Toolbar) findViewById(R.id.too2);
        mToolbarTv.setText("物流进度");
        getStatusBarHeight();
        setHight(mToo2,0);
        setStatusBar();

        mNodata = (RelativeLayout) findViewById(R.id.nodata);


    }

    @Override
    public void initdata() {
        Intent intent = getIntent();
        transNo = intent.getStringExtra("transNo");
        // The request goes out before the adapter is built; sucecess uses logistAdapter, so it
        // must be set by the time the reply is delivered.
        getData();
        mRecycelview.setLayoutManager(new LinearLayoutManager(this));
        logistAdapter = new LogistAdapter(list, this);
        mRecycelview.setAdapter(logistAdapter);

        logistAdapter.setOnItmClick(new LogistAdapter.OnItmClick() {
            @Override
            public void setData(int position) {

            }

            @Override
            public void setData1(int position) {

            }
        });
        // Pull-to-refresh and load-more are both off, so getData runs only once, from initdata.
        mRecycelview.setLoadingMoreEnabled(false);
        mRecycelview.setPullRefreshEnabled(false);

        ViewTreeObserver observer = mRecycelview.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed on its first call so the resize runs once; the recycler's height is only
                // known after a layout pass, which is why this waits for one.
                mRecycelview.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                Log.e("高度", "" + mRecycelview.getHeight());
                mRecycelview.getHeight();
                // views must sit in a RelativeLayout or this cast fails; its height is copied from
                // the recycler, so a 1200 px list makes views 1200 px tall.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) views.getLayoutParams();
                layoutParams.height = mRecycelview.getHeight();
                views.setLayoutParams(layoutParams);


            }

        });
    }


    @Override
    public void initlisenter() {


    }

    @Override
    public void sucecess(Object o) {
        dismissProgress();
        if (o instanceof SelectWl) {
            SelectWl wl = (SelectWl) o;
            // Status "0" is success, "1000" sends the user to login, and any other status shows
            // the server's message as a toast.
            if (wl.getStatus().equals("0")) {
                mRecycelview.refreshComplete();
                String information = ((SelectWl) o).getInformation();
                // information is a JSON string inside the reply, so it is parsed a second time
                // with Gson; a null bean shows the generic title and the no-data layout.
                WuliuBean bean = new Gson().fromJson(information, WuliuBean.class);
                if (bean != null) {
                    String expName = bean.getResult().getExpName();
                    if (expName!=null) {
                        mToolbarTv.setText("" + expName);
                    }else{
                        mToolbarTv.setText("物流信息");

                    }
                       //物流
                    list.clear();
                    // Replaces rather than appends, so a repeated reply never duplicates steps.
                    list.addAll(bean.getResult().getList());
                    // An empty track hides the list and shows mRewsj in its place.
                    if (list.size() == 0) {
                        mRecycelview.setVisibility(View.GONE);
                        mRewsj.setVisibility(View.VISIBLE);

                    } else {
                        mRecycelview.setVisibility(View.VISIBLE);
                        mRewsj.setVisibility(View.GONE);
                    }
                    // The adapter is only told to redraw when there are entries; with none, the
                    // list is hidden anyway.
                    if (bean.getResult().getList().size() > 0) {
                        logistAdapter.notifyDataSetChanged();
                    }
                    resultIcon.setVisibility(View.VISIBLE);
                } else {
                    mToolbarTv.setText("物流信息");
                    mNodata.setVisibility(View.VISIBLE);
                }

            }  else if (wl.getStatus().equals("1000")) {
                getLogin(this);

            } else {
                Toast.makeText(this, wl.getMessage(), Toast.LENGTH_SHORT).show();
            }

        }
    }

    @Override
    public void error(String error) {
        // Only hides the progress; nothing is shown to the user on failure.
        dismissProgress();
    }

    @Override
    public int initlayout() {
        return R.layout.activity_logist;
    }

    public void getData() {
        HashMap<String, Object> map = MapUtlis.Map();
        map.put("service", "query_logistics_message");
        map.put("transNo", transNo);
        persenterimpl.posthttp("https://api.example/base/gateway/", map, SelectWl.class, false);
    }

    //根据手机的分辨率从 px(像素) 的单位 转成为 dp
    public static int px2dip(Context context, float pxValue) {
        // Dividing by density and adding 0.5 before truncating rounds to the nearest dp: 30 px at
        // density 2.0 gives 15.5, returned as 15; 100 px at 3.0 gives 33.83, returned as 33.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

}
