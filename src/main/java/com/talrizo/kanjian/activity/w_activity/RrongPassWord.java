/*
 * Binds a phone number to a WeChat account, or checks a phone before a password change, using an
 * SMS code. The send-code button posts a verification request and starts a countdown, and the
 * reply's smsid is kept for the next step. Two text watchers keep inputValid current, and the
 * login button checks it. When type is 1, the phone, code and smsid go on to UpdatePassActivity;
 * otherwise a binding request is posted. If binding fails with status -500017, the screen gets a
 * single location fix, through the settings screen and a permission request when needed, so that a
 * retry can send coordinates.
 */
package com.talrizo.kanjian.activity.w_activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.igexin.sdk.PushManager;
import com.talrizo.kanjian.R;
import com.talrizo.kanjian.base.mvp_no_dagger.BaseActivity;
import com.talrizo.kanjian.bean.BDPhoneBean;
import com.talrizo.kanjian.bean.LoginBean;
import com.talrizo.kanjian.bean.UserEntityBean;
import com.talrizo.kanjian.utils.ImLoginCallBack;
import com.talrizo.kanjian.utils.LoginUtils;
import com.talrizo.kanjian.utils.MapUtlis;
import com.talrizo.kanjian.utils.Regular;
import com.talrizo.kanjian.utils.SharedObject;
import com.talrizo.kanjian.utils.TimeCount;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RrongPassWord extends BaseActivity {

    private View mViews;
    private TextView mMyqh;
    private EditText mEdPhone;
    private EditText mEdPwd;
    private Button mTxSendcode;
    private RelativeLayout mRePwd;
    private Button mBtLogin;
    private Toolbar mToo2;
    private TextView mName;
    private TextView mToolbarTv;
    private RelativeLayout mRePhone;
    /**
     * Filled from a successful verification-code reply and cleared to null when that reply fails;
     * this class never reads it.
     */
    String randomPureNumber;
    /**
     * Id of the last SMS sent, copied from a successful LoginBean reply. It stays 0 until a code
     * request succeeds and goes back to 0 when one fails, so a request sent before any successful
     * reply carries smsid 0.
     */
    int smsid;
    TimeCount timeCount;
    /**
     * Taken from the launching intent, with 0 as the default. The value 1 picks the
     * password-change flow; any other value picks WeChat binding.
     */
    int type;
    String unionid;

    /**
     * Set only by the two text watchers, so it is false until the user has typed in one of the
     * fields.
     */
    boolean inputValid;

    @SuppressLint("ResourceAsColor")
    @Override
    public void initview() {
        mToolbarTv = (TextView) findViewById(R.id.toolbar_tv);
        mToo2 = (Toolbar) findViewById(R.id.too2);
        mName = (TextView) findViewById(R.id.name);
        mMyqh = (TextView) findViewById(R.id.myqh);
        mEdPhone = (EditText) findViewById(R.id.ed_phone);
        mEdPhone.setInputType(InputType.TYPE_CLASS_PHONE);
        mEdPwd = (EditText) findViewById(R.id.ed_pwd);
        mEdPwd.setInputType(InputType.TYPE_CLASS_PHONE);
        mViews = findViewById(R.id.views);
        mTxSendcode = (Button) findViewById(R.id.tx_sendcode);
        mRePwd = (RelativeLayout) findViewById(R.id.re_pwd);
        mBtLogin = (Button) findViewById(R.id.bt_login);

        setHight(mToo2, 0);
        setStatusBar();

        // A 60000 ms countdown that ticks every 1000 ms on the send-code button, which is about 60
        // ticks.
        timeCount = new TimeCount(60000, 1000, mTxSendcode, 10);
    }

    @Override
    public void persenter() {

    }

    @Override
    public void initdata() {
        Intent intent = getIntent();
        type = intent.getIntExtra("type", 0);
        if (type == 1) {
            mName.setText("为了您的账户安全，请通过手机号修改");
        } else {
            mName.setText("为了您的账户安全，请通过手机号绑定");
        }
        // Sent as wxid in the binding request; it is null when the intent has no such extra.
        unionid = intent.getStringExtra("unionid");


    }

    @Override
    public void initlisenter() {

        mTxSendcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        mEdPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @SuppressLint("ResourceAsColor")
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @SuppressLint("ResourceAsColor")
            @Override
            public void afterTextChanged(Editable s) {
                // The code must be exactly 4 characters and the phone must pass
                // Regular.isMobileNO. For example, a valid number with the code "123" leaves
                // inputValid false and shows the plain button background.
                if (mEdPhone.getText().toString() != null && mEdPwd.getText().toString() != null && mEdPwd.getText().length() == 4 && Regular.isMobileNO(mEdPhone.getText().toString())) {
                    inputValid = true;
                    mBtLogin.setBackgroundResource(R.drawable.button_yuanjiao_color);
                } else {
                    inputValid = false;
                    mBtLogin.setBackgroundResource(R.drawable.button_yuanjiao);
                }
            }
        });

        // Needs the same check as the phone watcher, because an edit in either field can change
        // whether both are valid.
        mEdPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @SuppressLint("ResourceAsColor")
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @SuppressLint("ResourceAsColor")
            @Override
            public void afterTextChanged(Editable s) {
                if (mEdPhone.getText().toString() != null && mEdPwd.getText().toString() != null && mEdPwd.getText().length() == 4 && Regular.isMobileNO(mEdPhone.getText().toString())) {
                    mBtLogin.setBackgroundResource(R.drawable.button_yuanjiao_color);
                    inputValid = true;
                } else {
                    inputValid = false;
                    mBtLogin.setBackgroundResource(R.drawable.button_yuanjiao);

                }
            }
        });
        mBtLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!inputValid) {
                    Toast.makeText(RrongPassWord.this, "请检查输入信息是否有误", Toast.LENGTH_SHORT).show();
                    return;
                }
                // In the change flow nothing is sent to the server here. The code and smsid go to
                // UpdatePassActivity as strings, so smsid 0 becomes "0", and this screen closes.
                if (type == 1) {
                    Intent intent = new Intent(RrongPassWord.this, UpdatePassActivity.class);
                    intent.putExtra("phone", "" + mEdPhone.getText().toString());
                    intent.putExtra("code", "" + mEdPwd.getText().toString());
                    intent.putExtra("smsid", "" + smsid);
                    intent.putExtra("type", 1);
                    startActivity(intent);
                    finish();

                } else {
                    String clientid = PushManager.getInstance().getClientid(RrongPassWord.this);
                    HashMap<String, Object> map = MapUtlis.Map();
                    map.put("service", "wx_binding_phone");
                    map.put("phone", mEdPhone.getText().toString());
                    map.put("wxid", unionid);
                    map.put("smsid", smsid);
                    map.put("code", mEdPwd.getText().toString());
                    map.put("pushCid", clientid);
                    // latitude and longitude are filled by the location listener. A coordinate of
                    // 0 counts as not known, so it is left out of the request.
                    if (latitude != 0) {
                        map.put("latitude", latitude);
                    }
                    if (longitude != 0) {
                        map.put("longitude", longitude);
                    }
                    persenterimpl.posthttp("https://shop.example/base/gateway/", map, BDPhoneBean.class, true);

                }


            }
        });
    }


    /**
     * Runs on the main thread for any posted Integer. Only 9782, which the location listener posts
     * after a fix, is handled: it hides the progress shown by getPositioning and clears the code.
     * The code watcher then sets inputValid to false, so the user has to request and type a new
     * code.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reEventBuss(Object object) {

        if (object instanceof Integer) {
            int value = (int) object;

            if (value == 9782) {
                dismissProgress();
                mEdPwd.setText(null);
                Toast.makeText(this, "权限已开启，请重试", Toast.LENGTH_SHORT).show();
            }
        }

    }





    @Override
    public void sucecess(Object o) {

        // LoginBean is the reply to the verification_code request sent by submit.
        if (o instanceof LoginBean) {
            LoginBean loginBean = (LoginBean) o;
            if (loginBean.getIs_success().equals("S")) {
                randomPureNumber = loginBean.getRandomPureNumber();
                smsid = loginBean.getSmsid();
            } else {
                randomPureNumber = null;
                smsid = 0;
            }
            Toast.makeText(this, "" + loginBean.getMessage(), Toast.LENGTH_SHORT).show();


        }
        if (o instanceof BDPhoneBean) {
            BDPhoneBean bdPhoneBean = (BDPhoneBean) o;
            if (bdPhoneBean.getIs_success().equals("S")) {
                UserEntityBean userEntity = bdPhoneBean.getUserEntity();
                // The user is saved before the password check, so the IM login below can read the
                // phone and extPara5 back through SharedObject.getUser.
                saveUser(userEntity);
                //查询是否设置密码
                if (userEntity.getPassword() == null) {

                    // A user without a password is sent to set one, with type 2 and the server
                    // key. This activity is not finished on this path.
                    Intent intent = new Intent(this, UpdatePassActivity.class);
                    intent.putExtra("type", 2);
                    intent.putExtra("key", bdPhoneBean.getKey());
                    startActivity(intent);
                } else {
                    //进行im登录
                    LoginUtils.login(this, "" + SharedObject.getUser(this).getPhone(), SharedObject.getUser(this).getExtPara5(), new ImLoginCallBack() {
                        @Override
                        public void onSuccess() {
                            // Posts 1215 and then 6625 to EventBus subscribers before closing; the
                            // two posts run in that order.
                            EventBus.getDefault().post(1215);
                            EventBus.getDefault().post(6625);
                            finish();

                        }

                        @Override
                        public void onError(int code) {
                            // Clears the user saved above so that a failed IM login does not leave
                            // a half-logged-in state; the screen stays open.
                            SharedObject.save(RrongPassWord.this, null);
                            Toast.makeText(RrongPassWord.this, "登录失败请重新尝试~", Toast.LENGTH_SHORT).show();

                        }
                    });
                }

            } else {

                // On this status the code gets a location fix. If isOPen reports the location
                // service as off, the settings screen opens and the method returns without the
                // error toast; request code 12 leads back through onActivityResult.
                if (bdPhoneBean.getStatus().equals("-500017")) {
                    if (!isOPen(this)) {
                        startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 12);
                        return;
                    } else {
                        showGPSContacts1();
                    }
                }

                Toast.makeText(this, "" + bdPhoneBean.getError(), Toast.LENGTH_SHORT).show();

            }


        }


    }


    //获取验证码
    public void submit() {
        // 手机号码验证
        String phone = mEdPhone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
            return;
        } else if (!Regular.isMobileNO(phone)) {
            Toast.makeText(this, "账号格式有误", Toast.LENGTH_SHORT).show();
            return;
        }
        HashMap<String, Object> map = MapUtlis.Map();
        map.put("service", "verification_code");
        map.put("type", type);
        map.put("phone", mEdPhone.getText().toString());
        persenterimpl.posthttp("https://shop.example/base/gateway/", map, LoginBean.class, true);
        // The countdown starts as soon as the request is posted, before any reply, so it also runs
        // when the server rejects the request.
        timeCount.start();

    }


    @Override
    public int initlayout() {
        return R.layout.activity_rrong_pass_word;
    }


    /**
     * 获取定位权限
     */
    public void showGPSContacts1() {
        // Request code 100 is matched in onRequestPermissionsResult, which calls getPositioning
        // once access is granted.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // 如果没有授予该权限，就去提示用户请求
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 100);
        } else {
            getPositioning();
        }

    }

    /**
     * 定位
     */
    @Override
    public void getPositioning() {
        // 初始化client
        mLocationClient = new AMapLocationClient(this);
        // 设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);
        // 设置定位参数
        mLocationOption = new AMapLocationClientOption();
        // 单次定位，并返回地址信息
        mLocationOption.setOnceLocation(true);
        // Asks for one fix, with address data and mock locations allowed. The listener gets at
        // most one callback for this client.
        mLocationOption.setOnceLocationLatest(true);
        mLocationOption.setNeedAddress(true);
        // 允许模拟位置
        mLocationOption.setMockEnable(true);
        // 给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        // The high-accuracy mode is set on the option object after it has already been handed to
        // the client.
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 启动定位
        mLocationClient.startLocation();
        // This progress is dismissed by the 9782 event or by error(); a fix that never arrives
        // leaves it showing.
        showProgress(this);

    }

    public AMapLocationListener mLocationListener = new MyAMapLocationListener0();

    class MyAMapLocationListener0 implements AMapLocationListener {

        @Override
        public void onLocationChanged(final AMapLocation aMapLocation) {
            // The coordinates are written on a new background thread. The EventBus post afterwards
            // moves the UI work back to the main thread through the MAIN subscriber.
            new Thread(new Runnable() {
                @Override
                public void run() {

                    latitude = aMapLocation.getLatitude();
                    longitude = aMapLocation.getLongitude();
                    Log.e("哈哈哈1", aMapLocation.getLatitude() + "," + aMapLocation.getLongitude());
                    EventBus.getDefault().post(9782);
                }
            }).start();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 12 comes back from the location settings screen. The result code is not checked,
        // so the permission step is tried again whatever the user did there.
        switch (requestCode) {
            case 12:
                showGPSContacts1();
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 100) {
            //判断结果，定位授权成功就开始定位
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                //用户允许改权限，0：PERMISSION_GRANTED 用户禁止该权限，-1 ：PERMISSION_DENIED
                Log.e("TAG", "onRequestPermissionsResult: 1");
                getPositioning();
            } else {
                Log.e("TAG", "onRequestPermissionsResult: 2");
            }
        }
    }

    @Override
    public void error(String msg) {
        dismissProgress();
    }
}
