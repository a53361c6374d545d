/*
 * Shows a refund-detail screen: initview binds the text, image and layout views, titles the
 * toolbar "退款详情" and passes the toolbar with 42 to setHight. The presenter callbacks and the data
 * and listener hooks have empty bodies, so no request is made and the bound views keep their
 * layout defaults.
 */
package com.talrizo.kanjian.activity.w_activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.talrizo.kanjian.R;
import com.talrizo.kanjian.base.mvp_no_dagger.BaseActivity;

/*退款详情*/
public class RefundActivity extends BaseActivity {


    private TextView mTitlename;
    private TextView mTvDjs;
    private ImageView mReimg;
    private TextView mContentname;
    private TextView mGuige;
    private RelativeLayout mRegg;
    private View mImageView47;
    private View mView1;
    private View mView2;
    private TextView mDdbh;
    private TextView mCreatetime;
    private TextView mMoney;
    private TextView mSocu;
    private TextView mToolbarTv;
    private Toolbar mToo2;

    @Override
    public void persenter() {

    }

    /**
     * Results and errors are ignored because this screen sends no request of its own.
     */
    @Override
    public void sucecess(Object data) {

    }

    @Override
    public void error(String error) {

    }

    @Override
    public int initlayout() {
        return R.layout.activity_refund;
    }

    @Override
    public void initview() {
        mTitlename = (TextView) findViewById(R.id.titlename);
        mTvDjs = (TextView) findViewById(R.id.tv_djs);
        mReimg = (ImageView) findViewById(R.id.reimg);
        mContentname = (TextView) findViewById(R.id.contentname);
        mGuige = (TextView) findViewById(R.id.guige);
        mRegg = (RelativeLayout) findViewById(R.id.regg);
        mImageView47 = findViewById(R.id.imageView47);
        mView1 = findViewById(R.id.view1);
        mView2 = findViewById(R.id.view2);
        mDdbh = (TextView) findViewById(R.id.ddbh);
        mCreatetime = (TextView) findViewById(R.id.createtime);
        mMoney = (TextView) findViewById(R.id.money);
        mSocu = (TextView) findViewById(R.id.socu);
        mToolbarTv = (TextView) findViewById(R.id.toolbar_tv);
        mToo2 = (Toolbar) findViewById(R.id.too2);
        mToolbarTv.setText("退款详情");
        // Sizing runs after the title is set, using BaseActivity's setHight with the value 42.
        setHight(mToo2, 42);
    }

    @Override
    public void initdata() {

    }

    @Override
    public void initlisenter() {

    }
}
