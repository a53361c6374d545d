/*
 * Builds a confirmation popup from the dhpopwindow03 layout with two buttons and a close image,
 * and reports button taps through OnItmClick. The caller registers the callback with
 * setOnItmClick, may set the texts with settitle, and then calls show. The btnqx button calls
 * setData1 and closes the popup, while the close image and touches outside close it without any
 * callback.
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

public class PopDelete1 extends CommonPopView {
    /**
     * Both button handlers call this without a null check, so setOnItmClick has to run before the
     * popup is tapped.
     */
    OnItmClick onItmClick;
    TextView title, content;
    int types;

    public PopDelete1(Context context, int types) {
        super(context);
        this.types = types;
    }

    @Override
    protected void init(Context mcontext) {
        super.init(mcontext);
        LayoutInflater inflater = LayoutInflater.from(mcontext);
        View root = inflater.inflate(R.layout.dhpopwindow03, null);
        title = root.findViewById(R.id.title);
        content =  root.findViewById(R.id.content);
        Button btnxiazai = root.findViewById(R.id.btnxz);
        Button btnqx = root.findViewById(R.id.btnqx);
        ImageView img = root.findViewById(R.id.dimiss);

        btnqx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    onItmClick.setData1();
                    dismiss();
            }
        });

        // Unlike btnqx, this handler calls setData but does not dismiss, so the popup stays up
        // until the callback's owner, the close image or an outside touch closes it.
        btnxiazai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItmClick.setData();
            }
        });

        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });



        setContentView(root);
        setTouchOutsideDismiss(true);
    }

    public void show(View view) {
        showAtLocation(view, Gravity.LEFT | Gravity.CENTER_VERTICAL, 0, 0);
    }

    public void setOnItmClick(OnItmClick onItmClick) {
        this.onItmClick = onItmClick;
    }


    public void settitle(String title1, String content1) {
        if (title != null && content != null) {
        title.setText(title1);
        content.setText(content1);
        }
    }





    public interface OnItmClick {
        void setData();
        void setData1();
    }
}
