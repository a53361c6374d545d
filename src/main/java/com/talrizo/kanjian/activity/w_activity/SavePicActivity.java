/*
 * Builds a product share card: initdata reads shopid, cover, title and price from the launching
 * Intent, loads the cover through GldeFillet, and draws a QR code for a product-details URL into
 * erwm. initlisenter then wires each action button so it first renders the rezw layout into the
 * shared bitmap field, then either saves that image to the gallery or writes it to a file and
 * passes it to ShareUtils. instance is created in initview and used in initlisenter, so initview
 * has to run first. Results returning from the Tencent SDK arrive in onActivityResult and are
 * forwarded to Tencent.onActivityResultData.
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

//保存图片
public class SavePicActivity extends BaseActivity {

    private Toolbar mToo2;
    private TextView mToolbarTv;

    /**
     * Shared helper obtained in initview; its listener is set in initlisenter and it performs
     * every share call below.
     */
    ShareUtils instance;

    //    二维码转成的图片
    ImageView erwm;

    ImageView image_pic;
    /**
     * Last rendering of rezw; each save or share click overwrites it before use, so no handler
     * relies on an earlier value.
     */
    Bitmap bitmap;

    Button save_btn,cancel;

    //    四个item的各种分享
    RelativeLayout rewx1,rewx2,reqq,rezw;

    TextView price,textcontent;

    String cover;
    String title;


    /**
     * Product id from the Intent, 0 when the extra is missing; it is embedded in the QR code URL.
     */
    int shopid;


    @Override
    public void initview() {

        // Created before the listeners are attached, because initlisenter calls setIUiListener on
        // it.
        instance = ShareUtils.getInstance(this);
        mToolbarTv = (TextView) findViewById(R.id.toolbar_tv);
        mToo2 = (Toolbar) findViewById(R.id.too2);

        save_btn = (Button) findViewById(R.id.save_btn);
        cancel = (Button) findViewById(R.id.cancel);

        rewx1=(RelativeLayout)findViewById(R.id.rewx1);
        rewx2 = (RelativeLayout) findViewById(R.id.rewx2);
        reqq = (RelativeLayout) findViewById(R.id.reqq);
        rezw = (RelativeLayout) findViewById(R.id.rezw);


        price = (TextView) findViewById(R.id.price);
        textcontent = (TextView) findViewById(R.id.textcontent);

        erwm = (ImageView) findViewById(R.id.erwm);
        image_pic = (ImageView) findViewById(R.id.image_pic);



    }

    @Override
    public void persenter() {

    }

    @Override
    public void sucecess(Object data) {

    }

    @Override
    public void error(String msg) {

    }

    @Override
    public void initdata() {
        setHight(mToo2, 0);
        setStatusBar();
        mToolbarTv.setText("商品分享");

        Intent intent = getIntent();
        // Missing extras fall back to 0 for shopid and price, and to null for cover and title.
        shopid = intent.getIntExtra("shopid",0);
        cover = intent.getStringExtra("cover");
        title = intent.getStringExtra("title");
        double price_ = intent.getDoubleExtra("price",0);




        GldeFillet(this, image_pic, cover);
        textcontent.setText(title);
        // The double is concatenated the way Java prints it, so 12.5 gives ￥12.5 and 12 gives
        // ￥12.0.
        price.setText("￥"+ price_);

        //        如果登录了
        if (isJumpLogin(this)) {
            //        二维码的logo，二维码图片大小650*650

            Bitmap bitmap = CodeCreator.createQRCode("https://shop.example/mobile/shop_details.html?type=4&id=" + shopid + "&userId="+ getUser(this).getId(), 650, 650, BitmapFactory.decodeResource(getResources(), R.drawable.logogs));

            // The URL encoded above adds userId from getUser(this) after shopid; the else branch
            // encodes the same URL with only shopid, at the same 650 by 650 size and with the same
            // logo.
            erwm.setImageBitmap(bitmap);

        }else {
            //        二维码的logo，二维码图片大小650*650
            Bitmap bitmap = CodeCreator.createQRCode("https://shop.example/mobile/shop_details.html?type=4&id="+shopid, 650, 650, BitmapFactory.decodeResource(getResources(), R.drawable.logogs));

            erwm.setImageBitmap(bitmap);

        }


    }

    @Override
    public void initlisenter() {


        // Callback for shares started through instance: success and cancel show a toast, while an
        // error is only logged.
        instance.setIUiListener(new IUiListener() {
            @Override
            public void onComplete(Object o) {
                Log.e("TAG", "onComplete: 成功");
                Toast.makeText(SavePicActivity.this, "分享成功", Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onError(UiError uiError) {
                Log.e("TAG", "onComplete: 错误" + uiError.errorMessage);


            }

            @Override
            public void onCancel() {
                Toast.makeText(SavePicActivity.this, "分享已取消", Toast.LENGTH_SHORT).show();


                Log.e("TAG", "onComplete: 取消");

            }
        });


        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

//保存分享图片
        save_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

//                1:将自定义的view转成bitmap
                bitmap = ImageUtli.convertViewToBitmap(rezw);

//                2：将bitmap保存到本地
                if (bitmap != null) {

                    // Reached only when the view rendered to a bitmap; a null bitmap ends the
                    // click silently with no toast. The name joins a prefix with Date.toString().
                    String name = "img" + new Date();

//                    把图片保存到相册中
                    String path = ImageUtli.saveBmp2Gallery(SavePicActivity.this, bitmap, name);

                    // saveBmp2Gallery signals failure by returning null, which selects the failure
                    // toast.
                    if (path != null) {

                        Log.e("密码", path);

                        Toast.makeText(SavePicActivity.this, "图片保存成功", Toast.LENGTH_SHORT).show();

                    } else {
                        Toast.makeText(SavePicActivity.this, "图片保存失败", Toast.LENGTH_SHORT).show();

                    }
                }

            }
        });

