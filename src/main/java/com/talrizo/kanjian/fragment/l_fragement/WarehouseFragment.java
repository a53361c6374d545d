/*
 * Static page with one text line that has a colored part; tapping the text opens a web page
 * through an ACTION_VIEW intent. It sends no requests, and its reply and error callbacks do
 * nothing.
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

public class WarehouseFragment extends BaseFragment {
    private ImageView mIm;

    @Override
    public void persenter() {

    }

    @Override
    public void error(String e) {

    }

    @Override
    public void sucecess(Object o) {

    }

    private View view;
    private TextView mTx;
    private RelativeLayout mRlSq;

    @Override
    public View initlayout(LayoutInflater inflater, ViewGroup container) {
        // Inflated with no parent, so no parent layout params are applied to the root view.
        view = View.inflate(getActivity(), R.layout.fragment_warehouse,null);
        return view;
    }

    @Override
    public void initview() {
        mIm = view.findViewById(R.id.im);
        mTx = view.findViewById(R.id.tx);
        mRlSq = view.findViewById(R.id.rl_sq);
    }

    @Override
    public void initdata() {
        SpannableStringBuilder spannableString = new SpannableStringBuilder("请前往看角货仓进行申请");

        ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#fc4422"));
        // Indices 3 to 7 color four characters, positions 3 through 6 of the eleven-character
        // text. With SPAN_EXCLUSIVE_INCLUSIVE, text inserted at the span's end would also take the
        // color.
        spannableString.setSpan(redSpan, 3, 7, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        mTx.setText(spannableString);

    }

    @Override
    public void initlinsenter() {
        mTx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse("https://portal.example/pc/warehouse_in.html");
                // ACTION_VIEW lets the system choose which installed app opens the address.
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });
    }
}
