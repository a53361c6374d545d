// Stand-in for the Banner library's OnBannerListener (not served by the registry).
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
