/*
 * Shows one product's detail page and lets the viewer buy, collect, return, restock or list/unlist
 * it, depending on how they relate to the product. getDate posts a "product_details" request, and
 * every server reply comes back through sucecess, which dispatches on the bean class. The
 * ShopDtealis reply fills the banner, prices and two-tab pager, and stores the shared state that
 * the click handlers read later: specList, isShow, userId, btntype. Two bottom sheets are built in
 * persenter: a parameter list, and a spec picker that addCard fills and whose buy button leads
 * either to an order screen or to a payment window. persenter must run before the detail reply
 * arrives, because sucecess writes into its adapter and views.
 */
package com.talrizo.kanjian.activity.w_activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.tabs.TabLayout;
import com.talrizo.kanjian.R;
import com.talrizo.kanjian.activity.l_activity.AddressOrderActivity;
import com.talrizo.kanjian.activity.l_activity.my.WarehouseGoods;
import com.talrizo.kanjian.adapter.w_adapter.MyGgAdapter;
import com.talrizo.kanjian.adapter.w_adapter.ParameterAdapter;
import com.talrizo.kanjian.adapter.w_adapter.ShopCart;
import com.talrizo.kanjian.adapter.w_adapter.SpecAdapter;
import com.talrizo.kanjian.base.mvp_no_dagger.BaseActivity;
import com.talrizo.kanjian.bean.CollectBean;
import com.talrizo.kanjian.bean.NahuoBean;
import com.talrizo.kanjian.bean.OutShopBean;
import com.talrizo.kanjian.bean.ShopDtealis;
import com.talrizo.kanjian.bean.ShopXjBean;
import com.talrizo.kanjian.bean.TestGgBean;
import com.talrizo.kanjian.fragment.w_fragment.ShopPlFragment;
import com.talrizo.kanjian.fragment.w_fragment.TextViewWebFragment;
import com.talrizo.kanjian.utils.CustomViewPager;
import com.talrizo.kanjian.utils.MapUtlis;
import com.talrizo.kanjian.utils.PayWindowUtlis;
import com.talrizo.kanjian.utils.Wan;
import com.talrizo.kanjian.widget.MyQmuiUtli;
import com.talrizo.kanjian.widget.PopDelete;
import com.talrizo.kanjian.widget.SharePopwind;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * All requests go through persenterimpl.posthttp with a service name in the map. The reply class
 * passed along is what sucecess later uses to tell the replies apart.
 */
public class ShopActivity extends BaseActivity {


    private ImageView toolbar_right;
    private TabLayout mTab;
    private CustomViewPager mVp;
    private Banner mBaner;
    private TextView mMoney;
    private TextView mJmoney;
    private TextView mYft;
    private TextView mYfprife;
    private TextView mRexl;
    private TextView mXlnumber;
    private TextView mKcnumber;
    /**
     * Formats every price shown with exactly two decimals, for example 12.5 becomes "12.50" and 3
     * becomes "3.00".
     */
    DecimalFormat df = new DecimalFormat("#0.00");
    private View mView1;
    private RelativeLayout mReCs;
    private View mView2;
    private RelativeLayout mReGuige;
    private View mView3;
    private Toolbar mToo2;
    private TextView mToolbarTv;
    private RelativeLayout re_dp;
    private TextView productName;

    Button btnleft;
    Button btnright;
    Button isshangjia;

    //弹窗规格的对象
    TextView add;
    TextView jian;
    TextView num;
    Button gmbtn;
    TextView txDetail;
    /**
     * Comma-joined text of the current selection: the spec name followed by one option per
     * attribute group. It is shown after "已选：" and sent as sp_name to the order screen.
     */
    String guige;

    /**
     * The parameter sheet, opened from mReCs; dialog1 further down is the spec picker sheet built
     * in persenter and shown by addCard.
     */
    BottomSheetDialog dialog;
    View view;
    /**
     * Read from the intent extras; when it equals "1", the buy button only shows a toast and sends
     * nothing.
     */
    String livetype = null;


    ParameterAdapter parameterAdapter;
    RecyclerView recycel;
    /**
     * Purchase quantity shared by the +/- buttons, the payment request and the order intent. It
     * never drops below 1 but is not reset when the sheet is reopened.
     */
    int number = 1;

    MyGgAdapter myJbAdapter;
    String parmes1 = null;


    /**
     * pid and type come from the intent, productid and mallId from the product, and mall_id from
     * the shop mall in the detail reply. type 1 is the owner-side view (return, list/unlist) and
     * type 2 is the restock ("拿货") view.
     */
    int pid, productid, mall_id, type, wareId, shopType, mallId, iid;
    /**
     * Index into specList of the spec picked in the sheet; the purchase, payment and return
     * requests all read the spec id through it.
     */
    int specIndex = 0;
    int guigeid;
    /**
     * Id of the product's owner. It is compared with the logged-in user's id to block buying one's
     * own product and to enable the owner buttons.
     */
    int userId;
    double freight;
    RecyclerView recycelview;
    RecyclerView ggrecycel;
    SpecAdapter specAdapter;

