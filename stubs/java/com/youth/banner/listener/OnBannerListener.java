// Stand-in for youth Banner's OnBannerListener (com.youth.banner.listener), which no registry serves:
// told which page of the banner was clicked.
package com.youth.banner.listener;

public interface OnBannerListener {

    void OnBannerClick(int position);
}
