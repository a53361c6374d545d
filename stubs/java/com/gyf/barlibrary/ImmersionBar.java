// Stand-in for the old ImmersionBar "barlibrary" package (not served by the registry): only the members
// the app calls, passed on to the served com.gyf.immersionbar.ImmersionBar.
package com.gyf.barlibrary;

import android.app.Activity;

public class ImmersionBar {
    private final com.gyf.immersionbar.ImmersionBar mBar;

    private ImmersionBar(com.gyf.immersionbar.ImmersionBar bar) {
        mBar = bar;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(com.gyf.immersionbar.ImmersionBar.with(activity));
    }

    /** @param statusBarColor a color resource id */
    public ImmersionBar statusBarColor(int statusBarColor) {
        mBar.statusBarColor(statusBarColor);
        return this;
    }

    public ImmersionBar autoDarkModeEnable(boolean isEnable) {
        mBar.autoDarkModeEnable(isEnable);
        return this;
    }

    public void init() {
        mBar.init();
    }
}
