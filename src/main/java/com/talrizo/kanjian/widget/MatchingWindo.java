/*
 * Builds a two-button confirmation popup from the matchpopwindow layout. btnxz calls the
 * listener's setData and btnqx calls setData1, and either button dismisses the popup afterwards.
 * Touching outside dismisses it without calling the listener.
 */
package com.talrizo.kanjian.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrizo.kanjian.R;

public class MatchingWindo extends CommonPopView {
    OnItmClick onItmClick;
    int types;
    ImageView clos,kuimg;
    TextView texttishi,names;
    public MatchingWindo(Context context, int types) {
        super(context);
        this.types=types;
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        View view = LayoutInflater.from(context).inflate(R.layout.matchpopwindow,
                null);
        clos=view.findViewById(R.id.clos);

        Button btnxz=view.findViewById(R.id.btnxz);
        Button btnqx=view.findViewById(R.id.btnqx);
        // Both buttons use the listener registered through setOnItmClick, so it must be set before
        // the popup is shown.
        btnqx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

    public void show(View view){
        // Anchored like IsLiveWindo: at the parent's left edge, vertically centred, with no
        // offset.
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
