/*
 * Menu screen with three rows, each opening another screen: CustomMoneyActivitu, BankActivity or
 * ReceivingActivity. Every tap first calls isJumpLogin1 and starts the target only when it returns
 * true. The screen makes no network calls, so its success and error callbacks are empty.
 */
package com.talrizo.kanjian.activity.l_activity.my;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.talrizo.kanjian.R;
import com.talrizo.kanjian.activity.w_activity.ReceivingActivity;
import com.talrizo.kanjian.base.mvp_no_dagger.BaseActivity;

public class MoneyActivity extends BaseActivity {


    private ImageView mImLb;
    private RelativeLayout mRlLb;
    private ImageView mImYhk;
    private RelativeLayout mRlYhk;
    private ImageView mImSkm;
    private RelativeLayout mRlSkm;
    private Toolbar mToo2;
    private TextView mToolbarTv;

    @Override
    public int initlayout() {
        return R.layout.activity_money;
    }

    @Override
    public void persenter() {

    }

    @Override
    public void initview() {
        mToolbarTv = (TextView) findViewById(R.id.toolbar_tv);
        mToo2 = (Toolbar) findViewById(R.id.too2);
        mImLb = (ImageView) findViewById(R.id.im_lb);
        mRlLb = (RelativeLayout) findViewById(R.id.rl_lb);
        mImYhk = (ImageView) findViewById(R.id.im_yhk);
        mRlYhk = (RelativeLayout) findViewById(R.id.rl_yhk);
        mImSkm = (ImageView) findViewById(R.id.im_skm);
        mRlSkm = (RelativeLayout) findViewById(R.id.rl_skm);


        // Toolbar and status bar setup runs only after the toolbar view has been found above.
        setHight(mToo2,0);
        setStatusBar();
    }

    @Override
    public void initdata() {

    }

    @Override
    public void initlisenter() {
        mRlLb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // When isJumpLogin1 returns false nothing is started; the same check guards the
                // other two rows.
                if (isJumpLogin1(MoneyActivity.this)) {
                    Intent i = new Intent(MoneyActivity.this,CustomMoneyActivitu.class);
                    startActivity(i);
                }




            }
        });
        mRlYhk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isJumpLogin1(MoneyActivity.this)) {
                    Intent i2 = new Intent(MoneyActivity.this,BankActivity.class);
                    startActivity(i2);
                }
            }
        });

        // Opens ReceivingActivity under the same login check as the other two rows.
        mRlSkm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isJumpLogin1(MoneyActivity.this)) {
                    Intent i3 = new Intent(MoneyActivity.this,ReceivingActivity.class);
                    startActivity(i3);
                }

            }
        });

    }

    @Override
    public void sucecess(Object o) {

    }

    @Override
    public void error(String error) {

    }

    /**
     * Empty override, so pointer capture changes are ignored.
     */
    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
}
