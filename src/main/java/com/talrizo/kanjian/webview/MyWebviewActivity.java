/*
 * Shows one web page in a WebView under a toolbar whose text follows the page title, and opens
 * every further http or https link in a new instance of this same activity while passing other
 * schemes to the system. initview must run before initdata, because initview reads the "weburl"
 * extra that initdata loads, and it also picks a right-hand button mode from that URL. initdata
 * configures the WebView and attaches the JavaScript bridge, and initlisenter wires the back,
 * share and contact buttons. The bridge stores a page-supplied share id in subid, which the share
 * callback later parses. Full-screen video swaps the WebView for a container and flips the screen
 * orientation.
 */
package com.talrizo.kanjian.webview;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.talrizo.kanjian.R;
import com.talrizo.kanjian.activity.w_activity.BusinessCooperationActivity;
import com.talrizo.kanjian.base.mvp_no_dagger.BaseActivity;
import com.talrizo.kanjian.utils.AndroidBug5497Workaround;
import com.talrizo.kanjian.utils.DeviceUtils;
import com.talrizo.kanjian.utils.Httputlis;
import com.talrizo.kanjian.widget.PopDelete;
import com.talrizo.kanjian.widget.SharePopwind;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyWebviewActivity extends BaseActivity {
    /**
     * Page address taken from the launching intent; every later URL check in this class reads it.
     */
    String weburl=null;
    private WebView web;
    String content;
    String corver;
    String types;
    String title;
    int subjectId;
    SharePopwind instance;
    private ImageView back;
    private TextView mToolbarTv;
    private Toolbar mToo2;
    private ImageView reshare;
    /**
     * Button mode set by initview from the URL: 1 shows the share button, 2 shows it with the
     * phone icon; the click handler treats any value other than 1 as the contact action.
     */
    int type=0;
    private RelativeLayout mRl;
    /**
     * Hosts the page's full-screen video view while the WebView is hidden.
     */
    private FrameLayout flVideoContainer;
    RelativeLayout re_backgrangd;
    RelativeLayout re_web;

    @Override
    public void initview() {
        re_backgrangd = (RelativeLayout) findViewById(R.id.re_backgrangd);
        re_web = (RelativeLayout) findViewById(R.id.re_web);
        reshare = (ImageView) findViewById(R.id.reshare);
        flVideoContainer = (FrameLayout) findViewById(R.id.flVideoContainer);
        mToolbarTv = (TextView) findViewById(R.id.toolbar_tv);
        mToo2 = (Toolbar) findViewById(R.id.too2);
        web = (WebView) findViewById(R.id.web);
        back = (ImageView) findViewById(R.id.back);
        // The extra must be present, since the contains checks below dereference it.
        weburl = getIntent().getStringExtra("weburl");
        // First match wins, so a URL containing both markers gets type 1.
        if (weburl.contains("https://app.example/mobile/person_data.html")){
            type=1;
            reshare.setVisibility(View.VISIBLE);
        } else if (weburl.contains("ad_k_intro.html?type")){
            type=2;
            reshare.setVisibility(View.VISIBLE);
            reshare.setImageResource(R.drawable.dianhua);
        }

        Log.e("你好",weburl);
        // On KitKat and later the toolbar is padded down by the status bar height and grown by the
        // same amount, so a 63-pixel status bar makes it 63 pixels taller than dpToPx(46).
        int statusBarHeight = getStatusBarHeight();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            openAndroidLStyle();
            mToo2.setPadding(0, statusBarHeight, 0, 0);
            mToo2.getLayoutParams().height = dpToPx(46) + statusBarHeight;
        }
        mRl = (RelativeLayout) findViewById(R.id.rl);
        setStatusBar();

    }

    @Override
    @SuppressLint("ResourceAsColor")
    public void initdata() {
        // Handles page titles and full-screen video; see MyWebChromeClient.
        web.setWebChromeClient(new MyWebChromeClient());
        web.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书错误时取消加载
                handler.cancel();
            }
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // 重定向留在本页加载, 不另开一页
                if (request.isRedirect()) {
                    return false;
                }
                // Non-redirect requests go through the string overload, so both callback versions
                // follow one routing rule.
                return shouldOverrideUrlLoading(view, request.getUrl().toString());
            }
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.e("我的啊",url);
                // A URL such as "tel:123" has scheme "tel" and goes to ACTION_VIEW; a URL with no
                // scheme gives null, which fails both checks and also goes to the system. If no
                // app handles it, the link is only logged, and returning true keeps the WebView
                // from loading it.
                String scheme = Uri.parse(url).getScheme();
                if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        Log.e("我的啊", "no handler: " + url);
                    }
                    return true;
                }
                // Http and https links are never loaded in this WebView; each opens a new instance
                // on the back stack, so the back key listener's goBack only sees history from
                // navigations this method lets through, such as redirects.
                Intent intent=new Intent(MyWebviewActivity.this,MyWebviewActivity.class);
                intent.putExtra("weburl",url);
                startActivity(intent);
                return true;
            }
            @Override
            public void onScaleChanged(WebView view, float oldScale, float newScale) {
                super.onScaleChanged(view, oldScale, newScale);

            }
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Each page start shows the progress dialog and onPageFinished dismisses it.
                showProgress(MyWebviewActivity.this);
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                //加载结束
                dismissProgress();
            }
        });
        // Shopping cart pages hide the toolbar, paint the background in the main color and push
        // the page down by 30 pixels, because setMargins takes pixel values.
        if (!weburl.contains("shopping_cart.html")){
            mToo2.setVisibility(View.VISIBLE);
        }else {
            re_backgrangd.setBackgroundResource(R.color.maincolor);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) re_web.getLayoutParams();
            layoutParams.setMargins(0,30,0,0);
            web.setLayoutParams(layoutParams);
            mToo2.setVisibility(View.GONE);
        }
        WebSettings setting = web.getSettings();
        setting.setJavaScriptEnabled(true);
        // Compatibility mode for mixed content is set only above API 21, not on 21 itself.
        if(Build.VERSION.SDK_INT>21) {
            web.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        web.getSettings().setBlockNetworkImage(false);
        //设置js是否允许自动打开弹窗
        setting.setJavaScriptCanOpenWindowsAutomatically(true);
        // 打开缓存
        setting.setAppCacheEnabled(true);
        //设置WebView缓存
        setting.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        //Set DomStorage.
        web.getSettings().setDomStorageEnabled(true);
        //设置缩放
        setting.setSupportZoom(true);
        setting.setUseWideViewPort(true);
        setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //设置可以显示控件
        setting.setDisplayZoomControls(true);
        //设置支持加载图片或网络插件
        setting.setPluginState(WebSettings.PluginState.ON);

        setting.setDomStorageEnabled(true);
        web.loadUrl(weburl);
        web.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back steps the WebView back only when it has history, first asking the page to
                // run its closeVideo function; returning false otherwise lets the activity handle
                // back and finish.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    //表示按返回键 时的操作
                    if(web!=null){
                        if (web.canGoBack()) {
                            //后退
                            web.loadUrl("javascript:closeVideo()");
                            web.goBack();
                            return true;
                        }
                    }
                }
                return false;
            }
        });
        // 桥只给本应用的页面: 点开的别处的页面读不到用户和设备的标识
        if (Httputlis.appPage(weburl)) {
            web.addJavascriptInterface(new AndroidJs(), "Android");
        }
    }

    @Override
    public void initlisenter() {
        // The item listener set below is the one this popup instance reports choices to.
        instance = SharePopwind.getInstance();

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        instance.setOnItmClick(new SharePopwind.OnItmClick() {
            @Override
            public void getShare(int i) {
                // Item 4 opens the cooperation screen without needing a share id; other items need
                // subid from the page, and do nothing while it is empty. Non-numeric text such as
                // "abc" makes parseInt throw.
                if (i==4){
                    startActivity(new Intent(MyWebviewActivity.this,BusinessCooperationActivity.class));
                    return;
                }
                if (TextUtils.isEmpty(subid)){
                    return;
                }
              int sheareid=  Integer.parseInt(subid);
                // Items 1 to 3 pass their own number as the third argument and any other item
                // passes 4; all share the same first argument, the share id and a message built
                // from the user's nickname and avatar.
                if (i==1){
                    instance.getShare(6,sheareid,1, null, getUser(MyWebviewActivity.this).getNickname()+"向你分享了他的数据报告", getUser(MyWebviewActivity.this).getHeadPortrait(), null);
                } else if (i==2){
                    instance.getShare(6,sheareid,2, null, getUser(MyWebviewActivity.this).getNickname()+"向你分享了他的数据报告", getUser(MyWebviewActivity.this).getHeadPortrait(), null);
                } else if (i==3){
                    instance.getShare(6,sheareid,3, null, getUser(MyWebviewActivity.this).getNickname()+"向你分享了他的数据报告", getUser(MyWebviewActivity.this).getHeadPortrait(), null);
                }else {
                    instance.getShare(6,sheareid,4, null, getUser(MyWebviewActivity.this).getNickname()+"向你分享了他的数据报告", getUser(MyWebviewActivity.this).getHeadPortrait(), null);

                }

            }
        });
        reshare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 1 opens the share popup; types 0 and 2 open the contact popup, whose first
                // action dials the number.
                if (type==1) {//分享
                    instance.getSharePopwind(MyWebviewActivity.this,4);
                }
                else {//客服
                    PopDelete popDelete=new PopDelete(MyWebviewActivity.this,1);
                    popDelete.settitle("联系客服","000-0000-0000");
                    popDelete.setOnItmClick(new PopDelete.OnItmClick() {
                        @Override
                        public void setData() {
                            call("0000000000");
                        }

                        @Override
                        public void setData1() {

                        }
                    });
                    popDelete.show(mRl);

                }
            }
        });
    }
    /**
     * Toggles orientation from the current configuration, so pairing it on show and hide of video
     * returns the screen to where it started.
     */
    private void fullScreen() {
        if (getResources().getConfiguration().orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            //切换为横屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            Log.i("ToVmp","横屏");
        } else {
            //切换为竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            Log.i("ToVmp","竖屏");
        }
    }

    @Override
    public int initlayout() {
        return R.layout.activity_my_webview;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AndroidBug5497Workaround.assistActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // web is null if initview never ran; clearCache(true) also drops disk entries that the
        // cache mode above would otherwise reuse.
        if (web!=null){
            web.clearCache(true);
            web.destroy();
        }

    }

    @Override
    public void persenter() {

    }

    public void getShare(int i) {

    }

    @Override
    public void sucecess(Object s) {


    }

    @Override
    public void error(String s) {

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Only Integer posts act and other objects are ignored; every subscribed instance reacts, so
     * one post can finish or reload several stacked pages.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reEventBuss(Object s) {
        if (s instanceof Integer) {
            Integer i = (Integer) s;
            if (i == 9900) {
                finish();
            }
            if (i == 9938) {
                web.reload();
            }
        }
    }

    /**
     * Written by the page through temporaryInfo on the bridge thread and read by the share
     * callback; empty until the page sets it.
     */
    private String subid ="";
    /**
     * Exposed to page script as the "Android" object; its methods are called on a WebView
     * background thread, not the main thread.
     */
    public  class AndroidJs {
        @JavascriptInterface
        public String getUuId() {
            // Page script receives null when no user is stored.
            if (getUser(MyWebviewActivity.this) ==null){
                return null;
            }
            // The uuid comes from the user fetched in a second getUser call.
            return getUser(MyWebviewActivity.this).getUuid();
        }

        @JavascriptInterface
        public String temporaryInfo(String  temp){
            // Stores the page's share id for the share callback and echoes it back to the caller.
            subid = temp;
            return temp;
        }
        @JavascriptInterface
        public String getUserId() {
            if (getUser(MyWebviewActivity.this) ==null){
                return null;
            }
            // Appending "" turns the id into text for the script.
            return getUser(MyWebviewActivity.this).getId() + "";
        }
        @JavascriptInterface
        public String getDevice() {
            // The identifier comes from DeviceUtils.getUniqueId for this activity.
            return   DeviceUtils.getUniqueId(MyWebviewActivity.this);
        }

        @JavascriptInterface
        public void startLoging() {
            getLogin(MyWebviewActivity.this);
        }
        @JavascriptInterface
        public void WxShare(String content) {
            Log.e("测试分享",content+"");
        }
        @JavascriptInterface
        public void StartMain() {
        }
        @JavascriptInterface
        public void startRm() {//看间跳转新的页面
            // Posts 369 to the bus, then closes this page.
            EventBus.getDefault().post(369);
            finish();
        }
    }

    /**
     * Shows page video full screen, and sets the toolbar text from each page title.
     */
    private class MyWebChromeClient extends WebChromeClient {

        WebChromeClient.CustomViewCallback mCallback;
        @Override
        public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
            Log.i("ToVmp", "onShowCustomView");
            fullScreen();
            //原网页隐藏
            web.setVisibility(View.GONE);
            //view为视频界面，展示
            flVideoContainer.setVisibility(View.VISIBLE);
            // The video view is added to the container; onHideCustomView removes all container
            // children, so each show starts from an empty container.
            flVideoContainer.addView(view);
            mCallback = callback;
            super.onShowCustomView(view, callback);
        }
        @Override
        public void onHideCustomView() {
            Log.i("ToVmp", "onHideCustomView");
            fullScreen();
            //原网页展示
            web.setVisibility(View.VISIBLE);
            //容器隐藏
            flVideoContainer.setVisibility(View.GONE);
            flVideoContainer.removeAllViews();
            super.onHideCustomView();
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // A null title leaves the previous toolbar text unchanged.
            if ( title== null) return;
            mToolbarTv.setText(title);
        }

    }
}
