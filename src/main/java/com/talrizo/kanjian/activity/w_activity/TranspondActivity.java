/*
 * Lets the user forward an existing media post with their own text of up to 55 characters, an
 * optional topic picked in a search screen and an optional paid promotion. initview binds the
 * views and calls getPromotion, whose TGBean reply in sucecess fills up to three region rows.
 * initdata reads the post's title, id and image or video path from the Intent, then starts
 * location, which fills lat and lon. Picking a region sets qflag and opens a charge popup whose
 * dismiss sets is_promotion, and re_tg then picks a promotion tier. submit checks the input, runs
 * the payment window when promoting, and getType posts the forward; a successful ZhuanFaBean reply
 * restarts MainActivity in a cleared task.
 */
package com.talrizo.kanjian.activity.w_activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.talrizo.kanjian.MainActivity;
import com.talrizo.kanjian.R;
import com.talrizo.kanjian.base.mvp_no_dagger.BaseActivity;
import com.talrizo.kanjian.bean.TGBean;
import com.talrizo.kanjian.bean.UserEntityBean;
import com.talrizo.kanjian.bean.ZhuanFaBean;
import com.talrizo.kanjian.utils.DeviceUtils;
import com.talrizo.kanjian.utils.GlideUtil;
import com.talrizo.kanjian.utils.MapUtlis;
import com.talrizo.kanjian.utils.PayWindowUtlis;
import com.talrizo.kanjian.utils.VideoUtil;
import com.talrizo.kanjian.widget.PopDelete;
import com.talrizo.kanjian.widget.PopSpread;

import java.util.ArrayList;
import java.util.HashMap;

public class TranspondActivity extends BaseActivity {

    /**
     * Request code for the location permission request; onRequestPermissionsResult matches on it.
     */
    private static final int BAIDU_READ_PHONE_STATE = 100;
    private Toolbar mToo2;
    private TextView mToolbarTv;
    private TextView mToolbarRight;
    private View mViewlinea;
    private EditText mEdTrans;
    private RelativeLayout mReLaout;
    private ImageView mImg;
    private View mViewline1;
    private TextView mContent;
    private RelativeLayout mReLaout2;
    private View mViewline2;
    private ImageView mLogo;
    private CheckBox mNoshare;
    private CheckBox mYesshare;
    private CheckBox mCrty;
    private TextView mTgNumber;
    TextView mtopicName;
    private LinearLayout mBiaoshi;
    /**
     * Handed to the location client in getPositioning; it is the only code that writes lat and
     * lon.
     */
    public AMapLocationListener mLocationListener = new MyAMapLocationListener();
    public AMapLocationClientOption mLocationOption = null;
    /**
     * Both stay 0 until a fix arrives, and submit reads the pair 0,0 as "location not ready yet".
     */
    public double lat = 0, lon = 0;
    ImageView dmiss;
    RelativeLayout reht;
    /**
     * Set only by the payment callbacks in submit; getType sends it only when non-zero, so 0 means
     * no payment step ran.
     */
    int pay_type;
    /**
     * Price of the chosen tier as text, passed to the password payment window.
     */
    String zfmoney;
    private ImageView vplay;
    Bitmap netVideoBitmap;
    Button tarspond;
    private LinearLayout reradio1, reradio2, reradio3;
    /**
     * Id of the chosen promotion tier; -1 means none, which submit rejects while promoting and
     * getType leaves out of the request.
     */
    int mpostionid = -1;
    /**
     * Id of the post being forwarded, read from the "sbid" extra and sent as old_id.
     */
    int sbid;
    //传的话题id
    String topicid;
    /**
     * Region options from getPromotion in server order; index 0, 1 and 2 belong to the first,
     * second and third region checkbox, so qflag 2 reads list.get(1).
     */
    ArrayList<TGBean.PromotionListBeanX> list = new ArrayList<>();
    /**
     * Selected region: 0 none, 1 mNoshare, 2 mYesshare, 3 mCrty; showdalge's decline path resets
     * it to 0.
     */
    int qflag = 0;
    int tgType = -1;
    private TextView rdname1, rdname2, rdname3, numbers;
    private RelativeLayout re_tg;
    RelativeLayout reqy;
    PopSpread popSpread;
    int mpostion = -1;
    private LinearLayout mReradio1;
    private LinearLayout mReradio2;
    private LinearLayout mReradio3;
    /**
     * From the "type" extra; 1 makes the content path a video, shows the play overlay and adds
     * is_promotion to the request.
     */
    int type;
    /**
     * chargeAccepted holds the last answer in the charge popup, xzboo the reqy toggle sent as
     * is_use_rights, isposition whether location permission was granted, and is_promotion whether
     * a region was chosen and its charge accepted.
     */
    boolean chargeAccepted, xzboo, isposition, is_promotion;
    private ImageView jinru;
    ImageView qyxz;
    String title;
    RelativeLayout reimg;
    int index = 0;
    private int enteredWords;
    /**
     * Limit for the forward text; the counter in afterTextChanged writes 55 itself, so both must
     * change together.
     */
    int wordLimitNum = 55;

