/*
 * Builds a drop-down filter menu with one tab whose popup is a list of city names, shown over a
 * fixed text area. All setup happens in initdata; there are no listeners, requests or responses to
 * handle.
 */
package com.talrizo.kanjian.activity.w_activity;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.talrizo.kanjian.R;
import com.talrizo.kanjian.adapter.w_adapter.GirdDropDownAdapter;
import com.talrizo.kanjian.base.mvp_no_dagger.BaseActivity;
import com.yyydjk.library.DropDownMenu;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MyTestActivity extends BaseActivity {

    private Toolbar mToo2;
    private TextView mToolbarTv;
    private DropDownMenu mDropDownMenu;
    private View mViewa;

    @Override
    public int initlayout() {
        return R.layout.activity_my_test;
    }

    @Override
    public void initview() {
        mToolbarTv = (TextView) findViewById(R.id.toolbar_tv);
        mToo2 = (Toolbar) findViewById(R.id.too2);
        mViewa = findViewById(R.id.viewa);
        mDropDownMenu = (DropDownMenu) findViewById(R.id.dropDownMenu);
    }

    @Override
    public void initdata() {
        // Each string becomes one row of the popup list through GirdDropDownAdapter.
        String Heaters[] = {"不限", "武汉", "北京", "上海", "成都", "广州", "深圳", "重庆", "天津", "西安", "南京", "杭州"};
        ArrayList<String> titleList = new ArrayList<>();
        titleList.add("综合");
        // Titles and popup views are paired by position, so titleList and popupViews each hold
        // exactly one entry.
        List<View> popupViews = new ArrayList<>();
        final ListView heaterView = new ListView(this);
        final GirdDropDownAdapter heaterAdapter = new GirdDropDownAdapter(this, Arrays.asList(Heaters));
        // Divider height 0 removes the lines between rows.
        heaterView.setDividerHeight(0);
        heaterView.setAdapter(heaterAdapter);
        popupViews.add(heaterView);
        TextView contentView = new TextView(this);
        // The content view fills the area below the tabs, with centered 20sp text.
        contentView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        contentView.setText("内容显示区域");
        contentView.setGravity(Gravity.CENTER);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        mDropDownMenu.setDropDownMenu(titleList, popupViews, contentView);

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
    public void error(String o) {

    }
}
