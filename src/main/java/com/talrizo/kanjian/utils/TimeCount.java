package com.talrizo.kanjian.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 发送验证码后的倒计时: 计时中按钮不可点并显示剩余秒数, 结束后恢复可点.
 * type 0 用在已发出验证码的输入页, 结束后显示 "重新获取" (不超过 5 个字, GetCodeActivity 按长度区分);
 * 其他值用在表单里的获取按钮, 结束后显示 "获取验证码".
 */
public class TimeCount extends CountDownTimer {

    private TextView button;
    private int type;

    public TimeCount(long millisInFuture, long countDownInterval, TextView button, int type) {
        super(millisInFuture, countDownInterval);
        this.button = button;
        this.type = type;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        button.setClickable(false);
        button.setEnabled(false);
        // 向上取整, 60000 开始时显示 60s
        long second = (millisUntilFinished + 999) / 1000;
        button.setText(second + "s后重新获取");
    }

    @Override
    public void onFinish() {
        button.setEnabled(true);
        button.setClickable(true);
        if (type == 0) {
            button.setText("重新获取");
        } else {
            button.setText("获取验证码");
        }
    }
}
