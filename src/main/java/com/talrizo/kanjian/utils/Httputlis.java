/*
 * Sends HTTP requests through OkHttp and hands each response text back on the main thread. Callers
 * resolve a path or an empty string with url(), then build a GET query, a form or a multipart
 * body. Every public send method passes the finished Request to enqueue, which reads the body on
 * OkHttp's worker thread and posts sucess or error through a main-looper Handler. Each instance
 * derives its client from one static client, so the connection pool and dispatcher are shared
 * while timeouts differ. getInstance keeps a 15-second instance, and the protected constructor
 * lets other code build instances with other timeouts.
 */
package com.talrizo.kanjian.utils;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 网关请求: 每个请求带 service 参数, 回调回到主线程
 */
public class Httputlis {

    /** 网关地址: 空 url 指它, 相对路径接在 Base_Head1 后 */
    public static final String Base_Head = "https://app.example/base/gateway/";
    public static final String Base_Head1 = "https://app.example/";
    /** 设置项: 把 *.example 主机指向本机的网关, 如 http://127.0.0.1:8080 */
    public static final String GATEWAY_SETTING = "kanjian.gateway";

    /**
     * Created lazily by getInstance, which is synchronized so that two threads cannot build two
     * default instances.
     */
    private static Httputlis httputlis;
    /** 所有客户端共用一个连接池和调度器 */
    private static final OkHttpClient SHARED = new OkHttpClient();
    /**
     * Built once per instance. The 60-second wrapper in Httputlis1 owns a separate instance of
     * this class.
     */
    protected final OkHttpClient client;
    /**
     * Bound to the main looper, so every callback posted through it runs on the UI thread,
     * whichever thread OkHttp finishes on.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    protected Httputlis(long timeoutSeconds) {
        // newBuilder keeps SHARED's connection pool and dispatcher and changes only the three
        // timeouts. For example, 15 makes connect, read and write each give up after 15 seconds.
        client = SHARED.newBuilder()
                .connectTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .readTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .writeTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .build();
    }

    public static synchronized Httputlis getInstance() {
        if (httputlis == null) {
            httputlis = new Httputlis(15);
        }
        return httputlis;
    }

    public interface Mycallbacks {
        void sucess(String s);

        void error(String s);
    }

    /** "" 是网关, 相对路径接在主机后, 完整地址照用; 设置项存在时换成本机网关的主机 */
    public static String url(String url) {
        // Resolution order: null or empty gives Base_Head, and anything starting with http is kept
        // as is. Anything else is appended to Base_Head1 with no slash added, so "user/info"
        // becomes Base_Head1 followed by user/info.
        String full = url == null || url.isEmpty() ? Base_Head : url.startsWith("http") ? url : Base_Head1 + url;
        // The property is read on every call, so setting or clearing it takes effect from the next
        // request on.
        String gateway = System.getProperty(GATEWAY_SETTING);
        HttpUrl parsed = HttpUrl.parse(full);
        // Only the app's own hosts are redirected. An unparsable URL, or any other host, is
        // returned unchanged.
        if (gateway == null || parsed == null || !parsed.host().endsWith(".example")) {
            return full;
        }
        HttpUrl target = HttpUrl.parse(gateway);
        // Only scheme, host and port come from the setting; the original path and query are kept.
        return parsed.newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build().toString();
    }

    /** 本应用的页面: https 且主机是应用的 *.example 主机; 只有它们拿到网页的 JS 桥 */
    public static boolean appPage(String url) {
        HttpUrl parsed = url == null ? null : HttpUrl.parse(url);
        return parsed != null && parsed.isHttps() && parsed.host().endsWith(".example");
    }

    public void gethttp(String url, Map map, Mycallbacks mycallbacks) {
        // Map entries become query parameters in the map's iteration order. Keys and values go
        // through String.valueOf, so a null value is sent as the text null, unlike form(), which
        // sends an empty string.
        HttpUrl.Builder builder = HttpUrl.parse(url(url)).newBuilder();
        for (Object key : map.keySet()) {
            builder.addQueryParameter(String.valueOf(key), String.valueOf(map.get(key)));
        }
        enqueue(new Request.Builder().url(builder.build()).build(), mycallbacks);
    }

    public void posthttps(String url, Map map, Mycallbacks mycallbacks) {
        enqueue(new Request.Builder().url(url(url)).post(form(map)).build(), mycallbacks);
    }

    public void uploadPic(String url, File file, Mycallbacks mycallbacks) {
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/*"), file))
                .build();
        enqueue(new Request.Builder().url(url(url)).post(body).build(), mycallbacks);
    }

    /**
     * Each path becomes one part named file, so the server receives repeated file fields in list
     * order. An empty list makes build() throw, because an OkHttp multipart body needs at least
     * one part.
     */
    public void send_photo(String url, List<String> list, Mycallbacks mycallbacks) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (String path : list) {
            File file = new File(path);
            builder.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/*"), file));
        }
        enqueue(new Request.Builder().url(url(url)).post(builder.build()).build(), mycallbacks);
    }

    protected static FormBody form(Map map) {
        FormBody.Builder builder = new FormBody.Builder();
        for (Object key : map.keySet()) {
            Object value = map.get(key);
            // A null value becomes an empty string, so the field is still sent. A null key becomes
            // the text null.
            builder.add(String.valueOf(key), value == null ? "" : String.valueOf(value));
        }
        return builder.build();
    }

    /** 发出请求, 成功或失败都在主线程回调 */
    protected void enqueue(Request request, final Mycallbacks mycallbacks) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        mycallbacks.error(e.getMessage());
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String body;
                try {
                    // The body is read here, on OkHttp's thread, because reading it is network I/O
                    // and string() also closes the body. Only the finished text crosses to the
                    // main thread.
                    body = response.body().string();
                } catch (IOException e) {
                    // A failed body read goes through the same error path as a connection failure,
                    // so the caller still gets exactly one callback.
                    onFailure(call, e);
                    return;
                }
                // The status is captured before posting. A non-2xx reply such as 404 goes to error
                // with the text "404", and its body is dropped.
                final boolean ok = response.isSuccessful();
                final int code = response.code();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (ok) {
                            mycallbacks.sucess(body);
                        } else {
                            mycallbacks.error("" + code);
                        }
                    }
                });
            }
        });
    }
}
