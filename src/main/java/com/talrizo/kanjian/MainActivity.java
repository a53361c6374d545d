/*
 * Hosts a six-tab home screen where each tab owns one fragment, and starts a one-shot location
 * request when it opens. initview fills the fragments and titles lists in parallel, so a tab's
 * position indexes both lists. initdata must run after that: it builds the tabs from titles and
 * shows the first fragment. show keeps only one of these fragments visible by hiding the current
 * one and adding or showing the target, and current records which fragment is on screen.
 * onNewIntent reuses showStatus, so a relaunch carrying status 1 returns to the first tab.
 */
package com.talrizo.kanjian;

import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.google.android.material.tabs.TabLayout;
import com.talrizo.kanjian.activity.l_activity.my.ThereFragment;
import com.talrizo.kanjian.activity.l_activity.shop.ShopActivity;
import com.talrizo.kanjian.base.mvp_no_dagger.BaseActivity;
import com.talrizo.kanjian.fragment.OneFragment;
import com.talrizo.kanjian.fragment.l_fragement.ContactsFragment;
import com.talrizo.kanjian.fragment.l_fragement.MessageFragment;
import com.talrizo.kanjian.fragment.w_fragment.LiveFragment;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页: 底部标签栏切换首页、商城、直播、消息、人脉和我的
 */
public class MainActivity extends BaseActivity {

    private TabLayout mTab;
    /**
     * Runs parallel with titles: index i of both lists belongs to the same tab, and TabLayout
     * positions index into this list.
     */
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();
    /**
     * The fragment now on screen. It stays null until the first show call, and showStatus relies
     * on that to force the first tab on launch.
     */
    private Fragment current;
    /** 定位得到的城市, 没有定位时为 null */
    private String sringAddress;

    @Override
    public int initlayout() {
        return R.layout.activity_main;
    }

    @Override
    public void initview() {
        mTab = findViewById(R.id.tab_main);
        addTab(new OneFragment(), "首页");
        addTab(new ShopActivity(), "商城");
        addTab(new LiveFragment(), "直播");
        addTab(new MessageFragment(), "消息");
        addTab(new ContactsFragment(), "人脉");
        addTab(new ThereFragment(), "我的");
    }

    /**
     * Appends to both lists together so their indices stay aligned. The order of calls sets the
     * tab order.
     */
    private void addTab(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    @Override
    public void initdata() {
        for (String title : titles) {
            mTab.addTab(mTab.newTab().setText(title));
        }
        // Runs after the tabs exist, because showStatus selects tab 0 and returns early if no
        // fragments were registered.
        showStatus(getIntent());
        // 启动时取 OSS 临时凭证, 上传文件要用
        ossinstance.getOssConfig(this);
        getPositioning();
    }

    /** 定位一次 (带地址): 得到城市后直播页加上同城标签 (事件 6626 让它重建标签) */
    @Override
    public void getPositioning() {
        // Each call creates a new client. The options ask for a single fix that includes an
        // address.
        mLocationClient = new AMapLocationClient(getApplicationContext());
        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setNeedAddress(true);
        mLocationOption.setOnceLocation(true);
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                // Error code 0 means success. On any other code, the coordinates and the city keep
                // their previous values.
                if (location.getErrorCode() == 0) {
                    latitude = location.getLatitude();
                    longitude = location.getLongitude();
                    // Coordinates are stored even when the city is empty, but the city is saved
                    // and the event posted only when the city is non-empty.
                    if (!TextUtils.isEmpty(location.getCity())) {
                        sringAddress = location.getCity();
                        city = sringAddress;
                        EventBus.getDefault().post(6626);
                    }
                }
            }
        });
        mLocationClient.startLocation();
    }

    @Override
    public void initlisenter() {
        mTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The selected position maps straight to the fragments list because the tabs were
                // added in the same order.
                show(fragments.get(tab.getPosition()));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    @Override
    public void persenter() {
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        showStatus(intent);
    }

    /** status 1(登录、转发后进来)回到首页标签 */
    private void showStatus(Intent intent) {
        if (fragments.isEmpty()) {
            return;
        }
        // The first tab is forced either when nothing is shown yet (first launch) or when the
        // intent asks for it. Otherwise a new intent leaves the current tab alone. If the
        // selection listener is already attached, select() also reaches show, and show's identity
        // check makes the repeat call do nothing.
        if (current == null || intent.getIntExtra("status", 0) == 1) {
            mTab.getTabAt(0).select();
            show(fragments.get(0));
        }
    }

    private void show(Fragment fragment) {
        // Choosing the visible fragment again skips building an empty transaction.
        if (fragment == current) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current != null) {
            transaction.hide(current);
        }
        // A fragment is added on its first visit and afterwards only hidden and shown, so it keeps
        // its views and state across tab switches.
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.fl_main, fragment);
        }
        // The commit is allowed even after the state has been saved, so a late tab change is not
        // rejected. The cost is that the change may be lost if the activity is restored.
        transaction.commitAllowingStateLoss();
        current = fragment;
    }

    /**
     * Concatenation with the empty string turns the stored number into text, so 116.4 becomes
     * "116.4".
     */
    public String getLongitude() {
        return "" + longitude;
    }

    public String getLatitude() {
        return "" + latitude;
    }

    public String getSringAddress() {
        return sringAddress;
    }
}
