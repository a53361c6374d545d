/*
 * Shows another user's profile page, with actions to dial, message, follow, share and unlock that
 * user's contact details. Each onStart posts a "select_connection_details" request for userid,
 * adding the viewer's uuid when logged in. The MyZyBean reply reaches sucecess, which fills the
 * header, decides whether the unlock button resuobtn shows, and on the first load builds the two
 * tab pages. Click handlers post further requests: create_order leads to a verification window,
 * then pay_order, whose PayBeans reply hides the unlock button. insert_attention returns a
 * GuanZhuBean that flips isAttention and broadcasts an IsAtention event. The handlers rely on
 * fields such as userid, isAttention, price, residueCount and myUserBean that the profile reply
 * keeps current.
 */
package com.talrizo.kanjian.activity.w_activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.ToastUtils;
import com.google.android.material.tabs.TabLayout;
import com.talrizo.kanjian.R;
import com.talrizo.kanjian.activity.l_activity.AttentionAcitivity;
import com.talrizo.kanjian.activity.l_activity.BeautifulActivity;
import com.talrizo.kanjian.activity.l_activity.FansActivity;
import com.talrizo.kanjian.activity.l_activity.RealNameApllyActivity;
import com.talrizo.kanjian.activity.l_activity.my.WarehouseGoods;
import com.talrizo.kanjian.app.MyApplication;
import com.talrizo.kanjian.base.mvp_no_dagger.BaseActivity;
import com.talrizo.kanjian.bean.CreatOraderBeans;
import com.talrizo.kanjian.bean.CreatOraderBeans1;
import com.talrizo.kanjian.bean.GuanZhuBean;
import com.talrizo.kanjian.bean.IsAtention;
import com.talrizo.kanjian.bean.MyZyBean;
import com.talrizo.kanjian.bean.PayBeans;
import com.talrizo.kanjian.bean.UserEntityBean;
import com.talrizo.kanjian.fragment.ProductionFragment;
import com.talrizo.kanjian.fragment.w_fragment.MylikeFragment;
import com.talrizo.kanjian.imsdk.chat.ChatActivity;
import com.talrizo.kanjian.imsdk.scenes.LiveRoomAudienceActivity;
import com.talrizo.kanjian.utils.CustomViewPager;
import com.talrizo.kanjian.utils.GlideUtil;
import com.talrizo.kanjian.utils.ImageUtli;
import com.talrizo.kanjian.utils.MapUtlis;
import com.talrizo.kanjian.utils.PayWindowUtlis;
import com.talrizo.kanjian.utils.RoleUtil;
import com.talrizo.kanjian.utils.ToastUtil;
import com.talrizo.kanjian.utils.TranslucentScrollView;
import com.talrizo.kanjian.utils.UserViewInfo;
import com.talrizo.kanjian.widget.PopDelete;
import com.talrizo.kanjian.widget.PopDelete1;
import com.talrizo.kanjian.widget.PopDelete2;
import com.talrizo.kanjian.widget.SharePopwind;
import com.pedaily.yc.ycdialoglib.fragment.CustomDialogFragment;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements the scroll listener so onScrollChanged can fade the toolbar's background in as the
 * header scrolls away.
 */
public class MyZyActivity extends BaseActivity implements TranslucentScrollView.OnScrollChangedListener {

    private TranslucentScrollView mSc;
    private Toolbar mToo2;
    private ImageView mDh;
    private RelativeLayout mReBtn;
    private RelativeLayout resuobtn;
    private ImageView mHead;
    private Button mBtnright;
    private RelativeLayout mBtnleft;
    private ImageView mToolbarRight;
    private TextView mToolbarTv;
    private ImageView mAddimg;
    Shimmer shimmer;
    ShimmerTextView shimmer_tv;
    private TextView mPhone;
    private TextView mName;
    private ImageView mSex;
    private ImageView mLogo;
    private TextView rneshu;
    private TextView mJob;
    private TextView mLine;
    private RelativeLayout mReJob;
    private ImageView mImg;
    RelativeLayout rezbz;
    private RelativeLayout mReGs;
    private TextView mGuanzhu;
    private TextView mFensi;
    private RelativeLayout mRecontent;
    private TextView mQianming;
    private TextView mQcontent;
    private TextView showaddress;
    private TextView address;
    private View mView1a;
    private TabLayout mTab;
    private CustomViewPager mVp;
    private RelativeLayout mReTitle;
    /**
     * Follow button label; sucecess switches it between "取关" (unfollow) and "+关注" (follow) to
     * match isAttention.
     */
    private TextView tegz;
    /**
     * Full header height in pixels, read from dp_300 in initdata; onScrollChanged subtracts
     * minHeaderHeight and 80 from it to get the fade distance.
     */
    private float headerHeight;

    private float minHeaderHeight;
    /**
     * List position passed in by the opener under the "positon" extra, or -1 when absent; it is
     * only echoed back inside the IsAtention event so the sender can find its item.
     */
    int videopositon;
    /**
     * Profile phone as text; when the viewer is not logged in, sucecess masks its middle digits.
     */
    String phoneText = "";
    /**
     * Unmasked phone from the last profile reply; the dial dialog displays it and call() dials it.
     */
    private String phone;
    /**
     * Avatar URL from the last profile reply; the share callback and the enlarged-avatar viewer
     * read it, and a null value makes sharing fall back to a bundled drawable.
     */
    String headPortrait;

