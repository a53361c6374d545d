/*
 * Collects a payment password twice through a split input field and sends it to the gateway once
 * both entries match. The first finished entry is kept in conten, then the field is cleared and
 * the prompt changes. The second entry is compared with it. On a match, the value is copied to
 * paypass and posted with the user's uuid, phone and an intent-supplied code. When the reply
 * reports success, sucecess writes paypass onto the cached user, saves it and closes the screen.
 */
package com.talrizo.kanjian.activity.l_activity.my;

import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.al.open.OnInputListener;
import com.al.open.SplitEditTextView;
import com.talrizo.kanjian.R;
import com.talrizo.kanjian.base.mvp_no_dagger.BaseActivity;
import com.talrizo.kanjian.bean.PayPassWordBean;
import com.talrizo.kanjian.bean.UserEntityBean;
import com.talrizo.kanjian.utils.MapUtlis;

import java.util.Map;

public class PayPassWordActivity extends BaseActivity {
    private ImageView mImEwm;
    private Toolbar mToo2;
    private TextView mTx;
    /**
     * Holds the first complete entry; while it is null, the next finished input is taken as the
     * first entry rather than the confirmation.
     */
    private String conten = null;
    private SplitEditTextView mSplitEdit;
    private int isType;
    /**
     * Overwritten with the confirmed entry before the request goes out; sucecess copies whatever
     * this field holds into the saved user.
     */
    String paypass="521314";

    @Override
    public void persenter() {

    }

    @Override
    public int initlayout() {
        return R.layout.activity_pay_password;
    }

    @Override
    public void initview() {
        mImEwm = (ImageView) findViewById(R.id.im_ewm);
        mToo2 = (Toolbar) findViewById(R.id.too2);
        mSplitEdit = (SplitEditTextView) findViewById(R.id.splitEdit);
        setHight(mToo2, 0);
        setStatusBar();
        mTx = (TextView) findViewById(R.id.tx);

    }

    @Override
    public void initlisenter() {
        mSplitEdit.setOnInputListener(new OnInputListener() {
            @Override
            public void onInputFinished(String input) {
                if (conten != null) {
                    if (input.equals(conten)) {
                        // Stored before getdata because the reply arrives later in sucecess, which
                        // reads this field rather than the request map.
                        paypass=mSplitEdit.getText().toString();
                        getdata(mSplitEdit.getText().toString());

                    } else {
                        // conten is not reset here, so any further attempt is still compared
                        // against the original first entry.
                        Toast.makeText(PayPassWordActivity.this, "两次密码不正确", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    conten = input;
                    // Clearing the field lets the same input take the confirmation entry.
                    mSplitEdit.setText("");
                    mTx.setText("请再次输入支付密码");
                }
            }
        });

    }

    @Override
    public void initdata() {

    }

    @Override
    public void sucecess(Object o) {
        dismissProgress();
        if (o instanceof PayPassWordBean) {
            PayPassWordBean bean = (PayPassWordBean) o;
            // Only the literal "S" counts as success; any other status just shows the server
            // message and keeps the screen open.
            if (bean.getIs_success().equals("S")) {
                UserEntityBean user = getUser(this);
                user.setPayPassword(paypass);
                saveUser(user);
                Toast.makeText(this, "" + bean.getMessage(), Toast.LENGTH_SHORT).show();
                finish();
            } else {
                Toast.makeText(this, "" + bean.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }

    }

    @Override
    public void error(String msg) {
        dismissProgress();
        Toast.makeText(this, "" + msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 修改密码
     *
     * @param payPassword
     */
    public void getdata(String payPassword) {
        if (isJumpLogin1(this)) {
            showProgress(this);
            // A missing extra turns into the text "null" through the "" + concatenation below.
            String code = getIntent().getStringExtra("code");
            Map map = MapUtlis.Map();
            map.put("service", "payment_code");
            map.put("uuid", "" + getUser(this).getUuid());
            map.put("phone", "" + getUser(this).getPhone());
            map.put("code", "" + code);
            map.put("payPassword", "" + payPassword);
            persenterimpl.posthttp("https://gateway.example/base/gateway/", map, PayPassWordBean.class, false);
        }
    }
}
