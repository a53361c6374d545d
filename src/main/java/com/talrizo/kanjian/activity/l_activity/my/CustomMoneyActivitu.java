/*
 * Shows the signed-in user's wallet screen: a coin balance fetched from the gateway, plus four
 * rows that open the top-up, withdrawal, transaction and reward screens. getdata posts a
 * query_user_message request for the stored user's id. The reply comes back through sucecess,
 * which saves the returned user entity and writes its coin count into mTxNum. The request is also
 * made from initdata, onResume and onRestart, so the balance is fetched again whenever the screen
 * is shown again.
 */
package com.talrizo.kanjian.activity.l_activity.my;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.talrizo.kanjian.R;
import com.talrizo.kanjian.activity.l_activity.RewardActivity;
import com.talrizo.kanjian.activity.l_activity.TradingActivity;
import com.talrizo.kanjian.activity.l_activity.WithdrawalActivity;
import com.talrizo.kanjian.base.mvp_no_dagger.BaseActivity;
import com.talrizo.kanjian.bean.FindUserTwoBean;
import com.talrizo.kanjian.utils.MapUtlis;

import java.util.Map;

public class CustomMoneyActivitu extends BaseActivity {

    private ImageView mIm;
    private TextView mToolbarTv;
    private Toolbar mToo2;
    private ImageView mImTx;
    private TextView mTxNum;
    private TextView mTxCz;
    private RelativeLayout mRlCz;
    private TextView mTxTx;
    private RelativeLayout mRlTx;
    private TextView mTxJymx;
    private RelativeLayout mRlJymx;
    private TextView mTxJljl;
    private RelativeLayout mRlJljl;
    private TextView mTxDjlbNum;
    private LinearLayout mLlDjlb;

    @Override
    public int initlayout() {
        return R.layout.activity_custom_money;
    }

    @Override
    public void initview() {

        mIm = (ImageView) findViewById(R.id.im);
        mToolbarTv = (TextView) findViewById(R.id.toolbar_tv);
        mToo2 = (Toolbar) findViewById(R.id.too2);
        mImTx = (ImageView) findViewById(R.id.im_tx);
        mTxNum = (TextView) findViewById(R.id.tx_num);
        mTxCz = (TextView) findViewById(R.id.tx_cz);
        mRlCz = (RelativeLayout) findViewById(R.id.rl_cz);
        mTxTx = (TextView) findViewById(R.id.tx_tx);
        mRlTx = (RelativeLayout) findViewById(R.id.rl_tx);
        mTxJymx = (TextView) findViewById(R.id.tx_jymx);
        mRlJymx = (RelativeLayout) findViewById(R.id.rl_jymx);
        mTxJljl = (TextView) findViewById(R.id.tx_jljl);
        mRlJljl = (RelativeLayout) findViewById(R.id.rl_jljl);
        setHight(mToo2,0);

        mTxDjlbNum = (TextView) findViewById(R.id.tx_djlb_num);
        mLlDjlb = (LinearLayout) findViewById(R.id.ll_djlb);

    }

    @Override
    public void persenter() {

    }

    @Override
    public void initdata() {
        // The ll_djlb block stays hidden unless the user is logged in with role "2" or "3". For
        // those roles it shows specialFundPurchase, read from the locally stored user when the
        // screen starts rather than from the fresh reply.
        if (isJumpLogin1(this)&&(getUser(this).getRole().equals("2")||getUser(this).getRole().equals("3"))){
            mTxDjlbNum.setText(getUser(this).getSpecialFundPurchase()+"");
            mLlDjlb.setVisibility(View.VISIBLE);
        }

        getdata();

    }

    @Override
    public void initlisenter() {
        // Each row only starts its target screen, with no extras passed.
        mRlCz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(CustomMoneyActivitu.this,TopUpActivity.class));
            }
        });
        mRlTx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(CustomMoneyActivitu.this,WithdrawalActivity.class));

            }
        });
        mRlJymx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(CustomMoneyActivitu.this,TradingActivity.class));

            }
        });
        mRlJljl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(CustomMoneyActivitu.this,RewardActivity.class));

            }
        });
    }

    @Override
    public void sucecess(Object object) {
        dismissProgress();
        if (object instanceof FindUserTwoBean){
            FindUserTwoBean bean = (FindUserTwoBean) object;
            // Only an is_success of "S" updates the balance. Any other value sends the user to
            // login through getLogin, and the old balance stays on screen.
            if (bean.getIs_success().equals("S")){
                saveUser(bean.getUserEntity());

                // The count is concatenated with "" so that setText gets a string rather than a
                // number.
                mTxNum.setText(bean.getUserEntity().getBeautifulCoin()+"");

            }else {
                getLogin(this);
            }
        }
    }

    /**
     * Failures are ignored: the balance keeps its last shown value.
     */
    @Override
    public void error(String message) {

    }


    @Override
    protected void onResume() {
        super.onResume();
        // onResume checks login before calling getdata, so a logged-out user gets no toast from
        // this path. onRestart runs just before onResume when the user comes back from another
        // screen, and it calls getdata unchecked, so a logged-out user sees the login toast once.
        if(isJumpLogin1(this)){
            getdata();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        getdata();
    }

    /**
     * The query is built from MapUtlis.Map() plus service and id keys, with the id turned into a
     * string by concatenation. When logged out, only the toast asking the user to log in is shown
     * and nothing is sent.
     */
    public void getdata(){
        if (isJumpLogin1(this)){
            Map<String ,Object> map = MapUtlis.Map();
            map.put("service","query_user_message");
            map.put("id",""+getUser(this).getId());
            persenterimpl.posthttp("https://api.example/base/gateway/",map,FindUserTwoBean.class,false);
        }else{
            Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
        }
    }
}