    @Override
    public void initview() {
        reqy = (RelativeLayout) findViewById(R.id.reqy);
        mReradio1 = (LinearLayout) findViewById(R.id.reradio1);
        mReradio2 = (LinearLayout) findViewById(R.id.reradio2);
        mReradio3 = (LinearLayout) findViewById(R.id.reradio3);
        reimg = (RelativeLayout) findViewById(R.id.img);
        rdname1 = (TextView) findViewById(R.id.rdname1);
        rdname2 = (TextView) findViewById(R.id.rdname2);
        rdname3 = (TextView) findViewById(R.id.rdname3);
        mtopicName = (TextView) findViewById(R.id.mtopicName);
        dmiss = (ImageView) findViewById(R.id.dmiss);
        reht = (RelativeLayout) findViewById(R.id.reht);
        vplay = (ImageView) findViewById(R.id.vplay);
        tarspond = (Button) findViewById(R.id.tarspond);
        reradio1 = (LinearLayout) findViewById(R.id.reradio1);
        reradio2 = (LinearLayout) findViewById(R.id.reradio2);
        reradio3 = (LinearLayout) findViewById(R.id.reradio3);
        numbers = (TextView) findViewById(R.id.numbers);
        re_tg = (RelativeLayout) findViewById(R.id.re_tg);
        mToolbarTv = (TextView) findViewById(R.id.toolbar_tv);
        mToolbarRight = (TextView) findViewById(R.id.toolbar_right);
        mToo2 = (Toolbar) findViewById(R.id.too2);
        mEdTrans = (EditText) findViewById(R.id.ed_trans);
        mReLaout = (RelativeLayout) findViewById(R.id.re_laout);
        mViewline1 = findViewById(R.id.viewline1);
        mImg = (ImageView) findViewById(R.id.zimg);
        mContent = (TextView) findViewById(R.id.content);
        mReLaout2 = (RelativeLayout) findViewById(R.id.re_laout2);
        mViewline2 = findViewById(R.id.viewline2);
        mLogo = (ImageView) findViewById(R.id.logo);
        mNoshare = (CheckBox) findViewById(R.id.noshare);
        mYesshare = (CheckBox) findViewById(R.id.yesshare);
        mCrty = (CheckBox) findViewById(R.id.crty);
        mBiaoshi = (LinearLayout) findViewById(R.id.biaoshi);
        mViewlinea = findViewById(R.id.viewlinea);
        mTgNumber = (TextView) findViewById(R.id.tg_number);
        jinru = (ImageView) findViewById(R.id.jinru);
        qyxz = (ImageView) findViewById(R.id.qyxz);
        setHight(mToo2, 0);
        setStatusBar();
        // Starts loading the region options now; the reply is handled in sucecess as a TGBean.
        getPromotion();
    }

