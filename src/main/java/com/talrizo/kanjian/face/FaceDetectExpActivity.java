package com.talrizo.kanjian.face;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * 人脸采集/验证页 (extras: flag, type). 本应用没有接入人脸识别 SDK, 只说明不可用.
 * 关闭时发一次 EventBus 667 (验证未通过), PayWindowUtlis 据此回到密码验证; 从不发 666 (验证通过).
 */
public class FaceDetectExpActivity extends AppCompatActivity {

    private boolean reported;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setBackgroundColor(Color.WHITE);

        TextView text = new TextView(this);
        text.setText("当前设备暂不支持人脸识别，请使用密码验证");
        text.setTextColor(Color.parseColor("#212121"));
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        text.setGravity(Gravity.CENTER);
        root.addView(text);

        Button back = new Button(this);
        back.setText("返回");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        root.addView(back);
        setContentView(root);
    }

    @Override
    public void finish() {
        if (!reported) {
            reported = true;
            EventBus.getDefault().post(667);
        }
        super.finish();
    }
}
