/*
 * Glide target that shows the loaded bitmap and then sizes its `ImageView` to full width, with a
 * height that keeps the bitmap's aspect ratio at the view's current width.
 */
package com.talrizo.kanjian.activity.l_activity;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.request.target.ImageViewTarget;

public class TransformationScale extends ImageViewTarget<Bitmap> {
    private ImageView target;

    public TransformationScale(ImageView target) {
        super(target);
        this.target = target;
    }

    @Override
    protected void setResource(Bitmap resource) {
        //根据图片加载完成后的宽高设置目标控件的宽高
        view.setImageBitmap(resource);
        if(resource != null) {
            int width = resource.getWidth();
            int height = resource.getHeight();
            // The 0.1 factors cancel, so the scale is view width over bitmap width: a 1080-wide
            // view and a 540×300 bitmap give scale 2 and a height of 600.
            float scale = (float) (target.getWidth() * 0.1) / (float) (width * 0.1);
            int vH = (int) (height * scale);
            // `RelativeLayout` parameters replace the view's old ones, so the view is expected to
            // sit in a `RelativeLayout`.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,vH);
            params.bottomMargin = 10;
            target.setLayoutParams(params);
        }
    }
}
