/*
 * Renders an HTML snippet with images and links in a TextView on a CustomViewPager page. The
 * markup is the "date" argument when arguments exist, otherwise the sample in HtmlStr. initlayout
 * must pick it up before initview turns it into spans, with URLImageParser loading the images and
 * MyTagHandler handling custom tags. Nothing is requested from the server, so the presenter
 * callbacks stay empty.
 */
package com.talrizo.kanjian.fragment.w_fragment;

import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talrizo.kanjian.R;
import com.talrizo.kanjian.base.mvp_no_dagger.BaseFragment;
import com.talrizo.kanjian.utils.CustomViewPager;
import com.talrizo.kanjian.utils.MyTagHandler;
import com.talrizo.kanjian.utils.URLImageParser;

public class TextViewWebFragment extends BaseFragment {
    /**
     * Fallback markup, replaced in initlayout by the "date" argument whenever the fragment has
     * arguments.
     */
    String HtmlStr = "<p><img alt=\"laugh\" height=\"23\" src=\"http://img.ewebweb.com/uploads/20200102/20/1577968331-fnUyDNpFkj.jpg\"" +
            "title=\"laugh\" width=\"23\" /> 简单的图文混排<img alt=\"cheeky\" height=\"23\" " +
            "src=\"https://p0.ssl.qhimgs1.com/sdr/400__/t0143bac9fe0272f520.jpg\"" +
            "title=\"cheeky\" width=\"23\" />这是展示内容</p>";
    View view;
    int bs;
    TextView web;
    Bundle bundle;
    private int fragmentID = 0;
    public CustomViewPager vp;

    public TextViewWebFragment(int fragmentID,CustomViewPager vp) {
        this.fragmentID = fragmentID;
        this.vp = vp;
    }

    /**
     * The one the system calls when it recreates the screen (after a rotation or a restore): the
     * page 0 of the product page's pager, the pager it is added to.
     */
    public TextViewWebFragment() {
        this(0, null);
    }

    @Override
    public View initlayout(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.textview_webfragment, container, false);
        bundle = getArguments();
        if (bundle != null) {
            HtmlStr = bundle.getString("date");
        }
        // A pager from the constructor is used first; otherwise the container is cast to
        // CustomViewPager, and registration is skipped only when both are null.
        if (vp == null) {
            vp = (CustomViewPager) container;
        }
        if (vp!= null)
        vp.setObjectForPosition(view, fragmentID);
        return view;
    }

    @Override
    public void initview() {
        web = view.findViewById(R.id.web);
        MyTagHandler myTagHandler=new MyTagHandler(getActivity());

        // 利用Html.fromHtml显示在textview中即可动态加载图片
        Spanned spanned = Html.fromHtml(HtmlStr, new URLImageParser(web, getActivity()), myTagHandler);
        web.setText(spanned);

        // 使开启超链接操作（必须）
        web.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void initdata() {

    }

    @Override
    public void initlinsenter() {

    }

    @Override
    public void sucecess(Object data) {

    }

    @Override
    public void error(String error) {

    }

    @Override
    public void persenter() {

    }
}
