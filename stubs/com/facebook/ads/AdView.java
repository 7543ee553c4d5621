// Stand-in for the Facebook Audience Network SDK, written for this project: there is no ad server here, so every request answers "no fill".
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

/** A banner that stays empty. */
public class AdView extends FrameLayout {
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    /**
     * Loads nothing; the SDK requests a banner.
     */
    public void loadAd() {
    }
}
