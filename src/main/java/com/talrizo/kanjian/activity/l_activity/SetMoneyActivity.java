/*
 * Screen that inflates its layout through the base activity, looks up its input field, button,
 * image and text views, and applies the base toolbar and status bar setup. No data loading,
 * listeners or presenter are wired, so the views stay as the layout defines them.
 */
package com.talrizo.kanjian.activity.l_activity;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.talrizo.kanjian.R;
import com.talrizo.kanjian.base.mvp_no_dagger.BaseActivity;

public class SetMoneyActivity extends BaseActivity {
    private Button mBtTj;
    private EditText mEtNum;
    private ImageView mImEwm;
    private TextView mLine;
    private Toolbar mToo2;
    private TextView mTx;

    @Override
    public int initlayout() {
        return R.layout.activity_set_money;
    }

    @Override
    public void initview() {
        mImEwm = (ImageView) findViewById(R.id.im_ewm);
        mToo2 = (Toolbar) findViewById(R.id.too2);
        mLine = (TextView) findViewById(R.id.line);
        mTx = (TextView) findViewById(R.id.tx);
        mEtNum = (EditText) findViewById(R.id.et_num);
        mBtTj = (Button) findViewById(R.id.bt_tj);

        // mToo2 must be assigned before this call because it is the view passed to the base-class
        // helper.
        setHight(mToo2, 0);
        setStatusBar();
    }

    @Override
    public void initdata() {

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
