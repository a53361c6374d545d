/*
 * Application subclass that keeps a static reference to itself and static launch-time values:
 * liveness-check settings, the splash link id and type, and a WeChat binding flag. onCreate runs
 * the parent's setup first. It then starts the push SDK with its push service and intent service,
 * and finally adds the app route group to ARouter.
 */
package com.talrizo.kanjian.app;

import android.content.Context;

import com.baidu.idl.face.platform.LivenessTypeEnum;
import com.igexin.sdk.PushManager;
import com.talrizo.kanjian.myservice.DemoIntentService;
import com.talrizo.kanjian.myservice.DemoPushService;
import com.tencent.qcloud.MyAppliction;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用入口: 在直播模块的 MyAppliction(路由初始化)之上保存全局上下文和启动数据
 */
public class MyApplication extends MyAppliction {

    /** 微信开放平台的应用 id */
    public static final String APP_ID = "wx_kanjian_app";

    /**
     * Assigned in onCreate; getContexta and instance return null if called before that.
     */
    private static MyApplication application;

    /** 活体检测的动作, 随机顺序与否 */
    public static List<LivenessTypeEnum> livenessList = new ArrayList<>();
    /**
     * Static, so every screen reads and changes the same liveness settings.
     */
    public static boolean isLivenessRandom = false;

    /** 闪屏广告的链接 id 与链接类型 */
    public static String iid;
    public static String stype;
    /** 微信绑定标记 */
    public static int wxBds;

    @Override
    public void onCreate() {
        // ARouter.getInstance fails unless ARouter.init has already run, so the parent's onCreate
        // must come before addRouteGroup.
        super.onCreate();
        application = this;
        // 个推: 启动推送服务, 透传消息交给 DemoIntentService
        PushManager.getInstance().initialize(this, DemoPushService.class);
        // Received push messages are handed to DemoIntentService rather than to a receiver
        // declared here.
        PushManager.getInstance().registerPushIntentService(this, DemoIntentService.class);
        // 路由表由应用自己登记 (没有 dex 扫描和注册插件)
        com.alibaba.android.arouter.launcher.ARouter.getInstance().addRouteGroup(new AppRoutes());
    }

    public static Context getContexta() {
        return application;
    }

    public static MyApplication instance() {
        return application;
    }

    public static void setIid(String id) {
        iid = id;
    }

    public static void setStype(String type) {
        stype = type;
    }

    public static void setWxBds(int bds) {
        wxBds = bds;
    }
}
