/*
 * A numeric EditText that does not draw its own text and instead draws one rounded box per digit.
 * The number of boxes comes from android:maxLength (default 4) and is enforced by a LengthFilter.
 * A TextWatcher redraws after every change and notifies the listener. onSelectionChanged pins the
 * caret to the end, so digits are only added or removed on the right.
 */
package com.talrizo.kanjian.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 短信验证码输入框: 每一位数字画在一个方框里. 位数取 android:maxLength, 默认 4 位.
 * 每次输入变化回调 onInput, 输满时回调 onSucess(验证码).
 */
public class CodeEditText extends AppCompatEditText {

    /**
     * maxLength is a framework attribute, so it is read from the android namespace rather than
     * from a custom styleable.
     */
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    /**
     * Both the number of boxes drawn and the maximum number of digits accepted; set once in init.
     */
    private int codeLength = 4;
    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float boxSpace;
    private float corner;
    private OnInputListener onInputListener;

    public CodeEditText(Context context) {
        super(context);
        init(null);
    }

    public CodeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public CodeEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        if (attrs != null) {
            // A missing attribute reads as 4, and zero or negative values are ignored, leaving the
            // default of 4.
            int max = attrs.getAttributeIntValue(ANDROID_NS, "maxLength", 4);
            if (max > 0) {
                codeLength = max;
            }
        }
        // setFilters replaces any filters set from XML with a single length filter of codeLength.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(codeLength)});
        setInputType(InputType.TYPE_CLASS_NUMBER);
        // With no caret and no long press there is no selection menu; the highlighted box shows
        // the input position instead.
        setCursorVisible(false);
        setLongClickable(false);
        setBackgroundColor(Color.TRANSPARENT);

        boxSpace = dp(10);
        corner = dp(4);
        boxPaint.setStyle(Paint.Style.STROKE);
        boxPaint.setStrokeWidth(dp(1));
        textPaint.setTextAlign(Paint.Align.CENTER);

        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                invalidate();
                // Calls happen only when a listener is set. onInput fires on every change, and
                // onSucess also fires when the length equals codeLength, for instance on the
                // fourth digit of a 4-digit code.
                if (onInputListener != null) {
                    onInputListener.onInput();
                    if (s.length() == codeLength) {
                        onInputListener.onSucess(s.toString());
                    }
                }
            }
        });
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // 光标始终在最后
        CharSequence text = getText();
        // Any selection that is not a collapsed caret at the end is moved to the end. setSelection
        // re-enters this method, but the condition is then false, so it stops.
        if (text != null && (selStart != text.length() || selEnd != text.length())) {
            setSelection(text.length());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 不画 EditText 自己的文字, 每一位画在自己的方框里
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // The width is split into codeLength equal boxes with boxSpace gaps: 300 px wide with 4
        // boxes and 30 px gaps gives (300 - 90) / 4 = 52.5 px each.
        float boxWidth = (width - boxSpace * (codeLength - 1)) / codeLength;
        // Boxes are square unless the height is smaller, and they are centered vertically.
        float boxHeight = Math.min(boxWidth, height);
        float top = getPaddingTop() + (height - boxHeight) / 2;
        // Insetting by half the stroke keeps the outline inside the box bounds instead of clipping
        // it at the edges.
        float half = boxPaint.getStrokeWidth() / 2;

        CharSequence text = getText();
        int len = text == null ? 0 : text.length();
        textPaint.setColor(getCurrentTextColor());
        textPaint.setTextSize(getTextSize());
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Subtracting the mean of ascent and descent centers each glyph on the box center rather
        // than setting its baseline there.
        float baselineOffset = (fm.descent + fm.ascent) / 2;

        for (int i = 0; i < codeLength; i++) {
            float left = getPaddingLeft() + i * (boxWidth + boxSpace);
            rect.set(left + half, top + half, left + boxWidth - half, top + boxHeight - half);
            // 当前要输入的那一格颜色深一些
            boxPaint.setColor(i == len || (i == codeLength - 1 && len == codeLength) ? Color.DKGRAY : Color.LTGRAY);
            // When all digits are filled the last box stays dark, so exactly one box is
            // highlighted at any time.
            canvas.drawRoundRect(rect, corner, corner, boxPaint);
            if (i < len) {
                canvas.drawText(String.valueOf(text.charAt(i)), rect.centerX(), rect.centerY() - baselineOffset, textPaint);
            }
        }
    }

    /**
     * 清空已输入的验证码
     */
    public void Clear() {
        setText("");
    }

    public void setOnInputListener(OnInputListener onInputListener) {
        this.onInputListener = onInputListener;
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public interface OnInputListener {
        /**
         * 输满验证码
         */
        void onSucess(String code);

        /**
         * 输入内容变化
         */
        void onInput();
    }
}
