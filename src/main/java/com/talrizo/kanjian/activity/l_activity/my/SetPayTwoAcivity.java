/*
 * Lets the signed-in user turn one of two verification switches on or off, with at most one of
 * them on at a time. The starting state comes from the "creature" preferences, where creaturetype
 * 1 or 2 marks which switch is on for the stored userid. A tap records which switch was pressed in
 * flag, opens the matching prompt through PayWindowUtlis, and, on the prompt's callback, sends a
 * bind or unbind request. sucecess then uses flag to update the images, the preferences and the
 * saved user. Because flag is read only when a response arrives, a second tap before then changes
 * which switch that response is applied to.
 */
package com.talrizo.kanjian.activity.l_activity.my;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.talrizo.kanjian.R;
import com.talrizo.kanjian.base.mvp_no_dagger.BaseActivity;
import com.talrizo.kanjian.bean.BangDingBean;
import com.talrizo.kanjian.bean.JieBangBean;
import com.talrizo.kanjian.bean.UserEntityBean;
import com.talrizo.kanjian.utils.DeviceUtils;
import com.talrizo.kanjian.utils.MapUtlis;
import com.talrizo.kanjian.utils.PayWindowUtlis;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import java.util.HashMap;

/**
 * 设置切换Activity
 */
public class SetPayTwoAcivity extends BaseActivity {
    private TextView mToolbarTv;
    private Toolbar mToo2;
    private View mLin;
    private TextView mTxZw;
    private ImageView mSwitchButton1;
    private RelativeLayout mRlZw;
    private TextView mTxRl;
    private ImageView mSwitchButton2;
    private RelativeLayout mRlRl;

    /**
     * Current on or off state of each switch. It is passed to setZw and setFace to choose unbind
     * when true and bind when false.
     */
    boolean zwisChecked;
    boolean faceisChecked;

    /**
     * Shared with sucecess, which writes userid and creaturetype through the same editor and
     * commits synchronously.
     */
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    /**
     * Set by the click listeners before the prompt opens, and read in sucecess to decide which
     * switch a bind or unbind response belongs to. It is never reset afterwards.
     */
    int flag;//1指纹 2人脸
    private RelativeLayout mRl;

    @Override
    public void initview() {
        sharedPreferences = getSharedPreferences("creature", MODE_PRIVATE);
        editor = sharedPreferences.edit();
        mToolbarTv = (TextView) findViewById(R.id.toolbar_tv);
        mToo2 = (Toolbar) findViewById(R.id.too2);
        mLin = findViewById(R.id.lin);
        mTxZw = (TextView) findViewById(R.id.tx_zw);
        mSwitchButton1 = (ImageView) findViewById(R.id.switchButton1);
        mRlZw = (RelativeLayout) findViewById(R.id.rl_zw);
        mTxRl = (TextView) findViewById(R.id.tx_rl);
        mSwitchButton2 = (ImageView) findViewById(R.id.switchButton2);
        mRlRl = (RelativeLayout) findViewById(R.id.rl_rl);
        setHight(mToo2, 0);
        mRl = (RelativeLayout) findViewById(R.id.rl);
        setStatusBar();

        // Both values default to 0 when never written, so a fresh install shows both switches off.
        // The stored userid must equal the current user's id, so another account's setting on this
        // device is ignored.
        int creaturetype = sharedPreferences.getInt("creaturetype", 0);
        int userid = sharedPreferences.getInt("userid", 0);
        // creaturetype 1 turns switch1 on and forces switch2 off. Any other value leaves switch1
        // off.
        if (getUser(SetPayTwoAcivity.this) != null && getUser(SetPayTwoAcivity.this).getId() == userid
                && creaturetype != 0 && creaturetype == 1){
            zwisChecked = true;
            mSwitchButton1.setImageResource(R.drawable.kai);
            mSwitchButton2.setImageResource(R.drawable.guan);
        }else {
            zwisChecked = false;
            mSwitchButton1.setImageResource(R.drawable.guan);
        }
        // This runs after the first block, so with creaturetype 2 it overwrites switch1 to off and
        // switch2 to on. With creaturetype 1 its else branch sets switch2 off again, which matches
        // what the first block set.
        if (getUser(SetPayTwoAcivity.this) != null && getUser(SetPayTwoAcivity.this).getId() == userid
                && creaturetype != 0 && creaturetype == 2){
            faceisChecked = true;
            mSwitchButton1.setImageResource(R.drawable.guan);
            mSwitchButton2.setImageResource(R.drawable.kai);
        }else {
            faceisChecked = false;
            mSwitchButton2.setImageResource(R.drawable.guan);
        }
    }

