/*
 * Loads and shows one media post with a text-and-image body. initdata reads the post id and
 * display flags from the launching Intent and calls getDate, which posts a "media_details" request
 * through the inherited persenterimpl. The Wemediapicbean reply reaches sucecess, which fills the
 * header, HTML body, counters, ad banner, linked product and a three-tab pager of likes, comments
 * and forwards. Follow, like, collect and comment taps each post their own request, and sucecess
 * handles each reply by its bean type, updating the shared flags and counters in place instead of
 * reloading. initlisenter uses the share popup made in initdata and the views bound in initview,
 * so it must run after both.
 */
package com.talrizo.kanjian.activity.w_activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.tabs.TabLayout;
import com.talrizo.kanjian.R;
import com.talrizo.kanjian.activity.l_activity.my.WarehouseGoods;
import com.talrizo.kanjian.adapter.w_adapter.PpcAdapter;
import com.talrizo.kanjian.base.mvp_no_dagger.BaseActivity;
import com.talrizo.kanjian.bean.CollectBean;
import com.talrizo.kanjian.bean.GuanZhuBean;
import com.talrizo.kanjian.bean.PlSaveBean;
import com.talrizo.kanjian.bean.Wemediapicbean;
import com.talrizo.kanjian.bean.ZanBean;
import com.talrizo.kanjian.fragment.l_fragement.WpzanFragment;
import com.talrizo.kanjian.fragment.w_fragment.WplFragment;
import com.talrizo.kanjian.fragment.w_fragment.WzfFragment;
import com.talrizo.kanjian.utils.CustomViewPager;
import com.talrizo.kanjian.utils.DeviceUtils;
import com.talrizo.kanjian.utils.GlideUtil;
import com.talrizo.kanjian.utils.MapUtlis;
import com.talrizo.kanjian.utils.MyTagHandler;
import com.talrizo.kanjian.utils.RoleUtil;
import com.talrizo.kanjian.utils.SharedObject;
import com.talrizo.kanjian.utils.TimeUtlis;
import com.talrizo.kanjian.utils.URLImageParser;
import com.talrizo.kanjian.webview.MyWebviewActivity;
import com.talrizo.kanjian.widget.MyQmuiUtli;
import com.talrizo.kanjian.widget.SharePopwind;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * Fills in the BaseActivity hooks: persenter, initview, initdata, initlisenter, initlayout,
 * sucecess and error. Every network call goes through persenterimpl.posthttp with an empty path,
 * and sucecess tells the replies apart by the class of the object it receives.
 */
public class WemediaPicDetailActivity extends BaseActivity {


    private TextView mToolbarTv;
    private ImageView mToolbarRight;
    private Toolbar mToo2;
    private TextView mTitletext;
    private ImageView mHead;
    private TextView mGsname;
    private ImageView mRzlogo;
    private TextView mTime;
    private View mViewline1;
    private TextView mWeb;
    private ImageView mZmtxqposition;
    private RelativeLayout mRePosition;
    private View mViewline2;
    private ImageView mRezan;
    private ImageView mResc;
    private LinearLayout mReCz;
    private View mViewline3;
    private TabLayout mTab;
    private CustomViewPager mVp;
    private AppBarLayout mAppbar;
    private CollapsingToolbarLayout mToolbarLayout;

    /**
     * Shared popup taken from SharePopwind.getInstance() in initdata; initlisenter registers its
     * item callback, so that method needs this field to be set first.
     */
    SharePopwind instance;
    TextView address;

    /**
     * Backing list handed to PpcAdapter in initdata; sucecess refills it in place with clear and
     * addAll so the adapter keeps the same list reference.
     */
    ArrayList<Wemediapicbean.ListBean> listBeans=new ArrayList<>();
    /**
     * Follow, like and collect state as the server last reported it, then toggled locally on each
     * successful action reply; userIsFollowed also picks the isDelete flag of the next follow
     * request.
     */
    boolean userIsFollowed;
    boolean userIsLiked;
    boolean userIsCollected;

    /**
     * The three pager fragments; sucecess clears and rebuilds this list on every successful load,
     * and the FragmentPagerAdapter reads it by index.
     */
    ArrayList<Fragment> list=new ArrayList<>();
    /**
     * Post id from the "wid" extra, or -1 when the extra is missing; sent as media_id, as the
     * praise subjectId, as the forward "sbid" and as the report id.
     */
    int wid;
    Button guanzhu;
    int wmeadid;

