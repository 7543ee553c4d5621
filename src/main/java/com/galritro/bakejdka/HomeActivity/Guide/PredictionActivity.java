/*
 * Shows a guide menu in one of two languages and loads ads from three networks. onCreate picks the
 * English or Hindi button block from MyPreference.getShowLaunch() and wires four buttons. Each
 * button stores a guide key in the static selectedGuide and opens EnglishHindiActivity. Leaving
 * the screen goes through onBackPressed, which shows a progress dialog and takes the first enabled
 * path in the order Google, Facebook, Appnext, image switch, then a plain finish. The ad callbacks
 * on the chosen path dismiss the dialog and finish the activity. MyPreference.pendingTarget is
 * shared static state, rewritten on create, on resume and on every button click.
 */
package com.galritro.bakejdka.HomeActivity.Guide;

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
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;

import com.appnext.ads.interstitial.Interstitial;
import com.galritro.bakejdka.MyPreference;
import com.galritro.bakejdka.QuregaActivity;
import com.galritro.bakejdka.R;
import com.galritro.bakejdka.SplashActivity;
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
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import java.util.ArrayList;
import java.util.List;

public class PredictionActivity extends AppCompatActivity {

    /**
     * Assigned only in onBackPressed and dismissed by the ad callbacks or the fallback branches,
     * so it belongs to the exit flow.
     */
    Dialog progressDialog;
    /**
     * Loaded once in onCreate. showAdMobInterstitial either shows it or starts a reload, and
     * onBackPressed attaches the listener that reacts to that reload.
     */
    com.google.android.gms.ads.InterstitialAd adMobInterstitial;
    /**
     * Loaded in onCreate and shown only on the Appnext branch of onBackPressed.
     */
    Interstitial appnextInterstitial;


    /**
     * onCreate makes exactly one of these visible, based on the language preference.
     */
    private LinearLayout englishLayout, hindiLayout;
    private AppCompatButton howToPlayButton, howToMakeButton, howToPlayHindiButton, howToMakeHindiButton;
    private ImageView imageView;
    TemplateView mytemplate;
    /**
     * Public and static, so the value outlives this instance and other classes can read it after
     * startActivity. Both how-to-play buttons set "guideone" and both how-to-make buttons set
     * "guidetwo", whatever the language.
     */
    public static String selectedGuide;
    //facebook
    private NativeAd nativeAd;
    /**
     * Inflated anew each time populateNativeAd runs.
     */
    private LinearLayout adContainerView;
    private NativeAdLayout nativeAdLayout;
    /**
     * Loaded twice: in onCreate without a listener, and again in onBackPressed's Facebook branch
     * with one.
     */
    InterstitialAd interstitialAd;


