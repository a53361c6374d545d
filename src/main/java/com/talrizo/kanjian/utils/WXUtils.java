package com.talrizo.kanjian.utils;

import android.content.Context;
import android.widget.Toast;

import com.talrizo.kanjian.app.MyApplication;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信开放平台入口: 注册应用并拿到 IWXAPI, 检查是否装了微信.
 */
public class WXUtils {

    /**
     * 创建并注册 IWXAPI (应用 id 为 MyApplication.APP_ID).
     */
    public static IWXAPI reg(Context context) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, MyApplication.APP_ID, true);
        api.registerApp(MyApplication.APP_ID);
        return api;
    }

    /**
     * 装了微信时返回 true; 没装时提示用户并返回 false.
     */
    public static boolean success(Context context) {
        if (reg(context).isWXAppInstalled()) {
            return true;
        }
        Toast.makeText(context, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
        return false;
    }
}
