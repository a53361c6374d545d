/*
 * Plugs into Html.fromHtml. On a closing body or html tag, every image span that has a source gets
 * a ClickableSpan over the same text range. Clicking it wraps the source in a one-item list and
 * opens the ImageUtli preview, but only when the handler was built with an Activity context.
 */
package com.talrizo.kanjian.utils;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.View;

import org.xml.sax.XMLReader;

import java.util.ArrayList;

/**
 * Html.fromHtml 的 TagHandler: 文本解析完后 (结束的 body / html 标签), 给每张图片加上点击事件,
 * 点击后大图预览这张图片. TextView 需要设置 LinkMovementMethod 才能点击.
 */
public class MyTagHandler implements Html.TagHandler {

    private final Context mContext;

    public MyTagHandler(Context context) {
        mContext = context;
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        // Opening tags and every other tag return at once. By the closing body or html tag, all
        // image spans of the text already exist.
        if (opening || !("body".equalsIgnoreCase(tag) || "html".equalsIgnoreCase(tag))) {
            return;
        }
        ImageSpan[] images = output.getSpans(0, output.length(), ImageSpan.class);
        for (ImageSpan image : images) {
            final String url = image.getSource();
            // An image without a source has nothing to preview, so it stays unclickable.
            if (url == null) {
                continue;
            }
            int start = output.getSpanStart(image);
            int end = output.getSpanEnd(image);
            // body 和 html 都会结束一次, 已经加过点击的图片跳过
            if (output.getSpans(start, end, ImageClickSpan.class).length > 0) {
                continue;
            }
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps the click span from growing when text is later
            // inserted at its edges.
            output.setSpan(new ImageClickSpan(url), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    private class ImageClickSpan extends ClickableSpan {
        private final String url;

        ImageClickSpan(String url) {
            this.url = url;
        }

        @Override
        public void onClick(View widget) {
            // With a non-Activity context, such as the application context, a click does nothing,
            // because the preview has to be opened from an Activity.
            if (mContext instanceof Activity) {
                ArrayList<UserViewInfo> list = new ArrayList<>();
                list.add(new UserViewInfo(url));
                ImageUtli.getInstance().getpic(list, (Activity) mContext);
            }
        }
    }
}
