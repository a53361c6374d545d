/*
 * Shows a phone-number listing as a share card and lets the user save it or share it. Text fields
 * and a listing id are read from intent extras. A QR code is built for the listing's web page, and
 * the user id is added to its link when isJumpLogin is true. Each save or share button first draws
 * the rezw layout into a bitmap. That bitmap is then saved to the gallery, sent to WeChat, or
 * written to a file whose path is handed to QQ. Results of a QQ share come back through
 * onActivityResult and are passed on to the Tencent SDK.
 */
package com.talrizo.kanjian.activity.w_activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.ViewTarget;
import com.talrizo.kanjian.R;
import com.talrizo.kanjian.base.mvp_no_dagger.BaseActivity;
import com.talrizo.kanjian.utils.DensityUtil;
import com.talrizo.kanjian.utils.ImageUtli;
import com.talrizo.kanjian.utils.RoundedCornersTransform;
import com.talrizo.kanjian.utils.ShareUtils;
import com.talrizo.kanjian.zxing.encode.CodeCreator;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.Date;

public class SavePhonePicActivity extends BaseActivity {


    Button save_btn;
    Button cancel;
    RelativeLayout rewx1;

    RelativeLayout rewx2;
    RelativeLayout rezw;
    RelativeLayout reqq;
    ImageView erwm;
    private TextView phone;
    String hms;
    private TextView yunying;
    String sjs;
    String title;
    String cover;

    int shopid;
    String dxes;
    private TextView price;
    String gsds;
    private TextView address;
    private TextView yer;
    String bhhfs;
    TextView huafei;
    String hyqxes;
    String ghfs;
    String yys;
    private Toolbar mToo2;
    private TextView mToolbarTv;
    String id;
    ShareUtils instance;
    /**
     * Holds the last snapshot of rezw. Every button draws a new one, so it always reflects the
     * card as it is currently shown.
     */
    Bitmap bitmap;

    @Override
    public void initview() {
        phone = (TextView) findViewById(R.id.phone);
        yunying = (TextView) findViewById(R.id.yunying);
        yer = (TextView) findViewById(R.id.yer);
        address = (TextView) findViewById(R.id.address);
        price = (TextView) findViewById(R.id.price);
        instance = ShareUtils.getInstance(this);
        mToolbarTv = (TextView) findViewById(R.id.toolbar_tv);
        mToo2 = (Toolbar) findViewById(R.id.too2);

        save_btn = (Button) findViewById(R.id.save_btn);
        cancel = (Button) findViewById(R.id.cancel);
        rewx1 = (RelativeLayout) findViewById(R.id.rewx1);
        rewx2 = (RelativeLayout) findViewById(R.id.rewx2);
        reqq = (RelativeLayout) findViewById(R.id.reqq);
        rezw = (RelativeLayout) findViewById(R.id.rezw);

        huafei = (TextView) findViewById(R.id.huafei);
        erwm = (ImageView) findViewById(R.id.erwm);
    }

    @Override
    public void persenter() {

    }

    @Override
    public void initdata() {
        setHight(mToo2, 0);
        setStatusBar();
        mToolbarTv.setText("号码分享");
        Intent intent = getIntent();
        hms = intent.getStringExtra("hm");
        sjs = intent.getStringExtra("sj");
        dxes = intent.getStringExtra("dx");
        gsds = intent.getStringExtra("gsd");
        bhhfs = intent.getStringExtra("bhhf");
        hyqxes = intent.getStringExtra("hyqx");
        ghfs = intent.getStringExtra("ghfs");
        yys = intent.getStringExtra("yys");
        id = intent.getStringExtra("id");


        // Concatenating with "" turns a missing extra into the text "null" instead of failing.
        phone.setText("" + hms);
        yer.setText("" + hyqxes);
        // The ￥ prefix is always shown, even when the bhhf extra is absent.
        huafei.setText("￥" + bhhfs);
        address.setText("" + gsds);
        price.setText("" + dxes);
        yunying.setText("" + yys);
        // When isJumpLogin is true, the QR link also carries the current user's id. Both branches
        // build a 650 by 650 code with the logogs drawable as its logo.
        if (isJumpLogin(this)){
            Bitmap bitmap = CodeCreator.createQRCode("https://shop.example/mobile/shop_details.html?type=4&id=" + id+"&userId="+getUser(this).getId(), 650, 650, BitmapFactory.decodeResource(getResources(), R.drawable.logogs));
            erwm.setImageBitmap(bitmap);
        }else {
            Bitmap bitmap = CodeCreator.createQRCode("https://shop.example/mobile/shop_details.html?type=4&id=" + id, 650, 650, BitmapFactory.decodeResource(getResources(), R.drawable.logogs));
            erwm.setImageBitmap(bitmap);
        }
    }

