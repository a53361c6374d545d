package com.talrizo.kanjian.orc.ocr.ui.camera;

import android.content.Context;

/**
 * 证件拍照的本地质量控制模型. 本应用没有这部分的本地库 (so), init 总是回调错误码 10 (加载 so 失败).
 */
public class CameraNativeHelper {

    /** 加载 so 失败 */
    private static final int ERROR_LOAD_SO = 10;

    public interface CameraNativeInitCallback {
        void onError(int errorCode, Throwable e);
    }

    public static void init(Context context, String token, CameraNativeInitCallback callback) {
        if (callback != null) {
            callback.onError(ERROR_LOAD_SO, new UnsupportedOperationException("native quality control not available"));
        }
    }

    /**
     * 没有加载任何模型, 无需释放.
     */
    public static void release() {
    }
}
