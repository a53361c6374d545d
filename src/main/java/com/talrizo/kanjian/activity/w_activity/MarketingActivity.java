/*
 * Shows one user's profile header and that user's shop products in a two-column grid, and fades
 * the toolbar in as the page scrolls. getdata posts a select_user_inviter request. When sucecess
 * gets the SelectMy reply, it fills the header, keeps the user entity and calls SelectHZSHop with
 * that user's id. The SelectHZBean reply then fills the list that the grid adapter shares. Follow
 * and fan taps do nothing until the user entity has arrived, and onScrollChanged turns the scroll
 * offset into toolbar alpha using heights read at the end of initdata.
 */
package com.talrizo.kanjian.activity.w_activity;

import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.talrizo.kanjian.R;
import com.talrizo.kanjian.activity.l_activity.AttentionAcitivity;
import com.talrizo.kanjian.activity.l_activity.FansActivity;
import com.talrizo.kanjian.adapter.w_adapter.MarketingAdapter;
import com.talrizo.kanjian.base.mvp_no_dagger.BaseActivity;
import com.talrizo.kanjian.bean.SelectHZBean;
import com.talrizo.kanjian.bean.SelectMy;
import com.talrizo.kanjian.utils.GlideUtil;
import com.talrizo.kanjian.utils.MapUtlis;
import com.talrizo.kanjian.utils.RoleUtil;
import com.talrizo.kanjian.utils.SpaceItemDecoration;
import com.talrizo.kanjian.utils.TranslucentScrollView;
import com.talrizo.kanjian.widget.SharePopwind;

import java.util.ArrayList;
import java.util.Map;

public class MarketingActivity extends BaseActivity implements TranslucentScrollView.OnScrollChangedListener {

    private RelativeLayout mReTitle;
    private RelativeLayout mBtnleft;
    private Button mBtnright;
    private RelativeLayout mReBtn;
    private View mView1a;
    private ImageView mLogo;
    private ImageView mSex;
    private TextView mName;
    private TextView mPhone;
    private TextView mJob;
    private TranslucentScrollView mSc;
    private TextView mLine;
    private RelativeLayout mReJob;
    private ImageView mImg;
    private RelativeLayout mReGs;
    private TextView mGuanzhu;
    private TextView mFensi;
    private RelativeLayout mRecontent;
    private ImageView mHead;
    private TextView mQianming;
    private TextView mQcontent;
    private Toolbar mToo2;
    private TextView mToolbarTv;
    private ImageView mToolbarRight;
    /**
     * 工种
     */
    private TextView mZw;
    /**
     * 公司
     */
    private TextView mGs;
    private RelativeLayout mNodata;
    private ImageView mIm;
    /**
     * Null until a SelectMy reply with status S carries a user entity; the follow and fan handlers
     * return early while it is null, and its id becomes the shop id of the product request.
     */
    private SelectMy.UserEntityBean cityUserEntity;
    private RelativeLayout mNodata1;
    /**
     * Assigned in initview and given listeners in initlisenter, so initview has to run before
     * initlisenter.
     */
    SharePopwind instance;

    /**
     * Binds the views and registers this activity as the scroll listener; initdata and
     * initlisenter use recycelview, instance and the toolbar fields set here.
     */
    @Override
    public void initview() {
        mZw = findViewById(R.id.zw);
        recycelview = findViewById(R.id.recycel);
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
        mSc = (TranslucentScrollView) findViewById(R.id.sc);
        mSc.setOnScrollChangedListener(this);
        setHight(mToo2, 0);

        instance = SharePopwind.getInstance();
        mNodata = findViewById(R.id.nodata);
        mGs = findViewById(R.id.gs);
        mIm = findViewById(R.id.im);
        mNodata1 = findViewById(R.id.nodata1);

    }

    /**
     * 1-based page: onRefresh resets it, onLoadMore increments it, and sucecess replaces list when
     * it is 1 and appends otherwise.
     */
    int page = 1;
    XRecyclerView recycelview;
    private SelectHZBean selectHZBean;
    /**
     * Backing list handed to MarketingAdapter; sucecess changes it in place and then notifies the
     * adapter, so the adapter keeps seeing the same object.
     */
    ArrayList<SelectHZBean.ProductListBean> list = new ArrayList<>();

