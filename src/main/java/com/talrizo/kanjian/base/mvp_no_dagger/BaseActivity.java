/*
 * Base for screens. onCreate sets the layout from initlayout, creates the image, OSS and share
 * helpers and a presenter attached to this activity, and registers with EventBus only when the
 * class has a public @Subscribe method. It then calls initview, persenter, initdata and
 * initlisenter in that order. onDestroy undoes this: it stops and frees any location client,
 * unregisters from EventBus, closes the progress dialog and detaches the presenter. Login state
 * comes from the user stored by SharedObject, and a user counts as logged in only when its uuid is
 * non-null. Location results are static, so all screens share the last values.
 */
package com.talrizo.kanjian.base.mvp_no_dagger;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.LocationManager;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.talrizo.kanjian.base.mvp.IcontClass;
import com.talrizo.kanjian.bean.UserEntityBean;
import com.talrizo.kanjian.utils.ImageUtli;
import com.talrizo.kanjian.utils.OssUtli;
import com.talrizo.kanjian.utils.ShareUtils;
import com.talrizo.kanjian.utils.SharedObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;

/**
 * 页面基类: 布局与初始化钩子, presenter, 登录用户, 进度框, 状态栏
 */
public abstract class BaseActivity extends AppCompatActivity implements IcontClass.Iview {

    /**
     * Evaluated per instance, so it holds the concrete subclass name.
     */
    protected final String TAG = getClass().getSimpleName();
    /** 最近一次定位 */
    public static double latitude, longitude;
    /** 定位得到的城市 */
    public static String city;

