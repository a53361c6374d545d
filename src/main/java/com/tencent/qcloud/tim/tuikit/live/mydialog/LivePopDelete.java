/*
 * Popup with a title, a body text and two buttons, built on CommonPopView. init inflates the
 * layout and wires each button to a different OnItmClick callback followed by dismiss. settitle
 * fills the text views found there, and show places the popup against a given view.
 */
package com.tencent.qcloud.tim.tuikit.live.mydialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tencent.qcloud.tim.tuikit.live.R;

public class LivePopDelete extends CommonPopView {
    public LivePopDelete(Context context,int types) {
        super(context);
        // Stored after super(context) returns, so code that runs inside the superclass constructor
        // sees types still at 0.
        this.types = types;
    }
    int types;
    @Override
    protected void init(Context context) {
        super.init(context);
        View view = LayoutInflater.from(context).inflate(R.layout.mylivepopwindow,null);

        // settitle works only once these lookups have run.
        title = view.findViewById(R.id.title);
        content= view.findViewById(R.id.content);


        Button btnxz = view.findViewById(R.id.btnxz);
        Button btnqx = view.findViewById(R.id.btnqx);


        btnqx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onItmClick must be set through setOnItmClick before either button is tapped; the
                // btnqx button reports setData1 and the btnxz button reports setData, and both
                // close the popup.
                onItmClick.setData1();
                dismiss();
            }
        });

        btnxz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItmClick.setData();
                dismiss();
            }
        });

        setContentView(view);
        setTouchOutsideDismiss(true);
    }








    public void show(View view) {
        // Placed at the left edge, vertically centred, with no x or y offset, in the window that
        // holds the given view.
        showAtLocation(view, Gravity.LEFT | Gravity.CENTER_VERTICAL, 0,0);
    }

    /**
     * Receives the two button events; it is null until setOnItmClick is called.
     */
    OnItmClick onItmClick;

    public void setOnItmClick(OnItmClick onItmClick) {
        this.onItmClick = onItmClick;
    }

    public interface OnItmClick{
        void setData();
        void setData1();

    }


    TextView title,content;

    public void settitle(String title1, String bodyTxt){

        // Does nothing when init has not yet found the two text views.
        if (title!=null&&content!=null){
            title.setText(title1);
            content.setText(bodyTxt);
        }

    }
}
