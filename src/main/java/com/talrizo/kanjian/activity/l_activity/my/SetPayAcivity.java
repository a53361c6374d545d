/*
 * Shows two switches that a confirmation popup keeps from both staying on, according to its
 * prompts about fingerprint and face binding. Turning either switch on opens a PopDelete warning
 * anchored to mRl. The popup's setData callback turns the other switch off, and setData1 turns the
 * one just switched on back off. Turning a switch off opens nothing, and the screen makes no
 * request. Both listeners are attached in initdata, not initlisenter.
 */
package com.talrizo.kanjian.activity.l_activity.my;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.talrizo.kanjian.R;
import com.talrizo.kanjian.base.mvp_no_dagger.BaseActivity;
import com.talrizo.kanjian.widget.PopDelete;
import com.suke.widget.SwitchButton;

public class SetPayAcivity extends BaseActivity {
    private TextView mToolbarTv;
    private Toolbar mToo2;
    private View mLin;
    private TextView mTxZw;
    private SwitchButton mSwitchButton1;
    private RelativeLayout mRlZw;
    private TextView mTxRl;
    private SwitchButton mSwitchButton2;
    private RelativeLayout mRlRl;
    private RelativeLayout mRl;

    @Override
    public void persenter() {

    }

    @Override
    public int initlayout() {
        return R.layout.activity_set_pay;
    }

    @Override
    public void initview() {
        mToolbarTv = (TextView) findViewById(R.id.toolbar_tv);
        mToo2 = (Toolbar) findViewById(R.id.too2);
        mLin = findViewById(R.id.lin);
        mTxZw = (TextView) findViewById(R.id.tx_zw);
        mSwitchButton1 = (SwitchButton) findViewById(R.id.switchButton1);
        mRlZw = (RelativeLayout) findViewById(R.id.rl_zw);
        mTxRl = (TextView) findViewById(R.id.tx_rl);
        mSwitchButton2 = (SwitchButton) findViewById(R.id.switchButton2);
        mRlRl = (RelativeLayout) findViewById(R.id.rl_rl);
        setHight(mToo2, 0);
        mRl = (RelativeLayout) findViewById(R.id.rl);

    }

    @Override
    public void initlisenter() {

    }

    @Override
    public void initdata() {
        // Only isChecked true opens the popup, so the setChecked(false) calls made by the other
        // switch's popup never open a second popup.
        mSwitchButton1.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked){
                    PopDelete pop = new PopDelete(SetPayAcivity.this, 0);
                    pop.settitle("提示", "如果您绑定指纹，我们将清空您的人脸信息。您是否继续？");
                    pop.setOnItmClick(new PopDelete.OnItmClick() {
                        @Override
                        public void setData() {
                            mSwitchButton2.setChecked(false);
                        }

                        @Override
                        public void setData1() {
                            mSwitchButton1.setChecked(false);
                        }
                    });
                    // The popup is shown against mRl, the root layout found last in initview.
                    pop.show(mRl);
                }
            }
        });
        // Mirrors the first listener with the two switches' roles swapped.
        mSwitchButton2.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked){
                    PopDelete pop = new PopDelete(SetPayAcivity.this, 0);
                    pop.settitle("提示", "如果您绑定人脸，我们将清空您的指纹信息。您是否继续？");
                    pop.setOnItmClick(new PopDelete.OnItmClick() {
                        @Override
                        public void setData() {
                            // Turns the first switch off when the second is kept on.
                            mSwitchButton1.setChecked(false);
                        }

                        @Override
                        public void setData1() {
                            // Reverts the second switch to off.
                            mSwitchButton2.setChecked(false);
                        }
                    });
                    pop.show(mRl);
                }
            }
        });
    }



    @Override
    public void sucecess(Object o) {

    }

    @Override
    public void error(String msg) {

    }
}
