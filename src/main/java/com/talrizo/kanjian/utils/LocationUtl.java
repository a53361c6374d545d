/*
 * Reads the latitude and longitude stored as static doubles on BaseActivity and returns them as
 * strings.
 */
package com.talrizo.kanjian.utils;

import com.talrizo.kanjian.base.mvp_no_dagger.BaseActivity;

/**
 * 当前定位 (BaseActivity 里保存的最近一次高德定位结果), 给直播模块用.
 * 没有定位时返回 "0".
 */
public class LocationUtl {

    /**
     * 纬度
     */
    public static String getlatitude() {
        return format(BaseActivity.latitude);
    }

    /**
     * 经度
     */
    public static String longitude() {
        return format(BaseActivity.longitude);
    }

    private static String format(double value) {
        // Zero is treated as no fix and gives "0" instead of the "0.0" that String.valueOf would
        // produce; 39.9 stays "39.9".
        if (value == 0) {
            return "0";
        }
        return String.valueOf(value);
    }
}
