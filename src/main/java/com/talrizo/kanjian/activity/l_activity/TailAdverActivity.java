/*
 * Screen that finds its toolbar and two text views, applies the base toolbar and status bar setup,
 * and fills a list with three identical description strings. Listeners, presenter and result
 * callbacks are empty.
 */
package com.talrizo.kanjian.activity.l_activity;

import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.talrizo.kanjian.R;
import com.talrizo.kanjian.base.mvp_no_dagger.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class TailAdverActivity extends BaseActivity {
    private Toolbar mToo2;
    private TextView mToolbarTv;
    private TextView mTxTfgg;
    /**
     * Null until initdata creates it. It is rebuilt from scratch each time initdata runs, so
     * entries never accumulate across calls.
     */
    List<String> list ;

    @Override
    public int initlayout() {
        return R.layout.activity_tail_adver;
    }

    @Override
    public void initview() {
        mToo2 = (Toolbar) findViewById(R.id.too2);
        mToolbarTv = (TextView) findViewById(R.id.toolbar_tv);
        mTxTfgg = (TextView) findViewById(R.id.tx_tfgg);
        setHight(mToo2, 0);
        setStatusBar();
    }

    @Override
    public void initdata() {
        list = new ArrayList<>();
        list.add("霸屏广告文字描述霸屏广告文字描述霸屏广告文字描述");
        list.add("霸屏广告文字描述霸屏广告文字描述霸屏广告文字描述");
        list.add("霸屏广告文字描述霸屏广告文字描述霸屏广告文字描述");
    }

    @Override
    public void initlisenter() {

    }

    @Override
    public void persenter() {

    }

    @Override
    public void sucecess(Object o) {

    }

    @Override
    public void error(String s) {

    }
}
