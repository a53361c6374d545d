/*
 * Shows a screen whose toolbar background fades from transparent to a solid fixed colour as the
 * page scrolls, above two three-column grids. initview binds the views, reads the two header
 * heights and registers this activity as the scroll listener. initdata fills both grids with
 * placeholder entries and sets their layout. onScrollChanged then recomputes the toolbar's alpha
 * on every scroll event from the stored heights, so those heights must be read before any scroll
 * can be reported.
 */
package com.talrizo.kanjian.activity.w_activity;

import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talrizo.kanjian.R;
import com.talrizo.kanjian.adapter.w_adapter.MyRyAdapter;
import com.talrizo.kanjian.base.mvp_no_dagger.BaseActivity;
import com.talrizo.kanjian.utils.SpaceItemDecoration;
import com.talrizo.kanjian.utils.TranslucentScrollView;

import java.util.ArrayList;

public class EchoActivity extends BaseActivity implements TranslucentScrollView.OnScrollChangedListener{

    private ImageView mHead;
    private RelativeLayout mReasd;
    private TextView mName;
    private TextView mSftext;
    private TextView mMysf;
    private RelativeLayout mResfsq;
    private View mViewline1;
    private TextView mSqtext;
    private RelativeLayout mRe2;
    private TextView mShtext;
    private RelativeLayout mRe3;
    private TextView mXztitle;
    private RecyclerView mRecycel;
    private TextView mZzzm;
    private RecyclerView mRecycel1;
    private TranslucentScrollView mSc;
    private RelativeLayout mReLaout;
    private ImageView mBacks;
    private TextView mToolbarTv;
    private Toolbar mToo2;
    /**
     * Both grids use the same adapter type, each over its own list: topAdapter wraps lista and
     * bottomAdapter wraps listb.
     */
    MyRyAdapter topAdapter;
    MyRyAdapter bottomAdapter;

    @Override
    public void initview() {
        mHead = (ImageView) findViewById(R.id.head);
        mReasd = (RelativeLayout) findViewById(R.id.reasd);
        mName = (TextView) findViewById(R.id.name);
        mSftext = (TextView) findViewById(R.id.sftext);
        mMysf = (TextView) findViewById(R.id.mysf);
        mResfsq = (RelativeLayout) findViewById(R.id.resfsq);
        mViewline1 = findViewById(R.id.viewline1);
        mSqtext = (TextView) findViewById(R.id.sqtext);
        mRe2 = (RelativeLayout) findViewById(R.id.re2);
        mShtext = (TextView) findViewById(R.id.shtext);
        mRe3 = (RelativeLayout) findViewById(R.id.re3);
        mXztitle = (TextView) findViewById(R.id.xztitle);
        mRecycel = (RecyclerView) findViewById(R.id.recycel);
        mZzzm = (TextView) findViewById(R.id.zzzm);
        mRecycel1 = (RecyclerView) findViewById(R.id.recycel1);
        mSc = (TranslucentScrollView) findViewById(R.id.sc);
        mReLaout = (RelativeLayout) findViewById(R.id.re_laout);
        mBacks = (ImageView) findViewById(R.id.backs);
        mToolbarTv = (TextView) findViewById(R.id.toolbar_tv);
        mToo2 = (Toolbar) findViewById(R.id.too2);
        setHight(mToo2,0);
        // Header height and collapsed bar height are read in pixels from dimension resources.
        // onScrollChanged needs both, so they are read before the listener is registered below.
        headerHeight = getResources().getDimension(R.dimen.dp_300);
        minHeaderHeight = getResources().getDimension(R.dimen.abc_action_bar_default_height_material);
        mToolbarTv.setText("认证");
        // Registering only after both heights are set means the first scroll event sees real
        // values rather than the zero defaults of the float fields.
        mSc.setOnScrollChangedListener(this);
    }


    @Override
    public int initlayout() {
        return R.layout.activity_echo;
    }

    @Override
    public void initlisenter() {
    }
    ArrayList<String>lista=new ArrayList<>();
    ArrayList<String>listb=new ArrayList<>();




    @Override
    public void initdata() {
        // The entries are empty strings, so the top grid gets one cell and the bottom grid three.
        // The grid managers set next lay them out three per row.
        lista.add("");
        listb.add("");
        listb.add("");
        listb.add("");
        GridLayoutManager gridLayoutManager=new GridLayoutManager(this,3);
        mRecycel.setLayoutManager(gridLayoutManager);
        mRecycel.addItemDecoration(new SpaceItemDecoration(7));
        GridLayoutManager gridLayoutManager1=new GridLayoutManager(this,3);
        mRecycel1.setLayoutManager(gridLayoutManager1);
        mRecycel1.addItemDecoration(new SpaceItemDecoration(7));
        bottomAdapter = new MyRyAdapter(this,listb);
        mRecycel1.setAdapter(bottomAdapter);
        topAdapter = new MyRyAdapter(this,lista);
        mRecycel.setAdapter(topAdapter);
        topAdapter.setOnItemclick(new MyRyAdapter.OnItemclick() {
            @Override
            public void getposition(int position) {

            }

            @Override
            public void getposition1(int position) {

            }
        });
        bottomAdapter.setOnItemclick(new MyRyAdapter.OnItemclick() {
            @Override
            public void getposition(int position) {

            }

            @Override
            public void getposition1(int position) {

            }
        });

    }

    @Override
    public void persenter() {

    }

    @Override
    public void error(String msg) {

    }

    @Override
    public void sucecess(Object bean) {

    }

    @Override
    public void onScrollChanged(NestedScrollView scrollView, int x, int y, int oldx, int oldy) {
        Log.i("渐变", "onScrollChanged: 渐变");
        // 随滚动距离逐渐加深标题栏背景色
       float scrolled = scrollView.getScrollY();
        // The fade distance is the header height, less the collapsed bar height, less a further 80
        // pixels.
        float toolbarHeight = headerHeight - minHeaderHeight - 80;
        // rateY is 1 at the top and falls to 0 once the scroll reaches the fade distance. The
        // Math.max clamp keeps it from going negative. For example, a fade distance of 200 and a
        // scroll of 50 give (200 - 50) / 200 = 0.75.
        float rateY = Math.max((toolbarHeight - scrolled) / toolbarHeight, 0);

        // Alpha is (1 - rateY) * 255, truncated to int. The 0.75 above gives 63, a scroll of 0
        // gives alpha 0 (fully transparent), and any scroll at or past the fade distance gives 255
        // (opaque). Only the alpha changes; the RGB stays fixed.
        mToo2.setBackgroundColor(Color.argb((int)((1- rateY) * 255), 252, 68, 34));
    }


    /**
     * Both heights are set once in initview and read on every scroll event.
     */
    private float headerHeight;
    private float minHeaderHeight;
}