    private TextView zannumber;
    private TextView scnumber;
    /**
     * Comma-separated cover string from the response; split holds its pieces, and split[0], the
     * first entry, is used as the share and forward image. split is only set when cover is
     * non-null, which is why each use checks cover first.
     */
    String cover;
    String[] split;
    PpcAdapter adapter;
    /**
     * Like and collect totals shown in zannumber and scnumber; the action replies change them by
     * one without reloading.
     */
    int likeNum;
    int collectNum;
    private TextView mMoney;
    /**
     * Location text and coordinates from the response, passed unchanged to MapActivity when the
     * position row is tapped.
     */
    String showAddress;
    String showLocation;
    String showLatitude;
    String showLongitude;
    TextView spname;
    TextView productname;
    RecyclerView recycels;
    RelativeLayout re_shop;
    private ImageView mShopimg;
    /**
     * Product id from the response, sent as "pid" to ShopActivity from both product rows.
     */
    int subjectId;
    RelativeLayout re_sp;
    private ImageView mCols;
    /**
     * Author id from the response; used for the follow request, the collect request and the avatar
     * link to MyZyActivity.
     */
    int userId;
    /**
     * Launch flags read from the Intent with a default of -1: typepl equal to 1 preselects the
     * comment tab, and typeas equal to 1 renders an empty body instead of HtmlStr.
     */
    int typepl;
    int typeas;
    String HtmlStr="";
    private int index;
    String title;
    /**
     * Media type string from the response; the ad click handler treats "0" and "1" the same way
     * and handles "2" separately.
     */
    String mediaType;
    String link;
    int Advertisid;
    RelativeLayout resavcooment;
    QMUIEmptyView emptyview;
    RelativeLayout regg;
    ImageView adimg;
    RelativeLayout re_img;
    /**
     * Post id as returned in the response body; used as the comment subjectId and as the "date"
     * argument of all three fragments. It stays 0 until the first successful load.
     */
    int Mediaid;
    ImageView plays;

    RelativeLayout sca;
    private TextView isyc1;
    TextView textggtitle;

    @Override
    public void persenter() {

    }

    @Override
    public void initview() {
        // Binds every view field from the layout given by initlayout; these lookups must finish
        // before initdata and initlisenter touch the views.
        isyc1=(TextView)findViewById(R.id.isyc1);
        textggtitle=(TextView)findViewById(R.id.textggtitle);
        sca=(RelativeLayout) findViewById(R.id.sca);
        plays=(ImageView)findViewById(R.id.plays);
        regg=(RelativeLayout)findViewById(R.id.regg);
        resavcooment=(RelativeLayout)findViewById(R.id.resavcooment);
        re_img=(RelativeLayout)findViewById(R.id.re_img) ;
        adimg=(ImageView)findViewById(R.id.adimg);
        emptyview=(QMUIEmptyView)findViewById(R.id.emptyview);
        // The empty view starts hidden and is only shown by error when a request fails.
        emptyview.hide();
        recycels=(RecyclerView)findViewById(R.id.recycels);
        re_sp=(RelativeLayout)findViewById(R.id.re_sp);
        re_shop=(RelativeLayout)findViewById(R.id.re_shop);
        guanzhu=(Button)findViewById(R.id.guanzhu);
        spname=(TextView)findViewById(R.id.spname);
        productname=(TextView)findViewById(R.id.productname);
        zannumber=(TextView)findViewById(R.id.zannumber);
        scnumber=(TextView)findViewById(R.id.scnumber);
        address=(TextView)findViewById(R.id.address);
        mToolbarTv = (TextView) findViewById(R.id.toolbar_tv);
        mToolbarRight = (ImageView) findViewById(R.id.toolbar_right);
        mToo2 = (Toolbar) findViewById(R.id.too2);
        mTitletext = (TextView) findViewById(R.id.titletext);
        mHead = (ImageView) findViewById(R.id.head);
        mGsname = (TextView) findViewById(R.id.gsname);
        mRzlogo = (ImageView) findViewById(R.id.rzlogo);
        mTime = (TextView) findViewById(R.id.time);
        mViewline1 = findViewById(R.id.viewline1);
        mWeb = (TextView) findViewById(R.id.web);
        mZmtxqposition = (ImageView) findViewById(R.id.zmtxqposition);
        mRePosition = (RelativeLayout) findViewById(R.id.re_position);
        mViewline2 = findViewById(R.id.viewline2);
        mRezan = (ImageView) findViewById(R.id.rezan);
        mResc = (ImageView) findViewById(R.id.resc);
        mReCz = (LinearLayout) findViewById(R.id.re_cz);





        mViewline3 = findViewById(R.id.viewline3);
        mTab = (TabLayout) findViewById(R.id.tab);
        mVp = (CustomViewPager) findViewById(R.id.vp);
        mAppbar = (AppBarLayout) findViewById(R.id.appbar);

        mShopimg = (ImageView) findViewById(R.id.shopimg);
        mCols = (ImageView) findViewById(R.id.cols);
        mMoney = (TextView) findViewById(R.id.money);
        mToolbarTv.setText("图文详情");
        // reed is declared further down the class but is bound here with the other views, because
        // initlisenter attaches the comment-sheet listener to it.
        reed=(RelativeLayout)findViewById(R.id.reed);

    }

