/*
 * Tabbed screen that pairs two page titles with two fragments, a WarehouseFragment and a
 * PhoneShopFragment, in a ViewPager and links a TabLayout to it. initdata sets the adapter on mVp
 * and attaches mTab, so it depends on initview having found both views.
 */
package com.talrizo.kanjian.activity.l_activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.talrizo.kanjian.R;
import com.talrizo.kanjian.base.mvp_no_dagger.BaseActivity;
import com.talrizo.kanjian.fragment.l_fragement.PhoneShopFragment;
import com.talrizo.kanjian.fragment.l_fragement.WarehouseFragment;

import java.util.ArrayList;
import java.util.List;

public class SupplierManagementActivity extends BaseActivity {
    private ImageView mIm;
    private TextView mTx;
    private View mLin;
    private TabLayout mTab;
    private ViewPager mVp;
    /**
     * Holds the tab titles. Entry i labels the page at fragmentList entry i, so both lists must
     * keep the same length and order.
     */
    List<String> list = new ArrayList<>();
    private Toolbar mToo2;


    List<Fragment> fragmentList = new ArrayList<>();
    @Override
    public int initlayout() {
        return R.layout.activity_supplier_management;
    }

    @Override
    public void initview() {
        mToo2 = (Toolbar) findViewById(R.id.too2);
        mLin = findViewById(R.id.lin);
        mTab = (TabLayout) findViewById(R.id.tab);
        mVp = (ViewPager) findViewById(R.id.vp);

        setHight(mToo2, 0);
        setStatusBar();

        mIm = (ImageView) findViewById(R.id.im);
        mTx = (TextView) findViewById(R.id.tx);
    }

    @Override
    public void initdata() {
        // Titles are added in the same order as the fragments below. Position 0 pairs the first
        // title with WarehouseFragment, and position 1 pairs the second with PhoneShopFragment.
        list.add("货仓申请");
        list.add("号商申请");

        fragmentList.add(new WarehouseFragment());
        fragmentList.add(new PhoneShopFragment());

        // getCount comes from fragmentList while getPageTitle indexes list. Adding a fragment
        // without a title would therefore throw IndexOutOfBoundsException when its tab is
        // labelled.
        mVp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            @NonNull
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return list.get(position);
            }

        });

        // Called after setAdapter, so one tab is built for each of the two adapter pages, labelled
        // by getPageTitle.
        mTab.setupWithViewPager(mVp);

    }

    @Override
    public void initlisenter() {

    }

    @Override
    public void persenter() {

    }

    @Override
    public void sucecess(Object o) {

    }

    @Override
    public void error(String s) {

    }
}
