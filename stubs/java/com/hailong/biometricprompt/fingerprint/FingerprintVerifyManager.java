// Stand-in for the BiometricPrompt library's FingerprintVerifyManager (not served by the registry): only the members
// the app calls, built on Android's fingerprint API (FingerprintManagerCompat). build() reports a missing sensor or
// no enrolled print, else shows a plain dialog and waits for the system's answer: a match ends it with onSucceeded,
// a print that does not match calls onFailed and keeps waiting; its buttons cancel or (if shown) use the password.
package com.hailong.biometricprompt.fingerprint;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;
import androidx.core.os.CancellationSignal;

public class FingerprintVerifyManager {

    private FingerprintVerifyManager(Builder builder) {
        FingerprintCallback callback = builder.callback;
        FingerprintManagerCompat manager = FingerprintManagerCompat.from(builder.activity);
        if (!manager.isHardwareDetected()) {
            callback.onHwUnavailable();
            return;
        }
        if (!manager.hasEnrolledFingerprints()) {
            callback.onNoneEnrolled();
            return;
        }
        CancellationSignal signal = new CancellationSignal();
        AlertDialog.Builder sheet = new AlertDialog.Builder(builder.activity)
                .setTitle("指纹验证")
                .setMessage("请验证已有指纹")
                .setCancelable(false)
                .setNegativeButton("取消", (d, which) -> {
                    signal.cancel();
                    callback.onCancel();
                });
        if (builder.usepwdVisible) {
            sheet.setPositiveButton("使用密码", (d, which) -> {
                signal.cancel();
                callback.onUsepwd();
            });
        }
        AlertDialog dialog = sheet.show();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(builder.cancelTextColor);
        if (builder.usepwdVisible) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(builder.usepwdTextColor);
        }
        manager.authenticate(null, 0, signal, new FingerprintManagerCompat.AuthenticationCallback() {
            @Override
            public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
                dialog.dismiss();
                callback.onSucceeded();
            }

            @Override
            public void onAuthenticationFailed() {
                dialog.setMessage("指纹不匹配，请再试一次");
                callback.onFailed();
            }

            @Override
            public void onAuthenticationError(int errMsgId, CharSequence errString) {
                dialog.dismiss();
                callback.onCancel();
            }
        }, null);
    }

    public static class Builder {
        private final Activity activity;
        private FingerprintCallback callback;
        private int fingerprintColor;
        private int cancelTextColor;
        private boolean usepwdVisible;
        private int usepwdTextColor;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder callback(FingerprintCallback callback) {
            this.callback = callback;
            return this;
        }

        public Builder fingerprintColor(int color) {
            this.fingerprintColor = color;
            return this;
        }

        public Builder cancelTextColor(int color) {
            this.cancelTextColor = color;
            return this;
        }

        public Builder usepwdVisible(boolean visible) {
            this.usepwdVisible = visible;
            return this;
        }

        public Builder usepwdTextColor(int color) {
            this.usepwdTextColor = color;
            return this;
        }

        public FingerprintVerifyManager build() {
            return new FingerprintVerifyManager(this);
        }
    }
}
