/*
 * Verifies a phone number by SMS code before adding or updating a bank card. Intent extras choose
 * the mode (`id`) and carry the card number or the existing card's id. The get-code button checks
 * the number's format, starts a 60-second countdown driven by delayed handler messages, and
 * requests a code. Submit compares the typed code with the one in the last `SendMessageBean`, then
 * sends the update or insert request. `sucecess` tells responses apart by bean type, and `error`
 * stops the countdown so a code can be requested again.
 */
package com.talrizo.kanjian.activity.l_activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.talrizo.kanjian.R;
import com.talrizo.kanjian.base.mvp_no_dagger.BaseActivity;
import com.talrizo.kanjian.bean.InsertBankBean;
import com.talrizo.kanjian.bean.SendMessageBean;
import com.talrizo.kanjian.bean.UpdateBankBean;
import com.talrizo.kanjian.utils.MapUtlis;
import com.talrizo.kanjian.utils.ToastUtil;

import java.util.Map;
import java.util.regex.Pattern;

/**
 * 验证手机号后添加或修改银行卡
 */
public class ValidationPhoneActivity extends BaseActivity {

    private Toolbar mToo2;
    private TextView mTxHmlx;
    private EditText mEtPhone;
    private TextView mTxYxhm;
    private EditText mEtCode;
    private Button mBtCode;
    private Button mBtTj;
    /**
     * Last response to a code request; submit compares against its code, and it stays null until
     * such a response arrives.
     */
    private SendMessageBean sendMessageBean;
    private LinearLayout mRlDetail;
    private ImageView mImEwm;
    /**
     * "0" selects the update request and "1" the insert request; any other value does nothing
     * after a correct code.
     */
    private String id;
    /**
     * Card number sent with the insert request; `cardId` is the id sent with the update request.
     */
    private String card;
    private String cardId;

    @Override
    public int initlayout() {
        return R.layout.activity_validation_phone;
    }

    @Override
    public void initview() {
        mImEwm = (ImageView) findViewById(R.id.im_ewm);
        mToo2 = (Toolbar) findViewById(R.id.too2);
        mTxHmlx = (TextView) findViewById(R.id.tx_hmlx);
        mEtPhone = (EditText) findViewById(R.id.et_phone);
        mTxYxhm = (TextView) findViewById(R.id.tx_yxhm);
        mEtCode = (EditText) findViewById(R.id.et_code);
        mBtCode = (Button) findViewById(R.id.bt_code);
        mRlDetail = (LinearLayout) findViewById(R.id.rl_detail);
        mBtTj = (Button) findViewById(R.id.bt_tj);
        setHight(mToo2,0);
        setStatusBar();

    }

    @Override
    public void persenter() {

    }

    @Override
    public void initdata() {
        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        card = intent.getStringExtra("card");
        cardId = intent.getStringExtra("cardId");
    }

