/*
 * Serves a fixed list of fragments as ViewPager pages, and each page is titled by the string at
 * the same index in titles.
 */
package com.talrizo.kanjian.adapter.w_adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class MallOrderVpAdapter extends FragmentPagerAdapter {

    private ArrayList<Fragment> fragments;
    private ArrayList<String> titles;

    public MallOrderVpAdapter(@NonNull FragmentManager fm, ArrayList<String> titles,ArrayList<Fragment> fragments) {
        super(fm);
        this.titles=titles;
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);

    }

    @Override
    public int getCount() {
        // The page count comes from titles, so fragments must hold at least as many entries as
        // titles. Three titles with three fragments give three pages.
        return titles.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

}
