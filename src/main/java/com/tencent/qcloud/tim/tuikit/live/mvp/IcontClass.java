package com.tencent.qcloud.tim.tuikit.live.mvp;

import java.io.File;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

/**
 * MVP 契约: 视图、presenter、model 与回调
 */
public interface IcontClass {

    interface Iview {
        void sucecess(Object object);

        void error(String msg);
    }

    interface CallBackss {
        void sucecess(String json);

        void error(String msg);
    }

    interface Ipersenter {
        void onAtach(Iview iview);

        void onDtach();

        void getp(String url, Map<String, Object> params, Class clss);

        void postp(String url, Map<String, Object> params, Class clss, boolean showToast);

        void postpublishp(String url, Map<String, Object> params, Class clss, boolean showToast);

        void deletep(String url, Map<String, Object> params, Class clss);

        void putp(String url, File file, Class clss);

        void sendMessgeP(String url, Map<String, Object> params, MultipartBody body, Class clss);

        void sendPicp(String url, List<String> list, Class clss);
    }

    interface Imodel {
        void getm(String url, Map<String, Object> params, CallBackss callBackss);

        void postm(String url, Map<String, Object> params, CallBackss callBackss);

        void postpublishm(String url, Map<String, Object> params, CallBackss callBackss);

        void deletem(String url, Map<String, Object> params, CallBackss callBackss);

        void putm(String url, File file, CallBackss callBackss);

        void sendMessgeM(String url, Map<String, Object> params, MultipartBody body, CallBackss callBackss);

        void sendPicm(String url, List<String> list, CallBackss callBackss);
    }
}
