package com.talrizo.kanjian.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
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

/**
 * Builds SpannableStrings with coloured and optionally clickable highlights. The append methods
 * share one static builder across all callers.
 */
public class RichTextUtil {

    /**
     * 返回内容
     * @param activity
     * @param content
     * @param hightLight
     * @param color
     * @return
     */
    public static CharSequence getColorString(Activity activity, String content,String hightLight,int color){
        return getColorString(1,activity,content,hightLight,color,null);
    }

    /**
     * 返回内容
     * @param iconType
     * @param activity
     * @param content1
     * @param hightLight
     * @param color
     * @param listener
     * @return
     */
    public static CharSequence getColorString(int iconType,Activity activity, String content1,String hightLight,int color,final View.OnClickListener listener){

        SpannableString word = null;
        // iconType selects the prefix: 1 puts the 50x50 host icon first, 2 puts the 90x50 mtzd icon
        // first, and any other value leaves the text plain. The text is always hightLight, a
        // space, then content1.
        if (iconType ==1) {
            word = setVerticalCenterIconSpan(hightLight+" "+content1,activity,color,hightLight,listener);
        }else if (iconType ==2){
            word = setVerticalCenterIconSpan1(hightLight+" "+content1,activity,color,hightLight,listener);
        }else {
            word = new SpannableString(hightLight+" "+content1);
        }
        Pattern hightlight = Pattern.compile(Pattern.quote(hightLight));
        Matcher m = hightlight.matcher(hightLight);
        while(m.find()){
            int start = m.start();
            int end = m.end();
            word.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//部分字体颜色改变
        }

        // hightLight is matched as literal text. Every match in the whole text, including the
        // icon placeholder, gets the colour.
        Pattern p= Pattern.compile(Pattern.quote(hightLight));
        Matcher matcher=p.matcher(word);

        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            word.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//部分字体颜色改变
            if (listener != null) {
                // Overriding updateDrawState
                // keeps the highlight colour and drops the default link underline. Clicks only
                // arrive when the TextView uses a movement method such as LinkMovementMethod.
                word.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        listener.onClick(widget);
                    }
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(color);
                        ds.setUnderlineText(false);//取消下划线
                    }
                }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return word;

    }

    /**
     * 部分文字变色（无点击）
     * @param content
     * @param hightLight
     * @param color
     * @return
     */
    public static CharSequence getColorString(String content, final List<String> hightLight, final Map<String,Integer> color){

        return getColorString(content,hightLight,color,null);

    }

    /**
     * 部分文字超链接（有颜色变化）
     * @param content
     * @param hightLight
     * @param color
     * @param listenerMap
     * @return
     */
    public static CharSequence getColorString(String content, final List<String> hightLight, final Map<String,Integer> color,  final Map<String,View.OnClickListener> listenerMap){
        // Each entry in hightLight is a regular expression and also a key into color. A missing
        // key makes color.get return null, and unboxing it throws.
        SpannableString word = new SpannableString(content);
        for (int i =0;i<hightLight.size();i++){
            String str = hightLight.get(i);
            Pattern p= Pattern.compile(str);
            Matcher matcher=p.matcher(word);
            while (matcher.find()) {
                int start = matcher.start();
                int end = matcher.end();
                word.setSpan(new ForegroundColorSpan(color.get(str)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//部分字体颜色改变
                if (listenerMap != null) {
                    // A listener is optional per string. Strings without one are only coloured.
                    final View.OnClickListener listener =  listenerMap.get(str);
                    if (null != listener){
                        word.setSpan(new ClickableSpan() {
                            @Override
                            public void onClick(View widget) {
                                listener.onClick(widget);
                            }
                            @Override
                            public void updateDrawState(TextPaint ds) {
                                ds.setColor(color.get(str));
                                ds.setUnderlineText(false);//取消下划线
                            }
                        }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }
        }
       return word;
    }

    /**
     * Shared by every append call. A new builder is made only while this one is null or empty, so
     * text keeps accumulating until finish() hands it over.
     */
    private static SpannableStringBuilder builder ;

    /**
     * 追加文字（无颜色变化）
     * @param content
     * @return
     */
    public static RichTextUtil append(String content){
        // -1 means "no colour". As an ARGB int, -1 is 0xFFFFFFFF, opaque white, so white can never
        // be passed as a colour here.
        return append(content,-1, null);
    }
    /**
     * 追加文字（有颜色变化）
     * @param content
     * @param color
     * @return
     */
    public RichTextUtil append(String content,int color){
        return append(content, color, null);
    }

    /**
     * 追加文字（有颜色变化，可点击）
     * @param content
     * @param color
     * @param listener
     * @return
     */
    public static RichTextUtil append(String content, final int color, final View.OnClickListener listener){
        if(TextUtils.isEmpty(builder)){
            builder = new SpannableStringBuilder();
        }
        // Null or empty content adds nothing and only shows a toast.
        if (TextUtils.isEmpty(content)){
            Toast.makeText(MyApplication.getContexta(), "传入的str为 null！请检查！", Toast.LENGTH_SHORT).show();
           return new RichTextUtil();
        }
        // Every path returns an instance, so calls can be chained. Read the text through finish().
        if (color == -1){
            builder.append(content);
            return new RichTextUtil();
        }
        SpannableString word = new SpannableString(content);
        word.setSpan(new ForegroundColorSpan(color), 0,content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (listener != null) {
            word.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    listener.onClick(widget);
                }
                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(color);
                    ds.setUnderlineText(false);//取消下划线
                }
            }, 0, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        builder.append(word);
        return new RichTextUtil();
    }

    /**
     * Hands over the shared builder and clears it, so the next append starts a new text. It is
     * null if append has never run.
     */
    public SpannableStringBuilder  finish(){
       SpannableStringBuilder result = builder;
       builder = null;
       return result;
    }

    //前面插入图片
    @SuppressLint("ResourceAsColor")
    public static SpannableString setVerticalCenterIconSpan (String content,Activity activity, int color, String hightLight, final View.OnClickListener listener) {
        // "[icon]" is 6 characters, which is exactly the range 0..6 that the image span covers.
        // The drawable is drawn in its place.
        String str = "[icon]"+content;
        SpannableString spannableString = new SpannableString(str);

                    Drawable drawable =activity.getResources().getDrawable(R.drawable.host);
        // Bounds are in pixels: 50 wide by 50 high.
        drawable.setBounds(0, 0, 50, 50);

        spannableString.setSpan(new CenterAlignImageSpan(drawable, DynamicDrawableSpan.ALIGN_BASELINE),
                0, 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        return spannableString;

             }

    @SuppressLint("ResourceAsColor")
    public static SpannableString setVerticalCenterIconSpan1 (String content,Activity activity, int color, String hightLight, final View.OnClickListener listener) {
        String str = "[icon]"+content;
        SpannableString spannableString = new SpannableString(str);

                    Drawable drawable =activity.getResources().getDrawable(R.drawable.mtzd);
        // This icon is wider: 90 by 50 pixels.
        drawable.setBounds(0, 0, 90, 50);

        spannableString.setSpan(new CenterAlignImageSpan(drawable, DynamicDrawableSpan.ALIGN_BASELINE),
                0, 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        return spannableString;

             }

    /**
     * 返回内容
     * @param activity
     * @param content
     * @param hightLight
     * @param color
     * @return
     */
    public static CharSequence getColorString1(boolean high,Activity activity, String content,String hightLight,int color,final View.OnClickListener listener){

        SpannableString word;
        if (high == true) {
            // Unlike getColorString, no space is inserted between the icon placeholder and
            // content.
            word = setVerticalCenterIconSpan(content,activity,color,hightLight,listener);
        }else {
            word = new SpannableString(content);
        }
        Pattern p= Pattern.compile(Pattern.quote(hightLight));
        Matcher matcher=p.matcher(word);

        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            word.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//部分字体颜色改变
            if (listener != null) {

                word.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        listener.onClick(widget);
                    }
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(color);
                        ds.setUnderlineText(false);//取消下划线
                    }
                }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return word;
    }

    /**
     * 图片前缀
     * @param activity
     * @return
     */
    @SuppressLint("ResourceAsColor")
    public static SpannableString setVerticalCenterIconSpan (String content,Activity activity) {
        // The text comes from content. The space after the placeholder stays outside the 0..6
        // image range.
        String str = "[icon] "+content;
        SpannableString spannableString = new SpannableString(str);

        Drawable drawable =activity.getResources().getDrawable(R.drawable.host);
        drawable.setBounds(0, 0, 50, 50);

        spannableString.setSpan(new CenterAlignImageSpan(drawable, DynamicDrawableSpan.ALIGN_BASELINE),
                0, 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        return spannableString;

    }
}
