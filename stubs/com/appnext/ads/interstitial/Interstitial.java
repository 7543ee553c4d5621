// Stand-in for the Appnext SDK, written for this project: there is no ad server here, so every request answers "no fill".
package com.appnext.ads.interstitial;

public class Interstitial {
    /** Nothing to show. */
    public void showAd() {
    }
}
