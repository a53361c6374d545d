/*
 * Shows the logged-in user's payment-receiving QR code and lets them set an amount, save the code
 * card as an image, and switch a voice-announcement preference. BaseActivity drives the lifecycle:
 * initview binds views, initdata creates both speech engines, restores the voice flag and requests
 * the code, and initlisenter wires the buttons. Each request goes through persenterimpl and
 * answers in sucecess or error. The voiceOn flag is shared by initdata, the toolbar icon listener
 * and the dialog's OK handler, and it is persisted under "isbf". An amount chosen in
 * PaymentCodeActivity comes back through onActivityResult and triggers a priced request.
 */
package com.talrizo.kanjian.activity.w_activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.blankj.utilcode.util.SPStaticUtils;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;
import com.talrizo.kanjian.R;
import com.talrizo.kanjian.activity.l_activity.FindPhoneActivity;
import com.talrizo.kanjian.activity.l_activity.my.PaymentCodeActivity;
import com.talrizo.kanjian.base.mvp_no_dagger.BaseActivity;
import com.talrizo.kanjian.bean.CodeBean;
import com.talrizo.kanjian.bean.UserEntityBean;
import com.talrizo.kanjian.utils.GlideUtil;
import com.talrizo.kanjian.utils.ImageUtli;
import com.talrizo.kanjian.utils.MapUtlis;
import com.talrizo.kanjian.widget.PopDelete;
import com.pedaily.yc.ycdialoglib.fragment.CustomDialogFragment;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ReceivingActivity extends BaseActivity {


    private Toolbar mToo2;
    private ImageView mToolbarRight;
    private TextView mToolbarTv;
    RelativeLayout phone_money;
    private TextView mName;
    private ImageView mMyew;
    private TextView mMoney;
    private ImageView mPhoneimg;
    Button setbtn;
    Button savebtn;
    private ImageView mMyew1;
    private TextView mTx;
    private RelativeLayout mRlBc;
    private ImageView mImTx;
    private RelativeLayout mRlll;
    /**
     * iFlytek synthesizer created in initdata with mTtsInitListener reporting its init code;
     * destroyed in onDestroy.
     */
    private SpeechSynthesizer mTts;
    /**
     * System text-to-speech engine built by initTTS; stopped and shut down in onStop.
     */
    private TextToSpeech textToSpeech;

    @Override
    public void persenter() {

    }

    @Override
    public void sucecess(Object data) {
        // Both outcomes clear the progress indicator that getdata and getdata1 show before
        // posting.
        dismissProgress();
        if (data instanceof CodeBean) {
            CodeBean codeBean = (CodeBean) data;
            // Only an is_success of "S" updates the images; any other value leaves whatever code
            // was shown before.
            if (codeBean.getIs_success().equals("S")) {
                // The same image URL is loaded into both mMyew and mMyew1, so the two views always
                // show the same code.
                GlideUtil.GlideSquare(ReceivingActivity.this, mMyew, codeBean.getImg());
                GlideUtil.GlideSquare(ReceivingActivity.this, mMyew1, codeBean.getImg());
            }
        }
    }

    @Override
    public void error(String error) {
        dismissProgress();
    }

    @Override
    public int initlayout() {
        return R.layout.activity_receiving;
    }

    @Override
    public void initview() {

        phone_money = findViewById(R.id.phone_money);
        mToolbarTv = (TextView) findViewById(R.id.toolbar_tv);
        mToolbarRight = (ImageView) findViewById(R.id.toolbar_right);
        mToo2 = (Toolbar) findViewById(R.id.too2);
        mName = (TextView) findViewById(R.id.name);
        mMyew = (ImageView) findViewById(R.id.myew);
        mMoney = (TextView) findViewById(R.id.money);
        mPhoneimg = (ImageView) findViewById(R.id.phoneimg);
        setbtn = (Button) findViewById(R.id.setbtn);
        savebtn = (Button) findViewById(R.id.savebtn);
        mMyew1 = (ImageView) findViewById(R.id.myew1);
        mTx = (TextView) findViewById(R.id.tx);
        mRlBc = (RelativeLayout) findViewById(R.id.rl_bc);
        mImTx = (ImageView) findViewById(R.id.im_tx);
        mRlll = (RelativeLayout) findViewById(R.id.rlll);
        // The right toolbar icon starts hidden; initdata still assigns its image and click
        // listener.
        mToolbarRight.setVisibility(View.GONE);
    }

    @Override
    public void initdata() {
        // Kept as a field so the dialog's OK handler can call put and getAll on it.
        spStaticUtils = new SPStaticUtils();

/**语音播报工具**/
        mTts = SpeechSynthesizer.createSynthesizer(ReceivingActivity.this, mTtsInitListener);
        initTTS();
        mToolbarTv.setText("收款码");
        // Name and avatar are filled only when isJumpLogin1 passes, which guards the getUser
        // calls.
        if (isJumpLogin1(ReceivingActivity.this)) {
            mTx.setText(getUser(this).getNickname() + "(" + getUser(this).getRealName() + ")");
            GlideUtil.GlideSquare(ReceivingActivity.this, mImTx, getUser(this).getHeadPortrait());
        }


        // A key that was never stored reads as false, and that value replaces the field's initial
        // true.
        boolean isbf = SPStaticUtils.getBoolean("isbf");
        Log.i("语音播报", "initdata: " + voiceOn);
        voiceOn = isbf;
        // Icon yytx stands for the on state and gbyytx for off; the OK handler keeps the same
        // pairing.
        if (voiceOn) {
            mToolbarRight.setImageResource(R.drawable.yytx);
        } else {
            mToolbarRight.setImageResource(R.drawable.gbyytx);
        }
        // First request carries no price, so the plain receiving code is fetched on open.
        getdata1();
        int statusBarHeight1 = getStatusBarHeight();
        //4.4及以上的版本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            openAndroidLStyle();
            // The top padding pushes the toolbar content below the status bar, and the height
            // grows by the same amount so 46dp stay for content. For example, a 72px status bar at
            // density 3 gives 72 + 138 = 210px.
            mToo2.setPadding(0, statusBarHeight1, 0, 0);
            mToo2.getLayoutParams().height = statusBarHeight1 + dpToPx(46);
            mToo2.setBackgroundColor(Color.TRANSPARENT);
        }
        mToolbarRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click only opens the confirmation; the flag itself flips in the dialog's OK
                // handler.
                if (voiceOn) {
                    Dialog("提示", "您是否关闭收款语音播报");

                } else {
                    spStaticUtils.put("isbf", voiceOn);
                    Dialog("提示", "您是否开启收款语音播报");

                }
            }
        });
    }

    @Override
    public void initlisenter() {
        // The fetch runs on a background thread and delivers its result through EventBus; the
        // return value is not used here.
        returnBitMap("http://pic5.photophoto.cn/20071217/0008020241208713_b.jpg");
        savebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Renders the mRlBc card to a bitmap; a null bitmap skips saving and shows no
                // message.
                Bitmap viewBitmap = imageUtli.convertViewToBitmap(mRlBc);
                if (viewBitmap != null) {
                    // The Date text in the name makes saves made in different seconds get
                    // different file names.
                    String path = imageUtli.saveBmp2Gallery(ReceivingActivity.this, viewBitmap, "img" + new Date());
                    // A null path from saveBmp2Gallery is treated as a failed save.
                    if (path != null) {
                        Log.e("密码", path);
                        Toast.makeText(ReceivingActivity.this, "图片保存成功", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(ReceivingActivity.this, "图片保存失败", Toast.LENGTH_SHORT).show();
                    }
                    Log.e("保存", "reEventBus: ");
                }


            }
        });

        phone_money.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ReceivingActivity.this, FindPhoneActivity.class));
            }
        });
        setbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ReceivingActivity.this, PaymentCodeActivity.class);
                // Request code 123; onActivityResult checks only the result code, which must be
                // 100.
                startActivityForResult(intent, 123);
            }
        });
    }

    /**
     * Starts true, but initdata overwrites it from storage before any click can read it.
     */
    boolean voiceOn = true;
    PopDelete popDelete;

    /**
     * Builds a two-button confirmation. Cancel only dismisses it, while OK toggles voiceOn, swaps
     * the icon and stores the new value, so the next initdata restores it.
     */
    public void Dialog(String title, String content) {
        CustomDialogFragment dialog = new CustomDialogFragment();
        dialog.setTitle(title);
        dialog.setFragmentManager(getSupportFragmentManager());
        dialog.setContent(content);
        dialog.setCancelContent("取消");
        dialog.setOkContent("确认");
        dialog.setDimAmount(0f);// 设置背景灰度[0-1]，0为全透明
        dialog.setCancelOutside(true);// 点击外部是否关闭
        // Dims the activity window to 70% opacity while the dialog itself adds no dim.
        backgroundAlpha(0.7f);
        dialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismissDialogFragment();
            }
        });
        dialog.setOkListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On becomes off with icon gbyytx, off becomes on with icon yytx, and each branch
                // writes the new value under "isbf".
                if (voiceOn) {
                    mToolbarRight.setImageResource(R.drawable.gbyytx);
                    voiceOn = false;
                    spStaticUtils.put("isbf", voiceOn);
                    Log.i("语音播报", "initdata: " + voiceOn);
                } else {
                    mToolbarRight.setImageResource(R.drawable.yytx);
                    voiceOn = true;
                    spStaticUtils.put("isbf", voiceOn);
                    Log.i("语音播报", "initdata: " + voiceOn);
                }
                Log.i("语音播报", "initdata: " + spStaticUtils.getAll().toString());
                dialog.dismissDialogFragment();
            }
        });
        dialog.show();
    }

    private SPStaticUtils spStaticUtils;

    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Alpha ranges from 0 (fully transparent) to 1 (opaque) and applies to the whole activity
        // window.
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    Bitmap bitmap;

    /**
     * Opens an HTTP connection on a new thread, decodes the response body into a Bitmap, stores it
     * in the bitmap field and posts it to the default EventBus. IOExceptions are only printed.
     */
    public Bitmap returnBitMap(final String url) {

        new Thread(new Runnable() {

            @Override
            public void run() {
                URL myFileUrl = null;

                try {
                    myFileUrl = new URL(url);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }

                try {

                    HttpURLConnection conn = (HttpURLConnection) myFileUrl

                            .openConnection();

                    conn.setDoInput(true);

                    conn.connect();

                    InputStream is = conn.getInputStream();

                    Log.e("TAG", "" + url);
                    // decodeStream returns null when the bytes are not a decodable image, and that
                    // value is stored and posted as is.
                    bitmap = BitmapFactory.decodeStream(is);
                    Log.e("TAG", "" + bitmap);
                    is.close();


                    EventBus.getDefault().post(bitmap);

                } catch (IOException e) {

                    e.printStackTrace();

                }
            }
        }).start();
        return bitmap;
    }

    /**
     * Shows progress, then, for a logged-in user, posts service select_qr_code with type 2, the
     * given price and the user id; the CodeBean reply reaches sucecess.
     */
    public void getdata(String str) {
        showProgress(this);
        if (isJumpLogin1(ReceivingActivity.this)) {
            UserEntityBean userEntityBean = getUser(ReceivingActivity.this);
            Map<String, String> map = MapUtlis.Map();
            map.put("service", "select_qr_code");
            map.put("type", "2");
            // String concatenation turns a null price into the text "null".
            map.put("price", "" + str);
            map.put("id", "" + userEntityBean.getId());
            persenterimpl.posthttp("https://api.example/base/gateway/", map, CodeBean.class, false);
        }
    }

    /**
     * Same request as getdata but without a price field, giving the code with no fixed amount.
     */
    public void getdata1() {
        showProgress(this);
        if (isJumpLogin1(ReceivingActivity.this)) {
            UserEntityBean userEntityBean = getUser(ReceivingActivity.this);
            Map<String, String> map = MapUtlis.Map();
            map.put("service", "select_qr_code");
            map.put("type", "2");
            map.put("id", "" + userEntityBean.getId());
            persenterimpl.posthttp("https://api.example/base/gateway/", map, CodeBean.class, false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result 100 carries the amount in extra "num". For example, num "25" displays "¥ 25"
        // and requests a code priced 25.
        if (resultCode == 100) {
            String num = data.getStringExtra("num");
            mMoney.setText("¥ " + num);
            getdata(num);
        }
    }

    /**
     * 初始化监听器。
     */
    private InitListener mTtsInitListener = new InitListener() {
        @Override
        public void onInit(int code) {
            Log.d("TAG", "InitListener init() code = " + code);
            // A nonzero code means the synthesizer failed to start; it is shown in a toast.
            if (code != 0) {
                showTip("初始化失败,错误码：" + code + ",请点击网址https://www.xfyun.cn/document/error-code查询解决方案");
            }
        }
    };

    /**
     * 初始化系统文字转语音。
     */

    private void initTTS() {
        textToSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                // On success, pitch and speech rate are both set to the normal value 1.0.
                if (status == textToSpeech.SUCCESS) {
                    textToSpeech.setPitch(1.0f);//设置音调
                    textToSpeech.setSpeechRate(1.0f); //设置语速
                    //判断是否支持下面语言
                    int result = textToSpeech.setLanguage(Locale.US);
                    // The later setLanguage call decides the language left active; each logged
                    // flag is true when that language is missing or unsupported.
                    int result2 = textToSpeech.setLanguage(Locale.SIMPLIFIED_CHINESE);
                    Log.i("zhh_tts", "US支持否？--》" + (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) + "\n" +
                            "zh-CN支持否》--》" + (result2 == TextToSpeech.LANG_MISSING_DATA || result2 == TextToSpeech.LANG_NOT_SUPPORTED));

                } else {
                    Log.e(TAG, "onInit: 数据丢失或不支持");
                }

            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops any speech before shutdown releases the engine.
        textToSpeech.stop();
        textToSpeech.shutdown();
    }

    @Override
    protected void onDestroy() {
        // Releases the iFlytek synthesizer before the base class tears down.
        if (mTts != null) {
            mTts.destroy();
        }
        super.onDestroy();
    }

    private void showTip(final String str) {
        Toast.makeText(ReceivingActivity.this, str, Toast.LENGTH_SHORT).show();
    }

    /**
     * Implements every synthesizer callback as a no-op.
     */
    class MySynthesizerListener implements SynthesizerListener {

        @Override
        public void onSpeakBegin() {
        }

        @Override
        public void onSpeakPaused() {
        }

        @Override
        public void onSpeakResumed() {
        }

        @Override
        public void onBufferProgress(int percent, int beginPos, int endPos,
                                     String info) {
        }

        @Override
        public void onSpeakProgress(int percent, int beginPos, int endPos) {
        }

        @Override
        public void onCompleted(SpeechError error) {
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {

        }
    }

}