    @Override
    public void initdata() {
        setHight(mToo2, 0);
        setStatusBar();
        // The recommendation list scrolls horizontally; tapping item i opens WarehouseGoods with
        // that item's user id passed as a string.
        LinearLayoutManager manager=new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycels.setLayoutManager(manager);
        adapter=new PpcAdapter(listBeans,this);
        recycels.setAdapter(adapter);
        adapter.setOnItmClick(new PpcAdapter.OnItmClicks() {
            @Override
            public void setData(int i) {
                Intent intent=new Intent(WemediaPicDetailActivity.this,WarehouseGoods.class);
                intent.putExtra("userId",""+listBeans.get(i).getUserId());
                startActivity(intent);
            }
        });
        // The extras are read before getDate, because getDate sends wid as the media_id.
        Intent intent=getIntent();
        wid=intent.getIntExtra("wid",-1);
        typepl=intent.getIntExtra("typepl",-1);
        typeas=intent.getIntExtra("typeas",-1);

        getDate();
        instance=SharePopwind.getInstance();
    }
    @Override
    public void initlisenter() {
        reed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens a bottom sheet holding a text box with cancel and confirm buttons; cancel
                // dismisses the sheet and clears the text.
                final BottomSheetDialog dialog = new BottomSheetDialog(WemediaPicDetailActivity.this,R.style.BottomSheetStyle);
                View view1 = getLayoutInflater().inflate(R.layout.dialog_bottom_sheet3, null);
                //在dialog中也可以添加其他控件
                dialog.setContentView(view1);
                dialog.show();

                TextView view2 = (TextView)view1.findViewById(R.id.canclen);
                TextView view3 = (TextView)view1.findViewById(R.id.queding);
                final EditText ed_pop=(EditText)view1.findViewById(R.id.ed_pop);

                view2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        ed_pop.setText(null);
                    }
                });
                view3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Only a truly empty string is rejected, so text made of spaces passes.
                        // The early return skips the dismiss below, so the sheet stays open for
                        // the user to type.
                        if (TextUtils.isEmpty(ed_pop.getText().toString())){

                            Toast.makeText(WemediaPicDetailActivity.this, "请输入评论内容！", Toast.LENGTH_SHORT).show();
                            return;
                        }else {
                            // This check only tests for a null user, while the follow, like and
                            // collect handlers also require a non-null uuid.
                            if (getUser(WemediaPicDetailActivity.this)!=null){
                                HashMap<String, Object> map = MapUtlis.Map();
                                map.put("service", "create_comment");
                                map.put("content", ed_pop.getText().toString());
                                // Comments are filed against Mediaid from the loaded response with
                                // rank "1" and type "1"; the reply comes back to sucecess as a
                                // PlSaveBean.
                                map.put("subjectId",Mediaid);
                                map.put("commentRank", "1");
                                map.put("userId", getUser(WemediaPicDetailActivity.this).getId());
                                map.put("type","1");
                                persenterimpl.posthttp("", map, PlSaveBean.class, true);
                                showProgress(WemediaPicDetailActivity.this);
                            }else {
                                SharedObject.getLogin(WemediaPicDetailActivity.this);
                            }


                        }
                        // Reached after a post attempt or after the login redirect, so the sheet
                        // closes and the text box is cleared in both cases.
                        dialog.dismiss();
                        ed_pop.setText(null);

                    }
                });
            }
        });

        // Popup item 0 forwards the post, 4 opens BusinessCooperationActivity, 5 opens the report
        // sheet for wid, 6 does nothing, and every other index shares through instance.getShare.
        instance.setOnItmClick(new SharePopwind.OnItmClick() {
            @Override
            public void getShare(int i) {

                if (i == 0) {
                    if (SharedObject.getUser(WemediaPicDetailActivity.this) == null || SharedObject.getUser(WemediaPicDetailActivity.this).getUuid() == null) {
                        SharedObject.getLogin(WemediaPicDetailActivity.this);
                    } else {
                        Intent intent = new Intent(WemediaPicDetailActivity.this, TranspondActivity.class);
                        // Forward type is 2 when the post has a cover and 3 when it has none; only
                        // the first case also sends split[0] as "content".
                        if (cover!=null) {
                            intent.putExtra("type", 2);
                        }else {
                            intent.putExtra("type", 3);
                        }
                        intent.putExtra("sbid", wid);
                        intent.putExtra("title", title);
                        if (cover!=null) {
                            intent.putExtra("content", split[0]);
                        }
                        startActivity(intent);

                    }

                }else if(i==4){
                    startActivity(new Intent(WemediaPicDetailActivity.this,BusinessCooperationActivity.class));

                }else if(i==5){
                    MyQmuiUtli.showSimpleBottomSheetList(true, true, false, "举报", false,false,WemediaPicDetailActivity.this,wid,mToo2,1);
                }else if(i==6){

                }else {
                    // With a cover, the first cover image is shared as the picture; without one,
                    // the bundled zanwei1 drawable is decoded into a Bitmap and passed instead.
                    // Both share texts put the current user's nickname into the message.
                    if (cover!=null){
                        instance.getShare(1, wid, i, title, "您的好友" + getUser(WemediaPicDetailActivity.this).getNickname() + "向你分享了一条自媒体", split[0], null);
                    }else {
                        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.zanwei1);
                        instance.getShare(1, wid, i, title, "您的好友" + getUser(WemediaPicDetailActivity.this).getNickname() + "向你分享了一条自媒体", null,bitmap);
                    }
                }

            }
        });

        mToolbarRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the share popup with mode 3; the item the user picks comes back through
                // the getShare callback above.
                instance.getSharePopwind(WemediaPicDetailActivity.this, 3);
            }
        });

        guanzhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // One button both follows and unfollows: isDelete is "Y" while userIsFollowed is
                // true and "N" otherwise, and the GuanZhuBean reply settles the new state.
                if (getUser(WemediaPicDetailActivity.this) != null && getUser(WemediaPicDetailActivity.this).getUuid() != null) {
                    HashMap<String, Object> map = MapUtlis.Map();
                    map.put("service", "insert_attention");
                    map.put("uuid", getUser(WemediaPicDetailActivity.this).getUuid());
                    map.put("userId", userId);
                    if (userIsFollowed){
                        map.put("isDelete", "Y");
                    }else {
                        map.put("isDelete", "N");
                    }
                    persenterimpl.posthttp("", map, GuanZhuBean.class, true);
                    showProgress(WemediaPicDetailActivity.this);
                }else {
                    getLogin(WemediaPicDetailActivity.this);
                }
            }
        });
        // The praise request carries no liked or unliked flag; on a successful ZanBean reply,
        // sucecess flips userIsLiked and moves likeNum by one.
        mRezan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getUser(WemediaPicDetailActivity.this) != null && getUser(WemediaPicDetailActivity.this).getUuid() != null) {
                    HashMap<String, Object> map = MapUtlis.Map();
                    map.put("service", "insert_praise");
                    map.put("uuid", getUser(WemediaPicDetailActivity.this).getUuid());
                    map.put("subjectId", wid);
                    map.put("type", "1");
                    persenterimpl.posthttp("", map, ZanBean.class, true);
                    showProgress(WemediaPicDetailActivity.this);
                }else {
                    getLogin(WemediaPicDetailActivity.this);
                }
            }
        });
        // Collect request with type "2"; on a successful CollectBean reply, sucecess flips
        // userIsCollected and moves collectNum by one.
        mResc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getUser(WemediaPicDetailActivity.this) != null && getUser(WemediaPicDetailActivity.this).getUuid() != null) {
                    HashMap<String, Object> map = MapUtlis.Map();
                    map.put("service", "insert_collect");
                    map.put("userId", getUser(WemediaPicDetailActivity.this).getId());
                    map.put("subjectId", userId);
                    map.put("type", "2");
                    persenterimpl.posthttp("", map, CollectBean.class, true);
                    showProgress(WemediaPicDetailActivity.this);
                }else {
                    getLogin(WemediaPicDetailActivity.this);
                }
            }
        });
        // Both the floating product card and the inline product row open ShopActivity for the same
        // subjectId.
        re_sp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(WemediaPicDetailActivity.this, ShopActivity.class);
                intent.putExtra("pid", subjectId);
                startActivity(intent);
            }
        });
        re_shop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(WemediaPicDetailActivity.this, ShopActivity.class);
                intent.putExtra("pid", subjectId);
                startActivity(intent);
            }
        });
        // Adding "" in front turns a null address or location into the text "null", while the
        // coordinates are passed as they are, possibly null.
        mRePosition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(WemediaPicDetailActivity.this, MapActivity.class);
                intent.putExtra("name", "" + showAddress);
                intent.putExtra("location", "" + showLocation);
                intent.putExtra("showlat", showLatitude);
                intent.putExtra("showlong", showLongitude);
                startActivity(intent);
            }
        });
        // The close icon hides only the floating product card; the inline re_shop row keeps its
        // visibility.
        mCols.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                re_sp.setVisibility(View.INVISIBLE);
            }
        });
        // Media types "0" and "1" both open the ad detail page for Advertisid in
        // MyWebviewActivity. Type "2" needs a logged-in user with a uuid and opens
        // WeMediaDetailsActivity for this post's wid. Any other value does nothing.
        regg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mediaType.equals("0")) {
                    Intent intent = new Intent(WemediaPicDetailActivity.this, MyWebviewActivity.class);
                    intent.putExtra("weburl", "https://ads.example/mobile/ad_details.html?id=" + Advertisid);
                    startActivity(intent);
                } else if (mediaType.equals("1")) {
                    Intent intent = new Intent(WemediaPicDetailActivity.this, MyWebviewActivity.class);
                    intent.putExtra("weburl", "https://ads.example/mobile/ad_details.html?id=" + Advertisid);
                    startActivity(intent);
                } else if (mediaType.equals("2")) {
                    if (SharedObject.getUser(WemediaPicDetailActivity.this) != null && SharedObject.getUser(WemediaPicDetailActivity.this).getUuid()!=null ) {
                        Intent intent = new Intent(WemediaPicDetailActivity.this, WeMediaDetailsActivity.class);
                        intent.putExtra("Wid", wid);
                        intent.putExtra("isAllowedDownload", "0");
                        startActivity(intent);
                    } else {
                        SharedObject.getLogin(WemediaPicDetailActivity.this);
                    }
                }
            }
        });
        // Tapping the avatar opens MyZyActivity for the author, using userId from the last
        // successful load.
        mHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(WemediaPicDetailActivity.this,MyZyActivity.class);
                intent.putExtra("userid",userId);
                startActivity(intent);
            }
        });
    }

    @Override
    public int initlayout() {
        // Layout inflated by the base class; every id looked up in initview must exist in it.
        return R.layout.myadlayout;
    }

    RelativeLayout reed;
    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void sucecess(Object o) {
        // Runs for every reply type, so each action's progress dialog closes no matter which
        // branch below handles the reply.
        dismissProgress();
        if (o instanceof Wemediapicbean) {
            Wemediapicbean wemediapicbean = (Wemediapicbean) o;
            // Status "0" means the load worked; any other status only shows the server message as
            // a toast and leaves the current screen unchanged.
            if (wemediapicbean.getStatus().equals("0")) {
                emptyview.setVisibility(View.GONE);
                emptyview.hide();

                    // For example, a cover of "a.jpg,b.jpg" gives split = {"a.jpg","b.jpg"}, and
                    // sharing uses "a.jpg".
                    cover=wemediapicbean.getWeMedia().getCover();
                    if (cover!=null){
                     split = cover.split(",");
                    }
                    title=wemediapicbean.getWeMedia().getTitle();
                     listBeans.clear();
                     listBeans.addAll(wemediapicbean.getList());
                     adapter.notifyDataSetChanged();
                    // The isyc1 label is shown only when extPara7 is exactly "0"; a null value
                    // hides it.
                    if (wemediapicbean.getWeMedia().getExtPara7()!=null &&wemediapicbean.getWeMedia().getExtPara7().equals("0")){
                        isyc1.setVisibility(View.VISIBLE);
                    }else {
                        isyc1.setVisibility(View.GONE);
                    }

                        showAddress=wemediapicbean.getWeMedia().getShowAddress();
                        showLocation=wemediapicbean.getWeMedia().getShowLocation();
                        showLatitude=wemediapicbean.getWeMedia().getShowLatitude();
                        showLongitude=wemediapicbean.getWeMedia().getShowLongitude();

                    userId=wemediapicbean.getWeMedia().getUserId();
                     HtmlStr=wemediapicbean.getWeMedia().getContent();
                    subjectId=wemediapicbean.getWeMedia().getSubjectId();
                    Mediaid=wemediapicbean.getWeMedia().getId();
                    // URLImageParser is tied to mWeb so it can load img sources for that view, and
                    // MyTagHandler handles tags that Html does not support itself.
                    MyTagHandler myTagHandler = new MyTagHandler(this);
                    Log.e("aasssssa"+typeas,HtmlStr+"");
                    URLImageParser p = new URLImageParser(mWeb,this);
                // API 24 and up use the FROM_HTML_MODE_COMPACT overload, while older devices use
                // the overload without flags. In both branches typeas equal to 1 parses an empty
                // string, so the body shows nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    if (typeas==1) {
                        mWeb.setText(Html.fromHtml("", Html.FROM_HTML_MODE_COMPACT,p,myTagHandler));
                    }else {
                        mWeb.setText(Html.fromHtml(HtmlStr, Html.FROM_HTML_MODE_COMPACT,p,myTagHandler));
                    }
                } else {
                    // 定义Html对象，设置文本样式
                    if (typeas==1) {
                        mWeb.setText(Html.fromHtml("",p,myTagHandler));
                    }else {
                        mWeb.setText(Html.fromHtml(HtmlStr,p,myTagHandler));
                    }

                }
                // LinkMovementMethod makes links in the parsed HTML respond to taps.
                mWeb.setMovementMethod(LinkMovementMethod.getInstance());

                    mTitletext.setText(""+wemediapicbean.getWeMedia().getTitle());
                    GlideUtil.GlideCircle(this,mHead,""+wemediapicbean.getWeMedia().getUser().getHeadPortrait());
                    mGsname.setText(""+wemediapicbean.getWeMedia().getUser().getNickname());
                // RoleUtil.Identify turns the author's role and fan count into the drawable id for
                // the badge.
                int i = RoleUtil.Identify(wemediapicbean.getWeMedia().getUser().getRole(), wemediapicbean.getWeMedia().getUser().getFansCount());
                mRzlogo.setImageResource(i);
                    mTime.setText(""+TimeUtlis.getTimeAgo(wemediapicbean.getWeMedia().getCreateTime()));
                    // The position row appears only when an address came back; INVISIBLE rather
                    // than GONE keeps its space in the layout.
                    if (wemediapicbean.getWeMedia().getShowAddress() != null) {
                        mRePosition.setVisibility(View.VISIBLE);
                        address.setText(""+wemediapicbean.getWeMedia().getShowAddress());
                    } else {
                        mRePosition.setVisibility(View.INVISIBLE);
                    }
                    // The sca view is shown only for authors whose role string is "5".
                    if (wemediapicbean.getWeMedia().getUser().getRole().equals("5")) {
                        sca.setVisibility(View.VISIBLE);
                    } else {
                        sca.setVisibility(View.GONE);
                    }

                    // Counters and flags are reset from the server on every load, which drops any
                    // local toggles made since the last load.
                    likeNum = wemediapicbean.getWeMedia().getLikeNum();
                    collectNum = wemediapicbean.getWeMedia().getCollectNum();
                    zannumber.setText(likeNum + "赞");
                    scnumber.setText(collectNum + "收藏");
                    userIsCollected = wemediapicbean.getWeMedia().isUserIsCollected();
                    userIsFollowed = wemediapicbean.getWeMedia().isUserIsFollowed();
                    userIsLiked = wemediapicbean.getWeMedia().isUserIsLiked();
                    if (wemediapicbean.getWeMedia().isUserIsLiked()) {
                        mRezan.setImageResource(R.drawable.xqydz);
                    } else {
                        mRezan.setImageResource(R.drawable.xqzan);
                    }
                    if (userIsCollected) {
                        mResc.setImageResource(R.drawable.xqysc);
                    } else {
                        mResc.setImageResource(R.drawable.xqsc);
                    }
                    if (userIsFollowed) {
                        guanzhu.setText("取关");
                    } else {
                        guanzhu.setText("+关注");
                    }
                    wmeadid = wemediapicbean.getWeMedia().getId();
                    mediaType = wemediapicbean.getWeMedia().getMediaType();
                    link = wemediapicbean.getWeMedia().getLink();
                    // The ad banner shows only when the response has an advertising block; Glide
                    // loads its image as a bitmap and falls back to zanwei1 on error, and the play
                    // icon is hidden.
                    if (wemediapicbean.getAdvertising() != null) {
                        regg.setVisibility(View.VISIBLE);
                        Advertisid = wemediapicbean.getAdvertising().getId();
                        Glide.with(this)
                                .asBitmap()
                                .load(wemediapicbean.getAdvertising().getDisplayUrl())
                                .error(R.drawable.zanwei1).into(adimg);
                        plays.setVisibility(View.INVISIBLE);
                    } else {
                        regg.setVisibility(View.GONE);
                    }

                // Each fragment gets its page index, the pager, and Mediaid as a string under
                // "date", so all three lists load data for the same post.
                WpzanFragment wpzanFragment = new WpzanFragment(0,mVp);
                Bundle bundle = new Bundle();
                bundle.putString("date",""+Mediaid );
                wpzanFragment.setArguments(bundle);
                WplFragment wplFragment = new WplFragment(1,mVp);
                Bundle bundle1 = new Bundle();
                bundle1.putString("date",""+Mediaid );
                wplFragment.setArguments(bundle1);
                WzfFragment wzfFragment = new WzfFragment(2,mVp);
                Bundle bundle2 = new Bundle();
                bundle2.putString("date",""+Mediaid );
                wzfFragment.setArguments(bundle2);
                // sucecess can run more than once, for example after the retry in error, so the
                // old fragments, tabs and listeners are removed first; without this, tabs and
                // callbacks would pile up.
                list.clear();
                mTab.clearOnTabSelectedListeners();
                mVp.clearOnPageChangeListeners();
                mTab.removeAllTabs();
                list.add(wpzanFragment);
                list.add(wplFragment);
                list.add(wzfFragment);
                mTab.setTabIndicatorFullWidth(false);
                mTab.addTab(mTab.newTab().setText("点赞"));
                mTab.addTab(mTab.newTab().setText("评论"));
                mTab.addTab(mTab.newTab().setText("转发"));
                // Tabs are matched by their label text, so these strings must stay the same as the
                // addTab labels above. Only the comment tab shows the comment input bar, and each
                // choice calls resetHeight and setCurrentItem with the same index.
                mTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        if (tab.getText().equals("点赞")) {
                            resavcooment.setVisibility(View.GONE);
                            mVp.resetHeight(0);
                            mVp.setCurrentItem(0);
                        } else if (tab.getText().equals("评论")) {
                            resavcooment.setVisibility(View.VISIBLE);
                            mVp.resetHeight(1);
                            mVp.setCurrentItem(1);
                        } else if (tab.getText().equals("转发")) {
                            resavcooment.setVisibility(View.GONE);
                            mVp.resetHeight(2);
                            mVp.setCurrentItem(2);
                        }
                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {

                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {

                    }
                });
                // A swipe selects the matching tab, which runs onTabSelected. For example, swiping
                // to page 2 selects the forward tab, which hides the comment bar again, because
                // this method only ever shows it for page 1.
                mVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int i) {
                        if (i == 1) {
                            resavcooment.setVisibility(View.VISIBLE);
                        }
                        mVp.resetHeight(i);
                        mTab.getTabAt(i).select();
                    }

                    @Override
                    public void onPageScrollStateChanged(int i) {

                    }
                });
                // A new adapter is built on each load and reads the rebuilt list, so getCount is
                // always 3 here.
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
                // An offscreen limit of 3 covers all three pages, so none of them is destroyed
                // while switching tabs.
                mVp.resetHeight(0);
                mVp.setOffscreenPageLimit(3);
                // Selecting tab 1 goes through the tab listener, which shows the comment bar and
                // moves the pager to the comments page.
                if (typepl == 1) {
                    mTab.getTabAt(1).select();
                }
                    // Both product rows are shown only when the product entity and its name are
                    // present; an entity with a null name leaves the rows as they were. The price
                    // is shown with a ￥ prefix.
                    if (wemediapicbean.getProductEntity() != null) {
                        if (wemediapicbean.getProductEntity().getProductName() != null) {
                            re_sp.setVisibility(View.VISIBLE);
                            re_shop.setVisibility(View.VISIBLE);
                            productname.setText("" + wemediapicbean.getProductEntity().getProductName());
                            GlideUtil.GlideSquare(this,mShopimg,""+wemediapicbean.getProductEntity().getCover());
                            spname.setText(wemediapicbean.getProductEntity().getProductName());
                            mMoney.setText("￥"+wemediapicbean.getProductEntity().getShowPrice());
                        }
                    }else {
                        re_sp.setVisibility(View.INVISIBLE);
                        re_shop.setVisibility(View.GONE);
                    }



            } else {
                Toast.makeText(this,""+wemediapicbean.getMessage(),Toast.LENGTH_SHORT).show();
            }
        }

        // The new follow state is chosen by matching the message text "关注成功"; any other success
        // message, such as an unfollow reply, marks the author as not followed.
        if (o instanceof GuanZhuBean) {
            GuanZhuBean bean = (GuanZhuBean) o;
            if (bean.getStatus().equals("0")) {
                if (bean.getMessage().equals("关注成功")) {
                    userIsFollowed=true;
                    guanzhu.setText("取关");
                } else {
                    userIsFollowed=false;
                    guanzhu.setText("+关注");
                }
                Toast.makeText(this,""+bean.getMessage(),Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this,""+bean.getMessage(),Toast.LENGTH_SHORT).show();
            }
        }
        // On success the flag and count move together, for example likeNum 10 while not liked
        // becomes 11 with the xqydz icon. The integer 136 is then posted on the default EventBus
        // for its subscribers.
        if (o instanceof ZanBean){
            ZanBean bean= (ZanBean) o;
            if (bean.getStatus().equals("0")){
               if (userIsLiked){
                   userIsLiked=false;
                   likeNum--;
                   zannumber.setText(likeNum + "赞");
                   mRezan.setImageResource(R.drawable.xqzan);
               }else {
                   userIsLiked=true;
                   likeNum++;
                   zannumber.setText(likeNum + "赞");
                   mRezan.setImageResource(R.drawable.xqydz);
               }
                EventBus.getDefault().post(136);
            }else {
                Toast.makeText(this,bean.getMessage(),Toast.LENGTH_SHORT).show();
            }
        }
        // Same flip as for likes, but a failed collect reply shows no toast.
        if (o instanceof CollectBean){
            CollectBean collectBean= (CollectBean) o;
            if (collectBean.getStatus().equals("0")){
                if (userIsCollected){
                    userIsCollected=false;
                    collectNum--;
                    scnumber.setText(collectNum + "收藏");
                    mResc.setImageResource(R.drawable.xqsc);
                }else {
                    userIsCollected=true;
                    collectNum++;
                    scnumber.setText(collectNum + "收藏");
                    mResc.setImageResource(R.drawable.xqysc);
                }
            }
        }
        // After a successful comment the integer 6357 is posted on the default EventBus, and a
        // success tip is shown that mToo2.postDelayed dismisses 1500 ms later.
        if (o instanceof PlSaveBean) {
            dismissProgress();
            PlSaveBean bean= (PlSaveBean) o;
            if (bean.getStatus().equals("0")){
                EventBus.getDefault().post(6357);
                final QMUITipDialog tipDialog = new QMUITipDialog.Builder(WemediaPicDetailActivity.this)
                        .setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS)
                        .setTipWord("评论成功!")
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

    /**
     * Any request failure, including a follow, like, collect or comment, shows the full-screen
     * empty view, and its retry button reloads the post through getDate.
     */
    @Override
    public void error(String e) {
        dismissProgress();
        emptyview.setVisibility(View.VISIBLE);
        emptyview.show(false,"加载失败","请检测网络是否正常连接","点击重试", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDate();
            }
        });
    }
    /**
     * Builds the "media_details" request for wid with the device id. user_id is added only when a
     * logged-in user with a uuid exists, and the reply is parsed into a Wemediapicbean for
     * sucecess. The last posthttp argument is false here but true for the action requests.
     */
    public void getDate() {
        showProgress(this);

        HashMap<String, Object> map = MapUtlis.Map();
        map.put("service", "media_details");
        map.put("media_id", wid);
        map.put("phoneDeviceNumber",  DeviceUtils.getUniqueId(WemediaPicDetailActivity.this));
        if (getUser(WemediaPicDetailActivity.this) != null && getUser(WemediaPicDetailActivity.this).getUuid()!=null) {
                map.put("user_id", getUser(WemediaPicDetailActivity.this).getId());
        }
        persenterimpl.posthttp("", map, Wemediapicbean.class, false);
    }

}
