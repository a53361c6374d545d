/*
 * Each override forwards its arguments unchanged to one BasePersenter method, so PersenterImpl
 * adds no behaviour of its own; the methods differ in payload: a map, a File, a map plus a
 * multipart body, or a list of strings.
 */
package com.tencent.qcloud.tim.tuikit.live.mvp;

import java.io.File;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

/**
 * 直播模块页面持有的 presenter: 各个请求交给 BasePersenter 的对应方法
 */
public class PersenterImpl extends BasePersenter {

    @Override
    public void gethttp(String url, Map<String, Object> map, Class clazz1) {
        getp(url, map, clazz1);
    }

    /** 调用方传原始 HashMap, 所以参数是原始 Map */
    @Override
    public void posthttp(String url, Map map, Class clazz1, boolean flag) {
        postp(url, map, clazz1, flag);
    }

    @Override
    public void postpublishs(String url, Map map, Class clazz1, boolean flag) {
        // Same arguments as posthttp but routed to postpublishp.
        postpublishp(url, map, clazz1, flag);
    }

    @Override
    public void deletehttp(String url, Map<String, Object> map, Class clazz1) {
        deletep(url, map, clazz1);
    }

    @Override
    public void puthttp(String url, File file, Class clazz1) {
        // The only method here that takes a File instead of a map.
        putp(url, file, clazz1);
    }

    @Override
    public void sendmessgehttp(String url, Map<String, Object> map, MultipartBody multipartBody, Class clazz1) {
        sendMessgeP(url, map, multipartBody, clazz1);
    }

    @Override
    public void sendPicp1(String url, List<String> list, Class clazz1) {
        // Overrides sendPicp1 and calls sendPicp, names differing by the trailing 1.
        sendPicp(url, list, clazz1);
    }
}
