// Stand-in for the ColorDialog library's PromptDialog (not served by the registry): only the members
// the app calls. A plain Dialog with a title, a message and one positive button, built in code.
package cn.refactor.lib.colordialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A white vertical layout of a title, a message and one button, built in code when the dialog is
 * created.
 */
public class PromptDialog extends Dialog {
    private int mDialogType;
    private boolean mAnimationEnable;
    private CharSequence mTitle;
    private CharSequence mContent;
    private CharSequence mPositiveText = "OK";
    private OnPositiveListener mPositiveListener;

    public PromptDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        root.setBackgroundColor(Color.WHITE);

        TextView title = new TextView(context);
        title.setText(mTitle);
        title.setTextSize(18);
        title.setGravity(Gravity.CENTER);
        root.addView(title);

        TextView content = new TextView(context);
        content.setText(mContent);
        content.setGravity(Gravity.CENTER);
        content.setPadding(0, pad / 2, 0, pad);
        root.addView(content);

        Button positive = new Button(context);
        positive.setText(mPositiveText);
        positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPositiveListener != null) {
                    mPositiveListener.onClick(PromptDialog.this);
                } else {
                    dismiss();
                }
            }
        });
        root.addView(positive);
        setContentView(root);
    }

    /**
     * The type is stored but never read here, so every type looks alike, unlike ColorDialog, where
     * it picks the header color and icon.
     */
    public PromptDialog setDialogType(int type) {
        mDialogType = type;
        return this;
    }

    public PromptDialog setAnimationEnable(boolean enable) {
        mAnimationEnable = enable;
        return this;
    }

    public PromptDialog setTitleText(CharSequence title) {
        mTitle = title;
        return this;
    }

    public PromptDialog setContentText(CharSequence content) {
        mContent = content;
        return this;
    }

    public PromptDialog setPositiveListener(CharSequence btnText, OnPositiveListener l) {
        mPositiveText = btnText;
        mPositiveListener = l;
        return this;
    }

    public interface OnPositiveListener {
        void onClick(PromptDialog dialog);
    }
}
