// Stand-in for the Appnext SDK, written for this project: there is no ad server here, so every request answers "no fill".
package com.appnext.banners;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A banner that stays empty. */
public class BaseBannerView extends FrameLayout {
    public BaseBannerView(Context context) {
        super(context);
    }

    public BaseBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlacementId(String placementId) {
    }

    public void setBannerSize(BannerSize bannerSize) {
    }

    /**
     * Requests nothing, unlike Appnext, which loads a banner.
     */
    public void loadAd(BannerAdRequest request) {
    }
}