//        微信分享单张图片
        rewx1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                bitmap = ImageUtli.convertViewToBitmap(rezw);


                if (bitmap != null) {

                    // The file is written under the fixed name share, and its path only decides
                    // whether sharing goes ahead; the bitmap itself is what gets shared.
                    String s = ImageUtli.saveBitmap(SavePicActivity.this, bitmap, "share");
                    if (s != null) {
                        instance.shareImageToWx(bitmap, title, title, 0);

                    } else {
                        Toast.makeText(SavePicActivity.this, "分享失败", Toast.LENGTH_SHORT).show();

                    }

                }


            }
        });


//        朋友圈分享单张图片
        rewx2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bitmap = ImageUtli.convertViewToBitmap(rezw);


                if (bitmap != null) {

                    String s = ImageUtli.saveBitmap(SavePicActivity.this, bitmap, "share");

                    if (s != null) {
                        // Same flow as the handler above; the only difference is the last argument
                        // to shareImageToWx, 1 here and 0 there.
                        instance.shareImageToWx(bitmap, title, title, 1);

                    } else {
                        Toast.makeText(SavePicActivity.this, "分享失败", Toast.LENGTH_SHORT).show();


                    }


                }
            }


        });


//        QQ分享图片
        reqq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                bitmap = ImageUtli.convertViewToBitmap(rezw);

                if (bitmap != null) {

                    // Unlike the other share handlers, the file name carries the current time in
                    // milliseconds, and the saved path rather than the bitmap is passed to
                    // shareQQ.
                    String name = "share" + new Date().getTime();
                    String s = ImageUtli.saveBitmap(SavePicActivity.this, bitmap, name);

                    if (s != null) {

                        instance.shareQQ(SavePicActivity.this, s);
                    } else {

                        Toast.makeText(SavePicActivity.this, "分享失败", Toast.LENGTH_SHORT).show();

                    }
                }

            }
        });


    }


    @Override
    public int initlayout() {
        return R.layout.activity_save_share;
    }


/**
 * 构建Gilde加载图片方法工具，传入参数
 * * context  上下文
 * * iv       显示图片的控件
 * * pic      图片资源
 */

    public static ViewTarget<ImageView, Bitmap> GldeFillet(Context context, ImageView iv, String pic) {


        // Corner radius is 6 dp converted to pixels for this context; all four setNeedCorner flags
        // below are passed as false.
        RoundedCornersTransform transform = new RoundedCornersTransform(context, DensityUtil.dip2px(context, 6));
        //设置需要圆角的列表
        transform.setNeedCorner(false, false,false,false);

        RequestOptions requestOptions = new RequestOptions().placeholder(R.drawable.zanwei1)
                .transform(transform);
        // Loads pic as a bitmap with zanwei1 as the placeholder and the transform applied;
        // initdata ignores the returned target.
        return Glide.with(context).asBitmap().load(pic).apply(requestOptions).into(iv);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Forwards the result to the Tencent SDK with its own listener, separate from the one set
        // on instance; only onComplete shows a toast, and the other callbacks just log.
        Tencent.onActivityResultData(requestCode, resultCode, data, new IUiListener() {
            @Override
            public void onComplete(Object o) {

                Log.e("TAG", "onComplete: 成功");

                Toast.makeText(SavePicActivity.this, "分享成功", Toast.LENGTH_SHORT).show();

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
}
