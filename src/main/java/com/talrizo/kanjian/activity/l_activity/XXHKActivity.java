/*
 * Shows the platform's bank account for an offline remittance. The account is fetched from the
 * gateway when the screen starts and fills three labels when the reply succeeds. The submit button
 * passes the incoming orderid and remittance_type on to XXhActivity and closes this screen.
 */
package com.talrizo.kanjian.activity.l_activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.talrizo.kanjian.R;
import com.talrizo.kanjian.base.mvp_no_dagger.BaseActivity;
import com.talrizo.kanjian.bean.XXHKBean;
import com.talrizo.kanjian.utils.MapUtlis;

import java.util.Map;

//线下汇款
public class XXHKActivity extends BaseActivity {
    private Button mBtTj;
    private TextView mToolbarTv;
    private Toolbar mToo2;
    private TextView mTxZhm;
    private TextView mKhh;
    private TextView mTxYhzh;
    private String remittance_type;
    private String orderid;

    @Override
    public void initview() {
        mToolbarTv = (TextView) findViewById(R.id.toolbar_tv);
        mToo2 = (Toolbar) findViewById(R.id.too2);
        mTxZhm = (TextView) findViewById(R.id.tx_zhm);
        mKhh = (TextView) findViewById(R.id.khh);
        mTxYhzh = (TextView) findViewById(R.id.tx_yhzh);
        mToolbarTv.setText("线下汇款");
        setHight(mToo2, 0);
        //透明状态栏
        setStatusBar();
        mBtTj = (Button) findViewById(R.id.bt_tj);
    }

    @Override
    public void initdata() {
        Intent intent = getIntent();
        // Either extra may be absent; the button forwards each one only when it is non-null.
        orderid = intent.getStringExtra("orderid");
        remittance_type = intent.getStringExtra("remittance_type");
        Map map = MapUtlis.Map();
        map.put("service","query_platform_account");
        // The reply comes back in sucecess as an XXHKBean. Errors are ignored, so the labels keep
        // their layout text.
        persenterimpl.posthttp("https://app.example/base/gateway/",map, XXHKBean.class,true);

    }

    @Override
    public void initlisenter() {
        mBtTj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(XXHKActivity.this, XXhActivity.class);
                if (orderid != null) {
                    intent.putExtra("orderid", orderid);
                }
                if (remittance_type != null) {
                    intent.putExtra("remittance_type", remittance_type);
                }
                startActivity(intent);
                // Finishing here means pressing back on the next screen does not return to this
                // one.
                finish();
            }
        });
    }

    @Override
    public void persenter() {

    }

    @Override
    public void sucecess(Object o) {
        if (o instanceof XXHKBean){
            XXHKBean xxhkBean= (XXHKBean) o;
            // Only an "S" reply fills in the account name, opening bank and account number.
            if (xxhkBean.getIs_success().equals("S")){
                XXHKBean.CashAccountEntityBean account = xxhkBean.getCashAccountEntity();
                mTxZhm.setText(account.getAccountName());
                mKhh.setText(account.getOpeningBank());
                mTxYhzh.setText(account.getBankAccount());

            }
        }
    }

    @Override
    public void error(String s) {

    }

    @Override
    public int initlayout() {
        return R.layout.activity_xxhk;
    }
}