    public MyZyActivity() {
    }

    @Override
    public void initview() {
        // shopwindow is declared further down, near list; its visibility follows the profile's
        // store flag.
        shopwindow = findViewById(R.id.shopwindow);
        rezbz = findViewById(R.id.rezbz);
        shimmer_tv = findViewById(R.id.shimmer_tv);
        resuobtn = findViewById(R.id.resuobtn);
        mDh = findViewById(R.id.dh);
        rneshu = findViewById(R.id.rneshu);
        mTab = findViewById(R.id.tab);
        mVp = findViewById(R.id.vp);
        showaddress = findViewById(R.id.showaddress);
        address = findViewById(R.id.address);
        mToolbarTv = findViewById(R.id.toolbar_tv);
        mToolbarRight = findViewById(R.id.toolbar_right);
        mToo2 = findViewById(R.id.too2);
        mHead = findViewById(R.id.head);
        mName = findViewById(R.id.name);
        mSex = findViewById(R.id.sex);
        mLogo = findViewById(R.id.logo);
        mReTitle = findViewById(R.id.re_title);
        mPhone = findViewById(R.id.phone);
        mBtnleft = findViewById(R.id.btnleft);
        tegz = findViewById(R.id.tegz);
        mBtnright = findViewById(R.id.btnright);
        mReBtn = findViewById(R.id.re_btn);
        mJob = findViewById(R.id.job);
        mLine = findViewById(R.id.line);
        mReJob = findViewById(R.id.re_job);
        mImg = findViewById(R.id.img);
        mReGs = findViewById(R.id.re_gs);
        mGuanzhu = findViewById(R.id.guanzhu);
        mFensi = findViewById(R.id.fensi);
        mRecontent = findViewById(R.id.recontent);
        mView1a = findViewById(R.id.view1a);
        mQianming = findViewById(R.id.qianming);
        mQcontent = findViewById(R.id.qcontent);
        mSc = findViewById(R.id.sc);
        // Registers this activity so every scroll of the page reaches onScrollChanged and
        // recolours the toolbar.
        mSc.setOnScrollChangedListener(this);
        setHight(mToo2, 0);
        // The share popup instance has to be assigned here because initlisenter registers its item
        // callback on it.
        instance = SharePopwind.getInstance();


    }

    /**
     * Runs every time the page becomes visible, so returning from the unlock, real-name or chat
     * screens reloads the profile and refreshes the unlock state. It relies on userid having been
     * read from the intent in initdata; otherwise 0 is sent.
     */
    @Override
    protected void onStart() {
        super.onStart();

        Map map = MapUtlis.Map();
        map.put("service", "select_connection_details");
        map.put("userId", userid);
        Log.e("你好啊", "initdata: " + userid);
        // The viewer's uuid is added only when logged in, so the reply can carry the viewer's
        // relation and follow state for this profile.
        if (getUser(this) != null && getUser(this).getUuid() != null) {
            map.put("uuid", getUser(this).getUuid() + "");
        }

        persenterimpl.posthttp("https://gateway.example/base/gateway/", map, MyZyBean.class, false);
        // The progress indicator is closed by dismissProgress in either sucecess or error.
        showProgress(this);
    }

    @Override
    public void initdata() {
        Intent intent = getIntent();
        // The key is spelled "positon" and must match whatever the opener put into the intent.
        videopositon = intent.getIntExtra("positon", -1);
        // Target user id; it stays 0 when the extra is missing, and that 0 is then sent in every
        // request.
        userid = intent.getIntExtra("userid", 0);
        // flag keeps the profile's id so the fans and follow-list handlers can check whether
        // viewers are looking at their own page.
        flag = userid;
        headerHeight = getResources().getDimension(R.dimen.dp_300);
        // The action bar height is subtracted from headerHeight so the toolbar is fully opaque
        // before the header fully leaves the screen.
        minHeaderHeight = getResources().getDimension(R.dimen.abc_action_bar_default_height_material);

    }

    /**
     * Pager pages: the works fragment at index 0 and the likes fragment at index 1, added only on
     * the first successful profile load; the adapter reads this list directly.
     */
    ArrayList<Fragment> list = new ArrayList<>();
    ImageView shopwindow;


