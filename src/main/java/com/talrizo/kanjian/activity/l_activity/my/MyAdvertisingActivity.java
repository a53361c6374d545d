/*
 * Screen that only supplies the activity_my_advertising layout to BaseActivity; its view, data,
 * listener and network hooks are all empty, so nothing is bound or loaded here.
 */
package com.talrizo.kanjian.activity.l_activity.my;

import com.talrizo.kanjian.R;
import com.talrizo.kanjian.base.mvp_no_dagger.BaseActivity;

public class MyAdvertisingActivity extends BaseActivity {
    @Override
    public int initlayout() {
        return R.layout.activity_my_advertising;
    }

    @Override
    public void persenter() {

    }

    @Override
    public void initview() {

    }

    @Override
    public void initdata() {

    }

    @Override
    public void initlisenter() {

    }

    @Override
    public void sucecess(Object o) {

    }

    @Override
    public void error(String error) {

    }
}
