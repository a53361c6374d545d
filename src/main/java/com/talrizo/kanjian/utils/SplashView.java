package com.talrizo.kanjian.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 开屏广告数据: 启动页拿到广告后保存点击链接和图片地址, 下次启动时可读出来展示.
 */
public class SplashView {

    private static final String PREFERENCE_NAME = "splash";
    private static final String KEY_LINK_URL = "link_url";
    private static final String KEY_IMAGE_URL = "image_url";

    /**
     * 保存广告数据, 覆盖上一次的. linkUrl 是点击广告打开的地址, imageUrl 是广告图片地址.
     */
    public static void updateSplashData(Context context, String linkUrl, String imageUrl) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(KEY_LINK_URL, linkUrl);
        editor.putString(KEY_IMAGE_URL, imageUrl);
        editor.apply();
    }

    /**
     * 保存的广告点击链接, 没有时为 null.
     */
    public static String getLinkUrl(Context context) {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).getString(KEY_LINK_URL, null);
    }

    /**
     * 保存的广告图片地址, 没有时为 null.
     */
    public static String getImageUrl(Context context) {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).getString(KEY_IMAGE_URL, null);
    }
}
