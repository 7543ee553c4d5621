/*
 * Runs a team-picker screen of eight team logos and puts an interstitial ad between a team click
 * and the next screen. Each click handler passes a fixed team key to handleTeamClick. That method
 * shows a progress dialog and takes the first provider whose flag is "1", in the order Google,
 * Facebook, Appnext, then the image-change switch. If none is set it navigates with no ad. The
 * chosen team reaches the next screen through the static MyPreference.pendingAction, not an Intent
 * extra. onBackPressed runs the same provider chain but ends in finish(). onCreate builds the
 * interstitial and native-ad objects that these handlers use later.
 */
package com.galritro.bakejdka.HomeActivity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import androidx.core.content.ContextCompat;

import com.appnext.ads.interstitial.Interstitial;
import com.galritro.bakejdka.HomeActivity.Teamlist.TeamSelectionActivity;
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
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.util.ArrayList;
import java.util.List;

public class TeamActivity extends AppCompatActivity {

    /**
     * Reassigned on every team click and back press; the ad listeners read this field when their
     * callbacks fire, so they dismiss the most recently shown dialog.
     */
    Dialog progressDialog;
    /**
     * One interstitial per provider, each created and loaded in onCreate and shown later by
     * handleTeamClick or onBackPressed.
     */
    Interstitial appnextInterstitial;
    InterstitialAd facebookInterstitial;
    com.google.android.gms.ads.InterstitialAd admobInterstitial;

    /**
     * templateView shows a Google native ad; adContainer and adView hold the Facebook native
     * layout built in showNativeAd.
     */
    TemplateView templateView;
    NativeAdLayout adContainer;
    private NativeAd nativeAd;
    private LinearLayout adView;

    /**
     * Found in initViews and used there only to colour each logo's border.
     */
    private ImageView logoOne, logoTwo, logoThree, logoFour, logoFive, logoSix, logoSeven, logoEight;

    /**
     * Made visible in initViews when the Appnext id flag is "1"; otherwise it keeps whatever
     * visibility the layout gives it.
     */
    private LinearLayout llOne;

