/*
 * Builds a popup from the otherpopwindow layout whose two buttons each call a caller-supplied
 * OnItmClick and then close the popup. init wires both clicks to the onItmClick field, so
 * setOnItmClick must be called before either button is tapped. show places the popup against the
 * left edge of the anchor's window, vertically centered.
 */
package com.talrizo.kanjian.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrizo.kanjian.R;

public class OtherWiond extends CommonPopView {
    TextView qianming, otherusername, fanscount, guanzhucount;
    RelativeLayout retr, rejy;
    ImageView otherhead;
    ImageView othersex;
    int types;

    public OtherWiond(Context mContext, int type) {
        super(mContext);
        this.types=type;
    }

    @Override
    protected void init(Context mContext) {
        // The inflated view becomes the content, and a touch outside it dismisses the popup.
        super.init(mContext);
        final View view = LayoutInflater.from(mContext).inflate(R.layout.otherpopwindow, null);
        qianming = view.findViewById(R.id.qianming);
        otherusername = view.findViewById(R.id.otherusername);
        fanscount = view.findViewById(R.id.fanscount);
        guanzhucount = view.findViewById(R.id.guanzhucount);
        retr = view.findViewById(R.id.retr);
        rejy = view.findViewById(R.id.rejy);
        otherhead = view.findViewById(R.id.otherhead);
        othersex = view.findViewById(R.id.othersex);
        Button btnqx = view.findViewById(R.id.btnqx);
        Button btnxz = view.findViewById(R.id.btnxz);
        // btnqx fires setData1 and btnxz fires setData; each runs the callback before dismiss, so
        // the callback still sees the popup open.
        btnqx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItmClick.setData1();
                dismiss();
            }
        });
        btnxz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItmClick.setData();
                dismiss();
            }
        });
        setContentView(view);
        setTouchOutsideDismiss(true);
    }

    OnItmClick onItmClick;

    public interface OnItmClick {
        void setData();

        void setData1();
    }

    public void setOnItmClick(OnItmClick onItmClick) {

        this.onItmClick = onItmClick;
    }

    public void settitle(String name, String head) {
    }

    public void show(View view) {
        // LEFT|CENTER_VERTICAL with zero offsets puts the popup at the left edge, vertically
        // centered, in the window that holds view.
        showAtLocation(view, Gravity.LEFT | Gravity.CENTER_VERTICAL, 0, 0);
    }
}
