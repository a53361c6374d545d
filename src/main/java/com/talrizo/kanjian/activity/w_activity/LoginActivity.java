/*
 * Runs the login screen, which supports SMS-code login, password login, WeChat authorization and
 * biometric login, and sends each request through the inherited persenterimpl gateway call. The
 * loginMode field is shared between the tx_pass toggle and submit, so the button label and the
 * request that is sent always match. Server replies come back through sucecess, which picks a
 * branch by the bean's runtime type. A successful login saves the user, then calls
 * LoginUtils.login, and then either opens MainActivity or simply finishes. At startup the screen
 * asks for fine location, and a single AMap fix writes the static BaseActivity coordinates that
 * later requests attach.
 */
package com.talrizo.kanjian.activity.w_activity;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.igexin.sdk.PushManager;
import com.talrizo.kanjian.MainActivity;
import com.talrizo.kanjian.R;
import com.talrizo.kanjian.app.MyApplication;
import com.talrizo.kanjian.base.mvp_no_dagger.BaseActivity;
import com.talrizo.kanjian.bean.LoginBean;
import com.talrizo.kanjian.bean.LoginSuccessBean;
import com.talrizo.kanjian.bean.SwLogingBean;
import com.talrizo.kanjian.utils.DeviceUtils;
import com.talrizo.kanjian.utils.ImLoginCallBack;
import com.talrizo.kanjian.utils.LoginUtils;
import com.talrizo.kanjian.utils.MapUtlis;
import com.talrizo.kanjian.utils.PayWindowUtlis;
import com.talrizo.kanjian.utils.Regular;
import com.talrizo.kanjian.utils.WXUtils;
import com.talrizo.kanjian.webview.MyWebviewActivity;
import com.talrizo.kanjian.widget.MyQmuiUtli;
import com.talrizo.kanjian.widget.PhoneEndText;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The ARouter path lets other modules open this screen by route. Implementing IWXAPIEventHandler
 * is what lets api.handleIntent deliver WeChat callbacks to onReq and onResp.
 */
@Route(path = "/app/MyLoginActivity")
public class LoginActivity extends BaseActivity implements IWXAPIEventHandler {

    private PhoneEndText et_phone;
    private EditText et_pass;
    private TextView tx_message, tx_line, tx_pass;
    private Button bt_login;
    private String phoneNumber;
    private LoginSuccessBean loginSuccessBean;
    private ImageView back;
    /**
     * Read from the "type" intent extra and defaults to 0. After a successful login, 0 opens
     * MainActivity and any other value just finishes back to the caller.
     */
    int type;
    /**
     * Request code passed to requestPermissions in showGPSContacts and matched again in
     * onRequestPermissionsResult.
     */
    private static final int BAIDU_READ_PHONE_STATE = 100;//定位权限请求
    /**
     * Scope placed on the WeChat SendAuth request in the WeChat click handler.
     */
    private static final String WEIXIN_SCOPE = "snsapi_userinfo";
    private static final String WEIXIN_STATE = "login_wx";
    private static final int PRIVATE_CODE = 1315;
    private TextView yinsi;
    private TextView service;
    private ImageView zwlogin; //指纹登录
    private ImageView onsee;
    /**
     * Starts false, so the first tap on the eye icon shows the password as plain text.
     */
    private boolean IsSee;
    private ImageView mImageWx; //微信登录
    private IWXAPI api;
    private ImageView imagepasseback, imagephoneback;
    /**
     * One listener instance, reused by every client that getPositioning creates.
     */
    public AMapLocationListener mLocationListener = new MyAMapLocationListener();
    public AMapLocationClientOption mLocationOption = null;
    private TextView mTxWjmm;
    private CheckBox mNoshare;
    /**
     * Starts in SMS-code mode. Only the tx_pass click handler changes it, and submit reads it to
     * choose the request.
     */
    private int loginMode = 0;   //0验证码登录，1密码登录
    RelativeLayout reas;
    /**
     * Records the outcome of the location permission: true when granted, false while a request is
     * pending or after a denial.
     */
    boolean isposition;
    /**
     * The "creature" preferences hold the stored "userid" and the "creaturetype" value that
     * initdata resets.
     */
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    String outloging = null;

