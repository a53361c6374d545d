/*
 * Runs the final publish screen for a text, image or video post: it reads the draft from the
 * launching intent, lets the user tag either a picked place or a linked product, optionally buy a
 * regional promotion tier, then uploads media and posts the publish request. A submit goes through
 * submit, then an optional payment verification, then getType, which uploads images or a video
 * (compressed first when large) to OSS. The OSS callback set in initdata collects the returned
 * URLs and calls getDate once every file is in. The one-shot AMap fix must have filled latitude
 * and longitude before submit goes on, and the tiers loaded by getPromotion fill the region rows.
 * Server replies come back through sucecess and error.
 */
package com.talrizo.kanjian.activity.w_activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.gyf.barlibrary.ImmersionBar;
import com.talrizo.kanjian.R;
import com.talrizo.kanjian.base.mvp_no_dagger.BaseActivity;
import com.talrizo.kanjian.bean.PublishMedeiaBean;
import com.talrizo.kanjian.bean.TGBean;
import com.talrizo.kanjian.bean.UpFileBean;
import com.talrizo.kanjian.bean.UserEntityBean;
import com.talrizo.kanjian.utils.BitmapUtil;
import com.talrizo.kanjian.utils.DeviceUtils;
import com.talrizo.kanjian.utils.FileSizeUtil;
import com.talrizo.kanjian.utils.MapUtlis;
import com.talrizo.kanjian.utils.OssUtli;
import com.talrizo.kanjian.utils.PayWindowUtlis;
import com.talrizo.kanjian.utils.VideosUtil;
import com.talrizo.kanjian.widget.MyProgressDialog;
import com.talrizo.kanjian.widget.PopDelete;
import com.talrizo.kanjian.widget.PopSpread;
import com.vincent.videocompressor.VideoCompress;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * type,0文字 1图片 2视频
 * 发布
 */
public class IssueActivity extends BaseActivity {


    /**
     * Wall-clock bounds of a video compression run; their difference in whole seconds is written
     * to the VideosUtil log in onSuccess.
     */
    private long startTime;
    private long endTime;
    /**
     * Read from the "type" extra with -1 as default; a value other than 0, 1 or 2 loads no draft
     * fields, and getType then does nothing for it.
     */
    int type;
    private Toolbar mToo2;



    private TextView mToolbarTv;
    private CheckBox mRbshop;
    private LinearLayout mReradio1s;
    private CheckBox mRbposition;
    private LinearLayout mReradio2s;

    Button btn_next;
    private TextView mShopname;
    private RelativeLayout mReSp;
    private ImageView mDingwei;
    private RelativeLayout mReDw;
    private RelativeLayout mReType;
    private ImageView mLogo;
    private CheckBox mNoshare;
    private CheckBox mYesshare;
    private CheckBox mCrty;
    private LinearLayout mReradio1;
    private LinearLayout mReradio2;
    private LinearLayout mReradio3;
    private LinearLayout mBiaoshi;
    private View mViewlinea;
    private TextView mTgNumber;
    String title;
    /**
     * flag holds the tag mode chosen by the two top checkboxes: 0 none, 1 place, 2 product; submit
     * validates against it. isDonlaod is read only for video drafts and is 0 when the extra is
     * missing.
     */
    int flag,isDonlaod;
    private TextView xzposition;
    /**
     * mediaUrl is set by the OSS callback once the video is uploaded; while it is non-null,
     * getType skips the upload and publishes with it, so a retry after a failed publish reuses the
     * earlier upload.
     */
    String content, imgPath, videoPath,mediaUrl;
    /**
     * subject_type is sent only when non-null and non-empty: "2" for role 5 users, "1" for store
     * "1" users after tapping the product row, and null after opening the place picker.
     */
    String subject_type,huati,plain;
    /**
     * imgsplit holds the paths from the comma-separated imgPath, and its length is how many OSS
     * callbacks must arrive before publishing. zfmoney is the chosen tier's price as text, shown
     * in the password window.
     */
    String shpoid,zfmoney,imgsplit[];
    private RelativeLayout reqy;
    ImageView qyxz;
    private TextView rdname1, rdname2, rdname3;
    private View mViewlines, mViewlines1;
    /**
     * Starts at 1 and is overwritten by the verification callback in submit; getDate sends it as
     * pay_type whenever it is non-zero.
     */
    int pay_type = 1;
    /**
     * url2 collects uploaded image URLs, each followed by a comma, e.g. "u1,u2,". password is kept
     * as a field because the OSS callback, not getType, later calls getDate with it.
     */
    String url2 = "",password;
    /**
     * Promotion entries per region, appended from the TGBean reply; entry qflag-1 supplies the
     * tiers for the selected region row.
     */
    ArrayList<TGBean.PromotionListBeanX> list = new ArrayList<>();
    PopSpread popSpread;
    /**
     * Built by showProgress1 on first use and then reused, so successive progress messages replace
     * each other in one dialog.
     */
    MyProgressDialog dialog;
    private ImageView mJinru;
    /**
     * Count of image URLs received from OSS in the current attempt; reset to 0 when publishing
     * fails.
     */
    int num;
    String video_size;
    private RelativeLayout mReTg;
    /**
     * is_promotion turns on when the charge prompt is confirmed; chargeAccepted holds the prompt's
     * last button choice; xzboo is the rights toggle, exclusive with the region boxes and sent as
     * is_use_rights; isposition records whether location permission was granted.
     */
    boolean is_promotion,chargeAccepted,xzboo,isposition;
    @Override
    public int initlayout() {
        return R.layout.activity_issue;
    }

