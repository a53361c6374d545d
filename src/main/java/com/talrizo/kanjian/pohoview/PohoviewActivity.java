/*
 * Full-screen image viewer: onCreate parses the "url" extra into the urls list and builds a black
 * FrameLayout holding a ViewPager and a bottom index label. PicAdapter creates one Glide-loaded
 * ImageView per URL on demand. Both the page-change listener and the initial call go through
 * showIndex, which keeps the label in step with the visible page.
 */
package com.talrizo.kanjian.pohoview;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * 看大图: extras "url" 是一个或多个逗号分隔的图片地址, "position" 是先显示第几张 (从 0 起).
 * 左右滑动切换, 底部显示 "第几张/共几张", 点图片关闭.
 */
public class PohoviewActivity extends AppCompatActivity {

    /**
     * Filled once in onCreate before the adapter is attached; the adapter reads its count and URLs
     * from it, so changing it later would need the adapter to be notified.
     */
    private final List<String> urls = new ArrayList<>();
    private TextView mTxIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getIntent().getStringExtra("url");
        if (url != null) {
            // Blank pieces are dropped and each kept piece is trimmed, so "a.jpg, ,b.jpg" yields
            // two URLs, a.jpg and b.jpg.
            for (String s : url.split(",")) {
                if (!s.trim().isEmpty()) {
                    urls.add(s.trim());
                }
            }
        }
        int position = getIntent().getIntExtra("position", 0);
        // An out-of-range start index, including any index when the list is empty, falls back to
        // 0.
        if (position < 0 || position >= urls.size()) {
            position = 0;
        }

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        ViewPager pager = new ViewPager(this);
        root.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mTxIndex = new TextView(this);
        mTxIndex.setTextColor(Color.WHITE);
        mTxIndex.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        FrameLayout.LayoutParams indexParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        indexParams.bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, getResources().getDisplayMetrics());
        root.addView(mTxIndex, indexParams);
        setContentView(root);

        pager.setAdapter(new PicAdapter());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        // false jumps without animation; showIndex is called directly afterwards because the
        // listener may not fire when the item does not change, for example at position 0.
        pager.setCurrentItem(position, false);
        showIndex(position);
    }

    /**
     * Labels are one-based: position 2 of 5 URLs shows "3/5"; with no URLs the label is blank.
     */
    private void showIndex(int position) {
        if (urls.isEmpty()) {
            mTxIndex.setText("");
        } else {
            mTxIndex.setText((position + 1) + "/" + urls.size());
        }
    }

    private class PicAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Each page's key object is its ImageView itself, so an identity comparison is enough.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // A new view is built for each instantiation; the ViewPager keeps only nearby pages
            // and removes the others through destroyItem.
            ImageView imageView = new ImageView(PohoviewActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Glide ties the request to this activity's lifecycle, so loading stops when the
            // activity is destroyed.
            Glide.with(PohoviewActivity.this).load(urls.get(position)).into(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
