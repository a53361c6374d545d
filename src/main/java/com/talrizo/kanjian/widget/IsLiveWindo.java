/*
 * Builds a popup from the islivepopwindow layout with a single button: pressing it calls the
 * registered listener's setData and then dismisses the popup, and touching outside also dismisses
 * it.
 */
package com.talrizo.kanjian.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.talrizo.kanjian.R;

public class IsLiveWindo extends CommonPopView {

    OnItmClick onItmClick;
    int types;
    public IsLiveWindo(Context context, int types) {
        super(context);
        this.types=types;
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        View view = LayoutInflater.from(context).inflate(R.layout.islivepopwindow,
                null);
        Button btnxz=view.findViewById(R.id.btnxz);

        btnxz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setOnItmClick must be called before the button is pressed; only setData is ever
                // called from this popup.
                onItmClick.setData();
                dismiss();
            }
        });
        setContentView(view);
        setTouchOutsideDismiss(true);

    }

    public void show(View view){
        // Anchors the popup at the parent's left edge, vertically centred, with zero offset.
        showAtLocation(view, Gravity.CENTER_VERTICAL | Gravity.LEFT,0,0);
    }

    public void setOnItmClick(OnItmClick on){
        onItmClick=on;
    }

    public void settitle(String title,String content) {

    }

    public interface OnItmClick{
        void setData();
        void setData1();
    }
}
