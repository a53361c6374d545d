/*
 * Shows the signed-in user's profile card with a QR image fetched from the gateway, and lets the
 * user share or save that card as an image. initdata fills the name, avatar, industry and post
 * from the cached user, then getdata requests the QR image. sucecess loads the returned image into
 * mIm and keeps the reply in codeBean. A later QQShareBean reply reuses codeBean's image URL. Each
 * share or save button first renders the mRlll layout to a bitmap. The bitmap then goes to
 * instance for sharing, or to imageUtli for saving to the gallery.
 */
package com.talrizo.kanjian.activity.l_activity.my;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.talrizo.kanjian.R;
import com.talrizo.kanjian.base.mvp_no_dagger.BaseActivity;
import com.talrizo.kanjian.bean.CodeBean;
import com.talrizo.kanjian.bean.QQShareBean;
import com.talrizo.kanjian.bean.UserEntityBean;
import com.talrizo.kanjian.utils.GlideUtil;
import com.talrizo.kanjian.utils.ImageUtli;
import com.talrizo.kanjian.utils.MapUtlis;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import java.util.Date;
import java.util.Map;

public class QrCodeActivity extends BaseActivity {
    private Toolbar mToo2;
    private ImageView mIm;

    private ImageView mImBj;
    private TextView mToolbarTv;
    String s = null;
    String ss=null;
    private ImageView mTxTxx;
    private TextView mTxMz;
    private TextView mTxDetail;

    /**
     * Reassigned on every share or save click from a fresh snapshot of mRlll, so it reflects the
     * card as currently drawn.
     */
    private Bitmap bitmap=null;
    private ImageView mImTx;
    private TextView mZw;
    private RelativeLayout mRlEwm;
    private LinearLayout mLlWx;
    private LinearLayout mLlPyq;
    private LinearLayout mLlQq;
    private LinearLayout mLlBc;
    private RelativeLayout mRlll;
    /**
     * Kept from the select_qr_code reply so a later QQShareBean reply can reuse its image; it
     * stays null until that reply arrives.
     */
    private CodeBean codeBean;

    @Override
    public void persenter() {

    }

    @Override
    public int initlayout() {
        return R.layout.activity_qr_code;
    }

    @Override
    public void initview() {
        mToo2 = (Toolbar) findViewById(R.id.too2);
        setHight(mToo2, 0);
        setStatusBar();
        mToolbarTv = (TextView) findViewById(R.id.toolbar_tv);

        mIm = (ImageView) findViewById(R.id.im);

        mImTx = (ImageView)findViewById(R.id.im_tx);
        mZw = (TextView)findViewById(R.id.zw);

        mTxTxx = (ImageView)findViewById(R.id.tx_txx);
        mTxMz = (TextView)findViewById(R.id.tx_mz);
        mTxDetail = (TextView)findViewById(R.id.tx_detail);
        mLlWx = (LinearLayout)findViewById(R.id.ll_wx);
        mLlPyq = (LinearLayout)findViewById(R.id.ll_pyq);
        mLlQq = (LinearLayout)findViewById(R.id.ll_qq);
        mLlBc = (LinearLayout)findViewById(R.id.ll_bc);
        mRlEwm = (RelativeLayout)findViewById(R.id.rl_ewm);
        mRlll = (RelativeLayout)findViewById(R.id.rlll);
    }

