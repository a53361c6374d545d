/*
 * Sends an invitation to a phone number typed by the user. A button click first checks the number
 * against the logged-in user's own phone, then checks its format. Only then does it call getdata,
 * which shows a progress dialog and posts the number with the user's uuid. The reply reaches
 * sucecess or error, and each of them closes the dialog. Only a reply marked S shows the server's
 * message.
 */
package com.talrizo.kanjian.activity.l_activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.talrizo.kanjian.R;
import com.talrizo.kanjian.base.mvp_no_dagger.BaseActivity;
import com.talrizo.kanjian.bean.SelectMessage;
import com.talrizo.kanjian.utils.MapUtlis;
import com.talrizo.kanjian.utils.Regular;

import java.util.Map;

/**
 * 邀请注册
 */
public class InvitationRgisterActivity extends BaseActivity {


    private ImageView mIm;
    private EditText mEt;
    private Button mBt;
    private Toolbar mToo2;

    @Override
    public int initlayout() {
        return R.layout.activity_register_invitation;
    }

    @Override
    public void initview() {
        mIm = (ImageView) findViewById(R.id.im);
        mEt = (EditText) findViewById(R.id.et);
        mBt = (Button) findViewById(R.id.bt);
        mToo2 = (Toolbar) findViewById(R.id.too2);
        setHight(mToo2,0);
        setStatusBar();
    }

    @Override
    public void initdata() {}

    @Override
    public void persenter() {}

    /**
     * Posts the send_an_invitation request. The progress dialog opened here is closed in sucecess
     * or error, whichever the reply reaches.
     */
    public void getdata(String phoen){
        showProgress(this);
        Map<String, String> map = MapUtlis.Map();
        map.put("service", "send_an_invitation");
        map.put("phone", phoen+"");
        map.put("uuid", getUser(this).getUuid() + "");
        persenterimpl.posthttp("https://gateway.example/base/gateway/", map, SelectMessage.class, true);

    }
    @Override
    public void initlisenter() {
        mBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The self-invite check runs before format validation, so entering one's own
                // number gives that toast without reaching the format check.
                if(!getUser(InvitationRgisterActivity.this).getPhone().equals(mEt.getText().toString())){
                    if(Regular.isMobileNO(mEt.getText().toString())){
                        getdata(mEt.getText().toString());
                    }else{
                        Toast.makeText(InvitationRgisterActivity.this, "手机号格式不正确", Toast.LENGTH_SHORT).show();
                    }
                }else{
                    Toast.makeText(InvitationRgisterActivity.this, "不能邀请自己哦", Toast.LENGTH_SHORT).show();

                }
            }
        });
    }

    @Override
    public void sucecess(Object data) {
        dismissProgress();
        if(data instanceof SelectMessage){
            SelectMessage message= (SelectMessage) data;
            // A reply not marked S closes the dialog without showing the user any message.
            if(message.getIs_success().equals("S")){
                Toast.makeText(InvitationRgisterActivity.this, ""+message.getMessage(), Toast.LENGTH_SHORT).show();

            }
        }

    }

    @Override
    public void error(String msg) {
        // Errors only close the dialog. The typed number stays in the field, so the button can be
        // pressed again.
        dismissProgress();
    }
}
