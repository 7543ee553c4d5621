/*
 * Shows one of four scoring sections (batting, bowling, fielding or other), chosen by
 * MyPreference.pendingExtra, with its own toolbar title and header image, and places ads around it
 * according to string flags from MyPreference. onCreate builds and begins loading the Facebook,
 * Appnext and AdMob interstitials, then requests a native ad from AdMob or, when only Facebook is
 * enabled, through loadNativeAd and populateNativeAd. onBackPressed opens a progress dialog and
 * tries one network in this order: Google, Facebook, Appnext, then none. On the Google and
 * Facebook paths, the ad callbacks dismiss the dialog and finish the activity. The back-press path
 * uses ad fields that onCreate assigns, so onCreate must come first.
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
 * Ad objects live in fields so the back-press flow can reuse the interstitials that onCreate
 * started loading.
 */
public class T_Ten_PointActivity extends AppCompatActivity {

    /**
     * A new progress dialog is created on every back press and closed with
     * MyPreference.dismissDialog, either inline or from an ad callback.
     */
    Dialog dialog;
    InterstitialAd facebookInterstitial;
    Interstitial appnextInterstitial;
    com.google.android.gms.ads.InterstitialAd adMobInterstitial;
    /**
     * Native template slot, shown only when the Google flag is "1".
     */
    TemplateView templateView;

    /**
     * Most recent Facebook native ad from loadNativeAd; the load callback checks against it so
     * that a replaced ad is never rendered.
     */
    private NativeAd nativeAd;
    NativeAdLayout nativeAdLayout;
    private LinearLayout adContainer;
    private LinearLayout otherLayout,battingLayout,bowlingLayout,fieldingLayout;
    private ImageView imageView;
    private Toolbar toolbar;

