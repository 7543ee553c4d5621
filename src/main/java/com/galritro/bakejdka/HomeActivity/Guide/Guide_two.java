/*
 * Shows the guide section chosen by Guide_one.openedGuide, in English or Hindi according to
 * getShowLaunch(). It surrounds the guide with ads from the first network whose MyPreference flag
 * is "1", checked in the order Google, Facebook, Appnext. onCreate sets the layout, reveals the
 * guide, preloads all three interstitials, then loads one native ad and one banner. A back press
 * raises a loading dialog and tries the enabled network's interstitial, finishing when that ad
 * closes or fails; with no network on, it opens QuregaActivity or just finishes. It must be
 * started after a Guide_one click handler has set openedGuide.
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

public class Guide_two extends AppCompatActivity {

    AdView bannerAdView;
    com.google.android.gms.ads.InterstitialAd adMobInterstitial;
    Interstitial appnextInterstitial;
    InterstitialAd interstitialAd;
    com.google.android.gms.ads.AdView adMobBannerView;
    TemplateView templateView;
    private NativeAd nativeAd;

    /**
     * Created on each back press and dismissed either at once or by the ad callback that ends the
     * wait.
     */
    Dialog loadingDialog;
    //native facebook
    NativeAdLayout nativeAdLayout;
    private LinearLayout nativeAdLayoutInner;


    /**
     * Only the guide container and language block picked in showGuideLayout are made visible; the
     * rest keep the visibility from the layout XML.
     */
    private LinearLayout guideOneLayout, englishLayout, hindiLayout, guideTwoLayout, englishGuideTwoLayout, hindiGuideTwoLayout;


    /**
     * Renders a loaded Facebook native ad. It inflates ads___ into native_ad_container, puts the
     * ad-choices view into ad_choices_container, fills the text views and registers them with the
     * ad. It is called only from the listener in loadNativeAd.
     */
    private void populateNativeAd(NativeAd nativeAd) {
        // Releases any earlier registration before the ad is bound to the newly inflated layout.
        nativeAd.unregisterView();

        nativeAdLayout = findViewById(R.id.native_ad_container);
        LayoutInflater inflater = LayoutInflater.from(Guide_two.this);
        // attachToRoot is false so the cast applies to the inflated LinearLayout, which is then
        // added to the container explicitly.
        nativeAdLayoutInner = (LinearLayout) inflater.inflate(R.layout.ads___, nativeAdLayout, false);
        nativeAdLayout.addView(nativeAdLayoutInner);

        LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeAd, nativeAdLayout);

        // Clearing first leaves a single options view in the container even if this method runs
        // again.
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
        // INVISIBLE keeps the button's space when there is no call to action; its text is set
        // regardless.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // You can use the following to specify the clickable areas.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Only the title and the call-to-action button among the text views respond to taps; media
        // and icon views receive the ad's images.
        nativeAd.registerViewForInteraction(
                nativeAdLayoutInner,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);
    }

    /**
     * Same two-step choice as in Guide_one, but the guide comes from Guide_one.openedGuide and the
     * second guide's language blocks use ll_english_two and ll_hindi_two. For example, "open_one"
     * with a language other than "english" shows guide_one and ll_hindi. An openedGuide other than
     * the two known values reveals nothing.
     */
    private void showGuideLayout() {
        guideOneLayout = findViewById(R.id.guide_one);
        englishLayout = findViewById(R.id.ll_english);
        hindiLayout = findViewById(R.id.ll_hindi);

        guideTwoLayout = findViewById(R.id.guide_two);
        englishGuideTwoLayout = findViewById(R.id.ll_english_two);
        hindiGuideTwoLayout = findViewById(R.id.ll_hindi_two);

        if (Guide_one.openedGuide.equals("open_one")) {
            guideOneLayout.setVisibility(View.VISIBLE);
            if (MyPreference.getShowLaunch().equals("english")) {
                englishLayout.setVisibility(View.VISIBLE);
            } else {
                hindiLayout.setVisibility(View.VISIBLE);
            }
        } else if (Guide_one.openedGuide.equals("open_two")) {
            guideTwoLayout.setVisibility(View.VISIBLE);
            if (MyPreference.getShowLaunch().equals("english")) {
                englishGuideTwoLayout.setVisibility(View.VISIBLE);
            } else {
                hindiGuideTwoLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Loads a Facebook native ad into the nativeAd field; onCreate calls it only when Google is
     * off and Facebook is on. Load errors are ignored and the native area stays empty.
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

            // Renders only the ad held in nativeAd; a callback for another instance, or with the
            // field null, returns early.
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

        // The listener is carried by the load config, so it must be attached before loadAd.
        NativeAd.NativeLoadAdConfig loadAdConfig = nativeAd.buildLoadAdConfig().withAdListener(nativeAdListener).build();
        // Request an ad
        nativeAd.loadAd(loadAdConfig);
    }

    /**
     * Shows the Facebook interstitial only if the Facebook flag is "1" and the ad is loaded and
     * not invalidated; otherwise it returns quietly. Both onBackPressed and the listener's
     * onAdLoaded call it.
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
     * Google only; shows a loaded ad, else requests one, with exceptions printed and swallowed.
     */
    public void loadAdMobInterstitial() {
        try {
            if (MyPreference.getGoogleEnabled().equals("1")) {
                if (adMobInterstitial.isLoaded()) {
                    adMobInterstitial.show();
                } else {
                    // This new request later triggers the onAdLoaded callback that onBackPressed
                    // attaches, which shows the ad.
                    adMobInterstitial.loadAd(new AdRequest.Builder().build());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Same back flow as Guide_one: a loading dialog, then the first of Google, Facebook, Appnext
     * or the image switch that is on, else a plain finish. Every path dismisses the dialog,
     * directly or from a callback.
     */
    @Override
    public void onBackPressed() {
        loadingDialog = MyPreference.showProgressDialog(Guide_two.this);
        if (MyPreference.getGoogleEnabled().equals("1")) {
            // Shows the interstitial preloaded in onCreate right away if ready, else requests one
            // whose result reaches the listener below.
            loadAdMobInterstitial();
            // Attached after the request. A load failure and the onAdClosed() override both finish the
            // activity, and the onAdOpened() override and a load failure dismiss the dialog.
            adMobInterstitial.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int i) {
                    MyPreference.dismissDialog(loadingDialog);
                    finish();
                    super.onAdFailedToLoad(i);
                }

                @Override
                public void onAdLoaded() {
                    // Runs when the reload requested by loadAdMobInterstitial completes; isLoaded
                    // guards the show.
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
            // Shows the preloaded ad if ready; the load with the listener below is issued in
            // either case.
            showInterstitialAd();

            InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    // The dialog stays until the ad is shown or fails; the activity closes on
                    // dismissal or on error.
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
            // The listener goes in with the load config; its onAdLoaded retries showInterstitialAd
            // once this load completes.
            interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(interstitialAdListener).build());
        } else if (MyPreference.getAppnextEnabled().equals("1")) {
            // Dialog dismissed and activity finished before showAd, so the back press does not
            // wait on the Appnext ad.
            MyPreference.dismissDialog(loadingDialog);
            finish();
            try {
                appnextInterstitial.showAd();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (MyPreference.getImgChangeSwitch().equals("1")) {
            MyPreference.dismissDialog(loadingDialog);
            // Stores "onbackpress" in MyPreference.lastScreen before starting QuregaActivity and
            // finishing.
            MyPreference.lastScreen = "onbackpress";
            Intent intent = new Intent(Guide_two.this, QuregaActivity.class);
            startActivity(intent);
            finish();
        } else {
            MyPreference.dismissDialog(loadingDialog);
            finish();
        }
    }


    /**
     * The layout must be set before showGuideLayout and the findViewById calls. Each ad section
     * has its own try block, so one failing does not stop the rest.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_two);
        // Marks this screen as the pending target; onResume sets it again on return.
        MyPreference.pendingTarget = "Guide_two_Activitiy";
        templateView = findViewById(R.id.my_template);
        showGuideLayout();

        /* interstitial ads */
        try {
            // All three interstitials are built regardless of the enabled flags; onBackPressed uses
            // whichever network is on.
            interstitialAd = new InterstitialAd(this, MyPreference.getInterstitialId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A listener-free preload; onBackPressed shows it or reloads it with a listener.
        interstitialAd.loadAd();
        appnextInterstitial = new Interstitial(this, MyPreference.getAppnextPlacementId());
        appnextInterstitial.loadAd();
        // Shared by the AdMob interstitial and the Google banner below.
        AdRequest adMobReq = new AdRequest.Builder().build();

        try {
            adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(Guide_two.this);
            adMobInterstitial.setAdUnitId(MyPreference.getGoogleInterstitialId());
            adMobInterstitial.loadAd(adMobReq);
        } catch (Exception e) {
            e.printStackTrace();
        }

        /* native ads */
        try {
            // Native ad priority: Google first, Facebook only when Google is off; with neither on,
            // nothing is requested.
            if (MyPreference.getGoogleEnabled().equals("1")) {
                templateView.setVisibility(View.VISIBLE);
                AdLoader.Builder builder = new AdLoader.Builder(Guide_two.this, MyPreference.getGoogleNativeId());
                builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    private ColorDrawable backgroundColor;

                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        // A new style is built for each loaded ad before the ad is set on the
                        // template view shown above.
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
            // Banners follow the same priority. Google and Facebook banners are created in code
            // and added to banner_container, which is made visible; Appnext loads into the banner
            // view from the layout.
            if (MyPreference.getGoogleEnabled().equals("1")) {
                adMobBannerView = new com.google.android.gms.ads.AdView(Guide_two.this);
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
                    // A 50dp-tall Facebook banner, added to the container before its loadAd call.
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
                // The ad is requested on this layout view with the Appnext placement id.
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
        // Puts back this screen's marker when it returns to the foreground.
        MyPreference.pendingTarget = "Guide_two_Activitiy";

    }


}
