/*
 * Application subclass whose only startup work is calling ARouter.init with this application
 * before anything else runs.
 */
package com.tencent.qcloud;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;

public class MyAppliction extends Application {
     MyAppliction mApplication;


    @Override
    public void onCreate() {
        super.onCreate();
        ARouter.init(this);
    }


}
