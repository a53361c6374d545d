/*
 * onCreate builds the presenter, attaches this fragment to it, then registers with EventBus;
 * onDestroy only unregisters. sucecess and error are empty here, so a subclass that does not
 * override them ignores every result and error message it is handed.
 */
package com.tencent.qcloud.tim.tuikit.live.base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.tencent.qcloud.tim.tuikit.live.mvp.IcontClass;
import com.tencent.qcloud.tim.tuikit.live.mvp.PersenterImpl;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;

/**
 * 直播模块 Fragment 基类: 持有 presenter (请求结果回到 sucecess/error), 有 @Subscribe 方法时注册 EventBus.
 * 子类自己写 onCreateView/onActivityCreated, 所以 presenter 在 onCreate 里就准备好.
 */
public abstract class BaseFragment extends Fragment implements IcontClass.Iview {

    public PersenterImpl persenterimpl;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        persenterimpl = new PersenterImpl();
        persenterimpl.onAtach(this);
        // getMethods lists public methods only, inherited ones included, so a subscriber method
        // must be public to trigger registration; isRegistered keeps the same instance from being
        // registered twice.
        if (hasSubscriber(getClass()) && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Checked first because a fragment with no subscriber methods was never registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // presenter 不解绑: 页面关闭后才回来的请求结果仍交给本页, 不会落到空的 view 上
    }

    @Override
    public void sucecess(Object object) {
    }

    @Override
    public void error(String msg) {
    }

    // EventBus 对没有 @Subscribe 方法的类会抛异常
    private static boolean hasSubscriber(Class<?> clazz) {
        for (Method method : clazz.getMethods()) {
            if (method.isAnnotationPresent(Subscribe.class)) {
                return true;
            }
        }
        return false;
    }
}