    /**
     * Inflates R.layout.ads___ into native_ad_container, copies the ad's texts into it, adds the
     * ad options view and registers the views with the SDK so clicks and impressions are tracked.
     * It is called only from onAdLoaded in loadNativeAd, once the ad has loaded.
     */
    private void populateNativeAd(NativeAd nativeAd) {
        // Releases views bound to this ad earlier, so only the ones registered below stay active.
        nativeAd.unregisterView();
        nativeAdLayout = findViewById(R.id.native_ad_container);
        LayoutInflater inflater = LayoutInflater.from(T_Ten_PointActivity.this);
        adContainer = (LinearLayout) inflater.inflate(R.layout.ads___, nativeAdLayout, false);
        // The inflated layout is appended to, not swapped for, the container's current contents,
        // so each call adds one more.
        nativeAdLayout.addView(adContainer);

        // Searched from the activity root after addView, so an id in the newly added ad layout is
        // reachable.
        LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(T_Ten_PointActivity.this, nativeAd, nativeAdLayout);
        // Emptying first keeps a single options view at index 0.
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
        // INVISIBLE keeps the button's space reserved, so the layout stays the same when the ad
        // has no call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Only the title and the button are registered as clickable; the other texts do not
        // respond to taps.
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
     * tapping any of them calls SplashActivity.openCustomTab; with any other value no listener is
     * attached here. The pendingExtra switch in onCreate relies on these fields, so this must run
     * first.
     */
    private void initViews() {
        imageView=findViewById(R.id.imageView);
        battingLayout=findViewById(R.id.ll_batting);
        toolbar=findViewById(R.id.toolbar);
        bowlingLayout=findViewById(R.id.ll_bowling);
        fieldingLayout=findViewById(R.id.ll_fielding);
        otherLayout=findViewById(R.id.ll_other);
        // getEnableAppnextId must return a non-null string, since equals is called on it.
        if (MyPreference.getEnableAppnextId().equals("1")){
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SplashActivity.openCustomTab(T_Ten_PointActivity.this);
                }
            });
            battingLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SplashActivity.openCustomTab(T_Ten_PointActivity.this);
                }
            });
            bowlingLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SplashActivity.openCustomTab(T_Ten_PointActivity.this);
                }
            });
            fieldingLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SplashActivity.openCustomTab(T_Ten_PointActivity.this);
                }
            });
            otherLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SplashActivity.openCustomTab(T_Ten_PointActivity.this);
                }
            });
        }

    }

    /**
     * Overwrites nativeAd with a new Facebook native ad built from MyPreference.getFacebookId and
     * starts loading it asynchronously. The ad is drawn later, in onAdLoaded; errors are ignored,
     * so the container stays empty.
     */
    private void loadNativeAd() {
        nativeAd = new NativeAd(T_Ten_PointActivity.this, MyPreference.getFacebookId());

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
                            // Drops a callback for an ad that is no longer the one in the field,
                            // such as one replaced by a later call to this method.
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

        // Returns immediately; the listener above handles the outcome.
        nativeAd.loadAd(nativeAdLoadConfig);
    }

    /**
     * Shows the Facebook interstitial only if the Facebook flag is "1" and the ad exists, has
     * loaded and has not been invalidated; otherwise it returns quietly. onBackPressed calls it
     * directly and again from its listener's onAdLoaded, so the ad shows as soon as either call
     * finds it ready. Exceptions are printed and swallowed.
     */
    public void showInterstitialAd() {
        try {
            if (MyPreference.getFacebookEnabled().equals("1")){
                if (facebookInterstitial == null || !facebookInterstitial.isAdLoaded()) {
                    return;
                }

                // An invalidated ad is not shown.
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
     * A loaded AdMob interstitial is shown, else one requested, only when the Google flag is "1".
     * Exceptions are printed and swallowed.
     */
    public void loadAdMobInterstitial() {
        try {
            if (MyPreference.getGoogleEnabled().equals("1")){
                // A null field, left that way when creation in onCreate threw, ends in the catch
                // below with nothing shown.
                if (adMobInterstitial.isLoaded()) {
                    adMobInterstitial.show();
                } else {
                    // The result goes to whatever AdListener is set when loading ends;
                    // onBackPressed sets one right after calling this.
                    adMobInterstitial.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The public signature with a View parameter is the shape an android:onClick handler needs,
     * and it runs the same flow as the system back key.
     */
    public void back(View view) {
        onBackPressed();
    }

    /**
     * super is not called, so the activity closes only through the finish() calls below or in ad
     * callbacks. The flags are checked as Google, Facebook, Appnext, then the no-ad fallback.
     */
    @Override
    public void onBackPressed() {
        // Opened before the branches; each path dismisses it, either inline or in a callback.
        dialog=MyPreference.showProgressDialog(T_Ten_PointActivity.this);
        if (MyPreference.getGoogleEnabled().equals("1")){
            loadAdMobInterstitial();
            // Attached after that call. Finishing and dismissing the dialog on this path
            // depend on this listener.
            adMobInterstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdClosed() {
                    // onAdOpened already closed the dialog, so this callback only finishes.
                    finish();
                    super.onAdClosed();
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    // A failed load closes the dialog and finishes, so the user is not left on a
                    // spinner.
                    MyPreference.dismissDialog(dialog);
                    finish();
                    super.onAdFailedToLoad(i);
                }

                @Override
                public void onAdLoaded() {
                    // Handles a request from loadAdMobInterstitial that completes after this
                    // listener is set.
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
            // First tries an ad preloaded in onCreate; the reload below happens whether or not one
            // was shown.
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

            // Reloads with the listener attached. Its onAdLoaded calls showInterstitialAd, the
            // display callback closes the dialog, and dismissal or an error finishes the activity.
            facebookInterstitial.loadAd(
                    facebookInterstitial.buildLoadAdConfig()
                            .withAdListener(interstitialAdListener)
                            .build());


        }else if (MyPreference.getAppnextEnabled().equals("1")){
            // The dialog is closed and finish requested before showAd, so the Appnext ad opens as
            // this activity closes; a showAd failure is only printed.
            MyPreference.dismissDialog(dialog);
            finish();
            try {
                appnextInterstitial.showAd();
            }catch (Exception e){
                e.printStackTrace();
            }
        }else {
            // When the image-change switch is "1", the fallback stores the screen marker and
            // launches QuregaActivity before finishing.
            if (MyPreference.getImgChangeSwitch().equals("1")){
                MyPreference.dismissDialog(dialog);
                // Assigned before startActivity so the value is already set when QuregaActivity is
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
     * Starts every interstitial load, chooses the native ad source, then binds the views and shows
     * the section named by pendingExtra.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_t__ten__point_main);

        templateView = findViewById(R.id.my_template);

        //init Facebook Interstitial Id
        try {
            // Only construction is inside the try; the following loadAd runs unguarded.
            facebookInterstitial = new InterstitialAd(T_Ten_PointActivity.this, MyPreference.getInterstitialId());
        } catch (Exception e) {
            e.printStackTrace();
        }

        //Load Facebook Interstitial Id
        facebookInterstitial.loadAd();
        // Loaded regardless of the Appnext flag, so it is ready if the back-press path chooses
        // Appnext.
        appnextInterstitial = new Interstitial(this, MyPreference.getAppnextPlacementId());
        appnextInterstitial.loadAd();

        //Init AdMob Interstitial Id
        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();

        // Creates and loads the AdMob interstitial regardless of the Google flag;
        // loadAdMobInterstitial and the back-press listener use this object.
        try {
            adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(T_Ten_PointActivity.this);
            adMobInterstitial.setAdUnitId(MyPreference.getGoogleInterstitialId());
            adMobInterstitial.loadAd(adRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            // Google is preferred over Facebook for the native slot; when neither flag is "1", no
            // native ad is requested.
            if (MyPreference.getGoogleEnabled().equals("1")){
                templateView.setVisibility(View.VISIBLE);
                AdLoader.Builder builder = new AdLoader.Builder(T_Ten_PointActivity.this, MyPreference.getGoogleNativeId());
                builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    // OnUnifiedNativeAdLoadedListener implementation.
                    private ColorDrawable background;

                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        // Styles are set on the template before the ad is passed to it.
                        NativeTemplateStyle styles = new
                                NativeTemplateStyle.Builder().withMainBackgroundColor(background).build();
                        templateView.setStyles(styles);
                        templateView.setNativeAd(unifiedNativeAd);

                    }
                    
                });


                // This request serves the native ad only; the interstitial was sent its own
                // request above.
                AdLoader adLoader = builder.build();
                adLoader.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
            }else if (MyPreference.getFacebookEnabled().equals("1")){
                loadNativeAd();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Has to precede the switch, which uses the toolbar, layouts and image bound there.
        initViews();
        // pendingExtra must not be null, because switching on a null String throws
        // NullPointerException. Any value other than the four cases makes no section visible and
        // sets no title or image.
        switch (MyPreference.pendingExtra){
            case "batting":
                toolbar.setTitle("Batting Points");
                battingLayout.setVisibility(View.VISIBLE);
                Glide.with(this).load(R.drawable.bg_batting).into(imageView);
                break;
            case "bowling":
                toolbar.setTitle("Bowling Points");
                bowlingLayout.setVisibility(View.VISIBLE);
                // The drawable name is used exactly as it appears in the resources.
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
