/*
 * Shows a language-choice screen whose two click handlers save the chosen language and open one of
 * three follow-on screens, named by the static MyPreference.pendingTarget, with an interstitial ad
 * shown in between. The ad network is picked from string flags in MyPreference in a fixed order:
 * Google, then Facebook, then Appnext, then no ad; the first flag equal to "1" wins. onCreate
 * preloads an interstitial for every network and sets up a banner and a native ad. Later, the
 * click handlers and onBackPressed call a show helper and then attach a listener whose callbacks
 * navigate when the ad closes or fails. They share the progressDialog field and the static
 * navigation fields lastScreen, pendingTarget and pendingAction on MyPreference.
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
import com.galritro.bakejdka.MyPreference;
import com.galritro.bakejdka.QuregaActivity;
import com.galritro.bakejdka.R;
import com.galritro.bakejdka.SplashActivity;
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
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.util.ArrayList;
import java.util.List;

/**
 * The ad fields are plain instance fields so that anonymous listener callbacks, which run after
 * the creating method returns, can reach the same objects onCreate built.
 */
public class EnglishHindiActivity extends AppCompatActivity {
    /**
     * Created only when the Google flag is "1" in onCreate, so it stays null for every other
     * network.
     */
    com.google.android.gms.ads.AdView adMobBannerView;
    /**
     * Built and preloaded without a listener in onCreate; the Facebook routes later reload this
     * same object with a listener that drives navigation.
     */
    InterstitialAd facebookInterstitialAd;
    /**
     * One AdMob interstitial shared by back press and every click handler; it has a single
     * listener slot, so the last caller's setAdListener decides what its callbacks do.
     */
    com.google.android.gms.ads.InterstitialAd adMobInterstitialAd;
    /**
     * Kept in a field so the load callback can compare the Ad it receives against the current
     * object and ignore callbacks for any other ad.
     */
    private NativeAd nativeAd;
    /**
     * The ad row inflated from R.layout.ads___ inside populateNativeAd; it stays null until a
     * Facebook native ad loads.
     */
    private LinearLayout nativeAdView;
    NativeAdLayout nativeAdLayout;
    /**
     * Preloaded in onCreate and only shown in the Appnext routes, after navigation has already
     * started.
     */
    Interstitial appnextInterstitial;
    /**
     * Holds the dialog from the latest back press or click; callbacks read this field when they
     * fire, so they dismiss whatever dialog it refers to at that moment, not the one that existed
     * when the listener was attached.
     */
    Dialog progressDialog;
    AdView facebookBannerView;
    TemplateView templateView;

    /**
     * llOne and llTwo are only ever made visible, never hidden, so when the Appnext ID flag is not
     * "1" they keep whatever visibility the layout gives them.
     */
    private LinearLayout llOne;
    private LinearLayout llTwo;


