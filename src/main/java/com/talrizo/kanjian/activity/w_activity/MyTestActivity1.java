/*
 * Shows the activity_my_test1 layout and nothing else; every lifecycle hook and network callback
 * is empty, so no views are bound and no data is loaded.
 */
package com.talrizo.kanjian.activity.w_activity;

import com.talrizo.kanjian.R;
import com.talrizo.kanjian.base.mvp_no_dagger.BaseActivity;

public class MyTestActivity1 extends BaseActivity {

    @Override
    public int initlayout() {
        return R.layout.activity_my_test1;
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
    public void persenter() {

    }

    @Override
    public void sucecess(Object o) {

    }

    @Override
    public void error(String o) {

    }

}