    double showPrice;
    String productNames;

    TextView ggname;
    TextView ggmoeny;
    ImageView ggimg;

    String cover1;
    SharePopwind instance;

    boolean isSc;
    /**
     * Set in sucecess when the viewer is allowed the owner or restock actions. Combined with type,
     * it decides what btnleft, btnright, isshangjia and gmbtn do.
     */
    boolean btntype;
    /**
     * Listing state from the server, "1" for listed and "0" for unlisted; it is flipped locally
     * only after a successful product_set_show reply.
     */
    String isShow;
    boolean userIsCollect;

    BottomSheetDialog dialog1;
    View view1;




    /**
     * Attribute groups of the selected spec, one bean per key of its JSON value with that key's
     * comma-split options. It is shared with MyGgAdapter, which renders it.
     */
    ArrayList<TestGgBean> testGgBeans=new ArrayList<>();
    ArrayList<ShopDtealis.ProductBean.ParamterListBean> paramterList=new ArrayList<>();
    String name="";
    ArrayList<ShopDtealis.ProductBean.SpecListBean> specList=new ArrayList<>();
    ArrayList<String> imglist=new ArrayList<>();
    /**
     * Filled from the same parameter list as paramterList; this copy backs parameterAdapter in the
     * parameter sheet.
     */
    ArrayList<ShopDtealis.ProductBean.ParamterListBean> clist=new ArrayList<>();
    /**
     * Selection parts in order: index 0 is the spec name and index i+1 is the chosen option of
     * attribute group i. guige is rebuilt by joining these with commas.
     */
    ArrayList<String> lists=new ArrayList<String>();


    @Override
    public int initlayout() {
        return R.layout.activity_shop;
    }

    @Override
    public void initview() {

        re_dp = findViewById(R.id.re_dp);
        btnright = findViewById(R.id.btnright);
        isshangjia = findViewById(R.id.isshangjia);
        btnleft = findViewById(R.id.btnleft);
        productName = findViewById(R.id.productName);
        toolbar_right = findViewById(R.id.toolbar_right);
        mBaner = findViewById(R.id.baner);
        mMoney = findViewById(R.id.money);
        mJmoney = findViewById(R.id.jmoney);
        mYft = findViewById(R.id.yft);
        mYfprife = findViewById(R.id.yfprife);
        mRexl = findViewById(R.id.rexl);
        mXlnumber = findViewById(R.id.xlnumber);
        mRekc = findViewById(R.id.rekc);
        mKcnumber = findViewById(R.id.kcnumber);
        mView1 = findViewById(R.id.view1);
        mReCs = findViewById(R.id.re_cs);
        mView2 = findViewById(R.id.view2);
        mReGuige = findViewById(R.id.re_guige);
        mView3 = findViewById(R.id.view3);
        mTab = findViewById(R.id.tab);
        mVp = findViewById(R.id.vp);
        mToolbarTv = findViewById(R.id.toolbar_tv);
        mToo2 = findViewById(R.id.too2);
        mToolbarTv.setText("商品详情");
        setHight(mToo2, 42);
        setStatusBar();
        instance = SharePopwind.getInstance();

    }
    private TextView mRekc;


    @Override
    public void initdata() {
        // Missing int extras default to 0, so a launch without "pid" requests product 0.
        Intent intent = getIntent();
        pid = intent.getIntExtra("pid", 0);
        type = intent.getIntExtra("type", 0);
        wareId = intent.getIntExtra("wareId", 0);
        shopType = intent.getIntExtra("shopType", 0);
        livetype = intent.getStringExtra("livetype");
        Log.e(TAG, "initdatalivetype: " + livetype);
        // shopType 1 hides the store entry re_dp; any other value shows it.
        if (shopType == 1) {
            re_dp.setVisibility(View.GONE);
        } else {
            re_dp.setVisibility(View.VISIBLE);
        }
        getDate();
    }

    /**
     * The two pager fragments (details, comments), appended when a detail reply is handled.
     */
    ArrayList<Fragment> list = new ArrayList<>();

