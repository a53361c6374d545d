/*
 * Draws a filled, anti-aliased triangle of fixed size that points one of four ways. The
 * two-argument constructor reads color, width, height and direction from the SanJiaoView XML
 * attributes. onMeasure reports that size, and onDraw builds a three-point path inside it that
 * points the chosen way.
 */
package com.talrizo.kanjian.activity.l_activity;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.talrizo.kanjian.R;

public class SanJiaoView extends View {
    /**
     * Values of the direction attribute; any other value matches no case in onDraw, so the path
     * stays empty and nothing is drawn.
     */
    private final int TOP = 0, BOTTOM = 1, RIGHT = 2, LEFT = 3;
    private Paint mPaint = new Paint();
    // 颜色
    private int color = Color.BLACK;
    // 宽，高
    private int width = 50, height = 50;
    // 方向
    private int direction = 0;

    /**
     * 构造方法
     *
     * @param context context
     */
    public SanJiaoView(Context context) {
        super(context);
    }

    /**
     * 构造方法
     *
     * @param context context
     * @param attrs   attrs
     */
    public SanJiaoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Attributes left unset keep the field defaults, and the TypedArray is recycled once it
        // has been read.
        TypedArray array = context.getTheme().obtainStyledAttributes(attrs, R.styleable.SanJiaoView, 0, 0);
        color = array.getColor(R.styleable.SanJiaoView_sanjiao_color, color);
        width = (int) array.getDimension(R.styleable.SanJiaoView_sanjiao_width, width);
        height = (int) array.getDimension(R.styleable.SanJiaoView_sanjiao_height, height);
        direction = array.getInt(R.styleable.SanJiaoView_sanjiao_direction, direction);
        array.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Replaces whatever the parent measured with the attribute size, so layout width and
        // height settings do not change this view's size.
        setMeasuredDimension(width, height);
    }

    /**
     * 绘制
     *
     * @param canvas canvas
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPaint.setColor(color);// 设置颜色
        mPaint.setAntiAlias(true);// 开启抗锯齿
        mPaint.setStyle(Paint.Style.FILL);// 设置填充
        // In a 50 by 50 view, TOP joins (0,50), (50,50) and (25,0), which gives an upward point.
        // width / 2 and height / 2 use integer division, so a width of 51 still puts the point at
        // x 25.
        Path p = new Path();
        switch (direction) {
            case TOP:
                p.moveTo(0, height);
                p.lineTo(width, height);
                p.lineTo(width / 2, 0);
                break;
            case BOTTOM:
                p.moveTo(0, 0);
                p.lineTo(width / 2, height);
                p.lineTo(width, 0);
                break;
            case RIGHT:
                p.moveTo(0, 0);
                p.lineTo(0, height);
                p.lineTo(width, height / 2);
                break;
            case LEFT:
                p.moveTo(0, height / 2);
                p.lineTo(width, height);
                p.lineTo(width, 0);
                break;
        }
        p.close();// 闭环
        canvas.drawPath(p, mPaint);
    }
}
