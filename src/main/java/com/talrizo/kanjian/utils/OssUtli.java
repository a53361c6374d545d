/*
 * Uploads local files to an OSS bucket and reports the progress and the resulting URL of each
 * upload. getOssConfig asks the backend for an STS token through Httputlis and builds the
 * credentials and client settings from it. It then creates the shared static OSSClient on a
 * background thread, and postToOss uploads through that client, so it depends on getOssConfig
 * having finished first. Progress goes out on EventBus as UpFileBean events, and each finished
 * upload's URL is handed to the OnItmClicks listener on the main thread. withoutKey is a static
 * helper for the comma-terminated URL string that listeners build up.
 */
package com.talrizo.kanjian.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.google.gson.Gson;
import com.talrizo.kanjian.app.MyApplication;
import com.talrizo.kanjian.bean.OssTokenBean;
import com.talrizo.kanjian.bean.UpFileBean;
import com.talrizo.kanjian.bean.UpFileSucesessBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OssUtli {

    /**
     * A single instance is mutated and posted for every progress event, so subscribers all receive
     * the same object and should read it right away.
     */
    UpFileBean upFileBean = new UpFileBean();
    UpFileSucesessBean upFileSucesessBean = new UpFileSucesessBean();
    /**
     * Static and assigned only inside getOssConfig's background thread; postToOss reads whatever
     * value it holds at that moment.
     */
    static OSSClient oss;
    int num = 0;
    String urls = "";
    static String ossText;


    /**
     * Holder idiom: the instance is created when getInstance first loads this class, and the JVM's
     * class initialization makes that happen once.
     */
    private static class OssUtliHouder {
        private static final OssUtli ossUtli = new OssUtli();
    }

    public static OssUtli getInstance() {
        return OssUtliHouder.ossUtli;
    }

    public void getOssConfig(Context context) {
        Httputlis instance = Httputlis.getInstance();
        HashMap hashMap = MapUtlis.Map();
        hashMap.put("service", "get_oss_token");
        // The current millisecond timestamp is sent as the session name, so requests made in
        // different milliseconds carry different names.
        hashMap.put("roleSessionName", System.currentTimeMillis() + "");
        instance.gethttp("", hashMap, new Httputlis.Mycallbacks() {
            @Override
            public void sucess(String json) {
                Gson gson = new Gson();
                OssTokenBean ossTokenBean = gson.fromJson(json, OssTokenBean.class);
                // The token response supplies the access key id, the secret and the security
                // token, in the order the STS provider expects them.
                OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(ossTokenBean.getAccessKeyId(), ossTokenBean.getAccessKeySecret(), ossTokenBean.getOss_token());
                ClientConfiguration conf = new ClientConfiguration();
                conf.setConnectionTimeout(15 * 1000); // 连接超时
                conf.setSocketTimeout(15 * 1000); // socket超时
                conf.setMaxConcurrentRequest(8); // 最大并发请求数
                conf.setMaxErrorRetry(2); // 失败后最大重试次数
                // 设置项 kanjian.gateway 存在时, 上传按地址直连本机的网关替身, Host 头仍是 OSS 的域名
                final String endpoint = System.getProperty(Httputlis.GATEWAY_SETTING, "http://oss-cn-beijing.aliyuncs.com");
                conf.setIpWithHeader("oss-cn-beijing.aliyuncs.com");
                // The client is built off the calling thread, and oss keeps its previous value
                // (null on the first call) until run completes.
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        oss = new OSSClient(MyApplication.getContexta(), endpoint, credentialProvider, conf);
                    }
                }.start();
            }

            @Override
            public void error(String messages) {
                Log.e("error", "error: 初始化oss失败" + messages);
            }
        });
    }

    /**
     * Starts the upload from a new thread. path is the local file, and wjdz is appended to the
     * fixed key prefix to form the object key.
     */
    public void postToOss(final String wjdz, final String path) {
        final String[] split = path.split(",");
        new Thread() {
            @Override
            public void run() {
                Log.e("买买买0", path + "");
                Log.e("我的下标1", "postToOss: " + num);
                PutObjectRequest put = new PutObjectRequest("app-bucket", "bQXG7ipOf5qOKJfkMe8ZzL2NJcc2fw/" + wjdz, path);
                Log.e("哈", "https://app-bucket.example/bQXG7ipOf5qOKJfkMe8ZzL2NJcc2fw/" + wjdz);
                put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                    @Override
                    public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                        FileSizeUtil fileSizeUtil = new FileSizeUtil();
                        upFileBean.setName1(fileSizeUtil.FormetFileSize(currentSize));
                        upFileBean.setName2(fileSizeUtil.FormetFileSize(totalSize));
                        EventBus.getDefault().post(upFileBean);
                        // When the reported sizes match, the Integer 9654 is also posted on
                        // EventBus; this comes from the progress callback and does not wait for
                        // onSuccess.
                        if (currentSize == totalSize) {
                            Log.e("我的", "上传成功");
                            EventBus.getDefault().post(9654);
                            Log.e("我的", "" + urls);
                        }
                        Log.d("PutObject", "当前大小: " + currentSize + " 总大小: " + totalSize);
                    }
                });
                // Returns at once; the SDK invokes the completion callbacks on its own threads.
                oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                    @Override
                    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                        // 回调在 OSS 的线程里, 几张图同时传完时各回调会同时改同一个列表: 交给主线程逐个处理
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                // The URL uses the same prefix and wjdz as the object key. A
                                // listener must be registered through setOnItmClick before the
                                // upload finishes.
                                onItmClicks.setData("https://app-bucket.example/bQXG7ipOf5qOKJfkMe8ZzL2NJcc2fw/" + wjdz);
                            }
                        });
                        Log.d("PutObject", "UploadSuccess");
                        Log.d("ETag", result.getETag());
                        Log.d("RequestId", result.getRequestId());
                        Log.e("TAG", "onSuccess: ");
                    }

                    // The client and service exceptions are checked separately, so when both are
                    // non-null two toasts are shown.
                    @Override
                    public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                        // Request exception
                        if (clientException != null) {
                            // Local exception, such as a network exception: the user is told, as for a service exception
                            clientException.printStackTrace();
                            // Toast has to be shown from a looper thread, so the call is posted to
                            // the main looper rather than made on the SDK thread.
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(MyApplication.getContexta(), "上传失败: " + clientException.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                        if (serviceException != null) {
                            // 回调在 OSS 的线程里: 提示回到主线程去弹
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(MyApplication.getContexta(), "上传失败: " + serviceException.getErrorCode(), Toast.LENGTH_SHORT).show();
                                }
                            });
                            // Service exception
                            Log.e("ErrorCode", serviceException.getErrorCode());
                            Log.e("RequestId", serviceException.getRequestId());
                            Log.e("HostId", serviceException.getHostId());
                            Log.e("RawMessage", serviceException.getRawMessage());
                        }
                    }
                });
            }
        }.start();


    }

    /**
     * Holds a single listener; each setOnItmClick call replaces the previous one on the shared
     * singleton.
     */
    OnItmClicks onItmClicks;

    /**
     * The uploaded URLs ("a,b," as setData's callers gather them, in the order the uploads
     * finished) without the one stored under this key.
     */
    public static String withoutKey(String urls, String key) {
        // split drops trailing empty strings, so "x/1.jpg,x/2.jpg," becomes [x/1.jpg, x/2.jpg].
        // With key "2.jpg" that leaves [x/1.jpg] and returns "x/1.jpg,". Only the first match is
        // removed, and the string is returned unchanged when nothing matches.
        List<String> list = new ArrayList<>(Arrays.asList(urls.split(",")));
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).endsWith(key)) {
                list.remove(i);
                return list.isEmpty() ? "" : TextUtils.join(",", list) + ",";
            }
        }
        return urls;
    }

    public interface OnItmClicks {
        public void setData(String url);
    }

    public void setOnItmClick(OnItmClicks onItmClicks) {
        this.onItmClicks = onItmClicks;
    }

}
