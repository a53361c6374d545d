/*
 * Shows a paged list of reward records and an award total, fetched from a gateway service for the
 * logged-in user. initdata sets up the list and asks for page 1, and getdata posts each request
 * through the presenter. The reply arrives in sucecess, which updates the total, merges the page
 * into list and rebuilds the adapter. The page field is shared by the loading callbacks and
 * sucecess, which reads it to choose between replacing and appending. onScrollChanged fades the
 * toolbar in as the header scrolls away.
 */
package com.talrizo.kanjian.activity.l_activity;

import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.talrizo.kanjian.R;
import com.talrizo.kanjian.adapter.l_adapter.TradingAdapter;
import com.talrizo.kanjian.base.mvp_no_dagger.BaseActivity;
import com.talrizo.kanjian.bean.TradingBean;
import com.talrizo.kanjian.utils.MapUtlis;
import com.talrizo.kanjian.utils.TranslucentScrollView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RewardActivity extends BaseActivity implements TranslucentScrollView.OnScrollChangedListener {

    private ImageView mIm;
    private TextView mToolbarTv;
    private Toolbar mToo2;
    private ImageView mImTx;
    private TextView mTxNum;
    private XRecyclerView mRc;
    /**
     * Current page number; while it is 1, the next successful reply replaces list instead of
     * appending to it.
     */
    int page =1;
    /**
     * Records from all pages loaded so far, handed whole to every new adapter.
     */
    List<TradingBean.TradingRecordEntitiesBean> list = new ArrayList<>();
    private RelativeLayout mNodata;
    /**
     * Last reply received; onLoadMore compares its record count with list to decide whether to ask
     * for another page.
     */
    private TradingBean tradingBean;
    /**
     * Pixel heights that onScrollChanged uses to work out the fade distance; they are set in
     * initdata.
     */
    private float headerHeight;
    private float minHeaderHeight;
    private TranslucentScrollView mSc;

    @Override
    public void initview() {
        mIm = (ImageView) findViewById(R.id.im);
        mToolbarTv = (TextView) findViewById(R.id.toolbar_tv);
        mToo2 = (Toolbar) findViewById(R.id.too2);
        mImTx = (ImageView) findViewById(R.id.im_tx);
        mTxNum = (TextView) findViewById(R.id.tx_num);
        mRc = (XRecyclerView) findViewById(R.id.rc);

        mRc.setLayoutManager(new LinearLayoutManager(RewardActivity.this));
        setHight(mToo2,0);
        setStatusBar();
        mNodata = (RelativeLayout)findViewById(R.id.nodata);
        mSc = (TranslucentScrollView) findViewById(R.id.sc);
        mSc.setOnScrollChangedListener(this);
    }

    @Override
    public void initlisenter() {

    }

    @Override
    public void initdata() {
        // getDimension returns pixels, so both heights are already scaled for screen density.
        headerHeight = getResources().getDimension(R.dimen.dp_300);
        minHeaderHeight = getResources().getDimension(R.dimen.abc_action_bar_default_height_material);
        // Pull-to-refresh and load-more are switched off here, and the first page is requested
        // directly at the end of initdata.
        mRc.setLoadingMoreEnabled(false);
        mRc.setPullRefreshEnabled(false);
        mRc.setRefreshProgressStyle(3);
        mRc.setLoadingMoreProgressStyle(3);
        mRc.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page=1;
                getdata(page);
                System.out.println("===page刷==" +page);
            }

            @Override
            public void onLoadMore() {
                // Another page is requested only when the last reply held more records than list
                // does. For example, 10 returned against 8 held asks for the next page, while 10
                // against 10 shows the end-of-list toast.
                if (tradingBean.getTradingRecordEntities().size()>list.size()){
                    page=page+1;
                    getdata(page);
                }else {
                    Toast.makeText(RewardActivity.this,"已经到底了...",Toast.LENGTH_SHORT).show();
                    // The load-more indicator is ended here because no request is sent that would
                    // reach sucecess and end it there.
                    mRc.loadMoreComplete();
                }
            }
        });
        getdata(1);
    }

    @Override
    public void persenter() {

    }

    @Override
    public int initlayout() {
        return R.layout.activity_reward;
    }
    /**
     * The parameter shadows the page field. Callers pass the page to fetch, and the field must
     * already hold the same value so that sucecess merges the reply the right way.
     */
    public void getdata(int page ){
        // When the user is not logged in, no request is sent and no progress dialog is shown; a
        // toast asks them to log in.
        if(isJumpLogin1(RewardActivity.this)){
            showProgress(this);
            Map<String, String> map = MapUtlis.Map();
            map.put("service","select_rewards_record");
            // Asks for pages of 10 records, tied to the current user by the uuid.
            map.put("limit","10");
            map.put("page",page+"");
            map.put("uuid",getUser(this).getUuid()+"");
            // The reply is expected as a TradingBean; sucecess checks the type before it uses it.
            persenterimpl.posthttp("https://api.gateway.example/base/gateway/",map,TradingBean.class,false);
        }else {
            Toast.makeText(this,"请先登录",Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    public void sucecess(Object entity) {
        dismissProgress();
        if(entity instanceof TradingBean){
            tradingBean= (TradingBean) entity;
            // Both indicators are stopped before the status check, so they also end when the
            // service reports a failure.
            mRc.loadMoreComplete();
            mRc.refreshComplete();
            // Only the status value "S" counts as success; any other value shows the service's
            // error text in a toast.
            if(tradingBean.getIs_success().equals("S")){
             double award =   tradingBean.getAward();
                mTxNum.setText(award+"");
                // Reads the page field, not the request argument: page 1 replaces the list and
                // later pages append to it.
                if(page==1){
                    list.clear();
                    list.addAll(tradingBean.getTradingRecordEntities());
                }else {
                    list.addAll(tradingBean.getTradingRecordEntities());
                }
                // Visibility follows the size of the latest page, not the accumulated list. A
                // non-empty page builds a fresh adapter over the whole list.
                if(tradingBean.getTradingRecordEntities().size()>0){
                    mNodata.setVisibility(View.GONE);
                    TradingAdapter tradingAdapter = new TradingAdapter(RewardActivity.this, list);
                    tradingAdapter.setOnItem(new TradingAdapter.OnItem() {
                        @Override
                        public void setOnclick(int idd) {
                            Log.i("asd", "setOnclick: "+idd);
                        }
                    });
                    mRc.setAdapter(tradingAdapter);
                }else {
                    mNodata.setVisibility(View.VISIBLE);
                }
            }else {
                Toast.makeText(RewardActivity.this,""+tradingBean.getError(),Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void error(String error) {
        dismissProgress();

    }

    /**
     * Reads the view's own scroll position instead of the y argument. maxOffset is the header
     * height minus the toolbar height minus 150 px. With a 900 px header and a 168 px toolbar it
     * is 582, so a scroll of 0 gives alpha 0 (transparent) and 291 gives 0.5 (127 of 255). At 582
     * or more the clamp at 0 keeps alpha at 1, which is fully opaque.
     */
    @Override
    public void onScrollChanged(NestedScrollView scrollView, int x, int y, int oldx, int oldy) {
        Log.i("渐变", "onScrollChanged: 渐变");
        float offset  = scrollView.getScrollY();
        float maxOffset = headerHeight  - minHeaderHeight - 150;
        float alpha =  1-Math.max((maxOffset - offset) / maxOffset, 0.0F);
        mToo2.setBackgroundColor(Color.argb((int) (alpha * 255), 252, 68, 34));
    }
}
