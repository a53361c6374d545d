/*
 * Collects an offline remittance's amount, paying account, time, serial number and optional
 * remark, then posts them to the gateway as an "offline_remittance" request. The request is tied
 * to the order id and remittance type that initdata reads from the launching Intent. The time
 * comes only from a date-time picker, and the submit button checks the fields before the presenter
 * sends anything. The reply comes back through sucecess or error. A MessageBean flagged "S" opens
 * SuccessActivity and closes this form.
 */
package com.talrizo.kanjian.activity.l_activity;

import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.talrizo.kanjian.R;
import com.talrizo.kanjian.base.mvp_no_dagger.BaseActivity;
import com.talrizo.kanjian.bean.MessageBean;
import com.talrizo.kanjian.utils.MapUtlis;
import com.talrizo.kanjian.utils.Regular;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

/**
 * 线下汇款
 */
public class XXhActivity extends BaseActivity {

    private TextView mToolbarTv;
    private Toolbar mToo2;
    private TextView mTx1;
    private EditText mEtHkje;
    private RelativeLayout mRl1;
    private TextView mTx2;
    private EditText mEtHkzh;
    private RelativeLayout mRl2;
    private TextView mTx3;
    /**
     * Declared as a TextView rather than an EditText because only the time picker fills it; the
     * submit check measures whatever text it holds.
     */
    private TextView mEtHksj;
    private RelativeLayout mRl3;
    private TextView mTx4;
    private EditText mEtHklsh;
    private TextView mTx5;
    private EditText mEtHkbz;
    private RelativeLayout mRl5;
    private Button mBtTj;
    private String orderId;
    /**
     * The empty default is overwritten in initdata by the Intent extra, which is null when the
     * caller did not supply it.
     */
    private String remittance_type="";

    @Override
    public void persenter() {

    }

    @Override
    public void initview() {
        mToolbarTv = ( TextView ) findViewById( R.id.toolbar_tv );
        mToo2 = ( Toolbar ) findViewById( R.id.too2 );
        mTx1 = ( TextView ) findViewById( R.id.tx1 );
        mEtHkje = ( EditText ) findViewById( R.id.et1 );
        mRl1 = ( RelativeLayout ) findViewById( R.id.rl1 );
        mTx2 = ( TextView ) findViewById( R.id.tx2 );
        mEtHkzh = ( EditText ) findViewById( R.id.et2 );
        mRl2 = ( RelativeLayout ) findViewById( R.id.rl2 );
        mTx3 = ( TextView ) findViewById( R.id.tx3 );
        mEtHksj = ( TextView ) findViewById( R.id.et3 );
        mRl3 = ( RelativeLayout ) findViewById( R.id.rl3 );
        mTx4 = ( TextView ) findViewById( R.id.tx4 );
        mEtHklsh = ( EditText ) findViewById( R.id.et4 );
        mTx5 = ( TextView ) findViewById( R.id.tx5 );
        mEtHkbz = ( EditText ) findViewById( R.id.et5 );
        mRl5 = ( RelativeLayout ) findViewById( R.id.rl5 );
        mBtTj = ( Button ) findViewById( R.id.bt_tj );
        setHight(mToo2,0);
        setStatusBar();
    }

    @Override
    public int initlayout() {
        return R.layout.activity_xxh;
    }

    @Override
    public void initdata() {
        Intent intent = getIntent();
        // Read here and sent back unchanged with the submit request; the extra key is "orderid"
        // but the request key is "orderId".
        orderId = intent.getStringExtra("orderid");
        remittance_type = intent.getStringExtra("remittance_type");

    }

    @Override
    public void initlisenter() {
        // Tapping the time row builds and shows a fresh picker each time; the chosen value
        // replaces any earlier one.
        mRl3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //时间选择器
                new TimePickerBuilder(XXhActivity.this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        // getTime gives minute precision, e.g. "2020-05-01 09:30", which is 16
                        // characters and so passes the length check on submit.
                        String time =  getTime(date);
                        mEtHksj.setText(time);
                        // The text turns dark grey (#212121) once a chosen time is shown.
                        mEtHksj.setTextColor(Color.parseColor("#212121"));
                    }
                })

                        .setType(new boolean[]{true, true, true, true, true, false})
                        .setSubmitColor(getResources().getColor(R.color.maincolor))
                        .setTitleText("请选择时间")
                        .setTitleColor(getResources().getColor(R.color.maincolor))
                        .setTitleSize(18)

                        .setSubmitColor(getResources().getColor(R.color.maincolor))//确定按钮文字颜色
                        .build().show();
            }
        });
        mBtTj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Checks run in the order amount, account, time, serial number, and the first
                // failure shows its own prompt. The else branches below pair with these checks
                // from the innermost outward. For example, an account of "12" has length 2, fails
                // the "> 2" test and shows the account prompt.
                if(Regular.number(mEtHkje.getText().toString())){
                if(mEtHkzh.getText().toString().length() > 2){
                if(mEtHksj.getText().toString().length() > 3){
                if(mEtHklsh.getText().toString().length() > 2){

                    Log.i("线下汇款", "onClick: 线下汇款" + orderId+"       "+remittance_type );


                    // Values go out exactly as typed, without trimming; the remark is not checked
                    // and may be empty.
                    Map<String, String> map = MapUtlis.Map();
                    map.put("service", "offline_remittance");
                    map.put("uuid", getUser(XXhActivity.this).getUuid());
                    map.put("remittance_time", mEtHksj.getText().toString());
                    map.put("remittance_remark", mEtHkbz.getText().toString());
                    map.put("remittance_price", mEtHkje.getText().toString());
                    map.put("remittance_number", mEtHkzh.getText().toString());
                    map.put("remittance_no", mEtHklsh.getText().toString());
                    map.put("orderId", orderId);
                    map.put("remittance_type", remittance_type);

                    // The reply is handled in sucecess when it parses as a MessageBean, otherwise
                    // in error.
                    persenterimpl.posthttp("https://api.example/base/gateway/", map,
                            MessageBean.class, true);
                }else{
                    Toast.makeText(XXhActivity.this,"请选择汇款流水号",Toast.LENGTH_SHORT).show();
                }}else{
                    Toast.makeText(XXhActivity.this,"请选择汇款时间",Toast.LENGTH_SHORT).show();
                }}else{
                    Toast.makeText(XXhActivity.this,"请输入汇款账户",Toast.LENGTH_SHORT).show();
                }}else{
                    Toast.makeText(XXhActivity.this,"请输入汇款金额",Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    @Override
    public void sucecess(Object object) {
        if (object instanceof MessageBean) {
            MessageBean messageBean = ( MessageBean ) object;
            // Any other is_success value shows nothing and leaves the form open for another try.
            if (messageBean.getIs_success().equals("S")) {
                Toast.makeText(XXhActivity.this, messageBean.getMessage()+"", Toast.LENGTH_SHORT).show();
                Intent intent=new Intent(XXhActivity.this, SuccessActivity.class);
                intent.putExtra("title","提交成功");
                intent.putExtra("message","我们已经收到了您的申请，尽快为您处理");
                startActivity(intent);
                // Finishing removes the submitted form, so Back from the success screen does not
                // return to it.
                finish();
            }

        }
    }

    @Override
    public void error(String error) {
        Toast.makeText(XXhActivity.this, "失败" + error, Toast.LENGTH_SHORT).show();
    }

    /**
     * A new formatter is built on each call and uses the device's default locale and time zone.
     */
    private String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(date);
    }
}
