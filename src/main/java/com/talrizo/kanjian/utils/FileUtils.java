/*
 * Reports whether external storage is mounted read-write; read-only storage counts as unavailable.
 */
package com.talrizo.kanjian.utils;

import android.os.Environment;

/**
 * 文件相关
 */
public class FileUtils {

    /**
     * SD卡 (外部存储) 是否挂载可用
     */
    public static boolean sdCardIsAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
