/*
 * Shows a fantasy-cricket Test points screen for one of four sections (batting, fielding, bowling,
 * other), picked by the shared static MyPreference.pendingExtra, with ads around it. onCreate
 * starts Facebook, Appnext and AdMob interstitial loads. It then shows an AdMob native template or
 * a Facebook native ad; loadNativeAd requests the latter and populateNativeAd inflates it.
 * initViews binds views and, under one flag, makes them open a custom tab. Back presses show a
 * progress dialog and try Google, Facebook, Appnext and the image switch in that order; ad
 * callbacks dismiss the dialog and finish the activity.
 */
package com.galritro.bakejdka.HomeActivity.FantasyGame.PointActivity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.appnext.ads.interstitial.Interstitial;
import com.galritro.bakejdka.MyPreference;
import com.galritro.bakejdka.QuregaActivity;
import com.galritro.bakejdka.R;
import com.galritro.bakejdka.SplashActivity;
import com.bumptech.glide.Glide;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.util.ArrayList;
import java.util.List;

public class Test_PointActivity extends AppCompatActivity {

    /**
     * Progress dialog made on each back press; the callbacks from that press dismiss it when an ad
     * opens or fails.
     */
    Dialog dialog;
    private ImageView imageView;
    private LinearLayout battingLayout, bowlingLayout, fieldingLayout, otherLayout;

    /**
     * Latest Facebook native ad request; onAdLoaded checks against it so only this one is
     * populated.
     */
    private NativeAd nativeAd;
    NativeAdLayout adContainer;
    private LinearLayout adLayout;
    /**
     * Created and loaded in onCreate; reused by showAdMobInterstitial and by the listener attached
     * in onBackPressed.
     */
    com.google.android.gms.ads.InterstitialAd adMobInterstitial;
    Interstitial appnextInterstitial;
    private Toolbar toolbar;
    /**
     * Facebook interstitial, first loaded without a listener in onCreate and reloaded with one on
     * a Facebook back press.
     */
    InterstitialAd interstitialAd;
    TemplateView templateView;

