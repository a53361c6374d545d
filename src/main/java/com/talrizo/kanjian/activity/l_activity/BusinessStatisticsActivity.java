/*
 * Shows the store's order count, sales amount, units sold and refund count for one of three
 * periods chosen by tab. The tab position plus one becomes type, and getData sends it in a
 * business_statistics request. sucecess fills the four text views from the reply. Each tab change
 * sends a new request.
 */
package com.talrizo.kanjian.activity.l_activity;

import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.tabs.TabLayout;
import com.talrizo.kanjian.R;
import com.talrizo.kanjian.base.mvp_no_dagger.BaseActivity;
import com.talrizo.kanjian.bean.BusinessStatisticsBean;
import com.talrizo.kanjian.utils.MapUtlis;

import java.util.Map;

/**
 * 经营统计: 今日 / 近7天 / 近30天 店铺的订单数、成交金额、销量、退款
 */
public class BusinessStatisticsActivity extends BaseActivity {

    private Toolbar mToo2;
    private TextView mToolbarTv;
    private TabLayout mTab;
    private TextView mTxOrderCount;
    private TextView mTxSalesAmount;
    private TextView mTxSalesNum;
    private TextView mTxRefundCount;
    /** 1 今日, 2 近7天, 3 近30天 */
    int type = 1;

    @Override
    public int initlayout() {
        return R.layout.activity_business_statistics;
    }

    @Override
    public void initview() {
        mToo2 = (Toolbar) findViewById(R.id.too2);
        mToolbarTv = (TextView) findViewById(R.id.toolbar_tv);
        mTab = (TabLayout) findViewById(R.id.tab);
        mTxOrderCount = (TextView) findViewById(R.id.tx_order_count);
        mTxSalesAmount = (TextView) findViewById(R.id.tx_sales_amount);
        mTxSalesNum = (TextView) findViewById(R.id.tx_sales_num);
        mTxRefundCount = (TextView) findViewById(R.id.tx_refund_count);
        setHight(mToo2, 0);
        setStatusBar();
    }

    @Override
    public void initdata() {
        mToolbarTv.setText("经营统计");
        mTab.addTab(mTab.newTab().setText("今日"));
        mTab.addTab(mTab.newTab().setText("近7天"));
        mTab.addTab(mTab.newTab().setText("近30天"));
        // Loads the default period (type 1) directly instead of waiting for a tab selection.
        getData(type);
    }

    @Override
    public void initlisenter() {
        mTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Positions 0, 1 and 2 map to types 1, 2 and 3, in the order the tabs were added
                // in initdata.
                type = tab.getPosition() + 1;
                getData(type);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void persenter() {

    }

    public void getData(int type) {
        // When the login check fails, no request is sent and the figures keep their current
        // values.
        if (isJumpLogin(this)) {
            showProgress(this);
            Map<String, String> map = MapUtlis.Map();
            map.put("service", "business_statistics");
            map.put("uuid", getUser(this).getUuid() + "");
            map.put("type", type + "");
            persenterimpl.posthttp("", map, BusinessStatisticsBean.class, true);
        }
    }

    @Override
    public void sucecess(Object data) {
        dismissProgress();
        if (data instanceof BusinessStatisticsBean) {
            BusinessStatisticsBean bean = (BusinessStatisticsBean) data;
            if ("S".equals(bean.getIs_success())) {
                mTxOrderCount.setText(bean.getOrderCount() + "");
                // A null amount prints as "¥0" instead of "¥null".
                mTxSalesAmount.setText("¥" + (bean.getSalesAmount() == null ? "0" : bean.getSalesAmount()));
                mTxSalesNum.setText(bean.getSalesNum() + "");
                mTxRefundCount.setText(bean.getRefundCount() + "");
            } else {
                // On a failed reply, the message is shown and the previous figures stay on screen.
                Toast.makeText(this, "" + bean.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void error(String message) {
        Log.e("http", "error: " + message);
        // A failure only logs and closes the progress dialog. The figures from the last success
        // stay.
        dismissProgress();
    }
}
