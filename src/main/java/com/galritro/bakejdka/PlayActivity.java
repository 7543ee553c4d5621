/*
 * Runs a content screen that, on creation, builds and starts loading interstitials for three ad
 * networks, then shows one banner and one native ad from the first enabled network. Banners try
 * Google, Facebook and then Appnext, while native ads try only Google and then Facebook, each
 * decided by a MyPreference flag equal to "1". The public Show method, which takes a View, follows
 * the same ad-then-leave sequence as MainActivity's back press, but it goes on to MainActivity
 * instead of ExitActivity. Every network step is wrapped so that a failure is printed and the
 * screen still opens.
 */
package com.galritro.bakejdka;

import android.app.Dialog;
import android.content.Intent;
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

public class PlayActivity extends AppCompatActivity {
    com.google.android.gms.ads.InterstitialAd adMobInterstitial;
    AdView facebookBanner;
    InterstitialAd facebookInterstitial;
    Interstitial appnextInterstitial;
    com.google.android.gms.ads.AdView adMobBanner;
    /**
     * The Facebook native ad currently being loaded. Its listener compares each loaded ad against
     * this field.
     */
    private NativeAd facebookNativeAd;
    /**
     * The layout container that receives the inflated native ad view, looked up in
     * populateNativeAdView.
     */
    NativeAdLayout nativeAdContainer;
    private LinearLayout nativeAdView;
    Dialog progressDialog;
    /**
     * The Google native ad template, made visible only when the Google flag is set.
     */
    TemplateView nativeTemplate;


