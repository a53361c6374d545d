/*
 * Lazy singleton over the app module's Httputlis, built once with the argument 15.
 */
package com.tencent.qcloud.tim.tuikit.live.mvp;

/**
 * 直播模块的网关请求: 与 app 的 Httputlis 同一实现 (Mycallbacks 也继承自它)
 */
public class Httputlis extends com.talrizo.kanjian.utils.Httputlis {

    private static Httputlis httputlis;

    protected Httputlis() {
        super(15);
    }

    /**
     * synchronized makes the first-call creation happen once even if several threads ask together.
     */
    public static synchronized Httputlis getInstance() {
        if (httputlis == null) {
            httputlis = new Httputlis();
        }
        return httputlis;
    }
}
