/*
 * Supplies only the layout resource to the base activity; every other hook and both result
 * callbacks have empty bodies, so the screen shows its static layout.
 */
package com.talrizo.kanjian.activity.l_activity;

import com.talrizo.kanjian.R;
import com.talrizo.kanjian.base.mvp_no_dagger.BaseActivity;

/*
    启动页
 */
public class StartActivity extends BaseActivity {
    @Override
    public int initlayout() {
        return R.layout.activity_start;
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
    public void error(String s) {

    }
}
