/*
 * Shows a popup from the hbpopwindow layout that holds time and content text views and a close
 * image. Tapping the close image, or touching outside the popup, dismisses it. The popup is shown
 * with show and can be given a callback with setOnItmClick.
 */
package com.talrizo.kanjian.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrizo.kanjian.R;

public class PopreadBao extends CommonPopView {
    OnItmClick onItmClick;
    TextView time, content;
    ImageView close, qiang;
    int types;

    public PopreadBao(Context context, int types) {
        super(context);
        this.types = types;
    }

    @Override
    protected void init(Context mcontext) {
        super.init(mcontext);
        LayoutInflater inflater = LayoutInflater.from(mcontext);
        View root = inflater.inflate(R.layout.hbpopwindow, null);
        time = root.findViewById(R.id.time);
        content = root.findViewById(R.id.content);
        close = root.findViewById(R.id.close);
        qiang = root.findViewById(R.id.qiang);

        qiang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


        setContentView(root);
        setTouchOutsideDismiss(true);
    }

    /**
     * LEFT | CENTER_VERTICAL with zero offsets pins the popup to the left edge of the window that
     * holds the anchor view, centred vertically.
     */
    public void show(View view) {
        showAtLocation(view, Gravity.LEFT | Gravity.CENTER_VERTICAL, 0, 0);
    }

    public void setOnItmClick(OnItmClick onItmClick) {
        this.onItmClick = onItmClick;
    }


    public void settitle(String title1, String content1) {
    }



    public interface OnItmClick {
        void setData();
        void setData1();
    }
}
