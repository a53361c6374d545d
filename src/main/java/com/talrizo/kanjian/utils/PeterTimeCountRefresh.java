/*
 * Counts down on a TextView shown as minutes:seconds and keeps it unclickable until time runs out.
 * Then it shows the refresh label and makes the view clickable again.
 */
package com.talrizo.kanjian.utils;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.widget.TextView;

import java.text.DecimalFormat;

public class PeterTimeCountRefresh extends CountDownTimer{

    private TextView button;
    private long millisUntilFinished;

    public PeterTimeCountRefresh(long millisInFuture, long countDownInterval, TextView button) {
        super(millisInFuture, countDownInterval);
        this.button = button;

    }

    @Override
    public void onTick(long millisLeft) {
        this.millisUntilFinished = millisLeft;
        button.setTextColor(Color.parseColor("#FFFFFF"));
        button.setClickable(false);
        button.setTextSize(16f);

        DecimalFormat df = new DecimalFormat("00");

        // 分:秒
        button.setText((int)Math.floor(millisLeft/60000) + ":"
                        +df.format((millisLeft%60000)/1000));


    }

    @Override
    public void onFinish() {
        button.setText("刷新");
        button.setTextColor(Color.parseColor("#FFFFFF"));
        button.setClickable(true);
    }

}
