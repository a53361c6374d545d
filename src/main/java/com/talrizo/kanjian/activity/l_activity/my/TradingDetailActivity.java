/*
 * Shows the details of one trading record passed in through the intent and makes no network
 * request of its own. initdata reads the record and fills the amount, type label, time, trade
 * number and remark. It then recolours the amount by transaction type and drops the currency sign
 * for some amount types. getDateToString turns the millisecond timestamp into a date string
 * precise to the minute.
 */
package com.talrizo.kanjian.activity.l_activity.my;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.talrizo.kanjian.R;
import com.talrizo.kanjian.base.mvp_no_dagger.BaseActivity;
import com.talrizo.kanjian.bean.TradingBean;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TradingDetailActivity extends BaseActivity {

    private Toolbar mToo2;
    private TextView mToolbarTv;
    private TextView mTxJyje;
    private TextView mTxJylx;
    private TextView mTxJysj;
    private TextView mTxJydh;
    private TextView mTxJyxq;
    private View mLin;

    @Override
    public void initview() {
        mToolbarTv = (TextView) findViewById(R.id.toolbar_tv);
        mToo2 = (Toolbar) findViewById(R.id.too2);
        mLin = findViewById(R.id.lin);
        mTxJyje = (TextView) findViewById(R.id.tx_jyje);
        mTxJylx = (TextView) findViewById(R.id.tx_jylx);
        mTxJysj = (TextView) findViewById(R.id.tx_jysj);
        mTxJydh = (TextView) findViewById(R.id.tx_jydh);
        mTxJyxq = (TextView) findViewById(R.id.tx_jyxq);
        //改变状态栏颜色的
        setHight(mToo2, 0);
        setStatusBar();
    }

    @Override
    public void initdata() {
        Intent intent = getIntent();
        // The record arrives as a Serializable extra under "trad"; if it is missing, every field
        // keeps its layout text.
        TradingBean.TradingRecordEntitiesBean trad = (TradingBean.TradingRecordEntitiesBean) intent.getSerializableExtra("trad");
        intent.getIntExtra("position", 0);

        if (trad != null) {

            // This first amount text and the default colour stay only when the transaction type is
            // null or not "1" or "2"; otherwise the branches below replace them.
            mTxJyje.setText("¥" + trad.getAggregateAmount());
            // "1" picks the first label, and any other value, including null, picks the second.
            if ("1".equals(trad.getTransactionType())) {
                mTxJylx.setText("收入");
            } else {
                mTxJylx.setText("支出");
            }
            mTxJysj.setText(getDateToString(trad.getCreateTime()));
            mTxJydh.setText(trad.getTradeNo() + "");
            mTxJyxq.setText(trad.getRemark());
            if(trad.getTransactionType()!=null){
                if( trad.getAmountType()!=null) {
                    // Amount types "1", "2", "4" and "5" keep the ¥ sign, while any other amount
                    // type, or a null one, shows the bare number. Example: amount type "5",
                    // transaction type "2" and amount 12 give red " ¥12"; amount type "3" with
                    // transaction type "1" gives green " 12".
                    if ("1".equals(trad.getAmountType()) || "2".equals(trad.getAmountType()) ||   "5".equals(trad.getAmountType())|| "4".equals(trad.getAmountType())) {
                        if ("1".equals(trad.getTransactionType())) {
                            mTxJyje.setTextColor(Color.parseColor("#009c07"));
                            mTxJyje.setText(" ¥" + trad.getAggregateAmount());
                        } else if ("2".equals(trad.getTransactionType())) {
                            mTxJyje.setTextColor(Color.parseColor("#fc4422"));
                            mTxJyje.setText(" ¥" + trad.getAggregateAmount());
                        }
                    }else{
                        if ("1".equals(trad.getTransactionType())) {
                            mTxJyje.setTextColor(Color.parseColor("#009c07"));
                            mTxJyje.setText(" " + trad.getAggregateAmount());
                        } else if ("2".equals(trad.getTransactionType())) {
                            mTxJyje.setTextColor(Color.parseColor("#fc4422"));
                            mTxJyje.setText(" " + trad.getAggregateAmount());
                        }
                    }
                }else{
                    if ("1".equals(trad.getTransactionType())) {
                        mTxJyje.setTextColor(Color.parseColor("#009c07"));
                        mTxJyje.setText(" " + trad.getAggregateAmount());
                    } else if ("2".equals(trad.getTransactionType())) {
                        mTxJyje.setTextColor(Color.parseColor("#fc4422"));
                        mTxJyje.setText(" " + trad.getAggregateAmount());
                    }
                }

            }

        }
    }

    //时间转换
    public static String getDateToString(long time) {
        // time is milliseconds since the epoch, and the pattern uses the device's default time
        // zone and drops seconds, so a timestamp 90 seconds into a day formats its time as 00:01.
        Date d = new Date(time);
        // A new formatter is built on each call, so the static method keeps no shared state.
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return sf.format(d);
    }

    /**
     * No listeners, requests or reply handling are needed, since all the data comes from the
     * intent.
     */
    @Override
    public void initlisenter() {

    }

    @Override
    public void sucecess(Object meassage) {

    }

    @Override
    public void persenter() {

    }

    @Override
    public void error(String message) {

    }

    @Override
    public int initlayout() {
        return R.layout.activity_trading_detail;
    }

}
