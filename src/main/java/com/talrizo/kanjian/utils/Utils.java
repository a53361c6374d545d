package com.talrizo.kanjian.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 开播前的权限检查.
 */
public class Utils {

    private static final int REQUEST_LIVE_PERMISSION = 100;

    /**
     * 直播需要相机和麦克风. 都已授予时返回 true; 否则向用户申请缺少的权限并返回 false.
     */
    public static boolean checkPermission(Activity activity) {
        String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_LIVE_PERMISSION);
        return false;
    }
}
