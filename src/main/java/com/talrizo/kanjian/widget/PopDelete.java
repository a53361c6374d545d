/*
 * Builds a two-button confirmation popup from the dhpopwindow layout and reports which button was
 * tapped through the OnItmClick callback. A caller constructs it, registers a callback with
 * setOnItmClick, may fill the two text views with settitle, then calls show with a view attached
 * to the target window. Each button runs its callback method and then closes the popup; a touch
 * outside closes it without any callback.
 */
package com.talrizo.kanjian.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.talrizo.kanjian.R;

public class PopDelete extends CommonPopView {
    /**
     * Assigned only by setOnItmClick, and both button handlers call it without a null check, so it
     * has to be set before the user can tap a button.
     */
    OnItmClick onItmClick;
    TextView title, content;
    int types;

    public PopDelete(Context context, int types) {
        super(context);
        this.types = types;
    }

    @Override
    protected void init(Context mcontext) {
        super.init(mcontext);
        LayoutInflater inflater = LayoutInflater.from(mcontext);
        View root = inflater.inflate(R.layout.dhpopwindow, null);
        title = root.findViewById(R.id.title);
        content =  root.findViewById(R.id.content);
        Button btnxiazai = root.findViewById(R.id.btnxz);
        Button btnqx = root.findViewById(R.id.btnqx);

        btnqx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // The callback runs before dismiss, so the popup is still showing while
                    // setData1 executes.
                    onItmClick.setData1();
                    dismiss();
            }
        });

        btnxiazai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItmClick.setData();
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
        // The guard makes the call do nothing if either text view was not found in the inflated
        // layout.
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
