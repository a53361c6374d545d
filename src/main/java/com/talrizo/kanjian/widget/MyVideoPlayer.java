/*
 * Extends the JzvdStd player for list use. It exposes the poster view under another field, reports
 * whether playback is running, shows or hides the start button, and returns the UI to its unplayed
 * state.
 */
package com.talrizo.kanjian.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import cn.jzvd.JzvdStd;

/**
 * 短视频列表的播放器: JzvdStd 加上单击暂停/继续时显示/隐藏播放图标.
 * thumbImageView 是封面图 (JzvdStd 的 posterImageView).
 */
public class MyVideoPlayer extends JzvdStd {

    /** 封面图; 在 init 里赋值, 所以这里不能写初始值 (父类构造时就会调用 init). */
    public ImageView thumbImageView;

    public MyVideoPlayer(Context context) {
        super(context);
    }

    public MyVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        // Read only after super.init, where the parent sets up its views, posterImageView among
        // them.
        thumbImageView = posterImageView;
    }

    /**
     * 是否正在播放.
     */
    public boolean isPlay() {
        // Any state other than STATE_PLAYING, a paused one for example, returns false.
        return state == STATE_PLAYING;
    }

    /**
     * 暂停后显示播放图标.
     */
    public void shoupuse() {
        startButton.setVisibility(View.VISIBLE);
    }

    /**
     * 继续播放后隐藏播放图标.
     */
    public void shoupuse1() {
        startButton.setVisibility(View.GONE);
    }

    /**
     * 把进度和时间归零, 回到未播放的界面.
     */
    public void resetPlayView() {
        resetProgressAndTime();
        changeUiToNormal();
    }
}
