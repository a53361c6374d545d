/*
 * Keeps one lazily created wrapper around a private Httputlis built with 60-second timeouts, for
 * form posts that need more than the default 15 seconds. posthttps builds the URL and form body
 * with Httputlis's own helpers. It adapts this class's callback interface to Httputlis's, so
 * results still arrive on the main thread.
 */
package com.talrizo.kanjian.utils;

import java.util.Map;

import okhttp3.Request;

/**
 * 长超时的网关请求: 发布作品等大请求用它
 */
public class Httputlis1 {

    private static Httputlis1 httputlis1;
    private final Httputlis http = new Httputlis(60);

    protected Httputlis1() {
    }

    public static synchronized Httputlis1 getInstance() {
        if (httputlis1 == null) {
            httputlis1 = new Httputlis1();
        }
        return httputlis1;
    }

    public interface Mycallbacks {
        void sucess(String s);

        void error(String s);
    }

    public void posthttps1(String url, Map map, Mycallbacks mycallbacks) {
        posthttps(url, map, mycallbacks);
    }

    public void posthttps(String url, Map map, final Mycallbacks mycallbacks) {
        http.enqueue(new Request.Builder().url(Httputlis.url(url)).post(Httputlis.form(map)).build(), new Httputlis.Mycallbacks() {
            @Override
            public void sucess(String s) {
                mycallbacks.sucess(s);
            }

            @Override
            public void error(String s) {
                mycallbacks.error(s);
            }
        });
    }
}
