/*
 * Binds a remittance form whose five text fields hold amount, account, time, serial number and
 * remark, then passes the toolbar to setHight and calls setStatusBar once the views exist. The
 * only behaviour is the submit button's click handler, which reads all five fields and stops as
 * soon as any is empty. persenter, initdata, sucecess and error have empty bodies.
 */
package com.talrizo.kanjian.activity.l_activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.talrizo.kanjian.R;
import com.talrizo.kanjian.base.mvp_no_dagger.BaseActivity;

public class OfflineActivity extends BaseActivity {

    private ImageView mImEwm;
    private Toolbar mToo2;
    private TextView mTxHkje;
    private EditText mEtHkje;
    private TextView mTxHkzh;
    private EditText mEtHkzh;
    private TextView mTxHksj;
    private EditText mEtHksj;
    private RelativeLayout mRlHksj;
    private TextView mTxHklsh;
    private EditText mEtHklsh;
    private RelativeLayout mRlHklsh;
    private TextView mTxHkbz;
    private EditText mEtHkbz;
    private RelativeLayout mRlHkbz;
    private TextView mLin2;
    private LinearLayout mRlDetail;
    private Button mBtTj;

    @Override
    public void persenter() {

    }

    @Override
    public int initlayout() {
        // This layout must contain every id looked up in initview, because findViewById returns
        // null for an id it cannot find and the later calls on those fields would then fail.
        return R.layout.activity_offline;
    }

    @Override
    public void initview() {
        mImEwm = findViewById(R.id.im_ewm);
        mToo2 = findViewById(R.id.too2);
        mTxHkje = findViewById(R.id.tx_hkje);
        mEtHkje = findViewById(R.id.et_hkje);
        mTxHkzh = findViewById(R.id.tx_hkzh);
        mEtHkzh = findViewById(R.id.et_hkzh);
        mTxHksj = findViewById(R.id.tx_hksj);
        mEtHksj = findViewById(R.id.et_hksj);
        mRlHksj = findViewById(R.id.rl_hksj);
        mTxHklsh = findViewById(R.id.tx_hklsh);
        mEtHklsh = findViewById(R.id.et_hklsh);
        mRlHklsh = findViewById(R.id.rl_hklsh);
        mTxHkbz = findViewById(R.id.tx_hkbz);
        mEtHkbz = findViewById(R.id.et_hkbz);
        mRlHkbz = findViewById(R.id.rl_hkbz);
        mLin2 = findViewById(R.id.lin2);
        mRlDetail = findViewById(R.id.rl_detail);
        mBtTj = findViewById(R.id.bt_tj);
        // Runs after mToo2 is bound above, since the toolbar field is passed straight in.
        setHight(mToo2,0);
        setStatusBar();

    }

    @Override
    public void initdata() {

    }

    @Override
    public void initlisenter() {

        // The handler reads the EditTexts bound in initview, so those fields must already be
        // assigned by the time the button can be clicked.
        mBtTj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //汇款金额
                String hkje = mEtHkje.getText().toString();
                //汇款账号
                String hkzh = mEtHkzh.getText().toString();
                //汇款时间
                String hksj = mEtHksj.getText().toString();
                //汇款流水号
                String hklsh = mEtHklsh.getText().toString();
                //汇款备注
                String hkbz = mEtHkbz.getText().toString();
                //必填项
                if (hkje.isEmpty()||hkzh.isEmpty()||hksj.isEmpty()||hklsh.isEmpty()||hkbz.isEmpty()){
                    // One empty field is enough to end the click. Text made only of spaces is not
                    // empty and passes this check.
                    return;
                }

            }
        });

    }

    @Override
    public void sucecess(Object result) {

    }

    @Override
    public void error(String message) {

    }

}