    @Override
    public void initlisenter() {
        // Banner slides are loaded from the atlas URLs with a placeholder shown while loading.
        mBaner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                Glide.with(context).load(path)
                        .placeholder(R.drawable.zanwei1)
                        .into(imageView);

            }

        });

        // Rounds the banner's corners with a 10 px radius. The outline only clips once
        // setClipToOutline(true) is called when the images arrive.
        mBaner.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), 10);
            }
        });

        mBaner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
            }
        });

        // Items 4 and 5 of the share popup open a report sheet and a poster screen. Any other item
        // is shared with its index plus one as the channel argument.
        instance.setOnItmClick(new SharePopwind.OnItmClick() {
            @Override
            public void getShare(int posi) {
                if (posi == 4) {
                    MyQmuiUtli.showSimpleBottomSheetList(true, true, false, "举报", false, false, ShopActivity.this, pid, mToo2, 6);
                } else if (posi == 5) {
                    Intent intent = new Intent(ShopActivity.this, SavePicActivity.class);
                    intent.putExtra("shopid", pid);
                    intent.putExtra("cover", cover1);
                    intent.putExtra("title", productNames);
                    intent.putExtra("price", showPrice);
                    startActivity(intent);
                } else {
                    // Before the detail reply arrives, cover1 is null, so a bundled placeholder
                    // bitmap is shared in place of the cover URL.
                    if (cover1 != null) {
                        instance.getShare(4, pid, posi + 1, productNames, productNames, cover1, null);
                    } else {
                        Bitmap img1 = BitmapFactory.decodeResource(getResources(), R.drawable.zanwei1);
                        instance.getShare(4, pid, posi + 1, productNames, productNames, null, img1);
                    }
                }
            }
        });


    }

    @Override
    public void persenter() {
        // Builds both sheets up front so that sucecess and addCard can fill their views later. The
        // sheet container's background is made transparent so only the inflated layout's own
        // background shows.
        dialog1 = new BottomSheetDialog(this, R.style.BottomSheetStyle);
        view1 = getLayoutInflater().inflate(R.layout.dialog_bottom_sheet2, null);
        dialog1.setContentView(view1);
        dialog1.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        gmbtn = view1.findViewById(R.id.gmbtn);
        txDetail = view1.findViewById(R.id.txDetail);
        add = (TextView) view1.findViewById(R.id.add);
        jian = (TextView) view1.findViewById(R.id.jian);
        num = (TextView) view1.findViewById(R.id.num);


        ggimg = (ImageView) view1.findViewById(R.id.img);
        ggname = (TextView) view1.findViewById(R.id.name);
        ggmoeny = (TextView) view1.findViewById(R.id.moeny);

        ggrecycel = view1.findViewById(R.id.recycel);
        recycelview = (RecyclerView) view1.findViewById(R.id.recycelview);
        recycelview.setLayoutManager(new LinearLayoutManager(this));
        ggrecycel.setLayoutManager(new GridLayoutManager(this, 2));

        dialog = new BottomSheetDialog(this, R.style.BottomSheetStyle);
        view = getLayoutInflater().inflate(R.layout.dialog_bottom_sheet1, null);
        dialog.setContentView(view);
        dialog.getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ImageView colse = view.findViewById(R.id.colse);
        colse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        recycel = view.findViewById(R.id.recycel);
        recycel.setLayoutManager(new LinearLayoutManager(this));
        parameterAdapter = new ParameterAdapter(clist, this);
        recycel.setAdapter(parameterAdapter);
        parameterAdapter.setOnItmClick(new ParameterAdapter.OnItmClick() {
            @Override
            public void setData(int i) {
            }
        });


        // The buy button runs its checks in order: purchase not disabled by livetype, a stored
        // user with a uuid, and not the owner's own product. Only then does it pick the
        // restock-payment path or the order path.
        gmbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (livetype != null && "1".equals(livetype)) {
                    Toast.makeText(ShopActivity.this, "暂未开放购买！", Toast.LENGTH_SHORT).show();
                } else {
                    if (getUser(ShopActivity.this) != null) {
                        if (getUser(ShopActivity.this).getUuid() != null) {
                            if (userId != getUser(ShopActivity.this).getId()) {

                                // Restock path: getCreature picks the verification method, 1 for a
                                // password window, 2 for fingerprint and 3 for face. Any other
                                // value aborts with a toast.
                                if (btntype && type == 2) {
                                    int creature = PayWindowUtlis.getInstance().getCreature(ShopActivity.this);
                                    if (creature == 1)
                                        PayWindowUtlis.getInstance().PayWindow(ShopActivity.this, "" + showPrice);
                                    else if (creature == 2)
                                        PayWindowUtlis.getInstance().Fingstart(true, ShopActivity.this);
                                    else if (creature == 3)
                                        PayWindowUtlis.getInstance().faceVerification(ShopActivity.this, 1);
                                    else {
                                        Toast.makeText(ShopActivity.this, "发生异常", Toast.LENGTH_SHORT).show();
                                        return;
                                    }

                                    // The result listener is registered after the window is
                                    // opened. It posts president_good with the entered password
                                    // and password_type only if the balance covers the total; for
                                    // example, a showPrice of 20.0 and a number of 3 need at least
                                    // 60.0.
                                    PayWindowUtlis.getInstance().setOnItmClick(new PayWindowUtlis.OnItmClick() {
                                        @Override
                                        public void setData(String name, int posi) {
                                            // The balance is compared against showPrice, the
                                            // product's display price, times the quantity.
                                            if (getUser(ShopActivity.this).getBeautifulCoin() >= Double.parseDouble("" + showPrice) * number) {
                                                HashMap<String, Object> map = MapUtlis.Map();
                                                map.put("service", "president_good");
                                                map.put("productId", pid);
                                                map.put("userId", getUser(ShopActivity.this).getId());
                                                map.put("specId", "" + specList.get(specIndex).getId());
                                                map.put("wareId", wareId);
                                                map.put("number", "" + number);
                                                map.put("password_type", posi);
                                                map.put("pay_password", name);
                                                persenterimpl.posthttp("", map, NahuoBean.class, true);
                                                showProgress(ShopActivity.this);
                                            } else {
                                                Toast.makeText(ShopActivity.this, "您的靓币余额不足请及时充值~", Toast.LENGTH_SHORT).show();
                                            }
                                        }

                                        @Override
                                        public void setData1() {
                                            // setData1 reopens the password window, which here is
                                            // the route back from the other verification methods.
                                            PayWindowUtlis.getInstance().PayWindow(ShopActivity.this, "" + showPrice);
                                        }
                                    });
                                    // Returns without dismissing dialog1, so the spec sheet stays
                                    // open until a successful NahuoBean reply closes it.
                                    return;
                                } else {
                                    if (isShow.equals("1")) {
                                        Intent intent = new Intent(ShopActivity.this, AddressOrderActivity.class);
                                        intent.putExtra("name", productNames);
                                        // Strips the leading "￥" from the sheet's price text, for
                                        // example "￥12.50" is sent as "12.50". The order screen
                                        // therefore gets the price of the selected spec, not
                                        // showPrice.
                                        intent.putExtra("Price", ggmoeny.getText().toString().substring(1) + "");
                                        intent.putExtra("id", pid + "");

                                        //规格的id
                                        intent.putExtra("sp_id", "" + specList.get(specIndex).getId());

                                        intent.putExtra("sp_name", guige);


                                        intent.putExtra("sp_img", cover1);
                                        intent.putExtra("mall_id", mall_id + "");
                                        intent.putExtra("num", number + "");
                                        intent.putExtra("type", "1");
                                        intent.putExtra("freight", freight + "");
                                        // Users with role "2" or "3" pass status "3"; everyone
                                        // else passes "3,4".
                                        if (getUser(ShopActivity.this).getRole().equals("2") ||
                                                getUser(ShopActivity.this).getRole().equals("3")) {
                                            intent.putExtra("status", "3");
                                        } else {
                                            intent.putExtra("status", "3,4");
                                        }
                                        startActivity(intent);
                                    } else {
                                        Toast.makeText(ShopActivity.this, "商品未上架暂时不能购买~", Toast.LENGTH_SHORT).show();
                                    }

                                }
                                // Reached after the order screen is launched or the "not listed"
                                // toast is shown; the sheet is closed in both cases.
                                if (dialog1 != null)
                                    dialog1.dismiss();
                            } else {
                                Toast.makeText(ShopActivity.this, "不能购买自己的商品哦~", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            getLogin(ShopActivity.this);
                        }
                    } else {
                        getLogin(ShopActivity.this);
                    }
                }
            }
        });


        // The single list/unlist button used for store users only sends a request when type is 1.
        // It asks the server for the opposite of isShow, and the button labels change only when
        // the reply succeeds.
        isshangjia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isJumpLogin(ShopActivity.this)) {
                    if (btntype && type == 1) {
                        HashMap<String, Object> map = MapUtlis.Map();
                        map.put("service", "product_set_show");
                        map.put("product_id", productid);
                        if (isShow.equals("1")) {
                            map.put("is_show", "0");
                        } else if (isShow.equals("0")) {
                            map.put("is_show", "1");
                        }
                        persenterimpl.posthttp("", map, ShopXjBean.class, true);
                        showProgress(ShopActivity.this);
                    }
                }
            }
        });


        // For the owner in type 1, this button toggles listing, the same as isshangjia. Otherwise
        // it opens the spec sheet, including the "拿货" restock case in type 2.
        btnright.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.N)
            @Override
            public void onClick(View v) {
                if (isJumpLogin(ShopActivity.this)) {
                    if (btntype && type == 1) {
                        HashMap<String, Object> map = MapUtlis.Map();
                        map.put("service", "product_set_show");
                        map.put("product_id", productid);
                        if (isShow.equals("1")) {
                            map.put("is_show", "0");
                        } else if (isShow.equals("0")) {
                            map.put("is_show", "1");

                        }
                        persenterimpl.posthttp("", map, ShopXjBean.class, true);
                        showProgress(ShopActivity.this);
                    } else {
                        addCard();
                    }
                }
            }
        });

        // The quantity has no upper bound here; the stock shown on the page is not checked.
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                number++;
                num.setText("" + number);
            }
        });

        // Keeps the quantity at a minimum of 1 by ignoring taps at 1.
        jian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (number > 1) {
                    number--;
                    num.setText("" + number);
                }
            }
        });
        mReCs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.show();
            }
        });

        toolbar_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                instance.getSharePopwind(ShopActivity.this, 1);
            }
        });

        // Opens the same spec sheet as the right button, but only after the login check.
        mReGuige.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.N)
            @Override
            public void onClick(View v) {
                if (isJumpLogin(ShopActivity.this)) {
                    addCard();
                }

            }
        });

        // For the owner in type 1, this asks for confirmation and then posts president_refund. For
        // everyone else, it posts insert_collect, and the label is flipped when the CollectBean
        // reply arrives.
        btnleft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isJumpLogin(ShopActivity.this)) {
                    if (btntype && type == 1) {
                        PopDelete output = new PopDelete(ShopActivity.this, 0);
                        output.settitle("提示", "是否退货？");
                        output.setOnItmClick(new PopDelete.OnItmClick() {
                            @Override
                            public void setData() {
                                HashMap<String, Object> map = MapUtlis.Map();
                                map.put("service", "president_refund");
                                map.put("productId", productid);
                                // The return request identifies the user by uuid and the spec by
                                // the currently selected index specIndex.
                                map.put("uuid", getUser(ShopActivity.this).getUuid());
                                map.put("specId", "" + specList.get(specIndex).getId());
                                persenterimpl.posthttp("", map, OutShopBean.class, true);
                                showProgress(ShopActivity.this);
                            }

                            @Override
                            public void setData1() {

                            }
                        });
                        output.show(mToo2);

                    } else {
                        HashMap<String, Object> map = MapUtlis.Map();
                        map.put("service", "insert_collect");
                        map.put("type", 1);
                        map.put("userId", getUser(ShopActivity.this).getId());
                        map.put("subjectId", pid);
                        persenterimpl.posthttp("", map, CollectBean.class, true);
                        showProgress(ShopActivity.this);
                    }
                }
            }
        });


        // Opens the owner's warehouse goods screen, passing the owner id and mallId as strings.
        re_dp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isJumpLogin(ShopActivity.this)) {
                    Intent intent = new Intent(ShopActivity.this, WarehouseGoods.class);
                    intent.putExtra("userId", userId + "");
                    intent.putExtra("mallId", mallId + "");
                    startActivity(intent);
                }
            }
        });


    }

    /**
     * Failed requests only close the progress dialog; the page keeps its current state.
     */
    @Override
    public void error(String error) {
        dismissProgress();
    }

    @Override
    public void sucecess(Object o) {
        dismissProgress();
        if (o instanceof ShopXjBean) {
            // On success, isShow is flipped and both possible list/unlist buttons are relabelled,
            // since which one is visible depends on the viewer. The tip closes 1500 ms later
            // through a callback posted on the toolbar.
            if (((ShopXjBean) o).getIs_success().equals("S")) {
                if (isShow.equals("1")) {
                    isShow = "0";
                    btnright.setText("上架");
                    isshangjia.setText("上架");
                    final QMUITipDialog tipDialog = new QMUITipDialog.Builder(this)
                            .setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS)
                            .setTipWord("下架成功!")
                            .create();
                    tipDialog.show();
                    mToo2.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            tipDialog.dismiss();
                        }
                    }, 1500);
                } else if (isShow.equals("0")) {
                    isShow = "1";
                    btnright.setText("下架");
                    isshangjia.setText("下架");
                    final QMUITipDialog tipDialog = new QMUITipDialog.Builder(this)
                            .setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS)
                            .setTipWord("上架成功!")
                            .create();
                    tipDialog.show();
                    mToo2.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            tipDialog.dismiss();
                        }
                    }, 1500);
                }
            }
        }
        if (o instanceof NahuoBean) {
            NahuoBean nahuoBean = (NahuoBean) o;
            if (nahuoBean.getIs_success().equals("S")) {
                if (dialog1 != null)
                    dialog1.dismiss();

                // Stores the user entity returned with the restock reply, so later reads through
                // getUser, such as the balance check, see the updated values.
                saveUser(nahuoBean.getUserEntity());

                final QMUITipDialog tipDialog = new QMUITipDialog.Builder(this)
                        .setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS)
                        .setTipWord("拿货成功!")
                        .create();
                tipDialog.show();
                mToo2.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tipDialog.dismiss();
                    }
                }, 1500);
            }
        }

        if (o instanceof OutShopBean) {
            if (((OutShopBean) o).getIs_success().equals("S")) {
                Toast.makeText(ShopActivity.this, "退货成功~", Toast.LENGTH_SHORT).show();
                // Posts the integer 3021 on the default EventBus before closing the page, so other
                // subscribed screens can react to the return.
                EventBus.getDefault().post(3021);
                finish();
            }
        }

        if (o instanceof CollectBean) {
            // The same insert_collect request both adds and removes the collection. A success only
            // flips the local flag and the label.
            if (((CollectBean) o).getStatus().equals("0")) {
                if (userIsCollect) {
                    userIsCollect = false;
                    btnleft.setText("收藏");
                } else {
                    userIsCollect = true;
                    btnleft.setText("已收藏");
                }
            }
        }

        if (o instanceof ShopDtealis) {
            ShopDtealis dtealis = (ShopDtealis) o;
            if (dtealis.getStatus().equals("0")) {

                // The collected state from the server sets the initial label of btnleft; the type
                // checks below may relabel it afterwards.
                userIsCollect = dtealis.isUserIsCollect();

                if (userIsCollect) {
                    btnleft.setText("已收藏");
                } else {
                    btnleft.setText("收藏");
                }

                isShow = dtealis.getProduct().getIsShow();
                Log.e("isShowssss", "sucecess: " + isShow);

                userId = dtealis.getProduct().getUserId();
                mallId = dtealis.getProduct().getMallId();
                freight = dtealis.getProduct().getFreight();
                mall_id = dtealis.getShopMall().getId();

                // These lists are appended to, not replaced, so they hold one copy of the data per
                // detail reply handled.
                paramterList.addAll(dtealis.getProduct().getParamterList());
                specList.addAll(dtealis.getProduct().getSpecList());
                cover1 = dtealis.getProduct().getCover();

                ShopDtealis.ProductBean product = dtealis.getProduct();

                productName.setText("" + product.getProductName());
                mMoney.setText("￥" + df.format(product.getShowPrice()));
                showPrice = product.getShowPrice();
                mYfprife.setText("￥" + df.format(product.getFreight()));
                mXlnumber.setText("" + Wan.getWan(product.getSalesNum()));
                mKcnumber.setText("" + Wan.getWan(product.getStock()));


                // The atlas is one comma-separated string of image URLs; for example,
                // "a.jpg,b.jpg" gives two banner slides that switch every 2000 ms.
                String[] ss = product.getAtlas().split(",");
                for (int i = 0; i < ss.length; i++) {
                    Log.e("哈哈", "" + ss[i]);
                    imglist.add(ss[i]);
                }
                mBaner.setDelayTime(2000);
                mBaner.setClipToOutline(true);
                mBaner.isAutoPlay(true);
                mBaner.setImages(imglist);
                mBaner.start();


                productid = product.getId();
                clist.addAll(product.getParamterList());
                parameterAdapter.notifyDataSetChanged();
                productNames = product.getProductName();
                ggname.setText("" + product.getProductName());
                // Seeds the spec sheet's header with the product name and showPrice; addCard
                // replaces the price with the first spec's price when the sheet opens.
                ggmoeny.setText("￥" + df.format(product.getShowPrice()));

                Log.e("阿斯克阶段", "sucecess: " + type);

                // In type 1, only the owner gets extra actions. Role "2" or "3" turns btnleft into
                // return and btnright into list/unlist, while a store user sees only isshangjia.
                // Non-owners keep btntype false and the collect/cart buttons.
                if (type == 1) {
                    if (getUser(this) != null) {
                        if (userId == getUser(this).getId()) {
                            if (getUser(this).getRole().equals("2") || getUser(this).getRole().equals("3")) {
                                btntype = true;
                                btnleft.setText("退货");
                                if (isShow.equals("1")) {
                                    btnright.setText("下架");
                                } else {
                                    btnright.setText("上架");
                                }
                            } else {
                                if (getUser(this).getStore() != null && getUser(this).getStore().equals("1")) {
                                    btntype = true;
                                    btnleft.setVisibility(View.GONE);
                                    btnright.setVisibility(View.GONE);
                                    isshangjia.setVisibility(View.VISIBLE);
                                    if (isShow.equals("1")) {
                                        isshangjia.setText("下架");
                                    } else {
                                        isshangjia.setText("上架");
                                    }
                                } else {
                                    btntype = false;
                                }
                            }
                        }
                    }
                } else if (type == 2 && getUser(this) != null) {
                    if (getUser(this).getRole().equals("2") || getUser(this).getRole().equals("3")) {
                        btntype = true;
                        btnright.setText("拿货");
                        btnleft.setText("收藏");
                    } else {
                        if (getUser(this).getStore() != null && getUser(this).getStore().equals("1")) {
                            btntype = true;
                            btnleft.setVisibility(View.GONE);
                            btnright.setVisibility(View.GONE);
                            isshangjia.setVisibility(View.VISIBLE);
                            if (isShow.equals("1")) {
                                isshangjia.setText("下架");
                            } else {
                                isshangjia.setText("上架");
                            }
                        } else {
                            btntype = false;
                        }
                    }
                }


                // Each fragment gets its page index and the pager, and the pager is resized per
                // page through resetHeight. The details fragment receives the product content, and
                // the comments fragment receives the product id, both under "date".
                TextViewWebFragment webFragment = new TextViewWebFragment(0, mVp);
                Bundle bundle1 = new Bundle();
                bundle1.putString("date", product.getContent());
                webFragment.setArguments(bundle1);

                ShopPlFragment pingluneFragment = new ShopPlFragment(1, mVp);
                Bundle bundle = new Bundle();
                bundle.putString("date", productid + "");
                pingluneFragment.setArguments(bundle);

                list.add(webFragment);
                list.add(pingluneFragment);
                mTab.setTabIndicatorFullWidth(false);
                mTab.addTab(mTab.newTab().setText("详情"));
                mTab.addTab(mTab.newTab().setText("评论"));
                // Tabs are matched by their text. The pager is resized to the chosen page before
                // switching to it.
                mTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        if (tab.getText().equals("详情")) {
                            mVp.resetHeight(0);
                            mVp.setCurrentItem(0);

                        } else if (tab.getText().equals("评论")) {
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


                mVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int i, float v, int i1) {

                    }

                    @Override
                    public void onPageSelected(int i) {
                        // Keeps the tab in step with swipes. Selecting an already selected tab
                        // goes to the empty onTabReselected, so the two listeners do not keep
                        // calling each other.
                        mVp.resetHeight(i);
                        switch (i) {
                            case 0:
                                mTab.getTabAt(0).select();
                                break;
                            case 1:
                                mTab.getTabAt(1).select();
                                break;
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int i) {

                    }
                });

                mVp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
                    @Override
                    public Fragment getItem(int i) {
                        return list.get(i);
                    }

                    @Override
                    public int getCount() {
                        return list.size();
                    }
                });
                // Sizes the pager for the details page, which is shown first.
                mVp.resetHeight(0);
            }
        }

    }

    /**
     * 加入购物车的弹窗
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    public void addCard() {


        // Refuses to open the sheet when there are no specs or the first spec has no value, since
        // the sheet's defaults are built from spec 0.
        if (specList.size() == 0 || specList.get(0).getValue() == null) {
            Toast.makeText(ShopActivity.this, "商品规格有误,请联系商家重新上架~~", Toast.LENGTH_SHORT).show();
            return;
        }
        // Clears the selection text parts so each opening starts again from spec 0.
        lists.clear();
        name = "";
        guige = "";
        // A new ShopCart over specList is made on every opening, while MyGgAdapter is bound to the
        // shared testGgBeans. That list still holds the previous spec's groups until the block
        // below refills it.
        ShopCart shopCart = new ShopCart(this, specList);
        myJbAdapter = new MyGgAdapter(this, testGgBeans);

        Log.e("哈啊", "" + testGgBeans.size());
        recycelview.setAdapter(myJbAdapter);
        myJbAdapter.notifyDataSetChanged();

        specIndex = 0;
        myJbAdapter.setColor(0);
        ggmoeny.setText("￥" + df.format(specList.get(0).getPrice()));

        shopCart.setColor(0);
        // Picking spec posi updates the price, the highlight and specIndex, then rebuilds the
        // attribute groups from that spec's JSON value. Each group defaults to its first option.
        shopCart.setOnItemClick(new ShopCart.OnItemClick() {
            @RequiresApi(api = Build.VERSION_CODES.N)
            @Override
            public void getPosition(int posi) {
                guige = "";
                name = "";
                guigeid = specList.get(posi).getId();
                ggmoeny.setText("￥" + df.format(specList.get(posi).getPrice()));
                shopCart.setColor(posi);
                specIndex = posi;
                // A value of "{}" or unparsable JSON skips the rebuild. guige then stays empty,
                // and the groups from the previous spec remain in the list.
                if (!specList.get(posi).getValue().equals("{}") && jsonToMap(specList.get(posi).getValue()) != null) {
                    testGgBeans.clear();
                    // Map.forEach with a lambda is why these methods carry @RequiresApi(N).
                    // jsonToMap returns a HashMap, so the group order follows the hash order, not
                    // the order in the JSON text.
                    jsonToMap(specList.get(posi).getValue()).forEach((key, val) -> {
                        TestGgBean testGgBean = new TestGgBean();
                        testGgBean.setName(key);
                        // For example, a value {"color":"red,blue","size":"M"} gives the groups
                        // color [red, blue] and size [M]. With the spec name "A", lists becomes
                        // [A, red, M] and guige becomes "A,red,M" (group order may vary).
                        String[] ss = val.toString().split(",");
                        ArrayList<String> arrayList = new ArrayList<>();
                        for (int i = 0; i < ss.length; i++) {
                            arrayList.add(ss[i]);
                        }
                        testGgBean.setList(arrayList);
                        testGgBeans.add(testGgBean);
                    });
                    myJbAdapter.notifyDataSetChanged();

                    lists.clear();
                    lists.add(specList.get(posi).getName());
                    for (int i = 0; i < testGgBeans.size(); i++) {
                        lists.add(testGgBeans.get(i).getList().get(0));
                    }
                    for (int i = 0; i < lists.size(); i++) {
                        name = name + lists.get(i) + ",";
                    }
                    // Drops the trailing comma left by the join loop; lists always holds at least
                    // the spec name here, so name is never empty.
                    guige = name.substring(0, name.length() - 1);
                    txDetail.setText("已选：" + guige);
                    Log.e("哈啊1", "" + testGgBeans.size());
                }
            }

            @Override
            public void getname(String name) {
                // Redisplays guige as last built by getPosition or getposition2.
                txDetail.setText("已选：" + guige);
            }

            @Override
            public void getid(int id) {
                iid = id;
            }
        });

        myJbAdapter.setOnItemclick(new MyGgAdapter.OnItemclick() {
            @Override
            public void getposition(int posi, String title) {
                myJbAdapter.setColor(posi);
                parmes1 = testGgBeans.get(posi).getName() + "," + title;
            }

            @Override
            public void getposition1(int posi) {
                myJbAdapter.setColor(posi);
                parmes1 = testGgBeans.get(posi).getName();
            }

            // Option p of group posi replaces entry posi+1 in lists, because entry 0 is the spec
            // name. Continuing the example, posi 0 and p 1 turn "A,red,M" into "A,blue,M".
            @Override
            public void getposition2(int posi, int p) {
                guige = "";
                name = "";
                String s = testGgBeans.get(posi).getList().get(p);
                lists.set(posi + 1, s);
                for (int i = 0; i < lists.size(); i++) {
                    name = name + lists.get(i) + ",";
                }
                guige = name.substring(0, name.length() - 1);
                txDetail.setText("已选：" + guige);
            }
        });
        // Builds the default selection for spec 0 the same way getPosition does for a picked spec.
        // Because lists was cleared at the start, appending here yields a fresh [specName, first
        // options…].
        if (!specList.get(0).getValue().equals("{}") && jsonToMap(specList.get(0).getValue()) != null) {
            testGgBeans.clear();
            jsonToMap(specList.get(0).getValue()).forEach((key, val) -> {
                Log.e("你么的111", "key= " + key + " and value= " + val.toString());
                TestGgBean testGgBean = new TestGgBean();
                testGgBean.setName(key);
                String[] ss = val.toString().split(",");
                ArrayList<String> arrayList = new ArrayList<>();
                for (int i = 0; i < ss.length; i++) {
                    arrayList.add(ss[i]);
                }
                testGgBean.setList(arrayList);
                testGgBeans.add(testGgBean);
            });
            myJbAdapter.notifyDataSetChanged();

            lists.add(specList.get(0).getName());
            Log.e("哈啊0", "" + testGgBeans.size());
            for (int i = 0; i < testGgBeans.size(); i++) {
                lists.add(testGgBeans.get(i).getList().get(0));
            }
            for (int i = 0; i < lists.size(); i++) {
                name = name + lists.get(i) + ",";
            }
            guige = name.substring(0, name.length() - 1);
            txDetail.setText("已选：" + guige);
            // guigeid tracks the selected spec id. Requests themselves read
            // specList.get(specIndex).getId().
            guigeid = specList.get(0).getId();
        }


        ggrecycel.setAdapter(shopCart);
        ggname.setText(productNames);
        Glide.with(this).load(cover1).error(R.drawable.zanwei1).into(ggimg);
        // In the restock view, the buy button is relabelled "去拿货", and gmbtn takes its payment
        // branch for the same condition.
        if (btntype && type == 2) {
            gmbtn.setText("去拿货");
        }
        dialog1.show();
    }


    /**
     * Shows progress until sucecess or error hides it. user_id is added only when a user is
     * stored.
     */
    public void getDate() {
        showProgress(this);

        HashMap<String, Object> map = MapUtlis.Map();
        map.put("service", "product_details");
        map.put("product_id", pid);
        if (getUser(this) != null)
            map.put("user_id", getUser(this).getId());
        persenterimpl.posthttp("", map, ShopDtealis.class, true);
    }


    /**
     * json字符串转化Map
     */
    Map<String, Object> jsonToMap(String json) {

        json = json.trim();

        Map<String, Object> beanMap = new HashMap<>();

        try {

            //是否是数组

            if (json.charAt(0) == '[') {

                JSONArray array = new JSONArray(json);

                for (int i = 0; i < array.length(); i++) {

                    Object obj = array.get(i);

                    if (obj instanceof JSONArray || obj instanceof JSONObject) {

                        // Nested arrays and objects are converted recursively, so a value can be a
                        // map rather than a string; addCard's split then works on that map's
                        // toString text.
                        beanMap.put("" + i, jsonToMap(obj.toString().trim()));

                    } else {

                        beanMap.put("" + i, array.getString(i));

                    }

                }

                //是否是正常的 json 字符串

            } else if (json.charAt(0) == '{') {

                JSONObject obj_json = new JSONObject(json);

                Iterator it = obj_json.keys();

                while (it.hasNext()) {

                    String key = (String) it.next();

                    Object obj = obj_json.get(key);

                    if (obj instanceof JSONArray || obj instanceof JSONObject) {

                        beanMap.put(key, jsonToMap(obj.toString().trim()));

                    } else {

                        // Scalar object values, including numbers and booleans, are stored as
                        // trimmed strings.
                        beanMap.put(key, obj.toString().trim());

                    }

                }

            } else {

                Log.e("异常", "json2Map: 字符串格式错误");

            }

        } catch (Exception e) {

            // null marks a parse failure; callers test for it before iterating.
            beanMap = null;

            Log.e("异常", "json2Map: ", e);

        }

        return beanMap;

    }

}