    @Override
    public void initlisenter() {
        // Dial icon. It only works once the unlock button is hidden, meaning the contact is
        // already available to the viewer.
        mDh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isLogin(MyZyActivity.this)) {
                    if (resuobtn.getVisibility() == View.GONE) {
                        // The text is read when the icon is clicked, so the OK button checks the
                        // label as it was when the dialog opened; an asterisk in it shows a toast
                        // instead of dialing.
                        String s = mPhone.getText().toString();
                        CustomDialogFragment dialogFragment = new CustomDialogFragment();
                        dialogFragment.setTitle("是否拨打以下电话");
                        // 设置弹窗的关联管理器
                        dialogFragment.setFragmentManager(getSupportFragmentManager());
                        //设置弹窗内容
                        dialogFragment.setContent(phone);
                        //设置取消按钮文字
                        dialogFragment.setCancelContent("取消");
                        //设置确定按钮文字
                        dialogFragment.setOkContent("确定");
                        //设置背景透明度
                        dialogFragment.setDimAmount(0);
                        //是否点击外部取消弹窗
                        dialogFragment.setCancelOutside(true);
                        // Dims the window to 70% while the dialog is open; both the cancel and OK
                        // handlers reset it to 1.
                        backgroundAlpha(0.7f);
                        //设置取消按钮点击事件
                        dialogFragment.setCancelListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                backgroundAlpha(1f);
                                CustomDialogFragment.dismissDialogFragment();
                            }
                        });
                        //设置确定按钮点击事件
                        dialogFragment.setOkListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                backgroundAlpha(1f);
                                if (s.indexOf("*") != -1) {

                                    Toast.makeText(MyZyActivity.this, "请先解锁手机号", Toast.LENGTH_SHORT).show();
                                } else {
                                    call(phone);
                                }
                            }
                        });

                        dialogFragment.show();


                    } else {
                        ToastUtils.showLong("请先解锁对方联系方式");
                    }

                }
            }
        });
        // Private-message button. It needs login, a hidden unlock button and a loaded profile
        // whose extPara8 is "Y"; when extPara8 is null nothing happens.
        mBtnright.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int visibility = resuobtn.getVisibility();
                if (isJumpLogin(MyZyActivity.this)) {
                    if (visibility == View.GONE) {

                        if (extPara8 != null) {
                            //填充聊天类

                            if (extPara8.equals("Y")) {
                                // myUserBean is null until the first profile reply arrives, so an
                                // early tap only shows a busy toast.
                                if (myUserBean != null) {
                                    ChatInfo chatInfo = new ChatInfo();
                                    // The chat target is identified by the profile's phone number
                                    // as text, with chat type 1.
                                    chatInfo.setType(1);
                                    chatInfo.setId(myUserBean.getUserEntity().getPhone() + "");
                                    chatInfo.setChatName(myUserBean.getUserEntity().getNickname());


                                    // The activity is started from the application context, which
                                    // is not an Activity, so FLAG_ACTIVITY_NEW_TASK is required.
                                    Intent intent = new Intent(MyApplication.instance(), ChatActivity.class);
                                    intent.putExtra("chatInfo", chatInfo);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    MyApplication.instance().startActivity(intent);

                                } else {
                                    ToastUtil.toastShortMessage("您的操作太频繁，请稍后再试");
                                }


                            } else {

                                ToastUtils.showLong("对方开启隐私保护，无法私信");
                            }


                        }

                    } else {
                        ToastUtil.toastShortMessage("请您先解锁此人");
                    }
                }


            }
        });
        // Unlock button. A logged-in viewer must have certification status "2"; otherwise startSM
        // asks them to complete real-name verification. A logged-out viewer is sent to login.
        resuobtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isLogin(MyZyActivity.this)) {
                    if (getUser(MyZyActivity.this).getIsCertification() != null && getUser(MyZyActivity.this).getIsCertification().equals("2")) {
                        // Viewers whose BeautifulType is "1" go straight to getjiesuo. Others
                        // first see a prompt to buy a premium number: its first action opens
                        // BeautifulActivity, and its second closes the prompt and unlocks anyway.
                        if (getUser(MyZyActivity.this).getBeautifulType().equals("1")) {
                            getjiesuo();
                        } else {
                            PopDelete1 popDelete1 = new PopDelete1(MyZyActivity.this, 1);
                            popDelete1.settitle("是否购买靓号", "您登录的手机号还不是靓号，购买靓号解锁更多人脉权益");
                            popDelete1.show(mToo2);
                            popDelete1.setOnItmClick(new PopDelete1.OnItmClick() {
                                @Override
                                public void setData() {
                                    startActivity(new Intent(MyZyActivity.this, BeautifulActivity.class));
                                }

                                @Override
                                public void setData1() {
                                    popDelete1.dismiss();
                                    getjiesuo();

                                }
                            });
                        }
                    } else {
                        startSM();
                    }

                } else {
                    getLogin(MyZyActivity.this);
                }
            }
        });
        // Follow/unfollow toggle. Logged-out viewers go to login; otherwise insert_attention is
        // posted, and sucecess updates the label from the GuanZhuBean reply.
        mBtnleft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getUser(MyZyActivity.this) == null || getUser(MyZyActivity.this).getUuid() == null) {
                    startloging(MyZyActivity.this);
                } else {

                    HashMap<String, Object> map = MapUtlis.Map();
                    map.put("service", "insert_attention");
                    map.put("uuid", getUser(MyZyActivity.this).getUuid());
                    map.put("userId", userid);
                    // isAttention "1" means already following, so isDelete "Y" removes the follow;
                    // any other value, including null before the profile loads, sends "N" to add
                    // it.
                    if (isAttention != null && isAttention.equals("1")) {
                        map.put("isDelete", "Y");
                    } else {
                        map.put("isDelete", "N");
                    }

                    // Passing GuanZhuBean.class makes the reply arrive in sucecess as that type,
                    // which picks the follow branch there.
                    persenterimpl.posthttp("", map, GuanZhuBean.class, true);
                    showProgress(MyZyActivity.this);

                }
            }

        });
        mToolbarRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the share popup in mode 4; the selection arrives in the getShare callback
                // registered below.
                instance.getSharePopwind(MyZyActivity.this, 4);

            }
        });

        // Share callback. Type 4 opens BusinessCooperationActivity. Any other type shares this
        // profile (kind 3, userid) with the avatar URL, or with a decoded bundled bitmap when no
        // avatar URL is known. It requires a logged-in user with a uuid.
        instance.setOnItmClick(new SharePopwind.OnItmClick() {
            @Override
            public void getShare(int type) {
                if (type == 4) {

                    startActivity(new Intent(MyZyActivity.this, BusinessCooperationActivity.class));
                } else {
                    UserEntityBean user = getUser(MyZyActivity.this);
                    if (user != null && user.getUuid() != null) {
                        if (headPortrait != null) {
                            instance.getShare(3, userid, type, "用户分享", "" + user.getNickname() + "向您推荐一个人", headPortrait, null);
                        } else {

                            Bitmap mybitmap = BitmapFactory.decodeResource(getResources(), R.drawable.zanwei1);
                            instance.getShare(3, userid, type, "用户分享", "" + user.getNickname() + "向您推荐一个人", null, mybitmap);


                        }
                    } else {

                        getLogin(MyZyActivity.this);
                    }

                }

            }
        });
    }

    /**
     * Sets the click handlers for the fans count, the shop window icon and the follow count; each
     * one opens a list screen for userid.
     */
    @Override
    public void persenter() {
        mFensi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getUser(MyZyActivity.this) != null) {

                    // type "2" is used when the viewer opens their own profile (their id equals
                    // flag), and "1" for someone else's or when logged out. For example, viewer id
                    // 42 on profile 42 gets "2", and viewer id 42 on profile 7 gets "1".
                    if (getUser(MyZyActivity.this).getId() == flag) {
                        Intent intent = new Intent(MyZyActivity.this, FansActivity.class);
                        intent.putExtra("type", "2");
                        intent.putExtra("id", userid + "");
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(MyZyActivity.this, FansActivity.class);
                        intent.putExtra("type", "1");
                        intent.putExtra("id", userid + "");
                        startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(MyZyActivity.this, FansActivity.class);
                    intent.putExtra("type", "1");
                    intent.putExtra("id", userid + "");
                    startActivity(intent);


                }


            }
        });
        shopwindow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shop screen receives the user id as a string under "userId".
                Intent intent = new Intent(MyZyActivity.this, WarehouseGoods.class);
                intent.putExtra("userId", userid + "");
                startActivity(intent);

            }
        });
        mGuanzhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getUser(MyZyActivity.this) != null) {

                    // Same rule as the fans list: "2" for one's own follow list, "1" otherwise.
                    if (getUser(MyZyActivity.this).getId() == flag) {
                        Intent intent = new Intent(MyZyActivity.this, AttentionAcitivity.class);
                        intent.putExtra("id", userid + "");
                        intent.putExtra("type", "2");
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(MyZyActivity.this, AttentionAcitivity.class);
                        intent.putExtra("id", userid + "");
                        intent.putExtra("type", "1");
                        startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(MyZyActivity.this, AttentionAcitivity.class);
                    intent.putExtra("id", userid + "");
                    intent.putExtra("type", "1");
                    startActivity(intent);
                }


            }
        });
    }

    @Override
    public void error(String error) {
        // Closes the progress indicator opened with the request. Prefixing "" makes a null message
        // show as the text "null" instead of failing.
        dismissProgress();
        Toast.makeText(MyZyActivity.this, "" + error, Toast.LENGTH_SHORT).show();
    }

    /**
     * Last profile reply; the message button and the avatar click handler read it after loading.
     */
    private MyZyBean myUserBean;
    /**
     * Free unlocks left, taken from the equity entity of the profile reply; it stays at its
     * previous value (0 at start) when that entity is absent. getjiesuo uses it to choose between
     * the free and paid order.
     */
    int residueCount;

    /**
     * Dispatches on the runtime class of the parsed reply; each request names the class it expects
     * when calling posthttp, and that class picks one of the branches below.
     */
    @Override
    public void sucecess(Object o) {
        dismissProgress();
        // Reply to pay_order from either unlock path.
        if (o instanceof PayBeans) {
            PayBeans bean = (PayBeans) o;
            // On success the tip closes after 2000 ms, the unlock button is hidden, and 1322 is
            // posted on EventBus, the same value posted when a loaded profile needs no unlock. The
            // cached user's coin balance is replaced with the server's value and saved.
            if (bean.getIs_success().equals("S")) {
                final QMUITipDialog tipDialog = new QMUITipDialog.Builder(MyZyActivity.this)
                        .setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS)
                        .setTipWord("解锁成功!")
                        .create();
                tipDialog.show();
                mBtnleft.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tipDialog.dismiss();
                    }
                }, 2000);
                resuobtn.setVisibility(View.GONE);
                EventBus.getDefault().post(1322);
                UserEntityBean user = getUser(MyZyActivity.this);
                user.setBeautifulCoin(bean.getUser().getBeautifulCoin());
                saveUser(user);
            }
        }

        // A paid unlock order was created; the next step is to verify the viewer before paying.
        if (o instanceof CreatOraderBeans) {
            CreatOraderBeans creatOraderBeans = (CreatOraderBeans) o;
            if (creatOraderBeans.getIs_success().equals("S")) {

                Log.e("aaa", "sucecess: " + creatOraderBeans.getOrderInfoEntity().getId());
                // Verification mode: 1 opens the password window with the price, 2 starts
                // fingerprint, 3 starts face verification. Any other value shows an error toast
                // and returns before the payment callback is registered.
                int creature = PayWindowUtlis.getInstance().getCreature(this);
                if (creature == 1) {
                    PayWindowUtlis.getInstance().PayWindow(this, price + "");
                } else if (creature == 2) {
                    PayWindowUtlis.getInstance().Fingstart(true, MyZyActivity.this);
                } else if (creature == 3) {
                    PayWindowUtlis.getInstance().faceVerification(MyZyActivity.this, 1);
                } else {
                    Toast.makeText(this, "发生异常", Toast.LENGTH_SHORT).show();
                    return;
                }


                // The verification callback. setData receives the password and its type and posts
                // pay_order with pay_type "3"; setData1 reopens the password window with the
                // price.
                PayWindowUtlis.getInstance().setOnItmClick(new PayWindowUtlis.OnItmClick() {
                    @Override
                    public void setData(String paypass, int payPasswordType) {

                        // Balance is checked locally against the cached user before paying. For
                        // example, with price 10 and a balance of 8, only the insufficient-balance
                        // toast shows and no request is sent.
                        if (getUser(MyZyActivity.this).getBeautifulCoin() >= price) {
                            CreatOraderBeans.OrderInfoEntityBean orderInfoEntity = creatOraderBeans.getOrderInfoEntity();

                            HashMap<String, Object> map = MapUtlis.Map();
                            map.put("service", "pay_order");
                            map.put("pay_type", "3");
                            map.put("order_id", orderInfoEntity.getId());
                            map.put("uuid", getUser(MyZyActivity.this).getUuid());
                            map.put("pay_password", paypass);
                            map.put("password_type", payPasswordType);
                            persenterimpl.posthttp("", map, PayBeans.class, true);
                        } else {

                            Toast.makeText(MyZyActivity.this, "您的靓币余额不足请及时充值~", Toast.LENGTH_SHORT).show();
                        }


                    }

                    @Override
                    public void setData1() {
                        PayWindowUtlis.getInstance().PayWindow(MyZyActivity.this, price + "");
                    }
                });


            }


        }
        // A free-equity unlock order was created. The flow is the same as the paid one, except the
        // window shows "0" and no balance check is made.
        if (o instanceof CreatOraderBeans1) {
            CreatOraderBeans1 creatOraderBeans = (CreatOraderBeans1) o;
            if (creatOraderBeans.getIs_success().equals("S")) {

                int creature = PayWindowUtlis.getInstance().getCreature(this);
                if (creature == 1) {
                    PayWindowUtlis.getInstance().PayWindow(this, "0");
                } else if (creature == 2) {
                    PayWindowUtlis.getInstance().Fingstart(true, MyZyActivity.this);
                } else if (creature == 3) {
                    PayWindowUtlis.getInstance().faceVerification(MyZyActivity.this, 1);
                } else {
                    Toast.makeText(this, "发生异常", Toast.LENGTH_SHORT).show();
                    return;
                }


                Log.e("aaa", "sucecess: " + creatOraderBeans.getOrderInfoEntity().getId());

                PayWindowUtlis.getInstance().setOnItmClick(new PayWindowUtlis.OnItmClick() {
                    @Override
                    public void setData(String paypass, int payPasswordType) {

                        CreatOraderBeans1.OrderInfoEntityBean orderInfoEntity = creatOraderBeans.getOrderInfoEntity();

                        HashMap<String, Object> map = MapUtlis.Map();
                        map.put("service", "pay_order");
                        map.put("pay_type", "3");
                        map.put("order_id", orderInfoEntity.getId());
                        map.put("uuid", getUser(MyZyActivity.this).getUuid());
                        map.put("pay_password", paypass);
                        map.put("password_type", payPasswordType);
                        persenterimpl.posthttp("", map, PayBeans.class, true);


                    }

                    @Override
                    public void setData1() {
                        PayWindowUtlis.getInstance().PayWindow(MyZyActivity.this, "0");
                    }
                });


            }


        }
        // Follow toggle reply. Status "0" is success, and the message text then tells follow
        // ("关注成功") from unfollow.
        if (o instanceof GuanZhuBean) {
            GuanZhuBean bean = (GuanZhuBean) o;
            if (bean.getStatus().equals("0")) {
                if (bean.getMessage().equals("关注成功")) {
                    // "1" marks following and "2" not following; the same values decide the follow
                    // request and the label on reload.
                    isAttention = "1";
                    tegz.setText("取关");
                } else {
                    isAttention = "2";
                    tegz.setText("+关注");
                }
                // Broadcasts the new follow state with the user id and the opener's list position,
                // so other screens showing this user can update.
                IsAtention isAtention = new IsAtention();
                if (isAttention.equals("1")) {
                    isAtention.setaBoolean(true);
                } else if (isAttention.equals("2")) {
                    isAtention.setaBoolean(false);
                }
                isAtention.setUserid(userid);
                isAtention.setPositon(videopositon);

                EventBus.getDefault().post(isAtention);
                Toast.makeText(MyZyActivity.this, "" + bean.getMessage(), Toast.LENGTH_SHORT).show();

            } else {
                // On failure only the server's message is shown, and isAttention and the label
                // stay unchanged.
                Toast.makeText(MyZyActivity.this, "" + bean.getMessage(), Toast.LENGTH_SHORT).show();

            }


        }

        // Profile reply. It fills all header fields and shared state, and on the first success
        // builds the tabs.
        if (o instanceof MyZyBean) {
            myUserBean = (MyZyBean) o;
            if (myUserBean.getIs_success().equals("S")) {
                // Counts successful loads. Only the first one (readnum == 1) adds the tabs, pages
                // and listeners, so reloads from onStart don't duplicate them.
                readnum++;
                // Unlock price; the paid-order flow compares it with the balance and shows it in
                // the password window.
                price = myUserBean.getPrice();
                phone = myUserBean.getUserEntity().getPhone();
                extPara8 = myUserBean.getUserEntity().getExtPara8();
                // The label shows extPara6 under the "看角号" caption; the raw phone goes into phone
                // and phoneText.
                mPhone.setText("看角号：" + myUserBean.getUserEntity().getExtPara6());
                phoneText = myUserBean.getUserEntity().getPhone() + "";
                phoneText = myUserBean.getUserEntity().getPhone() + "";
                if (getUser(MyZyActivity.this) != null) {
                    // On one's own profile the dial icon is hidden.
                    if (myUserBean.getUserEntity().getId() == getUser(MyZyActivity.this).getId()) {
                        mDh.setVisibility(View.GONE);
                    }
                }

                // Re-set on every load. When the user is live (liveStatus "0") it opens the live
                // room as audience; otherwise it shows the avatar in an image viewer.
                mHead.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (myUserBean.getUserEntity().getLiveStatus() != null && myUserBean.getUserEntity().getLiveStatus().equals("0")) {
                            if (isJumpLogin(MyZyActivity.this)) {
                                Intent intent = new Intent(MyZyActivity.this, LiveRoomAudienceActivity.class);
                                intent.putExtra("room_title", "");
                                // The group id is parsed from getOriginal, so that value must be a
                                // decimal integer string or parseInt throws NumberFormatException.
                                intent.putExtra("group_id", Integer.parseInt(myUserBean.getUserEntity().getOriginal()));
                                intent.putExtra("use_cdn_play", false);
                                if (getUser(MyZyActivity.this) != null) {
                                    if (getUser(MyZyActivity.this).getPhone() != null) {
                                        intent.putExtra("myphon", getUser(MyZyActivity.this).getPhone());
                                    }

                                }

                                intent.putExtra("anchor_id", myUserBean.getUserEntity().getPhone() + "");
                                intent.putExtra("pusher_name", "");
                                intent.putExtra("cover_pic", "");
                                intent.putExtra("pusher_avatar", "");
                                startActivity(intent);
                            }

                        } else {
                            ArrayList<UserViewInfo> mUserDatas = new ArrayList<>();
                            String headerUrl = headPortrait;
                            mUserDatas.add(new UserViewInfo(headerUrl));
                            ImageUtli.getInstance().getpic(mUserDatas, MyZyActivity.this);
                        }
                    }
                });


                // Shows the live badge only while liveStatus is "0".
                if (myUserBean.getUserEntity().getLiveStatus() != null && myUserBean.getUserEntity().getLiveStatus().equals("0")) {

                    rezbz.setVisibility(View.VISIBLE);
                } else {
                    rezbz.setVisibility(View.GONE);
                }
                // The shop window icon appears only when store is "1".
                if (myUserBean.getUserEntity().getStore() != null && myUserBean.getUserEntity().getStore().equals("1")) {
                    shopwindow.setVisibility(View.VISIBLE);
                } else {
                    shopwindow.setVisibility(View.GONE);
                }


                // Decides the unlock button for a logged-in viewer. 1321 is posted when it shows
                // and 1322 when it hides. Branches in order: another user, relation not "1", role
                // not 5/2/3 shows it. Otherwise, role not 2/3 hides it (own profile, relation "1"
                // or role 5). Role 2/3 with another user and relation "2" shows it. Relation "1"
                // hides it. For example, role "2", relation "2" and another user reach the third
                // branch. Role 2/3 on one's own profile matches none and leaves the visibility as
                // it was.
                if (getUser(MyZyActivity.this) != null && getUser(MyZyActivity.this).getUuid() != null) {

                    if (myUserBean.getUserEntity().getId() != getUser(MyZyActivity.this).getId() && !"1".equals(myUserBean.getIsRelation()) && !myUserBean.getUserEntity().getRole().equals("5") && !myUserBean.getUserEntity().getRole().equals("2") && !myUserBean.getUserEntity().getRole().equals("3")) {
                        resuobtn.setVisibility(View.VISIBLE);
                        EventBus.getDefault().post(1321);
                    } else if (!myUserBean.getUserEntity().getRole().equals("2") && !myUserBean.getUserEntity().getRole().equals("3")) {
                        resuobtn.setVisibility(View.GONE);
                        EventBus.getDefault().post(1322);

                    } else if (myUserBean.getUserEntity().getId() != getUser(MyZyActivity.this).getId() && myUserBean.getIsRelation() != null && myUserBean.getIsRelation().equals("2")) {
                        resuobtn.setVisibility(View.VISIBLE);
                        EventBus.getDefault().post(1321);
                    } else if ("1".equals(myUserBean.getIsRelation())) {
                        resuobtn.setVisibility(View.GONE);
                        EventBus.getDefault().post(1322);
                    }


                } else {


                    // Logged-out viewers get the phone masked to its first three and its eighth to
                    // eleventh characters; for example "12345678901" becomes "123****8901". The
                    // unlock button is always shown to them.
                    if (phoneText.length() >= 11) {
                        phoneText = phoneText.substring(0, 3) + "****" + phoneText.substring(7, 11);
                    }
                    resuobtn.setVisibility(View.VISIBLE);
                    EventBus.getDefault().post(1321);


                }


                myUserBean.getUserEntity().getBeautifulCoin();
                // Follow state from the server; "1" means the viewer follows this user, and the
                // label below and the follow button read it.
                isAttention = myUserBean.getIsAttention();

                // An empty signature falls back to a placeholder sentence.
                if (myUserBean.getUserEntity().getSignature() != null) {
                    mQcontent.setText("" + myUserBean.getUserEntity().getSignature());

                } else {
                    mQcontent.setText("这个人很懒什么都没有留下~");
                }
                // Kept for the share callback and the avatar viewer; the same URL is loaded into
                // the circular avatar.
                headPortrait = myUserBean.getUserEntity().getHeadPortrait();

                GlideUtil.GlideCircle(this, mHead, myUserBean.getUserEntity().getHeadPortrait() + "");
                mName.setText(myUserBean.getUserEntity().getNickname() + "");
                // Gender "0" hides the icon, "1" and "2" show the man or woman drawable, and any
                // other value leaves the icon as it was.
                if (myUserBean.getUserEntity().getGender().equals("0")) {
                    mSex.setVisibility(View.GONE);
                } else if (myUserBean.getUserEntity().getGender().equals("1")) {
                    mSex.setImageResource(R.drawable.man);
                    mSex.setVisibility(View.VISIBLE);
                } else if (myUserBean.getUserEntity().getGender().equals("2")) {
                    mSex.setImageResource(R.drawable.woman);
                    mSex.setVisibility(View.VISIBLE);

                }
                // RoleUtil picks the badge drawable from the role and the fans count.
                int mipmap = RoleUtil.Identify(myUserBean.getUserEntity().getRole(), myUserBean.getUserEntity().getFansCount());
                mLogo.setImageResource(mipmap);


                mJob.setText(myUserBean.getUserEntity().getRoleName());
                // The job line shows postName when present, otherwise the "暂无身份" placeholder.
                if (myUserBean.getUserEntity().getPostName() != null) {
                    mJob.setText(myUserBean.getUserEntity().getPostName() + "");
                } else {
                    mJob.setText("暂无身份");
                }
                // Concatenating "" makes a null city display as "null" rather than throw.
                showaddress.setText(myUserBean.getUserEntity().getCity() + "");
                if (myUserBean.getUserEntity().getCompanyName() != null) {
                    address.setText(myUserBean.getUserEntity().getCompanyName());
                } else {
                    address.setText("暂无");
                }
                mGuanzhu.setText("关注：" + myUserBean.getAttentionCount());
                mFensi.setText("粉丝：" + myUserBean.getFansCount());
                rneshu.setText("区域人数：" + myUserBean.getPeppleCount());
                // The region head count is shown only for roles "2" and "3".
                if (myUserBean.getUserEntity().getRole().equals("2") || myUserBean.getUserEntity().getRole().equals("3")) {

                    rneshu.setVisibility(View.VISIBLE);
                } else {
                    rneshu.setVisibility(View.GONE);
                }


                if (isAttention != null && isAttention.equals("1")) {
                    tegz.setText("取关");
                } else {
                    tegz.setText("+关注");
                }
                MyZyBean.EquityCountEntityBean equityCountEntity = myUserBean.getEquityCountEntity();
                Log.e("拉萨到了", "sucecess: " + equityCountEntity);
                if (equityCountEntity != null) {
                    residueCount = equityCountEntity.getResidueCount();
                }
                // Both pages receive the user id as a string under "date"; the likes page also
                // receives the privacy flag under "status".
                ProductionFragment zuopinfragment = new ProductionFragment(0, mVp);
                Bundle bundle1 = new Bundle();
                bundle1.putString("date", userid + "");
                zuopinfragment.setArguments(bundle1);
                MylikeFragment mylikeFragment = new MylikeFragment(1, mVp);
                Bundle bundle2 = new Bundle();
                bundle2.putString("date", userid + "");
                bundle2.putString("status", myUserBean.getUserEntity().getPrivacy());
                mylikeFragment.setArguments(bundle2);


                if (readnum == 1) {

                    list.add(zuopinfragment);
                    list.add(mylikeFragment);
                    mTab.setTabIndicatorFullWidth(false);
                    mTab.addTab(mTab.newTab().setText("作品"));
                    // Privacy "0" gives a plain "喜欢" tab; any other value adds a suffix to its
                    // text. The tab listener matches with contains, so both forms select page 1.
                    if (myUserBean.getUserEntity().getPrivacy().equals("0")) {
                        mTab.addTab(mTab.newTab().setText("喜欢"));
                    } else {
                        mTab.addTab(mTab.newTab().setText("喜欢" + "\uD83D\uDD12"));

                    }

                }


                if (readnum == 1) {
                // Keeps tab and page in step: picking a tab resizes the pager for that page and
                // moves to it. The page listener then selects that tab again, and because that tab
                // is already selected, TabLayout calls onTabReselected, which does nothing, so the
                // loop stops.
                mTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        if (tab.getText().equals("作品")) {
                            mVp.resetHeight(0);
                            mVp.setCurrentItem(0);
                        } else if (tab.getText().toString().contains("喜欢")) {
                            mVp.resetHeight(1);
                            mVp.setCurrentItem(1);
                        }
                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {

                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {

                    }
                });
                // The page-to-tab direction: a swipe resizes the pager for the new page and
                // selects the matching tab.
                mVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        mVp.resetHeight(position);
                        switch (position) {
                            case 0:
                                mTab.getTabAt(0).select();
                                break;
                            case 1:
                                mTab.getTabAt(1).select();
                                break;

                        }

                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
                }


                // A new adapter is set on every successful load, but it always reads the list
                // filled on the first load.
                mVp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
                    @Override
                    public Fragment getItem(int position) {
                        return list.get(position);
                    }

                    @Override
                    public int getCount() {
                        return list.size();
                    }
                });

                // Sizes the pager for the works page, which the adapter shows first.
                mVp.resetHeight(0);


            }


        }

    }


    /**
     * Fades the toolbar colour with scroll. With a fade distance d = headerHeight -
     * minHeaderHeight - 80, ratio = 1 - max((d - scrollY) / d, 0). For example, with d = 600,
     * scrollY 0 gives alpha 0 (transparent), 300 gives 127, and 600 or more gives 255, because the
     * negative term is clamped to 0.
     */
    @Override
    public void onScrollChanged(NestedScrollView scrollView, int x, int y, int oldx, int oldy) {

        Log.i("渐变", "onScrollChanged: 渐变");
        float scrollY = scrollView.getScrollY();
        // This local variable hides the field of the same name; only the reduced distance is used
        // below.
        float headerHeight = this.headerHeight - minHeaderHeight - 80;
        float ratio = 1 - Math.max((headerHeight - scrollY) / headerHeight, 0f);

        int newAlpha = (int) (ratio * 255);
        mToo2.setBackgroundColor(Color.argb(newAlpha, 0xFC, 0x44, 0x22));


    }

    /**
     * Starts an unlock once the viewer has passed the checks in the resuobtn handler. With free
     * unlocks left, a confirmation popup requests a CreatOraderBeans1 order (the free path).
     * Otherwise a CreatOraderBeans order (the paid path) is requested at once. Both use type "9",
     * with userid as product and subject.
     */
    public void getjiesuo() {
        if (residueCount > 0) {
            PopDelete2 popDelete = new PopDelete2(this, 1);
            popDelete.settitle("免费权益提醒", "您当前还有" + residueCount + "次免费权益是否立即解锁？");
            popDelete.show(mToo2);
            popDelete.setOnItmClick(new PopDelete2.OnItmClick() {
                @Override
                public void setData() {
                    HashMap map = MapUtlis.Map();
                    map.put("service", "create_order");
                    map.put("type", "9");
                    map.put("product_id", userid);
                    map.put("subject_id", userid);
                    map.put("uuid", getUser(MyZyActivity.this).getUuid() + "");
                    persenterimpl.posthttp("", map, CreatOraderBeans1.class, true);
                    showProgress(MyZyActivity.this);
                }

                // Declining the free-unlock prompt just leaves the popup's own handling in place;
                // no order is created.
                @Override
                public void setData1() {

                }
            });
        } else {

            HashMap map = MapUtlis.Map();
            map.put("service", "create_order");
            map.put("type", "9");
            map.put("product_id", userid);
            map.put("subject_id", userid);
            map.put("uuid", getUser(MyZyActivity.this).getUuid() + "");
            persenterimpl.posthttp("", map, CreatOraderBeans.class, true);
            showProgress(MyZyActivity.this);
        }
    }

    /**
     * Real-name prompt for viewers whose certification status is not "2"; confirming opens
     * RealNameApllyActivity, and declining does nothing.
     */
    private void startSM() {
        PopDelete popDelete = new PopDelete(this, 1);
        popDelete.settitle("提示", "您当前账号未进行实名认证，请先去实名");
        popDelete.show(mToo2);
        popDelete.setOnItmClick(new PopDelete.OnItmClick() {
            @Override
            public void setData() {

                startActivity(new Intent(MyZyActivity.this, RealNameApllyActivity.class));
            }

            @Override
            public void setData1() {

            }
        });
    }


    /**
     * "1" means the viewer follows this user and "2" means they do not; it is null until the first
     * profile reply, and the follow button treats that as not following.
     */
    String isAttention;
    /**
     * Messaging permission from the profile; only "Y" lets the message button open a chat.
     */
    private String extPara8;
    /**
     * Shared share-popup instance, assigned in initview and used by the toolbar button and the
     * share callback.
     */
    SharePopwind instance;
    /**
     * Copy of userid that the fans and follow-list handlers compare with the viewer's id.
     */
    int flag;
    /**
     * Profile owner's id from the intent, sent with the profile, follow, share and order requests.
     */
    int userid;
    // 弹出框背景设置
    public void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole activity window; the dial dialog sets 0.7 and its buttons
        // restore 1.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    @Override
    public int initlayout() {
        return R.layout.activity_my_zy;
    }
    /**
     * Unlock price from the profile reply; it stays 0 until that reply arrives.
     */
    float price;
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    /**
     * Number of successful profile loads; sucecess tests for 1 to do its one-time tab and page
     * setup.
     */
    int readnum = 0;

}
