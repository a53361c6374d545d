// Stand-in for the BiometricPrompt library's FingerprintVerifyManager (not served by the registry):
// only the members the app calls. There is no fingerprint hardware here, so build() reports
// onHwUnavailable().
package com.hailong.biometricprompt.fingerprint;

import android.app.Activity;

public class FingerprintVerifyManager {

    private FingerprintVerifyManager(Builder builder) {
        if (builder.callback != null) {
            builder.callback.onHwUnavailable();
        }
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
