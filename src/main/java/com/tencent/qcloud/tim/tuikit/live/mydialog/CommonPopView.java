/*
 * Full-screen PopupWindow base whose setup runs in the overridable init.
 */
package com.tencent.qcloud.tim.tuikit.live.mydialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 弹窗基类: 铺满屏幕的 PopupWindow, 构造时调 init(context) 让子类放入内容
 */
public class CommonPopView extends PopupWindow {

    public CommonPopView(Context context) {
        super(context);
        // Runs before any subclass field initializers, so an override must not rely on its own
        // fields.
        init(context);
    }

    protected void init(Context context) {
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 半透明遮罩; 有背景才能响应外部点击
        setBackgroundDrawable(new ColorDrawable(0x66000000));
    }

    /** 点外部 / 返回键是否关闭 */
    public void setTouchOutsideDismiss(boolean dismiss) {
        // Both flags take the same value, so disabling one disables the other too.
        setOutsideTouchable(dismiss);
        setFocusable(dismiss);
    }
}
