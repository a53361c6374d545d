/*
 * Shows two switches tied to the stored user's ExtPara8 and privacy fields and sends each change
 * to the gateway. initdata sets the switches from the saved user, then attaches listeners that
 * call isPass. isPass records in i which switch made the request and posts it. sucecess either
 * saves both switch states to the user or, on failure, uses i to flip back the changed switch.
 */
package com.talrizo.kanjian.activity.l_activity.my;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.talrizo.kanjian.R;
import com.talrizo.kanjian.base.UserPassbean;
import com.talrizo.kanjian.base.mvp_no_dagger.BaseActivity;
import com.talrizo.kanjian.bean.UserEntityBean;
import com.talrizo.kanjian.utils.MapUtlis;
import com.suke.widget.SwitchButton;

import java.util.Map;

public class UserPassActivity extends BaseActivity {


    private View mLin;
    private Toolbar mToo2;
    private SwitchButton mSwitchButton1;
    private SwitchButton mSwitchButton2;
    private RelativeLayout mRl;
    /**
     * Holds 1 when the pending request came from the first switch (no privacy value) and 2 when it
     * came from the second. sucecess reads it to pick the switch to flip back.
     */
    int i=1;

    @Override
    public int initlayout() {
        return R.layout.activity_user_pass;
    }

    @Override
    public void persenter() {

    }

    @Override
    public void initview() {
        mToo2 = (Toolbar) findViewById(R.id.too2);
        mLin = findViewById(R.id.lin);
        mSwitchButton1 = (SwitchButton) findViewById(R.id.switchButton1);
        mSwitchButton2 = (SwitchButton) findViewById(R.id.switchButton2);
        mRl = (RelativeLayout) findViewById(R.id.rl);
        setHight(mToo2,0);
        setStatusBar();
    }

    @Override
    public void initdata() {
        // Both switches are preset only when ExtPara8 is non-null. The listeners are registered
        // further down, so these initial settings send no request.
        if (getUser(UserPassActivity.this).getExtPara8()!=null){
            if (getUser(UserPassActivity.this).getExtPara8()!=null){
                // The mapping is inverted: "Y" shows the switch off, and any other value, such as
                // "N", shows it on.
                if (getUser(UserPassActivity.this).getExtPara8().equals("Y")){
                    mSwitchButton1.setChecked(false);
                }else {
                    mSwitchButton1.setChecked(true);
                }
            }
            if (getUser(UserPassActivity.this).getPrivacy()!=null){
                // Only "0" shows the switch off. "1" or any other non-null value shows it on.
                if (getUser(UserPassActivity.this).getPrivacy().equals("0")){
                    mSwitchButton2.setChecked(false);
                }else {
                    mSwitchButton2.setChecked(true);
                }
            }
        }
        mSwitchButton1.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // On sends "N" and off sends "Y", matching the mapping in initdata. Passing null
                // privacy makes isPass set i to 1.
                if (isChecked){
                    isPass("N",null);
                }else {
                    isPass("Y",null);
                }
            }
        });
        mSwitchButton2.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked){
                    // The second switch's request also carries the first switch's current state as
                    // type, so both settings travel together. For example, turning the second
                    // switch on while the first is off sends type "Y" and privacy "1".
                    if (mSwitchButton1.isChecked()){
                        isPass("N","1");
                    }else {
                        isPass("Y","1");
                    }


                }else {
                    if (mSwitchButton1.isChecked()){
                        isPass("N","0");
                    }else {
                        isPass("Y","0");
                    }

                }
            }
        });

    }


    @Override
    public void initlisenter() {

    }

    @Override
    public void sucecess(Object bean) {
        // Responses of any other type are ignored here.
        if (bean instanceof UserPassbean){
            UserPassbean passbean= (UserPassbean) bean;
            UserEntityBean user=getUser(UserPassActivity.this);
            // On "S" the stored user is rewritten from both switches, using the same mappings as
            // initdata, and then saved.
            if (passbean.getIs_success().equals("S")){
            if (mSwitchButton1.isChecked()){
                user.setExtPara8("N");
            }else {
                user.setExtPara8("Y");
            }
            if (mSwitchButton2.isChecked()){
                user.setPrivacy("1");
            }else {
                user.setPrivacy("0");
            }
            saveUser(user);
                Toast.makeText(UserPassActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
            }else {

                // On any other result the switch that was last changed is flipped back and its
                // flipped value is saved, so the stored user matches what the switches show.
                if (i==1){
                if (mSwitchButton1.isChecked()){
                    mSwitchButton1.setChecked(false);
                    user.setExtPara8("Y");
                }else {
                    mSwitchButton1.setChecked(true);
                    user.setExtPara8("N");
                }
                }else {
                if (mSwitchButton2.isChecked()){
                    mSwitchButton2.setChecked(false);
                    user.setPrivacy("0");
                }else {
                    mSwitchButton2.setChecked(true);
                    user.setPrivacy("1");
                }
                }

                saveUser(user);
                Toast.makeText(UserPassActivity.this, "服务器正忙", Toast.LENGTH_SHORT).show();
            }
        }

    }

    public void isPass(String type, String privacy){

        // For example, isPass("N", null) sets i to 1, and isPass("Y", "0") sets it to 2.
        i = privacy==null ? 1 : 2;
        // When no user is logged in, nothing is posted and nothing is saved, but i has already
        // been updated.
        if (isLogin(UserPassActivity.this)){
            Map map= MapUtlis.Map();
            map.put("service","update_user_show");
            map.put("type",type);
            if (privacy!=null){
                map.put("privacy",privacy);
            }
            // The id is turned into a string by concatenation before it is put in the map.
            map.put("userId",getUser(UserPassActivity.this).getId()+"");
            persenterimpl.posthttp("https://gateway.example/base/gateway/",map,UserPassbean.class,false);
        }

    }


    @Override
    public void error(String string) {

    }
}