    /**
     * Seconds left in the countdown, shared by the handler ticks and `error`, which resets it.
     */
    int time = 60;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each tick lowers the count, relabels the button and schedules the next tick one
            // second later. When the count reaches 0, the next tick restores the label and resets
            // it to 60, so the lock lasts about 61 seconds.
            if (time == 0) {
                mBtCode.setText("获取验证码");
                time = 60;
            } else {
                time--;
                mBtCode.setText(time + "后获取");
                handler.sendEmptyMessageDelayed(10, 1000);
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Drops pending ticks so none run against this activity's views after destruction.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void initlisenter() {

        mBtCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button label acts as the lock: while any countdown text shows, taps only
                // produce a wait message.
                if ("获取验证码".equals(mBtCode.getText())){
                    if (checkPhone(mEtPhone.getText().toString())) {
                        // The countdown starts before the request is sent, so repeat taps are
                        // blocked while it is in flight.
                        mBtCode.setText(time + "后获取");
                        handler.sendEmptyMessageDelayed(10, 1000);
                        getdata(mEtPhone.getText().toString());
                    } else {
                        Toast.makeText(ValidationPhoneActivity.this, "手机号格式不正确", Toast.LENGTH_SHORT).show();
                    }
                }else{
                    ToastUtil.toastShortMessage("请稍等再试");
                }
            }
        });
        mBtTj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sendMessageBean != null) {
                    String yzm = sendMessageBean.getRandomPureNumber();
                    if (mEtCode.getText().toString() != null) {
                        // The typed text must equal the server-returned code exactly, with no
                        // trimming.
                        if (mEtCode.getText().toString().equals(yzm)) {
                            if ("0".equals(id)) {
                                getdata2(cardId);
                            } else if ("1".equals(id)){
                                getdata1();
                            }
                        } else {
                            Toast.makeText(ValidationPhoneActivity.this, "验证码不正确", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(ValidationPhoneActivity.this, "请先获取验证码", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(ValidationPhoneActivity.this, "请先获取验证码", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    @Override
    public void sucecess(Object data) {
        dismissProgress();

        if (data instanceof SendMessageBean) {
            sendMessageBean = (SendMessageBean) data;
            if ("S".equals(sendMessageBean.getIs_success())) {

            }
            // The server message is shown whether or not the send succeeded.
            Toast.makeText(this, sendMessageBean.getMessage() + "", Toast.LENGTH_SHORT).show();
        }
        if (data instanceof InsertBankBean) {
            InsertBankBean insertBankBean = (InsertBankBean) data;
            // A successful insert closes the screen; the message is shown in both cases.
            if ("S".equals(insertBankBean.getIs_success())) {
                finish();
            }
            Toast.makeText(this, insertBankBean.getMessage() + "", Toast.LENGTH_SHORT).show();

        }
        if (data instanceof UpdateBankBean) {
            UpdateBankBean updateBankBean = (UpdateBankBean) data;
            // A successful update closes the screen without a toast; a failure shows `getError`
            // rather than `getMessage`.
            if ("S".equals(updateBankBean.getIs_success())) {
                finish();
            }else {
                Toast.makeText(this, updateBankBean.getError() + "", Toast.LENGTH_SHORT).show();
            }


        }
    }

    @Override
    public void error(String error) {
        dismissProgress();
        // Runs for a failure of any request on this screen, cancelling the pending tick and
        // unlocking the button at once.
        handler.removeCallbacksAndMessages(null);
        // 倒计时停止后恢复按钮，以便重新获取验证码
        time = 60;
        mBtCode.setText("获取验证码");
    }

    /**
     * 验证手机格式
     */
    public static boolean checkPhone(String phoneNumber) {
        // Accepts an optional +86 or 0086 prefix followed by an eleven-digit number from the
        // listed prefixes: "13812345678" and "+8613812345678" match, "12012345678" does not.
        String regex = "^((\\+|00)86)?" +
                "((134\\d{8})|(" +
                "(13[0-3|5-9]|14[1|5-9]|15[0-9]|16[2|5|6|7]|17[0-8]|18[0-9]|19[0-2|5-9])\\d{8}))$";
        return Pattern.matches(regex, phoneNumber);
    }

    public void getdata(String string) {
        // If this login check fails, only a toast appears; the countdown started by the click
        // keeps running.
        if (isJumpLogin(this)) {
            showProgress(this);
            Map map = MapUtlis.Map();
            map.put("service", "verification_code");
            map.put("phone", "" + string);
            map.put("type", "");
            persenterimpl.posthttp("https://gateway.example/base/gateway/", map, SendMessageBean.class, false);
        } else {
            Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
        }

    }

    public void getdata1() {
        if (isJumpLogin1(this)) {
            showProgress(this);
            Map map = MapUtlis.Map();
            map.put("service", "insert_bank_card");
            map.put("userId", "" + getUser(this).getId());
            // The card number comes from the "card" extra read in `initdata`.
            map.put("bankCard", "" + card);
            persenterimpl.posthttp("https://gateway.example/base/gateway/", map, InsertBankBean.class, false);
        } else {
            Toast.makeText(this, "请去登录", Toast.LENGTH_SHORT).show();
        }
    }

    public void getdata2(String string) {
        // Unlike the other two requests, this one shows no progress dialog.
        if (isJumpLogin1(this)) {
            Map map = MapUtlis.Map();
            map.put("service", "update_bank_card");
            map.put("id", "" + string);
            persenterimpl.posthttp("https://gateway.example/base/gateway/", map, UpdateBankBean.class, false);
        } else {
            Toast.makeText(this, "请去登录", Toast.LENGTH_SHORT).show();
        }
    }
}
