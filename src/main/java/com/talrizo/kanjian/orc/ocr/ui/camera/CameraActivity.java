/*
 * Shows a black full-screen notice that photo recognition is unavailable, with a button that
 * closes the activity, so the caller always receives RESULT_CANCELED and no output file.
 */
package com.talrizo.kanjian.orc.ocr.ui.camera;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 证件拍照页 (extras: outputFilePath, contentType, nativeEnable...). 本应用没有接入相机拍照识别,
 * 只说明不可用; 关闭时返回 RESULT_CANCELED, 不写 outputFilePath.
 */
public class CameraActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the UI is built so that every way of leaving, whether the back key or the
        // button, reports cancellation.
        setResult(Activity.RESULT_CANCELED);

        // The layout is built in code, so no layout resource is needed; the text and the button
        // are stacked vertically and centered.
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setBackgroundColor(Color.BLACK);

        TextView text = new TextView(this);
        text.setText("当前设备暂不支持拍照识别，请从相册选择");
        text.setTextColor(Color.WHITE);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        text.setGravity(Gravity.CENTER);
        root.addView(text);

        Button back = new Button(this);
        back.setText("返回");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish() returns to the caller with the cancelled result set at the start of
                // onCreate.
                finish();
            }
        });
        root.addView(back);
        setContentView(root);
    }
}
