// Stand-in for the iFlytek speech SDK's SpeechSynthesizer (not served by the registry): only the members
// the app calls. There is no speech engine here: the synthesizer never speaks and its InitListener is
// told that initialisation failed.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class SpeechSynthesizer {
    /** Init code reported because no engine is available. */
    public static final int ERROR_ENGINE_NOT_AVAILABLE = -1;

    private SpeechSynthesizer() {
    }

    public static SpeechSynthesizer createSynthesizer(Context context, final InitListener listener) {
        SpeechSynthesizer synthesizer = new SpeechSynthesizer();
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onInit(ERROR_ENGINE_NOT_AVAILABLE);
                }
            });
        }
        return synthesizer;
    }

    public boolean destroy() {
        return true;
    }
}
