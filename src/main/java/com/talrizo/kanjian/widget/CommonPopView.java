package com.talrizo.kanjian.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 全屏弹窗的基类: 铺满屏幕、半透明黑色背景、可获得焦点 (返回键关闭).
 * 构造时调用 init, 子类在 init 里 inflate 自己的内容并 setContentView.
 * 注意 init 在子类构造函数的字段赋值之前执行.
 */
public class CommonPopView extends PopupWindow {

    public CommonPopView(Context context) {
        super(context);
        init(context);
    }

    protected void init(Context context) {
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0x66000000));
    }

    /**
     * 点弹窗外面是否关闭.
     */
    public void setTouchOutsideDismiss(boolean dismiss) {
        setOutsideTouchable(dismiss);
    }
}
