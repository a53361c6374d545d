/*
 * Displays the help screen built from the activity_help layout by overriding the BaseActivity
 * hooks. initview binds the toolbar, its title, a divider line and three row containers, then
 * passes the toolbar to the inherited setHight and setStatusBar. initlisenter then attaches a
 * click listener to each row, so it needs initview to have run first or the row fields would still
 * be null.
 */
package com.talrizo.kanjian.activity.l_activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.talrizo.kanjian.R;
import com.talrizo.kanjian.base.mvp_no_dagger.BaseActivity;

public class HelpActivity extends BaseActivity {
    private TextView mLine;
    private RelativeLayout mRlKjjj;
    private RelativeLayout mRlLbjj;
    private RelativeLayout mRlRhbdyhk;
    private TextView mToolbarTv;
    private Toolbar mToo2;

    @Override
    public int initlayout() {
        return R.layout.activity_help;
    }

    @Override
    public void initdata() {

    }

    @Override
    public void initview() {
        mToolbarTv = (TextView) findViewById(R.id.toolbar_tv);
        mToo2 = (Toolbar) findViewById(R.id.too2);
        mLine = (TextView) findViewById(R.id.line);
        mRlKjjj = (RelativeLayout) findViewById(R.id.rl_kjjj);
        mRlLbjj = (RelativeLayout) findViewById(R.id.rl_lbjj);
        mRlRhbdyhk = (RelativeLayout) findViewById(R.id.rl_rhbdyhk);
        // The toolbar must be looked up before this call, since the found instance is what
        // setHight receives together with 0.
        setHight(mToo2, 0);
        setStatusBar();
    }

    @Override
    public void initlisenter() {
        mRlLbjj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        mRlKjjj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        mRlRhbdyhk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    @Override
    public void persenter() {

    }

    @Override
    public void sucecess(Object o) {

    }

    @Override
    public void error(String msg) {

    }
}
