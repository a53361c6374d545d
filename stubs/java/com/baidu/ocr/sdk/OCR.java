// Stand-in for the Baidu OCR SDK's OCR entry point (not served by the registry): only the members the
// app calls. The recognition service is not available here: there is no license and every request
// ends in onError.
package com.baidu.ocr.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;

public class OCR {
    /** Error code used for "service not available in this build". */
    public static final int ERROR_NOT_AVAILABLE = -1;
    private static OCR sInstance;

    private OCR() {
    }

    public static synchronized OCR getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new OCR();
        }
        return sInstance;
    }

    /** No license is loaded, so this is null. */
    public String getLicense() {
        return null;
    }

    public void recognizeIDCard(IDCardParams param, final OnResultListener<IDCardResult> listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(new OCRError(ERROR_NOT_AVAILABLE, "OCR service is not available"));
            }
        });
    }
}
