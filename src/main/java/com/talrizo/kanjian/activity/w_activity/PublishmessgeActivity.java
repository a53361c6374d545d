/*
 * Shows a two-tab notification screen in which each tab holds its own message fragment, paged
 * through a ViewPager. initview finds the views, sets the toolbar height and status bar, and sets
 * the title. initdata then creates the two fragments, adds them to the shared fragments list, and
 * attaches the adapter together with the tab titles, which must stay in the same order as the
 * fragments.
 */
package com.talrizo.kanjian.activity.w_activity;

import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.talrizo.kanjian.R;
import com.talrizo.kanjian.base.mvp_no_dagger.BaseActivity;
import com.talrizo.kanjian.fragment.w_fragment.MeesageFragment;
import com.talrizo.kanjian.fragment.w_fragment.MeesageFragment2;
import com.talrizo.kanjian.widget.DetailVpAdapter;

import java.util.ArrayList;

public class PublishmessgeActivity extends BaseActivity {


    private Toolbar mToo2;

    private TabLayout tab;
    private TextView mToolbarTv;
    private ViewPager mContentViewPager;
    MeesageFragment meesageFragment;
    MeesageFragment2 meesageFragment2;
    /**
     * Filled by initdata; each call appends two more fragments, so it is built only once per
     * activity.
     */
    ArrayList<Fragment> fragments = new ArrayList<>();
    @Override
    public void persenter() {

    }

    @Override
    public int initlayout() {
        return R.layout.activity_publishmessage;
    }

    @Override
    public void initview() {
        mToolbarTv = (TextView) findViewById(R.id.toolbar_tv);
        mToo2 = (Toolbar) findViewById(R.id.too2);
        tab = (TabLayout) findViewById(R.id.tab);
        mContentViewPager = (ViewPager) findViewById(R.id.contentViewPager);
        setHight(mToo2,0);
        setStatusBar();
        mToolbarTv.setText("我的通知");
    }

    @Override
    public void initdata() {
        tab.setTabIndicatorFullWidth(false);
        meesageFragment = new MeesageFragment();
        meesageFragment2 = new MeesageFragment2();
        fragments.add(meesageFragment);
        fragments.add(meesageFragment2);
        ArrayList<String> titles = new ArrayList<>();
        titles.add("信息");
        titles.add("公告");
        DetailVpAdapter detailVpAdapter = new DetailVpAdapter(getSupportFragmentManager(), fragments, titles);
        mContentViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Selects the matching tab when the page changes. This listener is added before
                // setupWithViewPager, which also links the tabs to the pager.
                tab.getTabAt(i).select();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        mContentViewPager.setAdapter(detailVpAdapter);
        tab.setupWithViewPager(mContentViewPager);
        // With only two pages, a limit of 3 keeps both fragments alive while switching tabs.
        mContentViewPager.setOffscreenPageLimit(3);
    }

    @Override
    public void initlisenter() {

    }

    @Override
    public void sucecess(Object data) {

    }

    @Override
    public void error(String msg) {

    }
}
