package com.talrizo.kanjian.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.talrizo.kanjian.app.MyApplication;

/**
 * 用应用上下文弹 Toast, 可在任意线程调用 (切到主线程显示).
 */
public class ToastUtil {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void toastShortMessage(final String message) {
        show(message, Toast.LENGTH_SHORT);
    }

    public static void toastLongMessage(final String message) {
        show(message, Toast.LENGTH_LONG);
    }

    private static void show(final String message, final int duration) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(MyApplication.getContexta(), message, duration).show();
        } else {
            HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(MyApplication.getContexta(), message, duration).show();
                }
            });
        }
    }
}
