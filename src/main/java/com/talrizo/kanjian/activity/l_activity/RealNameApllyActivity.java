/*
 * Switches the real-name verification screen between a fill-in form and a result view. The state
 * comes from the launching intent's type and content. When type is absent, it comes instead from a
 * lookup of the user's role-9 record, whose audit status and refusal reason are passed to
 * showState. submit checks the name and ID number, sets submitted and sends the application. The
 * lookup and the submit both answer with SlectRoleBean, so the submitted flag decides how sucecess
 * reads a reply. A status of "1" also marks the stored user as certified.
 */
package com.talrizo.kanjian.activity.l_activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.talrizo.kanjian.R;
import com.talrizo.kanjian.base.mvp_no_dagger.BaseActivity;
import com.talrizo.kanjian.bean.SlectRoleBean;
import com.talrizo.kanjian.bean.UserEntityBean;
import com.talrizo.kanjian.utils.MapUtlis;

import java.util.HashMap;
import java.util.regex.Pattern;

/**
 * 实名认证申请
 * "type" 为实名申请的审核状态 (1 通过, 2 未通过, 3 审核中), "content" 为未通过的原因;
 * 没有 type 时先查询自己的实名申请 (role 9)
 */
public class RealNameApllyActivity extends BaseActivity {

    private Toolbar mToo2;
    private TextView mToolbarTv;
    private TextView mTxTs;
    private TextView mContent;
    private EditText mEtName;
    private EditText mEtIdcard;
    private Button mBtTj;
    private Button mBt;
    String type;
    //提交后的回复与查询的回复是同一个类
    boolean submitted;

    @Override
    public int initlayout() {
        return R.layout.activity_real_name_aplly;
    }

    @Override
    public void initview() {
        mToo2 = findViewById(R.id.too2);
        mToolbarTv = findViewById(R.id.toolbar_tv);
        mTxTs = findViewById(R.id.tx_ts);
        mContent = findViewById(R.id.content);
        mEtName = findViewById(R.id.et_name);
        mEtIdcard = findViewById(R.id.et_idcard);
        mBtTj = findViewById(R.id.bt_tj);
        mBt = findViewById(R.id.bt);
        mToolbarTv.setText("实名认证");
        mEtName.setHint("请输入真实姓名");
        mEtIdcard.setHint("请输入身份证号");
        mBtTj.setText("提交认证");
        mBt.setText("返回");
        setHight(mToo2, 0);
        setStatusBar();
    }

    @Override
    public void persenter() {

    }

    @Override
    public void initdata() {
        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        String content = intent.getStringExtra("content");
        if (type == null) {
            // The form is shown at once, so the screen is usable while the lookup runs. A user who
            // is not logged in sees only the form.
            showForm(null);
            if (isJumpLogin1(this)) {
                HashMap<String, Object> map = MapUtlis.Map();
                map.put("service", "selectAuthenticationInformation");
                map.put("role", "9");
                map.put("uuid", getUser(this).getUuid());
                // This lookup opens no progress dialog, unlike submit.
                persenterimpl.posthttp("", map, SlectRoleBean.class, false);
            }
        } else {
            showState(type, content);
        }
    }

    @Override
    public void initlisenter() {
        mBtTj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        mBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 按审核状态显示: 1 通过, 2 未通过(可重新提交), 3 审核中, 其他为填写页
     */
    private void showState(String status, String reason) {
        if ("1".equals(status)) {
            UserEntityBean user = getUser(this);
            // The local user is updated and saved only when it is not already "2", so a repeat
            // visit does not save again.
            if (user != null && !"2".equals(user.getIsCertification())) {
                user.setIsCertification("2");
                saveUser(user);
            }
            showResult("认证成功", "您已完成实名认证");
        } else if ("2".equals(status)) {
            // A refusal without a reason still shows the form, with a generic message.
            showForm(reason != null ? reason : "审核未通过，请重新提交");
        } else if ("3".equals(status)) {
            showResult("审核中", "您的实名认证正在审核中，请耐心等待");
        } else {
            // Any other status, including null from the lookup, falls back to the blank form.
            showForm(null);
        }
    }

    /**
     * 填写页; reason 不为空时在上方显示审核失败原因
     */
    private void showForm(String reason) {
        mEtName.setVisibility(View.VISIBLE);
        mEtIdcard.setVisibility(View.VISIBLE);
        mBtTj.setVisibility(View.VISIBLE);
        // Hidden on the form, so the way off it is submission or the system back key.
        mBt.setVisibility(View.GONE);
        if (reason != null) {
            mTxTs.setText("审核失败");
            mContent.setText(reason);
            mTxTs.setVisibility(View.VISIBLE);
            mContent.setVisibility(View.VISIBLE);
            // The retry label stays on the button for the rest of this screen's life, because
            // showForm(null) does not reset it.
            mBtTj.setText("重新提交");
        } else {
            mTxTs.setVisibility(View.GONE);
            mContent.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the inputs and the submit button, and shows the title, the text and the back button
     * that finishes the screen.
     */
    private void showResult(String title, String text) {
        mEtName.setVisibility(View.GONE);
        mEtIdcard.setVisibility(View.GONE);
        mBtTj.setVisibility(View.GONE);
        mTxTs.setText(title);
        mContent.setText(text);
        mTxTs.setVisibility(View.VISIBLE);
        mContent.setVisibility(View.VISIBLE);
        mBt.setVisibility(View.VISIBLE);
    }

    //提交实名认证
    public void submit() {
        String name = mEtName.getText().toString().trim();
        String idCard = mEtIdcard.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(this, "请输入真实姓名", Toast.LENGTH_SHORT).show();
            return;
        }
        // Accepts 17 digits followed by a digit, X or x. A final "x" passes and is sent as "X"
        // through toUpperCase below. Strings of 17 or 19 characters fail.
        if (!Pattern.matches("^\\d{17}[\\dXx]$", idCard)) {
            Toast.makeText(this, "身份证号格式有误", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!isJumpLogin(this)) {
            return;
        }
        // Set before the request so that the reply is read as a submission result. It is never
        // cleared, so every later reply is read the same way.
        submitted = true;
        HashMap<String, Object> map = MapUtlis.Map();
        map.put("service", "real_name_authentication");
        map.put("uuid", getUser(this).getUuid());
        map.put("realName", name);
        map.put("idCard", idCard.toUpperCase());
        persenterimpl.posthttp("", map, SlectRoleBean.class, true);
        showProgress(this);
    }

    @Override
    public void sucecess(Object o) {
        dismissProgress();
        if (o instanceof SlectRoleBean) {
            SlectRoleBean bean = (SlectRoleBean) o;
            // A failed reply, for either the lookup or the submit, only closes the dialog and
            // leaves the screen as it is.
            if (!"S".equals(bean.getIs_success())) {
                return;
            }
            SlectRoleBean.AuthenticationTableEntityBean entity = bean.getAuthenticationTableEntity();
            if (submitted) {
                // Immediate approval goes through showState("1") so the user is marked certified.
                // Anything else, including a missing entity, shows the pending view.
                if (entity != null && "1".equals(entity.getAuditStatus())) {
                    showState("1", null);
                } else {
                    showResult("审核中", "您的实名认证已提交，平台正在审核，请耐心等待");
                }
            } else if (entity != null) {
                // A lookup reply with no entity leaves the blank form from initdata in place.
                showState(entity.getAuditStatus(), entity.getReasonsRefusal());
            }
        }
    }

    @Override
    public void error(String msg) {
        dismissProgress();
    }
}