    @Override
    public void initdata() {
        mToolbarTv.setText("转发自媒体");
        mToolbarRight.setText("转发");
        //获取经纬度
        showGPSContacts();
        // Extras read here: "title" for the shown text, "type", "sbid", and "content" with image
        // paths or a video path.
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        type = intent.getIntExtra("type", 0);
        sbid = intent.getIntExtra("sbid", 0);
        String path = intent.getStringExtra("content");
        if (type == 1) {
            // The frame is fetched off the main thread, since the path may be a network video.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    netVideoBitmap = VideoUtil.getNetVideoBitmap(path);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mImg.setImageBitmap(netVideoBitmap);
                        }
                    });
                }
            }).start();
            // The play overlay is shown at once, before the frame thread has finished.
            vplay.setVisibility(View.VISIBLE);
        } else {
            vplay.setVisibility(View.INVISIBLE);
            if (path != null) {
                // Image content may be a comma-separated list and only the first entry is shown,
                // e.g. "a.jpg,b.jpg" loads a.jpg.
                String[] substrings = path.split(",");
                GlideUtil.GlideSquare(this, mImg, substrings[0]);
            } else {
                // Without a path the whole image block is hidden instead of showing an empty
                // square.
                reimg.setVisibility(View.GONE);
            }
        }

        // String concatenation turns a null title into the text "null".
        mContent.setText(title + "");

        UserEntityBean user = getUser(this);
        Log.e("身份", user.getStore() + "");
        // Only roles "2" and "3" see the reqy option that sets is_use_rights.
        if (user.getRole().equals("2") || user.getRole().equals("3")) {
            reqy.setVisibility(View.VISIBLE);
        } else {
            reqy.setVisibility(View.GONE);
        }
    }

    @Override
    public void initlisenter() {
        // Toggles the rights option and its qyxz mark; it is refused while any region box is
        // checked, so rights use and paid promotion are not chosen together.
        reqy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mYesshare.isChecked() || mCrty.isChecked() || mNoshare.isChecked()) {
                    Toast.makeText(TranspondActivity.this, "请先取消地区选择~", Toast.LENGTH_SHORT).show();
                } else {
                    if (xzboo) {
                        qyxz.setVisibility(View.GONE);
                        xzboo = false;
                    } else {
                        qyxz.setVisibility(View.VISIBLE);
                        xzboo = true;
                    }
                }
            }
        });
        dmiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label and the topic go together, so getType sends no topic after this.
                mtopicName.setText(null);
                topicid = null;
                reht.setVisibility(View.INVISIBLE);
            }
        });
        // Opens the topic search; its result comes back in onActivityResult under request code
        // 1004.
        tarspond.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TranspondActivity.this, GambitSerchActivity.class);
                startActivityForResult(intent, 1004);
            }
        });
        // Each region box stores its qflag before opening the popup, so onDismiss knows which box
        // to keep checked; a decline there unchecks all three.
        mNoshare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
                qflag = 3;
                showdalge();
                mNoshare.setChecked(false);
                mYesshare.setChecked(false);
                mCrty.setChecked(true);
            }
        });
        // The tier picker needs a region first, and qflag minus one indexes list, so the picked
        // region's row must have come from the reply.
        re_tg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (qflag == 0) {
                    Toast.makeText(TranspondActivity.this, "请选择区域~", Toast.LENGTH_SHORT).show();
                } else {
                    popSpread = new PopSpread(TranspondActivity.this);
                    if (qflag == 1) {
                        popSpread.getDate(list.get(0).getPromotionList());
                    } else if (qflag == 2) {
                        popSpread.getDate(list.get(1).getPromotionList());
                    } else if (qflag == 3) {
                        popSpread.getDate(list.get(2).getPromotionList());
                    }
                    popSpread.show(v);
                    popSpread.setOnItmClick(new PopSpread.OnItmClick() {
                        @Override
                        public void setData(int id, int people, double answer) {
                            // getmoney checks the balance against the tier price; only an
                            // affordable tier is stored, and the people count shown comes from
                            // that tier.
                            if (getmoney(TranspondActivity.this, answer)) {
                                zfmoney = answer + "";
                                mpostionid = id;
                                mTgNumber.setText("" + people);
                            } else {
                                Toast.makeText(TranspondActivity.this, "靓币不足请及时充值~", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }

            }
        });
        mEdTrans.addTextChangedListener(new TextWatcher() {
            // Holds the text as it stands after each change, taken from onTextChanged, for the
            // limit check below.
            private CharSequence enterWords;
            private int selectionEnd;
            private int selectionStart;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                enterWords = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 得到输入框还能输入的字符数
                enteredWords = wordLimitNum - s.length();
                // The counter shows the length: with 12 characters enteredWords is 55 - 12 = 43
                // and the text is (55 - 43) + "/55" = "12/55".
                numbers.setText((55 - enteredWords) + "/55");
                selectionStart = mEdTrans.getSelectionStart();
                selectionEnd = mEdTrans.getSelectionEnd();

                // Over the limit, the character just before the cursor (through the end of any
                // selection) is removed, then the text and cursor are put back.
                if (enterWords.length() > wordLimitNum) {
                    // 删去一部分字符
                    s.delete(selectionStart - 1, selectionEnd);
                    int tempSelection = selectionEnd;
                    // 将输入框的内容重新赋值
                    mEdTrans.setText(s);
                    mEdTrans.setSelection(tempSelection);
                }
            }
        });
        // The toolbar's right-hand text acts as the send button.
        mToolbarRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    /**
     * One handler serves both requests; the reply class tells which one answered.
     */
    @Override
    public void sucecess(Object data) {
        // The progress is closed first for every reply, whatever its type or status.
        dismissProgress();
        if (data instanceof TGBean) {
            TGBean tgBean = (TGBean) data;
            // Status "0" means success; any other status leaves the region rows as they are and
            // shows nothing.
            if (tgBean.getStatus().equals("0")) {
                // Options are appended to list, so its index lines up with the region rows set up
                // below.
                list.addAll(tgBean.getPromotionList());
                // The option count picks how many rows show; region codes "0", "1" and "2" become
                // the labels for national, province and city, and entries past the third are not
                // shown.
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
        // A successful forward leads back to the main screen.
        if (data instanceof ZhuanFaBean) {
            ZhuanFaBean zhuanFaBean = (ZhuanFaBean) data;
            if (zhuanFaBean.getStatus().equals("0")) {
                Toast.makeText(this, "转发成功~", Toast.LENGTH_SHORT).show();
                // NEW_TASK with CLEAR_TASK removes the current task, this screen included, and
                // MainActivity gets the extra "status" set to 1.
                Intent intent = new Intent(TranspondActivity.this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra("status", 1);
                startActivity(intent);
            }
        }
    }

    @Override
    public void error(String message) {
        // The request's toast tells the user; the progress of getPromotion or getType closes.
        dismissProgress();
    }

    @Override
    public int initlayout() {
        return R.layout.activity_transpond;
    }

    @Override
    public void persenter() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1004 is the topic search; topicid is kept even when no name comes back, but the
        // label only shows with a name.
        if (requestCode == 1004) {
            if (data != null) {
                topicid = data.getStringExtra("topicid");
                String topicName = data.getStringExtra("topicName");
                if (topicName != null) {
                    mtopicName.setText("#" + topicName + "#");
                    reht.setVisibility(View.VISIBLE);
                }

            }
        }
    }

    /**
     * Requests the promotion options with service "promotion" and type "1"; the progress it opens
     * is closed in sucecess or error.
     */
    public void getPromotion() {
        HashMap<String, Object> map = MapUtlis.Map();
        map.put("service", "promotion");
        map.put("type", "1");
        persenterimpl.posthttp("", map, TGBean.class, true);
        showProgress(this);
    }

    /**
     * Confirms the promotion charge. The buttons only set chargeAccepted. The decision is applied on dismiss.
     * If the popup closes without either button, the previous chargeAccepted value is used.
     */
    public void showdalge() {
        // The popup is anchored to the toolbar.
        PopDelete popDelete = new PopDelete(TranspondActivity.this, 0);
        popDelete.show(mToo2);
        popDelete.settitle("收费提示", "如需推广我们将收取相应的费用是否继续？");
        popDelete.setOnItmClick(new PopDelete.OnItmClick() {
            @Override
            public void setData() {
                chargeAccepted = true;
            }

            @Override
            public void setData1() {
                chargeAccepted = false;

            }
        });
        popDelete.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // On accept, the box matching qflag stays checked and the forward becomes a
                // promotion.
                if (chargeAccepted) {
                    if (qflag == 1) {
                        is_promotion = true;
                        mYesshare.setChecked(false);
                        mCrty.setChecked(false);
                        mNoshare.setChecked(true);
                    } else if (qflag == 2) {
                        is_promotion = true;
                        mNoshare.setChecked(false);
                        mYesshare.setChecked(true);
                        mCrty.setChecked(false);
                    } else if (qflag == 3) {
                        is_promotion = true;
                        mNoshare.setChecked(false);
                        mYesshare.setChecked(false);
                        mCrty.setChecked(true);
                    }

                } else {
                    // On decline, the tier, the count shown, the region and all boxes are reset,
                    // so re_tg asks for a region again.
                    mpostionid = -1;
                    mTgNumber.setText("0");
                    mpostionid = -1;
                    is_promotion = false;
                    qflag = 0;
                    mYesshare.setChecked(false);
                    mCrty.setChecked(false);
                    mNoshare.setChecked(false);
                }
            }
        });
    }

    /**
     * Checks run in order: non-blank text, a location fix, then for promotions a chosen tier and
     * payment.
     */
    public void submit() {
        if (TextUtils.isEmpty(mEdTrans.getText().toString().trim())) {
            Toast.makeText(this, "请输入您想说的内容~", Toast.LENGTH_SHORT).show();
        } else {
            // Both coordinates exactly 0 is read as no fix yet; a denied permission keeps it that
            // way.
            if (lat == 0 && lon == 0) {
                Toast.makeText(this, "定位还未完成哦，请耐心等候...", Toast.LENGTH_SHORT).show();
            } else {
                if (is_promotion) {
                    if (mpostionid == -1) {
                        Toast.makeText(this, "请选择推广人数", Toast.LENGTH_SHORT).show();
                    } else {
                        // getCreature picks the payment check: 1 opens the password window with
                        // the price, 2 fingerprint, 3 face verification; any other value stops
                        // here.
                        int integer = PayWindowUtlis.getInstance().getCreature(this);

                        if (integer == 1) {
                            PayWindowUtlis.getInstance().PayWindow(this, zfmoney + "");
                        } else if (integer == 2) {
                            PayWindowUtlis.getInstance().Fingstart(true, this);
                        } else if (integer == 3) {
                            PayWindowUtlis.getInstance().faceVerification(this, 1);
                        } else {
                            Toast.makeText(this, "发生异常", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // The callback is registered after the payment window is opened; its
                        // setData1 reopens the password window and sets pay_type to 1.
                        PayWindowUtlis.getInstance().setOnItmClick(new PayWindowUtlis.OnItmClick() {
                            @Override
                            public void setData(String pass, int type) {
                                pay_type = type;
                                if (type == 1) {
                                    // Payment type 1 sends the entered password as pay_password.
                                    getType(pass);
                                } else {
                                    // Other payment types send user id, "/" and device id as
                                    // pay_password, e.g. user 42 gives "42/" plus that device's
                                    // id.
                                    getType(getUser(TranspondActivity.this).getId() + "/" + DeviceUtils.getUniqueId(TranspondActivity.this));
                                }

                            }

                            @Override
                            public void setData1() {
                                pay_type = 1;
                                PayWindowUtlis.getInstance().PayWindow(TranspondActivity.this, zfmoney + "");
                            }
                        });

                    }
                } else {
                    // Without promotion the forward is posted at once, with no password and no
                    // payment step.
                    getType(null);
                }

            }
        }
    }

    /**
     * Builds the "media_forward" request from the screen state; pass is null for a forward without
     * promotion.
     */
    public void getType(String pass) {
        HashMap convert = MapUtlis.Map();
        convert.put("service", "media_forward");
        convert.put("user_id", getUser(this).getId());
        convert.put("title", mEdTrans.getText().toString().trim());
        convert.put("old_id", sbid);
        // The topic is sent only while one is set; dmiss clears it.
        if (topicid != null) {
            convert.put("topic_id", topicid);
        }
        // is_promotion as "Y" or "N" is sent only for video content (type 1).
        if (type == 1) {
            if (is_promotion) {
                convert.put("is_promotion", "Y");
            } else {
                convert.put("is_promotion", "N");
            }
        }
        // promotion_id goes only when a tier was chosen; a decline in showdalge resets it to -1.
        if (mpostionid != -1) {
            convert.put("promotion_id", mpostionid + "");
        }
        // Coordinates are sent as text, e.g. "116.4"; submit has already required that they are
        // not both 0.
        convert.put("longitude", lon + "");
        convert.put("latitude", lat + "");
        if (pass != null) {
            convert.put("pay_password", pass);
        }
        // pay_type stays 0, and is left out, unless a payment callback ran.
        if (pay_type != 0) {
            convert.put("pay_type", pay_type);
        }
        // The rights flag is always sent, as 1 or 0.
        if (xzboo) {
            convert.put("is_use_rights", 1);
        } else {
            convert.put("is_use_rights", 0);
        }

        // The reply arrives in sucecess as a ZhuanFaBean; the progress is closed there or in
        // error.
        persenterimpl.posthttp("", convert, ZhuanFaBean.class, true);
        showProgress(this);
    }

    @Override
    public void getPositioning() {
        //初始化定位
        mLocationClient = new AMapLocationClient(this);
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);
        //声明AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();
        //只定位一次
        mLocationOption.setOnceLocation(true);
        mLocationOption.setOnceLocationLatest(true);
        // 设置是否返回地址信息（默认返回地址信息）
        mLocationOption.setNeedAddress(true);
        //设置是否开启模拟位置错误检查
        mLocationOption.setMockEnable(true);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //启动定位
        mLocationClient.startLocation();
    }

    /**
     * 动态权限定位
     */
    public void showGPSContacts() {
        // If permission is missing, location starts later from onRequestPermissionsResult instead
        // of here.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            isposition = false;
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION
            }, BAIDU_READ_PHONE_STATE);
        } else {
            isposition = true;
            getPositioning();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == BAIDU_READ_PHONE_STATE) {//定位权限请求
            // A denied or cancelled request starts no location, so lat and lon stay 0 and submit
            // keeps showing the waiting toast.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {// 定位权限可用
                Log.e("TAG", "onRequestPermissionsResult: 1");
                isposition = true;
                getPositioning();
            } else { // 权限禁止
                Log.e("TAG", "onRequestPermissionsResult: 2");
                isposition = false;
            }
        }
    }

    /**
     * Copies each fix into lat and lon on a new thread; submit and getType read them on the main
     * thread.
     */
    class MyAMapLocationListener implements AMapLocationListener {
        @Override
        public void onLocationChanged(final AMapLocation aMapLocation) {
            new Thread(new Runnable() {
                public void run() {
                    // These values are what submit's readiness check and getType's longitude and
                    // latitude use.
                    lat = aMapLocation.getLatitude();
                    lon = aMapLocation.getLongitude();
                    Log.e("哈哈哈", aMapLocation.getLatitude() + "," + aMapLocation.getLongitude());
                }
            }).start();
        }
    }
}
