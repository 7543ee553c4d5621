/*
 * Shows one of two guide sections, in English or Hindi, and surrounds it with ads from the first
 * network whose MyPreference flag is "1", checked in the order Google, Facebook, Appnext. onCreate
 * sets the layout and reveals the guide picked by PredictionActivity.selectedGuide in the language
 * from getShowLaunch(). It then preloads all three interstitials and loads one native ad and one
 * banner. The four click handlers store "open_one" or "open_two" in the static openedGuide, which
 * Guide_two reads, and open EnglishHindiActivity. A back press raises a loading dialog and tries
 * the enabled network's interstitial, finishing when that ad closes or fails.
 */
package com.galritro.bakejdka.HomeActivity.Guide;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.appnext.ads.interstitial.Interstitial;
import com.appnext.banners.BannerAdRequest;
import com.appnext.banners.BannerSize;
import com.appnext.banners.BannerView;
import com.appnext.banners.BaseBannerView;
import com.galritro.bakejdka.MyPreference;
import com.galritro.bakejdka.QuregaActivity;
import com.galritro.bakejdka.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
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

public class Guide_one extends AppCompatActivity {

    AdView bannerAdView;
    com.google.android.gms.ads.InterstitialAd adMobInterstitial;
    Interstitial appnextInterstitial;
    InterstitialAd interstitialAd;
    com.google.android.gms.ads.AdView adMobBannerView;
    TemplateView templateView;
    private NativeAd nativeAd;

    /**
     * Created on each back press by MyPreference.showProgressDialog and dismissed either at once
     * or by the ad callback that ends the wait.
     */
    Dialog loadingDialog;
    /**
     * Static so Guide_two can read it; the click handlers set it to "open_one" or "open_two"
     * before EnglishHindiActivity opens. Guide_two calls equals on it, so one of those handlers
     * must run before Guide_two is created.
     */
    public static String openedGuide;
    //native facebook
    NativeAdLayout nativeAdLayout;
    private LinearLayout nativeAdLayoutInner;

    /**
     * Only the one guide container and one language block picked in showGuideLayout are made
     * visible; the rest keep the visibility set in the layout XML.
     */
    private LinearLayout englishLayout, hindiLayout, guideOneLayout, guideTwoLayout, englishGuideTwoLayout, hindiGuideTwoLayout;

