package com.talrizo.kanjian.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.talrizo.kanjian.R;

/**
 * Static Glide helpers. Each one ties the request to the given context's lifecycle.
 */
public class GlideUtil {
    /**
     * 加载圆形图片 (头像)
     */
    public static void GlideCircle(Context context, ImageView imageView, String url) {
        // ""+url turns a null url into the text "null", which fails to load and ends on the
        // my_zwt error image.
        Glide.with(context).load("" + url).error(R.drawable.my_zwt).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(imageView);
    }

    /**
     * 加载图片
     */
    public static void GlideSquare(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url).error(R.drawable.zanwei1).into(imageView);
    }

    /**
     * 加载圆角图片 (居中裁剪后 20px 圆角)
     */
    public static void GldeFillet(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url).error(R.drawable.zanwei1)
                .transform(new CenterCrop(), new RoundedCorners(20))
                .into(imageView);
    }
}
