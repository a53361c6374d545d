/*
 * Checks an SMS code on the way to the pay password screen. Tapping mTxTime requests a code for
 * the stored user's phone, the reply is kept in sendMessageBean, and the code box compares the
 * typed code with that reply's random number. A match opens PayPassWordActivity with the code as
 * its "code" extra and closes this screen. Before any reply, or on a mismatch, an error toast is
 * shown instead. timeCount is bound to mTxTime, started when a code is sent directly from the
 * click handler, and cancelled in onDestroy.
 */
package com.talrizo.kanjian.activity.l_activity.my;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talrizo.kanjian.R;
import com.talrizo.kanjian.base.mvp_no_dagger.BaseActivity;
import com.talrizo.kanjian.bean.SendMessageBean;
import com.talrizo.kanjian.utils.CodeEditText;
import com.talrizo.kanjian.utils.MapUtlis;
import com.talrizo.kanjian.utils.TimeCount;

import java.util.HashMap;
import java.util.Map;

public class GetCodeActivity extends BaseActivity {

    private ImageView mBcak;
    private TextView mTxTitle;
    private TextView mTxMessage;
    private CodeEditText codephone;
    private TextView mTxTime;
    TimeCount timeCount;
    String tm;

    private RelativeLayout mReRelaout;
    @Override
    public int initlayout() {
        return R.layout.activity_get_code;
    }

    @Override
    public void initview() {
        mBcak = (ImageView) findViewById(R.id.bcak);
        mTxTitle = (TextView) findViewById(R.id.tx_title);
        mTxMessage = (TextView) findViewById(R.id.tx_message);
        codephone = (CodeEditText) findViewById(R.id.code_phone);
        mTxTime = (TextView) findViewById(R.id.tx_time);
        mReRelaout = (RelativeLayout) findViewById(R.id.re_relaout);
        setHight(mBcak,20);
        setStatusBar();
    }

    @Override
    public void persenter() {

    }

    @Override
    public void initdata() {
        // Built with 60000 and 1000 and given mTxTime. It is started only from the click handler
        // below.
        timeCount = new TimeCount(60000,1000,mTxTime,0);
        codephone.setOnInputListener(new CodeEditText.OnInputListener() {
            @Override
            public void onSucess(String code) {
                // The null check covers a full code typed before any reply has arrived. The
                // comparison uses the stored reply whatever its is_success value, since sucecess
                // keeps the reply either way.
                if(sendMessageBean != null && sendMessageBean.getRandomPureNumber().equals(""+code)){
                    Intent intent = new Intent(GetCodeActivity.this, PayPassWordActivity.class);
                    intent.putExtra("code",""+code);
                    startActivity(intent);

                    // Closing after starting the next screen means back does not return to this
                    // code entry step.
                    finish();

                }else{

                    Toast.makeText(GetCodeActivity.this, "验证码错误", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onInput() {

            }
        });

    }

    @Override
    public void initlisenter() {
        mTxTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // The label's text length picks the path. Above five characters, getdata is used,
                // which checks login and shows progress itself but does not start timeCount.
                // Otherwise the request is posted here, passing true as the last posthttp argument
                // where getdata passes false, and the countdown starts.
                if(mTxTime.length()>5){

                    getdata(getUser(GetCodeActivity.this).getPhone());
                    mTxMessage.setText("验证码已发送至+86"+getUser(GetCodeActivity.this).getPhone());

                }else{
                    //发送网络请求
                    HashMap<String,Object> map = MapUtlis.Map();
                    map.put("service","verification_code");
                    map.put("type","5");
                    map.put("phone",getUser(GetCodeActivity.this).getPhone());
                    persenterimpl.posthttp("https://api.example/base/gateway/",map,SendMessageBean.class,true);
                    timeCount.start();
                    showProgress(GetCodeActivity.this);
                }



            }
        });

    }

    @Override
    public void sucecess(Object object) {
        dismissProgress();
        if(object instanceof SendMessageBean){
            // Stored before the is_success check so the code box can compare against it. The toast
            // and the message text update only on "S".
            sendMessageBean = (SendMessageBean) object;
            if(sendMessageBean.getIs_success().equals("S")){
                Toast.makeText(this, ""+sendMessageBean.getMessage(), Toast.LENGTH_SHORT).show();
                mTxMessage.setText("验证码已发送至+86 "+getUser(this).getPhone());
            }

        }
    }

    @Override
    public void error(String message) {
        // Only hides the progress. sendMessageBean keeps any earlier reply.
        dismissProgress();
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown bound to mTxTime before the activity is torn down. The null check
        // covers a screen destroyed before initdata ran.
        if (timeCount != null) {
            timeCount.cancel();
        }
        super.onDestroy();
    }
    private SendMessageBean sendMessageBean;

    /**
     * Posts the type "5" verification_code request. When logged out, only a login toast shows and
     * no progress dialog is opened.
     */
    public void getdata(String phone){
        if (isJumpLogin1(this)){
            showProgress(this);
            Map<String ,Object> map = MapUtlis.Map();
            map.put("service","verification_code");
            map.put("phone",""+phone);
            map.put("type","5");

            persenterimpl.posthttp("https://api.example/base/gateway/",map,SendMessageBean.class,false);
        }else{
            Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
        }
    }
}
