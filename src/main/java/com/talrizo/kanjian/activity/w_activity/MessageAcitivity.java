/*
 * Runs the SMS-code login step: the entered code is compared on the device with the expected code
 * carried in the launching intent, and a match posts verification_code_login. A resend's LoginBean
 * reply writes a new code into that same intent, so the input callback rereads the extras on every
 * entry. A successful PhoneCodeBean reply saves the user and either logs into IM and opens
 * MainActivity or sends the user to set a password. A location-required status starts a chain
 * through location settings, the permission request and a one-shot AMap fix, and its coordinates
 * join the next login attempt.
 */
package com.talrizo.kanjian.activity.w_activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.igexin.sdk.PushManager;
import com.talrizo.kanjian.MainActivity;
import com.talrizo.kanjian.R;
import com.talrizo.kanjian.base.mvp_no_dagger.BaseActivity;
import com.talrizo.kanjian.bean.LoginBean;
import com.talrizo.kanjian.bean.PhoneCodeBean;
import com.talrizo.kanjian.utils.CodeEditText;
import com.talrizo.kanjian.utils.DeviceUtils;
import com.talrizo.kanjian.utils.ImLoginCallBack;
import com.talrizo.kanjian.utils.LoginUtils;
import com.talrizo.kanjian.utils.MapUtlis;
import com.talrizo.kanjian.utils.TimeCount;
import com.talrizo.kanjian.widget.MyQmuiUtli;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MessageAcitivity extends BaseActivity {

    private ImageView mBcak;
    private TextView mTxTitle;
    private TextView mTxMessage;
    private CodeEditText codephone;
    private TextView mTxTime;
    private RelativeLayout mReRelaout;
    private String codep;
    String CodePhone;
    String smsid;
    private String phone;
    TimeCount timeCount;
    String tm;
    String code1;

    @Override
    public void initview() {
        mBcak = findViewById(R.id.bcak);
        mTxTitle = findViewById(R.id.tx_title);
        mTxMessage = findViewById(R.id.tx_message);
        codephone = findViewById(R.id.code_phone);
        mTxTime = findViewById(R.id.tx_time);
        mReRelaout = findViewById(R.id.re_relaout);
        setHight(mBcak, 20);
        setStatusBar();
    }

    @Override
    public void initdata() {
        // Countdown built with a 60000 ms total and a 1000 ms step on mTxTime; it starts here and
        // restarts on each resend.
        timeCount = new TimeCount(60000L, 1000L, mTxTime, 0);
        Intent intent = getIntent();
        String phone1 = intent.getStringExtra("phone1");
        mTxMessage.setText("验证码已发送至+86 " + phone1);
        // For example "123 4567 8901" becomes "12345678901"; this stripped value is the login
        // phone, while the raw phone extra is used for resends.
        tm = phone1.replace("%20", "").replaceAll(" +", "");
        phone = intent.getStringExtra("phone");
        codephone.setOnInputListener(new CodeEditText.OnInputListener() {
            @Override
            public void onSucess(String code) {
                CodePhone = code;
                smsid = intent.getStringExtra("ssmid");
                codep = intent.getStringExtra("codep");
                code1 = intent.getStringExtra("code");
                phone = intent.getStringExtra("phone");
                Log.i("bbb", "CodePHone entered");
                // The check is local: the entered code must equal the codep extra, which either
                // the launching screen supplied or a resend reply replaced.
                if (codep.equals("" + CodePhone)) {
                    String clientid = PushManager.getInstance().getClientid(MessageAcitivity.this);
                    HashMap map = MapUtlis.Map();
                    map.put("service", "verification_code_login");
                    map.put("phone", tm);
                    map.put("code", CodePhone);
                    map.put("phoneDeviceNumber", "" + DeviceUtils.getUniqueId(MessageAcitivity.this));
                    map.put("phoneType", "2");
                    map.put("push", "" + clientid);
                    // Coordinates stay 0.0 until a location fix arrives, so a first attempt omits
                    // them and a retry after the location flow includes them.
                    if (longitude != 0.0) {
                        map.put("longitude", longitude);
                    }
                    if (latitude != 0.0) {
                        map.put("latitude", latitude);
                    }
                    persenterimpl.posthttp("https://gateway.example/base/gateway/", map, PhoneCodeBean.class, true);
                    showProgress(MessageAcitivity.this);

                } else {
                    Toast.makeText(MessageAcitivity.this, "验证码错误", Toast.LENGTH_SHORT).show();
                }


            }

            @Override
            public void onInput() {

            }
        });
        timeCount.start();
    }

    @Override
    public void initlisenter() {
        mTxTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A resend asks for a type "2" code for the raw phone extra and restarts the
                // countdown; the LoginBean reply then updates codep.
                HashMap<String, Object> map = MapUtlis.Map();
                map.put("service", "verification_code");
                map.put("type", "2");
                map.put("phone", phone);

                persenterimpl.posthttp("https://gateway.example/base/gateway/", map, LoginBean.class, true);
                timeCount.start();
                showProgress(MessageAcitivity.this);
            }
        });


    }

    @Override
    public void sucecess(Object obj) {
        dismissProgress();
//        获取验证码
        if (obj instanceof LoginBean) {
            LoginBean loginBean = (LoginBean) obj;
            if (loginBean.getIs_success().equals("S")) {
                // Overwrites codep on this activity's own intent, so the next completed entry is
                // compared with the new code.
                getIntent().putExtra("codep", loginBean.getRandomPureNumber());
                Toast.makeText(this, loginBean.getMessage(), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, loginBean.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
        if (obj instanceof PhoneCodeBean) {
            PhoneCodeBean codeBean = (PhoneCodeBean) obj;
            if (codeBean.getIs_success().equals("S")) {// 验证码登录--------------------
//                登录成功
                saveUser(codeBean.getUserEntity());
                // With a stored password, the app logs into IM with the phone and ExtPara5;
                // success opens MainActivity and an error clears the saved user. finish() runs as
                // soon as login has been called, before either callback.
                if (getUser(this).getPassword() != null) {
                    LoginUtils.login(this, "" + getUser(this).getPhone(), getUser(this).getExtPara5(), new ImLoginCallBack() {
                        @Override
                        public void onSuccess() {
                            startActivity(new Intent(MessageAcitivity.this, MainActivity.class));
                        }

                        @Override
                        public void onError(int code) {
                            saveUser(null);
                            Toast.makeText(MessageAcitivity.this, "登录失败请重新尝试~", Toast.LENGTH_SHORT).show();
                        }
                    });
                    finish();
                } else {
                    // Without a password, the user goes to UpdatePassActivity with type 2 and the
                    // reply's key, and this screen stays open.
                    Intent intent1 = new Intent(this, UpdatePassActivity.class);
                    intent1.putExtra("type", 2);
                    intent1.putExtra("key", codeBean.getKey());
                    startActivity(intent1);
                }
            } else {
                // The ban dialog needs both this exact message and a complaint record.
                if (codeBean.getMessage().equals("该账号已被禁封") && codeBean.getComplaintRecordEntity() != null) {
                    MyQmuiUtli.DialogFh(codeBean.getComplaintRecordEntity().getCause(), codeBean.getComplaintRecordEntity().getId(), this);
                }

                // Status -500017 starts the location flow: if isOPen reports location on, it goes
                // straight to the permission check; otherwise it opens location settings with
                // request 10, and onActivityResult continues the flow whatever the user chose
                // there.
                if (codeBean.getStatus().equals("-500017")){//需要定位
                    if (isOPen(this)){
                        showGPSContacts();
                    }else{
                        Intent intent =new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivityForResult(intent,10);
                    }
                }
            }
        }
    }

    @Override
    public void error(String msg) {
        dismissProgress();
    }
    @Override
    public int initlayout() {
        return R.layout.activity_message_acitivity;
    }

    @Override
    public void persenter() {

    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==10){
            showGPSContacts();
        }

    }
    //获取权限
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 100 matches the request made in showGPSContacts; only a granted first permission starts
        // positioning, and a denial only logs.
        if (requestCode == 100){
            if (grantResults.length>0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                Log.e("TAG", "onRequestPermissionsResult: 1" );
                getPositioning();
            }else {
               Log.e("TAG", "onRequestPermissionsResult: 2" );

            }
        }
    }

    public void showGPSContacts() {
//进行权限的判断，是否开启了GPS权限
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // 不允许，进行权限申请
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, 100);
        } else {//允许权限，执行定位业务
            getPositioning();
        }
    }

