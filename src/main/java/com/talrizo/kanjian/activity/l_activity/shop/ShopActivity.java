/*
 * A BaseFragment that shows product categories as tabs over a ViewPager, with a scrolling
 * advertisement text line below. initdata posts a category request and, for logged-in users only,
 * an advertisement request. Both replies arrive in sucecess, where the category reply rebuilds the
 * three parallel tab lists and installs a new pager adapter, and the advertisement reply fills
 * tx_bootom. Integer EventBus events 8888, 6625 and 1100 repeat both requests. Tapping the search
 * field opens SelectShopActivity.
 */
package com.talrizo.kanjian.activity.l_activity.shop;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.talrizo.kanjian.R;
import com.talrizo.kanjian.base.mvp_no_dagger.BaseFragment;
import com.talrizo.kanjian.bean.SelectShopBean;
import com.talrizo.kanjian.fragment.l_fragement.shop.ShopFragment;
import com.talrizo.kanjian.utils.MapUtlis;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShopActivity extends BaseFragment{
    private RelativeLayout mRlTitle;
    private Toolbar mToo2;


    /**
     * Parallel lists where one index means one tab: its fragment, its title and its category id.
     * sucecess clears and refills all three together.
     */
    List<Fragment> fragmentList = new ArrayList<>();
    List<String> stringList = new ArrayList<>();
    List<Integer> idList= new ArrayList<>();
    private EditText mEt;
    private ImageView mImGb;
    private View view;
    private TabLayout mTab;
    private ViewPager mVp;

    @Override
    public View initlayout(LayoutInflater inflater, ViewGroup container) {
        // Inflated without a parent and kept in view, so initview can look up the child widgets
        // from it.
        view = View.inflate(getContext(), R.layout.activity_shop2, null);
        return view;
    }

    private TextView tx_bootom;
    private RelativeLayout mNodata;
    @Override
    public void initview() {
        mEt = (EditText) view.findViewById(R.id.et);
        mRlTitle = (RelativeLayout) view.findViewById(R.id.rl_title);
        mToo2 = (Toolbar) view.findViewById(R.id.too2);
        mTab = (TabLayout) view.findViewById(R.id.tab);
        mVp = (ViewPager) view.findViewById(R.id.vp);
        mImGb = (ImageView) view.findViewById(R.id.im_gb);
        tx_bootom = (TextView) view.findViewById(R.id.tx_bootom);
        mNodata = (RelativeLayout) view.findViewById(R.id.nodata);
        setHight(mToo2,0);
        setStatusBar();

    }

    @Override
    public void initdata() {
        // The reply comes back in sucecess as a SelectShopBean and drives the tab rebuild.
        Map map = MapUtlis.Map();
        map.put("service","query_product_one_type");
        persenterimpl.posthttp("",map, SelectShopBean.class,false);
        // The advertisement strip is requested only for logged-in users; otherwise it is hidden
        // and no request is sent.
        if (isLogin(getActivity())) {
            Map map1 = MapUtlis.Map();
            map1.put("service","select_text_advertising");
            map1.put("userId",getUser(getActivity()).getId());
            persenterimpl.posthttp("",map1, SelectTextAdvertBean.class,false);

        }else {
            tx_bootom.setVisibility(View.GONE);
        }
        mTab.setTabIndicatorFullWidth (false);
       
    }

    @Override
    public void initlinsenter() {
        mVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the selected tab in step with the page the user swipes to.
                mTab.getTabAt(position).select();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mEt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field works as a button here: tapping it opens the search screen instead of
                // accepting typed text in place.
                startActivity(new Intent(getActivity(),SelectShopActivity.class));
            }
        });
        mImGb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEt.setText("");
                // Posts the now-empty text as a String event on the default EventBus.
                EventBus.getDefault().post(mEt.getText().toString());
            }
        });
        // Keeps up to five pages on each side of the current one alive, so switching between
        // nearby categories does not recreate them.
        mVp.setOffscreenPageLimit(5);

    }

    String s = "";
    // Bumped on every rebuild so page ids from an earlier category list are never reused.
    private long pagerGeneration = 0;

    @Override
    public void sucecess(Object o) {
        if (o instanceof SelectShopBean){
            SelectShopBean selectShopBean = (SelectShopBean) o;
            // Only the "S" status is handled; any other status leaves the current tabs as they
            // are.
            if (selectShopBean.getIs_success().equals("S")){
                if (selectShopBean.getProductClassifyEntityList().size()>0){
                    mNodata.setVisibility(View.GONE);
                    // All three lists are cleared before refilling, so a repeated reply, for
                    // example after a refresh event, does not append duplicate tabs.
                    stringList.clear();
                    idList.clear();
                    fragmentList.clear();
                    // An extra first tab with id 0 is added ahead of the server categories, so
                    // three categories from the server produce four tabs.
                    stringList.add("全部");
                    idList.add(0);
                    for (int i = 0; i <selectShopBean.getProductClassifyEntityList().size() ; i++) {
                        stringList.add(selectShopBean.getProductClassifyEntityList().get(i).getName());
                        idList.add(selectShopBean.getProductClassifyEntityList().get(i).getId());

                    }
                    for (int i = 0; i < stringList.size(); i++) {
                        ShopFragment shopFragment = new ShopFragment();
                        Bundle bundle = new Bundle();
                        // Each fragment receives its tab index and category id through arguments;
                        // the extra first tab gets typeId 0.
                        bundle.putInt("index",i);
                        bundle.putInt("typeId",idList.get(i));
                        shopFragment.setArguments(bundle);
                        fragmentList.add(shopFragment);
                    }
                    // FragmentPagerAdapter first looks in the child fragment manager for a
                    // fragment already created with that item id, and only calls getItem when none
                    // exists.
                    final long generation = ++pagerGeneration;
                    mVp.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
                        @Override
                        public long getItemId(int position) {
                            // The generation fills the upper 32 bits and the position fills the
                            // lower ones. For generation 2 and position 3 this gives 2·2^32+3 =
                            // 8589934595, so ids never repeat across rebuilds while the position
                            // fits in 32 bits.
                            return (generation << 32) + position;
                        }

                        @NonNull
                        @Override
                        public Fragment getItem(int position) {
                            // Reads fragmentList at call time, so it returns whatever fragment the
                            // list holds at that index when the pager asks.
                            return fragmentList.get(position);
                        }

                        @Override
                        public int getCount() {
                            return fragmentList.size();
                        }

                        @Nullable
                        @Override
                        public CharSequence getPageTitle(int position) {
                            return stringList.get(position);
                        }
                    });
                    // Builds the tabs from the pager, taking the titles from getPageTitle.
                    mTab.setupWithViewPager(mVp);

                }else {
                    // An empty category list shows the no-data view and leaves any earlier tabs in
                    // place.
                    mNodata.setVisibility(View.VISIBLE);
                }
            }
        }

        if (o instanceof SelectTextAdvertBean){
            SelectTextAdvertBean textAdvertBean = (SelectTextAdvertBean) o;
            if (textAdvertBean.getIs_success().equals("S")){
                if (textAdvertBean.getList().size()>0){
                    tx_bootom.setVisibility(View.VISIBLE);
                    // s is reset first, so each reply replaces the text instead of adding to it.
                    // Each entry, the last one included, is followed by the same run of spaces.
                    s = "";
                    for (int i = 0; i <textAdvertBean.getList().size() ; i++) {
                        s = s+ textAdvertBean.getList().get(i).getContent()+"           ";
                    }
                    tx_bootom.setText(s);
                }else {
                    tx_bootom.setVisibility(View.GONE);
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
    /**
     * Only Integer events 8888, 6625 and 1100 act; each repeats the same two requests as initdata.
     * Any other event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reEventBus(Object o) {

        //event为传递信息的标志
        if (o instanceof Integer) {
            Integer event = (Integer) o;
            if (event==8888||event==6625||event==1100){
                Map map = MapUtlis.Map();
                map.put("service","query_product_one_type");
                persenterimpl.posthttp("",map, SelectShopBean.class,false);
                if (isLogin(getActivity())){
                    Map map1 = MapUtlis.Map();
                    map1.put("service","select_text_advertising");
                    map1.put("userId",getUser(getActivity()).getId());
                    persenterimpl.posthttp("",map1, SelectTextAdvertBean.class,false);
                }else {
                    tx_bootom.setVisibility(View.GONE);
                }
            }
        }

    }
}