    @Override
    public void initdata() {

        // Starts the profile request before the grid is set up; the reply reaches sucecess, which
        // later fills list for the adapter created below.
        getdata();


        //    RecycelView的设置
        recycelview.setLayoutManager(new GridLayoutManager(this, 2));
        recycelview.addItemDecoration(new SpaceItemDecoration(10));
        MarketingAdapter adapter = new MarketingAdapter(list, this);
        recycelview.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // A tap opens ShopActivity with the id at position i of the latest product reply as the
        // pid extra; taps can only happen once a reply has filled the grid.
        adapter.setOnItmClick(new MarketingAdapter.OnItmClicks() {
            @Override
            public void setData(int i) {
                Intent intent = new Intent(MarketingActivity.this, ShopActivity.class);
                intent.putExtra("pid", selectHZBean.getProductList().get(i).getId());
                startActivity(intent);
            }
        });
//        上拉下拉
        recycelview.setLoadingMoreEnabled(false);//加载更多
        recycelview.setPullRefreshEnabled(false);//下拉刷新
        recycelview.setRefreshProgressStyle(3);
        recycelview.setLoadingMoreProgressStyle(3);
        // Pull-to-refresh and load-more are both switched off above; if they fire, these callbacks
        // only change page and close the indicator, and they request no data.
        recycelview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                recycelview.refreshComplete();
                System.out.println("===page刷==" + page);
            }

            @Override
            public void onLoadMore() {
                page++;
                recycelview.loadMoreComplete();
                System.out.println("===page加==" + page);
            }
        });


        // getDimension returns pixels, which matches the getScrollY() value that onScrollChanged
        // compares against.
        headerHeight = getResources().getDimension(R.dimen.dp_300);
        minHeaderHeight = getResources().getDimension(R.dimen.abc_action_bar_default_height_material);


    }


    @Override
    public void initlisenter() {
        mToolbarRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the shared popup with argument 3; the chosen index returns through
                // getShare, which only shows it as a toast.
                instance.getSharePopwind(MarketingActivity.this, 3);
            }
        });

        instance.setOnItmClick(new SharePopwind.OnItmClick() {
            @Override
            public void getShare(int i) {
                Toast.makeText(MarketingActivity.this, i + "", Toast.LENGTH_SHORT).show();

            }
        });

//        关注
        mGuanzhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores taps until the profile reply has set cityUserEntity, whose id both the
                // follow and fan screens receive along with type "1".
                if (cityUserEntity == null) {
                    return;
                }
                Intent intent = new Intent(MarketingActivity.this, AttentionAcitivity.class);
                intent.putExtra("type", "1");
                intent.putExtra("id", "" + cityUserEntity.getId());
                startActivity(intent);
            }
        });