    @Override
    public void initview() {
        qyxz = findViewById(R.id.qyxz);
        reqy = findViewById(R.id.reqy);
        rdname1 = findViewById(R.id.rdname1);
        rdname2 = findViewById(R.id.rdname2);
        rdname3 = findViewById(R.id.rdname3);
        btn_next = findViewById(R.id.btn_next);
        xzposition = findViewById(R.id.xzposition);
        mToolbarTv = findViewById(R.id.toolbar_tv);
        mToo2 = findViewById(R.id.too2);
        mRbshop = findViewById(R.id.rbshop);
        mReradio1s = findViewById(R.id.reradio1s);
        mRbposition = findViewById(R.id.rbposition);
        mReradio2s = findViewById(R.id.reradio2s);
        mBiaoshi = findViewById(R.id.biaoshi);
        mShopname = findViewById(R.id.shopname);
        mReSp = findViewById(R.id.re_sp);
        mDingwei = findViewById(R.id.dingwei);
        mReDw = findViewById(R.id.re_dw);
        mReType = findViewById(R.id.re_type);
        mLogo = findViewById(R.id.logo);
        mNoshare = findViewById(R.id.noshare);
        mReradio1 = findViewById(R.id.reradio1);
        mYesshare = findViewById(R.id.yesshare);
        mReradio2 = findViewById(R.id.reradio2);
        mCrty = findViewById(R.id.crty);
        mReradio3 = findViewById(R.id.reradio3);
        mBiaoshi = findViewById(R.id.biaoshi);
        mViewlinea = findViewById(R.id.viewlinea);
        mTgNumber = findViewById(R.id.tg_number);
        mJinru = findViewById(R.id.jinru);
        mReTg = findViewById(R.id.re_tg);
    }


    //定位
    public AMapLocationListener mLocationListener = new MyAMapLocationListener();
    /**
     * Replaced with a new option object on every getPositioning call.
     */
    public AMapLocationClientOption mLocationOption = null;

    @Override
    public void initdata() {

        //需要运行时手动获取的权限
        showGPSContacts();
        //沉浸栏
        setHight(mToo2, 40);
        mToolbarTv.setText("发布");
        ImmersionBar.with(this)
                .statusBarColor(R.color.transparent)//设置透明通知栏
                .autoDarkModeEnable(true)
                .init();
        // The extras decide which draft fields exist: video drafts carry videoPath and isDonlaod,
        // text drafts content, image drafts content plus a comma-separated imgPath. title,
        // video_size, huati and plain are read for every type and may be null.
        Intent intent = getIntent();
        type = intent.getIntExtra("type", -1);
        title = intent.getStringExtra("title");
        video_size = intent.getStringExtra("video_size");
        huati = intent.getStringExtra("huati");
        plain = intent.getStringExtra("plain");

        //判断是视频或者图文或者文字
        if (type == 2) {
            videoPath = intent.getStringExtra("videoPath");
            isDonlaod = intent.getIntExtra("isDonlaod",0);

        } else if (type == 0) {
            content = intent.getStringExtra("content");
        } else if (type == 1) {
            content = intent.getStringExtra("content");
            imgPath = intent.getStringExtra("imgPath");
            // imgPath is split without a null check, so an image draft must carry the extra;
            // "a.jpg,b.jpg" gives two paths and thus two expected uploads.
            imgsplit = imgPath.split(",");
            Log.e("图片集合", "" + imgPath);
        }

        // The tiers are requested as soon as the screen opens; the reply arrives in sucecess as a
        // TGBean.
        getPromotion();
        //监听阿里云oss成功的回调
        ossinstance.setOnItmClick(new OssUtli.OnItmClicks() {
            // Called once per finished OSS upload with that file's URL. A video is a single file,
            // so its URL is published at once as the content; image URLs are counted, and only
            // when num reaches imgsplit.length, e.g. the third URL for three images, is getDate
            // called with the stored password.
            @Override
            public void setData(String url) {

                //type为2的时候表示视频类型，不走循环
                if (type == 2) {
                    Log.e("尿素氮", "setData: 0");
                    mediaUrl = url;
                    getDate(url,password);
                } else {
                    //如果跳入循环表明为图片
                    num++;

                    url2 += url + ",";

                    if (num == imgsplit.length) {
                        //走完 调接口上传数据
                        getDate(content,password);
                    }
                }
                Log.e("图片地址" + num + "卡萨帝" + (imgsplit == null ? 0 : imgsplit.length), url2);
            }
        });

    }

