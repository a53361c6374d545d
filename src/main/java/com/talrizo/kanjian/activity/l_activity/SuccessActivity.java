/*
 * Result screen that shows a title and message passed as "title" and "message" intent extras and
 * closes when its button is pressed. A "type" extra of "1" instead forwards to
 * PresidentApplyActivity with type "3", posts event 1001 on the default EventBus and finishes.
 */
package com.talrizo.kanjian.activity.l_activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.talrizo.kanjian.R;
import com.talrizo.kanjian.base.mvp_no_dagger.BaseActivity;

import org.greenrobot.eventbus.EventBus;

public class SuccessActivity extends BaseActivity {
    private ImageView mIm;
    private TextView mTx;
    private Button mBt;
    private TextView mLine;
    private Toolbar mToo2;
    private TextView mTxTitle;
    private ImageView mImEwm;

    @Override
    public int initlayout() {
        return R.layout.activity_success;
    }

    @Override
    public void initview() {
        mImEwm = (ImageView) findViewById(R.id.im_ewm);
        mToo2 = (Toolbar) findViewById(R.id.too2);
        mLine = (TextView) findViewById(R.id.line);
        mIm = (ImageView) findViewById(R.id.im);
        mTx = (TextView) findViewById(R.id.tx);
        mBt = (Button) findViewById(R.id.bt);
        setHight(mToo2, 0);
        setStatusBar();
        mTxTitle = (TextView) findViewById(R.id.tx_title);
    }

    @Override
    public void initdata() {

            Intent intent = getIntent();

            String title = intent.getStringExtra("title");
            String message = intent.getStringExtra("message");
            String type = intent.getStringExtra("type");

            // type is checked for null first because a caller may omit the extra; only the exact
            // string "1" triggers forwarding.
            if (type != null && type.equals("1")) {
                Intent intent1 = new Intent(SuccessActivity.this, PresidentApplyActivity.class);
                intent1.putExtra("type", "3");
                startActivity(intent1);

                EventBus.getDefault().post(1001);
                finish();
            }

            // finish does not return from initdata, so on the forwarding path the title and
            // message are still set on a screen that is already closing.
            mTxTitle.setText(title);
            mTx.setText(message);


    }

    @Override
    public void initlisenter() {
        mBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing is the button's only action; no result is set for the caller.
                finish();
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
    public void error(String s) {

    }
}
