/*
 * Logs in to the Tencent IM SDK with the given user ID and signature, logs the outcome and
 * forwards it to an optional ImLoginCallBack.
 */
package com.talrizo.kanjian.utils;

import android.content.Context;
import android.util.Log;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;

/**
 * 账号登录成功后再登录腾讯 IM (userID 为手机号, userSig 由服务端下发)
 */
public class LoginUtils {

    public static void login(Context context, String userId, String userSig, final ImLoginCallBack callBack) {
        // Only the numeric error code is passed on; the description text goes to the log alone. A
        // null callBack is allowed and just skips the forwarding.
        V2TIMManager.getInstance().login(userId, userSig, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                Log.i("LoginUtils", "im login success");
                if (callBack != null) {
                    callBack.onSuccess();
                }
            }

            @Override
            public void onError(int code, String desc) {
                Log.e("LoginUtils", "im login failed, code:" + code + " desc:" + desc);
                if (callBack != null) {
                    callBack.onError(code);
                }
            }
        });
    }
}
