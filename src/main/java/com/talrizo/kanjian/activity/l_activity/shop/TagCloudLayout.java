/*
 * Places one child per adapter item left to right, starting a new row when the next child would
 * pass the available width. fill() rebuilds all children from the adapter on every data change,
 * and the observer stays registered only while an adapter is set and the view is attached.
 * onMeasure and onLayout apply the same wrapping rule, so the measured height matches where the
 * children are placed.
 */
package com.talrizo.kanjian.activity.l_activity.shop;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * 标签云: 按适配器的条目从左到右排列, 一行放不下就换行
 */
public class TagCloudLayout extends ViewGroup {

    private BaseAdapter adapter;
    /**
     * Tracks whether observer is currently on the adapter, so attach, detach and setAdapter never
     * register it twice or unregister it when it is absent.
     */
    private boolean registered;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fill();
        }
    };

    public TagCloudLayout(Context context) {
        super(context);
    }

    public TagCloudLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(BaseAdapter adapter) {
        if (this.adapter != null && registered) {
            this.adapter.unregisterDataSetObserver(observer);
            registered = false;
        }
        this.adapter = adapter;
        adapter.registerDataSetObserver(observer);
        registered = true;
        fill();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (adapter != null && !registered) {
            adapter.registerDataSetObserver(observer);
            registered = true;
            // Refills because data changes made while the view was detached were not observed.
            fill();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (adapter != null && registered) {
            adapter.unregisterDataSetObserver(observer);
            registered = false;
        }
        super.onDetachedFromWindow();
    }

    private void fill() {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Passing null as convertView makes the adapter build a fresh view for every item
            // after the old ones were removed.
            addView(adapter.getView(i, null, this));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int x = 0, y = 0, lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // The x > 0 check keeps a child wider than the row on a line of its own instead of
            // wrapping before it. Example: width 300 and children 120, 120 and 100 wide: the third
            // starts at 240, 340 exceeds 300, so it moves to row two at x 0.
            if (x + child.getMeasuredWidth() > width && x > 0) {
                x = 0;
                y += lineHeight;
                lineHeight = 0;
            }
            x += child.getMeasuredWidth();
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
        // Width always takes the spec's full size, while resolveSize lets an EXACTLY or AT_MOST
        // height spec replace or cap the summed row heights.
        setMeasuredDimension(width, resolveSize(y + lineHeight, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int x = 0, y = 0, lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Must stay identical to the rule in onMeasure, or children would land outside the
            // measured height.
            if (x + child.getMeasuredWidth() > width && x > 0) {
                x = 0;
                y += lineHeight;
                lineHeight = 0;
            }
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            x += child.getMeasuredWidth();
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
    }
}
