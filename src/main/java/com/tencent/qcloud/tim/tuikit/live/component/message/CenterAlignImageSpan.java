/*
 * Image span that draws its drawable vertically centred on the text line instead of on the
 * baseline. Only draw is overridden; size measurement stays with ImageSpan.
 */
package com.tencent.qcloud.tim.tuikit.live.component.message;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;

public class CenterAlignImageSpan extends ImageSpan {

    public CenterAlignImageSpan(Drawable drawable) {
        super(drawable);
    }

    public CenterAlignImageSpan(Drawable drawable, int verticalAlignment) {
        super(drawable, verticalAlignment);
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end,
                     float x, int top, int y, int bottom, @NonNull Paint paint) {
        Drawable drawable = getDrawable();
        Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
        // center the drawable on the middle of the text line
        int transY = (fmPaint.descent + y + y + fmPaint.ascent) / 2 - (drawable.getBounds().bottom/2);
        // save/restore undoes the translate so later spans draw at their own positions.
        canvas.save();
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
