/*
 * Builds styled CharSequence text for TextViews: substrings are colored, optionally made clickable
 * through ClickableSpan, and an icon drawable can replace a leading "[icon]" placeholder via
 * CenterAlignImageSpan. The getColorString variants each return a fresh SpannableString and keep
 * no state. The icon variants call setVerticalCenterIconSpan first, then color matches in the text
 * it returns. The append methods instead accumulate pieces into one static SpannableStringBuilder,
 * chaining through throwaway instances. finish() must be called to take the text and reset the
 * builder before the next chain.
 */
package com.talrizo.kanjian.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Toast;

import com.talrizo.kanjian.R;
import com.talrizo.kanjian.app.MyApplication;
import com.talrizo.kanjian.widget.CenterAlignImageSpan;

import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RichTextUtil1 {
    /**
     * Shared by every append call across the whole process. finish() hands it over and clears it,
     * so the next append starts a new text.
     */
    private static SpannableStringBuilder builder;

    /**
     * 给某些字符串设置高亮颜色
     * @param string 原始文本
     * @param key 要设置高亮的文本
     * @param color 高亮颜色
     * @return 包含样式的CharSequence字符串
     */
    public static CharSequence getColorString(Activity mContext, String string, String key, int color) {
        // Always shows the icon and attaches no click handler.
        return getColorString(true, mContext, string, key, color, null);
    }

    /**
     * 给某些字符串设置高亮颜色
     *
     * @param showIcon 是否显示图标
     * @param activity 用于加载图标资源
     * @param string   原始文本
     * @param key      要设置高亮的文本
     * @param color    高亮颜色
     * @param listener 点击事件，为null时不设置点击事件
     * @return 包含样式的CharSequence字符串
     */
    public static CharSequence getColorString(boolean showIcon, Activity activity, String string, String key, int color, final View.OnClickListener listener) {
        SpannableString result;
        // With the icon, the text becomes "[icon] " + key + " " + string; for key "VIP" and string
        // "hi" that is "[icon] VIP hi", where the image covers indexes 0 to 6 and "VIP" sits at 7
        // to 10. Without the icon, the text is "VIP hi" and key starts at index 0.
        if (showIcon) {
            result = setVerticalCenterIconSpan(" " + key + " " + string, activity, color, key, listener);

        } else {
            result = new SpannableString(key + " " + string);
        }

        Pattern p = Pattern.compile(Pattern.quote(key));
        Matcher m = p.matcher(key);

        while (m.find()) {
            int start = m.start();
            int end = m.end();
            result.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // key is matched as literal text, so characters such as '.' or '(' match only themselves.
        // Every match in the full text is colored, including any inside string.
        p = Pattern.compile(Pattern.quote(key));
        m = p.matcher(result);

        while (m.find()) {
            final int start = m.start();
            final int end = m.end();
            result.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Clicks reach listener only if the TextView showing the result uses a movement method
            // such as LinkMovementMethod; updateDrawState keeps the span in the key color and
            // drops the default link underline.
            if (listener != null) {
                result.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        listener.onClick(widget);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(color);
                        ds.setUnderlineText(false);
                    }
                }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            }
        }

        return result;
    }

    /**
     * 给某些字符串设置高亮颜色
     * @param string 原始文本
     * @param keys 要设置高亮的文本列表
     * @param colors 高亮颜色列表
     * @return 包含样式的CharSequence字符串
     */
    public static CharSequence getColorString(String string, List<String> keys, Map<String, Integer> colors) {
        // Colors only; no ClickableSpan is attached.
        return getColorString(string, keys, colors, null);
    }

    /**
     * 给某些字符串设置高亮颜色
     * @param string 原始文本
     * @param keys 要设置高亮的文本列表
     * @param colors 高亮颜色列表
     * @param listeners 点击事件列表
     * @return 包含样式的CharSequence字符串
     */
    public static CharSequence getColorString(String string, List<String> keys, final Map<String, Integer> colors, Map<String, View.OnClickListener> listeners) {
        // Keys are applied in list order to the same SpannableString, so where matches of
        // different keys overlap, later spans are added on top of earlier ones. An empty keys list
        // returns the plain text.
        SpannableString result = new SpannableString(string);

        for (int i = 0; i < keys.size(); i++) {
            final String key = keys.get(i);

            // Unlike the single-key variants, key is compiled as a regular expression, so
            // characters such as '.' or '+' keep their regex meaning, and a key with unbalanced
            // brackets throws PatternSyntaxException.
            Pattern p = Pattern.compile(key);
            Matcher m = p.matcher(result);

            while (m.find()) {
                final int start = m.start();
                final int end = m.end();
                // colors must hold a value for every key that matches; a missing entry unboxes
                // null and throws NullPointerException.
                result.setSpan(new ForegroundColorSpan(colors.get(key)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                // listeners is optional as a whole and per key: a key without a listener is only
                // colored.
                if (listeners != null) {
                    final View.OnClickListener listener = listeners.get(key);
                    if (listener != null) {
                        result.setSpan(new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                listener.onClick(widget);
                            }

                            @Override
                            public void updateDrawState(TextPaint ds) {
                                ds.setColor(colors.get(key));
                                ds.setUnderlineText(false);
                            }
                        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }
        }

        return result;
    }

    /**
     * 将文本片段追加到最后
     * @param str 追加的文本
     * @return 新的实例, 可接着追加
     */
    public static RichTextUtil1 append(String str) {
        // Appends with no color or click handler; -1 is the sentinel the three-argument overload
        // checks for.
        return RichTextUtil1.append(str, -1, null);
    }

    /**
     * 将单色文本片段追加到最后
     * @param str 追加的文本
     * @param color 指定单色颜色
     * @return 新的实例, 可接着追加
     */
    public RichTextUtil1 append(String str, int color) {
        // Instance form, so a chain like append("a").append("b", color) compiles; it writes to the
        // same static builder as every other append.
        return RichTextUtil1.append(str, color, null);
    }

    /**
     * 将文本片段追加到最后
     * @param str 追加的文本
     * @param color 指定单色颜色，为-1时不设置颜色
     * @param listener 点击事件，为null时不设置点击事件
     * @return 新的实例, 可接着追加
     */
    public static RichTextUtil1 append(String str, final int color, final View.OnClickListener listener) {
        // TextUtils.isEmpty is true for both null and a zero-length builder, so the builder is
        // created lazily on the first append after finish().
        if (TextUtils.isEmpty(builder)) {
            builder = new SpannableStringBuilder();
        }
        // Null or empty str shows a toast and appends nothing, but still returns an instance so a
        // chain keeps compiling and running.
        if (TextUtils.isEmpty(str)) {
            Toast.makeText(MyApplication.getContexta(), "传入的str为 null！请检查！", Toast.LENGTH_SHORT).show();
            return new RichTextUtil1();
        }
        // -1 is also the int value of opaque white (0xFFFFFFFF), so passing white appends the text
        // unstyled; in this branch listener is ignored.
        if (color == -1) {
            builder.append(str);
            return new RichTextUtil1();
        } else {
            SpannableString temp = new SpannableString(str);
            // Spans cover the whole piece, indexes 0 to str.length(), and keep their relative
            // place when temp is appended to builder.
            temp.setSpan(new ForegroundColorSpan(color), 0, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            if (listener != null) {
                temp.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        listener.onClick(widget);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(color);
                        ds.setUnderlineText(false);
                    }
                }, 0, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            builder.append(temp);
            // Each return creates a new instance; instances carry no state, and all text lives in
            // the static builder.
            return new RichTextUtil1();
        }
    }

    /**
     * 返回已设置的样式
     * @return 已追加的文本
     */
    public SpannableStringBuilder finish() {
        // Returns null when nothing was appended since the previous finish(), because that call
        // left the field null.
        SpannableStringBuilder result = builder;
        builder = null;
        return result;
    }

    @SuppressLint("ResourceAsColor")
    public static SpannableString setVerticalCenterIconSpan(String content, Activity activity, int color, String key, final View.OnClickListener listener) {
        String tag = "[icon]" + content;
        SpannableString spannableString = new SpannableString(tag);
        Drawable drawable = activity.getResources().getDrawable(
                R.drawable.liverm);
        // Bounds are in pixels, so the icon keeps this 41 by 50 size regardless of screen density;
        // content follows the placeholder with no space added here.
        drawable.setBounds(0, 0, 41, 50);
        CenterAlignImageSpan span = new CenterAlignImageSpan(drawable, DynamicDrawableSpan.ALIGN_BASELINE);
        // 用图标替换开头的 "[icon]" 占位符
        spannableString.setSpan(span, 0, "[icon]".length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }


    /**
     * Like the icon form of getColorString, but string is used as given: key is not put in front
     * and no space follows the icon, giving "[icon]" + string, and matches of key are searched in
     * that whole text.
     */
    public static CharSequence getColorString1(boolean showIcon, Activity activity, String string, String key, int color, final View.OnClickListener listener) {
        SpannableString result;
        if (showIcon) {
            result = setVerticalCenterIconSpan(string, activity, color, key, listener);

        } else {
            result = new SpannableString(string);
        }

        Pattern p = Pattern.compile(Pattern.quote(key));
        Matcher m = p.matcher(result);

        while (m.find()) {
            final int start = m.start();
            final int end = m.end();
            result.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            if (listener != null) {
                result.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        listener.onClick(widget);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(color);    //设置颜色
                        ds.setUnderlineText(false);  //去掉下划线
                    }
                }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return result;
    }


    @SuppressLint("ResourceAsColor")
    public static SpannableString setVerticalCenterIconSpan(String content, Activity activity) {
        // The text after the icon is content.
        String tag = "[icon] " + content;
        SpannableString spannableString = new SpannableString(tag);
        // 图片Size为 50*50
        Drawable drawable = activity.getResources().getDrawable(
                R.drawable.host);

        drawable.setBounds(0, 0, 50, 50);

        CenterAlignImageSpan span = new CenterAlignImageSpan(drawable,
                DynamicDrawableSpan.ALIGN_BASELINE);

        // Only the six placeholder characters are covered by the image, so the space after them
        // stays visible between the icon and content.
        spannableString.setSpan(span, 0, "[icon]".length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

}
