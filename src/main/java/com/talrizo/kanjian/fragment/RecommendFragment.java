/*
 * Fetches media tags from the server and builds a nested tab strip and pager from them: an "全部"
 * page with id 0 first, then one RecommendPageFragment per tag, each given the tag's id as its
 * "id" argument. initdata sends the query_media_tag request, and sucecess builds the pages when
 * the status is "0". After any TypeBean result, sucecess posts 6623; error posts 6624. OneFragment
 * uses these to hide or show its empty view. A 6625 event sends the request again, but only while
 * no tags have been loaded.
 */
package com.talrizo.kanjian.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.talrizo.kanjian.R;
import com.talrizo.kanjian.base.mvp_no_dagger.BaseFragment;
import com.talrizo.kanjian.bean.TypeBean;
import com.talrizo.kanjian.utils.MapUtlis;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RecommendFragment extends BaseFragment {
    private TabLayout tab;
    private ViewPager mContentViewPager;
    private RelativeLayout mCon;
    private LinearLayout mLiner;
    private View view;
    /**
     * Tag at index i backs page i+1, because page 0 is the "全部" page.
     */
    final ArrayList<TypeBean.TagListBean> list1 = new ArrayList<>();
    /**
     * Pages in the same order as the tabs added in sucecess.
     */
    List<Fragment> list=new ArrayList<Fragment>();
    @Override
    public View initlayout(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.recommend_laout, container, false);
        return view;
    }

    @Override
    public void initview() {
        tab=view.findViewById(R.id.tabSegment);
        mLiner=view.findViewById(R.id.liner);
        mContentViewPager=view.findViewById(R.id.contentViewPager);
        mCon=view.findViewById(R.id.con);
    }

    @Override
    public void initdata() {
        HashMap<String,Object> map= MapUtlis.Map();
        map.put("service","query_media_tag");
        // The TypeBean result is handled in sucecess, and a failure in error.
        persenterimpl.posthttp("",map,TypeBean.class,true);
    }

    @Override
    public void initlinsenter() {

    }

    @Override
    public void persenter() {

    }

    @Override
    public void sucecess(Object o) {
        dismissProgress();
        if (o instanceof TypeBean){
            TypeBean bean= (TypeBean) o;
            // Pages are only built for status "0"; other statuses still reach the 6623 post below.
            if (bean.getStatus().equals("0")){
                // Both lists are cleared so a repeated response does not append a second copy of
                // the tags and pages.
                list1.clear();
                list.clear();
                list1.addAll(bean.getTagList());
                RecommendPageFragment fragment=new RecommendPageFragment();
                Bundle bundle = new Bundle();
                // The "全部" page gets id 0; every tag page gets its tag's own id.
                bundle.putInt("id",0);
                fragment.setArguments(bundle);
                list.add(fragment);
                // Tabs are added by hand rather than through setupWithViewPager, so the two
                // listeners below keep tab and page in step.
                tab.addTab(tab.newTab().setText("全部"));
                for (int i = 0; i < list1.size(); i++) {
                    RecommendPageFragment fragment1=new RecommendPageFragment();
                    Bundle bundle1 = new Bundle();
                    bundle1.putInt("id",list1.get(i).getId());
                    fragment1.setArguments(bundle1);
                    list.add(fragment1);
                    tab.addTab(tab.newTab().setText(list1.get(i).getTagName()));

                }
                tab.setTabIndicatorFullWidth(false);
                tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab1) {
                        // Tabs are matched to pages by their text. The loop does not stop at the
                        // first match, so if two tags share a name the last one wins; text that
                        // matches nothing leaves the page unchanged.
                        if (tab1.getText().equals("全部")){
                            mContentViewPager.setCurrentItem(0);
                        }else {
                            for (int i = 0; i < list1.size(); i++) {
                                if (tab1.getText().equals(list1.get(i).getTagName())) {
                                    mContentViewPager.setCurrentItem(i+1);
                                }
                            }
                        }

                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {

                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {

                    }
                });
                mContentViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int arg) {
                        // Relies on tab i and page i having been added in the same order.
                        tab.getTabAt(arg).select();
                    }

                    @Override
                    public void onPageScrollStateChanged(int arg0) {
                    }
                });
                // Uses the child FragmentManager because these pages are nested inside this
                // fragment.
                mContentViewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {

                    @Override
                    public Fragment getItem(int position) {

                        return list.get(position);
                    }

                    @Override
                    public int getCount() {
                        return list.size();
                    }
                });
                // Keeps up to 20 pages on each side in memory, so with 21 pages or fewer, none is
                // destroyed while swiping.
                mContentViewPager.setOffscreenPageLimit(20);
            }
            // Posted for every TypeBean result, whatever its status, so OneFragment hides its
            // empty view even when no pages were built.
            EventBus.getDefault().post(6623);
        }
    }

    @Override
    public void error(String s) {
        // OneFragment turns 6624 into its error view with a retry button.
        EventBus.getDefault().post(6624);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reEventBus(Object stickyEvent) {
        if (stickyEvent instanceof  Integer){
            // After a successful load, list1 is no longer empty, so a retry click does nothing.
            if ((int)stickyEvent==6625&&list1.size()==0){
                HashMap<String,Object> map= MapUtlis.Map();
                map.put("service","query_media_tag");
                persenterimpl.posthttp("",map,TypeBean.class,true);
            }
        }
    }
}
