/*
 * Lets the user pay an order by WeChat, Alipay, offline remittance or coins. initdata reads the
 * order id, the display amount and the option filters from intent extras. The four radio buttons
 * behave as one group because each click listener unchecks the other three. The submit button
 * branches on whichever radio is checked: the online choices send a pay_order request through
 * getdata and pass the reply data to ZfUtil, offline opens XXHKActivity, and coins go through a
 * PayWindowUtlis verification before a pay_order request that carries a password. A successful
 * coin payment updates the saved user and posts Integer 10 on EventBus, which reEventBus turns
 * into a SuccessActivity screen. onResume refreshes the saved user on every resume.
 */
package com.talrizo.kanjian.activity.l_activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.talrizo.kanjian.R;
import com.talrizo.kanjian.base.mvp_no_dagger.BaseActivity;
import com.talrizo.kanjian.bean.FindUserTwoBean;
import com.talrizo.kanjian.bean.PayBean;
import com.talrizo.kanjian.bean.PayBean1;
import com.talrizo.kanjian.bean.PaySuccessBena;
import com.talrizo.kanjian.bean.UserEntityBean;
import com.talrizo.kanjian.utils.MapUtlis;
import com.talrizo.kanjian.utils.PayWindowUtlis;
import com.talrizo.kanjian.utils.ZfUtil;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PayActivity extends BaseActivity {

    private TextView mToolbarTv;
    private Toolbar mToo2;
    private View mLin;
    private RelativeLayout mRlGmje;
    private View mLin2;
    private TextView mRlZf;
    private ImageView mZfb;
    private RelativeLayout mRlZfb;
    private ImageView mWx;
    private RelativeLayout mRlWx;
    private ImageView mXxfk;
    private RelativeLayout mRlXxfk;
    private LinearLayout mRlDetail;
    private TextView mTxDetail;
    private Button mBtTj;
    private RadioButton mRbZfb;
    private RadioButton mRbWx;
    private RadioButton mRbXxfk;
    private RadioButton mRbLb;
   private RelativeLayout mRlLb;

    @Override
    public void persenter() {

    }

    @Override
    public int initlayout() {
        return R.layout.activity_pay;
    }

    @Override
    public void initview() {

        mToolbarTv = findViewById(R.id.toolbar_tv);

        mToo2 = findViewById(R.id.too2);
        mLin = findViewById(R.id.lin);
        mRlGmje = findViewById(R.id.rl_gmje);
        mLin2 = findViewById(R.id.lin2);
        mRlZf = findViewById(R.id.rl_zf);
        mZfb = findViewById(R.id.zfb);
        mRlZfb = findViewById(R.id.rl_zfb);
        mWx = findViewById(R.id.wx);
        mRlWx = findViewById(R.id.rl_wx);
        mXxfk = findViewById(R.id.xxfk);
        mRlXxfk = findViewById(R.id.rl_xxfk);
        mRlDetail = findViewById(R.id.rl_detail);
        mTxDetail = findViewById(R.id.tx_detail);
        mBtTj = findViewById(R.id.bt_tj);
        setHight(mToo2,0);
        setStatusBar();
        mRbZfb = findViewById(R.id.rb_zfb);
        mRbWx = findViewById(R.id.rb_wx);
        mRbXxfk = findViewById(R.id.rb_xxfk);
        mRbLb = findViewById(R.id.rb_lb);
        mRlLb = findViewById(R.id.rl_lb);
        mTxMoney = findViewById(R.id.tx_money);

    }
    //支付类型
    private String type;
    //付款金额
    private String money1;
    /**
     * Holds the "type" extra. When it is "2", "3" or "7", the coin row is hidden.
     */
    private String type1;
    /**
     * Defaults to 0 when the extra is absent, and 0 hides the offline detail text.
     */
    private int isShow;
    private TextView mTxMoney;
    private String orderid;
    private String remittance_type;
    /**
     * A digit string in which each of the characters "1" to "4" hides one payment row.
     */
    private String status;

    @Override
    public void initdata() {

        Intent intent = getIntent();
        orderid = intent.getStringExtra("orderid");
        money1 = intent.getStringExtra("money");
        type1 = intent.getStringExtra("type");
        isShow = intent.getIntExtra("isShow", 0);
        remittance_type = intent.getStringExtra("remittance_type");
        status = intent.getStringExtra("status");


        // The amount is shown exactly as passed, including any "¥" or spaces that the coin branch
        // strips later.
        if (money1 !=null){

            mTxMoney.setText(money1);

        }

        if (status !=null){

            // Matching is by substring, so "13" hides both the Alipay row (1) and the offline row
            // (3), and the order of the digits does not matter.
            if (status.contains("1")) {
                mRlZfb.setVisibility(View.GONE);
            }
            if (status.contains("2")) {
                mRlWx.setVisibility(View.GONE);
            }

            if (status.contains("3")) {
                mRlXxfk.setVisibility(View.GONE);
            }

            if (status.contains("4")) {
                mRlLb.setVisibility(View.GONE);
            }

        }

        if (type1 !=null){

            // Hides the coin row for these type values, in addition to any hiding already done
            // from status.
            if (type1.equals("2")||type1.equals("3")||type1.equals("7")){
                mRlLb.setVisibility(View.GONE);
            }

        }



        //线下汇款的信息
        if (isShow ==0){

            mTxDetail.setVisibility(View.GONE);

        }


    }
    /**
     * Fetched when the activity object is created. sucecess hands it the reply data for WeChat and
     * Alipay.
     */
    ZfUtil instance = ZfUtil.getInstance();
    @Override
    public void initlisenter() {

      //微信支付
        mRbWx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // type is set on every click, even one that leaves the radio unchecked. Only the
                // unchecking of the other radios depends on isChecked.
                type="1";
                if (mRbWx.isChecked()){
                mRbZfb.setChecked(false);
                mRbXxfk.setChecked(false);
                mRbLb.setChecked(false);
                }

            }
        });
        //支付宝支付
        mRbZfb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                type="2";
                if (mRbZfb.isChecked()){

                mRbWx.setChecked(false);
                mRbXxfk.setChecked(false);
                    mRbLb.setChecked(false);
                }

            }
        });
        //线下付款
        mRbXxfk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                type="4";
                if (mRbXxfk.isChecked()){

                mRbWx.setChecked(false);
                mRbZfb.setChecked(false);
                mRbLb.setChecked(false);
                    // This is the only listener that changes the button text.
                    mBtTj.setText("下一步");
                }

            }
        });
        //乐币支付
        mRbLb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                type="3";
                if (mRbLb.isChecked()){

                    mRbWx.setChecked(false);
                    mRbZfb.setChecked(false);
                    mRbXxfk.setChecked(false);
                }

            }
        });
        mBtTj.setOnClickListener(new View.OnClickListener() {
            private String zong;
            private  String qian;

            @Override
            public void onClick(View view) {
                // The order of these checks decides the method. With no radio checked, the click
                // does nothing. Only the checked state is read here, not the type field.
                if (mRbWx.isChecked()){

                    getdata(1,orderid,null,null);

                }else if (mRbZfb.isChecked()){
                    getdata(2,orderid,null,null);
                }else if (mRbXxfk.isChecked()){
                    Intent intent = new Intent(PayActivity.this, XXHKActivity.class);
                    intent.putExtra("orderid",orderid);
                    if (remittance_type!=null){
                        intent.putExtra("remittance_type",remittance_type);
                    }

                    startActivity(intent);
                    // This screen closes once the remittance screen opens, so back does not return
                    // to it.
                    finish();

                }else if (mRbLb.isChecked()){

                    // type becomes non-null once any radio has been clicked. orderid comes from
                    // the "orderid" extra.
                    if (orderid!=null&&type!=null) {
                        zong = "";


                        PayWindowUtlis payWindowUtlis = new PayWindowUtlis();
                        Log.i("钱", "onClick: " + money1);
                        // Converts the amount text to coins at 10 per unit. For "¥ 12.5", the ¥ is
                        // dropped, then the space, the text parses to 12.5, and zong becomes
                        // "125.0".
                        if (money1.contains("¥")) {
                            qian = money1.replace("¥", "");
                            if (qian.contains(" ")) {
                                 zong = "" + (Double.parseDouble(qian.replace(" ", "")) * 10);
                            } else {
                                 zong = "" + (Double.parseDouble(qian) * 10);
                            }
                        } else {
                            if (money1.contains(" ")) {
                                 zong = "" + (Double.parseDouble(money1.replace(" ", "")) * 10);
                            } else {
                                 zong = "" + (Double.parseDouble(money1) * 10);
                            }
                        }

                        Log.i("钱", "onClick: " + zong);
                        // A value of 1 opens PayWindow with the coin amount, 2 calls Fingstart and
                        // 3 calls faceVerification. Any other value shows a toast and returns
                        // before a callback is attached.
                        int creature = PayWindowUtlis.getInstance().getCreature(PayActivity.this);
                        if (creature == 1) {


                            PayWindowUtlis.getInstance().PayWindow(PayActivity.this, ""+ zong);
                        } else if (creature == 2) {
                            PayWindowUtlis.getInstance().Fingstart(true, PayActivity.this);
                        } else if (creature == 3) {
                            PayWindowUtlis.getInstance().faceVerification(PayActivity.this, 1);
                        } else {
                            Toast.makeText(PayActivity.this, "发生异常", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        // The callback is attached on the shared instance only after verification
                        // has been started.
                        PayWindowUtlis.getInstance().setOnItmClick(new PayWindowUtlis.OnItmClick() {
                            @Override
                            public void setData(String password, int type) {

                                // Here type is the callback's parameter, which shadows the
                                // activity's type field. Both branches send it as password_type
                                // with pay_type 3.
                                if (type==1) {
                                    getdata(3, orderid, password, "" + type);
                                }else {
                                    getdata(3, orderid, password, "" + type);
                                }



                            }

                            @Override
                            public void setData1() {

                                // Reopens the password window with the zong value computed at
                                // click time.
                                PayWindowUtlis.getInstance().PayWindow(PayActivity.this, ""+ zong);


                            }
                        });
                    }
                }
            }
        });

    }


    /**
     * statas is the pay_type code (1 WeChat, 2 Alipay, 3 coins) and also picks the reply class, so
     * sucecess can tell the replies apart by type; 3 and 4 share PaySuccessBena. Password fields
     * are added only for 3, and the uuid comes from the saved user.
     */
    public void getdata(int statas,String id,String pwd,String pwdtype){
        showProgress(this);
        Map map1 = MapUtlis.Map();
        String end = "https://gateway.example/base/gateway/";

        //模块名称
        map1.put("service", "pay_order");

        //支付类型 1微信 2支付宝3乐币支付

        map1.put("pay_type", "" + statas);
        map1.put("order_id", ""+id);
     if (statas==3) {
         map1.put("pay_password", ""+pwd);
         map1.put("password_type", ""+pwdtype);
     }
        //uuid验证身份
        map1.put("uuid", "" + getUser(this).getUuid());
        if (statas==1) {
            persenterimpl.posthttp(end, map1, PayBean.class,true);
        }else if (statas==2){
            persenterimpl.posthttp(end, map1, PayBean1.class,true);
        }else if (statas==3){
            persenterimpl.posthttp(end, map1, PaySuccessBena.class,true);
        }else if (statas==4){
            persenterimpl.posthttp(end, map1, PaySuccessBena.class,true);
        }
    }

    @Override
    public void sucecess(Object result) {
        dismissProgress();
        if (result instanceof PaySuccessBena){
            PaySuccessBena bena = (PaySuccessBena) result;

            // Only "S" counts as success. The new coin balance from the reply is written into the
            // saved user before Integer 10 is posted.
            if (bena.getIs_success().equals("S")){
                double beautifulCoin = bena.getUser().getBeautifulCoin();
                UserEntityBean user = getUser(this);
                user.setBeautifulCoin(beautifulCoin);
                saveUser(user);

                // reEventBus reacts to this 10 by opening SuccessActivity, and this activity then
                // finishes.
                EventBus.getDefault().post(10);
                finish();

            }else {
                Toast.makeText(this,""+bena.getMessage(),Toast.LENGTH_SHORT).show();
            }



        } if (result instanceof PayBean) {
            PayBean bean = (PayBean) result;

            // WeChat replies are judged by Is_success. A failure with status "1000" shows no
            // toast.
            if ((bean.getIs_success().equals("S"))) {
                bean.getOrderInfo().getId();
                instance.wxzfMethod(bean.getData());
            }else if (!bean.getStatus().equals("1000")){
                Toast.makeText(this, bean.getMessage(), Toast.LENGTH_SHORT).show();
            }

        }



        if (result instanceof PayBean1) {
            PayBean1 bean = (PayBean1) result;
            // Alipay replies are judged by a status of "0" rather than by Is_success. Status
            // "1000" is again silent.
            if ((bean.getStatus().equals("0"))) {
                bean.getOrderInfo().getId();
                instance.zfbmethod(bean.getData(),this);
            }else if (!bean.getStatus().equals("1000")){
                Toast.makeText(this, bean.getMessage(), Toast.LENGTH_SHORT).show();
            }

        }

        if (result instanceof FindUserTwoBean){
            FindUserTwoBean bean = (FindUserTwoBean) result;

            // This is the reply to the onResume lookup. Success stores the returned user entity,
            // and failure asks the user to log in again.
            if (bean.getIs_success().equals("S")){

                saveUser(bean.getUserEntity());


            }else {
                Toast.makeText(PayActivity.this,"数据发生变化，请重新登录",Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Receives any posted Object on the main thread but acts only on Integer 10, the value
     * sucecess posts after a coin payment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reEventBus(Object o){

        if (o instanceof Integer) {

            if (((int) o) ==10){
                Intent intent = new Intent(this, SuccessActivity.class);
                intent.putExtra("title","支付");
                intent.putExtra("message","支付成功");
                startActivity(intent);
            finish();



            }
        }

    }

    /**
     * Runs on every resume, including the first, and asks for the current user by the saved phone.
     * The FindUserTwoBean reply is stored in sucecess. No progress is shown for this request.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Map map1 = MapUtlis.Map();
        String end = "https://gateway.example/base/gateway/";

        //模块名称
        map1.put("service", "select_user_message");

        map1.put("phone", "" + getUser(this).getPhone());

        persenterimpl.posthttp(end, map1, FindUserTwoBean.class,true);
    }

    @Override
    public void error(String message) {
        // A failure only closes the progress. No message is shown, and the radio selection is
        // kept.
        dismissProgress();
    }
}
