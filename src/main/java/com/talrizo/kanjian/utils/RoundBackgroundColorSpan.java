package com.talrizo.kanjian.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;
import android.util.DisplayMetrics;

public class RoundBackgroundColorSpan extends ReplacementSpan {
    private int bgColor;
    private int textColor;
    public RoundBackgroundColorSpan( int bgColor, int textColor) {
        this.bgColor = bgColor;
        this.textColor = textColor;
    }
    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // Adds dp2px(16) of width, 8 on each side, to make room for the rounded background around
        // the text.
        return (int) ((int) paint.measureText(text, start, end)+dp2px(16));
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,  int bottom, Paint paint) {
        // The paint is shared with the rest of the line, so its color is saved here and restored
        // after drawing.
        int color = paint.getColor();
        paint.setColor(bgColor);
        // The background is inset dp2px(3) from the top and dp2px(1) from the bottom, with corner
        // radius dp2px(4).
        canvas.drawRoundRect(new RectF(x, top+dp2px(3), (int) (paint.measureText(text,start,end))+dp2px(16) + x, bottom-dp2px(1)), dp2px(4), dp2px(4), paint);// 绘制圆角矩形
        paint.setColor(textColor);
        canvas.drawText(text, start, end, x+dp2px(8), y, paint);
        //还原回去
        paint.setColor(color);
    }

    public int pxToDp(Context context, int size) {
        // Divides by xdpi/160 (the physical horizontal dpi), not by the logical density.
        return Math.round(size/(context.getResources().getDisplayMetrics().xdpi/ DisplayMetrics.DENSITY_DEFAULT));
    }

    /**
     * Divides by the system density. At density 3.0, 16 gives about 5.33.
     */
    public static float px2dp(float pxValue) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return pxValue / scale;
    }

    private static float dp2px(float dpValue) {
        return dpValue * Resources.getSystem().getDisplayMetrics().density;
    }

}
