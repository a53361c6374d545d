/*
 * Shows a fixed prompt with four coloured characters and opens a web page when the prompt is
 * tapped; it sends no requests, so its success and error callbacks do nothing.
 */
package com.talrizo.kanjian.fragment.l_fragement;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrizo.kanjian.R;
import com.talrizo.kanjian.base.mvp_no_dagger.BaseFragment;

public class PhoneShopFragment extends BaseFragment {
    private View view;
    private ImageView mIm;
    private TextView mTx;
    private RelativeLayout mRlSq;

    @Override
    public View initlayout(LayoutInflater inflater, ViewGroup container) {
        // View.inflate with a null root gives the layout no parent layout params; initview finds
        // its views in this root.
        view = View.inflate(getActivity(), R.layout.fragment_phone_shop, null);
        return view;
    }

    @Override
    public void initview() {
        mIm = (ImageView) view.findViewById(R.id.im);
        mTx = (TextView) view.findViewById(R.id.tx);
        mRlSq = (RelativeLayout) view.findViewById(R.id.rl_sq);
    }

    @Override
    public void initdata() {
        SpannableStringBuilder spannableString = new SpannableStringBuilder("请前往看角号商进行申请");
        //设置指定位置文字的前景色
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#fc4422")), 3, 7, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        mTx.setText(spannableString);
    }

    @Override
    public void initlinsenter() {
        mTx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse("https://www.example/pc/business_in.html");
                // ACTION_VIEW hands the https address to an app that can show it; if no such app
                // exists, startActivity throws ActivityNotFoundException.
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });
    }

    @Override
    public void persenter() {

    }

    @Override
    public void sucecess(Object data) {

    }

    @Override
    public void error(String str) {

    }
}