    @Override
    public void initlisenter() {

        // Listener registered on the ShareUtils instance for share results. The onActivityResult
        // override below passes its own listener to the Tencent SDK.
        instance.setIUiListener(new IUiListener() {

            @Override
            public void onComplete(Object o) {
                Log.e("TAG", "onComplete: 成功");
                Toast.makeText(SavePhonePicActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(UiError uiError) {
                Log.e("TAG", "onComplete: 错误" + uiError.errorMessage);
            }

            @Override
            public void onCancel() {
                Toast.makeText(SavePhonePicActivity.this, "分享已取消", Toast.LENGTH_SHORT).show();
                Log.e("TAG", "onComplete: 取消");
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        save_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The file name adds the default Date.toString() text to "img". A null path from
                // saveBmp2Gallery counts as failure; a null bitmap gives no feedback at all.
                bitmap = imageUtli.convertViewToBitmap(rezw);

                if (bitmap != null) {
                    String s = imageUtli.saveBmp2Gallery(SavePhonePicActivity.this, bitmap, "img" + new Date());
                    if (s != null) {
                        Log.e("密码",s);
                        Toast.makeText(SavePhonePicActivity.this, "图片保存成功", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(SavePhonePicActivity.this, "图片保存失败", Toast.LENGTH_SHORT).show();
                    }


                }

            }
        });
        rewx1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bitmap = imageUtli.convertViewToBitmap(rezw);
                if(bitmap!=null){
                    // The last argument is the only difference between the two WeChat buttons: 0
                    // here and 1 for rewx2. The same title field is passed as both the second and
                    // third arguments.
                    instance.shareImageToWx(bitmap, title, title, 0);
                }
            }
        });
        rewx2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bitmap = imageUtli.convertViewToBitmap(rezw);
                if(bitmap!=null){
                    instance.shareImageToWx(bitmap, title, title, 1);
                }
            }
        });
        reqq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bitmap = imageUtli.convertViewToBitmap(rezw);
                if (bitmap != null) {
                    // QQ needs a file path rather than a bitmap, so the snapshot is written to
                    // disk first. Its name uses the millisecond timestamp, so later shares do not
                    // overwrite earlier files.
                    String s = imageUtli.saveBitmap(SavePhonePicActivity.this, bitmap, "share" + new Date().getTime());
                    if (s != null) {
                        instance.shareQQ(SavePhonePicActivity.this, s);
                    } else {
                        Toast.makeText(SavePhonePicActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
                    }

                }

            }
        });
    }

    @Override
    public void sucecess(Object o) {

    }

    @Override
    public void error(String msg) {

    }




    /**
     * Loads url as a bitmap into imageView and shows the zanwei1 placeholder while loading. The
     * RoundedCornersTransform is built with a 6 dp radius, but all four of its corner flags are
     * set to false. It returns Glide's target for the request.
     */
    public static ViewTarget<ImageView, Bitmap> GldeFillet(final Context context, ImageView imageView, String url) {
        RoundedCornersTransform fillet = new RoundedCornersTransform(context, DensityUtil.dip2px(context, 6));
        fillet.setNeedCorner(false, false, false, false);
        RequestOptions requestOptions = new RequestOptions().placeholder(R.drawable.zanwei1).transform(fillet);
        return Glide.with(context).asBitmap().load(url).apply(requestOptions).into(imageView);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The Tencent SDK only reports a QQ share result when the activity result is passed to
        // onActivityResultData. Only onComplete shows a toast to the user.
        Tencent.onActivityResultData(requestCode, resultCode, data, new IUiListener() {
            @Override
            public void onComplete(Object o) {
                Log.e("TAG", "onComplete: 成功");
                Toast.makeText(SavePhonePicActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(UiError uiError) {
                Log.e("TAG", "onComplete: 成功");
            }

            @Override
            public void onCancel() {
                Log.e("TAG", "onComplete: 成功");
            }
        });
    }

    @Override
    public int initlayout() {
        return R.layout.activity_save_phone_share;
    }
}
