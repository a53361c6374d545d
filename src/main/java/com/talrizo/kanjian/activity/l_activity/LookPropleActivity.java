/*
 * Hosts two tabs, each a fragment, under a toolbar and links the tab strip to a swipeable pager.
 * The fragments and their titles are kept in two lists filled in the same order, and the pager
 * adapter reads both by position. The screen sends no requests itself, so its reply callbacks do
 * nothing.
 */
package com.talrizo.kanjian.activity.l_activity;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.talrizo.kanjian.R;
import com.talrizo.kanjian.base.mvp_no_dagger.BaseActivity;
import com.talrizo.kanjian.fragment.l_fragement.LookMeFragment;
import com.talrizo.kanjian.fragment.l_fragement.MeLookFragment;

import java.util.ArrayList;
import java.util.List;

public class LookPropleActivity extends BaseActivity {


    private ImageView mImEwm;
    private Toolbar mToo2;
    private TabLayout mTab;
    private ViewPager mVp;
    /**
     * Pages and their tab titles are paired by index. An entry added to one list needs a matching
     * entry at the same place in the other.
     */
    private List<Fragment> fragmentList;
    private List<String> stringList;

    @Override
    public int initlayout() {
        return R.layout.activity_look_prople;
    }

    @Override
    public void initview() {
        mImEwm = (ImageView) findViewById(R.id.im_ewm);
        mToo2 = (Toolbar) findViewById(R.id.too2);
        mTab = (TabLayout) findViewById(R.id.tab);
        mVp = (ViewPager) findViewById(R.id.vp);
        setHight(mToo2, 0);
        setStatusBar();
    }

    @Override
    public void initdata() {
        fragmentList=new ArrayList<>();
        stringList=new ArrayList<>();
        fragmentList.add(new LookMeFragment());
        fragmentList.add(new MeLookFragment());
        stringList.add("解锁我的");
        stringList.add("我解锁的");
        // The adapter hands out the two fragments created above rather than building new ones per
        // position. Its page count follows fragmentList.
        mVp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @NonNull
            @Override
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
                return stringList.get(position);
            }
        });
        // Called after setAdapter so the tab strip can build its tabs from the adapter's count and
        // getPageTitle.
        mTab.setupWithViewPager(mVp);
    }

    @Override
    public void persenter() {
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
