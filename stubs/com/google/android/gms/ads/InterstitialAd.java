// Stand-in for the AdMob SDK, written for this project: there is no ad server here, so every request answers "no fill".
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** Reports "no fill" (error code 3) on the main thread to the listener set when the report runs. */
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            AdListener current = listener;
            if (current != null) {
                current.onAdFailedToLoad(3);
            }
        });
    }

    /**
     * Always false, unlike AdMob, where it turns true after a load.
     */
    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
