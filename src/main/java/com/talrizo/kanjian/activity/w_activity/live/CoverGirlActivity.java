/*
 * Lets the user apply as a cover girl by uploading a cover image. initdata queries any existing
 * application with select_cover_girl and picks a view state from the "type" extra. Tapping the
 * image opens the picture selector; onActivityResult uploads the chosen file to OSS, and the
 * ossinstance callback stores the uploaded path and sets isTure. The submit button then sends that
 * path with save_cover_girl. sucecess handles both response types independently: a successful
 * MessageBean shows the under-review panel, and an FMRZBean carrying a cover shows that cover and
 * hides submit.
 */
package com.talrizo.kanjian.activity.w_activity.live;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.talrizo.kanjian.R;
import com.talrizo.kanjian.base.FMRZBean;
import com.talrizo.kanjian.base.mvp_no_dagger.BaseActivity;
import com.talrizo.kanjian.bean.MessageBean;
import com.talrizo.kanjian.utils.BitmapUtil;
import com.talrizo.kanjian.utils.GlideUtil;
import com.talrizo.kanjian.utils.MapUtlis;
import com.talrizo.kanjian.utils.OssUtli;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CoverGirlActivity extends BaseActivity {

    private ImageView mBacks;
    private Toolbar mToo2;
    private ImageView mIm;
    private Button mBt;
    /**
     * Set to true only by the OSS callback and never reset in this class, so once any upload has
     * reported a path, submission stays allowed.
     */
    boolean  isTure = false;
    private String type;
    private Button mBtBack;
    private RelativeLayout mRlSqz;
    private FMRZBean fmrzBean;
    /**
     * Remote path reported by the last OSS callback; sent as the cover parameter on submit.
     */
    private String pathUrl;
    private LinearLayout mRz;
    private TextView mTxTs,mToolbarTv;
    /**
     * Local paths of every picked image in pick order; the last element is the one previewed, and
     * the list only grows.
     */
    List<String>lista = new ArrayList<>();

    @Override
    public void initview() {
        mBacks = (ImageView) findViewById(R.id.backs);
        mToo2 = (Toolbar) findViewById(R.id.too2);
        mIm = (ImageView) findViewById(R.id.im);
        mBt = (Button) findViewById(R.id.bt);
        setHight(mToo2,0);
        setStatusBar() ;
        mBtBack = (Button) findViewById(R.id.bt_back);
        mRlSqz = (RelativeLayout) findViewById(R.id.rl_sqz);
        mRz =(LinearLayout) findViewById(R.id.rz);
        mTxTs = (TextView) findViewById(R.id.tx_ts);

    }

    @Override
    public void initdata() {
        fmnl();
        // "0" shows the review panel, "1" hides mRz, any other non-null value switches the hint
        // and button to resubmit wording, and a null extra leaves the layout as inflated.
        type = getIntent().getStringExtra("type");
        if (type != null){
            if (type.equals("0")){//审核界面
                mRlSqz.setVisibility(View.VISIBLE);
            }else if (type.equals("1")){//提交申请界面
                mRz.setVisibility(View.GONE);
            }else {//审核失败
                mTxTs.setText("审核失败，请重新提交申请");
                mBtBack.setText("重新编辑");
            }
        }
    }

    @Override
    public void initlisenter() {
        mBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping submit before any upload callback has fired only shows a toast and sends
                // nothing.
                if (isTure){//isTure上传图片及链接     穿进来的参数就是oss上传图片链接
                    getdata(pathUrl);
                }else {
                    Toast.makeText(CoverGirlActivity.this,"请上传图片",Toast.LENGTH_SHORT).show();
                }

            }
        });

        mIm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //上传图片相关
                imageUtli.getPictureSelectorImg(CoverGirlActivity.this,1);
            }
        });
        // Fires per finished upload; each call overwrites pathUrl, so the most recent callback
        // decides what submit sends.
        ossinstance.setOnItmClick(new OssUtli.OnItmClicks() {
            @Override
            public void setData(String path) {
                pathUrl = path;
                isTure = true;
                Log.i("图片路径", "setData: "+pathUrl);
            }


        });
        mBtBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });
    }

    @Override
    public void persenter() {

    }

    @Override
    public void sucecess(Object result) {
        dismissProgress();
        // Not an else-if: both instanceof checks run, and each bean type updates its own part of
        // the screen.
        if (result instanceof  MessageBean){
            MessageBean messageBean = (MessageBean)result;
            if (messageBean.getIs_success().equals("S")){
                mRlSqz.setVisibility(View.VISIBLE);//审核中
            }
        }
        if (result instanceof FMRZBean){
            fmrzBean = (FMRZBean) result;
            if (fmrzBean.getIs_success().equals("S")){
                // The button is hidden only when a cover already exists; a successful query
                // without a cover keeps submission available.
                if (fmrzBean.getCoverGirlEntity() != null && fmrzBean.getCoverGirlEntity().getCover() != null){
                    GlideUtil.GlideSquare(CoverGirlActivity.this,mIm,fmrzBean.getCoverGirlEntity().getCover());
                Log.e("图片", "initdata: "+fmrzBean.getCoverGirlEntity().getCover() );
                mBt.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void error(String msg) {
        dismissProgress();
        Toast.makeText(CoverGirlActivity.this,msg,Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes are ignored.
        if (resultCode == RESULT_OK){
            if (requestCode == PictureConfig.CHOOSE_REQUEST){
                // Only the first selected item is used even if the selector returns several.
                List<LocalMedia> images = PictureSelector.obtainMultipleResult(data);
                // Path preference is the Android Q copy path, then getPath, then getRealPath; the
                // chosen path goes into lista and a compressed copy is uploaded under
                // user/<id>/<currentTimeMillis>.png.
                if (images.get(0).getAndroidQToPath() != null){
                    lista.add(images.get(0).getAndroidQToPath());
                    ossinstance.postToOss("user/"+getUser(CoverGirlActivity.this).getId()+"/"+System.currentTimeMillis()+".png",BitmapUtil.compressImage(images.get(0).getAndroidQToPath()));
                }else if (images.get(0).getPath() != null){
                    lista.add(images.get(0).getPath());
                    ossinstance.postToOss("user/"+getUser(CoverGirlActivity.this).getId()+"/"+System.currentTimeMillis()+".png",BitmapUtil.compressImage(images.get(0).getPath()));
                }else {
                    lista.add(images.get(0).getRealPath());
                    ossinstance.postToOss("user/"+getUser(CoverGirlActivity.this).getId()+"/"+System.currentTimeMillis()+".png",BitmapUtil.compressImage(images.get(0).getRealPath()));
                }
                // The preview loads the local file just added, not the uploaded copy.
                GlideUtil.GlideSquare(CoverGirlActivity.this,mIm,lista.get(lista.size() - 1));
                Log.e("图片", "onActivityResult: "+images.get(0).getCutPath()+"     "+images.get(0).getAndroidQToPath()+"     "+images.get(0).getPath());
                // A second postToOss with the uncompressed local path under a fresh timestamp key,
                // so one pick issues two upload calls and the callback may run twice.
                ossinstance.postToOss("user/"+getUser(CoverGirlActivity.this).getId()+"/"+System.currentTimeMillis()+".png",lista.get(lista.size() - 1));//   ---oss上传图片接口
            }
        }

    }

    @Override
    public int initlayout() {
        return R.layout.activity_cover_girl_rz;
    }

    public void getdata(String paths) {
        // Sends only when isJumpLogin passes; the progress shown here is dismissed in sucecess or
        // error.
        if (isJumpLogin(CoverGirlActivity.this)) {
            showProgress(this);
            HashMap<String, String> map = MapUtlis.Map();
            map.put("service", "save_cover_girl");
            map.put("uuid", getUser(CoverGirlActivity.this).getUuid() + "");
            map.put("cover", paths + "");
            persenterimpl.posthttp("https://gateway.example/base/gateway/", map, MessageBean.class, false);
        }
    }

    public void fmnl() { //查询封面女孩信息
        // Runs only when isLogin is true; otherwise the screen keeps its layout defaults.
        if (isLogin(CoverGirlActivity.this)) {
            Map<String, String> map = MapUtlis.Map();
            map.put("service", "select_cover_girl");
            map.put("uuid", getUser(CoverGirlActivity.this).getUuid() + "");
            persenterimpl.posthttp("https://gateway.example/base/gateway/", map, FMRZBean.class, false);
        }
    }
}
