/*
 * Makes a Button whose click is gated on a stored user: when SharedObject returns one, the click
 * goes to the registered listener; otherwise only a toast is shown.
 */
package com.talrizo.kanjian.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.talrizo.kanjian.utils.SharedObject;

@SuppressLint("AppCompatCustomView")
public class MyButton extends Button {
    OnItmClick onItmClick;
    private Context context;
    /**
     * This is the only constructor, so the button is created by layout inflation. The gate is
     * installed here, so a later setOnClickListener call would replace it.
     */
    public MyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SharedObject.getUser(context)!=null){
                    onItmClick.setData();

                }else {
                    Toast.makeText(context,"跳转登录",Toast.LENGTH_SHORT).show();
                }


            }
        });


    }

    public void setOnItmClick(OnItmClick onItmClick) {
        this.onItmClick = onItmClick;
    }

    public interface OnItmClick{
        void setData();
    }
}
