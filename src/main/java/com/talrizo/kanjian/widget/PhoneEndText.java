/*
 * Rewrites every edit of a phone-type input as at most 11 digits grouped 3-4-4, then passes the
 * bare digits to an optional listener. On each change the watcher strips non-digits and trims, and
 * it rewrites the text only when the result differs. A flag makes it ignore the change its own
 * rewrite causes.
 */
package com.talrizo.kanjian.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 手机号输入框: 输入时自动按 3-4-4 加空格 (如 "138 1234 5678"), 最多 11 位数字.
 * 每次变化回调去掉空格后的号码, 以及是否已输满 11 位.
 */
public class PhoneEndText extends AppCompatEditText {

    private OnPhoneEditTextChangeListener onPhoneEditTextChangeListener;
    /**
     * Set while the watcher replaces the text, since that replace fires afterTextChanged again.
     * The nested call returns at once, so the listener hears each edit once.
     */
    private boolean formatting;

    public PhoneEndText(Context context) {
        super(context);
        init();
    }

    public PhoneEndText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PhoneEndText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setInputType(InputType.TYPE_CLASS_PHONE);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (formatting) {
                    return;
                }
                // Any non-digit is dropped. A pasted "+86 13812345678" becomes 13 digits and is
                // cut to "86138123456".
                String digits = s.toString().replaceAll("[^0-9]", "");
                if (digits.length() > 11) {
                    digits = digits.substring(0, 11);
                }
                String formatted = format(digits);
                if (!formatted.equals(s.toString())) {
                    formatting = true;
                    s.replace(0, s.length(), formatted);
                    formatting = false;
                    // After a rewrite the cursor moves to the end, even when the edit was in the
                    // middle.
                    setSelection(s.length());
                }
                if (onPhoneEditTextChangeListener != null) {
                    // The second argument is true only with exactly 11 digits. Empty text gives ""
                    // and false.
                    onPhoneEditTextChangeListener.onTextChange(digits, digits.length() == 11);
                }
            }
        });
    }

    private static String format(String digits) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            // Spaces go before indexes 3 and 7, never at the end, so "13812" gives "138 12".
            if (i == 3 || i == 7) {
                sb.append(' ');
            }
            sb.append(digits.charAt(i));
        }
        return sb.toString();
    }

    public void setOnPhoneEditTextChangeListener(OnPhoneEditTextChangeListener onPhoneEditTextChangeListener) {
        this.onPhoneEditTextChangeListener = onPhoneEditTextChangeListener;
    }

    public interface OnPhoneEditTextChangeListener {
        void onTextChange(String phone, boolean isChange);
    }
}
