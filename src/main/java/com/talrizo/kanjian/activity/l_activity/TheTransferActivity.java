/*
 * Transfers the user's account to another phone number. One button requests an SMS code for the
 * current phone and starts a countdown on itself; the submit button validates the entered code and
 * new number before posting the transfer. On a successful reply the screen adds a "number" extra
 * to its launching intent, returns it with result code 1001 and closes. The timer created in
 * initview is cancelled in onDestroy.
 */
package com.talrizo.kanjian.activity.l_activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.talrizo.kanjian.R;
import com.talrizo.kanjian.base.mvp_no_dagger.BaseActivity;
import com.talrizo.kanjian.bean.LoginBean;
import com.talrizo.kanjian.bean.TheTransferBean;
import com.talrizo.kanjian.utils.MapUtlis;
import com.talrizo.kanjian.utils.Regular;
import com.talrizo.kanjian.utils.TimeCount;
import com.talrizo.kanjian.utils.ToastUtil;

import java.util.HashMap;

public class TheTransferActivity extends BaseActivity {


    private ImageView mBack;
    private Toolbar mToo2;
    private EditText mEtCode;
    private View mLine;
    private TextView mTxCyz;
    private TextView mTxPhone;
    private TextView mTxBt;
    private RelativeLayout mRlOne;
    private View mLin1;
    private TextView mTxPhoneTwo;
    private EditText mEtPhone;
    private RelativeLayout mRlTwo;
    private View mLin3;
    private TextView mTxYzm;
    private EditText mExCode;
    private RelativeLayout mRlThree;
    private View mLin2;
    private Button mBt;
    private String randomPureNumber;
    TimeCount timeCount;
    private Intent intentt;

    @Override
    public int initlayout() {
        return R.layout.activity_the_transfer;
    }

    @Override
    public void initview() {
        mBack = findViewById(R.id.back);
        mToo2 = findViewById(R.id.too2);
        mEtCode = findViewById(R.id.et_code);
        mLine = findViewById(R.id.line);
        mTxCyz = findViewById(R.id.tx_cyz);
        mTxPhone = findViewById(R.id.tx_phone);
        mTxBt = findViewById(R.id.tx_bt);
        mRlOne = findViewById(R.id.rl_one);
        mLin1 = findViewById(R.id.lin1);
        mTxPhoneTwo = findViewById(R.id.tx_phone_two);
        mEtPhone = findViewById(R.id.et_phone);
        mRlTwo = findViewById(R.id.rl_two);
        mLin3 = findViewById(R.id.lin3);
        mTxYzm = findViewById(R.id.tx_yzm);
        mExCode = findViewById(R.id.et_code);
        mRlThree = findViewById(R.id.rl_three);
        mLin2 = findViewById(R.id.lin2);
        mBt = findViewById(R.id.bt);
        setHight(mToo2, 0);
        setStatusBar();
        // Counts 60 000 ms in total with a tick every 1000 ms, driving mTxBt. It is created here
        // so the click listener and onDestroy share one instance.
        timeCount = new TimeCount(60 * 1000, 1000, mTxBt, 10);
    }

    @Override
    public void initdata() {
        mTxPhone.setText(getUser(this).getPhone());
        // Keeps the launching intent so the success reply can add the "number" extra to it and
        // hand it back as the result.
        intentt = getIntent();
    }

    @Override
    public void initlisenter() {
        mTxBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The code is requested for the phone shown in mTxPhone, not for the number typed
                // into mEtPhone.
                HashMap<String,Object> map = MapUtlis.Map();
                map.put("service", "verification_code");//发送验证码
                map.put("type", "10");
                map.put("phone",mTxPhone.getText().toString());
                // The reply is parsed as LoginBean, which sucecess ignores. The countdown starts
                // right away, whether or not the request succeeds.
                persenterimpl.posthttp("https://gateway.example/base/gateway/",map, LoginBean.class,true);
                timeCount.start();
            }
        });
        mBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: the code must be non-empty, then the new phone must be
                // non-empty, then its format must pass Regular.checkPhone. The first failure shows
                // its toast and nothing is posted.
                if (mEtCode.getText().toString()!= null && !mEtCode.getText().toString().equals("")){
                    if (mEtPhone.getText().toString() != null && !mEtPhone.getText().toString().equals("")){
                        if (Regular.checkPhone(mEtPhone.getText().toString())){
                            HashMap<String,Object> map = MapUtlis.Map();
                            map.put("service", "assignment_number");
                            map.put("phone",mTxPhone.getText().toString());
                            map.put("smsCode", mEtCode.getText().toString());
                            map.put("phoneTwo",mEtPhone.getText().toString());
                            persenterimpl.posthttp("https://gateway.example/base/gateway/",map, TheTransferBean.class,true);
                        }else{
                            ToastUtil.toastShortMessage("请输入正确的手机号");
                        }
                    }else{
                        ToastUtil.toastShortMessage("请输入转让手机号");
                    }
                }else{
                    ToastUtil.toastShortMessage("请输入验证码");
                }
            }
        });
    }

    @Override
    public void persenter() {

    }

    @Override
    public void sucecess(Object t) {
        if (t instanceof TheTransferBean){
            TheTransferBean theTransferBean =(TheTransferBean)t;
            if(theTransferBean.getIs_success().equals("S")){
                // The extra takes its value from the reply's user entity, converted to a string by
                // concatenation.
                intentt.putExtra("number",""+theTransferBean.getUserEntity().getExtPara6());
                setResult(1001,intentt);
                finish();
            }
            // The server message is shown for every transfer reply, success or not, even after
            // finish has been requested.
            ToastUtil.toastShortMessage(theTransferBean.getMessage());
        }
    }

    /**
     * Failures are ignored; this screen shows no progress dialog that would need dismissing.
     */
    @Override
    public void error(String msg) {

    }

    @Override
    protected void onDestroy() {
        // Cancelling stops the countdown from continuing to update mTxBt after the screen is gone.
        if (timeCount != null) {
            timeCount.cancel();
        }
        super.onDestroy();
    }
}