    @Override
    public void initlisenter() {

        // The product-tag row is hidden for store values "2" and "3" and shown otherwise,
        // including when store is null.
        UserEntityBean user = getUser(this);
        Log.e("身份", "" + user);
        if(user.getStore()!=null){
            if (user.getStore().equals("2")||user.getStore().equals("3")) {
                mReradio1s.setVisibility(View.GONE);
            } else {
                mReradio1s.setVisibility(View.VISIBLE);
            }
        }else{
            mReradio1s.setVisibility(View.VISIBLE);
        }
        // Only role "5" gets subject_type "2", which later blocks product linking and skips the
        // product-name check in submit; every other user starts with an empty subject_type, which
        // getDate leaves out.
        if (user.getRole().equals("5")) {
            subject_type = "2";   //自己店铺
        } else {
            if(user.getStore()!=null){
                if(user.getStore().equals("1")){
                    subject_type = "";
                }else{
                    subject_type = "";
                }
            }else{
                subject_type = "";
            }

        }

        // The rights toggle row is offered only to roles "2" and "3".
        if (user.getRole().equals("2") || user.getRole().equals("3")) {
            reqy.setVisibility(View.VISIBLE);
        } else {
            reqy.setVisibility(View.GONE);
        }

        //推广点击
        mReTg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A region must be chosen first; qflag 1, 2 or 3 reads list entry 0, 1 or 2, whose
                // promotionList fills the tier popup.
                if (qflag==0){
                    Toast.makeText(IssueActivity.this, "请选择区域~", Toast.LENGTH_SHORT).show();
                    return ;
                }
                popSpread = new PopSpread(IssueActivity.this);
                if (qflag==1){
                    popSpread.getDate(list.get(0).getPromotionList());
                }else if (qflag==2){
                    popSpread.getDate(list.get(1).getPromotionList());
                }else if (qflag==3){
                    popSpread.getDate(list.get(2).getPromotionList());
                }
                popSpread.show(v);
                //监听
                popSpread.setOnItmClick(new PopSpread.OnItmClick() {
                    @Override
                    public void setData(int postionid, int promotionNumber, double money) {

                        //判断钱是否不足
                        boolean mooy = getmoney(IssueActivity.this, money);
                        if (!mooy) {
                            Toast.makeText(IssueActivity.this, "靓币不足请及时充值~", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        zfmoney = "" + money;
                        mpostionid = postionid;
                        mTgNumber.setText(""+promotionNumber);

                    }
                });
            }
        });