    /**
     * Fills the ads___ layout from a loaded Facebook native ad and registers it for clicks and
     * impressions. It adds a new child to the container on each call.
     */
    private void populateNativeAdView(NativeAd nativeAd) {
        // Clears any earlier view registration for this ad before new views are registered below.
        nativeAd.unregisterView();
        nativeAdContainer = findViewById(R.id.native_ad_container);
        LayoutInflater inflater = LayoutInflater.from(this);
        // The inflater is given the container for layout params but does not attach the view to
        // it; the next line adds it explicitly.
        nativeAdView = (LinearLayout) inflater.inflate(R.layout.ads___, nativeAdContainer, false);
        nativeAdContainer.addView(nativeAdView);
        LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeAd, nativeAdContainer);
        // The ad choices container is emptied first, so the options view at index 0 is the only
        // child and repeated calls do not stack copies.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);
        MediaView nativeAdIcon = nativeAdView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = nativeAdView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = nativeAdView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = nativeAdView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = nativeAdView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = nativeAdView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = nativeAdView.findViewById(R.id.native_ad_call_to_action);
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE instead of GONE keeps the button's space in the layout when the ad has no call
        // to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction()?View.VISIBLE:View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());
        // Only the title and the call-to-action button are registered as clickable; the body,
        // social context and sponsored label are not.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        nativeAd.registerViewForInteraction(
                nativeAdView,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);
    }

    private void loadFacebookNativeAd() {
        facebookNativeAd = new NativeAd(this, MyPreference.getFacebookId());
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            // Load errors are ignored, so the native container simply stays empty.
            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {

                // Ignores callbacks for an ad other than the current one, such as an older load
                // whose field has since been replaced by a newer call.
                if (facebookNativeAd == null || facebookNativeAd != ad) {
                    return;
                }
                populateNativeAdView(facebookNativeAd);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };
        facebookNativeAd.loadAd(
                facebookNativeAd.buildLoadAdConfig()
                        .withAdListener(nativeAdListener)
                        .build());
    }

    /**
     * Works the same way as in MainActivity: it shows the ad only if it is loaded and not
     * invalidated, and otherwise does nothing.
     */
    public void showFacebookInterstitial() {
        try {
            if (MyPreference.getFacebookEnabled().equals("1")) {
                if (facebookInterstitial != null && facebookInterstitial.isAdLoaded()) {
                    if (facebookInterstitial.isAdInvalidated()) {
                        return;
                    } else {
                        facebookInterstitial.show();
                    }
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadAdMobInterstitial() {
        try {
            if (MyPreference.getGoogleEnabled().equals("1")) {
                // When the ad is not loaded, this only requests one; the listener set in Show
                // displays it once it loads.
                if (adMobInterstitial.isLoaded()) {
                    adMobInterstitial.show();
                } else {
                    AdRequest adRequest = new AdRequest.Builder().build();
                    adMobInterstitial.loadAd(adRequest);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the progress dialog, then picks the first enabled network in the order Google,
     * Facebook, Appnext, then the image switch. After the ad closes or fails, MainActivity is
     * started and this activity finishes, except on the image-switch branch.
     */
    public void Show(View view) {
        progressDialog = MyPreference.showProgressDialog(PlayActivity.this);
        if (MyPreference.getGoogleEnabled().equals("1")) {
            loadAdMobInterstitial();
            // This listener replaces any listener from an earlier tap. Its close and failure
            // callbacks both lead to MainActivity.
            adMobInterstitial.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    startActivity(new Intent(PlayActivity.this,MainActivity.class));
                    finish();
                    super.onAdClosed();
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    MyPreference.dismissDialog(progressDialog);
                    startActivity(new Intent(PlayActivity.this,MainActivity.class));
                    finish();
                    super.onAdFailedToLoad(i);
                }

                @Override
                public void onAdLoaded() {
                    if (adMobInterstitial.isLoaded()) {
                        adMobInterstitial.show();
                    }

                    super.onAdLoaded();
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                    // On the Google path, this callback and a failed load dismiss the dialog.
                    MyPreference.dismissDialog(progressDialog);
                }
            });
        } else if (MyPreference.getFacebookEnabled().equals("1")) {
            // Shows a preloaded ad if there is one. The load below uses this listener, whose
            // onAdLoaded tries to show the new ad.
            showFacebookInterstitial();
            InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    MyPreference.dismissDialog(progressDialog);
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    startActivity(new Intent(PlayActivity.this,MainActivity.class));
                    finish();
                }

                @Override
                public void onError(Ad ad, AdError error) {
                    MyPreference.dismissDialog(progressDialog);
                    startActivity(new Intent(PlayActivity.this,MainActivity.class));
                    finish();
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    showFacebookInterstitial();

                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            };
            facebookInterstitial.loadAd(facebookInterstitial.buildLoadAdConfig().withAdListener(interstitialAdListener).build());
        } else if (MyPreference.getAppnextEnabled().equals("1")) {
            // The dialog closes and MainActivity starts before the Appnext ad is shown, so leaving
            // does not wait for it.
            MyPreference.dismissDialog(progressDialog);
            startActivity(new Intent(PlayActivity.this,MainActivity.class));
            finish();
            try {
                appnextInterstitial.showAd();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (MyPreference.getImgChangeSwitch().equals("1")) {
            // The image-switch branch does not call finish, so PlayActivity stays beneath
            // QuregaActivity after its marker is set.
            MyPreference.dismissDialog(progressDialog);
            MyPreference.lastScreen = "playacti";
            startActivity(new Intent(PlayActivity.this,QuregaActivity.class));
        } else {
            MyPreference.dismissDialog(progressDialog);
            startActivity(new Intent(PlayActivity.this,MainActivity.class));
            finish();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play);
        nativeTemplate = findViewById(R.id.my_template);
        try {

            facebookInterstitial = new InterstitialAd(this, MyPreference.getInterstitialId());
        } catch (Exception e) {
            e.printStackTrace();
        }

        facebookInterstitial.loadAd();
        appnextInterstitial = new Interstitial(this, MyPreference.getAppnextPlacementId());
        appnextInterstitial.loadAd();
        // This request is shared by the AdMob interstitial load and the AdMob banner load below.
        AdRequest adRequest = new AdRequest.Builder().build();

        try {
            adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
            adMobInterstitial.setAdUnitId(MyPreference.getGoogleInterstitialId());
            adMobInterstitial.loadAd(adRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The banner network comes from the same priority order as the interstitials. The
            // Google banner is built in code, and its container is made visible before the view is
            // added.
            if (MyPreference.getGoogleEnabled().equals("1")) {
                adMobBanner = new com.google.android.gms.ads.AdView(this);
                try {
                    adMobBanner.setAdUnitId(MyPreference.getGoogleBannerId());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                adMobBanner.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
                adMobBanner.loadAd(adRequest);
                LinearLayout bannerContainer = findViewById(R.id.banner_container);
                bannerContainer.setVisibility(View.VISIBLE);
                bannerContainer.addView(adMobBanner);

            } else if (MyPreference.getFacebookEnabled().equals("1")) {
                try {
                    // BANNER_HEIGHT_50 is the Facebook size used here; the view is added to the
                    // container before its load starts.
                    facebookBanner = new AdView(this, MyPreference.getFacebookBannerId(), AdSize.BANNER_HEIGHT_50);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                LinearLayout bannerContainer = findViewById(R.id.banner_container);
                bannerContainer.addView(facebookBanner);
                bannerContainer.setVisibility(View.VISIBLE);
                facebookBanner.loadAd();
            } else if (MyPreference.getAppnextEnabled().equals("1")) {

                BaseBannerView bannerView = new BannerView(this);
                // The Appnext banner is the BannerView declared in the layout, not a view added to
                // banner_container, so that container stays as the layout defines it.
                BannerView appnextBanner = findViewById(R.id.banner);
                try {
                    appnextBanner.setPlacementId(MyPreference.getAppnextPlacementId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                appnextBanner.loadAd(new BannerAdRequest());
                bannerView.setBannerSize(BannerSize.BANNER);

            }
        } catch (Exception e) {

            e.printStackTrace();
        }
        try {
            // Google native ads are loaded through an AdLoader with the stored native ID, and the
            // template is made visible before any ad arrives.
            if (MyPreference.getGoogleEnabled().equals("1")) {
                nativeTemplate.setVisibility(View.VISIBLE);
                AdLoader.Builder builder = new AdLoader.Builder(this, MyPreference.getGoogleNativeId());
                builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
                        // A style is built for each loaded ad and applied to the template before
                        // the ad is bound to it.
                        NativeTemplateStyle.Builder styleBuilder = new NativeTemplateStyle.Builder();
                        styleBuilder.withMainBackgroundColor(null);
                        nativeTemplate.setStyles(styleBuilder.build());
                        nativeTemplate.setNativeAd(nativeAd);


                    }
                });

                AdLoader adLoader = builder.build();
                adLoader.loadAd(new AdRequest.Builder().build());
            } else if (MyPreference.getFacebookEnabled().equals("1")) {
                // Facebook native ads are loaded only when the Google flag is not "1"; when
                // neither flag is set, no native ad is requested.
                loadFacebookNativeAd();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
