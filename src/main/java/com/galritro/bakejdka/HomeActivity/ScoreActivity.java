/*
 * Shows the score layout and, when the user leaves, tries to show a full-screen ad first. onCreate
 * only inflates the layout and starts loading Facebook Audience Network, Appnext and Google AdMob
 * interstitials. onBackPressed opens a progress dialog and uses the first network whose
 * MyPreference flag is "1", in the order AdMob, Facebook, Appnext; that ad's listener dismisses
 * the dialog and calls finish() when the ad closes or fails. With none enabled the screen closes
 * at once, or opens QuregaActivity when the image switch flag is "1".
 */
package com.galritro.bakejdka.HomeActivity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.appnext.ads.interstitial.Interstitial;
import com.galritro.bakejdka.MyPreference;
import com.galritro.bakejdka.QuregaActivity;
import com.galritro.bakejdka.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

public class ScoreActivity extends AppCompatActivity {

    InterstitialAd interstitialAd;
    Interstitial appnextInterstitial;
    com.google.android.gms.ads.InterstitialAd adMobInterstitial;
    /**
     * Progress dialog opened by each back press and dismissed by the path that ends it.
     */
    Dialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_score);


        try {
            interstitialAd = new InterstitialAd(this, MyPreference.getInterstitialId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        interstitialAd.loadAd();
        appnextInterstitial = new Interstitial(this, MyPreference.getAppnextPlacementId());
        // Preloaded because onBackPressed only calls showAd() on it.
        appnextInterstitial.loadAd();

        // Preloads the AdMob ad; a back press before it is ready makes showAdMobInterstitial
        // request again.
        final AdRequest adRequest = new AdRequest.Builder().build();
        try {
            adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
            adMobInterstitial.setAdUnitId(MyPreference.getGoogleInterstitialId());
            adMobInterstitial.loadAd(adRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows the ad only if a load has completed and the ad is not invalidated.
     */
    public void showFacebookInterstitial() {
        try {
            // Any value other than "1" skips the Facebook ad.
            if (MyPreference.getFacebookEnabled().equals("1")) {
                if (interstitialAd == null || !interstitialAd.isAdLoaded()) {
                    return;
                }
                // Do not show an ad that has expired or been invalidated
                if (interstitialAd.isAdInvalidated()) {
                    return;
                }
                // Show the ad
                interstitialAd.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a loaded ad, else sends a new request, whose ad the listener's onAdLoaded shows.
     */
    public void showAdMobInterstitial() {
        try {
            if (MyPreference.getGoogleEnabled().equals("1")) {
                if (adMobInterstitial.isLoaded()) {
                    adMobInterstitial.show();
                } else {
                    adMobInterstitial.loadAd(new AdRequest.Builder().build());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Shows an interstitial from the first enabled ad network before leaving the screen
    @Override
    public void onBackPressed() {

        // super.onBackPressed() is not called, so only the finish() calls below or in the
        // listeners close the screen.
        loadingDialog = MyPreference.showProgressDialog(this);
        if (MyPreference.getGoogleEnabled().equals("1")) {
            showAdMobInterstitial();
            // Only onAdClosed() and onAdFailedToLoad() finish the activity; onAdOpened() only dismisses the dialog.
            adMobInterstitial.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    // onAdOpened already dismissed the dialog, so closing only finishes.
                    finish();
                    super.onAdClosed();
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    MyPreference.dismissDialog(loadingDialog);
                    finish();
                    super.onAdFailedToLoad(i);
                }

                @Override
                public void onAdLoaded() {
                    // Covers the case where showAdMobInterstitial had to send a new request.
                    if (adMobInterstitial.isLoaded()) {
                        adMobInterstitial.show();
                    }
                    super.onAdLoaded();
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                    MyPreference.dismissDialog(loadingDialog);
                }
            });
        } else if (MyPreference.getFacebookEnabled().equals("1")) {
            // Shows now if the onCreate ad is ready; the load below fetches a fresh ad that
            // onAdLoaded tries to show too.
            showFacebookInterstitial();

            InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    // Interstitial displayed callback
                    MyPreference.dismissDialog(loadingDialog);
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Interstitial dismissed callback
                    finish();
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    MyPreference.dismissDialog(loadingDialog);
                    finish();
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Interstitial ad is loaded and ready to be displayed
                    // Show the ad

                    showFacebookInterstitial();
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Ad clicked callback
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Ad impression logged callback
                }
            };
            interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(interstitialAdListener).build());
        } else if (MyPreference.getAppnextEnabled().equals("1")) {
            MyPreference.dismissDialog(loadingDialog);
            // Dismissed here since no Appnext listener exists; finish() does not end this call, so
            // showAd() still runs.
            finish();
            try {
                appnextInterstitial.showAd();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (MyPreference.getImgChangeSwitch().equals("1")) {
                MyPreference.dismissDialog(loadingDialog);
                // Static MyPreference field, so the value outlives this activity.
                MyPreference.lastScreen = "onbackpress";
                Intent i = new Intent(this, QuregaActivity.class);
                startActivity(i);
                finish();
                // Skips the plain dismiss-and-finish below, which would otherwise run twice.
                return;
            }
            MyPreference.dismissDialog(loadingDialog);
            finish();
        }

    }
}
