/*
 * Looks up a registered user by phone number and, if that user is verified, opens
 * PhoneTransferActivity to pay them. The button checks the number with Regular.checkPhone before
 * getdata posts select_user_message. sucecess rejects unknown, unverified or self matches.
 * Otherwise it hands the user entity to the transfer screen and closes this one. A text watcher
 * switches the button style once the input reaches 11 characters.
 */
package com.talrizo.kanjian.activity.l_activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.talrizo.kanjian.R;
import com.talrizo.kanjian.base.mvp_no_dagger.BaseActivity;
import com.talrizo.kanjian.bean.FindUserBean;
import com.talrizo.kanjian.utils.MapUtlis;
import com.talrizo.kanjian.utils.Regular;

import java.util.Map;
import java.util.regex.Pattern;

public class FindPhoneActivity extends BaseActivity {

    private ImageView mImEwm;
    private Button mBtXyb;
    private TextView mLine;
    private Toolbar mToo2;
    private EditText mEt;

    @Override
    public int initlayout() {
        return R.layout.activity_find_phone;
    }

    @Override
    public void initview() {
        mImEwm = (ImageView) findViewById(R.id.im_ewm);
        mToo2 = (Toolbar) findViewById(R.id.too2);
        mLine = (TextView) findViewById(R.id.line);
        mEt = (EditText) findViewById(R.id.et);
        mBtXyb = (Button) findViewById(R.id.bt_xyb);
        setHight(mToo2,0);
        setStatusBar();
    }

    @Override
    public void initdata() {

    }

    @Override
    public void initlisenter() {
        mBtXyb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The number is checked locally before any request is sent; an invalid number only
                // shows a toast.
                if (Regular.checkPhone(mEt.getText().toString())) {

                    getdata(mEt.getText().toString());

                }else {

                    Toast.makeText(FindPhoneActivity.this, "手机号不正确", Toast.LENGTH_SHORT).show();
                }
            }
        });

        mEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Only the length is checked here, so this changes the button style but does not
                // validate the number: typing the 11th character picks the coloured background,
                // and deleting one reverts it.
                if (mEt.getText().toString().length() == 11) {
                    mBtXyb.setBackgroundResource(R.drawable.button_yuanjiao_color);
                }else {
                    mBtXyb.setBackgroundResource(R.drawable.button_yuanjiao);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void persenter() {

    }

    public static boolean checkPhone(String phone) {
        String regex = "^((\\+|00)86)?((134\\d{4})|((13[0-3|5-9]|14[1|5-9]|15[0-9]|16[2|5|6|7]|17[0-8]|18[0-9]|19[0-2|5-9])\\d{8}))$";
        return Pattern.matches(regex, phone);
    }

    public void getdata(String string) {


        // When isJumpLogin1 fails, no lookup is sent and getLogin is called instead.
        if (isJumpLogin1(this)) {
            showProgress(this);
            Map<String, String> map = MapUtlis.Map();
            map.put("service", "select_user_message");
            map.put("phone", string + "");
            persenterimpl.posthttp("https://gateway.example/base/gateway/", map, FindUserBean.class, true);
        }else {
            getLogin(this);
        }
    }

    @Override
    public void sucecess(Object o) {
        Log.i("成功", "sucecess: 成功回掉");
        dismissProgress();
        if (o instanceof FindUserBean) {

            FindUserBean findUserBean = (FindUserBean) o;
            // Only a reply with status "S" and a non-null user continues; anything else just
            // leaves the progress dialog dismissed.
            if (findUserBean.getIs_success().equals("S")) {
                if (findUserBean.getUserEntity() != null) {
                    if (findUserBean.getUserEntity().getIsCertification().equals("2")) {//说明对方实名了
                        // The self-check is an exact string match between the typed text and the
                        // logged-in user's stored phone.
                        if (mEt.getText().toString().equals(getUser(this).getPhone())) {//判断是不是自己转账自己
                            Toast.makeText(this, "不能给自己转账哦～", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        Intent intent = new Intent(FindPhoneActivity.this, PhoneTransferActivity.class);
                        intent.putExtra("user",findUserBean.getUserEntity());
                        startActivity(intent);
                        // Finishing means that going back from the transfer screen skips this
                        // lookup page.
                        finish();
                    }else {
                        Toast.makeText(this, "对方未实名，无法转账", Toast.LENGTH_SHORT).show();
                    }
                }
            }

        }
    }

    @Override
    public void error(String s) {
        Log.i("失败", "sucecess: 失败回掉");
        dismissProgress();
    }
}
