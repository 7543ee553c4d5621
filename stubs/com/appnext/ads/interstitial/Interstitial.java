// Stand-in for the Appnext SDK, written for this project: there is no ad server here, so every request answers "no fill".
package com.appnext.ads.interstitial;

import android.content.Context;

/**
 * Unlike Appnext, loadAd and showAd do nothing.
 */
public class Interstitial {
    public Interstitial(Context context, String placementId) {
    }

    /** No ad server: nothing loads. */
    public void loadAd() {
    }

    /** Nothing to show. */
    public void showAd() {
    }
}
