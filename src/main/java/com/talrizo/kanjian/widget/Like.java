package com.talrizo.kanjian.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.talrizo.kanjian.R;

/**
 * 视频上的点赞层: 双击处冒出一颗放大并淡出的红心. 触摸事件照常交给设置的 OnTouchListener
 * (单击暂停/继续、双击点赞由 MyClickListener 处理).
 */
public class Like extends RelativeLayout {

    private static final long DOUBLE_TAP_TIMEOUT = 300;
    private static final int HEART_SIZE_DP = 90;

    private long lastUpTime;

    public Like(Context context) {
        super(context);
    }

    public Like(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Like(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            long now = ev.getEventTime();
            if (lastUpTime != 0 && now - lastUpTime < DOUBLE_TAP_TIMEOUT) {
                showHeart(ev.getX(), ev.getY());
                lastUpTime = 0;
            } else {
                lastUpTime = now;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private void showHeart(float x, float y) {
        int size = (int) (HEART_SIZE_DP * getResources().getDisplayMetrics().density);
        final ImageView heart = new ImageView(getContext());
        heart.setImageResource(R.drawable.yidianzan);
        LayoutParams params = new LayoutParams(size, size);
        params.leftMargin = (int) x - size / 2;
        params.topMargin = (int) y - size;
        addView(heart, params);

        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(heart, "scaleX", 0.8f, 1.4f),
                ObjectAnimator.ofFloat(heart, "scaleY", 0.8f, 1.4f),
                ObjectAnimator.ofFloat(heart, "translationY", 0f, -size / 2f),
                ObjectAnimator.ofFloat(heart, "alpha", 1f, 0f));
        set.setDuration(700);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                removeView(heart);
            }
        });
        set.start();
    }
}
