/*
 * Shows one of four scoring sections (batting, bowling, fielding or other), picked by
 * MyPreference.pendingExtra, with a matching toolbar title and header image, and surrounds the
 * screen with ads chosen by string flags read from MyPreference. onCreate creates and starts
 * loading the Facebook, Appnext and AdMob interstitials, then fills a native ad slot from AdMob
 * or, when only Facebook is on, through loadNativeAd and populateNativeAd. onBackPressed shows a
 * progress dialog and tries one network in a fixed order: Google, then Facebook, then Appnext,
 * then none. On the Google and Facebook paths the ad callbacks, not onBackPressed itself, close
 * the dialog and finish the activity. The ad fields are set in onCreate and reused on the
 * back-press path, so onCreate must have run first.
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
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps every ad object in a field so the back-press flow can reuse the interstitials that
 * onCreate already started loading.
 */
public class OD_PointActivity extends AppCompatActivity {

    /**
     * Progress dialog created fresh on each back press and dismissed through
     * MyPreference.dismissDialog, either directly or from an ad callback.
     */
    Dialog dialog;
    InterstitialAd facebookInterstitial;
    Interstitial appnextInterstitial;
    com.google.android.gms.ads.InterstitialAd adMobInterstitial;
    /**
     * Native template slot, made visible only when the Google flag is "1".
     */
    TemplateView templateView;

    /**
     * Latest Facebook native ad from loadNativeAd; the load callback compares against this field
     * so that only the current ad is rendered.
     */
    private NativeAd nativeAd;
    NativeAdLayout nativeAdLayout;
    private LinearLayout adContainer;
    private LinearLayout otherLayout,battingLayout,bowlingLayout,fieldingLayout;
    private ImageView imageView;
    private Toolbar toolbar;

    /**
     * Inflates R.layout.ads___ into native_ad_container, fills its texts from the loaded ad, adds
     * the ad options view and registers the views with the SDK for clicks and impressions. It is
     * reached only from onAdLoaded in loadNativeAd, after the ad's assets are available.
     */
    private void populateNativeAd(NativeAd nativeAd) {
        // Drops any views bound to this ad earlier, before new ones are registered.
        nativeAd.unregisterView();
        nativeAdLayout = findViewById(R.id.native_ad_container);
        LayoutInflater inflater = LayoutInflater.from(OD_PointActivity.this);
        adContainer = (LinearLayout) inflater.inflate(R.layout.ads___, nativeAdLayout, false);
        // addView appends to what the container already holds, so each call adds one more inflated
        // ad layout.
        nativeAdLayout.addView(adContainer);

        // Looked up from the activity root after addView has run, so an id inside the just-added
        // ad layout can be found here.
        LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(OD_PointActivity.this, nativeAd, nativeAdLayout);
        // Clearing first keeps exactly one options view in the container, at index 0.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        MediaView nativeAdIcon = adContainer.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adContainer.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adContainer.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adContainer.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adContainer.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adContainer.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adContainer.findViewById(R.id.native_ad_call_to_action);

        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift when
        // there is no call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Only the title and the button respond to taps; the body, social context and sponsored
        // label stay passive.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the title and call-to-action as the ad's clickable views
        nativeAd.registerViewForInteraction(
                adContainer,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);
    }

