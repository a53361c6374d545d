/*
 * Lets the user type feedback and submit it to the gateway with their uuid. The presenter's
 * response is passed to sucecess as an AdviceBean: an is_success of "S" opens InReviewActivity
 * with a thank-you text and closes this screen, and any other value shows the server's message.
 * Empty input is refused with a toast before anything is sent.
 */
package com.talrizo.kanjian.activity.w_activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.talrizo.kanjian.R;
import com.talrizo.kanjian.activity.l_activity.InReviewActivity;
import com.talrizo.kanjian.base.mvp_no_dagger.BaseActivity;
import com.talrizo.kanjian.bean.AdviceBean;
import com.talrizo.kanjian.utils.MapUtlis;

import java.util.Map;

public class AdviceActivity extends BaseActivity implements View.OnClickListener {
    private TextView mTe;
    private EditText mEdJy;
    private Button mTj;
    private TextView mToolbarTv;
    private Toolbar mToo2;
    private View mViewline1;

    @Override
    public void initview() {
        mToolbarTv = (TextView) findViewById(R.id.toolbar_tv);
        mToo2 = (Toolbar) findViewById(R.id.too2);
        mViewline1 = findViewById(R.id.viewline1);
        mTe = (TextView) findViewById(R.id.te);
        mEdJy = (EditText) findViewById(R.id.ed_jy);
        mTj = (Button) findViewById(R.id.tj);
        mTj.setOnClickListener(this);
        mToolbarTv.setText("意见反馈");
    }

    @Override
    public void initdata() {
        setHight(mToo2,0);
        setStatusBar();
    }

    @Override
    public int initlayout() {
        return R.layout.activity_advice;
    }

    @Override
    public void persenter() {


    }

    /**
     * Builds the request map with service "insert_feedBack", the stored user's uuid and the text;
     * the presenter parses the reply as AdviceBean and delivers it to sucecess.
     */
    public void getdata(String str) {
        Map map = MapUtlis.Map();
        map.put("service", "insert_feedBack");
        map.put("uuid", getUser(this).getUuid() + "");
        map.put("opinion_information", str + "");
        persenterimpl.posthttp("https://gateway.example/base/gateway/", map, AdviceBean.class, false);
    }

    @Override
    public void initlisenter() {
        mTj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only non-empty text is submitted; an empty box gets a toast and no request.
                if (!TextUtils.isEmpty(mEdJy.getText().toString())) {
                    getdata(mEdJy.getText().toString());
                } else {
                    Toast.makeText(AdviceActivity.this, "请填写内容", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    @Override
    public void sucecess(Object o) {
        if (o instanceof AdviceBean) {
            AdviceBean bean = (AdviceBean) o;
            // "S" marks success; any other value keeps the user here with the server's message.
            if (bean.getIs_success().equals("S")) {
                // InReviewActivity shows the text passed under "tx_content".
                Intent intent = new Intent(this, InReviewActivity.class);
                intent.putExtra("tx_content", "感谢您的宝贵建议，我们将会做的更好!");
                startActivity(intent);
                finish();
            } else {
                Toast.makeText(this, bean.getMessage() + "", Toast.LENGTH_SHORT).show();
            }

        }
    }

    @Override
    public void error(String msg) {

    }

    @Override
    public void onClick(View v) {
        // This handler only warns about empty input and sends nothing.
        switch (v.getId()) {
            case R.id.tj:
                if (TextUtils.isEmpty(mEdJy.getText().toString())) {
                    Toast.makeText(this, "请输入您的建议", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
