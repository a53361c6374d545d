/*
 * Builds a detail screen from the hui_hui layout by overriding the BaseActivity hooks. Its work is
 * in initview, which binds the images, text fields, button, scroll view and toolbar declared in
 * that layout to fields. It then hands the toolbar to the inherited setHight and setStatusBar.
 */
package com.talrizo.kanjian.activity.l_activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.talrizo.kanjian.R;
import com.talrizo.kanjian.base.mvp_no_dagger.BaseActivity;
import com.talrizo.kanjian.utils.TranslucentScrollView;

public class HuiZActivity extends BaseActivity {

    private TextView mTxMz;
    private LinearLayout mRlDetail;
    private ImageView mIm;
    private ImageView mImTx;
    private TextView mTxSqsj;
    private TextView mTxShsj;
    private TextView mTxDqsj;
    private View mLin;
    private Button mBtTj;
    private ImageView mImEwm;
    /**
     * Typed as the app's own TranslucentScrollView, so the view with id sc in hui_hui must be that
     * class or the cast in initview fails with a ClassCastException.
     */
    private TranslucentScrollView mSc;
    private Toolbar mToo2;

    @Override
    public int initlayout() {
        return R.layout.hui_hui;
    }

    @Override
    public void initdata() {

    }

    @Override
    public void initview() {
        mIm = (ImageView) findViewById(R.id.im);
        mImTx = (ImageView) findViewById(R.id.im_tx);
        mTxMz = (TextView) findViewById(R.id.tx_mz);
        mTxSqsj = (TextView) findViewById(R.id.tx_sqsj);
        mTxShsj = (TextView) findViewById(R.id.tx_shsj);
        mTxDqsj = (TextView) findViewById(R.id.tx_dqsj);
        mRlDetail = (LinearLayout) findViewById(R.id.rl_detail);
        // Kept uncast, so any view type with id lin is accepted.
        mLin = findViewById(R.id.lin);
        mBtTj = (Button) findViewById(R.id.bt_tj);
        mSc = (TranslucentScrollView) findViewById(R.id.sc);
        mImEwm = (ImageView) findViewById(R.id.im_ewm);
        mToo2 = (Toolbar) findViewById(R.id.too2);
        setHight(mToo2, 0);
        setStatusBar();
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
    public void error(String msg) {

    }
}
