/*
 * Hosts the live section: a TabLayout over a ViewPager of LiveChildFragment pages, plus a button
 * that starts a broadcast. getTitleList builds one fixed-address page and, when MainActivity has
 * an address string, a second page without arguments that searches by coordinates. reEventBus
 * reacts to integer EventBus events by showing or hiding the failure view or rebuilding the tabs.
 * The failure view's retry posts another integer event instead of reloading by itself.
 */
package com.talrizo.kanjian.fragment.w_fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.talrizo.kanjian.MainActivity;
import com.talrizo.kanjian.R;
import com.talrizo.kanjian.activity.l_activity.RealNameApllyActivity;
import com.talrizo.kanjian.activity.w_activity.live.PremiereActivity;
import com.talrizo.kanjian.base.mvp_no_dagger.BaseFragment;
import com.talrizo.kanjian.utils.Utils;
import com.talrizo.kanjian.widget.DetailVpAdapter;
import com.qmuiteam.qmui.widget.QMUIEmptyView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveFragment extends BaseFragment {

    private View view;
    RelativeLayout livekb,re_tab;
    QMUIEmptyView emptyview;
    private TabLayout tab;
    private ViewPager mContentViewPager;

    @Override
    public void persenter() {

    }

    @Override
    public View initlayout(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.live_fragment,container,false);
        return view;
    }

    @Override
    public void initview() {
        livekb = view.findViewById(R.id.livekb);
        emptyview = view.findViewById(R.id.emptyview);
        emptyview.hide();
        re_tab = view.findViewById(R.id.re_tab);
        tab = (TabLayout) view.findViewById(R.id.tabSegment1);
        mContentViewPager = (ViewPager) view.findViewById(R.id.contentViewPager);
        setHight(re_tab,0);

    }

    @Override
    public void initdata() {

        getTitleList();

    }

    @Override
    public void initlinsenter() {
        livekb.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Starting a broadcast needs a login, a certification value of "2" and a passing
                // Utils.checkPermission. A null or other certification value opens
                // RealNameApllyActivity with a toast, and a failed permission check opens nothing.
                if (isJumpLogin(getActivity())) {
                    if (getUser(getActivity()).getIsCertification() != null) {
                        if (getUser(getActivity()).getIsCertification().equals("2")) {
                            if (Utils.checkPermission(getActivity())) {
                                Intent intent = new Intent(getActivity(), PremiereActivity.class);
                                startActivity(intent);
                            }
                        } else {
                            Intent intent = new Intent(getActivity(),RealNameApllyActivity.class);
                            startActivity(intent);
                            Toast.makeText(getActivity(), "您还未实名哦~", Toast.LENGTH_SHORT).show();
                        }
                    }else {
                        Intent intent = new Intent(getActivity(),RealNameApllyActivity.class);
                        startActivity(intent);
                        Toast.makeText(getActivity(), "您还未实名哦~", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    @Override
    public void sucecess(Object date) {

    }

    /**
     * Runs on the main thread and handles only Integer events: 6623 hides the failure view, 6624
     * dismisses the progress dialog and shows the failure view, 6626 rebuilds the tabs, and any
     * other value is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reEventBus(Object object) {
        if (object instanceof Integer) {
            Integer code = (Integer) object;
            if (code == 6623) {
                emptyview.setVisibility(View.GONE);
                emptyview.hide();
            } else if (code == 6624) {
                dismissProgress();
                emptyview.setVisibility(View.VISIBLE);
                emptyview.show(false, "加载失败", "请检测网络是否正常连接", "点击重试", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Retry does not reload here; it posts 6625 on the default bus for any
                        // subscriber of that event.
                        EventBus.getDefault().post(6625);
                    }
                });

            }else if (code ==6626){
                getTitleList();
            }
        }
    }


    @Override
    public void error(String message) {

    }


    /**
     * Rebuilds the page and title lists on every call, so a second call (event 6626) replaces the
     * pages with new LiveChildFragment instances.
     */
    public void getTitleList() {
        tab.setTabIndicatorFullWidth(false);
        ArrayList<Fragment> list = new ArrayList<>();
        list.clear();
        LiveChildFragment dynamicFragment = new LiveChildFragment();
        Bundle bundle = new Bundle();
        // With this argument set, the child's getDate skips the coordinates; the same text is the
        // first tab's title.
        bundle.putString("address", "全国");
        dynamicFragment.setArguments(bundle);
        list.add(dynamicFragment);
        ArrayList<String> tabList = new ArrayList<>();
            String sringAddress = ((MainActivity) getActivity()).getSringAddress();

            tabList.add("全国");
            // The second tab is added only when MainActivity returns an address; its child gets no
            // arguments, so its getDate sends the device coordinates.
            if (sringAddress!=null){
                list.add(new LiveChildFragment());
                tabList.add(sringAddress);
            }


        // The pages are nested inside this fragment, so they are managed by
        // getChildFragmentManager.
        DetailVpAdapter adapter = new DetailVpAdapter(getChildFragmentManager(), list, tabList);
        mContentViewPager.setAdapter(adapter);
        tab.setupWithViewPager(mContentViewPager);
    }

}
