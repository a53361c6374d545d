package com.talrizo.kanjian.utils.fingerprintutli;

import android.content.Context;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;
import androidx.core.os.CancellationSignal;

/**
 * 系统指纹验证 (FingerprintManagerCompat) 的简单封装. 同一时间只有一次验证, cancel() 取消它.
 */
public class FingerprintManagerUtil {

    private static CancellationSignal cancellationSignal;

    /**
     * 开始指纹验证. 不支持指纹时回调 onNonsupport, 没有录入指纹时回调 onEnrollFailed,
     * 否则先回调 onAuthenticationStart, 再等待系统的验证结果.
     */
    public static void startFingerprinterVerification(Context context, final FingerprintListenerAdapter listener) {
        FingerprintManagerCompat manager = FingerprintManagerCompat.from(context);
        try {
            if (!manager.isHardwareDetected()) {
                listener.onNonsupport();
                return;
            }
            if (!manager.hasEnrolledFingerprints()) {
                listener.onEnrollFailed();
                return;
            }
        } catch (SecurityException e) {
            // 没有指纹权限, 当作不支持
            listener.onNonsupport();
            return;
        }
        cancel();
        cancellationSignal = new CancellationSignal();
        listener.onAuthenticationStart();
        manager.authenticate(null, 0, cancellationSignal, new FingerprintManagerCompat.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errMsgId, CharSequence errString) {
                listener.onAuthenticationError(errMsgId, errString);
            }

            @Override
            public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
                listener.onAuthenticationHelp(helpMsgId, helpString);
            }

            @Override
            public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
                cancellationSignal = null;
                listener.onAuthenticationSucceeded(result);
            }

            @Override
            public void onAuthenticationFailed() {
                listener.onAuthenticationFailed();
            }
        }, null);
    }

    /**
     * 取消正在进行的指纹验证
     */
    public static void cancel() {
        if (cancellationSignal != null) {
            if (!cancellationSignal.isCanceled()) {
                cancellationSignal.cancel();
            }
            cancellationSignal = null;
        }
    }

    /**
     * 验证过程的回调, 需要哪个重写哪个
     */
    public static class FingerprintListenerAdapter {
        /** 开始验证 (等待用户按指纹) */
        public void onAuthenticationStart() {
        }

        /** 设备不支持指纹 */
        public void onNonsupport() {
        }

        /** 设备没有录入指纹 */
        public void onEnrollFailed() {
        }

        public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
        }

        /** 指纹不匹配 (还可以再试) */
        public void onAuthenticationFailed() {
        }

        /** 验证出错结束 (例如失败次数过多, 或被取消) */
        public void onAuthenticationError(int errMsgId, CharSequence errString) {
        }

        public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
        }
    }
}
