// Stand-in for Banner 1.x (com.youth.banner.listener.OnBannerListener): a tap on a banner page, with
// the page's position in the list given to setImages (from 0).
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
