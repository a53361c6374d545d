package com.talrizo.kanjian.utils;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.util.Log;

import java.util.HashMap;

/**
 * 视频帮助: 取网络视频的首帧, 判断本地视频是否竖屏.
 */
public class VideoUtil {

    private static final String TAG = "VideoUtil";

    /**
     * 网络 (或本地) 视频第一帧, 取不到时返回 null.
     */
    public static Bitmap getNetVideoBitmap(String videoUrl) {
        Bitmap bitmap = null;
        if (videoUrl == null) {
            return null;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (videoUrl.startsWith("http://") || videoUrl.startsWith("https://")) {
                retriever.setDataSource(videoUrl, new HashMap<String, String>());
            } else {
                retriever.setDataSource(videoUrl);
            }
            bitmap = retriever.getFrameAtTime();
        } catch (RuntimeException e) {
            Log.e(TAG, "getNetVideoBitmap: " + e.getMessage());
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                Log.e(TAG, "release: " + e.getMessage());
            }
        }
        return bitmap;
    }

    /**
     * 视频是否竖屏 (考虑旋转角度后高大于宽). 读不出尺寸时返回 false.
     */
    public static boolean getVideoHeight(String path) {
        if (path == null) {
            return false;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String w = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String h = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            String r = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            if (w == null || h == null) {
                return false;
            }
            int width = Integer.parseInt(w);
            int height = Integer.parseInt(h);
            int rotation = r == null ? 0 : Integer.parseInt(r);
            if (rotation == 90 || rotation == 270) {
                int t = width;
                width = height;
                height = t;
            }
            return height > width;
        } catch (RuntimeException e) {
            Log.e(TAG, "getVideoHeight: " + e.getMessage());
            return false;
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                Log.e(TAG, "release: " + e.getMessage());
            }
        }
    }
}
