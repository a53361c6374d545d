/*
 * Every caller gets the same pic.jpg path under the app's internal files directory.
 */
package com.talrizo.kanjian.utils;

import android.content.Context;

import java.io.File;

/**
 * 身份证识别拍照用的文件
 */
public class FileUtil {

    /**
     * 拍照 / 识别共用的图片文件 (应用私有目录下的 pic.jpg)
     */
    public static File getSaveFile(Context context) {
        return new File(context.getFilesDir(), "pic.jpg");
    }
}
