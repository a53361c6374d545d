package com.talrizo.kanjian.utils;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.util.Log;

import java.util.Locale;

/**
 * 语音播报 (到账提醒等): 用系统的 TextToSpeech 朗读一段中文, 读完后释放引擎.
 * 引擎初始化失败或不支持中文时只记日志, 不朗读.
 */
public class SpeekUtils {

    private static final String TAG = "SpeekUtils";
    private Context context;
    private TextToSpeech textToSpeech;

    public SpeekUtils(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void speekText(final String text) {
        final TextToSpeech[] engine = new TextToSpeech[1];
        final boolean[] initFailed = new boolean[1];
        engine[0] = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status != TextToSpeech.SUCCESS) {
                    Log.e(TAG, "TextToSpeech init failed: " + status);
                    if (engine[0] != null) {
                        engine[0].shutdown();
                    } else {
                        initFailed[0] = true;
                    }
                    return;
                }
                int result = engine[0].setLanguage(Locale.CHINA);
                if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                    Log.e(TAG, "Chinese speech not supported");
                    engine[0].shutdown();
                    return;
                }
                engine[0].setOnUtteranceProgressListener(new android.speech.tts.UtteranceProgressListener() {
                    @Override
                    public void onStart(String utteranceId) {
                    }

                    @Override
                    public void onDone(String utteranceId) {
                        engine[0].shutdown();
                    }

                    @Override
                    public void onError(String utteranceId) {
                        engine[0].shutdown();
                    }
                });
                engine[0].speak(text, TextToSpeech.QUEUE_FLUSH, null, "speek");
            }
        });
        textToSpeech = engine[0];
        if (initFailed[0]) {
            engine[0].shutdown();
        }
    }
}
