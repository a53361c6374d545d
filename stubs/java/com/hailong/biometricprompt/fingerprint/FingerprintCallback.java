// Stand-in for the BiometricPrompt library's FingerprintCallback (not served by the registry).
package com.hailong.biometricprompt.fingerprint;

public interface FingerprintCallback {
    void onSucceeded();

    void onFailed();

    void onCancel();

    void onNoneEnrolled();

    void onHwUnavailable();

    void onUsepwd();
}