    public PersenterImpl persenterimpl;
    /** 定位客户端: 页面销毁时停下并释放 */
    public AMapLocationClient mLocationClient;
    public AMapLocationClientOption mLocationOption;
    public ImageUtli imageUtli;
    public OssUtli ossinstance;
    /** 分享到 QQ / 微信 */
    public ShareUtils instance;
    /** 下载: 地址、版本号、取消标记与进度 */
    public String url, banben;
    public boolean mIsCancel;
    public int mProgress;
    /**
     * Tracks at most one dialog; showProgress replaces it only when it is missing or already
     * hidden.
     */
    private QMUITipDialog tipDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set first so initview can find views by id.
        setContentView(initlayout());
        imageUtli = new ImageUtli();
        ossinstance = OssUtli.getInstance();
        instance = ShareUtils.getInstance(this);
        persenterimpl = new PersenterImpl();
        // Attached before the hooks so persenter and initdata can send requests at once.
        persenterimpl.onAtach(this);
        // EventBus.register throws for a class with no @Subscribe methods, so classes without them
        // are not registered.
        if (hasSubscriber(getClass())) {
            EventBus.getDefault().register(this);
        }
        initview();
        persenter();
        initdata();
        initlisenter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Subclasses create the client in getPositioning; it is stopped and destroyed here so it
        // does not keep locating after the screen is gone.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
        // Checked because registration happened only when hasSubscriber was true.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Closes the dialog before the window goes away, so it does not outlive the screen.
        dismissProgress();
        persenterimpl.onDtach();
    }

    /** 只有带 @Subscribe 方法的页面才注册事件 */
    static boolean hasSubscriber(Class<?> clazz) {
        // getMethods lists public methods only, inherited ones included; a non-public @Subscribe
        // method is not seen here.
        for (Method method : clazz.getMethods()) {
            if (method.isAnnotationPresent(Subscribe.class)) {
                return true;
            }
        }
        return false;
    }

    public abstract int initlayout();

    public abstract void initview();

    public abstract void initdata();

    public void initlisenter() {
    }

    public abstract void persenter();

    /** 下载文件, 需要下载的页面覆盖它 */
    public void downloadAPK() {
    }

    /** 标题栏的返回 */
    public void back(View view) {
        finish();
    }

    /** 定位权限到手后开始定位, 需要定位的页面覆盖它 */
    public void getPositioning() {
    }

    public UserEntityBean getUser(Context context) {
        return SharedObject.getUser(context);
    }

    public void saveUser(UserEntityBean userEntityBean) {
        SharedObject.save(this, userEntityBean);
    }

    /** 已登录; 没有登录时去登录页 */
    public boolean isJumpLogin(Context context) {
        // Returns true with no side effect when logged in. Otherwise it opens login through
        // startloging and returns false, so callers use it as a guard.
        if (isJumpLogin1(context)) {
            return true;
        }
        startloging(context);
        return false;
    }

    /** 已登录(不跳转) */
    public boolean isJumpLogin1(Context context) {
        UserEntityBean user = getUser(context);
        // A stored user with a null uuid counts as logged out; setUserUUid produces exactly this
        // state.
        return user != null && user.getUuid() != null;
    }

    public boolean isLogin(Context context) {
        return isJumpLogin1(context);
    }

    public void getLogin(Context context) {
        SharedObject.getLogin(context);
    }

    public void startloging(Context context) {
        SharedObject.startloging(context);
    }

    /** 退出登录: 清掉本地的 uuid */
    public void setUserUUid(Context context) {
        // Keeps the rest of the stored profile and clears only the uuid, which is enough for
        // isJumpLogin1 to return false.
        UserEntityBean user = getUser(context);
        if (user != null) {
            user.setUuid(null);
            SharedObject.save(context, user);
        }
    }

    /** 靓币加专项金够不够付 money; 没登录去登录 */
    public boolean getmoney(Context context, double money) {
        // Example: coin 30 plus special fund 20 covers money 50 (50 >= 50) but not 50.01. When
        // logged out it calls getLogin, not startloging, and returns false.
        UserEntityBean user = getUser(context);
        if (user == null || user.getUuid() == null) {
            getLogin(context);
            return false;
        }
        return user.getBeautifulCoin() + user.getSpecialFundExtend() >= money;
    }

    public void showProgress(Context context) {
        // A second call while the dialog is showing does nothing, so repeated calls do not stack
        // dialogs and one dismissProgress closes it.
        if (tipDialog == null || !tipDialog.isShowing()) {
            tipDialog = new QMUITipDialog.Builder(context)
                    .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                    .setTipWord("加载中")
                    .create();
            tipDialog.show();
        }
    }

    public void dismissProgress() {
        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
    }

    /** 沉浸式状态栏: 内容画到状态栏下, 深色文字 */
    public void setStatusBar() {
        // The translucent flag is cleared so the transparent color below shows. LAYOUT_FULLSCREEN
        // draws content under the status bar, which is why headers use setHight.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
    }

    public void openAndroidLStyle() {
        setStatusBar();
    }

    /** 标题栏让出状态栏的高度, 再加 dp */
    public void setHight(View view, int dp) {
        // Example: a 24 px status bar and dp 10 at density 3 give a top padding of 24 + 30 = 54
        // px; the other three sides keep their padding.
        view.setPadding(view.getPaddingLeft(), getStatusBarHeight() + dpToPx(dp), view.getPaddingRight(), view.getPaddingBottom());
    }

    public int getStatusBarHeight() {
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Falls back to 0 when the platform's status_bar_height dimension is not found.
        return resourceId > 0 ? getResources().getDimensionPixelSize(resourceId) : 0;
    }

    public int dpToPx(float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 3 dp at density 1.5 gives
        // 4.5 + 0.5 = 5, where truncating alone would give 4.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void colseSoftInputMethod(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /** GPS 或网络定位是否打开 */
    public boolean isOPen(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // True if either provider is switched on; this does not check the location permission.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /** 视频的第一帧 */
    public Bitmap getDyz(String videoPath) {
        // Returns null when the source cannot be set or read. The retriever is released in every
        // case, and any failure while releasing is ignored.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            return retriever.getFrameAtTime();
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    public void call(String phone) {
        // ACTION_DIAL only fills in the number in the dialer, so it needs no call permission and
        // places no call by itself.
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }

    /**
     * Empty defaults; screens that send requests override them to handle the results.
     */
    @Override
    public void sucecess(Object object) {
    }

    @Override
    public void error(String msg) {
    }
}
