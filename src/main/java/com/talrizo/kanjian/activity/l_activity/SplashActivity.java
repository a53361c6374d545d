/*
 * Launch screen that first posts a request for splash advertising data, then continues to getFirst
 * whether the request succeeds, returns a status other than "0" or fails. On a "0" status the link
 * id and type are stored in MyApplication, and the link and display URLs are handed to SplashView.
 * getFirst checks a boolean "one" in the "logingone" preferences. Without it, an agreement dialog
 * is shown, and agreeing stores the flag and opens LoginActivity. With it, MainActivity is started
 * with status 1. The preferences and editor fields are shared by onCreate, getFirst and the
 * dialog's buttons.
 */
package com.talrizo.kanjian.activity.l_activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.talrizo.kanjian.MainActivity;
import com.talrizo.kanjian.R;
import com.talrizo.kanjian.activity.w_activity.LoginActivity;
import com.talrizo.kanjian.app.MyApplication;
import com.talrizo.kanjian.bean.SplashBean;
import com.talrizo.kanjian.utils.Httputlis1;
import com.talrizo.kanjian.utils.MapUtlis;
import com.talrizo.kanjian.utils.SplashView;
import com.talrizo.kanjian.webview.MyWebviewActivity;

import java.util.HashMap;

public class SplashActivity extends AppCompatActivity {

    SplashBean splashBean;
    SharedPreferences.Editor editor;
    SharedPreferences sharedPreferences;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both fields are set before the request so getFirst and the agree handler can read and
        // write the flag whichever callback runs.
        sharedPreferences = getSharedPreferences("logingone", MODE_PRIVATE);
        editor = sharedPreferences.edit();

        //请求闪屏数据
        HashMap<String, Object> map = MapUtlis.Map();
        map.put("service", "query_open_advertising");
        // No layout is set until a callback arrives, and every outcome ends in getFirst, so the
        // launch flow continues even when the advertising request fails.
        Httputlis1.getInstance().posthttps("", map, new Httputlis1.Mycallbacks() {
            @Override
            public void sucess(String s) {

                setContentView(R.layout.activity_splash);

                Gson gson = new Gson();
                splashBean = gson.fromJson(s, SplashBean.class);
                if ("0".equals( splashBean.getStatus())){
                    MyApplication.setIid(""+splashBean.getAdvertisingEntity().getLinkId());
                    MyApplication.setStype(splashBean.getAdvertisingEntity().getLinkType());
                    SplashView.updateSplashData(SplashActivity.this,splashBean.getAdvertisingEntity().getLinkUrlAndroid(), splashBean.getAdvertisingEntity().getDisplayUrl());
                    getFirst();
                }else {
                    getFirst();
                }
            }

            @Override
            public void error(String s) {
                getFirst();
            }
        });

    }


    /**
     * 首次启动时弹出协议对话框，否则进入主页
     */
    public void getFirst() {

        //获取是否第一次
        Boolean one = sharedPreferences.getBoolean("one", false);
        if (one == false) {
            startDialog();
        } else {

            setContentView(R.layout.activity_splash);//将自己写的布局文件加载到这里

            // finish removes the splash from the back stack, so Back from MainActivity does not
            // return here.
            startActivity(new Intent(SplashActivity.this, MainActivity.class).putExtra("status",1));
            finish();


        }
    }

    private void startDialog() {
        // The dialog is shown first and its window content is then replaced with dialog_initmate,
        // so the builder gets no view. setCancelable(false) stops Back and outside touches from
        // dismissing it, leaving the two buttons as the only exits.
        androidx.appcompat.app.AlertDialog show = new androidx.appcompat.app.AlertDialog.Builder(this).create();
        show.show();
        show.getWindow().setBackgroundDrawableResource(R.drawable.dialogbg);
        show.setCancelable(false);
        Window window1 = show.getWindow();
        if (null != window1) {
            window1.setContentView(R.layout.dialog_initmate);
            window1.setGravity(Gravity.CENTER);
            TextView tv_content = (TextView) window1.findViewById(R.id.tv_content);
            TextView tv_cancel = (TextView) window1.findViewById(R.id.tv_cancel);
            TextView tv_agree = (TextView) window1.findViewById(R.id.tv_agree);

            SpannableStringBuilder spannablestring = new SpannableStringBuilder();
            spannablestring.append( "   请你务必审慎阅读、充分理解“服务协议”和“隐私政策”" +
                    "各条款，包括但不限于：为了向你提供即时通讯、内容分享等服务，我们需要收" +
                    "集你的设备信息、操作日志等个人信息。你可以在“设置”中查看、变更、删除个" +
                    "人信息并管理你的授权。你可阅读《服务协议》和《隐私政策》了解详细信息。" +
                    "如你同意，请点击“同意”开始接受我们的服务。");

            // The earlier mentions of both documents use “” quotes, so the first 《 opens 《服务协议》.
            // That title is six characters including both brackets, so the span from firstIndex to
            // firstIndex + 6 (end exclusive) covers exactly the bracketed title.
            int firstIndex = spannablestring.toString().indexOf("《");
            //设置span 范围
            spannablestring.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    Intent intent = new Intent(SplashActivity.this, MyWebviewActivity.class);
                    intent.putExtra("weburl", "https://app.example/mobile/service_agreement.html");
                    startActivity(intent);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    // After super applies the default link style, the link is redrawn in the app's
                    // blue with no underline.
                    ds.setColor(getResources().getColor(R.color.blue));
                    ds.setUnderlineText(false);

                }

            },firstIndex , firstIndex + 6, 0);

            // lastIndexOf finds the second 《, which opens 《隐私政策》. That title is also six
            // characters, so the same + 6 width covers it.
            int lastIndex = spannablestring.toString().lastIndexOf("《");
            spannablestring.setSpan(new ClickableSpan() {
                                        @Override
                                        public void onClick(@NonNull View widget) {
                                            Intent intent = new Intent(SplashActivity.this, MyWebviewActivity.class);
                                            intent.putExtra("weburl", "https://app.example/mobile/privacy_policy.html");
                                            startActivity(intent);
                                        }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.blue));
                ds.setUnderlineText(false);

            }
                                    }
                    , lastIndex,lastIndex + 6,0
            );

            // LinkMovementMethod routes taps on the text to the ClickableSpan onClick handlers;
            // without it the spans would only be coloured.
            tv_content.setMovementMethod(LinkMovementMethod.getInstance());
            tv_content.setText(spannablestring, TextView.BufferType.SPANNABLE);

            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Declining closes the dialog and the splash without storing the flag, so the
                    // dialog appears again on the next launch.
                    show.cancel();
                    finish();
                }
            });

            tv_agree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    editor.putBoolean("one", true);
                    // commit writes synchronously, so the flag is stored before the next activity
                    // starts.
                    editor.commit();


                    // Agreeing leads to LoginActivity. Later launches with the flag set go
                    // straight to MainActivity, skipping both the dialog and this screen.
                    startActivity(new Intent(SplashActivity.this, LoginActivity.class));

                    finish();
                    show.cancel();
                }
            });

        }
    }
}
