/*
 * A popup for grabbing a red packet that shows either a mm:ss countdown or a ready-to-grab label.
 * Tapping the grab image calls the listener's setData and leaves the popup open. Tapping close
 * calls colse and then dismisses it. setTime is expected to be called repeatedly by the owner,
 * since the popup itself keeps no timer.
 */
package com.tencent.qcloud.tim.tuikit.live.mydialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.qcloud.tim.tuikit.live.R;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

/**
 * 抢红包弹窗
 */
public class PopreadBao extends CommonPopView {

    OnItmClick onItmClick;
    ImageView close, qiang;
    TextView time, content;
    int types;

    @Override
    protected void init(Context context) {
        super.init(context);

        View view = LayoutInflater.from(context).inflate(R.layout.hbpopwindow, null);
        time = view.findViewById(R.id.time);
        content = view.findViewById(R.id.content);

        close = view.findViewById(R.id.close);
        qiang = view.findViewById(R.id.qiang);
        qiang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup stays visible here; the listener decides what happens after a grab.
                onItmClick.setData();
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItmClick.colse();
                dismiss();
            }
        });
        setContentView(view);
        setTouchOutsideDismiss(true);
    }

    public PopreadBao(Context context, int type) {
        super(context);
        this.types = type;
    }


    public void show(View view) {
        showAtLocation(view, Gravity.CENTER_VERTICAL | Gravity.LEFT, 0, 0);
    }

    public void setOnItmClick(OnItmClick onItmClick) {
        this.onItmClick = onItmClick;
    }

    /**
     * timenum is in seconds, and 0 swaps the countdown for the "开抢" label; e.g. 75 becomes 75000
     * ms and shows "01:15".
     */
    public void setTime(int timenum) {

        if (time != null) {
            if (timenum != 0) {
                time.setText(generateTime(timenum * 1000));
            } else {
                time.setText("开抢");
            }
        }
    }

    /**
     * Formats a millisecond span as minutes and seconds by treating it as a time after the epoch
     * in GMT, so no zone offset shifts it. Hours are dropped, e.g. 3700000 ms gives "01:40".
     */
    public static String generateTime(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("mm:ss");
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        return sdf.format(time);
    }

    //接口
    public interface OnItmClick {

        void setData();

        void setData1();

        void colse();
    }
}
