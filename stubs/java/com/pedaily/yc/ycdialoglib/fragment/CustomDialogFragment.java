// Stand-in for the YCDialog library's CustomDialogFragment (not served by the registry): only the members
// the app calls. A DialogFragment with a title, a message and cancel/ok buttons, built in code. The
// fragment shown last is the one that the static dismissDialogFragment() closes.
package com.pedaily.yc.ycdialoglib.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

public class CustomDialogFragment extends DialogFragment {
    private static final String TAG = "CustomDialogFragment";
    private static CustomDialogFragment sShowing;

    private FragmentManager mFragmentManager;
    private String mTitle;
    private String mContent;
    private String mCancelContent = "取消";
    private String mOkContent = "确定";
    private float mDimAmount = 0.2f;
    private boolean mCancelOutside = true;
    private View.OnClickListener mCancelListener;
    private View.OnClickListener mOkListener;

    public CustomDialogFragment() {
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        mFragmentManager = fragmentManager;
    }

    public void setContent(String content) {
        mContent = content;
    }

    public void setCancelContent(String cancelContent) {
        mCancelContent = cancelContent;
    }

    public void setOkContent(String okContent) {
        mOkContent = okContent;
    }

    public void setDimAmount(float dimAmount) {
        mDimAmount = dimAmount;
    }

    public void setCancelOutside(boolean cancelOutside) {
        mCancelOutside = cancelOutside;
    }

    public void setCancelListener(View.OnClickListener listener) {
        mCancelListener = listener;
    }

    public void setOkListener(View.OnClickListener listener) {
        mOkListener = listener;
    }

    /** Shows the dialog through the FragmentManager given in setFragmentManager. */
    public void show() {
        sShowing = this;
        mFragmentManager.beginTransaction().add(this, TAG).commitAllowingStateLoss();
    }

    /** Closes the CustomDialogFragment shown last, if any. */
    public static void dismissDialogFragment() {
        if (sShowing != null) {
            if (sShowing.isAdded()) {
                sShowing.dismissAllowingStateLoss();
            }
            sShowing = null;
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(mCancelOutside);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        int pad = (int) (16 * getResources().getDisplayMetrics().density + 0.5f);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(pad, pad, pad, pad);

        TextView title = new TextView(getContext());
        title.setText(mTitle);
        title.setTextSize(17);
        title.setGravity(Gravity.CENTER);
        root.addView(title);

        TextView content = new TextView(getContext());
        content.setText(mContent);
        content.setGravity(Gravity.CENTER);
        content.setPadding(0, pad / 2, 0, pad);
        root.addView(content);

        LinearLayout buttons = new LinearLayout(getContext());
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        Button cancel = new Button(getContext());
        cancel.setText(mCancelContent);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCancelListener != null) {
                    mCancelListener.onClick(v);
                } else {
                    dismissAllowingStateLoss();
                }
            }
        });
        Button ok = new Button(getContext());
        ok.setText(mOkContent);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOkListener != null) {
                    mOkListener.onClick(v);
                } else {
                    dismissAllowingStateLoss();
                }
            }
        });
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(ok, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().setDimAmount(mDimAmount);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (sShowing == this) {
            sShowing = null;
        }
    }
}