    /**
     * Inflates ads___ into the native ad container, sets its text from the ad metadata and
     * registers views for clicks; called only from onAdLoaded when the loaded ad is the current
     * nativeAd.
     */
    private void populateNativeAd(NativeAd ad) {
        // Unregister last ad
        ad.unregisterView();
        adContainer  = findViewById(R.id.native_ad_container);
        LayoutInflater inflater = LayoutInflater.from(this);
        // With attachToRoot false the inflated view is returned unattached, which is why it is
        // added to the container on the next line.
        adLayout =(LinearLayout) inflater.inflate(R.layout.ads___, adContainer, false);
        adContainer.addView(adLayout);

        // Add the AdOptionsView
        LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(this, ad, adContainer);
        // Emptying the choices container first keeps exactly one AdOptionsView in it if this runs
        // again.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        MediaView nativeAdIcon = adLayout.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adLayout.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adLayout.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adLayout.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adLayout.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adLayout.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adLayout.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdTitle.setText(ad.getAdvertiserName());
        nativeAdBody.setText(ad.getAdBodyText());
        nativeAdSocialContext.setText(ad.getAdSocialContext());
        // INVISIBLE, not GONE, so the button keeps its layout space when the ad has no call to
        // action.
        nativeAdCallToAction.setVisibility(ad.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(ad.getAdCallToAction());
        sponsoredLabel.setText(ad.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        // Only the title and button register as clickable; body, social context and sponsored
        // label don't respond.
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the Title and CTA button to listen for clicks.
        ad.registerViewForInteraction(
                adLayout,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);
    }

    /**
     * Binds the image, toolbar and four section layouts; has to follow setContentView and precede
     * the switch in onCreate, which reads them all.
     */
    private void initViews() {
        imageView = findViewById(R.id.imageView);
        battingLayout = findViewById(R.id.ll_batting);
        toolbar = findViewById(R.id.toolbar);
        bowlingLayout = findViewById(R.id.ll_bowling);
        fieldingLayout = findViewById(R.id.ll_fielding);
        otherLayout = findViewById(R.id.ll_other);

        // When this flag is "1" the image and each section open a custom tab via SplashActivity;
        // for any other value no click listener is installed here.
        if (MyPreference.getEnableAppnextId().equals("1")) {
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SplashActivity.openCustomTab(Test_PointActivity.this);
                }
            });
            battingLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SplashActivity.openCustomTab(Test_PointActivity.this);
                }
            });
            bowlingLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SplashActivity.openCustomTab(Test_PointActivity.this);
                }
            });
            fieldingLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SplashActivity.openCustomTab(Test_PointActivity.this);
                }
            });
            otherLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SplashActivity.openCustomTab(Test_PointActivity.this);
                }
            });
        }
    }

    /**
     * Builds a Facebook native ad for the configured placement, keeps it in nativeAd and starts an
     * asynchronous load answered in onAdLoaded; onCreate calls it only when Google is off and
     * Facebook is on.
     */
    private void loadNativeAd() {
        // Instantiate a NativeAd object.
        nativeAd = new NativeAd(this,MyPreference.getFacebookId());
        NativeAdListener nativeAdListener = new NativeAdListener() {

            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Native ad is loaded and ready to be displayed
                if (nativeAd == null || nativeAd != ad) {
                    // Drop callbacks for any ad other than the current nativeAd so an older load
                    // never fills the container.
                    return;
                }
                // Inflate Native Ad into Container
                populateNativeAd(nativeAd);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
            }
        };

        // The listener is part of the load config, so no callbacks arrive before this load starts.
        nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(nativeAdListener).build());

    }

    /**
     * Shows the Facebook interstitial only if the Facebook flag is "1" and the ad is loaded and
     * not invalidated, else returns quietly. A Facebook back press calls it right away and again
     * from the listener's onAdLoaded, so the ad shows once ready.
     */
    public void showInterstitial() {
        try {
            if (MyPreference.getFacebookEnabled().equals("1")) {
                if (interstitialAd == null || !interstitialAd.isAdLoaded()) {
                    return;
                }
                // Do not show an expired or invalidated ad.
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
     * Runs only when the Google flag is "1": shows a loaded ad, else requests one. Exceptions are
     * printed and swallowed.
     */
    public void showAdMobInterstitial() {
        try {
            if (MyPreference.getGoogleEnabled().equals("1")) {
                if (adMobInterstitial.isLoaded()) {
                    adMobInterstitial.show();
                } else {
                    final AdRequest adRequest = new AdRequest.Builder().build();
                    // If the ad isn't ready, the outcome of this load goes to the listener
                    // onBackPressed sets right after, whose onAdLoaded shows it.
                    adMobInterstitial.loadAd(adRequest);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Accepts a View so it can act as a click handler; it follows the same ad-and-finish path as
     * the system back button.
     */
    public void back(View view) {
        onBackPressed();
    }
    /**
     * Sets the layout, starts the three interstitial loads ahead of any back press, chooses a
     * native ad source, then binds views and shows the section named by pendingExtra.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test__point_main);
        templateView = findViewById(R.id.my_template);

        try {
            // Facebook interstitial for the configured ID; its first load below runs without a
            // listener.
            interstitialAd = new InterstitialAd(this,     MyPreference.getInterstitialId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        interstitialAd.loadAd();
        // The Appnext interstitial loads here and is shown only by the Appnext branch of
        // onBackPressed.
        appnextInterstitial = new Interstitial(this, MyPreference.getAppnextPlacementId());
        appnextInterstitial.loadAd();
        final AdRequest adRequest = new AdRequest.Builder().build();
        try {
            adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
            // AdMob needs the unit ID set before loadAd runs.
            adMobInterstitial.setAdUnitId(MyPreference.getGoogleInterstitialId());
            adMobInterstitial.loadAd(adRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Google wins and reveals the template; the Facebook native ad loads only when Google
            // is off and Facebook on, and nothing loads when both are off.
            if (MyPreference.getGoogleEnabled().equals("1")) {
                templateView.setVisibility(View.VISIBLE);
                AdLoader.Builder builder =
                        new AdLoader.Builder(this,MyPreference.getGoogleNativeId());
                builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    private ColorDrawable backgroundColor;

                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        NativeTemplateStyle.Builder styles = new NativeTemplateStyle.Builder();
                        styles.withMainBackgroundColor(backgroundColor);
                        templateView.setStyles(styles.build());
                        templateView.setNativeAd(unifiedNativeAd);
                    }
                });

                AdLoader adLoader = builder.build();
                adLoader.loadAd(new AdRequest.Builder().build());
            } else if (MyPreference.getFacebookEnabled().equals("1")) {
                loadNativeAd();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after ad setup; the switch below relies on toolbar, layouts and imageView being
        // bound.
        initViews();
        // Each of the four values titles the toolbar, reveals one section and loads its background
        // into imageView via Glide; other values change nothing here.
        switch (MyPreference.pendingExtra) {
            case "batting":
                toolbar.setTitle("Batting Points");
                battingLayout.setVisibility(View.VISIBLE);
                Glide.with(this).load(R.drawable.bg_batting).into(imageView);
                break;
            case "fielding":
                toolbar.setTitle("Fielding Points");
                fieldingLayout.setVisibility(View.VISIBLE);
                Glide.with(this).load(R.drawable.bg_fielding).into(imageView);
                break;
            case "bowling":
                toolbar.setTitle("Bowling Points");
                bowlingLayout.setVisibility(View.VISIBLE);
                Glide.with(this).load(R.drawable.bg_bolling).into(imageView);
                break;
            case "other":
                toolbar.setTitle("Other Points");
                otherLayout.setVisibility(View.VISIBLE);
                Glide.with(this).load(R.drawable.bg_other).into(imageView);
                break;
        }
    }

    /**
     * Shows a progress dialog, then follows the first branch whose flag is "1" in the order
     * Google, Facebook, Appnext, image switch, else just finishes; the activity ends either
     * directly or from an ad callback.
     */
    @Override
    public void onBackPressed() {
        dialog = MyPreference.showProgressDialog(this);
        if (MyPreference.getGoogleEnabled().equals("1")) {
            showAdMobInterstitial();
            // Set on every back press, replacing any earlier listener. It is attached after
            // showAdMobInterstitial has run.
            adMobInterstitial.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    // Shows an ad that finished loading after the back press; the check skips a
                    // callback where it isn't ready.
                    if (adMobInterstitial.isLoaded()) {
                        adMobInterstitial.show();
                    }
                    super.onAdLoaded();
                }

                @Override
                public void onAdClosed() {
                    // The screen closes only after the user dismisses the ad.
                    finish();
                    super.onAdClosed();
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                    // The dialog covers the load wait and is dismissed once the ad appears.
                    MyPreference.dismissDialog(dialog);
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    // On failure the dialog is dismissed and the activity finishes, so the back
                    // press still exits without an ad.
                    MyPreference.dismissDialog(dialog);
                    finish();
                    super.onAdFailedToLoad(i);
                }
            });
        } else if (MyPreference.getFacebookEnabled().equals("1")) {
            // Shows an ad that is already loaded; the reload at the end of this branch handles the
            // not-ready case.
            showInterstitial();
            InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {

                    MyPreference.dismissDialog(dialog);
                    // Interstitial ad displayed callback
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // The dialog was dismissed when the ad displayed, so finishing is all that
                    // remains.
                    finish();
                    // Interstitial dismissed callback
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    MyPreference.dismissDialog(dialog);
                    finish();
                    // Ad error callback
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Shows the ad from the load started at the end of this branch.
                    showInterstitial();
                    // Interstitial ad is loaded and ready to be displayed
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Ad clicked callback
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Interstitial ad impression logged callback
                }
            };

            // A fresh load carrying this listener; its callbacks handle display, dialog dismissal
            // and finishing.
            interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(interstitialAdListener).build());
        } else if (MyPreference.getAppnextEnabled().equals("1")) {
            // Finishes before the Appnext ad is shown, so the screen closes whether showAd works
            // or not; its exceptions are printed and swallowed.
            MyPreference.dismissDialog(dialog);
            finish();
            try {
                appnextInterstitial.showAd();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (MyPreference.getImgChangeSwitch().equals("1")) {
            MyPreference.dismissDialog(dialog);
            // Stores the back-press origin in the shared static lastScreen before starting
            // QuregaActivity; this screen then finishes.
            MyPreference.lastScreen = "onbackpress";
            Intent intent = new Intent(this, QuregaActivity.class);
            startActivity(intent);
            finish();
        } else {
            // Nothing enabled: dismiss the dialog and leave immediately.
            MyPreference.dismissDialog(dialog);
            finish();
        }
    }
}
