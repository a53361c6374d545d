/*
 * Counts ACTION_UP events and, 300 ms after the first one, reports a single or double click
 * depending on how many arrived. The counter is shared by onTouch and the delayed task, which runs
 * on the main looper.
 */
package com.talrizo.kanjian.widget;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

/**
 * 区分单击和双击的触摸监听: 抬起后等 300ms, 期间没有第二次点击算单击, 有则算双击.
 */
public class MyClickListener implements View.OnTouchListener {

    private static final int TIMEOUT = 300;

    private final MyClickCallBack onClickListener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int clickCount = 0;

    public MyClickListener(MyClickCallBack onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            clickCount++;
            if (clickCount == 1) {
                // Only the first up of a round schedules the decision. Later ups within the 300 ms
                // just raise the count, so three quick taps still give one doubleClick.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (clickCount == 1) {
                            onClickListener.oneClick();
                        } else if (clickCount >= 2) {
                            onClickListener.doubleClick();
                        }
                        clickCount = 0;
                    }
                }, TIMEOUT);
            }
        }
        // Consumes every touch event, so the view's own touch handling never runs.
        return true;
    }

    public interface MyClickCallBack {
        void oneClick();

        void doubleClick();
    }
}
