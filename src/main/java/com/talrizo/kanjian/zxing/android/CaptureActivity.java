/*
 * Builds a scan screen in code: a prompt, a text field and two buttons on a black vertical layout.
 * It reports the typed text to the caller through the activity result. The result is set to
 * canceled first and replaced only by the 确定 button, so every other way out leaves the caller with
 * RESULT_CANCELED.
 */
package com.talrizo.kanjian.zxing.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 扫码页 (stand-in: the camera is a device this host lacks). The code's content is entered by hand; 确定 returns it
 * as the scan result (codedContent, RESULT_OK), 返回 closes with RESULT_CANCELED and no result.
 */
public class CaptureActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(Activity.RESULT_CANCELED);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setBackgroundColor(Color.BLACK);

        TextView text = new TextView(this);
        text.setText("请输入二维码内容");
        text.setTextColor(Color.WHITE);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        text.setGravity(Gravity.CENTER);
        root.addView(text);

        final EditText content = new EditText(this);
        content.setTextColor(Color.WHITE);
        // White text, so the typed content shows on the black background.
        root.addView(content);

        Button ok = new Button(this);
        ok.setText("确定");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input is still returned as RESULT_OK, with an empty codedContent string.
                setResult(Activity.RESULT_OK, new Intent().putExtra("codedContent", content.getText().toString()));
                finish();
            }
        });
        root.addView(ok);

        Button back = new Button(this);
        back.setText("返回");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes without touching the result, so the caller gets the canceled default
                // set in onCreate.
                finish();
            }
        });
        root.addView(back);
        setContentView(root);
    }
}
