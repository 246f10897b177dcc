package com.youth.banner.listener;

/**
 * Stand-in for the com.youth.banner 1.x click listener: told the position of the tapped image.
 */
public interface OnBannerListener {

    void OnBannerClick(int position);
}