//    启用定位功能
    @Override
    public void getPositioning() {
        // 初始化定位客户端
        mLocationClient = new AMapLocationClient(this);
        //设置定位监听
        mLocationClient.setLocationListener(mLocationListener);
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        // true 表示只定位一次。
        mLocationOption.setOnceLocation(true);
        // 设置是否等待设备wifi刷新
        mLocationOption.setOnceLocationLatest(true);
        // 设置是否返回地址信息
        mLocationOption.setNeedAddress(true);
        // 模拟位置
        mLocationOption.setMockEnable(true);
        mLocationClient.setLocationOption(mLocationOption);
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // Starts one high-accuracy fix that may accept mock locations; the progress shown here
        // stays until reEventBuss receives the fix's event.
        mLocationClient.startLocation();
        showProgress(this);
    }
    public AMapLocationListener mLocationListener = new MyAMapLocationListener();
    /**
     * Copies the fix into latitude and longitude on a new thread, then posts the Integer 9782, the
     * marker that reEventBuss waits for.
     */
    class MyAMapLocationListener implements AMapLocationListener {
        @Override
        public void onLocationChanged(final AMapLocation aMapLocation) {
            new Thread(new Runnable() {
                @Override
                public void run() {

                    latitude = aMapLocation.getLatitude();//获取纬度
                    longitude = aMapLocation.getLongitude();//获取经度
                    Log.e("哈哈哈1",aMapLocation.getLatitude() + "," + aMapLocation.getLongitude());
                    EventBus.getDefault().post(9782);
                }
            }).start();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reEventBuss(Object object) {
        // Runs on the main thread, so it can touch views; it reacts only to an Integer equal to
        // 9782 and clears the code boxes, so the user enters the code again and the next onSucess
        // sends the stored coordinates.
        if (object instanceof Integer && (Integer.parseInt(object+""))==9782) {
            dismissProgress();
            codephone.Clear();
            Toast.makeText(this, "权限已开启，请重新输入", Toast.LENGTH_SHORT).show();

        }
    }
}
