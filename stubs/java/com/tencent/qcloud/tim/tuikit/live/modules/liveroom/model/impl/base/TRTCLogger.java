// Stand-in for TRTC's logger (not served): writes to Android's log.
package com.tencent.qcloud.tim.tuikit.live.modules.liveroom.model.impl.base;

import android.util.Log;

/**
 * 日志
 */
public class TRTCLogger {

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }

    public static void i(String tag, String message) {
        Log.i(tag, message);
    }
}
