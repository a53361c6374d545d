/*
 * A second red packet popup on a different layout. Tapping the grab image calls the listener's
 * setData. Close only dismisses, without telling the listener, and setTile writes any text
 * straight into the time view.
 */
package com.tencent.qcloud.tim.tuikit.live.mydialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.qcloud.tim.tuikit.live.R;

/**
 *  红包弹窗
 */
public class PopreadBao1 extends CommonPopView {

    OnItmClick onItmClick;
    ImageView close,qiang;
    TextView time,content;
    int types;

    @Override
    protected void init(Context context) {
        super.init(context);

        View view = LayoutInflater.from(context).inflate(R.layout.hbpopwindow1, null);
        time = view.findViewById(R.id.time);
        content = view.findViewById(R.id.content);

        close = view.findViewById(R.id.close);
        qiang = view.findViewById(R.id.qiang);
        qiang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItmClick.setData();
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike PopreadBao, closing does not notify the listener.
                dismiss();


            }
        });
        setContentView(view);
        setTouchOutsideDismiss(true);
    }

    public PopreadBao1(Context context,int type) {
        super(context);
        this.types=type;
    }


    public void show(View view) {
        showAtLocation(view, Gravity.CENTER_VERTICAL | Gravity.LEFT, 0, 0);
    }

    public void setOnItmClick(OnItmClick onItmClick) {
        this.onItmClick = onItmClick;
    }

    public void setTile(String timex) {
        // Runs without a null check, so it needs the view lookups in init to have found the time
        // view.
        time.setText(timex);
    }

    //接口
    public interface OnItmClick {

        void setData();

        void setData1();
    }
}
