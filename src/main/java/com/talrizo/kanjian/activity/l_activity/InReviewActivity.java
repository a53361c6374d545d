/*
 * Shows a review result taken from Intent extras, with one button whose action depends on the
 * passed id. initview binds the views, initdata sets the title, message and button text from the
 * extras, and initlisenter wires the button. initdata writes to the views, so initview must run
 * before it.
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

public class InReviewActivity extends BaseActivity {

    private TextView mToolbarTv;
    private ImageView mIm;
    private TextView mTxTs;
    private TextView mContent;
    private Button mBt;
    /**
     * Set from Intent extras in initdata and read by the button listener; null when the extra was
     * absent.
     */
    private String id;
    private String tx_tx;
    private String tx_content;
    private String typr;
    private Toolbar mToo2;

    @Override
    public int initlayout() {
        return R.layout.activity_in_review;
    }

    @Override
    public void initdata() {
        Intent intent = getIntent();
        tx_tx = intent.getStringExtra("tx_tx");
        tx_content = intent.getStringExtra("tx_content");
        typr = intent.getStringExtra("type");
        String content = intent.getStringExtra("content");
        id = intent.getStringExtra("id");
        // typr "1" shows a success title and message. "2" shows a failure title, the passed
        // content and a reapply label, but only when content is non-null. "3" shows tx_tx and
        // tx_content with a back label. Other values leave the layout text.
        if (typr != null) {
            if (typr.equals("1")) {
                mTxTs.setText("审核成功");
                mContent.setText("恭喜您认证成功，请保持良好的信用");
            } else if (typr.equals("2")) {
                if (content != null) {
                    mTxTs.setText("审核失败");
                    mContent.setText(content);
                    mBt.setText("重新申请");
                }
            } else if (typr.equals("3")) {
                mTxTs.setText(tx_tx);
                mContent.setText(tx_content);
                mBt.setText("返回");
            }
        }
        // These run after the type branch, so a non-null tx_tx or tx_content overrides it; for
        // example type "1" with tx_tx "Done" ends with the title "Done".
        if (tx_tx != null) {
            mTxTs.setText(tx_tx);
        }
        if (tx_content != null) {
            mContent.setText(tx_content);
        }
    }

    @Override
    public void initview() {
        mIm = (ImageView) findViewById(R.id.im);
        mTxTs = (TextView) findViewById(R.id.tx_ts);
        mContent = (TextView) findViewById(R.id.content);
        mBt = (Button) findViewById(R.id.bt);
        mToolbarTv = (TextView) findViewById(R.id.toolbar_tv);
        mToo2 = (Toolbar) findViewById(R.id.too2);
        setHight(mToo2, 0);
        setStatusBar();
    }

    @Override
    public void initlisenter() {
        //        重新申请
        mBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only id "4" and "9" open another screen; null, "2", "3", "5" to "8" and any
                // other value reach finish() alone.
                if (id != null && !id.equals("2") && !id.equals("3")) {
                    if (id.equals("4")) {
                        Intent intent = new Intent(InReviewActivity.this, TheAmbassadorActivity.class);
                        if (typr != null)
                            intent.putExtra("type", typr);
                        startActivity(intent);
                    } else {
                        if (!id.equals("5") && !id.equals("6") && !id.equals("7") && !id.equals("8")) {
                            if (id.equals("9")) {
                                Intent intent = new Intent(InReviewActivity.this, RealNameApllyActivity.class);
                                if (typr != null) {
                                    // Maps the review result onto the apply screen's type: "1"
                                    // becomes "0", "2" becomes "1", and any other typr sends no
                                    // type extra.
                                    if (typr.equals("1")) {
                                        intent.putExtra("type", "0");
                                    } else if (typr.equals("2")) {
                                        intent.putExtra("type", "1");
                                    }
                                }
                                startActivity(intent);
                            }
                        }
                    }
                }
                // Runs on every click whichever branch was taken, so this screen closes after any
                // follow-up activity is started.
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
    public void error(String msg) {

    }
}
