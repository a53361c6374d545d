/*
 * Sizes itself to the registered view of the current page. onMeasure measures that view at the
 * pager's inner width with unbounded height, then forces the pager to that height plus padding.
 * Pages register their views with setObjectForPosition, and resetHeight picks which one to use and
 * triggers a layout. A position with no registered view falls back to normal ViewPager
 * measurement.
 */
package com.talrizo.kanjian.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.util.HashMap;

/**
 * 高度随当前页内容变化的 ViewPager (放在 ScrollView 里用).
 * 每个页面的 Fragment 用 setObjectForPosition 登记自己的根布局, 切换页面时调用 resetHeight(位置),
 * ViewPager 就按那一页内容的高度重新测量.
 */
public class CustomViewPager extends ViewPager {

    /**
     * Keyed by page position; registering the same position again replaces the earlier view.
     */
    private final HashMap<Integer, View> mChildrenViews = new HashMap<>();
    private int current;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View child = mChildrenViews.get(current);
        if (child != null) {
            int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
            child.measure(MeasureSpec.makeMeasureSpec(Math.max(width, 0), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int height = child.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 按第 current 页的内容高度重新设置 ViewPager 的高度
     */
    public void resetHeight(int current) {
        this.current = current;
        requestLayout();
    }

    /**
     * 登记第 position 页的根布局
     */
    public void setObjectForPosition(View view, int position) {
        mChildrenViews.put(position, view);
    }
}