    /**
     * Renders a loaded Facebook native ad. It inflates the ads___ layout into native_ad_container,
     * puts the ad-choices view into ad_choices_container, copies the ad's text into the inflated
     * views and registers them with the ad. It is called only from the listener in loadNativeAd.
     */
    private void populateNativeAd(NativeAd nativeAd) {
        // Drops any earlier view registration before the ad is bound to the freshly inflated
        // layout below.
        nativeAd.unregisterView();

        nativeAdLayout = findViewById(R.id.native_ad_container);
        LayoutInflater inflater = LayoutInflater.from(Guide_one.this);
        // Inflated with attachToRoot false so the returned view is the inflated LinearLayout
        // itself, which is then added to the container by hand.
        nativeAdLayoutInner = (LinearLayout) inflater.inflate(R.layout.ads___, nativeAdLayout, false);
        nativeAdLayout.addView(nativeAdLayoutInner);

        LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeAd, nativeAdLayout);

        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);


        MediaView nativeAdIcon = nativeAdLayoutInner.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = nativeAdLayoutInner.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = nativeAdLayoutInner.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = nativeAdLayoutInner.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = nativeAdLayoutInner.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = nativeAdLayoutInner.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = nativeAdLayoutInner.findViewById(R.id.native_ad_call_to_action);

        // Setting the Text
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // You can use the following to specify the clickable areas.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Binds the ad to the inner layout with its media and icon views; of the text views, only
        // the title and the call-to-action button in clickableViews react to taps.
        nativeAd.registerViewForInteraction(
                nativeAdLayoutInner,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);
    }

    /**
     * Reveals one block by two tests: selectedGuide picks the guide and getShowLaunch() picks the
     * language. For example, "guidetwo" with "english" shows guide_two and ll_english_guidetwo.
     * Any language value other than "english" shows the Hindi block, and a guide value other than
     * the two known ones reveals nothing.
     */
    private void showGuideLayout() {
        englishLayout = findViewById(R.id.ll_english);
        hindiLayout = findViewById(R.id.ll_hindi);
        guideOneLayout = findViewById(R.id.guide_one);
        guideTwoLayout = findViewById(R.id.guide_two);
        englishGuideTwoLayout = findViewById(R.id.ll_english_guidetwo);
        hindiGuideTwoLayout = findViewById(R.id.ll_hindi_guidetwo);

        if (PredictionActivity.selectedGuide.equals("guideone")) {
            guideOneLayout.setVisibility(View.VISIBLE);
            if (MyPreference.getShowLaunch().equals("english")) {
                englishLayout.setVisibility(View.VISIBLE);
            } else {
                hindiLayout.setVisibility(View.VISIBLE);
            }
        } else if (PredictionActivity.selectedGuide.equals("guidetwo")) {
            guideTwoLayout.setVisibility(View.VISIBLE);
            if (MyPreference.getShowLaunch().equals("english")) {
                englishGuideTwoLayout.setVisibility(View.VISIBLE);
            } else {
                hindiGuideTwoLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Requests a Facebook native ad into the nativeAd field; onCreate calls this only when Google
     * is off and Facebook is on. A failed load is ignored, leaving the native area empty.
     */
    private void loadNativeAd() {
        nativeAd = new NativeAd(this, MyPreference.getFacebookId());
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load
            }

            // Only the ad held in nativeAd is rendered; a callback for any other instance, or one
            // arriving when the field is null, returns without drawing.
            @Override
            public void onAdLoaded(Ad ad) {
                // Native ad is loaded and ready to be displayed
                if (nativeAd == null || nativeAd != ad) {
                    return;
                }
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

        // The listener travels inside the load config, so it has to be built into the config
        // before loadAd is called.
        NativeAd.NativeLoadAdConfig loadAdConfig = nativeAd.buildLoadAdConfig().withAdListener(nativeAdListener).build();
        // Request an ad
        nativeAd.loadAd(loadAdConfig);
    }

    /**
     * Shows the Facebook interstitial only when the Facebook flag is "1" and the ad is loaded and
     * not invalidated; otherwise it returns without showing. It is called straight from
     * onBackPressed and again from that listener's onAdLoaded.
     */
    public void showInterstitialAd() {
        try {
            if (MyPreference.getFacebookEnabled().equals("1")) {
                if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                    if (interstitialAd.isAdInvalidated()) {
                        return;
                    }
                    interstitialAd.show();
                    return;
                }
                return;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only when Google ads are enabled, shows the AdMob interstitial if loaded, else requests one;
     * exceptions are printed and swallowed so the back flow carries on.
     */
    public void loadAdMobInterstitial() {
        try {
            if (MyPreference.getGoogleEnabled().equals("1")) {
                if (adMobInterstitial.isLoaded()) {
                    adMobInterstitial.show();
                } else {
                    // A fresh request here is what later fires the onAdLoaded callback set in
                    // onBackPressed, which then shows the ad.
                    adMobInterstitial.loadAd(new AdRequest.Builder().build());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens EnglishHindiActivity for the first guide. Both statics are set before the start, since
     * Guide_two reads openedGuide when it is created.
     */
    public void crickermatch_english(View view) {
        MyPreference.pendingTarget = "Guide_two_Activitiy";
        openedGuide = "open_one";
        Intent intent = new Intent(this, EnglishHindiActivity.class);
        startActivity(intent);
    }

    /**
     * Same as crickermatch_english but selects the second guide with "open_two".
     */
    public void crickermatch_english_two(View view) {
        MyPreference.pendingTarget = "Guide_two_Activitiy";
        openedGuide = "open_two";
        Intent intent = new Intent(this, EnglishHindiActivity.class);
        startActivity(intent);
    }

    /**
     * Sets the same values as crickermatch_english; the language shown later comes from
     * getShowLaunch(), not from which handler ran.
     */
    public void crickermatch_hindi(View view) {
        openedGuide = "open_one";
        MyPreference.pendingTarget = "Guide_two_Activitiy";
        Intent intent = new Intent(this, EnglishHindiActivity.class);
        startActivity(intent);
    }

    public void crickermatch_hindi_two(View view) {
        MyPreference.pendingTarget = "Guide_two_Activitiy";
        openedGuide = "open_two";
        Intent intent = new Intent(this, EnglishHindiActivity.class);
        startActivity(intent);
    }


    /**
     * Shows a loading dialog, then handles the back press with the first match in the order
     * Google, Facebook, Appnext, image switch, else just finishes. Every branch dismisses the
     * dialog, either at once or in an ad callback.
     */
    @Override
    public void onBackPressed() {
        loadingDialog = MyPreference.showProgressDialog(Guide_one.this);
        if (MyPreference.getGoogleEnabled().equals("1")) {
            // Shows the interstitial preloaded in onCreate at once if it is ready, or sends a new
            // request whose outcome reaches the listener below.
            loadAdMobInterstitial();
            // The listener is attached after the request has been issued. A failed load finishes
            // the activity, the onAdClosed() override finishes it too, and the onAdOpened() override and a
            // failed load dismiss the dialog.
            adMobInterstitial.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int i) {
                    MyPreference.dismissDialog(loadingDialog);
                    finish();
                    super.onAdFailedToLoad(i);
                }

                @Override
                public void onAdLoaded() {
                    // Fires when the request from loadAdMobInterstitial completes; the isLoaded
                    // check guards the show call.
                    if (adMobInterstitial.isLoaded()) {
                        adMobInterstitial.show();
                    }
                    super.onAdLoaded();
                }

                @Override
                public void onAdClosed() {
                    finish();
                    super.onAdClosed();
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                    MyPreference.dismissDialog(loadingDialog);
                }
            });
        } else if (MyPreference.getFacebookEnabled().equals("1")) {
            // Shows the interstitial preloaded in onCreate if it is ready; a new load with the
            // listener below is issued either way.
            showInterstitialAd();

            InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    // The dialog stays up until the interstitial is on screen or loading fails; the
                    // activity closes only after the user dismisses the ad or loading fails.
                    MyPreference.dismissDialog(loadingDialog);
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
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
                    showInterstitialAd();
                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }
            };
            // The listener rides in the load config; its onAdLoaded calls showInterstitialAd again
            // so the ad appears once this load finishes.
            interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(interstitialAdListener).build());
        } else if (MyPreference.getAppnextEnabled().equals("1")) {
            // The dialog is dismissed and the activity finished before showAd is called, so this
            // back press never waits on the Appnext ad.
            MyPreference.dismissDialog(loadingDialog);
            finish();
            try {
                appnextInterstitial.showAd();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (MyPreference.getImgChangeSwitch().equals("1")) {
            MyPreference.dismissDialog(loadingDialog);
            // Records "onbackpress" in the shared MyPreference.lastScreen, then opens
            // QuregaActivity and closes this screen.
            MyPreference.lastScreen = "onbackpress";
            Intent intent = new Intent(Guide_one.this, QuregaActivity.class);
            startActivity(intent);
            finish();
        } else {
            MyPreference.dismissDialog(loadingDialog);
            finish();
        }
    }

    /**
     * setContentView must run before showGuideLayout and every findViewById below. Each ad section
     * sits in its own try block, so a failure in one still lets the others load.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_one);
        // Marks this screen as the pending target; the click handlers overwrite it before leaving,
        // and onResume sets it back.
        MyPreference.pendingTarget = "Guide_one_Activitiy";
        templateView = findViewById(R.id.my_template);
        showGuideLayout();

        /* interstitial ads */
        try {
            // All three interstitials are created whatever the enabled flags say, so onBackPressed can
            // use whichever network is active.
            interstitialAd = new InterstitialAd(this, MyPreference.getInterstitialId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Loaded without a listener as a preload; onBackPressed later shows it or loads again with
        // a listener.
        interstitialAd.loadAd();
        appnextInterstitial = new Interstitial(this, MyPreference.getAppnextPlacementId());
        appnextInterstitial.loadAd();
        // This request is reused for the AdMob interstitial and the Google banner.
        AdRequest adMobReq = new AdRequest.Builder().build();

        try {
            adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(Guide_one.this);
            adMobInterstitial.setAdUnitId(MyPreference.getGoogleInterstitialId());
            adMobInterstitial.loadAd(adMobReq);
        } catch (Exception e) {
            e.printStackTrace();
        }


        /* native ads */
        try {
            // Google takes priority for the native ad; Facebook loads one only if Google is off,
            // and with neither flag on no native ad is requested.
            if (MyPreference.getGoogleEnabled().equals("1")) {
                templateView.setVisibility(View.VISIBLE);
                AdLoader.Builder builder = new AdLoader.Builder(Guide_one.this, MyPreference.getGoogleNativeId());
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
                AdRequest adRequest = new AdRequest.Builder().build();
                adLoader.loadAd(adRequest);

            } else if (MyPreference.getFacebookEnabled().equals("1")) {
                loadNativeAd();

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        /* Banner ads */
        try {
            // Banners use the same priority. Google and Facebook banners are built in code and
            // added to banner_container, which is made visible; Appnext loads into the banner view
            // already in the layout.
            if (MyPreference.getGoogleEnabled().equals("1")) {
                adMobBannerView = new com.google.android.gms.ads.AdView(Guide_one.this);
                try {
                    adMobBannerView.setAdUnitId(MyPreference.getGoogleBannerId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                adMobBannerView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
                adMobBannerView.loadAd(adMobReq);

                LinearLayout bannerContainer = findViewById(R.id.banner_container);
                bannerContainer.setVisibility(View.VISIBLE);
                bannerContainer.addView(adMobBannerView);
            } else if (MyPreference.getFacebookEnabled().equals("1")) {
                //facebook ads
                try {
                    bannerAdView = new AdView(this, MyPreference.getFacebookBannerId(), AdSize.BANNER_HEIGHT_50);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                LinearLayout bannerContainer = findViewById(R.id.banner_container);
                bannerContainer.addView(bannerAdView);
                bannerContainer.setVisibility(View.VISIBLE);
                bannerAdView.loadAd();
            } else if (MyPreference.getAppnextEnabled().equals("1")) {
                BaseBannerView banner = new BannerView(this);
                // The Appnext ad is requested on this view from the layout, using the Appnext
                // placement id.
                BaseBannerView layoutBanner = findViewById(R.id.banner);
                try {
                    layoutBanner.setPlacementId(MyPreference.getAppnextPlacementId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                BannerAdRequest bannerAdRequest = new BannerAdRequest();
                layoutBanner.loadAd(bannerAdRequest);
                banner.setBannerSize(BannerSize.BANNER);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restores this screen's marker after returning, since the click handlers set it to the
        // Guide_two marker before leaving.
        MyPreference.pendingTarget = "Guide_one_Activitiy";
    }

}
