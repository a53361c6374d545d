package com.talrizo.kanjian.utils;

import android.os.Build;

import java.util.Locale;

/**
 * 手机系统信息: 厂商、型号、语言、Android 版本.
 */
public class SyStemUtil {

    /**
     * 手机厂商, 例如 "HUAWEI".
     */
    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    /**
     * 手机型号.
     */
    public static String getSystemModel() {
        return Build.MODEL;
    }

    /**
     * 当前系统语言, 例如 "zh".
     */
    public static String getSystemLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /**
     * Android 系统版本号, 例如 "10".
     */
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }
}
