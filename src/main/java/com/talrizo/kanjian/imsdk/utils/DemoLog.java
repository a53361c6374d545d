/*
 * Forwards info-level messages to Android's Log.i with the same tag and text.
 */
package com.talrizo.kanjian.imsdk.utils;

import android.util.Log;

/**
 * IM 模块的日志.
 */
public class DemoLog {

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
