/*
 * Collects a bank card number for the logged-in cardholder and checks its format. It then hands
 * the number to ValidationPhoneActivity with id "1" and closes itself. The network callbacks here
 * are empty, and this screen sends nothing.
 */
package com.talrizo.kanjian.activity.l_activity;

import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.talrizo.kanjian.R;
import com.talrizo.kanjian.base.mvp_no_dagger.BaseActivity;

import java.util.regex.Pattern;

/**
 * 添加银行卡: 填卡号, 再到 ValidationPhoneActivity 验证手机号后提交
 */
public class BindBankActivity extends BaseActivity {

    private Toolbar mToo2;
    private TextView mToolbarTv;
    private TextView mTxName;
    private EditText mEtCard;
    private Button mBtNext;

    @Override
    public int initlayout() {
        return R.layout.activity_bind_bank;
    }

    @Override
    public void initview() {
        mToo2 = findViewById(R.id.too2);
        mToolbarTv = findViewById(R.id.toolbar_tv);
        mTxName = findViewById(R.id.tx_name);
        mEtCard = findViewById(R.id.et_card);
        mBtNext = findViewById(R.id.bt_next);
        mToolbarTv.setText("添加银行卡");
        mEtCard.setHint("请输入银行卡号");
        mEtCard.setInputType(InputType.TYPE_CLASS_NUMBER);
        mBtNext.setText("下一步");
        setHight(mToo2, 0);
        setStatusBar();
    }

    @Override
    public void persenter() {

    }

    @Override
    public void initdata() {
        // The holder's name comes from the stored user only when the login check passes. If the
        // check fails or the name is null, the label shows only its prefix.
        String realName = isJumpLogin1(this) ? getUser(this).getRealName() : null;
        mTxName.setText("持卡人：" + (realName != null ? realName : ""));
    }

    @Override
    public void initlisenter() {
        mBtNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All whitespace is removed first, so "1234 5678 1234 5678" becomes a 16-digit
                // string that passes the check.
                String card = mEtCard.getText().toString().replaceAll("\\s", "");
                // Only 16 to 19 digits pass. Letters, 15 digits or 20 digits are refused with a
                // toast.
                if (!Pattern.matches("^\\d{16,19}$", card)) {
                    Toast.makeText(BindBankActivity.this, "请输入正确的银行卡号", Toast.LENGTH_SHORT).show();
                    return;
                }
                //验证手机号后添加 (id 1 为添加)
                Intent intent = new Intent(BindBankActivity.this, ValidationPhoneActivity.class);
                intent.putExtra("id", "1");
                intent.putExtra("card", card);
                startActivity(intent);
                // Finishing removes this screen from the back stack, so backing out of the
                // validation screen does not return here.
                finish();
            }
        });
    }

    @Override
    public void sucecess(Object object) {

    }

    @Override
    public void error(String msg) {

    }
}
