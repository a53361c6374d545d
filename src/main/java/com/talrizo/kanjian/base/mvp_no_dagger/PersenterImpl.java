/*
 * Forwards each request method it overrides to the matching helper inherited from BasePersenter,
 * passing every argument through unchanged. No request logic, state or checks live in this class,
 * so any change to how a request is built or answered belongs in the base class.
 */
package com.talrizo.kanjian.base.mvp_no_dagger;

import java.io.File;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

/**
 * 页面持有的 presenter: 各个请求交给 BasePersenter 的对应方法
 */
public class PersenterImpl extends BasePersenter {

    @Override
    public void gethttp(String url, Map<String, Object> params, Class clss) {
        // The url, params and response class go to getp unchanged; nothing is checked for null
        // here.
        getp(url, params, clss);
    }

    /** 调用方也传 Map<String,String>, 所以参数是原始 Map */
    @Override
    public void posthttp(String url, Map params, Class class1, boolean showToast) {
        postp(url, params, class1, showToast);
    }

    /**
     * Takes the same arguments as posthttp, but routes them to postpublishp instead of postp.
     */
    @Override
    public void postpublishs(String url, Map params, Class class1, boolean showToast) {
        postpublishp(url, params, class1, showToast);
    }

    @Override
    public void deletehttp(String url, Map<String, Object> params, Class clss) {
        deletep(url, params, clss);
    }

    @Override
    public void puthttp(String url, File file, Class clss) {
        putp(url, file, clss);
    }

    /**
     * The params map and the prebuilt multipart body both go to sendMessgeP; the body is not built
     * here.
     */
    @Override
    public void sendmessgehttp(String url, Map<String, Object> params, MultipartBody requestBody, Class clss) {
        sendMessgeP(url, params, requestBody, clss);
    }

    @Override
    public void sendPicp1(String url, List<String> list, Class clss) {
        sendPicp(url, list, clss);
    }
}
