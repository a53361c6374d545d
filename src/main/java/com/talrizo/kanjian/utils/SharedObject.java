package com.talrizo.kanjian.utils;

import android.content.Context;
import android.content.Intent;

import com.talrizo.kanjian.activity.w_activity.LoginActivity;
import com.talrizo.kanjian.bean.UserEntityBean;

/**
 * 本地保存的登录用户; 序列化与直播模块共用 mydialog.SharedObject
 */
public class SharedObject {

    public static void save(Context context, Object object) {
        com.tencent.qcloud.tim.tuikit.live.mydialog.SharedObject.save(context, object);
    }

    /** 没有登录时为 null */
    public static UserEntityBean getUser(Context context) {
        return (UserEntityBean) com.tencent.qcloud.tim.tuikit.live.mydialog.SharedObject.readObject(context);
    }

    /** 登录失效: 清掉本地用户, 回到登录页 */
    public static void getLogin(Context context) {
        save(context, null);
        startloging(context);
    }

    /** 去登录 */
    public static void startloging(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
