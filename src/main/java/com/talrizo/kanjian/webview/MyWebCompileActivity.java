/*
 * Hosts a web-based rich-text editor in a WebView. It reads the page URL, a post type and a
 * comma-separated image-path string from the launching intent, sets up the WebView, and lets the
 * page pick images through the system file chooser. Tapping share asks the page's gainData()
 * script for a JSON draft and parses it with Gson into MySubmitBean. It then checks the content,
 * title length, plain-text length and image count, and forwards the draft to IssueActivity. A
 * topic chosen in GambitSerchActivity comes back through onActivityResult and is shown in a
 * removable label. Pending file-chooser callbacks are kept in two fields until onActivityResult
 * answers and clears them.
 */
package com.talrizo.kanjian.webview;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.talrizo.kanjian.R;
import com.talrizo.kanjian.activity.w_activity.GambitSerchActivity;
import com.talrizo.kanjian.activity.w_activity.IssueActivity;
import com.talrizo.kanjian.base.mvp_no_dagger.BaseActivity;
import com.talrizo.kanjian.bean.MySubmitBean;
import com.talrizo.kanjian.utils.AndroidBug5497Workaround;
import com.talrizo.kanjian.utils.DeviceUtils;
import com.talrizo.kanjian.utils.Httputlis;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyWebCompileActivity extends BaseActivity {


    /**
     * Request code for the single-Uri openFileChooser path; onActivityResult only checks it on
     * devices below Lollipop.
     */
    private static final int FILECHOOSER_RESULTCODE = 2;
    private WebView web;
    private ImageView back;
    private TextView reshare;

    /**
     * Id of the topic returned by the picker; it is sent as the "huati" extra only while the topic
     * label has text.
     */
    String topicid;

    private Toolbar mToo2;
    private TextView mToolbarTv;

    String title;
    String content;
    String corver;
    String types;
    int type;
    String weburl = null;
    int subjectId;
    private FrameLayout flVideoContainer;
    /**
     * Request code for onShowFileChooser; onActivityResult matches it on Lollipop and above.
     */
    public static final int REQUEST_SELECT_FILE = 100;
    /**
     * Single-Uri callback stored by the openFileChooser variants; onActivityResult delivers the
     * result to it once and nulls it.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Multi-Uri callback from onShowFileChooser; each one must get exactly one answer, so a
     * pending one is answered with null before it is replaced.
     */
    public ValueCallback<Uri[]> uploadMessage;


    /**
     * Its presence and its number of comma-separated pieces choose the title-length rule at share
     * time, and it is forwarded unchanged as "imgPath".
     */
    String url2 = "";

    RelativeLayout re_backgrangd;
    RelativeLayout re_web;
    RelativeLayout reht;
    ImageView dmiss;
    TextView mtopicName;

    private Button mTarspond;

    @Override
    public int initlayout() {
        return R.layout.activity_my_webview1;
    }

    @Override
    public void persenter() {

    }

    @Override
    public void initview() {
        reht = findViewById(R.id.reht);
        dmiss = findViewById(R.id.dmiss);
        mtopicName = findViewById(R.id.mtopicName);
        mTarspond = findViewById(R.id.tarspond);
        re_backgrangd = findViewById(R.id.re_backgrangd);
        re_web = findViewById(R.id.re_web);

        reshare = findViewById(R.id.reshare);

        flVideoContainer = findViewById(R.id.flVideoContainer);

        mToolbarTv = findViewById(R.id.toolbar_tv);
        mToo2 = findViewById(R.id.too2);


        web = findViewById(R.id.web);
        back = findViewById(R.id.back);
        Intent intent = getIntent();
        // Defaults to -1 when the extra is absent; the value is passed through as-is to
        // IssueActivity.
        type = intent.getIntExtra("type", -1);
        weburl = intent.getStringExtra("weburl");
        // getStringExtra gives null when the extra is missing and overwrites the "" default, which
        // sends share validation to the 5-80 title rule.
        url2 = intent.getStringExtra("url2");
        Log.e("你好", "" + url2);

        mToolbarTv.setText("图文编辑");

        int statusBarHeight = getStatusBarHeight(); // 状态栏高度
        // The toolbar gets top padding equal to the status bar height and grows by the same
        // amount, so 46dp of bar stays below the status bar. For example, with a 72px status bar
        // and dpToPx(46) at 138, the toolbar is 210 high with 72 of top padding.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            openAndroidLStyle();
            mToo2.setPadding(0, statusBarHeight, 0, 0);
            mToo2.getLayoutParams().height = dpToPx(46.0F) + statusBarHeight;
        }
        setStatusBar();
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void initdata() {


        // Clearing the label also drops the topic from the next share, because only the label text
        // is checked; topicid itself keeps its old value.
        dmiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mtopicName.setText(null);

                reht.setVisibility(View.INVISIBLE);
            }
        });

        // Request code 1004 is handled at the end of onActivityResult, which reads "topicid" and
        // "topicName" from the result.
        mTarspond.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent1 = new Intent(MyWebCompileActivity.this, GambitSerchActivity.class);
                startActivityForResult(intent1, 1004);
            }
        });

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
                // Grants geolocation to any origin that asks; the false third argument means the
                // grant is not remembered, so each new request is answered again here.
                callback.invoke(origin, true, false);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }

            protected void openFileChooser(ValueCallback uploadMsg, String acceptType) {
                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                MyWebCompileActivity.this.startActivityForResult(Intent.createChooser(i, "File Browser"), MyWebCompileActivity.FILECHOOSER_RESULTCODE);
            }

            //>=5.0执行的方法

            @TargetApi(21)
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {
                // Cancelling the earlier pending callback with null keeps the page from waiting
                // forever on a chooser that was superseded.
                if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(null);
                    uploadMessage = null;
                }

                uploadMessage = filePathCallback;

                // createIntent builds the chooser intent from the page's file input, so the
                // accepted types come from the page rather than being fixed to images as in the
                // older variants.
                Intent intent = fileChooserParams.createIntent();

                try {
                    MyWebCompileActivity.this.startActivityForResult(intent, REQUEST_SELECT_FILE);

                } catch (ActivityNotFoundException e) {
                    // Returning false tells the WebView the chooser did not open, and the callback
                    // must then not be used, so the field is cleared.
                    uploadMessage = null;
                    Toast.makeText(getBaseContext(), "Cannot Open File Chooser", Toast.LENGTH_LONG).show();
                    return false;
                }
                return true;
            }

            // Single-argument variant with the same behaviour: it stores the callback and asks for
            // any image under FILECHOOSER_RESULTCODE.
            protected void openFileChooser(ValueCallback<Uri> valueCallback) {
                mUploadMessage = valueCallback;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                MyWebCompileActivity.this.startActivityForResult(Intent.createChooser(i, "File Chooser"), MyWebCompileActivity.FILECHOOSER_RESULTCODE);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                MyWebCompileActivity.this.startActivityForResult(Intent.createChooser(i, "File Browser"), MyWebCompileActivity.FILECHOOSER_RESULTCODE);
            }
        });

        web.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);//证书错误时取消加载
            }

            @Override
            public void onScaleChanged(WebView view, float oldScale, float newScale) {
                super.onScaleChanged(view, oldScale, newScale);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                Log.e("我的啊", url);

                Intent intent1 = new Intent(MyWebCompileActivity.this, MyWebCompileActivity.class);
                intent1.putExtra("weburl", url);
                startActivity(intent1);
                //手动访问了
                return true;


            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The progress indicator is shown on each page start and removed in
                // onPageFinished.
                showProgress(MyWebCompileActivity.this);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                dismissProgress();

            }
        });


        // On the cart page the toolbar is hidden and the background colour is swapped. The layout
        // params object is taken from re_web, given a 30-pixel top margin, and then set on web.
        if (weburl.contains("shopping_cart.html")) {
            re_backgrangd.setBackgroundResource(R.color.maincolor);
            RelativeLayout.LayoutParams headerViewLayoutParams = (RelativeLayout.LayoutParams) re_web.getLayoutParams();
            headerViewLayoutParams.setMargins(0, 30, 0, 0);
            web.setLayoutParams(headerViewLayoutParams);
            mToo2.setVisibility(View.GONE);


        } else {
            mToo2.setVisibility(View.VISIBLE);
        }


        WebSettings webSettings = web.getSettings();
        webSettings.setJavaScriptEnabled(true);

        // The check is strictly greater than 21, so API 21 itself keeps the default mixed-content
        // mode.
        if (Build.VERSION.SDK_INT > 21) {
            web.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        web.getSettings().setBlockNetworkImage(false);//解决图片不显示
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);// 设置js可以直接打开窗口，如window.open()，默认为false
        webSettings.setAppCacheEnabled(true);//设置缓存
        //H5(APP Cache)缓存文件
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);  // 设置 缓存模式


        web.getSettings().setDomStorageEnabled(true);


        webSettings.setSupportZoom(true); //支持缩放
        webSettings.setUseWideViewPort(true); //开启the viewport meta tag
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); //调整到适合webview大小
        webSettings.setDisplayZoomControls(true); //显示webview缩放按钮
        webSettings.setPluginState(WebSettings.PluginState.ON); //支持插件
        webSettings.setDomStorageEnabled(true);

        // Loaded after all settings are applied, so the first page already runs with JavaScript,
        // DOM storage and the cache mode above.
        web.loadUrl(weburl);

        //重写回退按钮
        web.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // The repeat count of 0 makes a held back key step back only once. When there is
                // no history it returns false, so normal back handling closes the activity.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    if (web != null && web.canGoBack()) {
                        // Lets the page stop any playing video before the WebView moves to the
                        // previous entry.
                        web.loadUrl("javascript:closeVideo()");


                        web.goBack();
                        return true;
                    }

                }
                return false;
            }
        });
        /**传数据过去
         */
        // 桥只给本应用的页面: 点开的别处的页面读不到用户和设备的标识
        if (Httputlis.appPage(weburl)) {
            web.addJavascriptInterface(new MyWebCompileActivity.AndroidJs(), "Android");
        }


    }

    /*主动上传数据*/
    @Override
    public void initlisenter() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        /**获取分享的内容并把数据上传出去
         */
        reshare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // evaluateJavascript returns the script's result as a JSON-encoded string on the
                // UI thread, which Gson parses straight into the bean; a "null" result yields a
                // null bean that the first check catches.
                web.evaluateJavascript("javascript:gainData()", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        //此处为 js 返回的结果
                        Log.e("我的啊", "onReceiveValue: " + value);
                        Gson gson2 = new Gson();
                        MySubmitBean mySubmitBean = gson2.fromJson(value, MySubmitBean.class);

                        // The checks run in order: contents, title, plain text of at most 2000
                        // characters, at most 10 images, then title length. The first failure
                        // shows a toast and stops the share.
                        if (mySubmitBean == null || mySubmitBean.getContents() == null || TextUtils.isEmpty(mySubmitBean.getContents().toString().trim())) {
                            Toast.makeText(MyWebCompileActivity.this, "内容不能为空~", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (mySubmitBean.getTitle() == null || TextUtils.isEmpty(mySubmitBean.getTitle().toString().trim())) {
                            Toast.makeText(MyWebCompileActivity.this, "标题不能为空~", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // A null or empty plain field skips the limit; 2000 characters pass and
                        // 2001 are rejected.
                        if (mySubmitBean.getPlain() != null && !mySubmitBean.getPlain().equals("")) {
                            if (mySubmitBean.getPlain().length() > 2000) {
                                Toast.makeText(MyWebCompileActivity.this, "内容最多不能超过2000字~", Toast.LENGTH_SHORT).show();
                                return;
                            }

                        }
                        // Only http(s) image sources are counted; content with eleven such img
                        // tags is rejected, while relative or data sources do not count.
                        List<String> strings = filterImages(mySubmitBean.getContents());

                        if (strings.size() > 10) {
                            Toast.makeText(MyWebCompileActivity.this, "最多只能上传10张图片哦~", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        // Splitting "a" gives 1 piece and "a,b,c" gives 3, and both apply the 5-60
                        // rule; "" also splits into one piece. Two pieces, or four or more, skip
                        // the title-length check entirely.
                        if (url2 != null) {
                            String[] split1 = url2.split(",");

                            if (split1.length == 1 || split1.length == 3) {
                                if (mySubmitBean.getTitle().length() < 5 || mySubmitBean.getTitle().length() > 60) {
                                    Toast.makeText(MyWebCompileActivity.this, "请输入5-60字的标题~", Toast.LENGTH_SHORT).show();
                                    return;

                                }
                            }
                        } else if (url2 == null) {
                            if (mySubmitBean.getTitle().length() < 5 || mySubmitBean.getTitle().length() > 80) {
                                Toast.makeText(MyWebCompileActivity.this, "请输入5-80字的标题~", Toast.LENGTH_SHORT).show();
                                return;

                            }
                        }


                        Intent intent1 = new Intent(MyWebCompileActivity.this, IssueActivity.class);
                        intent1.putExtra("type", type);
                        intent1.putExtra("title", mySubmitBean.getTitle());
                        intent1.putExtra("content", mySubmitBean.getContents());
                        intent1.putExtra("plain", mySubmitBean.getPlain());
                        // The topic id is attached only when the label shows a topic, so a topic
                        // removed with the dismiss control is not sent.
                        if (!TextUtils.isEmpty(mtopicName.getText().toString())) {
                            intent1.putExtra("huati", topicid);
                        }

                        // url2 is passed on exactly as received, including null.
                        intent1.putExtra("imgPath", url2);
                        startActivity(intent1);
                        //传到发布界面
                    }
                });
            }
        });
    }

    /**
     * 提供给js调用的参数
     */
    public class AndroidJs {
        @JavascriptInterface
        public String getUuId() {
            // Returns null when getUser gives no user; otherwise it calls getUser again and
            // returns that user's uuid.
            if (getUser(MyWebCompileActivity.this) == null) {
                return null;
            }
            return getUser(MyWebCompileActivity.this).getUuid();
        }

        @JavascriptInterface
        public String getUserId() {
            if (getUser(MyWebCompileActivity.this) == null) {
                return null;
            }
            // Appending an empty string turns the numeric id into the text returned to the page.
            return getUser(MyWebCompileActivity.this).getId() + "";
        }

        @JavascriptInterface
        public String getDevice() {

            // Returns whatever DeviceUtils.getUniqueId produces for this activity, with no user
            // check.
            return DeviceUtils.getUniqueId(MyWebCompileActivity.this);
        }

    }


    @Override
    public void error(String error) {

    }

    @Override
    public void sucecess(Object object) {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after the base class onCreate, so the workaround is applied to the activity once
        // its content has been set up there.
        AndroidBug5497Workaround.assistActivity(MyWebCompileActivity.this);
    }

    @Override
    protected void onDestroy() {
        // clearCache(true) removes disk files as well as memory, so cached pages kept by
        // LOAD_CACHE_ELSE_NETWORK do not outlive the WebView.
        super.onDestroy();
        if (web != null) {
            web.clearCache(true);
            web.destroy();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On Lollipop and above only REQUEST_SELECT_FILE is answered. parseResult gives null for a
        // cancelled or empty result, and that null is still delivered so the page can finish the
        // upload request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (requestCode == REQUEST_SELECT_FILE) {
                if (uploadMessage == null)
                    return;
                uploadMessage.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
                uploadMessage = null;
            }
        } else if (requestCode == FILECHOOSER_RESULTCODE) {
            if (null == mUploadMessage)
                return;
            // A cancelled pick or missing data sends null, which still completes the pending
            // callback.
            Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;

        } else
            Toast.makeText(getBaseContext(), "Failed to Upload Image", Toast.LENGTH_LONG).show();


        // This runs for every request code, whatever the branches above did. Data is null when the
        // picker is backed out of, which leaves the current topic unchanged.
        if (requestCode == 1004 && data != null) {
            topicid = data.getStringExtra("topicid");
            String topicName = data.getStringExtra("topicName");
            if (topicName != null) {
                mtopicName.setText("#" + topicName + "#");

                reht.setVisibility(View.VISIBLE);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reEventBuss(Object object) {     //订阅者 方法
        if (object instanceof Integer) {
            if ((Integer) object == 3478) {
                finish();
            }
        }
    }

    public static List<String> filterImages(String strings) {
        List<String> strings1 = new ArrayList<>();
        if (!TextUtils.isEmpty(strings)) {
            if (strings.contains("<img")) {
                String regImg = "<img[^>]+src\\s*=\\s*['\"]([^'\"]+)['\"][^>]*>";
                Pattern p_image;
                Matcher m_image;
                p_image = Pattern.compile(regImg);
                m_image = p_image.matcher(strings);
                //返回的是图片地址

                String reg = "src" + "\\s*=\\s*[\"|'](https?://[^\"|']+)[\"|']";
                Pattern pImgEnd = Pattern.compile(reg);
                while (m_image.find()) {
                    Matcher m_content = pImgEnd.matcher(m_image.group());
                    boolean rs = m_content.find();
                    if (rs) {
                        System.out.println("poe " + m_content.group(1));
                        strings1.add(m_content.group(1));
                    }
                }
            }
        }
        return strings1;
    }

}