    /**
     * Binds the header image and the four section layouts. When the Appnext id flag is "1",
     * tapping any of them calls SplashActivity.openCustomTab; with any other value no click
     * listener is set here. This must run before the pendingExtra switch in onCreate, which uses
     * these fields.
     */
    private void initViews() {
        imageView=findViewById(R.id.imageView);
        battingLayout=findViewById(R.id.ll_batting);
        toolbar=findViewById(R.id.toolbar);
        bowlingLayout=findViewById(R.id.ll_bowling);
        fieldingLayout=findViewById(R.id.ll_fielding);
        otherLayout=findViewById(R.id.ll_other);
        // getEnableAppnextId must return a non-null string, because equals is called on its
        // result.
        if (MyPreference.getEnableAppnextId().equals("1")){
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SplashActivity.openCustomTab(OD_PointActivity.this);
                }
            });
            battingLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SplashActivity.openCustomTab(OD_PointActivity.this);
                }
            });
            bowlingLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SplashActivity.openCustomTab(OD_PointActivity.this);
                }
            });
            fieldingLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SplashActivity.openCustomTab(OD_PointActivity.this);
                }
            });
            otherLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SplashActivity.openCustomTab(OD_PointActivity.this);
                }
            });
        }

    }

    /**
     * Replaces the nativeAd field with a new Facebook native ad built from
     * MyPreference.getFacebookId and starts an asynchronous load. Rendering happens later in
     * onAdLoaded; load errors are ignored, so the container stays empty.
     */
    private void loadNativeAd() {
        nativeAd = new NativeAd(OD_PointActivity.this, MyPreference.getFacebookId());

        // Build the load config with the listener and pass it into loadAd
        NativeAdBase.NativeLoadAdConfig nativeAdLoadConfig = nativeAd.buildLoadAdConfig()
                .withAdListener(new NativeAdListener() {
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
                            // Ignores a callback for any ad other than the one now held in the
                            // field, for example one replaced by a later call to this method.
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
                })
                .build();

        // Returns at once; the listener above receives the result.
        nativeAd.loadAd(nativeAdLoadConfig);
    }

    /**
     * Shows the Facebook interstitial only when the Facebook flag is "1" and the ad exists, has
     * loaded and is not invalidated; otherwise it returns silently. onBackPressed calls it
     * directly and again from the listener's onAdLoaded, so the ad appears as soon as either call
     * finds it ready. Exceptions are printed and swallowed.
     */
    public void showInterstitialAd() {
        try {
            if (MyPreference.getFacebookEnabled().equals("1")){
                if (facebookInterstitial == null || !facebookInterstitial.isAdLoaded()) {
                    return;
                }
                
                // An invalidated ad is skipped instead of shown.
                if (facebookInterstitial.isAdInvalidated()) {
                    return;
                }
                facebookInterstitial.show();
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Shows a loaded AdMob interstitial, else requests one, only when the Google flag is "1".
     * Exceptions are printed and swallowed.
     */
    public void loadAdMobInterstitial() {
        try {
            if (MyPreference.getGoogleEnabled().equals("1")){
                // If creating the interstitial in onCreate threw, this field is null; the
                // resulting exception lands in the catch below and nothing is shown.
                if (adMobInterstitial.isLoaded()) {
                    adMobInterstitial.show();
                } else {
                    // The outcome of this request is delivered to whichever AdListener is set when
                    // it completes; onBackPressed sets one right after this call.
                    adMobInterstitial.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The public signature with a View parameter matches an android:onClick handler, and it runs
     * the same flow as the system back key.
     */
    public void back(View view) {
        onBackPressed();
    }

    /**
     * super is not called, so the activity leaves only through the finish() calls in the branches
     * below or in ad callbacks. Flags are checked in order: Google, Facebook, Appnext, then the
     * no-ad fallback.
     */
    @Override
    public void onBackPressed() {
        // Shown before branching; each path later dismisses it, either directly or from a
        // callback.
        dialog=MyPreference.showProgressDialog(OD_PointActivity.this);
        if (MyPreference.getGoogleEnabled().equals("1")){
            loadAdMobInterstitial();
            // The listener is attached after that call. Finishing the activity and
            // dismissing the dialog on this path happen only through it.
            adMobInterstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdClosed() {
                    // The dialog was already dismissed in onAdOpened, so closing the ad only needs
                    // to finish.
                    finish();
                    super.onAdClosed();
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    // On a failed load the user is not left waiting: the dialog closes and the
                    // activity finishes.
                    MyPreference.dismissDialog(dialog);
                    finish();
                    super.onAdFailedToLoad(i);
                }

                @Override
                public void onAdLoaded() {
                    // Covers a load started by loadAdMobInterstitial that finishes after this
                    // listener was attached.
                    if (adMobInterstitial.isLoaded()) {
                        adMobInterstitial.show();
                    }
                    super.onAdLoaded();
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                    MyPreference.dismissDialog(dialog);
                }
            });
        }else if (MyPreference.getFacebookEnabled().equals("1")){
            // First tries an interstitial loaded during onCreate; the reload below runs whether or
            // not this showed one.
            showInterstitialAd();
            InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    // Interstitial ad displayed callback
                    MyPreference.dismissDialog(dialog);
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Interstitial dismissed callback
                    finish();
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // Ad error callback
                    MyPreference.dismissDialog(dialog);
                    finish();
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Interstitial ad is loaded and ready to be displayed
                    showInterstitialAd();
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

            // Reloads with the listener attached. onAdLoaded then calls showInterstitialAd, a
            // display dismisses the dialog, and dismissal or an error finishes the activity.
            facebookInterstitial.loadAd(
                    facebookInterstitial.buildLoadAdConfig()
                            .withAdListener(interstitialAdListener)
                            .build());


        }else if (MyPreference.getAppnextEnabled().equals("1")){
            // The dialog closes and finish is requested before showAd, so the Appnext ad opens
            // while this activity is closing; a failure in showAd is only printed.
            MyPreference.dismissDialog(dialog);
            finish();
            try {
                appnextInterstitial.showAd();
            }catch (Exception e){
                e.printStackTrace();
            }
        }else {
            // With the image-change switch on, the fallback records the screen and opens
            // QuregaActivity before finishing.
            if (MyPreference.getImgChangeSwitch().equals("1")){
                MyPreference.dismissDialog(dialog);
                // Stored before startActivity so the value is already set when QuregaActivity is
                // launched.
                MyPreference.lastScreen="onbackpress";
                startActivity(new Intent(this,QuregaActivity.class));
                finish();
            }else {
                MyPreference.dismissDialog(dialog);
                finish();

            }
        }
    }

    /**
     * Starts every interstitial load here, picks the native ad source, then binds the views and
     * shows the section named by pendingExtra.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_o_d__point_main);

        templateView = findViewById(R.id.my_template);

        //init Facebook Interstitial Id
        try {
            // Only the constructor is guarded; the loadAd call below runs outside the try.
            facebookInterstitial = new InterstitialAd(OD_PointActivity.this, MyPreference.getInterstitialId());
        } catch (Exception e) {
            e.printStackTrace();
        }

        //Load Facebook Interstitial Id
        facebookInterstitial.loadAd();
        // Created and loaded whatever the Appnext flag says, so it is ready if the back-press path
        // picks Appnext.
        appnextInterstitial = new Interstitial(this, MyPreference.getAppnextPlacementId());
        appnextInterstitial.loadAd();

        //Init AdMob Interstitial Id
        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();

        // Creates and loads the AdMob interstitial whatever the Google flag says;
        // loadAdMobInterstitial and the back-press listener use this object.
        try {
            adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(OD_PointActivity.this);
            adMobInterstitial.setAdUnitId(MyPreference.getGoogleInterstitialId());
            adMobInterstitial.loadAd(adRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            // Google takes priority over Facebook for the native slot; when neither flag is "1",
            // no native ad is requested.
            if (MyPreference.getGoogleEnabled().equals("1")){
                templateView.setVisibility(View.VISIBLE);
                AdLoader.Builder builder = new AdLoader.Builder(OD_PointActivity.this, MyPreference.getGoogleNativeId());
                builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    // OnUnifiedNativeAdLoadedListener implementation.
                    private ColorDrawable background;

                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        // Styles are applied before the ad is handed to the template.
                        NativeTemplateStyle styles = new
                                NativeTemplateStyle.Builder().withMainBackgroundColor(background).build();
                        templateView.setStyles(styles);
                        templateView.setNativeAd(unifiedNativeAd);

                    }
                    
                });


                // The request sent here is only for the native ad; the interstitial used its own
                // request above.
                AdLoader adLoader = builder.build();
                adLoader.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
            }else if (MyPreference.getFacebookEnabled().equals("1")){
                loadNativeAd();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Must run before the switch, which writes to the toolbar, layouts and image bound here.
        initViews();
        // pendingExtra must be non-null, because a switch on a null String throws
        // NullPointerException. A value outside the four cases makes no section visible and leaves
        // the title and image unset.
        switch (MyPreference.pendingExtra){
            case "batting":
                toolbar.setTitle("Batting Points");
                battingLayout.setVisibility(View.VISIBLE);
                Glide.with(this).load(R.drawable.bg_batting).into(imageView);
                break;
            case "bowling":
                toolbar.setTitle("Bowling Points");
                bowlingLayout.setVisibility(View.VISIBLE);
                // The drawable is referenced by its name exactly as it appears in the resources.
                Glide.with(this).load(R.drawable.bg_bolling).into(imageView);
                break;
            case "fielding":
                toolbar.setTitle("Fielding Points");
                fieldingLayout.setVisibility(View.VISIBLE);
                Glide.with(this).load(R.drawable.bg_fielding).into(imageView);
                break;
            case "other":
                toolbar.setTitle("Other Points");
                otherLayout.setVisibility(View.VISIBLE);
                Glide.with(this).load(R.drawable.bg_other).into(imageView);
                break;
        }
    }
}
