/*
 * Lazy singleton over the app module's Httputlis1, built with its no-argument constructor.
 */
package com.tencent.qcloud.tim.tuikit.live.mvp;

/**
 * 直播模块的长超时请求: 与 app 的 Httputlis1 同一实现 (Mycallbacks 也继承自它)
 */
public class Httputlis1 extends com.talrizo.kanjian.utils.Httputlis1 {

    private static Httputlis1 httputlis1;

    protected Httputlis1() {
        super();
    }

    /**
     * synchronized lets only one thread create the instance; all later calls return it.
     */
    public static synchronized Httputlis1 getInstance() {
        if (httputlis1 == null) {
            httputlis1 = new Httputlis1();
        }
        return httputlis1;
    }
}
