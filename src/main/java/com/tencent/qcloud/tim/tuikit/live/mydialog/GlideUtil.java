/*
 * Static helpers that load images into ImageViews through Glide with fixed options and clear
 * Glide's memory and disk caches. Two loaders swap in a placeholder drawable on error: one of them
 * crops the image to a circle and the other leaves it uncropped. The other two loaders centre-crop
 * without animation and differ only in caching.
 */
package com.tencent.qcloud.tim.tuikit.live.mydialog;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.tencent.qcloud.tim.tuikit.live.R;

public class GlideUtil {
    /**
     * 加载圆形图片
     */
    public static void GlideCircle(Context context, ImageView imageView, String url) {
        // Prefixing "" makes the model always a String: a null url becomes "null", which fails to
        // load and shows the headzw drawable, and the loaded image is cropped to a circle.
        Glide.with(context).load(""+url).error(R.drawable.headzw).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(imageView);
    }
    /**
     * 加载图片
     */
    public static void GlideSquare(Context context, ImageView imageView, String url) {

        Glide.with(context).load(url).error(R.drawable.zanwei1).into(imageView);
    }

    /**
     * 首次加载磁盘缓存图片
     */
    public static void initImageWithFileCache(Context context, String url, ImageView imageview) {
        // DiskCacheStrategy.ALL keeps both the original download and the cropped result on disk,
        // and dontAnimate turns off the default fade-in.
        Glide.with(context)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .centerCrop()
                .into(imageview);
    }

    /**
     * 加载图片，不使用内存缓存
     */
    public static void initImageNoCache(Context context, String url, ImageView imageview) {
        // Only the memory cache is bypassed; the disk cache keeps its default behaviour.
        Glide.with(context)
                .load(url)
                .skipMemoryCache(true)
                .dontAnimate()
                .centerCrop()
                .into(imageview);
    }

    /**
     * 清除内存缓存图片
     */
    public static void clearMemoryCache(Context context) {
        // Glide's clearMemory has to be called on the main thread.
        Glide.get(context).clearMemory();
    }

    /**
     * 清除磁盘缓存图片
     */
    public static void clearFileCache(final Context context) {
        // Glide's clearDiskCache must not run on the main thread, so the clear is done on a new,
        // unmanaged thread and returns before the cache is empty.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(context).clearDiskCache();
            }
        }).start();
    }
}
