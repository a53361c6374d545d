/*
 * Shows one ordered product and offers three after-sale rows, each opening ArefundActivity with
 * the same product and its own type code, 1, 2 or 3. The product arrives in the "order" extra as
 * one of two bean classes, and whichever class matches fills the picture, name and price. The
 * click handlers forward that same bean. The incoming "type" hides the row whose code equals it.
 * No requests are made here, so the presenter callbacks have nothing to do.
 */
package com.talrizo.kanjian.activity.l_activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.talrizo.kanjian.R;
import com.talrizo.kanjian.base.mvp_no_dagger.BaseActivity;
import com.talrizo.kanjian.bean.AllOrderBean;
import com.talrizo.kanjian.bean.SelectOrderpudurct;
import com.talrizo.kanjian.utils.GlideUtil;

import java.io.Serializable;

public class ReturnActivity extends BaseActivity {

    private Toolbar mToo2;
    private ImageView mImageView45;
    private TextView mContentname;
    private TextView mGuige;
    private TextView mPrice;
    private RelativeLayout mRegg;
    private RelativeLayout mRecontent;
    private ImageView mImEwm;
    /**
     * Set only when the extra is an AllOrderBean product; orderProductsBean1 is set only for the
     * SelectOrderpudurct product, so at most one of them is non-null.
     */
    private AllOrderBean.OrderInfoEntitiesBean.OrderProductsBean orderProductsBean;
    private Serializable order;
    private String type;
    private RelativeLayout mRlWytk;
    private String gg, mz, zp;
    private RelativeLayout mRlTkth;
    private RelativeLayout mRlHh;
    private RelativeLayout mRlTitle;
    private SelectOrderpudurct.OrderInfoEntityBean.OrderProductsBean orderProductsBean1;

    @Override
    public void initview() {
        mImEwm = (ImageView) findViewById(R.id.im_ewm);
        mToo2 = (Toolbar) findViewById(R.id.too2);
        mImageView45 = (ImageView) findViewById(R.id.imageView45);
        mContentname = (TextView) findViewById(R.id.contentname);
        mGuige = (TextView) findViewById(R.id.guige);
        mPrice = (TextView) findViewById(R.id.price);
        mRegg = (RelativeLayout) findViewById(R.id.regg);
        mRecontent = (RelativeLayout) findViewById(R.id.recontent);
        mRlTitle = (RelativeLayout) findViewById(R.id.rl_title);
        mRlWytk = (RelativeLayout) findViewById(R.id.rl_wytk);
        mRlTkth = (RelativeLayout) findViewById(R.id.rl_tkth);
        mRlHh = (RelativeLayout) findViewById(R.id.rl_hh);

        setHight(mToo2, 0);
    }

    @Override
    public void initdata() {
        Intent intent = getIntent();
        order = intent.getSerializableExtra("order");

        type = intent.getStringExtra("type");
        // The row hidden is the one launching the same code: "1" hides rl_wytk, "2" rl_tkth, "3"
        // rl_hh. A missing or other value shows all three rows.
        if (type != null) {
            if (type.equals("1")) {
                mRlWytk.setVisibility(View.GONE);
            } else if (type.equals("2")) {
                mRlTkth.setVisibility(View.GONE);
            } else if (type.equals("3")) {
                mRlHh.setVisibility(View.GONE);
            }
        }
        // When the extra is missing or of another class, neither check passes, both fields stay
        // null and the views keep their layout content.
        if (order instanceof AllOrderBean.OrderInfoEntitiesBean.OrderProductsBean) {
            orderProductsBean = (AllOrderBean.OrderInfoEntitiesBean.OrderProductsBean) order;
            GlideUtil.GlideSquare(ReturnActivity.this, mImageView45, orderProductsBean.getSubjectPicture());
            mContentname.setText(orderProductsBean.getSubjectName() + "");
            // The total price, prefixed with ¥, goes into mGuige; mPrice is not filled here.
            mGuige.setText("¥" + orderProductsBean.getTotalPrice());

        }
        if (order instanceof SelectOrderpudurct.OrderInfoEntityBean.OrderProductsBean) {
            orderProductsBean1 = (SelectOrderpudurct.OrderInfoEntityBean.OrderProductsBean) order;

            GlideUtil.GlideSquare(ReturnActivity.this, mImageView45, orderProductsBean1.getSubjectPicture());
            mContentname.setText(orderProductsBean1.getSubjectName() + "");
            mGuige.setText("¥" + orderProductsBean1.getTotalPrice());

        }

    }

    @Override
    public void initlisenter() {
        // Each row prefers orderProductsBean and falls back to orderProductsBean1, which is null
        // when neither class matched. Codes "1", "2" and "3" go with rl_wytk, rl_tkth and rl_hh
        // respectively.
        mRlWytk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ReturnActivity.this, ArefundActivity.class);
                if (orderProductsBean != null) {
                    intent.putExtra("order", orderProductsBean);
                } else {
                    intent.putExtra("order", orderProductsBean1);
                }
                intent.putExtra("type", "1");
                startActivity(intent);
            }
        });
        mRlTkth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ReturnActivity.this, ArefundActivity.class);
                if (orderProductsBean != null) {
                    intent.putExtra("order", orderProductsBean);
                } else {
                    intent.putExtra("order", orderProductsBean1);
                }

                intent.putExtra("type", "2");
                startActivity(intent);
            }
        });
        mRlHh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ReturnActivity.this, ArefundActivity.class);
                if (orderProductsBean != null) {
                    intent.putExtra("order", orderProductsBean);
                } else {
                    intent.putExtra("order", orderProductsBean1);
                }

                intent.putExtra("type", "3");
                startActivity(intent);
            }
        });
    }

    @Override
    public void persenter() {

    }

    /**
     * Left empty because this screen issues no requests, so no replies or errors reach it.
     */
    @Override
    public void sucecess(Object data) {

    }

    @Override
    public void error(String code) {

    }


    @Override
    public int initlayout() {
        return R.layout.activity_return;
    }
}
