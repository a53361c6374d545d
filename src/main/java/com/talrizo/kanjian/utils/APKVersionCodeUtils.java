/*
 * Reads the installed app's versionName from PackageManager and returns an empty string if the
 * package lookup fails.
 */
package com.talrizo.kanjian.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 获取当前 app 的版本信息
 */
public class APKVersionCodeUtils {

    /**
     * 获取版本号名称 (AndroidManifest 的 versionName, 例如 "1.2.3")
     */
    public static String getVerName(Context context) {
        String verName = "";
        try {
            // versionName can itself be null when the manifest sets none, and is then returned as
            // is.
            verName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return verName;
    }
}