    /**
     * Ad setup runs in order: the Facebook and Appnext interstitials, then the AdMob interstitial,
     * then one native ad. A failure in each step is only logged, so the screen still opens without ads.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prediction);
        MyPreference.pendingTarget = "PrectionActivity";

        englishLayout = findViewById(R.id.ll_english);
        hindiLayout = findViewById(R.id.ll_hindi);
        mytemplate = findViewById(R.id.my_template);

        try {
            // Any value other than exactly "english" shows the Hindi block. If the lookup throws,
            // both blocks keep their visibility from the layout XML.
            if (MyPreference.getShowLaunch().equals("english")) {
                englishLayout.setVisibility(View.VISIBLE);
            } else {
                hindiLayout.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // initViews must run first, because setupClickListeners attaches handlers to the
            // button fields that initViews assigns.
            initViews();
            setupClickListeners();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            interstitialAd = new InterstitialAd(this, MyPreference.getInterstitialId());

        } catch (Exception e) {
            e.printStackTrace();
        }
        interstitialAd.loadAd();
        appnextInterstitial = new Interstitial(this, MyPreference.getAppnextPlacementId());
        appnextInterstitial.loadAd();


        // This request is used only for the AdMob interstitial. The native loader below builds its
        // own request.
        AdRequest adRequest = new AdRequest.Builder().build();

        try {
            adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
            adMobInterstitial.setAdUnitId(MyPreference.getGoogleInterstitialId());
            adMobInterstitial.loadAd(adRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Only the exact string "1" counts as enabled. The Google native ad takes precedence,
            // so the Facebook native ad loads only when Google is not enabled.
            if (MyPreference.getGoogleEnabled().equals("1")) {
                mytemplate.setVisibility(View.VISIBLE);
                AdLoader.Builder builder = new AdLoader.Builder(this, MyPreference.getGoogleNativeId());
                builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        ColorDrawable backgroundDrawable = null;

                        NativeTemplateStyle.Builder styles = new NativeTemplateStyle.Builder();
                        styles.withMainBackgroundColor(backgroundDrawable);
                        mytemplate.setStyles(styles.build());

                        mytemplate.setNativeAd(unifiedNativeAd);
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

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restored on every return to this screen, since each button handler sets it to
        // "Guide_one_Activitiy" before leaving.
        MyPreference.pendingTarget = "PrectionActivity";
    }

    /**
     * The four handlers differ only in the selectedGuide value. The English and Hindi buttons for
     * the same guide set the same key, so no language is passed from here.
     */
    private void setupClickListeners() {
        howToPlayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyPreference.pendingTarget="Guide_one_Activitiy";
                // Set before startActivity, so the key is already in place when the next screen is
                // created.
                selectedGuide = "guideone";
                Intent intent = new Intent(PredictionActivity.this, EnglishHindiActivity.class);
                startActivity(intent);
            }
        });

        howToMakeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedGuide = "guidetwo";
                MyPreference.pendingTarget="Guide_one_Activitiy";
                Intent intent = new Intent(PredictionActivity.this, EnglishHindiActivity.class);
                startActivity(intent);
            }
        });

        howToPlayHindiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedGuide = "guideone";
                MyPreference.pendingTarget="Guide_one_Activitiy";
                Intent intent = new Intent(PredictionActivity.this, EnglishHindiActivity.class);
                startActivity(intent);
            }
        });

        howToMakeHindiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedGuide = "guidetwo";
                MyPreference.pendingTarget="Guide_one_Activitiy";
                Intent intent = new Intent(PredictionActivity.this, EnglishHindiActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Called from the Facebook native listener once the current nativeAd has loaded. Each call
     * inflates a new ad view and appends it to native_ad_container. Any earlier view registration
     * is dropped first, so the ad can be bound to the new views.
     */
    private void populateNativeAd(com.facebook.ads.NativeAd nativeAd) {
        nativeAd.unregisterView();
        nativeAdLayout = findViewById(R.id.native_ad_container);
        LayoutInflater inflater = LayoutInflater.from(this);
        adContainerView = (LinearLayout) inflater.inflate(R.layout.ads___, nativeAdLayout, false);
        nativeAdLayout.addView(adContainerView);
        // Looked up through the activity after the addView above, so ids inside the newly added ad
        // view can be found.
        LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeAd, nativeAdLayout);
        // Clearing first keeps a single AdOptionsView in the container.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);
        MediaView nativeAdIcon = adContainerView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adContainerView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adContainerView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adContainerView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adContainerView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adContainerView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adContainerView.findViewById(R.id.native_ad_call_to_action);
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE rather than GONE, so the button still takes up its space in the layout.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());
        // Only the title and the call-to-action button receive clicks. The media and icon views
        // are passed separately in the call below.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        nativeAd.registerViewForInteraction(
                adContainerView,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);
    }


    /**
     * Assigns the four button fields that setupClickListeners depends on, and sets up the image
     * click.
     */
    private void initViews() {
        try {
            AppBarLayout appBarLayout = findViewById(R.id.app_bar);
            CollapsingToolbarLayout collapsingToolbarLayout = findViewById(R.id.toolbar_layout);
            Toolbar toolbar = findViewById(R.id.toolbar);
            howToPlayButton = findViewById(R.id.howtoplay);
            howToMakeButton = findViewById(R.id.howtomake);
            howToPlayHindiButton = findViewById(R.id.howtoplay_hindi);
            howToMakeHindiButton = findViewById(R.id.howtomake_hindi);
            imageView = findViewById(R.id.imges);

            // The image gets a click handler that opens a custom tab only when this switch is "1".
            // Otherwise it has no handler.
            if (MyPreference.getEnableAppnextId().equals("1")){
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SplashActivity.openCustomTab(PredictionActivity.this);
                    }
                });
            }




        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reached only when Google is not enabled and Facebook is. The empty onError means a failed
     * load shows nothing and is not retried.
     */
    private void loadNativeAd() {
        nativeAd = new NativeAd(this, MyPreference.getFacebookId());

        // Listeners for the Native Ad
        NativeAdListener nativeAdListener = new NativeAdListener() {

            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ignores callbacks for any ad object other than the one currently held in the
                // field.
                if (nativeAd == null || nativeAd != ad) {
                    return;
                }
                populateNativeAd(nativeAd);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };


        // Initiate a request to load an ad.
        nativeAd.loadAd(
                nativeAd.buildLoadAdConfig()
                        .withAdListener(nativeAdListener)
                        .build());
    }

    /**
     * Returns silently when there is no ad, when it has not finished loading, or when it has been
     * invalidated. onBackPressed calls this directly and again from its listener's onAdLoaded.
     */
    public void showFacebookInterstitial() {
        try {
            if (MyPreference.getFacebookEnabled().equals("1")) {
                if (interstitialAd == null || !interstitialAd.isAdLoaded()) {
                    return;
                }
                if (interstitialAd.isAdInvalidated()) {
                    return;
                }

                interstitialAd.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * When the ad is not loaded, this starts a new load instead of showing it. The listener set in
     * onBackPressed then shows the ad from onAdLoaded.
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


    /**
     * Sends a view click through the same ad-and-finish exit flow as the system back key.
     */
    public void back(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {

        progressDialog = MyPreference.showProgressDialog(this);
        if (MyPreference.getGoogleEnabled().equals("1")) {

            // Example: if the ad is already loaded when back is pressed, it shows at once and
            // closing it reaches onAdClosed, which finishes the activity. If it is not loaded, a
            // reload starts, and its success or failure is handled by the listener below.
            showAdMobInterstitial();

            // The listener is attached after the first show attempt. Its overrides finish the
            // activity from onAdClosed() or on load failure, show the ad from onAdLoaded(), and dismiss
            // the dialog from onAdOpened() or on load failure.
            adMobInterstitial.setAdListener(new AdListener() {

                @Override
                public void onAdClosed() {
                    finish();
                    super.onAdClosed();
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    MyPreference.dismissDialog(progressDialog);
                    finish();
                    super.onAdFailedToLoad(i);
                }

                @Override
                public void onAdLoaded() {
                    // Checked again before show, in case the ad was already shown by another path.
                    if (adMobInterstitial.isLoaded()) {
                        adMobInterstitial.show();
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

            // Shows at once if the load from onCreate has finished. The loadAd below then requests
            // again with the listener attached.
            showFacebookInterstitial();

            // The dialog is dismissed once the ad is displayed or on an error. Dismissal or an error
            // finishes the activity, and a completed load retries showing the ad.
            InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    MyPreference.dismissDialog(progressDialog);
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    finish();
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    showFacebookInterstitial();
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    MyPreference.dismissDialog(progressDialog);
                    finish();
                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            };


            // This reload is what attaches the listener. A successful load calls
            // showFacebookInterstitial again, and an error finishes the activity.
            interstitialAd.loadAd(
                    interstitialAd.buildLoadAdConfig()
                            .withAdListener(interstitialAdListener)
                            .build());
        } else if (MyPreference.getAppnextEnabled().equals("1")) {

            // The activity is finished before the Appnext ad is shown, and a failure to show is
            // only logged.
            MyPreference.dismissDialog(progressDialog);
            finish();

            try {
                appnextInterstitial.showAd();
            } catch (Exception e) {
                e.printStackTrace();
            }


        } else if (MyPreference.getImgChangeSwitch().equals("1")) {

            MyPreference.dismissDialog(progressDialog);
            // Set before startActivity, so the value is in place when QuregaActivity starts.
            MyPreference.lastScreen = "onbackpress";
            startActivity(new Intent(PredictionActivity.this, QuregaActivity.class));
            finish();
        } else {
            // No ad network and no image switch is enabled, so the screen closes right away.
            MyPreference.dismissDialog(progressDialog);
            finish();
        }

    }



}
