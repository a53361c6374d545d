/*
 * Registers a global-layout listener on the activity's content child. Whenever the visible window
 * height changes, it sets that child's height to match, so the layout shrinks above the soft
 * keyboard and returns to the full root height when the keyboard closes. Call assistActivity after
 * setContentView so that the content child exists.
 */
package com.talrizo.kanjian.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 全屏 / 沉浸式状态栏下 adjustResize 不生效 (软键盘挡住输入框) 的处理:
 * 监听布局变化, 把内容布局的高度改成可见区域的高度.
 */
public class AndroidBug5497Workaround {

    private View mChildOfContent;
    private int usableHeightPrevious;
    private FrameLayout.LayoutParams frameLayoutParams;

    public static void assistActivity(Activity activity) {
        // The instance is held only by the listener it registers, so the caller does not need to
        // keep a reference.
        new AndroidBug5497Workaround(activity);
    }

    private AndroidBug5497Workaround(Activity activity) {
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);
        // Without a content child there is nothing to resize, and no listener is added.
        if (mChildOfContent == null) {
            return;
        }
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                possiblyResizeChildOfContent();
            }
        });
        frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();
    }

    private void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight();
        // A resize happens only when the visible bottom changes, so the requestLayout below does
        // not repeat on every layout pass.
        if (usableHeightNow != usableHeightPrevious) {
            int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            // A drop of more than a quarter counts as the keyboard. With a root height of 2000 and
            // a visible bottom of 1200, the difference of 800 exceeds 500, so the child becomes
            // 1200. A difference of 100 restores the height to 2000.
            if (heightDifference > (usableHeightSansKeyboard / 4)) {
                // 键盘弹出
                frameLayoutParams.height = usableHeightSansKeyboard - heightDifference;
            } else {
                // 键盘收起
                frameLayoutParams.height = usableHeightSansKeyboard;
            }
            mChildOfContent.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }

    private int computeUsableHeight() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        // 全屏模式下 top 为 0, 所以用 bottom 作为可用高度
        return r.bottom;
    }
}
