/*
 * Sets a new login password in one of three modes chosen by the "type" extra. initdata reads the
 * mode and its credentials from the intent, submit checks the two fields and posts an
 * update_password request with the fields that mode needs, and sucecess decides what follows: mode
 * 2 saves the returned user and logs in to the home screen, any other mode just closes the page. A
 * progress dialog spans from the post until sucecess or error runs.
 */
package com.talrizo.kanjian.activity.w_activity;

import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.talrizo.kanjian.MainActivity;
import com.talrizo.kanjian.R;
import com.talrizo.kanjian.base.mvp_no_dagger.BaseActivity;
import com.talrizo.kanjian.bean.LoginSuccessBean;
import com.talrizo.kanjian.utils.ImLoginCallBack;
import com.talrizo.kanjian.utils.LoginUtils;
import com.talrizo.kanjian.utils.MapUtlis;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

/**
 * 设置/修改登录密码
 * type 1: 忘记密码 (RrongPassWord 传 phone/code/smsid), 成功后回到登录页
 * type 2: 新号码验证码登录或绑定手机后设置密码 (传 key), 成功后登录进首页
 * type 3: 已登录修改密码 (MySetActivity 传 phone), 成功后返回
 */
public class UpdatePassActivity extends BaseActivity {

    private Toolbar mToo2;
    private TextView mToolbarTv;
    private TextView mTxTip;
    private EditText mEtPass;
    private EditText mEtPassAgain;
    private Button mBtSubmit;
    int type;
    String phone;
    String code;
    String smsid;
    String key;

    @Override
    public int initlayout() {
        return R.layout.activity_update_pass;
    }

    @Override
    public void initview() {
        mToo2 = findViewById(R.id.too2);
        mToolbarTv = findViewById(R.id.toolbar_tv);
        mTxTip = findViewById(R.id.tx_tip);
        mEtPass = findViewById(R.id.et_pass);
        mEtPassAgain = findViewById(R.id.et_pass_again);
        mBtSubmit = findViewById(R.id.bt_submit);
        mEtPass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        mEtPassAgain.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        mEtPass.setHint("请输入新密码");
        mEtPassAgain.setHint("请再次输入新密码");
        mTxTip.setText("密码为6-16位，不能包含空格");
        mBtSubmit.setText("确定");
        setHight(mToo2, 0);
        setStatusBar();
    }

    @Override
    public void persenter() {

    }

    @Override
    public void initdata() {
        Intent intent = getIntent();
        // A missing extra gives 0, which takes every else branch below and so behaves like mode 3,
        // titled 修改登录密码.
        type = intent.getIntExtra("type", 0);
        phone = intent.getStringExtra("phone");
        code = intent.getStringExtra("code");
        smsid = intent.getStringExtra("smsid");
        key = intent.getStringExtra("key");
        if (type == 1) {
            mToolbarTv.setText("重置登录密码");
        } else if (type == 2) {
            mToolbarTv.setText("设置登录密码");
        } else {
            mToolbarTv.setText("修改登录密码");
        }
    }

    @Override
    public void initlisenter() {
        mBtSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    //提交新密码
    public void submit() {
        String pass = mEtPass.getText().toString();
        String passAgain = mEtPassAgain.getText().toString();
        // Checks run in order and stop at the first failure, each with its own toast; for example
        // "abc 12" has six characters but is rejected for its space.
        if (TextUtils.isEmpty(pass)) {
            Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
            return;
        }
        // Only the plain space character is rejected; length counts UTF-16 chars, so 6 through 16
        // pass.
        if (pass.length() < 6 || pass.length() > 16 || pass.contains(" ")) {
            Toast.makeText(this, "密码为6-16位，不能包含空格", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(passAgain)) {
            Toast.makeText(this, "请再次输入密码", Toast.LENGTH_SHORT).show();
            return;
        }
        // Compared exactly, so any difference in case or trailing characters makes the entries
        // unequal.
        if (!pass.equals(passAgain)) {
            Toast.makeText(this, "两次密码不一致", Toast.LENGTH_SHORT).show();
            return;
        }
        HashMap<String, Object> map = MapUtlis.Map();
        map.put("service", "update_password");
        // Sent as text, so the server sees the same mode number the page was opened with,
        // including 0.
        map.put("type", "" + type);
        map.put("password", pass);
        if (type == 1) {
            map.put("phone", "" + phone);
            map.put("code", "" + code);
            map.put("smsid", "" + smsid);
        } else if (type == 2) {
            map.put("key", "" + key);
        } else {
            map.put("phone", "" + phone);
            // The uuid is added only when isJumpLogin1 reports true; otherwise the request carries
            // just type, password and phone.
            if (isJumpLogin1(this)) {
                map.put("uuid", getUser(this).getUuid());
            }
        }
        persenterimpl.posthttp("", map, LoginSuccessBean.class, true);
        // Shown after the post is issued; both sucecess and error dismiss it.
        showProgress(this);
    }

    @Override
    public void sucecess(Object o) {
        // Dismissed first so the dialog closes whatever kind of result arrives.
        dismissProgress();
        if (o instanceof LoginSuccessBean) {
            LoginSuccessBean bean = (LoginSuccessBean) o;
            // 失败时 presenter 已经提示过 message
            if (!"S".equals(bean.getIs_success())) {
                return;
            }
            // Falls back to a fixed success text when the server sends no message.
            Toast.makeText(this, bean.getMessage() != null ? bean.getMessage() : "密码设置成功", Toast.LENGTH_SHORT).show();
            if (type == 2) {
                //设置完密码即登录
                if (bean.getUserEntity() != null) {
                    // Saving must come before login, since the phone and getExtPara5 passed below
                    // are read back from the stored user.
                    saveUser(bean.getUserEntity());
                }
                LoginUtils.login(this, "" + getUser(this).getPhone(), getUser(this).getExtPara5(), new ImLoginCallBack() {
                    @Override
                    public void onSuccess() {
                        // Both events are posted before MainActivity is started.
                        EventBus.getDefault().post(1215);
                        EventBus.getDefault().post(6625);
                        // NEW_TASK with CLEAR_TASK drops the existing back stack, so Back from the
                        // home screen does not return to login or to this page.
                        startActivity(new Intent(UpdatePassActivity.this, MainActivity.class)
                                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        finish();
                    }

                    @Override
                    public void onError(int code) {
                        // Clears the user saved above so a failed login leaves no stored session;
                        // the page stays open for another try.
                        saveUser(null);
                        Toast.makeText(UpdatePassActivity.this, "登录失败请重新尝试~", Toast.LENGTH_SHORT).show();
                    }
                });
            } else {
                // type 1 回到登录页, type 3 回到设置页
                finish();
            }
        }
    }

    @Override
    public void error(String msg) {
        // Only hides the progress; the fields keep their text so the user can submit again.
        dismissProgress();
    }
}
