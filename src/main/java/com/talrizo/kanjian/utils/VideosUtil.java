package com.talrizo.kanjian.utils;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * 视频压缩日志: 把压缩开始/结束/耗时追加写到应用私有目录下的 compress_log.txt.
 */
public class VideosUtil {

    private static final String TAG = "VideosUtil";
    private static final String FILE_NAME = "compress_log.txt";

    /**
     * 追加一段文字.
     */
    public static void writeFile(Context context, String content) {
        File file = new File(context.getFilesDir(), FILE_NAME);
        FileWriter writer = null;
        try {
            writer = new FileWriter(file, true);
            writer.write(content);
        } catch (IOException e) {
            Log.e(TAG, "writeFile: " + e.getMessage());
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    Log.e(TAG, "close: " + e.getMessage());
                }
            }
        }
    }

    /**
     * 一次压缩的记录结束, 写一行分隔线.
     */
    public static void writeFile(Context context) {
        writeFile(context, "------------------------------\n");
    }
}
