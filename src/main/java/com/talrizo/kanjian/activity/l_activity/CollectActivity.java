/*
 * Shows a two-page tabbed screen. initdata builds parallel lists of two fragments and their tab
 * titles, gives them to the ViewPager through an anonymous FragmentPagerAdapter, and binds the
 * TabLayout to that pager so each tab shows its page's title. initview must run before initdata,
 * because initdata uses the pager and tab views that initview looks up.
 */
package com.talrizo.kanjian.activity.l_activity;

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
import com.talrizo.kanjian.fragment.l_fragement.EnterpriseFragment;
import com.talrizo.kanjian.fragment.l_fragement.ShopFragment;

import java.util.ArrayList;
import java.util.List;

public class CollectActivity extends BaseActivity {

    private TextView mToolbarTv;
    private Toolbar mToo2;
    private TabLayout mTap;
    private ViewPager mVp;

    private List<String> titleList;
    private List<Fragment> fragmentList;

    @Override
    public int initlayout() {
        return R.layout.activity_collect;
    }

    @Override
    public void initview() {
        mToolbarTv = (TextView) findViewById(R.id.toolbar_tv);
        mToo2 = (Toolbar) findViewById(R.id.too2);
        mTap = (TabLayout) findViewById(R.id.tap);
        mVp = (ViewPager) findViewById(R.id.vp);
        setHight(mToo2, 0);
        setStatusBar();
    }

    @Override
    public void persenter() {

    }

    @Override
    public void initlisenter() {

    }

    @Override
    public void initdata() {
        // The two lists are parallel: the fragment at index i of fragmentList is the page whose
        // tab text is titleList at i. A new page must be added to both lists in the same order.
        titleList = new ArrayList<>();
        fragmentList = new ArrayList<>();
        fragmentList.add(new EnterpriseFragment());
        fragmentList.add(new ShopFragment());

        titleList.add("企业");
        titleList.add("商品");
        // The adapter reads the lists each time it is asked. getCount comes from fragmentList
        // alone, so getPageTitle needs titleList to be at least as long as fragmentList.
        mVp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @NonNull
            @Override
            public Fragment getItem(int i) {
                return fragmentList.get(i);
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }


            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return titleList.get(position);
            }
        });
        // Tabs are created from the adapter's page count and titles, so this call must come after
        // setAdapter.
        mTap.setupWithViewPager(mVp);

    }

    @Override
    public void sucecess(Object data) {
        dismissProgress();
    }

    /**
     * Any reported request failure closes the screen rather than showing a message.
     */
    @Override
    public void error(String msg) {
        finish();
    }
}
