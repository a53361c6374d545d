/*
 * Runs a coin top-up screen. initdata asks the gateway for the list of amounts, the user picks one
 * row and one of two payment checkboxes, and the submit button creates an order. Every network
 * reply comes back through sucecess, which branches on the bean type: the order reply triggers
 * pay, and the pay reply hands its data to ZfUtil. Shared fields carry state between these steps:
 * selectMoneyBean and paynum choose the product, and payBean or payBean1 keeps the latest pay
 * reply. A later EventBus Integer 10 stores the new coin balance and opens the success screen.
 */
package com.talrizo.kanjian.activity.l_activity.my;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talrizo.kanjian.R;
import com.talrizo.kanjian.activity.l_activity.SuccessActivity;
import com.talrizo.kanjian.adapter.l_adapter.TopUpAdapter;
import com.talrizo.kanjian.base.mvp_no_dagger.BaseActivity;
import com.talrizo.kanjian.bean.PayBean;
import com.talrizo.kanjian.bean.PayBean1;
import com.talrizo.kanjian.bean.SelectMoneyBean;
import com.talrizo.kanjian.bean.SelectOrderBean;
import com.talrizo.kanjian.bean.UserEntityBean;
import com.talrizo.kanjian.utils.MapUtlis;
import com.talrizo.kanjian.utils.ZfUtil;
import com.talrizo.kanjian.webview.MyWebviewActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TopUpActivity extends BaseActivity {

    private Toolbar mToo2;
    private TextView mToolbarTv;
    private ImageView mImZfb;
    private CheckBox mCkZfb;
    private RelativeLayout mRlZfb;
    private ImageView mImWx;
    private CheckBox mCkWx;
    private RelativeLayout mRlWx;
    private RecyclerView mRc;
    private Button mBtTj;
    private TextView mTxCz;
    /**
     * Set by the amount-list reply; getdata does nothing while it is still null.
     */
    private SelectMoneyBean selectMoneyBean;
    /**
     * After a pay reply only one of payBean and payBean1 is non-null, because each branch in
     * sucecess clears the other; reEventBus reads whichever one is set.
     */
    private PayBean payBean;
    private  PayBean1 payBean1;


    /**
     * Index into the amount list of the chosen item; 0 matches the first row that setColor(0)
     * highlights when the adapter is built.
     */
    int paynum =0;
    @Override
    public void initview() {
        mToolbarTv = (TextView) findViewById(R.id.toolbar_tv);
        mToo2 = (Toolbar) findViewById(R.id.too2);
        mImZfb = (ImageView) findViewById(R.id.im_zfb);
        mCkZfb = (CheckBox) findViewById(R.id.ck_zfb);
        mRlZfb = (RelativeLayout) findViewById(R.id.rl_zfb);
        mImWx = (ImageView) findViewById(R.id.im_wx);
        mCkWx = (CheckBox) findViewById(R.id.ck_wx);
        mRlWx = (RelativeLayout) findViewById(R.id.rl_wx);
        //改变状态栏颜色的
        setHight(mToo2, 0);
        setStatusBar();
        mRc = (RecyclerView) findViewById(R.id.rc);
        mRc.setLayoutManager(new LinearLayoutManager(this));
        mBtTj = (Button) findViewById(R.id.bt_tj);
        mTxCz = (TextView) findViewById(R.id.tx_cz);
    }

    @Override
    public void initdata() {
        SelectMoney();
        list = new ArrayList<>();
        // mCkZfb starts checked, so when the order reply arrives one payment option is already
        // selected.
        mCkZfb.setChecked(true);
    }

    ZfUtil instance = ZfUtil.getInstance();
    @Override
    public void initlisenter() {
        // Both listeners force a single choice: a tap checks the tapped box and clears the other,
        // so tapping the box that is already checked leaves it checked instead of toggling it off.
        mCkWx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCkWx.setChecked(true);
                mCkZfb.setChecked(false);
            }
        });
        mCkZfb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCkWx.setChecked(false);
                mCkZfb.setChecked(true);
            }
        });
        mBtTj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getdata();
            }
        });
        mTxCz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TopUpActivity.this, MyWebviewActivity.class);
                intent.putExtra("weburl", "https://api.example/mobile/coin_recharge_agreement.html");
                startActivity(intent);

            }
        });
    }

    List<String> list;
    @Override
    public void sucecess(Object meassage) {
        // Any reply ends the spinner shown by SelectMoney or pay, then the instanceof checks route
        // it by bean type.
        dismissProgress();
        if (meassage instanceof SelectMoneyBean) {
            selectMoneyBean = (SelectMoneyBean) meassage;
            if (selectMoneyBean.getIs_success().equals("S")) {
                // The adapter is rebuilt on each successful list reply, and its OnCheck callback
                // records the tapped index in paynum and repaints. Example: tapping the third row
                // gives pay 2, so getdata later orders element 2 of the list.
                TopUpAdapter topUpAdapter = new TopUpAdapter(this, selectMoneyBean.getApplePayEntityList());
                topUpAdapter.setColor(0);
                topUpAdapter.setOnItem(new TopUpAdapter.OnItem() {
                    @Override
                    public void OnCheck(int pay) {
                        paynum = pay;
                        topUpAdapter.setColor(pay);
                        topUpAdapter.notifyDataSetChanged();
                    }
                });
                mRc.setAdapter(topUpAdapter);
            }
        }
        if (meassage instanceof PayBean) {
            payBean = (PayBean) meassage;
            payBean1 = null;
            // Status "0" passes the reply data to ZfUtil to start the payment, "1000" is passed
            // over with no message, and any other status shows the server message in a toast.
            if (payBean.getStatus().equals("0")) {
                payBean.getOrderInfo().getId();
                instance.wxzfMethod(payBean.getData());

            } else if (!payBean.getStatus().equals("1000")) {
                Toast.makeText(this, payBean.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
        if(meassage instanceof PayBean1){
            payBean1 = (PayBean1) meassage;
            payBean = null;
            // Same status handling as the PayBean branch, but the data goes to zfbmethod along
            // with this activity.
            if (payBean1.getStatus().equals("0")) {
                payBean1.getOrderInfo().getId();
                instance.zfbmethod(payBean1.getData(), this);
            } else if (!payBean1.getStatus().equals("1000")) {
                Toast.makeText(this, payBean1.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
        if (meassage instanceof SelectOrderBean) {
            SelectOrderBean selectOrderBean = (SelectOrderBean) meassage;
            if (selectOrderBean.getIs_success().equals("S")) {
                //判断选择支付方式
                if (mCkWx.isChecked()) {
                    pay(1, selectOrderBean.getOrderInfoEntity().getId() + "");
                } else if (mCkZfb.isChecked()) {
                    pay(2, selectOrderBean.getOrderInfoEntity().getId() + "");
                }
            }
        }

    }

    @Override
    public void persenter() {

    }
    /**
     * Only Integer 10 is handled here. The coin balance comes from the bean of the latest pay
     * reply before the user is saved.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reEventBus(Object event) {
        if (event instanceof Integer) {
            if ((Integer) event == 10) {
                UserEntityBean userEntityBean = getUser(this);
                // If both beans are null, the stored user keeps its old coin value but is still
                // saved, and the success screen still opens.
                if(payBean!=null) {
                    userEntityBean.setBeautifulCoin(payBean.getUser().getBeautifulCoin());
                }
                if (payBean1!=null){
                    userEntityBean.setBeautifulCoin(payBean1.getUser().getBeautifulCoin());
                }
                saveUser(userEntityBean);
                Intent intent = new Intent(this, SuccessActivity.class);
                intent.putExtra("title", "支付");
                intent.putExtra("message", "充值成功");
                startActivity(intent);
                // finish removes the top-up screen, so going back from the success screen does not
                // return here.
                finish();
            }

        }
    }

    @Override
    public void error(String message) {
        // Failures only stop the spinner; no message is shown and the fields are left as they
        // were.
        dismissProgress();
    }

    @Override
    public int initlayout() {
        return R.layout.activity_top_up;
    }

    public void getdata() {
        // Without a loaded amount list there is no product to order, so the tap is ignored.
        if (selectMoneyBean == null) {
            return;
        }
        Map map = MapUtlis.Map();
        map.put("service", "create_order");
        map.put("type", "d");
        // The product id and the price both come from the item at paynum, so they describe the
        // same row.
        map.put("product_id", selectMoneyBean.getApplePayEntityList().get(paynum).getId());
        map.put("uuid", getUser(this).getUuid() + "");
        map.put("spec_value", selectMoneyBean.getApplePayEntityList().get(paynum).getRmb() + "");
        // The reply is decoded as SelectOrderBean, and its branch in sucecess calls pay.
        persenterimpl.posthttp("https://api.example/base/gateway/", map, SelectOrderBean.class, true);
    }

    //网络请求
    public void SelectMoney() {
        // The list is requested only when isJumpLogin1 returns true; otherwise no request is made
        // and selectMoneyBean stays null.
        if(isJumpLogin1(this)){
            HashMap<String, Object> map = MapUtlis.Map();
            map.put("service", "query_apple_pay");
            map.put("type", "2");
            persenterimpl.posthttp("https://api.example/base/gateway/", map, SelectMoneyBean.class, true);
            showProgress(this);
        }
    }


    public void pay(int i, String order_id) {
        showProgress(this);
        Map map = MapUtlis.Map();
        map.put("service", "pay_order");
        map.put("pay_type", i + "");
        map.put("order_id", order_id + "");
        map.put("uuid", getUser(this).getUuid() + "");
        // The request is the same for both pay types; only the class used to decode the reply
        // differs.
        if (i == 1) {
            persenterimpl.posthttp("https://api.example/base/gateway/", map, PayBean.class, true);
        } else if (i == 2) {
            persenterimpl.posthttp("https://api.example/base/gateway/", map, PayBean1.class, true);
        }

    }

}
