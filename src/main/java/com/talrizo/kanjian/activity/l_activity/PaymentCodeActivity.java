/*
 * Shows the payment code screen and, when the im_scm image is tapped, speaks a fixed "received 100
 * yuan" phrase through Android's TextToSpeech. The textToSpeech field is shared by several
 * methods: initdata creates the engine through initTTS, the tap handler speaks with it, onStop
 * stops and shuts it down, and onRestart builds a new one.
 */
package com.talrizo.kanjian.activity.l_activity;

import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.talrizo.kanjian.R;
import com.talrizo.kanjian.base.mvp_no_dagger.BaseActivity;

import java.util.Locale;

/*
* 付款码
* */
public class PaymentCodeActivity extends BaseActivity {

    private ImageView mImEwm;
    private Toolbar mToo2;
    private ImageView mImScm;
    private ImageView mImYybb;
    private TextView mName;
    private TextView mTxJe;
    private Button mBtSzje;
    private Button mBtBc;
    /**
     * Stays null until initTTS runs, and each initTTS call replaces it with a new engine instance.
     */
    private TextToSpeech textToSpeech = null;
    private ImageView mPhoneimg;
    private RelativeLayout mRlSjhzz;

    @Override
    public void initview() {
        mImEwm = (ImageView) findViewById(R.id.im_ewm);
        mToo2 = (Toolbar) findViewById(R.id.too2);
        mImScm = (ImageView) findViewById(R.id.im_scm);
        setHight(mToo2,0);
        setStatusBar();
        mImYybb = (ImageView) findViewById(R.id.im_yybb);
        mName = (TextView) findViewById(R.id.name);
        mTxJe = (TextView) findViewById(R.id.tx_je);
        mBtSzje = (Button) findViewById(R.id.bt_szje);
        mBtBc = (Button) findViewById(R.id.bt_bc);
        mPhoneimg = (ImageView) findViewById(R.id.phoneimg);
        mRlSjhzz = (RelativeLayout) findViewById(R.id.rl_sjhzz);
    }

    @Override
    public int initlayout() {
        return R.layout.activity_payment_code;
    }

    @Override
    public void initdata() {
        //初始化
        initTTS();
    }

    @Override
    public void initlisenter() {

    }

    @Override
    public void persenter() {
        mImScm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The spoken text is fixed, not read from the amount label, and it uses the pitch
                // and rate that startAuto sets.
                startAuto("收款到账100元");
            }
        });
    }

    @Override
    public void sucecess(Object object) {

    }

    @Override
    public void error(String s) {

    }

    /*
    * 语音播报模块
    * */
    //初始化语音模块
    private void initTTS() {
        //实例化自带语音对象
        textToSpeech = new TextToSpeech(PaymentCodeActivity.this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                // onInit is called asynchronously after the constructor returns, so pitch, rate
                // and language are applied only once the engine reports SUCCESS.
                if (status == TextToSpeech.SUCCESS) {
                    textToSpeech.setPitch(1.0f);//方法用来控制音调
                    textToSpeech.setSpeechRate(1.0f);//用来控制语速

                    // setLanguage is called twice, and the second call leaves simplified Chinese
                    // as the active language; the US result is only logged.
                    int supported = textToSpeech.setLanguage(Locale.US);
                    int haschines = textToSpeech.setLanguage(Locale.SIMPLIFIED_CHINESE);
                    // Each logged flag is true when that language is missing or unsupported, so
                    // "true" here means the language cannot be used.
                    Log.i("zhh_tts", "US支持否？--》" + (supported == TextToSpeech.LANG_MISSING_DATA || supported == TextToSpeech.LANG_NOT_SUPPORTED) + "\n" + "zh-CN支持否》--》" + (haschines == TextToSpeech.LANG_MISSING_DATA || haschines == TextToSpeech.LANG_NOT_SUPPORTED));
                } else {
                    Log.e(TAG, "onInit: 数据丢失或不支持");
                }
            }
        });
    }

    //开始转换(点击事件代码)
    private void startAuto(String result) {
        // These values override the 1.0 pitch and rate from onInit on every call, so speech plays
        // at 0.9 pitch and 0.8 speed.
        textToSpeech.setPitch(0.9f);
        textToSpeech.setSpeechRate(0.8f);
        // QUEUE_FLUSH drops any utterance still queued or playing, so repeated taps restart the
        // phrase instead of stacking copies.
        textToSpeech.speak(result, TextToSpeech.QUEUE_FLUSH, null);
    }

    //停止并释放语音对象
    @Override
    protected void onStop() {
        super.onStop();
        textToSpeech.stop();
        // After shutdown the engine instance cannot be used again, which is why onRestart has to
        // create a new one.
        textToSpeech.shutdown();
    }

    //重新回到页面时重新初始化语音对象
    @Override
    protected void onRestart() {
        super.onRestart();
        initTTS();
    }
}