    @Override
    public int initlayout() {
        return R.layout.activity_set_pay_two;
    }

    @Override
    public void initlisenter() {
    }

    @Override
    public void initdata() {
        // Listeners are attached here rather than in initlisenter, which is empty. Each one passes
        // the switch's current state, so the prompt's callback knows whether to bind or unbind.
        mSwitchButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flag = 1;
                setZw(zwisChecked);
            }
        });

        mSwitchButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flag = 2;
                setFace(faceisChecked);

            }
        });
    }

    /**
     * Handles two response types: JieBangBean comes back from getDate1 (unbind) and BangDingBean
     * from getDate (bind). Only is_success equal to "S" changes any state.
     */
    @Override
    public void sucecess(Object t) {
        if (t instanceof JieBangBean){
            if (((JieBangBean) t).getIs_success().equals("S")){
                QMUITipDialog tipDialog;
                tipDialog = new QMUITipDialog.Builder(this)
                        .setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS)
                        .setTipWord("解绑成功!")
                        .create();
                tipDialog.show();
                // The toolbar view is used only to post the delayed dismiss of the tip after 1500
                // ms.
                mToo2.postDelayed(new Runnable() {

                    @Override

                    public void run() {

                        tipDialog.dismiss();

                    }

                }, 1500);
                // Unbind clears this switch's identification on the saved user and resets
                // creaturetype to 0 while still recording the current user id, so the next
                // initview shows both switches off.
                if (flag == 1){
                    zwisChecked = false;
                    mSwitchButton1.setImageResource(R.drawable.guan);

                    UserEntityBean userEntityBean = getUser(SetPayTwoAcivity.this);
                    userEntityBean.setFingerprintIdentification(null);
                    editor.putInt("userid", userEntityBean.getId());
                    editor.putInt("creaturetype", 0);
                    editor.commit();
                    saveUser(userEntityBean);
                }else if (flag == 2){
                    faceisChecked= false;
                    UserEntityBean userEntityBean = getUser(SetPayTwoAcivity.this);
                    userEntityBean.setFaceIdentification(null);
                    editor.putInt("userid", userEntityBean.getId());
                    editor.putInt("creaturetype", 0);
                    editor.commit();
                    saveUser(userEntityBean);
                    mSwitchButton2.setImageResource(R.drawable.guan);
                }
            }

        }

        // A bind response goes through the same flag check, but here a non-"S" result also gets
        // its own handling.
        if (t instanceof BangDingBean){
            if (((BangDingBean) t).getIs_success().equals("S")){
                QMUITipDialog tipDialog;
                tipDialog = new QMUITipDialog.Builder(this)
                        .setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS)
                        .setTipWord("绑定成功!")
                        .create();
                tipDialog.show();
                mToo2.postDelayed(new Runnable() {

                    @Override

                    public void run() {

                        tipDialog.dismiss();

                    }

                }, 1500);
                // Bind turns this switch on and the other off, and stores creaturetype 1 so
                // initview restores the same state. The identification is saved as id, a slash,
                // then DeviceUtils.getUniqueId; for example, user 42 gets "42/" followed by the
                // device id.
                if (flag == 1){
                    //开启指纹绑定
                    zwisChecked = true;
                    faceisChecked = false;
                    mSwitchButton1.setImageResource(R.drawable.kai);
                    mSwitchButton2.setImageResource(R.drawable.guan);
                    UserEntityBean userEntityBean = getUser(SetPayTwoAcivity.this);
                    userEntityBean.setFingerprintIdentification(getUser(SetPayTwoAcivity.this).getId() + "/" + DeviceUtils.getUniqueId(SetPayTwoAcivity.this));
                    editor.putInt("userid", userEntityBean.getId());
                    editor.putInt("creaturetype", 1);
                    editor.commit();
                    saveUser(userEntityBean);
                }else if (flag ==2){
                    faceisChecked= true;
                    zwisChecked = false;
                    UserEntityBean userEntityBean = getUser(SetPayTwoAcivity.this);
                    userEntityBean.setFaceIdentification(getUser(SetPayTwoAcivity.this).getId() + "/"+DeviceUtils.getUniqueId(SetPayTwoAcivity.this));
                    editor.putInt("userid", userEntityBean.getId());
                    editor.putInt("creaturetype", 2);
                    editor.commit();
                    saveUser(userEntityBean);
                    mSwitchButton1.setImageResource(R.drawable.guan);
                    mSwitchButton2.setImageResource(R.drawable.kai);
                }
            }else {
                QMUITipDialog tipDialog;
                tipDialog = new QMUITipDialog.Builder(this)
                        .setIconType(QMUITipDialog.Builder.ICON_TYPE_FAIL)
                        .setTipWord("绑定失败!")
                        .create();
                tipDialog.show();
                mToo2.postDelayed(new Runnable() {

                    @Override

                    public void run() {

                        tipDialog.dismiss();

                    }

                }, 2000);
            }
        }
    }

    @Override
    public void persenter() {

    }

    /**
     * Called when a request fails. It shows a failure tip for 2000 ms and leaves the switches,
     * flag and preferences unchanged.
     */
    @Override
    public void error(String msg) {
        QMUITipDialog tipDialog;
        tipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_FAIL)
                .setTipWord("请求异常!")
                .create();
        tipDialog.show();
        mToo2.postDelayed(new Runnable() {

            @Override

            public void run() {

                tipDialog.dismiss();

            }

        }, 2000);
    }

    /**
     * Sends the bind request, where type is 1 or 2 for the switch. code is built the same way as
     * the id/device-id string that sucecess later stores on the user. The reply arrives in
     * sucecess as BangDingBean, or in error.
     */
    public void getDate(int type){
        HashMap<String,String> map = MapUtlis.Map();
        map.put("service","binding_biological_recognition");
        map.put("uuid",getUser(SetPayTwoAcivity.this).getUuid());
        map.put("type",""+type);
        map.put("code",getUser(SetPayTwoAcivity.this).getId()+"/"+DeviceUtils.getUniqueId(SetPayTwoAcivity.this));
        persenterimpl.posthttp("",map  , BangDingBean.class,true);
    }
    /**
     * Sends the unbind request, whose reply is parsed as JieBangBean. Both branches build the same
     * code, so type only changes the "type" field.
     */
    public void getDate1(int type){
        HashMap<String,String> map = MapUtlis.Map();
        map.put("service","unbind_bioinformation");
        map.put("uuid",getUser(SetPayTwoAcivity.this).getUuid());
        map.put("type",""+type);
        if (type == 1){
            map.put("code",getUser(SetPayTwoAcivity.this).getId() + "/"+DeviceUtils.getUniqueId(SetPayTwoAcivity.this));
        }else {
            map.put("code",getUser(SetPayTwoAcivity.this).getId() + "/"+DeviceUtils.getUniqueId(SetPayTwoAcivity.this));
        }
        persenterimpl.posthttp("",map  , JieBangBean.class,true);
    }
    /**
     * Opens the prompt with Fingstart and registers a callback on the instance from getInstance().
     * Only a callback with type 2 leads to a request: an unbind when the switch was on, a bind
     * when it was off. Any other type sends nothing.
     */
    public void setZw(boolean ischecked){
        PayWindowUtlis.getInstance().Fingstart(false, SetPayTwoAcivity.this);
        PayWindowUtlis.getInstance().setOnItmClick(new PayWindowUtlis.OnItmClick() {
            @Override
            public void setData(String password, int type) {
                if (type != 1){
                    if (type == 2){
                        if (ischecked){
                            getDate1(1);
                        }else {
                            getDate(1);
                        }
                    }
                }
            }
            // setData1 is required by the interface but does nothing here.
            @Override
            public void setData1() { }
        });
    }
    /**
     * Opens faceVerification in mode 1 when the switch is on and in mode 2 when it is off. The
     * callback then acts only on a type other than 1 or 2, for example 3, by sending an unbind or
     * bind with type 2.
     */
    public void setFace(boolean ischecked){
        if (ischecked){
            PayWindowUtlis.getInstance().faceVerification(SetPayTwoAcivity.this, 1);
        }else {
            PayWindowUtlis.getInstance().faceVerification(SetPayTwoAcivity.this, 2);
        }
        PayWindowUtlis.getInstance().setOnItmClick(new PayWindowUtlis.OnItmClick() {
            @Override
            public void setData(String password, int type) {
                if (type != 1 && type != 2){

                    if (ischecked){
                        getDate1(2);
                    }else {
                        getDate(2);
                    }
                }
            }
            @Override
            public void setData1() { }
        });
    }
}
