/*
 * Downloads a URL through an asynchronous OkHttp call into saveDir, naming the file after the last
 * segment of the URL path and streaming it to disk in 2KB chunks. Progress, success and failure
 * are posted to a main-thread Handler, so listener methods run on the UI thread while the copy
 * runs on an OkHttp worker thread. Progress is reported only when the server sends a content
 * length, and only when the whole percentage changes.
 */
package com.talrizo.kanjian.utils;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 文件下载 (版本更新下载 apk). 回调都切回主线程.
 */
public class DownloadUtil {

    /**
     * Created on the first get(); all callers then share this instance and its OkHttpClient.
     */
    private static DownloadUtil downloadUtil;
    private final OkHttpClient okHttpClient;
    /**
     * Bound to the main looper, so posted callbacks run on the UI thread whichever thread posts
     * them.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static DownloadUtil get() {
        if (downloadUtil == null) {
            downloadUtil = new DownloadUtil();
        }
        return downloadUtil;
    }

    private DownloadUtil() {
        okHttpClient = new OkHttpClient();
    }

    /**
     * @param url      下载地址
     * @param saveDir  保存的目录
     * @param listener 下载监听
     */
    public void download(final String url, final String saveDir, final OnDownloadListener listener) {
        // Request.Builder.url throws IllegalArgumentException for a malformed URL on the calling
        // thread, before any callback is registered.
        Request request = new Request.Builder().url(url).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                failed(listener);
            }

            @Override
            public void onResponse(Call call, Response response) {
                ResponseBody body = response.body();
                // A non-2xx status or a missing body counts as failure; the response is closed
                // here because its body is not read.
                if (!response.isSuccessful() || body == null) {
                    response.close();
                    failed(listener);
                    return;
                }
                InputStream is = null;
                FileOutputStream fos = null;
                byte[] buf = new byte[2048];
                int len;
                try {
                    File dir = new File(saveDir);
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    final File file = new File(dir, getNameFromUrl(url));
                    is = body.byteStream();
                    // contentLength is -1 when unknown, and then every progress update below is
                    // skipped.
                    final long total = body.contentLength();
                    fos = new FileOutputStream(file);
                    long sum = 0;
                    int lastProgress = -1;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        // Progress is a truncated percentage: with 2,000,000 bytes in total and
                        // 500,000 read it is 25, and 100 appears only after every byte has
                        // arrived.
                        if (total > 0) {
                            // 下载进度 (百分比)
                            final int progress = (int) (sum * 1.0f / total * 100);
                            // Posting only on a change limits progress posts to about 101 per
                            // download instead of one per chunk.
                            if (progress != lastProgress) {
                                lastProgress = progress;
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onDownloading(progress, total);
                                    }
                                });
                            }
                        }
                    }
                    // Success is posted only after the read loop reaches end of stream; the
                    // listener receives the File inside saveDir.
                    fos.flush();
                    // 下载完成
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onDownloadSuccess(file);
                        }
                    });
                } catch (Exception e) {
                    // Any exception while creating the directory or file or while copying is
                    // reported through onDownloadFailed.
                    failed(listener);
                } finally {
                    try {
                        if (is != null) {
                            is.close();
                        }
                        if (fos != null) {
                            fos.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // Closing the response releases its connection back to the client.
                    response.close();
                }
            }
        });
    }

    private void failed(final OnDownloadListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onDownloadFailed();
            }
        });
    }

    /**
     * 从下载地址中取文件名, 例如 https://a.b/download/app.apk -> app.apk
     */
    private String getNameFromUrl(String url) {
        // The query string is cut off first, so ".../app.apk?t=1" gives "app.apk"; a URL ending
        // with "/" leaves an empty name and falls back to "download.apk".
        String name = url;
        int q = name.indexOf('?');
        if (q >= 0) {
            name = name.substring(0, q);
        }
        name = name.substring(name.lastIndexOf('/') + 1);
        return name.length() == 0 ? "download.apk" : name;
    }

    public interface OnDownloadListener {
        /**
         * 下载成功
         */
        void onDownloadSuccess(File file);

        /**
         * @param progress   下载进度 (0-100)
         * @param totalBytes 文件总大小
         */
        void onDownloading(long progress, long totalBytes);

        /**
         * 下载失败
         */
        void onDownloadFailed();
    }
}