//        粉丝
        mFensi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cityUserEntity == null) {
                    return;
                }
                Intent intent = new Intent(MarketingActivity.this, FansActivity.class);
                intent.putExtra("type", "1");
                intent.putExtra("id", "" + cityUserEntity.getId());
                startActivity(intent);
            }
        });

    }

    @Override
    public void sucecess(Object o) {
        // Every reply hides the progress dialog first; the two instanceof blocks are independent,
        // one for each reply type.
        dismissProgress();
        if (o instanceof SelectMy) {
            SelectMy selectMy = (SelectMy) o;
            if (selectMy.getIs_success().equals("S")) {
                if (selectMy.getUserEntity() != null) {
                    cityUserEntity = selectMy.getUserEntity();
                    GlideUtil.GlideCircle(this, mHead, cityUserEntity.getHeadPortrait());
                    mName.setText("" + cityUserEntity.getNickname());
                    mPhone.setText(cityUserEntity.getPhone());
                    // Gender "1" shows the male icon, "2" the female icon and "0" hides it; any
                    // other value, or null, leaves the icon as the layout has it.
                    if (cityUserEntity.getGender() != null) {
                        if (cityUserEntity.getGender().equals("1")) {
                            mSex.setImageResource(R.drawable.man);
                            mSex.setVisibility(View.VISIBLE);
                        } else if (cityUserEntity.getGender().equals("2")) {
                            mSex.setImageResource(R.drawable.woman);
                            mSex.setVisibility(View.VISIBLE);
                        } else if (cityUserEntity.getGender().equals("0")) {
                            mSex.setVisibility(View.GONE);
                        }
                    }
                    if (cityUserEntity.getRole() != null) {
                        // A nonzero result is used as a drawable resource for the badge; 0 hides
                        // the logo.
                        int identify = RoleUtil.Identify(cityUserEntity.getRole(), cityUserEntity.getFansCount());
                        if (identify != 0) {
                            mLogo.setImageResource(identify);
                        } else {
                            mLogo.setVisibility(View.GONE);
                        }
                    }
                    mJob.setText("" + cityUserEntity.getPostName());
                    // Industry and company are written only when non-null, so a null keeps the
                    // layout's text.
                    if (cityUserEntity.getIndustryName() != null) {
                        mZw.setText("" + cityUserEntity.getIndustryName());
                    }
                    if (cityUserEntity.getCompanyName() != null) {
                        mGs.setText("" + cityUserEntity.getCompanyName());
                    }

                    mGuanzhu.setText("关注：" + cityUserEntity.getAttention());
                    mFensi.setText("粉丝：" + cityUserEntity.getFansCount());
                    mQcontent.setText(cityUserEntity.getSignature());
                    // Chains the product request: shop id is this user's id, sort type "1", page 1
                    // and limit 10.
                    SelectHZSHop("" + cityUserEntity.getId(), "1", 1, 10);
                } else {
                    // With no user entity, the empty-profile view shows and the toolbar becomes
                    // fully opaque in the same colour (252, 68, 34) that onScrollChanged fades
                    // toward.
                    mNodata1.setVisibility(View.VISIBLE);
                    mToo2.setBackgroundColor(Color.parseColor("#fc4422"));

                }
            }
        }
        if (o instanceof SelectHZBean) {// 商铺
            selectHZBean = (SelectHZBean) o;
            // Status "0" marks success; the XRecyclerView indicators are closed before the
            // products are examined.
            if (selectHZBean.getStatus().equals("0")) {
                recycelview.loadMoreComplete();
                recycelview.refreshComplete();
                // An empty reply shows the no-data view and leaves list unchanged; a non-empty one
                // replaces list when page is 1 (ten products replace whatever was shown) and
                // appends otherwise, then redraws the grid.
                if (selectHZBean.getProductList().size() > 0) {
                    mNodata.setVisibility(View.GONE);
                    if (page == 1) {
                        list.clear();
                        list.addAll(selectHZBean.getProductList());
                    } else {
                        list.addAll(selectHZBean.getProductList());
                    }
                    recycelview.getAdapter().notifyDataSetChanged();
                } else {
                    mNodata.setVisibility(View.VISIBLE);
                }

            }

        }


    }

    @Override
    public void error(String error) {

    }

    @Override
    public void persenter() {

    }

    @Override
    public int initlayout() {
        return R.layout.activity_marketing;
    }

    private float headerHeight;//头部高度
    private float minHeaderHeight;//最少停留高度

    /**
     * ScrollView滚动监听
     *
     * @param view      NestedScrollView
     * @param l         l
     * @param scrollY   当前滚动位置
     * @param oldX      old
     * @param oldScrollY old
     */
    @Override
    public void onScrollChanged(NestedScrollView view, int l, int scrollY, int oldX, int oldScrollY) {
        float y = view.getScrollY();

        Log.i("渐变", "onScrollChanged: 渐变");

        float bar = headerHeight -minHeaderHeight-80;//标题栏完全变色所需的滑动距离

        // Example with bar = 400: y 0 gives ratio 1 and tmp 0 (transparent); y 100 gives 0.75, tmp
        // 0.25 and alpha 63; any y of 400 or more gives a ratio of 0 or below, clamped to 0, so
        // tmp is 1 and alpha is 255.
        float tmp =  1f - Math.max(((bar - y) / bar), 0f);//使用Math.max方法确保数值在范围内

         mToo2.setBackgroundColor(Color.argb((int) (255 * tmp),252,68,34));


    }

    /**
     * Posts the profile lookup keyed by the saved user's uuid and names SelectMy as the reply type
     * that sucecess matches; when isJumpLogin1 fails, it hides progress and shows a login-expired
     * toast instead.
     */
    public void getdata() {
        showProgress(this);
        if (isJumpLogin1(getApplicationContext())) {
            Map map = MapUtlis.Map();
            map.put("service", "select_user_inviter");
            map.put("uuid", "" + getUser(this).getUuid());
            persenterimpl.posthttp("https://gateway.example/base/gateway/", map, SelectMy.class, false);
        } else {
            dismissProgress();
            Toast.makeText(this, "登录失效", Toast.LENGTH_SHORT).show();
        }


    }

    //shop_mall_products----------------商铺商品接口
    public void SelectHZSHop(String shop_id, String sort_type, int page, int limit) {
        // Sends nothing when isJumpLogin1 fails or the uuid is null, and shows no progress in
        // either case; a null shop_id leaves out user_id, and the numbers are sent as strings.
        if (isJumpLogin1(this)) {
            if (getUser(this).getUuid() != null) {
                Map map = MapUtlis.Map();
                map.put("service", "shop_mall_products");
                if (shop_id != null) {
                    map.put("user_id", "" + shop_id);
                }
                map.put("sort_type", "" + sort_type);
                map.put("page", "" + page);
                map.put("limit", "" + limit);
                persenterimpl.posthttp("https://gateway.example/base/gateway/", map, SelectHZBean.class, false);

            }
        }


    }

}
