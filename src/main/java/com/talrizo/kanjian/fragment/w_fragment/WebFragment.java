/*
 * Hosts a NoScrollWebView on a CustomViewPager page and loads a mobile page under a fixed https
 * prefix, with the "url" argument as its path. initlayout copies the arguments, initview finds the
 * view, and initdata sets up the clients and settings before loading. The page gets data back only
 * through the AndroidJs bridge: the stored user's ids, a device id, and the course and teacher
 * JSON strings from the arguments. onDestroy clears the cache and destroys the view.
 */
package com.talrizo.kanjian.fragment.w_fragment;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talrizo.kanjian.R;
import com.talrizo.kanjian.base.mvp_no_dagger.BaseFragment;
import com.talrizo.kanjian.utils.CustomViewPager;
import com.talrizo.kanjian.utils.DeviceUtils;
import com.talrizo.kanjian.utils.NoScrollWebView;

public class WebFragment extends BaseFragment {
    NoScrollWebView web;

    View view;
    Bundle bundle;
    // 这里是声明获取过来的值的参数
    int bs;
    /**
     * Appended to the fixed prefix in initdata; when the argument is missing, string concatenation
     * appends the text "null".
     */
    String url;
    /**
     * Passed to the page as-is by getCourseData and getTeacherData; null when not supplied.
     */
    String cousejson = null;
    String teacherjson = null;
    private int fragmentID = 0;
    public CustomViewPager vp;

    public WebFragment(int fragmentID, CustomViewPager vp) {
        this.fragmentID = fragmentID;
        this.vp = vp;
    }

    @Override
    public View initlayout(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.webfragment, container, false);
        bundle = getArguments();
        if (bundle != null) {
            // 这里是传人参数
            cousejson = bundle.getString("cousejson");
            teacherjson = bundle.getString("teacherjson");
            // Bundle.getInt gives 0 when "bs" is absent.
            bs = bundle.getInt("bs");
            url = bundle.getString("url");
        }
        // There is no fallback to the container: without a pager from the constructor, the view is
        // not registered for its position.
        if (vp != null)
            vp.setObjectForPosition(view, fragmentID);
        return view;
    }

    @Override
    public void initview() {
        // 初始化web控件
        web = view.findViewById(R.id.web);

    }

    @Override
    public void initdata() {
        // 一些webview的基类设置
        web.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedIcon(WebView view, Bitmap icon) {
                super.onReceivedIcon(view, icon);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // Every origin gets the same answer, with no check, before the default handling
                // runs.
                callback.invoke(origin, true, false);//注意个函数，第二个参数就是是否同意定位权限，第三个是是否希望内核记住
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }
        });
        web.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Defers to the default handling of certificate errors, which cancels the load.
                super.onReceivedSslError(view, handler, error);
            }

            @Override
            public void onScaleChanged(WebView view, float oldScale, float newScale) {
                super.onScaleChanged(view, oldScale, newScale);
            }

            // Returning true stops the WebView from navigating, so links tapped inside the page
            // are only logged and the current page stays.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.e("我的啊", url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The progress dialog opened at each page start is closed in onPageFinished.
                showProgress(getActivity());

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                dismissProgress();

            }
        });
        WebSettings webSettings = web.getSettings();
        webSettings.setJavaScriptEnabled(true);//让JavaScript可用
        //https 页面里的 http 图片照常显示, http 脚本不加载
        if (Build.VERSION.SDK_INT > 21) { // 5.1以上
            web.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        web.getSettings().setBlockNetworkImage(false); //解决图片不显示
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAppCacheEnabled(true);  //是否使用缓存

        // A cached copy is used even when expired; the network is used only for resources that are
        // not cached.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        web.getSettings().setDomStorageEnabled(true);
          /*缩放操作*/
        webSettings.setSupportZoom(true);  //支持缩放
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setDisplayZoomControls(true);
        webSettings.setPluginState(WebSettings.PluginState.ON); //支持插件
        web.getSettings().setDomStorageEnabled(true);  /* 启用或禁用 DOM 缓存。设置这个 值为 启用（true）使得 DOM 存储 API 可用。*/

        Log.e("哈", "https://" + "web.example/mobile/" + url);
        web.loadUrl("https://" + "web.example/mobile/" + url);
        // The bridge object is visible to page scripts as window.Android.
        web.addJavascriptInterface(new AndroidJs(), "Android");

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // web is set in initview, so the check covers a fragment destroyed before its views were
        // built; clearCache(true) also removes the disk cache.
        if (web != null) {
            web.clearCache(true);
            web.destroy();
        }
    }

    @Override
    public void error(String error) {

    }

    @Override
    public void initlinsenter() {

    }

    @Override
    public void persenter() {

    }

    @Override
    public void sucecess(Object data) {

    }

    public class AndroidJs {
        @JavascriptInterface
        public String getUuId() {
            // Returns null to the page when no user is stored; getUser is called a second time to
            // read the value.
            if (getUser(getActivity()) == null) return null;
            else {
                return getUser(getActivity()).getUuid();
            }
        }

        @JavascriptInterface
        public String getUserId() {
            if (getUser(getActivity()) == null) return null;
            else {
                // Concatenating with "" turns the id into the string the page receives.
                return getUser(getActivity()).getId() + "";
            }
        }

        @JavascriptInterface
        public String getDevice() {
            return DeviceUtils.getUniqueId(getActivity());
        }

        @JavascriptInterface
        public String getCourseData() {
            Log.e("看", cousejson + "你好");
            return cousejson;
        }

        @JavascriptInterface
        public String getTeacherData() {
            Log.e("看1", teacherjson + "");
            return teacherjson;
        }

        @JavascriptInterface
        public void startVideo(String courseId) {
        }
    }
}