    @Override
    public void initview() {
        // initview has to run before initdata, because initdata uses these views and the
        // sharedPreferences/editor pair opened at the end of this method.
        setStatusBar();
        mNoshare = (CheckBox) findViewById(R.id.noshare);
        zwlogin = (ImageView) findViewById(R.id.zwlogin);
        reas = (RelativeLayout) findViewById(R.id.reas);
        service = (TextView) findViewById(R.id.service);
        yinsi = (TextView) findViewById(R.id.yinsi);
        et_phone = (PhoneEndText) findViewById(R.id.et_phone);
        et_pass = (EditText) findViewById(R.id.et_pass);
        bt_login = (Button) findViewById(R.id.bt_login);
        tx_line = (TextView) findViewById(R.id.tx_kzc);
        tx_pass = (TextView) findViewById(R.id.tx_pass);
        tx_message = (TextView) findViewById(R.id.tx_wzc);
        imagepasseback = (ImageView) findViewById(R.id.im_passback);
        imagephoneback = (ImageView) findViewById(R.id.im_phoneback);
        back = (ImageView) findViewById(R.id.bcak);
        onsee = (ImageView) findViewById(R.id.im_onsee);
        mTxWjmm = (TextView) findViewById(R.id.tx_wjmm);
        mImageWx = (ImageView) findViewById(R.id.image_wx);
        Intent intent = getIntent();
        outloging = intent.getStringExtra("outloging");
        type = intent.getIntExtra("type", 0);
        // MODE_PRIVATE keeps the file readable by this app only.
        sharedPreferences = getSharedPreferences("creature", MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }

    @Override
    public void initdata() {
        // Location is requested first, so a fix may already exist by the time the user submits.
        showGPSContacts();
        //通过WXAPIFactory工厂，获取IWXAPI的实例
        api = WXAPIFactory.createWXAPI(this, MyApplication.APP_ID, true);
        // If the intent that launched this screen carries a WeChat callback, the SDK hands it to
        // onReq or onResp on this activity.
        api.handleIntent(getIntent(), this);
        //判断用户登录状态是否不同，不同则重置生物识别设置
        int userid1 = sharedPreferences.getInt("userid", 0);
        if (getUser(this) != null) {
            if (userid1 != getUser(this).getId()) {
                editor.putInt("creaturetype", 0);
                editor.commit();
            }
        }
        //判断用户是否开通生物设别
        int creature = PayWindowUtlis.getInstance().getCreature(this);
        // Only 2 (fingerprint) and 3 (face, per the click handler below) show the biometric
        // button. 1, 0 or any other value hides it.
        if (creature == 2 || creature == 3) {
            zwlogin.setVisibility(View.VISIBLE);
        } else {
            zwlogin.setVisibility(View.GONE);
        }
        //设置点击找回密码事件
        mTxWjmm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens password recovery with type extra 1.
                Intent intent = new Intent(LoginActivity.this, RrongPassWord.class);
                intent.putExtra("type", 1);
                startActivity(intent);
            }
        });
        //监听手机号编辑框
        et_phone.setOnPhoneEditTextChangeListener(new PhoneEndText.OnPhoneEditTextChangeListener() {
            @Override
            public void onTextChange(String phone, boolean isChange) {
                // PhoneEndText reports isChange. True highlights the login button and sets white
                // text. False restores only the background and leaves the text colour unchanged.
                if (isChange) {
                    bt_login.setBackgroundResource(R.drawable.button_yuanjiao_color);
                    bt_login.setTextColor(Color.WHITE);
                } else {
                    bt_login.setBackgroundResource(R.drawable.button_yuanjiao);
                }
            }
        });
        //判断是否安装有微信
        mImageWx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Consent gate: without the checkbox ticked, no WeChat request is built.
                if (!mNoshare.isChecked()) {
                    Toast.makeText(LoginActivity.this, "请先同意我们的服务协议及隐私政策~", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The auth request goes out only when WeChat is installed and WXUtils.success
                // returns true. Otherwise the tap does nothing and shows no message.
                if (WXUtils.reg(LoginActivity.this).isWXAppInstalled() && WXUtils.success(LoginActivity.this)) {
                    SendAuth.Req req = new SendAuth.Req();
                    req.scope = WEIXIN_SCOPE;
                    req.state = "wx_login_duzun";
                    WXUtils.reg(LoginActivity.this).sendReq(req);
                }
            }
        });
        //监听密码编辑框
        et_pass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.e("你哈啊", "afterTextChanged: ");
                // Keeps the eye and clear icons visible only while the password field is
                // non-empty.
                if (et_pass.getText().length() > 0) {
                    onsee.setVisibility(View.VISIBLE);
                    imagepasseback.setVisibility(View.VISIBLE);
                } else {
                    onsee.setVisibility(View.GONE);
                    imagepasseback.setVisibility(View.GONE);
                }
            }
        });
        tx_pass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches modes. Password mode shows the password row (reas) and hides
                // tx_message. The button text always names the current mode, which is the branch
                // submit will take.
                if (loginMode == 0) {
                    reas.setVisibility(View.VISIBLE);
                    tx_pass.setText("获取验证码登录");
                    bt_login.setText("密码登录");
                    tx_message.setVisibility(View.GONE);
                    loginMode = 1;
                } else {
                    reas.setVisibility(View.GONE);
                    tx_pass.setText("密码登录");
                    bt_login.setText("获取验证码登录");
                    tx_message.setVisibility(View.VISIBLE);
                    loginMode = 0;
                }
            }
        });
        //检测输入框输入内容，从而改变其他控件的实际状态
        if (et_pass.getText().toString().equals("")) {
            imagepasseback.setVisibility(View.GONE);
        } else {
            imagepasseback.setVisibility(View.VISIBLE);
        }
        imagephoneback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_phone.setText("");
            }
        });
        imagepasseback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_pass.setText("");
            }
        });
        onsee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Alternates between masked input (PasswordTransformationMethod) and plain text
                // (HideReturnsTransformationMethod), swapping the eye icon each time.
                if (IsSee) {
                    et_pass.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    onsee.setImageResource(R.drawable.offsee);
                    IsSee = false;
                } else {
                    onsee.setImageResource(R.drawable.on_see);
                    et_pass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    IsSee = true;
                }
            }
        });
        bt_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        // Opens the service agreement page in the in-app webview. The privacy handler below does
        // the same for the privacy page.
        service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginActivity.this, MyWebviewActivity.class);
                intent.putExtra("weburl", "https://app.example/mobile/platform_service_agreement.html");
                startActivity(intent);
            }
        });
        yinsi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginActivity.this, MyWebviewActivity.class);
                intent.putExtra("weburl", "https://app.example/mobile/privacy_policy_agreement.html");
                startActivity(intent);
            }
        });
        zwlogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断用户是否已登录
                if (getUser(LoginActivity.this) != null) {
                    int creature1 = PayWindowUtlis.getInstance().getCreature(LoginActivity.this);
                    // Branches on the stored biometric type: 2 starts fingerprint checking, 3
                    // starts face verification with argument 4, and 1 or any other value shows a
                    // toast. Only the final else returns. Every other path goes on to register the
                    // callback below.
                    if (creature1 == 1) {//无编号，表示未开通
                        Toast.makeText(LoginActivity.this, "您还未绑定生物信息", Toast.LENGTH_SHORT).show();
                    } else if (creature1 == 2) {//指纹
                        PayWindowUtlis.getInstance().Fingstart(false, LoginActivity.this);
                    } else if (creature1 == 3) { //人脸识别
                        PayWindowUtlis.getInstance().faceVerification(LoginActivity.this, 4);
                    } else {
                        Toast.makeText(LoginActivity.this, "您还未绑定生物信息~", Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else { //如果未登录
                    Toast.makeText(LoginActivity.this, "您还未绑定生物信息或未登录过我们的APP~", Toast.LENGTH_SHORT).show();
                }
                // The PayWindowUtlis result arrives here. itemType 1 shows the "not bound" toast,
                // and any other value builds a bioinformation_login request.
                PayWindowUtlis.getInstance().setOnItmClick(new PayWindowUtlis.OnItmClick() {
                    @Override
                    public void setData(String id, int itemType) {
                        if (itemType == 1) {
                            Toast.makeText(LoginActivity.this, "您还未绑定生物信息~", Toast.LENGTH_SHORT).show();
                        } else {
                            HashMap<String, Object> map = MapUtlis.Map();
                            map.put("service", "bioinformation_login");
                            // Maps itemType 2 to type "1" and itemType 3 to type "2". Any other
                            // itemType leaves type out of the map.
                            if (itemType == 2) {
                                map.put("type", "1");
                            } else if (itemType == 3) {
                                map.put("type", "2");
                            }
                            // The code is "<userId>/<deviceId>". For example, user 42 on device
                            // "abc" gives "42/abc".
                            map.put("code", getUser(LoginActivity.this).getId() + "/" + DeviceUtils.getUniqueId(LoginActivity.this));
                            map.put("phoneType", "2");
                            map.put("phoneDeviceNumber", DeviceUtils.getUniqueId(LoginActivity.this));
                            //经度
                            if (BaseActivity.longitude != 0) {
                                map.put("longitude", BaseActivity.longitude + "");
                            }
                            //纬度
                            if (BaseActivity.latitude != 0) {
                                map.put("latitude", BaseActivity.latitude + "");
                            }
                            String clientid = PushManager.getInstance().getClientid(LoginActivity.this);
                            map.put("push", clientid);
                            // The reply reaches sucecess as a SwLogingBean. The progress shown
                            // next is dismissed there or in error.
                            persenterimpl.posthttp("https://app.example/base/gateway/", map, SwLogingBean.class, true);
                            showProgress(LoginActivity.this);
                        }
                    }

                    @Override
                    public void setData1() {
                    }
                });
            }
        });
    }

    @Override
    public void initlisenter() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back simply closes the screen without any logout or cleanup.
                finish();
            }
        });
    }

    @Override
    public void persenter() {
    }

    @Override
    public void sucecess(Object o) {  //请求成功时结果处理
        dismissProgress();
        if (o instanceof SwLogingBean) {  //生物识别登录回调数据
            SwLogingBean swLogingBean = (SwLogingBean) o;
            // Only "S" counts as success. Any other value is ignored here without a message.
            if (swLogingBean.getIs_success().equals("S")) {
                // The user must be saved before LoginUtils.login, because that call reads the
                // phone and ExtPara5 back through getUser.
                saveUser(swLogingBean.getUserEntity());
                // On failure of the IM login step, saveUser(null) drops the just-saved user, so a
                // half-finished login does not persist.
                if (type == 0) { //在IM登录相关
                    LoginUtils.login(this, getUser(this).getPhone() + "", getUser(this).getExtPara5(), new ImLoginCallBack() {
                        @Override
                        public void onSuccess() {
                            Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                            startActivity(intent);
                            finish();
                        }

                        @Override
                        public void onError(int code) {
                            saveUser(null);
                            Toast.makeText(LoginActivity.this, "登录失败请重新尝试~", Toast.LENGTH_SHORT).show();
                        }
                    });
                } else {
                    LoginUtils.login(this, getUser(this).getPhone() + "", getUser(this).getExtPara5(), new ImLoginCallBack() {
                        @Override
                        public void onSuccess() {
                            finish();
                        }

                        @Override
                        public void onError(int code) {
                            saveUser(null);
                            Toast.makeText(LoginActivity.this, "登录失败请重新尝试~", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
                // Posted right after the IM login is started, not after its callback reports
                // success.
                EventBus.getDefault().post(6625);
            }
        }
        // A LoginBean is the reply to the verification-code request. Status "0" means the code was
        // sent, and the next screen receives the sms id, the random number both as an int and as a
        // string, the phone in normalized and displayed forms, and the coordinates as strings.
        if (o instanceof LoginBean) {
            loginBean = (LoginBean) o;
            if (loginBean.getStatus().equals("0")) { //验证码请求成功
                Intent intent = new Intent(LoginActivity.this, MessageAcitivity.class);
                intent.putExtra("ssmid", loginBean.getSmsid() + "");
                intent.putExtra("code", loginBean.getRandomPureNumber());
                intent.putExtra("codep", loginBean.getRandomPureNumber() + "");
                // trim is the normalized phone stored by the last submit call, so this branch
                // depends on submit having run first.
                intent.putExtra("phone", trim);
                intent.putExtra("phone1", et_phone.getText().toString());
                intent.putExtra("longitude", "" + longitude);
                intent.putExtra("latitude", latitude + "");
                startActivity(intent);
            } else {
                Toast.makeText(LoginActivity.this, loginBean.getMessage() + "", Toast.LENGTH_SHORT).show();
            }
        } else if (o instanceof LoginSuccessBean) {//密码登录回调数据
            loginSuccessBean = (LoginSuccessBean) o;
            if (loginSuccessBean.getIs_success().equals("S")) {
                saveUser(loginSuccessBean.getUserEntity());
                if (type == 0) {   //在IM登录相关
                    LoginUtils.login(this, getUser(this).getPhone() + "", getUser(this).getExtPara5(), new ImLoginCallBack() {
                        @Override
                        public void onSuccess() {
                            Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                            startActivity(intent);
                            finish();
                        }

                        @Override
                        public void onError(int code) {
                            saveUser(null);
                            Toast.makeText(LoginActivity.this, "登录失败请重新尝试~", Toast.LENGTH_SHORT).show();
                        }
                    });
                } else {
                    LoginUtils.login(this, getUser(this).getPhone() + "", getUser(this).getExtPara5(), new ImLoginCallBack() {
                        @Override
                        public void onSuccess() {
                            finish();
                        }

                        @Override
                        public void onError(int code) {
                            saveUser(null);
                            Toast.makeText(LoginActivity.this, "登录失败请重新尝试~", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
                EventBus.getDefault().post(6625);
            } else {
                // A failed login shows a dialog only when the message matches this exact text and
                // a complaint record is attached. The dialog receives the record's cause and id.
                // Every other failure shows nothing.
                if (loginSuccessBean.getMessage().equals("该账号已被禁封") && loginSuccessBean.getComplaintRecordEntity() != null) {
                    MyQmuiUtli.DialogFh(loginSuccessBean.getComplaintRecordEntity().getCause(), loginSuccessBean.getComplaintRecordEntity().getId(), LoginActivity.this);
                }
            }
        }
    }

    private LoginBean loginBean;
    /**
     * Normalized phone number written by submit and read back in sucecess.
     */
    private String trim;

    @Override
    public void error(String t) {
        // A failed request only hides the progress indicator. No message reaches the user.
        dismissProgress();
    }

    @Override
    public void onReq(BaseReq baseReq) {
        // Creates a separate API instance and registers the app id on it.
        IWXAPI api = WXAPIFactory.createWXAPI(this, MyApplication.APP_ID, true);
        // 将应用的appId注册到微信
        api.registerApp(MyApplication.APP_ID);
    }

    @Override
    public void onResp(BaseResp baseResp) {
    }

    /**
     * Validates the input, then sends either the verification-code request (mode 0) or the
     * password login (mode 1).
     */
    public void submit() {
        phoneNumber = et_phone.getText().toString().trim();
        // Removes literal "%20" sequences and runs of spaces. For example, "138 0013 8000" becomes
        // "13800138000". The empty check uses the raw text, while the format check uses this
        // normalized value.
        trim = phoneNumber.replace("%20", "").replaceAll(" +", "");
        //检测输入框内容是否已空或者为不是手机号格式
        if (TextUtils.isEmpty(phoneNumber)) {
            Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
            return;
        } else if (!Regular.isMobileNO(trim)) {
            Toast.makeText(getApplicationContext(), "账号格式有误", Toast.LENGTH_SHORT).show();
            return;
        }
        // Consent is checked only after the phone passes both checks, so phone errors are reported
        // first.
        if (!mNoshare.isChecked()) {
            Toast.makeText(this, "请先同意我们的服务协议及隐私政策~", Toast.LENGTH_SHORT).show();
            return;
        }
        if (loginMode == 0) {  //获取验证码并等待跳转登录
            HashMap<String, Object> map = MapUtlis.Map();
            map.put("service", "verification_code");
            // The verification_code request is sent with type "2" and the normalized phone.
            map.put("type", "2");
            map.put("phone", trim);
            persenterimpl.posthttp("https://app.example/base/gateway/", map, LoginBean.class, true);
            showProgress(this);
        } else {  //直接进行密码登录
            String password = et_pass.getText().toString().trim();
            // After trimming, a password made only of spaces counts as empty.
            if (TextUtils.isEmpty(password)) {
                Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
                return;
            }
            int phoneType = 2;
            String clientid = PushManager.getInstance().getClientid(this);
            HashMap<String, Object> map = MapUtlis.Map();
            map.put("service", "login_request");
            map.put("phone", trim);
            map.put("push", clientid + "");
            map.put("phoneType", phoneType);
            map.put("phoneDeviceNumber", DeviceUtils.getUniqueId(this));
            //经度
            if (longitude != 0) {
                map.put("longitude", longitude);
            }
            //纬度
            if (latitude != 0) {
                map.put("latitude", latitude);
            }
            map.put("password", et_pass.getText().toString());
            persenterimpl.posthttp("https://app.example/base/gateway/", map, LoginSuccessBean.class, true);
            showProgress(this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the location request code is handled. A cancelled dialog can return an empty
        // grantResults, which is treated as a denial.
        switch (requestCode) {
            case BAIDU_READ_PHONE_STATE:
                //如果用户取消，grantResults可能为空
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {  //有权限
                    isposition = true;
                    Log.e("TAG", "onRequestPermissionsResult: 1");
                    //检测状态，获取定位
                    getPositioning();
                } else {
                    Log.e("TAG", "onRequestPermissionsResult: 2");
                    isposition = false;
                }
                break;
        }
    }

    public void showGPSContacts() {
        // Without permission, the system dialog is shown and location fetching waits for
        // onRequestPermissionsResult. With permission already granted, fetching starts
        // immediately.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            isposition = false;
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, BAIDU_READ_PHONE_STATE);
        } else {
            //有权限直接执行获取定位
            isposition = true;
            getPositioning();
        }
    }

    @Override
    public void getPositioning() {
        //初始化client
        mLocationClient = new AMapLocationClient(this);
        mLocationClient.setLocationListener(mLocationListener);
        //设置定位参数
        mLocationOption = new AMapLocationClientOption();
        // A single fix is requested, and the client stops after delivering it.
        mLocationOption.setOnceLocation(true);// 设置是否只定位一次,默认为 false
        mLocationOption.setOnceLocationLatest(true);//定位一次时拿到的时最开始始的数据点为最准的点.
        mLocationOption.setNeedAddress(true); // 设置是否返回地址信息（默认返回地址信息）
        // Mock locations are accepted, so a simulated position can supply the coordinates.
        mLocationOption.setMockEnable(true);// 设置是否允许模拟位置,默认为false，不允许模拟位置
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 异步获取定位结果
        mLocationClient.startLocation();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reEventBus(Object event) {
        if (event instanceof Integer) {
            int code = (int) event;
            if (code == 1215) {
                finish();
            }
        }
    }

    //监听经纬度信息
    class MyAMapLocationListener implements AMapLocationListener {
        @Override
        public void onLocationChanged(final AMapLocation amapLocation) {
            // The coordinates are written to the static BaseActivity fields on a worker thread.
            // submit, the biometric request and the hand-off to MessageAcitivity read them later.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    BaseActivity.latitude = amapLocation.getLatitude();//获取纬度
                    BaseActivity.longitude = amapLocation.getLongitude(); //获取经度
                    Log.e("哈哈哈", amapLocation.getLatitude() + "," + amapLocation.getLongitude());
                    dismissProgress();
                }
            }).start();
        }
    }

    @Override
    public int initlayout() {
        // Layout inflated by BaseActivity for this screen.
        return R.layout.activity_login;
    }
}
