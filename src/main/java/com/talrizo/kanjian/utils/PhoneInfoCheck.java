package com.talrizo.kanjian.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

/**
 * 手机还没录入指纹时, 打开系统的指纹录入 (或安全设置) 页面.
 */
public class PhoneInfoCheck {

    private static final String TAG = "PhoneInfoCheck";

    private Context context;
    private String brand;

    private PhoneInfoCheck(Context context, String brand) {
        this.context = context;
        this.brand = brand;
    }

    /**
     * brand 是手机厂商 (Build.BRAND), 只用于日志.
     */
    public static PhoneInfoCheck getInstance(Context context, String brand) {
        return new PhoneInfoCheck(context, brand);
    }

    /**
     * 依次尝试: 指纹录入页 (Android 9 起) -> 安全设置 -> 系统设置.
     */
    public void startFingerprint() {
        Log.i(TAG, "startFingerprint: " + brand);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && start(new Intent(Settings.ACTION_FINGERPRINT_ENROLL))) {
            return;
        }
        if (start(new Intent(Settings.ACTION_SECURITY_SETTINGS))) {
            return;
        }
        if (!start(new Intent(Settings.ACTION_SETTINGS))) {
            Toast.makeText(context, "请到系统设置中录入指纹", Toast.LENGTH_SHORT).show();
        }
    }

    private boolean start(Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (RuntimeException e) {
            Log.e(TAG, "start: " + e.getMessage());
            return false;
        }
    }
}
