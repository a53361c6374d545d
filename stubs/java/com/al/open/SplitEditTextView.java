// Stand-in for the SplitEditTextView library (not served by the registry): only the members the app
// calls. A numeric password EditText limited to 6 characters; filling all 6 calls onInputFinished.
package com.al.open;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * No separate boxes are drawn, unlike the library, which draws one box per character; changes made
 * before a listener is set go unreported.
 */
public class SplitEditTextView extends AppCompatEditText {
    private static final int CONTENT_NUMBER = 6;
    private OnInputListener mOnInputListener;

    public SplitEditTextView(Context context) {
        this(context, null);
    }

    public SplitEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(CONTENT_NUMBER)});
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mOnInputListener == null) {
                    return;
                }
                String text = s.toString();
                mOnInputListener.onInputChanged(text);
                if (text.length() == CONTENT_NUMBER) {
                    mOnInputListener.onInputFinished(text);
                }
            }
        });
    }

    public void setOnInputListener(OnInputListener listener) {
        mOnInputListener = listener;
    }
}