        reqy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The rights toggle and the paid region boxes exclude each other: the toggle flips
                // only while no region box is checked, and each region box refuses while xzboo is
                // true.
                if (mYesshare.isChecked()||mCrty.isChecked()||mNoshare.isChecked()){
                    Toast.makeText(IssueActivity.this, "请先取消地区选择~", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (xzboo){
                    qyxz.setVisibility(View.GONE);
                    xzboo=false;
                }else{
                    qyxz.setVisibility(View.VISIBLE);
                    xzboo=true;
                }
            }
        });

        mReSp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // subject_type is recomputed on each tap because the place picker clears it to
                // null: role "5" becomes "2" again and store "1" becomes "1".
                if (getUser(IssueActivity.this) != null) {
                    UserEntityBean user = getUser(IssueActivity.this);
                    Log.e("身份", "" + user.getStore());
                    if (user.getRole().equals("5")) {
                        subject_type = "2";   //自己店铺
                    } else {
                        if(user.getStore()!=null){
                            if (user.getStore().equals("1")) {
                                subject_type = "1";
                            }
                        }
                    }
                }
                if (subject_type != null && subject_type.equals("2")) {
                    Toast.makeText(IssueActivity.this, "你拥有自己的店铺无需关联商品~", Toast.LENGTH_SHORT).show();
                } else {

                    // The current shpoid is handed to the picker; the result returns under request
                    // code 1001.
                    Intent intent = new Intent(IssueActivity.this, AssociatedGoodsActivity.class);
                    intent.putExtra("shpoid", shpoid);
                    startActivityForResult(intent, 1001);
                }
            }
        });

        mReDw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Clearing subject_type here means a place-tagged post sends none, and a later
                // switch to product mode needs another tap on the product row before submit
                // accepts it.
                subject_type = null;
                Intent intent = new Intent(IssueActivity.this, AddressSerchActivity.class);
                // The current place text is passed along so the picker can start from it.
                intent.putExtra("dqposition", xzposition.getText().toString());
                startActivityForResult(intent, 1000);
            }
        });

        mRbposition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //如果是地址
                if (mRbposition.isChecked()) {
                    // Place mode shows only the place row and clears the shown product name, while
                    // shpoid itself is kept and still sent as subject_id.
                    flag = 1;
                    mReType.setVisibility(View.VISIBLE);
                    mReSp.setVisibility(View.GONE);
                    mReDw.setVisibility(View.VISIBLE);
                    mRbposition.setChecked(true);
                    mRbshop.setChecked(false);
                    mShopname.setText(null);

                } else {
                    // Unchecking clears the place text, which also drops show_address and
                    // show_location from the request.
                    xzposition.setText(null);
                    flag = 0;
                    mReType.setVisibility(View.GONE);
                    mReSp.setVisibility(View.GONE);
                    mReDw.setVisibility(View.GONE);
                    mRbposition.setChecked(false);
                }
            }
        });

        mRbshop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //商品
                if (mRbshop.isChecked()) {
                    // Product mode clears the place text so the post carries no show_address; the
                    // two mode boxes work as a pair with at most one checked.
                    xzposition.setText(null);
                    flag = 2;
                    mReType.setVisibility(View.VISIBLE);
                    mReSp.setVisibility(View.VISIBLE);
                    mReDw.setVisibility(View.GONE);
                    mRbshop.setChecked(true);
                    mRbposition.setChecked(false);
                } else {
                    mShopname.setText(null);
                    flag = 0;
                    mReType.setVisibility(View.GONE);
                    mReSp.setVisibility(View.GONE);
                    mReDw.setVisibility(View.GONE);
                    mRbshop.setChecked(false);
                }
            }
        });


        mNoshare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each region box sets qflag to its row number and opens the charge prompt; the
                // ticks set here are confirmed or cleared when the prompt closes.
                if (xzboo){
                    mNoshare.setChecked(false);
                    Toast.makeText(IssueActivity.this, "已使用会长权益~", Toast.LENGTH_SHORT).show();
                    return;
                }
                qflag = 1;
                showdalge();
                mYesshare.setChecked(false);
                mCrty.setChecked(false);
                mNoshare.setChecked(true);
            }
        });
        mYesshare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (xzboo){
                    mYesshare.setChecked(false);
                    Toast.makeText(IssueActivity.this, "已使用会长权益~", Toast.LENGTH_SHORT).show();
                    return;
                }
                qflag = 2;
                showdalge();
                mNoshare.setChecked(false);
                mYesshare.setChecked(true);
                mCrty.setChecked(false);
            }
        });
        mCrty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (xzboo){
                    mCrty.setChecked(false);
                    Toast.makeText(IssueActivity.this, "已使用会长权益~", Toast.LENGTH_SHORT).show();
                    return;
                }
                qflag = 3;
                showdalge();
                mNoshare.setChecked(false);
                mYesshare.setChecked(false);
                mCrty.setChecked(true);
            }
        });


        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }


    @Override
    public void persenter() {

    }

    @Override
    public void sucecess(Object data) {
        Log.e("成功", "sucecess: 666");
        if (data instanceof PublishMedeiaBean) {

            dismissProgress();
            dismissProgress1(this);

            PublishMedeiaBean bean = (PublishMedeiaBean) data;

            // Success is is_success "S": the coin balance and extended fund from the reply are
            // saved into the local user, 3478 is posted on EventBus, and the screen closes.
            if (bean.getIs_success() != null && bean.getIs_success().equals("S")) {
                Toast.makeText(IssueActivity.this, "发布完成，如果您选择推广需等待审核~", Toast.LENGTH_SHORT).show();


                PublishMedeiaBean.UserBean user = bean.getUser();

                UserEntityBean userEntity = getUser(IssueActivity.this);
                userEntity.setBeautifulCoin(user.getBeautifulCoin());
                userEntity.setSpecialFundExtend(user.getSpecialFundExtend());
                saveUser(userEntity);


                EventBus.getDefault().post(3478);
                finish();
            } else {
                // On failure num and url2 are reset so the next submit uploads the images again;
                // mediaUrl is kept, so a video is not uploaded twice.
                dismissProgress1(this);
                num=0;
                url2="";
                Toast.makeText(IssueActivity.this, "" + bean.getError(), Toast.LENGTH_SHORT).show();
            }

        }

        if (data instanceof TGBean) {
            dismissProgress();
            TGBean bean = (TGBean) data;
            // Status "0" means the tiers loaded. Up to three entries fill the three region rows in
            // order, with region "0", "1" and "2" mapped to the national, provincial and city
            // labels; with two or more entries a null region hides its row, and entries past the
            // third stay in list unshown.
            if (bean.getStatus().equals("0")) {
                list.addAll(bean.getPromotionList());
                if (list.size() == 1) {

                    mReradio1.setVisibility(View.VISIBLE);
                    if (list.get(0).getRegion() != null) {
                        if (list.get(0).getRegion().equals("0")) {
                            rdname1.setText("全国");
                        } else if (list.get(0).getRegion().equals("1")) {
                            rdname1.setText("省区");
                        } else if (list.get(0).getRegion().equals("2")) {
                            rdname1.setText("市级");
                        }
                    }
                    mReradio2.setVisibility(View.GONE);
                    mReradio3.setVisibility(View.GONE);
                } else if (list.size() == 2) {

                    mReradio1.setVisibility(View.VISIBLE);
                    mReradio2.setVisibility(View.VISIBLE);

                    if (list.get(0).getRegion() != null) {
                        if (list.get(0).getRegion().equals("0")) {
                            rdname1.setText("全国");
                        } else if (list.get(0).getRegion().equals("1")) {
                            rdname1.setText("省区");
                        } else if (list.get(0).getRegion().equals("2")) {
                            rdname1.setText("市级");
                        }
                    } else {
                        mReradio1.setVisibility(View.GONE);
                    }

                    if (list.get(1).getRegion() != null) {
                        mReradio2.setVisibility(View.VISIBLE);
                        if (list.get(1).getRegion().equals("0")) {
                            rdname2.setText("全国");
                        } else if (list.get(1).getRegion().equals("1")) {
                            rdname2.setText("省区");
                        } else if (list.get(1).getRegion().equals("2")) {
                            rdname2.setText("市级");
                        }
                    } else {
                        mReradio2.setVisibility(View.GONE);
                    }

                    mReradio3.setVisibility(View.GONE);
                } else if (list.size() >= 3) {

                    mReradio1.setVisibility(View.VISIBLE);
                    mReradio2.setVisibility(View.VISIBLE);

                    if (list.get(0).getRegion() != null) {
                        mReradio1.setVisibility(View.VISIBLE);
                        if (list.get(0).getRegion().equals("0")) {
                            rdname1.setText("全国");
                        } else if (list.get(0).getRegion().equals("1")) {
                            rdname1.setText("省区");
                        } else if (list.get(0).getRegion().equals("2")) {
                            rdname1.setText("市级");
                        }
                    } else {
                        mReradio1.setVisibility(View.GONE);
                    }

                    if (list.get(1).getRegion() != null) {
                        mReradio2.setVisibility(View.VISIBLE);
                        if (list.get(1).getRegion().equals("0")) {
                            rdname2.setText("全国");
                        } else if (list.get(1).getRegion().equals("1")) {
                            rdname2.setText("省区");
                        } else if (list.get(1).getRegion().equals("2")) {
                            rdname2.setText("市级");
                        }
                    } else {
                        mReradio2.setVisibility(View.GONE);
                    }

                    if (list.get(2).getRegion() != null) {
                        mReradio3.setVisibility(View.VISIBLE);
                        if (list.get(2).getRegion().equals("0")) {
                            rdname3.setText("全国");
                        } else if (list.get(2).getRegion().equals("1")) {
                            rdname3.setText("省区");
                        } else if (list.get(2).getRegion().equals("2")) {
                            rdname3.setText("市级");
                        }
                    } else {
                        mReradio3.setVisibility(View.GONE);
                    }
                }
            }
        }

    }

    @Override
    public void error(String error) {
        Log.e(TAG, "error: " + error);
        dismissProgress1(this);
        dismissProgress();

        // Errors containing "-30*" show the text from index 4 on and close the screen, e.g.
        // "-30*message" shows "message", which relies on the marker leading the string; other
        // errors only close the dialogs.
        if (error.contains("-30*")) {
            Toast.makeText(IssueActivity.this, "" + error.substring(4, error.length()), Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("年", "onActivityResult: 111");
        // Request 1000 is the place picker and 1001 the product picker; a missing result Intent
        // leaves the earlier choice unchanged.
        switch (requestCode) {
            case 1000: {
                if (data != null) {
                    String postion = data.getStringExtra("postion");
                    // These are the picked place's coordinates as strings, kept apart from the
                    // device fix in latitude and longitude; if the picker omits them they become
                    // null and getDate leaves them out.
                    latitudes = data.getStringExtra("latitude");
                    longitudes = data.getStringExtra("longitude");
                    if (postion != null) {
                        xzposition.setText("" + postion);
                    } else {
                        xzposition.setText(null);
                    }
                    Log.e("sad", "onActivityResult: " + latitudes+"lng:"+longitudes);
                }

            }
            break;

            case 1001: {
                // A result without a name leaves both the shown product name and shpoid unchanged.
                if (data != null && data.getStringExtra("name") != null) {
                    mShopname.setText(data.getStringExtra("name"));
                    shpoid = data.getStringExtra("shpoid");
                }
            }
            break;
        }
    }

    //点击提交
    public void submit() {

        // Product mode needs subject_type set and, unless it is "2", a non-empty product name;
        // place mode needs a non-empty place text; with flag 0 neither check applies.
        if (flag == 2 && subject_type == null) {

            Toast.makeText(IssueActivity.this, "请先关联商品", Toast.LENGTH_SHORT).show();
            return;
        } else if (flag == 2 && !subject_type.equals("2") && TextUtils.isEmpty(mShopname.getText().toString())) {
            Toast.makeText(IssueActivity.this, "请先关联商品", Toast.LENGTH_SHORT).show();
            return;
        } else if (flag == 1 && TextUtils.isEmpty(xzposition.getText().toString())) {
            Toast.makeText(IssueActivity.this, "请先选择定位", Toast.LENGTH_SHORT).show();
            return;
        }

        //如果类型为视频
        if (type == 2) {
            if (videoPath == null) {
                Toast.makeText(IssueActivity.this, "视频路径未找到", Toast.LENGTH_SHORT).show();
                return;
            }
        } else if (type == 1) {
            if (imgPath == null) {
                Toast.makeText(IssueActivity.this, "图片路径未找到", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        // Publishing waits for the fix written by MyAMapLocationListener; while both coordinates
        // are exactly 0 submit stops with a hint.
        if (latitude == 0 && longitude == 0) {
            Toast.makeText(IssueActivity.this, "定位还未完成哦，请耐心等候...", Toast.LENGTH_SHORT).show();
            return;
        }

        // A promotion needs a picked tier (mpostionid not -1) and then the verification chosen by
        // getCreature: 1 password window, 2 fingerprint, 3 face; any other value stops here.
        if (is_promotion) {
            if (mpostionid == -1) {
                Toast.makeText(this, "请选择推广人数", Toast.LENGTH_SHORT).show();
                return;
            }

            //判断验证方式
            int creature = PayWindowUtlis.getInstance().getCreature(IssueActivity.this);
            if (creature == 1) {
                PayWindowUtlis.getInstance().PayWindow(IssueActivity.this, "" + zfmoney);
            } else if (creature == 2) {
                PayWindowUtlis.getInstance().Fingstart(true,IssueActivity.this);
            } else if (creature == 3) {
                PayWindowUtlis.getInstance().faceVerification(IssueActivity.this, 1);
            } else {
                Toast.makeText(this, "发生异常", Toast.LENGTH_SHORT).show();
                return;
            }
            //验证结果回调
            PayWindowUtlis.getInstance().setOnItmClick(new PayWindowUtlis.OnItmClick() {
                // Receives the verification outcome after the window is shown. A typed password
                // (pay_type 1) goes through as is; other channels send the user id and device id
                // joined by "/", e.g. "42/abc". setData1 falls back to the password window and
                // resets pay_type to 1.
                @Override
                public void setData(String password, int pay_type) {
                    IssueActivity.this.pay_type = pay_type;
                    if (pay_type == 1) {
                        getType(password);
                    } else {
                        getType(getUser(IssueActivity.this).getId() + "/" + DeviceUtils.getUniqueId(IssueActivity.this));
                    }
                }

                @Override
                public void setData1() {

                    pay_type = 1;
                    PayWindowUtlis.getInstance().PayWindow(IssueActivity.this, "" + zfmoney);
                }
            });
        } else {
            // Without promotion no verification is needed and the upload or publish starts at once
            // with a null password.
            getType(null);
        }
    }

    /**
     * Picks the first configured locale on API 24 and later, and the single legacy locale before
     * that; here it only formats the timestamps in video file names and the compression log.
     */
    private Locale getLocale() {
        Configuration config = getResources().getConfiguration();
        Locale sysLocale = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            sysLocale = getSystemLocale(config);
        } else {
            sysLocale = getSystemLocaleLegacy(config);
        }

        return sysLocale;
    }

    /**
     * Pre-API-24 path that reads the single locale field of the configuration.
     */
    public static Locale getSystemLocaleLegacy(Configuration config) {
        return config.locale;
    }

    @TargetApi(Build.VERSION_CODES.N)
    public static Locale getSystemLocale(Configuration config) {
        return config.getLocales().get(0);
    }

    //显示全局加载
    public void showProgress1(Context context, String message) {
        Log.e("0000", "dismissProgress: 111");
        // The dialog is created once with the first caller's context; later calls only change its
        // text, so compression percentages overwrite each other.
        if (dialog == null) {
            dialog = new MyProgressDialog(context);
        }
        dialog.showMessage(message);
    }

    //关闭全局加载
    public void dismissProgress1(Context context) {
        Log.e("看看0", "dismissProgress: " + dialog);
        // Does nothing when no dialog has been created yet.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    //上传接口
    public void getDate(String content,String password) {
        // Builds and posts the publish request. content is the draft text for text and image posts
        // but the uploaded media URL for video posts, as passed by the OSS callback or by getType.
        Log.e(TAG, "getDate: "+(password != null)+"密碼");
        HashMap<String, Object> map = MapUtlis.Map();
        UserEntityBean user = getUser(this);
        map.put("user_id", user.getId());
        map.put("title", title);
        map.put("content", content);
        Log.e("你哈", "getDate: " + url2);
        // cover is the URL list without its trailing comma, e.g. "u1,u2," becomes "u1,u2"; it is
        // left out while url2 is empty, as for text and video posts.
        if (url2 != null&&!url2.equals("")) {
            map.put("cover", url2.substring(0, url2.length() - 1));
        }

        //当前位置
        map.put("longitude", "" + longitude);
        map.put("latitude", "" + latitude);

        // Device coordinates are always sent; the picked place's coordinates and text only when
        // present, and the place text goes out twice, as show_address and as show_location.
        if (longitudes != null) {
            map.put("show_longitude", "" + longitudes);
        }
        if (latitudes != null) {
            map.put("show_latitude", "" + latitudes);
        }
        //添加定位位置
        if (!TextUtils.isEmpty(xzposition.getText().toString())) {
            map.put("show_address", "" + xzposition.getText().toString());
        }
        if (!TextUtils.isEmpty(xzposition.getText().toString())) {
            map.put("show_location", "" + xzposition.getText().toString());
        }


        //推广
        if (is_promotion) {
            map.put("is_promotion", "Y");
        } else {
            map.put("is_promotion", "N");
        }


        // promotion_id goes out whenever a tier id is held; declining the charge prompt resets it
        // to -1.
        if (mpostionid != -1) {
            map.put("promotion_id", "" + mpostionid);
        }


        map.put("media_type", "" + type);

        //添加商家id区分
        if (subject_type != null&&!subject_type.equals("")) {
            map.put("subject_type", subject_type);
        }

        //添加商品id
        if (shpoid != null) {
            // subject_id is the linked product id and is sent whenever one was picked, whatever
            // the current tag mode.
            map.put("subject_id", shpoid);
        }

        if (huati != null) {
            map.put("topic_id", huati);
        }

        // pay_password exists only on the promotion path; for non-password channels it carries the
        // user id and device id string.
        if (password != null) {
            map.put("pay_password", password);
        }


        // IssuedByActivity sends 2 for "download allowed" and 1 for "no download"; only 2 allows
        // download, any other value or a missing extra sends 0.
        if (isDonlaod==2) {
            map.put("is_allowed_download", 1);
        } else {
            map.put("is_allowed_download", 0);
        }

        if (video_size != null) {
            map.put("video_size", video_size);
        }

        if(pay_type!=0){
            map.put("pay_type",pay_type);
        }

        // plain is always sent, as an empty string when the extra was missing.
        if(plain!=null){
            map.put("plain",plain);
        }else{
            map.put("plain","");
        }

        // is_use_rights is 1 while the rights toggle is on.
        if(xzboo){
            map.put("is_use_rights",1);
        }else{
            map.put("is_use_rights",0);
        }

        // The reply arrives in sucecess as a PublishMedeiaBean, or in error.
        persenterimpl.postpublishs("mobile_media/publish", map, PublishMedeiaBean.class, true);
        showProgress(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Code 100 is the location request from showGPSContacts: a grant starts the one-shot fix,
        // a denial leaves isposition false and starts no fix.
        switch (requestCode) {
            case BAIDU_READ_PHONE_STATE:
                // 判断定位权限是否被允许
                if(grantResults.length>0 && grantResults[0]==PackageManager.PERMISSION_GRANTED){
                    Log.e("TAG", "onRequestPermissionsResult: 1");
                    isposition=true;
                    getPositioning();
                }else {
                    Log.e("TAG", "onRequestPermissionsResult: 2");
                    isposition = false;
                }
        break;

            default:
                // Any other request code counts as refused when no entry was granted, which
                // includes an empty result, and the camera permission is then requested under code
                // 99.
                boolean anyGranted = false;
                for (int i = 0; i < permissions.length; i++) {

                    int permlevel = grantResults[i];
                    if (permlevel == PackageManager.PERMISSION_GRANTED) {
                        anyGranted = true;
                    }

                }

                if (!anyGranted) {


                    //未允许
                    PayWindowUtlis.getInstance().requestPermissions(this, 99, Manifest.permission.CAMERA);
                }
            }
    }


    private static final int BAIDU_READ_PHONE_STATE =100;//定位权限请求
    public void showGPSContacts() {

        // Checks fine location only; without it the user is prompted and the fix starts from
        // onRequestPermissionsResult, otherwise it starts now.
        int hasReadContactsPermission = ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION);
        //权限没有开启
        if (hasReadContactsPermission != PackageManager.PERMISSION_GRANTED) {
            isposition=false;
            //没有权限时弹窗获取权限
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    BAIDU_READ_PHONE_STATE);
        } else{
            //有权限时直接执行
            isposition=true;
            getPositioning();
        }
    }

    //定位
    @Override
    public void getPositioning() {
        // Each call creates a new client; the fix is requested once, with setOnceLocationLatest
        // on, address data on and mock locations allowed.
        mLocationClient = new AMapLocationClient(this);
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setOnceLocation(true);
        mLocationOption.setOnceLocationLatest(true);
        mLocationOption.setNeedAddress(true);//设置是否返回地址信息
        mLocationOption.setMockEnable(true);//设置是否允许模拟位置
        mLocationClient.setLocationOption(mLocationOption);
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //启动定位
        mLocationClient.startLocation();
    }

    /**
     * Copies the fix into latitude and longitude on a new thread, writing each coordinate only
     * while it still equals 0, so a later fix does not replace a nonzero one.
     */
    class MyAMapLocationListener implements AMapLocationListener {
        @Override
        public void onLocationChanged(final AMapLocation aMapLocation) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    //接口成功返回
                    if (latitude == 0) {
                        latitude = aMapLocation.getLatitude();
                    }
                    if (longitude == 0) {
                        longitude = aMapLocation.getLongitude();
                    }
                    Log.e("哈哈哈", aMapLocation.getLatitude() + "," + aMapLocation.getLongitude());
                }
            }).start();
        }
    }

    /**
     * Compressed videos are written to the public Downloads directory.
     */
    private String outputDir= Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
    //获取推广信息
    public void getPromotion() {

        // Tiers are requested with service "promotion" and type "1"; sucecess handles the TGBean
        // reply.
        HashMap<String, Object> map = MapUtlis.Map();
        map.put("service", "promotion");
        map.put("type", "1");
        persenterimpl.posthttp("", map, TGBean.class, true);
        showProgress(this);
    }
    /**
     * qflag is the selected region row, 1 to 3, with 0 for none; mpostionid is the picked tier id,
     * with -1 for none.
     */
    int qflag = 0,mpostionid = -1;
    //弹窗
    public void showdalge(){
        // Shows the charge prompt under the toolbar; the button handlers only record the answer in
        // chargeAccepted, and the dismiss listener acts on it.
        PopDelete popDelete = new PopDelete(this, 1);
        popDelete.show(mToo2);
        popDelete.settitle("收费提示", "如需推广我们将收取相应的费用是否继续？");
        popDelete.setOnItmClick(new PopDelete.OnItmClick() {
            @Override
            public void setData() {
                chargeAccepted=true;
            }

            @Override
            public void setData1() {
                chargeAccepted=false;
            }
        });

        // On confirm the shown head count resets to "0" and is_promotion turns on, which makes
        // submit require a tier and a verification step.
        popDelete.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

                // chargeAccepted is set by the dialog buttons and read on dismiss; confirming keeps the
                // region and turns promotion on, anything else clears the region, tier and
                // promotion.
                if (chargeAccepted){
                    if (qflag==1){
                        mTgNumber.setText("0");
                        is_promotion = true;
                        mYesshare.setChecked(false);
                        mCrty.setChecked(false);
                        mNoshare.setChecked(true);
                    }else if (qflag==2){
                        mTgNumber.setText("0");
                        is_promotion = true;
                        mNoshare.setChecked(false);
                        mYesshare.setChecked(true);
                        mCrty.setChecked(false);
                    }else if (qflag==3){
                        is_promotion = true;
                        mNoshare.setChecked(false);
                        mYesshare.setChecked(false);
                        mCrty.setChecked(true);
                        mTgNumber.setText("0");

                    }
                }else{
                    mpostionid=-1;
                    mTgNumber.setText("0");
                    mpostionid = -1;

                    is_promotion = false;
                    qflag = 0;// 0表示未选择区域
                    mYesshare.setChecked(false);
                    mCrty.setChecked(false);
                    mNoshare.setChecked(false);
                }

            }
        });

    }

    //背景透明度
    public void backgroundAlpha(float bgAlpha) {

        // Dims or restores the whole activity window by its alpha.
        WindowManager.LayoutParams lp = getWindow().getAttributes();

        lp.alpha = bgAlpha;//0.0-1.0

        getWindow().setAttributes(lp);

    }

    /**
     * Upload progress arrives on the main thread: an UpFileBean shows its two names joined by "/"
     * in the shared progress dialog, and the integer 9654 closes it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reEventBus(Object data) {

        if(data instanceof UpFileBean){
            UpFileBean upFileBean = (UpFileBean) data;
            showProgress1(IssueActivity.this,"  "+upFileBean.getName1()+"/"+upFileBean.getName2()+"  ");
        }

        if (data instanceof Integer) {

            if ((int) data == 9654) {
               dismissProgress1(IssueActivity.this);
            }
        }
    }

    /**
     * Coordinates of the place picked in AddressSerchActivity, as strings; null until a place is
     * picked.
     */
    String latitudes, longitudes;

    //验证
    public void getType(String password) {

        // Runs after any verification, with password null when there was no promotion. For a video
        // the upload runs only while mediaUrl is null; otherwise the stored URL is published
        // again.
        if (type == 2) {

            //视频上传
            if (mediaUrl == null) {
                // Stored before the upload starts because the OSS callback publishes with this
                // field.
                this.password = password;
                // Files above 15 in the unit FileSizeUtil returns for 3 are compressed first;
                // smaller ones upload as they are.
                double fileOrFilesSize = FileSizeUtil.getFileOrFilesSize(videoPath, 3);
                if (fileOrFilesSize > 15) {
                    // The target name is VID_ followed by the current time formatted as
                    // yyyyMMdd_HHmmss, in the Downloads directory.
                    String destPath = outputDir + File.separator + "VID_" + new SimpleDateFormat("yyyyMMdd_HHmmss", getLocale()).format(new Date()) + ".mp4";
                    VideoCompress.compressVideoMedium(videoPath, destPath, new VideoCompress.CompressListener() {
                        @Override
                        public void onStart() {
                            showProgress1(IssueActivity.this,"解析中");
                            startTime = System.currentTimeMillis();
                            VideosUtil.writeFile(IssueActivity.this, "Start at: " + new SimpleDateFormat("HH:mm:ss", getLocale()).format(new Date()) + "\n");
                        }

                        @Override
                        public void onSuccess() {
                            dismissProgress1(IssueActivity.this);
                            endTime = System.currentTimeMillis();
                            VideosUtil.writeFile(IssueActivity.this, "End at: " + new SimpleDateFormat("HH:mm:ss", getLocale()).format(new Date()) + "\n");
                            VideosUtil.writeFile(IssueActivity.this, "Total: " + (endTime - startTime) / 1000 + "s" + "\n");
                            VideosUtil.writeFile(IssueActivity.this);
                            double fileOrFilesSize = FileSizeUtil.getFileOrFilesSize(destPath, 3);
                            Log.e("你好啊", "onActivityResult: "+fileOrFilesSize+"大小3：");
                            // The OSS key is user/<user id>/<current millis>.mp4; the finished
                            // upload comes back through the callback set in initdata.
                            ossinstance.postToOss("user/" + getUser(IssueActivity.this).getId() + "/" + System.currentTimeMillis() + ".mp4", destPath);

                        }

                        @Override
                        public void onFail() {
                            // Nothing is uploaded after a failed compression, so the user has to
                            // submit again.
                            Toast.makeText(IssueActivity.this, "解析失敗", Toast.LENGTH_SHORT).show();
                            endTime = System.currentTimeMillis();
                            dismissProgress1(IssueActivity.this);
                            VideosUtil.writeFile(IssueActivity.this, "Failed Compress!!!" + new SimpleDateFormat("HH:mm:ss", getLocale()).format(new Date()));
                        }

                        @Override
                        public void onProgress(float percent) {
                            // Each progress tick rewrites the dialog text with the percentage
                            // rounded to a whole number.
                            showProgress1(IssueActivity.this,"解析中"+String.valueOf(Math.round(percent))+"%");
                        }
                    });
                } else {
                    ossinstance.postToOss("user/" + getUser(IssueActivity.this).getId() + "/" + System.currentTimeMillis() + ".mp4", videoPath);
                }
            } else {
                getDate(mediaUrl, password);
            }
        } else if (type == 0) {
            // Text posts have nothing to upload and publish right away.
            getDate(content,password);
        } else if (type == 1) {
            // An empty url2 means no URLs are held for this attempt, so every path is compressed
            // by BitmapUtil and sent with a .png key, and the callback publishes after the last
            // one; a non-empty url2 skips uploading and publishes at once.
            this.password = password;
            //图片上传
            if (imgPath != null) {
                if(url2.equals("")){
                    String[] split = imgPath.split(",");
                    for (int i = 0; i < split.length; i++) {
                        ossinstance.postToOss("user/" + getUser(IssueActivity.this).getId() + "/" + System.currentTimeMillis() + ".png", BitmapUtil.compressImage(split[i]));
                    }
                }else{
                    getDate(content,password);
                }
            }
        }
    }


}