    /**
     * Renders a loaded Facebook native ad. It unbinds the ad from earlier views, inflates the
     * ads___ layout and adds it by hand (attachToRoot is false), fills the text fields, then
     * registers the views for clicks and impressions.
     */
    private void showNativeAd(NativeAd nativeAd) {
        nativeAd.unregisterView();
        adContainer = findViewById(R.id.native_ad_container);

        LayoutInflater inflater = LayoutInflater.from(this);
        adView = (LinearLayout) inflater.inflate(R.layout.ads___, adContainer, false);
        adContainer.addView(adView);

        // Looked up on the whole activity after adView is added, so it is found whether it sits in
        // the inflated layout or in the activity's own layout; clearing it first keeps repeated
        // calls from stacking AdOptionsViews.
        LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeAd, adContainer);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        MediaView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE rather than GONE, so the button still takes up its space and the layout does
        // not shift when there is no call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Only the title and the call-to-action button react to taps; the media and icon views are
        // passed separately as the ad's media and icon targets.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        nativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);
    }

    /**
     * Must run after setContentView. Each logo's background is cast to GradientDrawable, so a logo
     * whose background is not a shape drawable throws ClassCastException here.
     */
    private void initViews(){
        logoOne = findViewById(R.id.logo_one);
        logoTwo = findViewById(R.id.logotwo);
        logoThree = findViewById(R.id.logo_three);
        logoFour = findViewById(R.id.logo_four);
        logoFive = findViewById(R.id.logo_five);
        logoSix = findViewById(R.id.logo_six);
        logoSeven = findViewById(R.id.logo_seven);
        logoEight = findViewById(R.id.logo_eghit);

        templateView = findViewById(R.id.my_template);

        GradientDrawable drawable1 = (GradientDrawable) logoOne.getBackground();
        // Stroke width is 3 pixels, and each colour resource matches the team its logo stands for.
        drawable1.setStroke(3, ContextCompat.getColor(this, R.color.chennai));
        GradientDrawable drawable2 = (GradientDrawable) logoTwo.getBackground();
        drawable2.setStroke(3, ContextCompat.getColor(this, R.color.mumbai));
        GradientDrawable drawable3 = (GradientDrawable) logoThree.getBackground();
        drawable3.setStroke(3, ContextCompat.getColor(this, R.color.delhi));
        GradientDrawable drawable4 = (GradientDrawable) logoFour.getBackground();
        drawable4.setStroke(3, ContextCompat.getColor(this, R.color.punjab));
        GradientDrawable drawable5 = (GradientDrawable) logoFive.getBackground();
        drawable5.setStroke(3, ContextCompat.getColor(this, R.color.kolkata));
        GradientDrawable drawable6 = (GradientDrawable) logoSix.getBackground();
        drawable6.setStroke(3, ContextCompat.getColor(this, R.color.bangalore));
        GradientDrawable drawable7 = (GradientDrawable) logoSeven.getBackground();
        drawable7.setStroke(3, ContextCompat.getColor(this, R.color.rajasthan));
        GradientDrawable drawable8 = (GradientDrawable) logoEight.getBackground();
        drawable8.setStroke(3, ContextCompat.getColor(this, R.color.hyderabad));

        llOne = findViewById(R.id.ll_one);
        // Provider and feature flags are strings compared with "1", so any other value, including
        // "true", counts as off.
        if (MyPreference.getEnableAppnextId().equals("1")) {
            llOne.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Loads a Facebook native ad and renders it in onAdLoaded. Errors are ignored, so if the load
     * fails the container simply stays empty.
     */
    private void loadNativeAd() {

        nativeAd = new NativeAd(this, MyPreference.getFacebookId());

        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Drops the callback unless it belongs to the NativeAd currently held in the
                // field, so a stale request cannot render over a newer one.
                if (nativeAd == null || nativeAd != ad) {
                    return;
                }
                showNativeAd(nativeAd);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };

        nativeAd.loadAd(
                nativeAd.buildLoadAdConfig()
                        .withAdListener(nativeAdListener)
                        .build());
    }

    /**
     * Public methods taking a View, which is the signature android:onClick needs. Each key is
     * case-sensitive and must match the case labels below exactly: "Hyderabad" and "Rajasthan" are
     * capitalised, the other six are lower case.
     */
    public void Hyderabad(View v) {
        handleTeamClick("Hyderabad");
    }
    public void Rajasthan(View v) {
        handleTeamClick("Rajasthan");
    }
    public void bangalore(View v) {
        handleTeamClick("bangalore");
    }
    public void chennai(View v){
        handleTeamClick("chennai");
    }
    public void delhi(View v){
        handleTeamClick("delhi");
    }
    public void kolkata(View v){
        handleTeamClick("kolkata");
    }
    public void mumbai(View v){
        handleTeamClick("mumbai");
    }
    public void punjab(View v){
        handleTeamClick("punjab");
    }

    /**
     * Stores the team key in the static pendingAction and then opens TeamSelectionActivity with a
     * plain Intent. A key that matches no case does nothing at all: no screen opens and
     * pendingAction keeps its old value.
     */
    private void openTeamSelection(String teamName) {
        switch (teamName) {
            case "chennai":
                MyPreference.pendingAction = "chennai";
                startActivity(new Intent(this, TeamSelectionActivity.class));
                break;
            case "mumbai":
                MyPreference.pendingAction = "mumbai";
                startActivity(new Intent(this, TeamSelectionActivity.class));
                break;
            case "delhi":
                MyPreference.pendingAction = "delhi";
                startActivity(new Intent(this, TeamSelectionActivity.class));
                break;
            case "punjab":
                MyPreference.pendingAction = "punjab";
                startActivity(new Intent(this, TeamSelectionActivity.class));
                break;
            case "kolkata":
                MyPreference.pendingAction = "kolkata";
                startActivity(new Intent(this, TeamSelectionActivity.class));
                break;
            case "bangalore":
                MyPreference.pendingAction = "bangalore";
                startActivity(new Intent(this, TeamSelectionActivity.class));
                break;
            case "Rajasthan":
                MyPreference.pendingAction = "Rajasthan";
                startActivity(new Intent(this, TeamSelectionActivity.class));
                break;
            case "Hyderabad":
                MyPreference.pendingAction = "Hyderabad";
                startActivity(new Intent(this, TeamSelectionActivity.class));
                break;
        }
    }

    /**
     * Picks the first enabled provider and moves on to openTeamSelection after that provider's ad.
     * For example, with Google "0" and Facebook "1", the Facebook branch runs and navigation
     * happens on onInterstitialDismissed, or on onError if the ad fails. With every flag off, it
     * only dismisses the dialog and navigates.
     */
    private void handleTeamClick(String teamName) {
        // The dialog is shown before any branch, and each branch has a path that dismisses it:
        // when an ad opens or displays, when a load fails, or straight away.
        progressDialog= MyPreference.showProgressDialog(this);
        if (MyPreference.getGoogleEnabled().equals("1")) {
            // An already loaded ad is shown at once; otherwise a load is requested and the
            // listener's onAdLoaded shows it. The listener set next replaces any earlier one, such
            // as the one from onBackPressed, so the close of the ad leads to this team's screen.
            showAdmobInterstitial();
            admobInterstitial.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    // Navigation waits until the user closes the ad; the dialog was already
                    // dismissed in onAdOpened.
                    openTeamSelection(teamName);
                    super.onAdClosed();
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    MyPreference.dismissDialog(progressDialog);
                    openTeamSelection(teamName);
                    super.onAdFailedToLoad(i);
                }

                @Override
                public void onAdLoaded() {
                    // The isLoaded check keeps show() from being called on an ad that is not
                    // ready.
                    if (admobInterstitial.isLoaded()) {
                        admobInterstitial.show();
                    }
                    super.onAdLoaded();
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                    // On the Google path the dialog is dismissed here and on a failed load.
                    MyPreference.dismissDialog(progressDialog);
                }
            });

        } else if (MyPreference.getFacebookEnabled().equals("1")) {
            // First tries to show the ad preloaded in onCreate, then requests a new load with a
            // listener attached; that listener drives both the dialog dismissal and the
            // navigation.
            showFacebookInterstitial();
            InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    MyPreference.dismissDialog(progressDialog);
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    openTeamSelection(teamName);
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    MyPreference.dismissDialog(progressDialog);
                    openTeamSelection(teamName);
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // showFacebookInterstitial checks the Facebook flag again and only shows an ad
                    // that is loaded and not invalidated.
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
        }
        else if (MyPreference.getAppnextEnabled().equals("1")){
            // Appnext navigates first and then shows its ad over the new screen. A failure in
            // showAd is caught after navigation has already happened.
            MyPreference.dismissDialog(progressDialog);
            openTeamSelection(teamName);
            try {
                appnextInterstitial.showAd();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        else if (MyPreference.getImgChangeSwitch().equals("1")){
            // This branch shows no ad. It writes pendingAction just as openTeamSelection does, but
            // it opens QuregaActivity instead of TeamSelectionActivity.
            MyPreference.dismissDialog(progressDialog);
            // lastScreen records the origin for QuregaActivity: "Team_name" here, "onbackpress"
            // from back handling. It is set before the switch, so it stays set even for an
            // unmatched name.
            MyPreference.lastScreen="Team_name";
            switch (teamName) {
                case "chennai":
                    MyPreference.pendingAction = "chennai";
                    startActivity(new Intent(this, QuregaActivity.class));
                    break;
                case "mumbai":
                    MyPreference.pendingAction = "mumbai";
                    startActivity(new Intent(this, QuregaActivity.class));
                    break;
                case "delhi":
                    MyPreference.pendingAction = "delhi";
                    startActivity(new Intent(this, QuregaActivity.class));
                    break;
                case "punjab":
                    MyPreference.pendingAction = "punjab";
                    startActivity(new Intent(this, QuregaActivity.class));
                    break;
                case "kolkata":
                    MyPreference.pendingAction = "kolkata";
                    startActivity(new Intent(this, QuregaActivity.class));
                    break;
                case "bangalore":
                    MyPreference.pendingAction = "bangalore";
                    startActivity(new Intent(this, QuregaActivity.class));
                    break;
                case "Rajasthan":
                    MyPreference.pendingAction = "Rajasthan";
                    startActivity(new Intent(this, QuregaActivity.class));
                    break;
                case "Hyderabad":
                    MyPreference.pendingAction = "Hyderabad";
                    startActivity(new Intent(this, QuregaActivity.class));
                    break;
            }
        }
        else {
            // No provider is enabled, so the click goes straight to the team screen.
            MyPreference.dismissDialog(progressDialog);
            openTeamSelection(teamName);
        }
    }

    /**
     * Calling this with Facebook disabled, a null ad or an unloaded ad does nothing; any exception
     * from show() is printed and swallowed.
     */
    public void showFacebookInterstitial() {
        try {
            if (MyPreference.getFacebookEnabled().equals("1")) {
                // Show only an ad that is loaded and still valid
                if (facebookInterstitial != null && facebookInterstitial.isAdLoaded())
                    if (facebookInterstitial.isAdInvalidated()) {
                    } else {
                        facebookInterstitial.show();
                    }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs only when Google is enabled: shows a loaded ad, else requests one, which the listener's
     * onAdLoaded shows. Exceptions are logged and swallowed.
     */
    public void showAdmobInterstitial() {
        try {
            if (MyPreference.getGoogleEnabled().equals("1")) {
                // If onCreate failed to create admobInterstitial, this call throws and the catch
                // below only logs it.
                if (admobInterstitial.isLoaded()) {
                    admobInterstitial.show();
                } else {
                    admobInterstitial.loadAd(new AdRequest.Builder().build());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the same provider chain as handleTeamClick, but the last step is finish() instead of
     * navigation. super.onBackPressed is never called, so closing the screen always goes through
     * one of these branches.
     */
    @Override
    public void onBackPressed() {
        {
            progressDialog= MyPreference.showProgressDialog(this);
            if (MyPreference.getGoogleEnabled().equals("1")) {
                showAdmobInterstitial();
                // This listener replaces the one a team click may have set, so the next ad close
                // finishes the activity instead of opening a team screen.
                admobInterstitial.setAdListener(new AdListener() {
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
                        if (admobInterstitial.isLoaded()) {
                            admobInterstitial.show();
                        }
                        super.onAdLoaded();
                    }

                    @Override
                    public void onAdOpened() {
                        super.onAdOpened();
                        // Dismisses the dialog once the ad is on screen; finish() waits for
                        // onAdClosed.
                        MyPreference.dismissDialog(progressDialog);
                    }
                });

            } else if (MyPreference.getFacebookEnabled().equals("1")) {
                // Same two steps as the team-click path: show a preloaded ad if there is one, then
                // reload with a listener that finishes the activity on dismissal or error.
                showFacebookInterstitial();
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
                    public void onError(Ad ad, AdError adError) {
                        MyPreference.dismissDialog(progressDialog);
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
            }
            else if (MyPreference.getAppnextEnabled().equals("1")){
                // The activity is finished before showAd is called, so the Appnext ad appears as
                // the screen closes.
                MyPreference.dismissDialog(progressDialog);
                finish();
                try {
                    appnextInterstitial.showAd();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            else if (MyPreference.getImgChangeSwitch().equals("1")){
                MyPreference.dismissDialog(progressDialog);
                // Tells QuregaActivity it was reached by pressing back; the team-click path sets
                // "Team_name" instead.
                MyPreference.lastScreen="onbackpress";
                startActivity(new Intent(TeamActivity.this, QuregaActivity.class));
                finish();
            }
            else {
                MyPreference.dismissDialog(progressDialog);
                finish();
            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews must come after setContentView and before the native-ad code, which uses
        // templateView.
        setContentView(R.layout.activity_team);

        initViews();

        try {
            // The interstitials are created and loaded whatever the provider flags say. The flags
            // are checked only when an ad is shown.
            facebookInterstitial = new InterstitialAd(this, MyPreference.getInterstitialId());

        } catch (Exception e) {
            e.printStackTrace();
        }

        facebookInterstitial.loadAd();
        // Built and loaded on every onCreate; only handleTeamClick and onBackPressed show it, and
        // only when the Appnext flag is "1".
        appnextInterstitial = new Interstitial(this, MyPreference.getAppnextPlacementId());
        appnextInterstitial.loadAd();

        // This request is used only for the Google interstitial; the native loader below builds
        // its own.
        final AdRequest adRequest = new AdRequest.Builder().build();

        try {
            admobInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
            admobInterstitial.setAdUnitId(MyPreference.getGoogleInterstitialId());
            admobInterstitial.loadAd(adRequest);

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // At most one native ad is requested: Google's template when Google is enabled,
            // otherwise Facebook's custom layout when Facebook is enabled, and neither if both are
            // off.
            if (MyPreference.getGoogleEnabled().equals("1")) {
                // The template is shown before any ad has loaded, so its empty frame is visible
                // until onUnifiedNativeAdLoaded fills it.
                templateView.setVisibility(View.VISIBLE);
                com.google.android.gms.ads.AdLoader.Builder builder = new com.google.android.gms.ads.AdLoader.Builder(this, MyPreference.getGoogleNativeId());
                builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {

                    private ColorDrawable background;
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        // Applies a style to the template and then hands it the ad; setStyles is
                        // called before setNativeAd.
                        com.google.android.ads.nativetemplates.NativeTemplateStyle.Builder styleBuilder = new com.google.android.ads.nativetemplates.NativeTemplateStyle.Builder();
                        styleBuilder.withMainBackgroundColor(background);
                        com.google.android.ads.nativetemplates.NativeTemplateStyle styles = styleBuilder.build();
                        templateView.setStyles(styles);
                        templateView.setNativeAd(unifiedNativeAd);
                    }
                });
                com.google.android.gms.ads.AdLoader nativeAdLoader = builder.build();
                nativeAdLoader.loadAd(new AdRequest.Builder().build());
            }
            else if (MyPreference.getFacebookEnabled().equals("1")) {
                // The Facebook native ad renders itself via showNativeAd once it loads.
                loadNativeAd();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Opens a custom tab through SplashActivity's static helper, passing this activity as the
     * context.
     */
    public void play_btn(View v) {
        SplashActivity.openCustomTab(this);
    }
}