    /**
     * Binds a loaded Facebook native ad to freshly inflated views; it is reached only from
     * onAdLoaded in loadNativeAd after the loaded Ad matches the nativeAd field.
     */
    private void populateNativeAd(NativeAd nativeAd) {
        // Drops any earlier view registration on this ad before it is registered again with the
        // new views at the end of the method.
        nativeAd.unregisterView();

        // Add the Ad view into the ad container.
        nativeAdLayout = findViewById(R.id.native_ad_container);
        // Inflating with this activity keeps the activity theme on the ad views.
        LayoutInflater inflater = LayoutInflater.from(EnglishHindiActivity.this);
        // Inflate the Ad view.
        nativeAdView = (LinearLayout) inflater.inflate(R.layout.ads___, nativeAdLayout, false);
        // attachToRoot is false in the inflate call, so the view is added to the container
        // explicitly here; each call adds one more child to the container.
        nativeAdLayout.addView(nativeAdView);

        // The AdChoices container is looked up on the whole activity rather than inside the
        // inflated ad view.
        LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(EnglishHindiActivity.this, nativeAd, nativeAdLayout);
        // Clearing first means only the options view for the current ad stays in the container, at
        // index 0.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Set the Text.
        MediaView nativeAdIcon = nativeAdView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = nativeAdView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = nativeAdView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = nativeAdView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = nativeAdView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = nativeAdView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = nativeAdView.findViewById(R.id.native_ad_call_to_action);

        // The title view shows the advertiser name rather than a separate headline field.
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE rather than GONE, so the button keeps its space in the row when the ad has no
        // call to action; its text is still set on the next line.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        // Uses the SDK-supplied sponsored label text rather than a string from the app's
        // resources.
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());


        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        // Only the title and the call-to-action button take clicks; the media and icon views are
        // passed separately so the SDK can render into them.
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Registration ties the ad's click and impression tracking to nativeAdView; it must follow
        // the text binding so the registered views already show the ad content.
        nativeAd.registerViewForInteraction(
                nativeAdView,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);
    }

    /**
     * Called last in onCreate, after the ad blocks, and reveals the two rows only when the Appnext
     * ID flag equals "1".
     */
    private void setupLayouts() {
        llOne = findViewById(R.id.ll_one);
        llTwo = findViewById(R.id.ll_two);

        // An exact string match: a flag of "1 " or "true" leaves both rows as the layout declares
        // them.
        if(MyPreference.getEnableAppnextId().equals("1")){
            llOne.setVisibility(View.VISIBLE);
            llTwo.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Starts an asynchronous Facebook native load with the ID from MyPreference; only a successful
     * load reaches populateNativeAd, and errors are dropped, so the native container stays empty
     * on failure.
     */
    private void loadNativeAd() {

        // Instantiate a NativeAd object.
        nativeAd = new NativeAd(this, MyPreference.getFacebookId());

        // Only onAdLoaded does any work; the other callbacks are left empty.
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
            }

            // A load error is ignored: nothing is retried and no view changes.
            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load
            }

            // Runs later on the SDK's callback, by which time nativeAd may have been replaced by a
            // newer call to loadNativeAd.
            @Override
            public void onAdLoaded(Ad ad) {
                // Native ad is loaded and ready to be displayed
                if (nativeAd == null || nativeAd != ad) {
                    // Either no ad is tracked or the callback is for a different ad object than
                    // the one in the field, so it must not be bound to the screen.
                    return;
                }
                // Inflate Native Ad into Container
                populateNativeAd(nativeAd);
            }

            // Click handling is left to the views registered in populateNativeAd.
            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
            }
        };

        // Request an ad
        nativeAd.loadAd(
                nativeAd.buildLoadAdConfig()
                        .withAdListener(nativeAdListener)
                        .build());
    }

    /**
     * Shows the Facebook interstitial only if one is already loaded and still valid. When nothing
     * is ready the method returns quietly and the caller's listener retries from onAdLoaded. Any
     * exception is printed and swallowed, so code after the call keeps running.
     */
    public void showFacebookInterstitial() {
        // The try covers the flag lookup too, so any exception there is swallowed the same way as
        // one from show().
        try {
            // With the Facebook flag not "1" the method does nothing at all, even if an ad is
            // loaded.
            if (MyPreference.getFacebookEnabled().equals("1")) {
                // Null covers the case where the constructor in onCreate threw and the field was
                // never assigned.
                if (facebookInterstitialAd == null || !facebookInterstitialAd.isAdLoaded()) {
                    return;
                }
                // Check if ad is already expired or invalidated, and do not show ad if that is the case.
                if (facebookInterstitialAd.isAdInvalidated()) {
                    return;
                }
                // Show the ad
                facebookInterstitialAd.show();
            }
        } catch (Exception e) {
            // Printing is the only handling, so the caller cannot tell a shown ad from a skipped
            // one.
            e.printStackTrace();
        }
    }

    /**
     * Calls show() when isLoaded() is true, else starts a new AdMob request, whose onAdLoaded shows
     * it. Exceptions are printed and swallowed, so the caller goes on to attach its listener.
     */
    public void showAdMobInterstitial() {
        // The try also covers a null adMobInterstitialAd, which is left unassigned when its setup
        // in onCreate throws.
        try {
            if (MyPreference.getGoogleEnabled().equals("1")) {
                // isLoaded is true only while a preloaded or earlier requested ad is still unused;
                // after a show, the next call takes the else branch and issues a fresh request.
                if (adMobInterstitialAd.isLoaded()) {
                    adMobInterstitialAd.show();
                } else {
                    com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder()
                            .build();
                    // The result arrives asynchronously, so the setAdListener call that each
                    // caller makes right after this method normally runs before the result is
                    // delivered.
                    adMobInterstitialAd.loadAd(adRequest);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * super.onBackPressed is never called; the screen closes only through the finish calls in each
     * route, so with no flag set it still closes via the final else branch.
     */
    @Override
    public void onBackPressed() {
        // The dialog is shown before any route is chosen, and every route has its own dismiss
        // path, either directly or from an ad callback.
        progressDialog = MyPreference.showProgressDialog(this);
        // Uses the same Google, Facebook, Appnext, none priority as onCreate, so the interstitial
        // tried here matches the network whose banner was set up.
        if (MyPreference.getGoogleEnabled().equals("1")) {
            showAdMobInterstitial();
            // The listener is attached after the request made in showAdMobInterstitial. Each
            // setAdListener call replaces the one set by an earlier back press or click, so the
            // most recent caller decides what the callbacks do. onAdClosed() and onAdFailedToLoad both
            // finish this screen, so it closes whether or not an ad appears.
            adMobInterstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdClosed() {
                    // No dismiss here: onAdOpened already dismissed the dialog before the ad could
                    // be closed.
                    finish();
                    super.onAdClosed();
                }
                @Override
                public void onAdFailedToLoad(int i) {
                    // Dismiss first, since onAdOpened never fires for a failed load and the dialog
                    // would otherwise outlive the screen.
                    MyPreference.dismissDialog(progressDialog);
                    finish();
                    super.onAdFailedToLoad(i);
                }
                @Override
                public void onAdLoaded() {
                    // Rechecks isLoaded before showing, so a callback that arrives after the ad
                    // was already shown does not call show() on a used ad.
                    if (adMobInterstitialAd.isLoaded()) {
                        adMobInterstitialAd.show();
                    }
                    super.onAdLoaded();
                }

                @Override
                public void onAdOpened() {

                    super.onAdOpened();
                    // For a shown ad this is where the dialog goes away, once the ad screen has
                    // opened.
                    MyPreference.dismissDialog(progressDialog);
                }
            });
        } else if (MyPreference.getFacebookEnabled().equals("1")) {
            // Shows the ad preloaded in onCreate if it is ready; the loadAd call further down then
            // attaches the listener that controls navigation.
            showFacebookInterstitial();
            InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    // In the Facebook route the dialog is dismissed here, when an ad is actually
                    // displayed, and on an error.
                    MyPreference.dismissDialog(progressDialog);
                    // Interstitial ad displayed callback
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Dismissal only finishes the screen, because onInterstitialDisplayed has
                    // already removed the dialog.
                    finish();
                    // Interstitial dismissed callback

                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // Error is the only Facebook path where no ad appears, so it must both dismiss
                    // the dialog and finish.
                    MyPreference.dismissDialog(progressDialog);
                    finish();
                    // Ad error callback

                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Goes through the helper, so the flag, loaded and invalidated checks are
                    // applied again before show().
                    showFacebookInterstitial();
                    // Interstitial ad is loaded and ready to be displayed
                    // Show the ad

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

            // This load carries the listener in its config, unlike the plain loadAd in onCreate,
            // so only loads started here report to the callbacks above.
            facebookInterstitialAd.loadAd(
                    facebookInterstitialAd.buildLoadAdConfig()
                            .withAdListener(interstitialAdListener)
                            .build());

        } else {
            // Appnext is tried only when both Google and Facebook flags are not "1".
            if (MyPreference.getAppnextEnabled().equals("1")) {
                MyPreference.dismissDialog(progressDialog);
                // The screen is finished before showAd is called; an exception from showAd is only
                // printed, so the screen still closes.
                finish();
                try {
                    appnextInterstitial.showAd();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                // With no ad network enabled, the image-change switch decides whether
                // QuregaActivity opens before this screen closes.
                if (MyPreference.getImgChangeSwitch().equals("1")) {
                    MyPreference.dismissDialog(progressDialog);
                    // Records that this screen was left by the back key, for code that reads the
                    // static lastScreen later.
                    MyPreference.lastScreen = "onbackpress";
                    Intent it = new Intent(this, QuregaActivity.class);
                    startActivity(it);
                    finish();
                } else {
                    // With every flag off, back simply closes the screen with no ad.
                    MyPreference.dismissDialog(progressDialog);
                    finish();
                }
            }

        }

    }

    /**
     * All three interstitials are created and preloaded before the banner and native setup, so a
     * later show attempt can find an ad already loaded. The banner and the native ad each pick one
     * network in the same Google-then-Facebook order. Appnext gets a banner but no native ad. The
     * banner and native blocks each catch their own exceptions, so a failure in one still lets the
     * next block and setupLayouts run.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate must run before setContentView and any findViewById in this method.
        super.onCreate(savedInstanceState);
        // The layout has to be in place first, because every later step looks views up by ID.
        setContentView(R.layout.activity_english_hindi);

        // Looked up on every start, but made visible only in the Google native route below.
        templateView = findViewById(R.id.my_template);
        try {
            // The Facebook interstitial uses getInterstitialId, not the native or banner IDs read
            // elsewhere.
            facebookInterstitialAd = new InterstitialAd(this, MyPreference.getInterstitialId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A preload without a listener, so a later showFacebookInterstitial can find an ad already
        // loaded.
        facebookInterstitialAd.loadAd();
        // The Appnext interstitial reuses the same placement ID that the Appnext banner uses
        // below.
        appnextInterstitial = new Interstitial(this, MyPreference.getAppnextPlacementId());
        appnextInterstitial.loadAd();

        // One AdRequest is shared by the AdMob interstitial preload and the AdMob banner load.
        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder()
                .build();
        try {
            // Built, given its unit ID and loaded inside one try, so a failure here leaves
            // adMobInterstitialAd unassigned for the rest of the activity.
            adMobInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
            adMobInterstitialAd.setAdUnitId(MyPreference.getGoogleInterstitialId());
            // A preload, so that showAdMobInterstitial's isLoaded check can succeed on the first
            // back press or click.
            adMobInterstitialAd.loadAd(adRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (MyPreference.getGoogleEnabled().equals("1")) {

                // Built in code rather than taken from the layout, then added to banner_container
                // below.
                adMobBannerView = new com.google.android.gms.ads.AdView(this);
                try {
                    // A failing unit ID lookup is printed and skipped, and the banner is still
                    // sized and loaded.
                    adMobBannerView.setAdUnitId(MyPreference.getGoogleBannerId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Google's AdView needs its size and unit ID set before loadAd, which is why these
                // lines come first.
                adMobBannerView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
                adMobBannerView.loadAd(adRequest);
                LinearLayout bannerContainer = findViewById(R.id.banner_container);
                // The container is made visible only in the routes that add a banner view to it.
                bannerContainer.setVisibility(View.VISIBLE);
                bannerContainer.addView(adMobBannerView);

            } else if (MyPreference.getFacebookEnabled().equals("1")) {
                try {
                    // BANNER_HEIGHT_50 asks for a full-width banner 50 dp tall.
                    facebookBannerView = new AdView(this, MyPreference.getFacebookBannerId(), AdSize.BANNER_HEIGHT_50);
                } catch (Exception e) {
                    e.printStackTrace();

                }
                LinearLayout adContainer = findViewById(R.id.banner_container);

                // Add the ad view to your activity layout
                adContainer.addView(facebookBannerView);
                adContainer.setVisibility(View.VISIBLE);
                // Request an ad
                facebookBannerView.loadAd();
            } else {
                // The Appnext route does not touch banner_container; it uses the separate
                // R.id.banner view from the layout.
                if (MyPreference.getAppnextEnabled().equals("1")) {
                    BannerView banner = new BannerView(this);
                    BannerView layoutBanner = findViewById(R.id.banner);
                    try {
                        // Only the placement ID setup sits in its own try; loadAd runs even when
                        // that setup throws.
                        layoutBanner.setPlacementId(MyPreference.getAppnextPlacementId());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // A default BannerAdRequest with no extra options.
                    layoutBanner.loadAd(new BannerAdRequest());
                    banner.setBannerSize(BannerSize.BANNER);
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }


        try {

            // The native ad follows the same Google-then-Facebook order as the banner; when
            // neither flag is "1" this block does nothing.
            if (MyPreference.getGoogleEnabled().equals("1")) {

                // The template is shown before any ad arrives, so it is visible but empty until
                // the load finishes.
                templateView.setVisibility(View.VISIBLE);
                AdLoader.Builder builder = new AdLoader.Builder(this, MyPreference.getGoogleNativeId());

                builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    private ColorDrawable backgroundColor;

                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        // The style is built and applied before setNativeAd, so the ad is drawn
                        // with it.
                        NativeTemplateStyle.Builder styles = new NativeTemplateStyle.Builder();
                        styles.withMainBackgroundColor(backgroundColor);

                        templateView.setStyles(styles.build());
                        templateView.setNativeAd(unifiedNativeAd);
                    }
                });

                // The listener is registered on the builder before build(), so the AdLoader
                // delivers each loaded unified native ad to it.
                AdLoader adLoader = builder.build();
                // Uses its own new AdRequest rather than the one built earlier in this method.
                adLoader.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
            } else if (MyPreference.getFacebookEnabled().equals("1")) {

                // The Facebook native load is asynchronous; its content appears in
                // native_ad_container only if onAdLoaded fires for the current nativeAd.
                loadNativeAd();

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs last and outside the ad try blocks, so the Appnext row setup happens even when an
        // ad setup step threw.
        setupLayouts();
    }

    /**
     * Saves "english" as the launch choice and then opens the screen named by
     * MyPreference.pendingTarget, with an ad first. Unlike onBackPressed, no route finishes this
     * activity, so going back from the target returns here.
     */
    public void english(View view) {
        MyPreference.setShowLaunch("english");

        // The dialog is shown before the switch; if pendingTarget matches no case, no route runs
        // and nothing dismisses it.
        progressDialog = MyPreference.showProgressDialog(this);
        // Both language handlers set this same lastScreen value.
        MyPreference.lastScreen = "Englihindiacti";

        // A switch on a String uses equals, so the value must match a case label exactly,
        // including its spelling.
        switch (MyPreference.pendingTarget) {
            case "Guide_one_Activitiy":


                // Same network priority as onBackPressed; each case repeats this Google, Facebook,
                // Appnext, none chain with only the target class changed.
                if (MyPreference.getGoogleEnabled().equals("1")) {
                    // Either shows a preloaded ad at once or starts a fresh request, whose
                    // onAdLoaded below shows it.
                    showAdMobInterstitial();
                    adMobInterstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
                        @Override
                        public void onAdClosed() {
                            // Navigation waits for the ad to close; the dialog was already
                            // dismissed in onAdOpened.
                            Intent i = new Intent(EnglishHindiActivity.this, Guide_one.class);
                            startActivity(i);
                            super.onAdClosed();
                        }

                        @Override
                        public void onAdFailedToLoad(int i) {
                            // With no ad to open, this callback is the one that dismisses the
                            // dialog before moving on.
                            MyPreference.dismissDialog(progressDialog);
                            Intent ii = new Intent(EnglishHindiActivity.this, Guide_one.class);
                            startActivity(ii);
                            super.onAdFailedToLoad(i);
                        }

                        @Override
                        public void onAdLoaded() {
                            // The isLoaded recheck keeps a late or repeated load callback from
                            // showing an ad that was already used.
                            if (adMobInterstitialAd.isLoaded()) {
                                adMobInterstitialAd.show();
                            }
                            super.onAdLoaded();
                        }

                        @Override
                        public void onAdOpened() {
                            super.onAdOpened();
                            MyPreference.dismissDialog(progressDialog);
                        }
                    });


                } else if (MyPreference.getFacebookEnabled().equals("1")) {
                    // As in onBackPressed, shows the preloaded ad if ready; the listener below is
                    // attached by the loadAd call after it.
                    showFacebookInterstitial();
                    // As in the Google route, the callbacks start the next screen without
                    // finishing this one. Display and error dismiss the dialog, and both dismissal
                    // and error navigate on.
                    InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                        @Override
                        public void onInterstitialDisplayed(Ad ad) {
                            MyPreference.dismissDialog(progressDialog);
                            // Interstitial ad displayed callback
                        }

                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                            // Dismissal of the ad leads to Guide_one; the dialog is already gone
                            // from onInterstitialDisplayed.
                            Intent i = new Intent(EnglishHindiActivity.this, Guide_one.class);
                            startActivity(i);
                            // Interstitial dismissed callback

                        }

                        @Override
                        public void onError(Ad ad, AdError adError) {
                            MyPreference.dismissDialog(progressDialog);
                            Intent i = new Intent(EnglishHindiActivity.this, Guide_one.class);
                            startActivity(i);
                            // Ad error callback

                        }

                        @Override
                        public void onAdLoaded(Ad ad) {
                            // Routes through the helper, so the flag and validity checks run again
                            // before the ad is shown.
                            showFacebookInterstitial();
                            // Interstitial ad is loaded and ready to be displayed
                            // Show the ad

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

                    // Attaching the listener through the load config means only this new load
                    // reports to these callbacks.
                    facebookInterstitialAd.loadAd(
                            facebookInterstitialAd.buildLoadAdConfig()
                                    .withAdListener(interstitialAdListener)
                                    .build());

                } else {
                    // Appnext starts the target first and then calls showAd; a failing showAd is
                    // printed and navigation has already happened.
                    if (MyPreference.getAppnextEnabled().equals("1")) {
                        MyPreference.dismissDialog(progressDialog);
                        Intent i = new Intent(this, Guide_one.class);
                        startActivity(i);
                        try {
                            appnextInterstitial.showAd();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        // With no ad network enabled, the switch sends the user to QuregaActivity
                        // instead of the target, leaving the intended target in pendingAction.
                        if (MyPreference.getImgChangeSwitch().equals("1")) {
                            MyPreference.dismissDialog(progressDialog);
                            // The English handler stores the case label unchanged, for example
                            // "Guide_one_Activitiy"; the Hindi handler adds "_hindi".
                            MyPreference.pendingAction = "Guide_one_Activitiy";
                            Intent it = new Intent(this, QuregaActivity.class);
                            startActivity(it);

                        } else {
                            // All flags off and the switch off: go straight to Guide_one with no
                            // ad.
                            MyPreference.dismissDialog(progressDialog);
                            Intent i = new Intent(this, Guide_one.class);
                            startActivity(i);
                        }
                    }

                }
                break;
            // Same structure as the first case, with Guide_two as the target in every callback and
            // route.
            case "Guide_two_Activitiy":
                if (MyPreference.getGoogleEnabled().equals("1")) {
                    // The listener set below replaces any listener left on the shared AdMob
                    // interstitial by an earlier handler or back press.
                    showAdMobInterstitial();
                    adMobInterstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
                        @Override
                        public void onAdClosed() {
                            Intent i = new Intent(EnglishHindiActivity.this, Guide_two.class);
                            startActivity(i);
                            super.onAdClosed();
                        }

                        @Override
                        public void onAdFailedToLoad(int i) {
                            // Dismiss here because a failed load never reaches onAdOpened.
                            MyPreference.dismissDialog(progressDialog);
                            Intent ii = new Intent(EnglishHindiActivity.this, Guide_two.class);
                            startActivity(ii);
                            super.onAdFailedToLoad(i);
                        }

                        @Override
                        public void onAdLoaded() {
                            // Shows only while a loaded, unused ad exists.
                            if (adMobInterstitialAd.isLoaded()) {
                                adMobInterstitialAd.show();
                            }
                            super.onAdLoaded();
                        }

                        @Override
                        public void onAdOpened() {
                            super.onAdOpened();
                            MyPreference.dismissDialog(progressDialog);
                        }
                    });


                } else if (MyPreference.getFacebookEnabled().equals("1")) {
                    // Shows the preloaded Facebook ad if ready; the new load below carries the
                    // Guide_two listener.
                    showFacebookInterstitial();
                    InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                        @Override
                        public void onInterstitialDisplayed(Ad ad) {
                            MyPreference.dismissDialog(progressDialog);
                            // Interstitial ad displayed callback
                        }

                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                            // Navigation after the user closes the ad; the dialog was dismissed
                            // when the ad was displayed.
                            Intent i = new Intent(EnglishHindiActivity.this, Guide_two.class);
                            startActivity(i);
                            // Interstitial dismissed callback

                        }

                        @Override
                        public void onError(Ad ad, AdError adError) {
                            // On error, dismiss and go on to Guide_two so the user is not left
                            // waiting.
                            MyPreference.dismissDialog(progressDialog);
                            Intent i = new Intent(EnglishHindiActivity.this, Guide_two.class);
                            startActivity(i);
                            // Ad error callback

                        }

                        @Override
                        public void onAdLoaded(Ad ad) {
                            showFacebookInterstitial();
                            // Interstitial ad is loaded and ready to be displayed
                            // Show the ad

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

                    facebookInterstitialAd.loadAd(
                            facebookInterstitialAd.buildLoadAdConfig()
                                    .withAdListener(interstitialAdListener)
                                    .build());

                } else {
                    // Starts Guide_two before the Appnext interstitial is asked to show.
                    if (MyPreference.getAppnextEnabled().equals("1")) {
                        MyPreference.dismissDialog(progressDialog);
                        Intent i = new Intent(this, Guide_two.class);
                        startActivity(i);
                        try {
                            appnextInterstitial.showAd();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        if (MyPreference.getImgChangeSwitch().equals("1")) {
                            MyPreference.dismissDialog(progressDialog);
                            // Keeps the English case label, "Guide_two_Activitiy", for code that
                            // reads pendingAction.
                            MyPreference.pendingAction = "Guide_two_Activitiy";
                            Intent it = new Intent(this, QuregaActivity.class);
                            startActivity(it);

                        } else {
                            // No ad and no image-change switch: open Guide_two directly.
                            MyPreference.dismissDialog(progressDialog);
                            Intent i = new Intent(this, Guide_two.class);
                            startActivity(i);
                        }
                    }

                }
                break;

            // The case label "PrectionActivity" must match pendingTarget exactly; the class opened
            // for it is PredictionActivity.
            case "PrectionActivity":
                if (MyPreference.getGoogleEnabled().equals("1")) {
                    // Google route: the listener below opens PredictionActivity on close or on a
                    // failed load.
                    showAdMobInterstitial();
                    adMobInterstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
                        @Override
                        public void onAdClosed() {
                            Intent i = new Intent(EnglishHindiActivity.this, PredictionActivity.class);
                            startActivity(i);
                            super.onAdClosed();
                        }

                        @Override
                        public void onAdFailedToLoad(int i) {
                            // The failed-load path both dismisses the dialog and navigates, since
                            // no ad screen will open.
                            MyPreference.dismissDialog(progressDialog);
                            Intent ii = new Intent(EnglishHindiActivity.this, PredictionActivity.class);
                            startActivity(ii);
                            super.onAdFailedToLoad(i);
                        }

                        @Override
                        public void onAdLoaded() {
                            if (adMobInterstitialAd.isLoaded()) {
                                adMobInterstitialAd.show();
                            }
                            super.onAdLoaded();
                        }

                        @Override
                        public void onAdOpened() {
                            super.onAdOpened();
                            MyPreference.dismissDialog(progressDialog);
                        }
                    });

                } else if (MyPreference.getFacebookEnabled().equals("1")) {
                    // Facebook route for PredictionActivity, with the same display, dismiss and
                    // error handling as the other cases.
                    showFacebookInterstitial();
                    InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                        @Override
                        public void onInterstitialDisplayed(Ad ad) {
                            MyPreference.dismissDialog(progressDialog);
                            // Interstitial ad displayed callback
                        }

                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                            Intent i = new Intent(EnglishHindiActivity.this, PredictionActivity.class);
                            startActivity(i);
                            // Interstitial dismissed callback

                        }

                        @Override
                        public void onError(Ad ad, AdError adError) {
                            // Error dismisses the dialog and opens PredictionActivity right away.
                            MyPreference.dismissDialog(progressDialog);
                            Intent i = new Intent(EnglishHindiActivity.this, PredictionActivity.class);
                            startActivity(i);
                            // Ad error callback

                        }

                        @Override
                        public void onAdLoaded(Ad ad) {
                            showFacebookInterstitial();
                            // Interstitial ad is loaded and ready to be displayed
                            // Show the ad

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

                    facebookInterstitialAd.loadAd(
                            facebookInterstitialAd.buildLoadAdConfig()
                                    .withAdListener(interstitialAdListener)
                                    .build());

                } else {
                    // Appnext route: dismiss, open PredictionActivity, then try to show the
                    // interstitial.
                    if (MyPreference.getAppnextEnabled().equals("1")) {
                        MyPreference.dismissDialog(progressDialog);
                        Intent i = new Intent(this, PredictionActivity.class);
                        startActivity(i);
                        try {
                            appnextInterstitial.showAd();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        if (MyPreference.getImgChangeSwitch().equals("1")) {
                            MyPreference.dismissDialog(progressDialog);
                            // English stores "PrectionActivity"; the Hindi handler stores
                            // "PrectionActivity_hindi" for the same target.
                            MyPreference.pendingAction = "PrectionActivity";
                            Intent it = new Intent(this, QuregaActivity.class);
                            startActivity(it);

                        } else {
                            // Direct navigation with no ad when every flag and the switch are off.
                            MyPreference.dismissDialog(progressDialog);
                            Intent i = new Intent(this, PredictionActivity.class);
                            startActivity(i);
                        }
                    }

                }
                break;


        }


    }

    /**
     * Same routing as english, except it saves "hindi" as the launch choice and adds the "_hindi"
     * suffix to pendingAction in the image-change branch.
     */
    public void hindi(View view) {
        MyPreference.setShowLaunch("hindi");

        // Shown before the switch, so an unmatched pendingTarget leaves it on screen, as in the
        // English handler.
        progressDialog = MyPreference.showProgressDialog(this);
        // The same lastScreen value as the English handler, so the language can only be told apart
        // through setShowLaunch or pendingAction.
        MyPreference.lastScreen = "Englihindiacti";

        // Matches the same three labels as the English handler; the target screen for each label
        // is identical.
        switch (MyPreference.pendingTarget) {
            case "Guide_one_Activitiy":


                // Google route for Guide_one; its listener takes over the shared interstitial's
                // single listener slot.
                if (MyPreference.getGoogleEnabled().equals("1")) {
                    showAdMobInterstitial();
                    adMobInterstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
                        @Override
                        public void onAdClosed() {
                            Intent i = new Intent(EnglishHindiActivity.this, Guide_one.class);
                            startActivity(i);
                            super.onAdClosed();
                        }

                        @Override
                        public void onAdFailedToLoad(int i) {
                            // Failed load: dismiss the dialog and open Guide_one, since onAdOpened
                            // will not run.
                            MyPreference.dismissDialog(progressDialog);
                            Intent ii = new Intent(EnglishHindiActivity.this, Guide_one.class);
                            startActivity(ii);
                            super.onAdFailedToLoad(i);
                        }

                        @Override
                        public void onAdLoaded() {
                            if (adMobInterstitialAd.isLoaded()) {
                                adMobInterstitialAd.show();
                            }
                            super.onAdLoaded();
                        }

                        @Override
                        public void onAdOpened() {
                            super.onAdOpened();
                            MyPreference.dismissDialog(progressDialog);
                        }
                    });


                } else if (MyPreference.getFacebookEnabled().equals("1")) {
                    // Facebook route: show a ready preloaded ad, then reload with the listener
                    // below.
                    showFacebookInterstitial();
                    InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                        @Override
                        public void onInterstitialDisplayed(Ad ad) {
                            MyPreference.dismissDialog(progressDialog);
                            // Interstitial ad displayed callback
                        }

                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                            Intent i = new Intent(EnglishHindiActivity.this, Guide_one.class);
                            startActivity(i);
                            // Interstitial dismissed callback

                        }

                        @Override
                        public void onError(Ad ad, AdError adError) {
                            // An error still opens Guide_one, after the dialog is dismissed.
                            MyPreference.dismissDialog(progressDialog);
                            Intent i = new Intent(EnglishHindiActivity.this, Guide_one.class);
                            startActivity(i);
                            // Ad error callback

                        }

                        @Override
                        public void onAdLoaded(Ad ad) {
                            showFacebookInterstitial();
                            // Interstitial ad is loaded and ready to be displayed
                            // Show the ad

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

                    facebookInterstitialAd.loadAd(
                            facebookInterstitialAd.buildLoadAdConfig()
                                    .withAdListener(interstitialAdListener)
                                    .build());

                } else {
                    // Appnext route: navigation to Guide_one first, then the interstitial attempt.
                    if (MyPreference.getAppnextEnabled().equals("1")) {
                        MyPreference.dismissDialog(progressDialog);
                        Intent i = new Intent(this, Guide_one.class);
                        startActivity(i);
                        try {
                            appnextInterstitial.showAd();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        if (MyPreference.getImgChangeSwitch().equals("1")) {
                            MyPreference.dismissDialog(progressDialog);
                            // For example, pendingTarget "Guide_one_Activitiy" with the switch on
                            // stores "Guide_one_Activitiy_hindi" here.
                            MyPreference.pendingAction = "Guide_one_Activitiy_hindi";
                            Intent it = new Intent(this, QuregaActivity.class);
                            startActivity(it);

                        } else {
                            MyPreference.dismissDialog(progressDialog);
                            Intent i = new Intent(this, Guide_one.class);
                            startActivity(i);
                        }
                    }

                }
                break;
            case "Guide_two_Activitiy":
                // Google route for Guide_two; the onAdOpened callback below dismisses the dialog
                // once an ad is on screen.
                if (MyPreference.getGoogleEnabled().equals("1")) {
                    showAdMobInterstitial();
                    adMobInterstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
                        @Override
                        public void onAdClosed() {
                            Intent i = new Intent(EnglishHindiActivity.this, Guide_two.class);
                            startActivity(i);
                            super.onAdClosed();
                        }

                        @Override
                        public void onAdFailedToLoad(int i) {
                            // With no ad to show, dismiss and continue to Guide_two.
                            MyPreference.dismissDialog(progressDialog);
                            Intent ii = new Intent(EnglishHindiActivity.this, Guide_two.class);
                            startActivity(ii);
                            super.onAdFailedToLoad(i);
                        }

                        @Override
                        public void onAdLoaded() {
                            if (adMobInterstitialAd.isLoaded()) {
                                adMobInterstitialAd.show();
                            }
                            super.onAdLoaded();
                        }

                        @Override
                        public void onAdOpened() {
                            super.onAdOpened();
                            MyPreference.dismissDialog(progressDialog);
                        }
                    });


                } else if (MyPreference.getFacebookEnabled().equals("1")) {
                    // Facebook route for Guide_two, mirroring the English handler.
                    showFacebookInterstitial();
                    InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                        @Override
                        public void onInterstitialDisplayed(Ad ad) {
                            MyPreference.dismissDialog(progressDialog);
                            // Interstitial ad displayed callback
                        }

                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                            Intent i = new Intent(EnglishHindiActivity.this, Guide_two.class);
                            startActivity(i);
                            // Interstitial dismissed callback

                        }

                        @Override
                        public void onError(Ad ad, AdError adError) {
                            // Error path dismisses and navigates to Guide_two.
                            MyPreference.dismissDialog(progressDialog);
                            Intent i = new Intent(EnglishHindiActivity.this, Guide_two.class);
                            startActivity(i);
                            // Ad error callback

                        }

                        @Override
                        public void onAdLoaded(Ad ad) {
                            showFacebookInterstitial();
                            // Interstitial ad is loaded and ready to be displayed
                            // Show the ad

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

                    facebookInterstitialAd.loadAd(
                            facebookInterstitialAd.buildLoadAdConfig()
                                    .withAdListener(interstitialAdListener)
                                    .build());

                } else {
                    // Appnext route: Guide_two opens before showAd is tried.
                    if (MyPreference.getAppnextEnabled().equals("1")) {
                        MyPreference.dismissDialog(progressDialog);
                        Intent i = new Intent(this, Guide_two.class);
                        startActivity(i);
                        try {
                            appnextInterstitial.showAd();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        if (MyPreference.getImgChangeSwitch().equals("1")) {
                            MyPreference.dismissDialog(progressDialog);
                            // The suffixed value "Guide_two_Activitiy_hindi" separates this choice
                            // from the English one, which stores "Guide_two_Activitiy".
                            MyPreference.pendingAction = "Guide_two_Activitiy_hindi";
                            Intent it = new Intent(this, QuregaActivity.class);
                            startActivity(it);

                        } else {
                            // No ad network and no switch: open Guide_two at once.
                            MyPreference.dismissDialog(progressDialog);
                            Intent i = new Intent(this, Guide_two.class);
                            startActivity(i);
                        }
                    }

                }
                break;

            case "PrectionActivity":

                // Google route for PredictionActivity; the listener below navigates on close or on
                // a failed load.
                if (MyPreference.getGoogleEnabled().equals("1")) {
                showAdMobInterstitial();
                adMobInterstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
                    @Override
                    public void onAdClosed() {
                        Intent i = new Intent(EnglishHindiActivity.this, PredictionActivity.class);
                        startActivity(i);
                        super.onAdClosed();
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        // Dismiss and navigate, since a failed load never opens an ad.
                        MyPreference.dismissDialog(progressDialog);
                        Intent ii = new Intent(EnglishHindiActivity.this, PredictionActivity.class);
                        startActivity(ii);
                        super.onAdFailedToLoad(i);
                    }

                    @Override
                    public void onAdLoaded() {
                        // Guards show() so a used or missing ad is not shown.
                        if (adMobInterstitialAd.isLoaded()) {
                            adMobInterstitialAd.show();
                        }
                        super.onAdLoaded();
                    }

                    @Override
                    public void onAdOpened() {
                        super.onAdOpened();
                        MyPreference.dismissDialog(progressDialog);
                    }
                });

            } else if (MyPreference.getFacebookEnabled().equals("1")) {
                // Facebook route for PredictionActivity; navigation waits for dismissal or an
                // error.
                showFacebookInterstitial();
                InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                        MyPreference.dismissDialog(progressDialog);
                        // Interstitial ad displayed callback
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        Intent i = new Intent(EnglishHindiActivity.this, PredictionActivity.class);
                        startActivity(i);
                        // Interstitial dismissed callback

                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // Error path: dismiss the dialog and open PredictionActivity.
                        MyPreference.dismissDialog(progressDialog);
                        Intent i = new Intent(EnglishHindiActivity.this, PredictionActivity.class);
                        startActivity(i);
                        // Ad error callback

                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        showFacebookInterstitial();
                        // Interstitial ad is loaded and ready to be displayed
                        // Show the ad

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

                facebookInterstitialAd.loadAd(
                        facebookInterstitialAd.buildLoadAdConfig()
                                .withAdListener(interstitialAdListener)
                                .build());

            } else {
                // Appnext route: PredictionActivity opens first, then the interstitial is
                // attempted, with any exception only printed.
                if (MyPreference.getAppnextEnabled().equals("1")) {
                    MyPreference.dismissDialog(progressDialog);
                    Intent i = new Intent(this, PredictionActivity.class);
                    startActivity(i);
                    try {
                        appnextInterstitial.showAd();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    if (MyPreference.getImgChangeSwitch().equals("1")) {
                        MyPreference.dismissDialog(progressDialog);
                        // Stores "PrectionActivity_hindi", the label with the Hindi suffix, before
                        // QuregaActivity opens.
                        MyPreference.pendingAction = "PrectionActivity_hindi";
                        Intent it = new Intent(this, QuregaActivity.class);
                        startActivity(it);

                    } else {
                        // Direct path to PredictionActivity with no ad.
                        MyPreference.dismissDialog(progressDialog);
                        Intent i = new Intent(this, PredictionActivity.class);
                        startActivity(i);
                    }
                }

            }
            break;


        }
    }

    /**
     * Shows no ad and sets no navigation state; it only hands this activity to
     * SplashActivity.openCustomTab.
     */
    public void play_btn(View view){
        SplashActivity.openCustomTab(this);
    }

}