    @Override
    public void initlisenter() {

        mLlQq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The file name is "share" followed by the current time in milliseconds.
                bitmap=imageUtli.convertViewToBitmap(mRlll);
                String file = imageUtli.saveBitmap(QrCodeActivity.this,bitmap,"share"+new Date().getTime());
                // A null path means saving failed, so the QQ share is skipped and a failure toast
                // is shown.
                if(file!=null){
                    instance.shareQQ(QrCodeActivity.this,file);
                }else {
                    Toast.makeText(QrCodeActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
                }

            }
        });

        mLlWx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bitmap=imageUtli.convertViewToBitmap(mRlll);
                // The last argument selects the target: 0 here and 1 for the mLlPyq button, with
                // the same bitmap and title in both.
                instance.shareImageToWx(bitmap,"我的二维码",null,0);
            }
        });
        mLlPyq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bitmap=imageUtli.convertViewToBitmap(mRlll);
                instance.shareImageToWx(bitmap,"我的二维码",null,1);
            }
        });



        mLlBc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bitmap=imageUtli.convertViewToBitmap(mRlll);
                // A null snapshot skips saving with no toast at all.
                if (bitmap != null) {
                    // The name is "img" plus Date.toString(), so unlike the QQ file name it
                    // contains spaces and colons.
                    String file = imageUtli.saveBmp2Gallery(QrCodeActivity.this, bitmap, "img" + new Date());
                    if (file != null) {
                        Log.e("密码", file);
                        Toast.makeText(QrCodeActivity.this, "图片保存成功", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(QrCodeActivity.this, "图片保存失败", Toast.LENGTH_SHORT).show();
                    }
                    Log.e("保存", "reEventBus: ");

                }
            }
        });

        // Registered once here; this listener turns completion, error or cancellation of Tencent
        // share calls into toasts.
        instance.setIUiListener(new IUiListener() {
            @Override
            public void onComplete(Object o) {
                Log.e("TAG", "onComplete: " + "成功");
                Toast.makeText(QrCodeActivity.this, "分享成功", Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onError(UiError uiError) {
                Log.e("TAG", "onComplete: " + "错误" + uiError.errorMessage);
                Toast.makeText(QrCodeActivity.this, "分享失败", Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onCancel() {
                Toast.makeText(QrCodeActivity.this, "分享已取消", Toast.LENGTH_SHORT).show();
                Log.e("TAG", "onComplete: " + "取消");

            }
        });


    }

    @Override
    public void initdata() {
        // This avatar load runs before the login check and reads getUser directly; the other
        // profile fields are filled only when isJumpLogin1 passes.
        GlideUtil.GlideSquare(this,mTxTxx,getUser(this).getHeadPortrait());
        if (isJumpLogin1(this)){
            UserEntityBean user = getUser(this);
            mTxMz.setText(""+user.getNickname());
            GlideUtil.GlideCircle(this,mImTx,user.getHeadPortrait());
            // Missing industry or post names fall back to fixed placeholder labels.
            if(user.getIndustryName()!=null)
            mTxDetail.setText(user.getIndustryName());
            else
                mTxDetail.setText("公司");

            if(user.getPostName()!=null)
            mZw.setText(user.getPostName());
            else
                mZw.setText("职务");

        }
        // Called outside the branch because getdata repeats the login check itself.
        getdata();

    }

    @Override
    public void sucecess(Object o) {
        dismissProgress();
        if (o instanceof CodeBean) {
            codeBean = (CodeBean) o;
            // Only status "S" loads the image; otherwise the QR view stays empty and no message is
            // shown.
            if (codeBean.getIs_success().equals("S")) {
                GlideUtil.GlideSquare(this,mIm,codeBean.getImg());
            }
        }

        if (o instanceof QQShareBean) {
            QQShareBean bean = (QQShareBean) o;
            // Status "0" starts a QQ URL share using the long URL and codeBean's image, so it
            // depends on the CodeBean reply having arrived first.
            if (bean.getStatus().equals("0")) {
                instance.shareQQurl(this, "分享", "我的二维码", bean.getLongUrl()+"",codeBean.getImg());
            }
        }

    }

    @Override
    public void error(String msg) {
        // Errors only close the progress dialog; no message is shown.
        dismissProgress();

    }
    public void getdata(){
        if (isJumpLogin1(this)){
            showProgress(this);
            UserEntityBean user = getUser(this);
            Map map = MapUtlis.Map();
            map.put("service", "select_qr_code");
            // Requests type 1 for the user's id; the reply is parsed as CodeBean and handled in
            // sucecess.
            map.put("type", "1");
            map.put("id", "" + user.getId());
            persenterimpl.posthttp("https://gateway.example/base/gateway/", map, CodeBean.class, false);
        }

    }
}
