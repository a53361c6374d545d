/*
 * Shows a loading dialog with a rotating image and an optional message line. Callers use
 * showMessage rather than show: it shows the dialog, which makes Android run onCreate on the first
 * show and bind both views, then fills or hides the message. The spinner starts from
 * onWindowFocusChanged, once the window exists.
 */
package com.talrizo.kanjian.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrizo.kanjian.R;

public class MyProgressDialog extends Dialog
{
    private ImageView mLoadingImg;
    private TextView mMesssageTV;

    public MyProgressDialog(Context context)
    {
        super(context,R.style.transparency_theme_light);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.process_dialog);
        // setNavigationBarColor exists only from API 21, so the translucent status flag and bar
        // color are applied only on Lollipop and later; older devices keep the theme's window
        // defaults.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {

            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            getWindow().setNavigationBarColor(Color.parseColor("#000000"));
        }

        mLoadingImg = (ImageView) findViewById(R.id.loadingimg);
        mMesssageTV = (TextView) findViewById(R.id.messagetv);
    }

    public void showMessage(String message)
    {
        try{
            // show() must come first: on the first call it runs onCreate, which assigns
            // mMesssageTV, so touching the view before it would hit a null field.
            super.show();
            // Null and "" both hide the line, and the text is cleared too so a later call never
            // carries stale text.
            if(!TextUtils.isEmpty(message))
            {
                mMesssageTV.setText(message);
                mMesssageTV.setVisibility(View.VISIBLE);
            }
            else
            {
                mMesssageTV.setText("");
                mMesssageTV.setVisibility(View.GONE);
            }
        }catch(Exception e)
        {
            // Any exception from showing or updating is printed and swallowed, so callers never
            // see a failure.
            e.printStackTrace();
        }
    }

    public void onWindowFocusChanged(boolean hasFocus)
    {
        // This runs on focus gain and on focus loss, so each change restarts the rotation with a
        // freshly loaded animation.
        super.onWindowFocusChanged(hasFocus);

        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.rotate);
        mLoadingImg.startAnimation(animation);
    }
}
