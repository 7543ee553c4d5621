/*
 * Shows one team's captain card, chosen by the key in MyPreference.pendingAction, and places ads
 * from whichever network's flag equals "1" around it. onCreate starts loading interstitials from
 * all three networks, binds the views and fills the card. It then requests one native ad and one
 * banner, trying Google first, then Facebook, then Appnext. Back navigation and the team-player
 * button follow one pattern: show a progress dialog, then try the highest-priority interstitial.
 * In the Google and Facebook branches the activity finishes or moves on from inside ad callbacks;
 * the other branches act at once. The progress dialog and the ad objects are fields shared by
 * these handlers and their listeners.
 */
package com.galritro.bakejdka.HomeActivity.Teamlist;

import android.annotation.SuppressLint;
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

import com.appnext.ads.interstitial.Interstitial;
import com.appnext.banners.BannerAdRequest;
import com.appnext.banners.BannerSize;
import com.appnext.banners.BannerView;
import com.appnext.banners.BaseBannerView;
import com.galritro.bakejdka.MyPreference;
import com.galritro.bakejdka.QuregaActivity;
import com.galritro.bakejdka.R;
import com.galritro.bakejdka.SplashActivity;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AdSize;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

public class TeamSelectionActivity extends AppCompatActivity {


    /**
     * These card views are filled by bindViews and stay null until it runs, so setTeamDetails must
     * come after bindViews.
     */
    private TextView titleView,captainName,captainRole,captainNationality,currentTeam,birthDetails,priceView;
    private ImageView captainImage,teamLogo;
    private LinearLayout promoLayout;

    /**
     * Created and preloaded in onCreate; onBackPressed and teamplayer each load it again with
     * their own listener.
     */
    com.facebook.ads.InterstitialAd facebookInterstitial;
    com.facebook.ads.AdView facebookBanner;
    com.facebook.ads.NativeAdLayout nativeAdLayout;
    /**
     * Replaced on every back press or button tap. The listeners read this field when they fire, so
     * they dismiss whichever dialog it holds at that moment.
     */
    Dialog progressDialog;
    Interstitial appnextInterstitial;
    TemplateView templateView;
    AdView adMobBanner;
    /**
     * onBackPressed and teamplayer each replace its listener, so only the handler that ran last
     * reacts to its callbacks.
     */
    InterstitialAd adMobInterstitial;



    /**
     * Holds the ad requested by loadFacebookNativeAd; the listener compares incoming ads against
     * it.
     */
    private NativeAd nativeAd;
    private LinearLayout nativeAdView;



    /**
     * Builds the ads___ row inside native_ad_container from the loaded ad's metadata.
     * unregisterView comes first so the ad drops any earlier view registration before it is
     * registered again at the end.
     */
    private void showNativeAd(com.facebook.ads.NativeAd nativeAd) {
        nativeAd.unregisterView();

        nativeAdLayout = findViewById(R.id.native_ad_container);
        LayoutInflater inflater = LayoutInflater.from(TeamSelectionActivity.this);
        nativeAdView = (LinearLayout) inflater.inflate(R.layout.ads___, nativeAdLayout, false);
        // The row is appended, and the container keeps any children it already had.
        nativeAdLayout.addView(nativeAdView);

        // Add the AdOptionsView
        LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(TeamSelectionActivity.this, nativeAd, nativeAdLayout);
        // Clearing first keeps a single options view in the choices container even if this method
        // runs more than once.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        MediaView nativeAdIcon = nativeAdView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = nativeAdView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = nativeAdView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = nativeAdView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = nativeAdView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = nativeAdView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = nativeAdView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift when
        // an ad has no call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        // Only the title and the call-to-action button are passed as clickable; the body, social
        // context and sponsored label are not.
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the Title and CTA button to listen for clicks.
        nativeAd.registerViewForInteraction(nativeAdView, nativeAdMedia, nativeAdIcon, clickableViews);
    }


    /**
     * Must run after setContentView, because every lookup searches the activity_team_selection
     * layout.
     */
    private void bindViews() {

        promoLayout = findViewById(R.id.ll_one);
        titleView = findViewById(R.id.tital_name);

        captainImage = findViewById(R.id.captin_img);
        captainName = findViewById(R.id.captin_name);
        captainRole = findViewById(R.id.captin_roll);
        captainNationality = findViewById(R.id.captin_nationality);
        currentTeam = findViewById(R.id.captin_currentteam);
        birthDetails = findViewById(R.id.captin_pastteam);
        priceView = findViewById(R.id.captin_price);
        teamLogo = findViewById(R.id.tema_logo);
        // The promo layout becomes visible only when the value is exactly "1". Otherwise it keeps
        // the visibility set in the layout. equals is called on the returned value, so that value
        // must not be null.
        if(MyPreference.getEnableAppnextId().equals("1")){
            promoLayout.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Requests one Facebook native ad for the id from MyPreference.getFacebookId(). The result
     * arrives later in the listener, and onAdLoaded hands it to showNativeAd.
     */
    private void loadFacebookNativeAd(){
        nativeAd = new NativeAd(TeamSelectionActivity.this, MyPreference.getFacebookId());
        com.facebook.ads.NativeAdListener nativeAdListener = new com.facebook.ads.NativeAdListener() {
            @Override
            public void onMediaDownloaded(com.facebook.ads.Ad ad) {
                // Native ad finished downloading all assets.
            }

            // Failures and the media, click and impression events are ignored; a failed load
            // leaves native_ad_container without an ad row, and nothing retries.
            @Override
            public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {
                // Native ad failed to load.
            }

            @Override
            public void onAdLoaded(com.facebook.ads.Ad ad) {
                // Only show the ad this activity requested
                if (nativeAd == null || nativeAd != ad) {
                    // For example, if loadFacebookNativeAd ran twice and the first ad finished
                    // loading after the field already held the second, that first ad is dropped
                    // here.
                    return;
                }
                // Inflate Native Ad into Container
                showNativeAd(nativeAd);
            }

            @Override
            public void onAdClicked(com.facebook.ads.Ad ad) {
                // Native ad clicked.
            }

            @Override
            public void onLoggingImpression(com.facebook.ads.Ad ad) {
                // Native ad impression.
            }
        };
        // The listener is attached through the load config, so nothing is drawn until onAdLoaded
        // fires for this request.
        nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(nativeAdListener).build());
    }


    /**
     * Maps a team key to fixed captain text and two drawables, which Glide loads into captainImage
     * and teamLogo. Keys are case-sensitive: "Hyderabad" and "Rajasthan" start with capitals while
     * the other six are lowercase, so "hyderabad" matches nothing. An unmatched key skips every
     * case and leaves the layout's own text and images in place. A null key makes the String
     * switch throw NullPointerException.
     */
    @SuppressLint({"UseCompatLoadingForDrawables", "SetTextI18n"})
    private void setTeamDetails(String teamName){
        switch (teamName){

            // Every case sets the same seven text views and two images. A new team needs all nine,
            // or views keep the layout defaults.
            case "mumbai":

                titleView.setText("Mumbai");
                captainName.setText("Rohit Sharma");
                captainRole.setText("Batsman, Captain");
                captainNationality.setText("India");
                currentTeam.setText("Mumbai Indians");
                // birthDetails writes into the view with id captin_pastteam.
                birthDetails.setText("April 30, 1987, Bansod.");
                priceView.setText("15 crore");

                // Glide.with(activity) ties the load to this activity's lifecycle; the drawable is
                // resolved first through getResources().getDrawable.
                com.bumptech.glide.Glide.with(TeamSelectionActivity.this).load(getResources().getDrawable(R.drawable.c_mumbai)).into(captainImage);
                com.bumptech.glide.Glide.with(TeamSelectionActivity.this).load(getResources().getDrawable(R.drawable.logo_mumbai)).into(teamLogo);
                break;

            case "delhi":
                titleView.setText("Delhi");
                captainName.setText("Rishabh Pant");
                captainRole.setText("Wicket-keeper, Captain");
                captainNationality.setText("India");
                currentTeam.setText("Delhi Capitals.");
                birthDetails.setText("October 4, 1997, Haridwar");
                priceView.setText("15 crore");

                com.bumptech.glide.Glide.with(TeamSelectionActivity.this).load(getResources().getDrawable(R.drawable.c_delhi)).into(captainImage);
                com.bumptech.glide.Glide.with(TeamSelectionActivity.this).load(getResources().getDrawable(R.drawable.logo_delhi)).into(teamLogo);
                break;

            case "bangalore":
                titleView.setText("Bangalore");
                captainName.setText("Virat Kohli");
                captainRole.setText("Batsman, Captain");
                captainNationality.setText("India");
                currentTeam.setText("Royal Challengers Bangalore");
                birthDetails.setText("November 5, 1988, Delhi.");
                priceView.setText("17 crore");

                com.bumptech.glide.Glide.with(TeamSelectionActivity.this).load(getResources().getDrawable(R.drawable.c_bangalore)).into(captainImage);
                com.bumptech.glide.Glide.with(TeamSelectionActivity.this).load(getResources().getDrawable(R.drawable.logo_bangalore)).into(teamLogo);
                break;

            case "kolkata":
                titleView.setText("Kolkata");
                captainName.setText("Eoin Morgan");
                captainRole.setText("Batsman, Captain");
                captainNationality.setText("England");
                currentTeam.setText("Kolkata Knight Riders");
                birthDetails.setText("September 10, 1986, Dublin.");
                priceView.setText("5.25 crore");

                com.bumptech.glide.Glide.with(TeamSelectionActivity.this).load(getResources().getDrawable(R.drawable.c_kolkata)).into(captainImage);
                com.bumptech.glide.Glide.with(TeamSelectionActivity.this).load(getResources().getDrawable(R.drawable.logokolkata)).into(teamLogo);
                break;

            case "chennai":
                titleView.setText("Chennai");
                captainName.setText("M.S Dhoni");
                captainRole.setText("Wicket-keeper, Captain, Batsman.");
                captainNationality.setText("India");
                currentTeam.setText("Chennai Super Kings");
                birthDetails.setText("July 7, 1981, Ranchi, Bihar");
                priceView.setText("15 crore");

                com.bumptech.glide.Glide.with(TeamSelectionActivity.this).load(getResources().getDrawable(R.drawable.dhoni)).into(captainImage);
                com.bumptech.glide.Glide.with(TeamSelectionActivity.this).load(getResources().getDrawable(R.drawable.logo_channai)).into(teamLogo);
                break;

            case "Hyderabad":
                titleView.setText("Hyderabad");
                captainName.setText("David Warner");
                captainRole.setText("Batsman, Captain");
                captainNationality.setText("Australia");
                currentTeam.setText("Sunrisers Hyderabad");
                birthDetails.setText("October 27, 1986, Paddington.");
                priceView.setText("12.50 crore");

                com.bumptech.glide.Glide.with(TeamSelectionActivity.this).load(getResources().getDrawable(R.drawable.c_hydrabad)).into(captainImage);
                com.bumptech.glide.Glide.with(TeamSelectionActivity.this).load(getResources().getDrawable(R.drawable.loho_hyderabad)).into(teamLogo);
                break;


            case "punjab":
                titleView.setText("Punjab");
                captainName.setText("K. L, Rahul");
                captainRole.setText("Wicket-keeper, Captain");
                captainNationality.setText("India");
                currentTeam.setText("Punjab Kings");
                birthDetails.setText("April 18, 1992, Bangalore.");
                priceView.setText("11 crore");

                com.bumptech.glide.Glide.with(TeamSelectionActivity.this).load(getResources().getDrawable(R.drawable.c_punjab)).into(captainImage);
                com.bumptech.glide.Glide.with(TeamSelectionActivity.this).load(getResources().getDrawable(R.drawable.logo_punjab)).into(teamLogo);
                break;

            case "Rajasthan":
                titleView.setText("Rajasthan");
                captainName.setText("Sanju Samson");
                captainRole.setText("Wicket-keeper, Captain, Batsman");
                captainNationality.setText("India");
                currentTeam.setText("Rajasthan Royals");
                birthDetails.setText("November 11, 1994, Pulluvila.");
                priceView.setText("15 crore");

                com.bumptech.glide.Glide.with(TeamSelectionActivity.this).load(getResources().getDrawable(R.drawable.c_rajesthan)).into(captainImage);
                com.bumptech.glide.Glide.with(TeamSelectionActivity.this).load(getResources().getDrawable(R.drawable.logorajestan)).into(teamLogo);
                break;
        }

    }


    /**
     * Shows the ad only if a load has already finished; otherwise the method returns quietly, and
     * the listener's onAdLoaded calls it again.
     */
    public void showFacebookInterstitial(){
        try {
            // Reading the flag happens inside the try, so an exception from it or from show is
            // printed, and the method returns without showing anything.
            if (MyPreference.getFacebookEnabled().equals("1")) {
                // When no ad is ready the progress dialog stays up; the caller's listener is what
                // dismisses it later.
                if (facebookInterstitial == null || !facebookInterstitial.isAdLoaded()) {
                    return;
                }
                // Do not show the ad if it is already expired or invalidated.
                if (facebookInterstitial.isAdInvalidated()) {
                    return;
                }
                // Show the ad
                facebookInterstitial.show();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Shows the AdMob interstitial when it is already loaded; otherwise it starts a fresh load and
     * returns, leaving the caller listener's onAdLoaded to show it. If adMobInterstitial was never
     * created, the resulting NullPointerException is caught and printed.
     */
    public void showAdMobInterstitial(){
        try {
            if (MyPreference.getGoogleEnabled().equals("1")){
                if (adMobInterstitial.isLoaded()) {
                    adMobInterstitial.show();
                } else {
                    com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
                    adMobInterstitial.loadAd(adRequest);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }



    /**
     * Replaces the default back action: super.onBackPressed is not called, so the activity closes
     * only through a finish call in a branch or callback below. The first flag equal to "1" picks
     * the branch, checked in the order Google, Facebook, Appnext, then the image switch.
     */
    @Override
    public void onBackPressed() {

        // Shown before any branch runs; each branch dismisses it either immediately or from an ad
        // callback.
        progressDialog = MyPreference.showProgressDialog(TeamSelectionActivity.this);

        if (MyPreference.getGoogleEnabled().equals("1")){
            showAdMobInterstitial();
            adMobInterstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdClosed() {
                    // This and onAdFailedToLoad both finish the activity, so back navigation completes
                    // whichever of the two fires.
                    finish();
                    super.onAdClosed();
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    // Dismissed here because onAdOpened does not follow a failed load.
                    MyPreference.dismissDialog(progressDialog);
                    finish();
                    super.onAdFailedToLoad(i);
                }

                // Covers the case where showAdMobInterstitial found no ready ad and started a
                // load; the ad is shown as soon as that load completes.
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
                    // In this branch, this callback and a failed load dismiss the progress dialog.
                    MyPreference.dismissDialog(progressDialog);
                }
            });

        }else if (MyPreference.getFacebookEnabled().equals("1")){

            // If the ad preloaded in onCreate is ready, it is shown at once. The loadAd below then
            // requests again with this listener, whose onAdLoaded shows the result.
            showFacebookInterstitial();
            InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {

                @Override
                public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {
                    // Interstitial ad displayed callback
                    MyPreference.dismissDialog(progressDialog);
                }

                @Override
                public void onInterstitialDismissed(com.facebook.ads.Ad ad) {
                    // Interstitial dismissed callback
                    finish();
                }

                @Override
                public void onError(com.facebook.ads.Ad ad, AdError adError) {
                    // A failed load still finishes the activity, so back completes even when no ad
                    // arrives.
                    MyPreference.dismissDialog(progressDialog);
                    finish();
                }

                @Override
                public void onAdLoaded(com.facebook.ads.Ad ad) {
                    showFacebookInterstitial();
                }

                @Override
                public void onAdClicked(com.facebook.ads.Ad ad) {
                    // Ad clicked callback
                }

                @Override
                public void onLoggingImpression(com.facebook.ads.Ad ad) {
                    // Ad impression logged callback
                }
            };

            // The listener travels in this load's config, so its callbacks belong to this request.
            facebookInterstitial.loadAd(facebookInterstitial.buildLoadAdConfig().withAdListener(interstitialAdListener).build());

        }else if (MyPreference.getAppnextEnabled().equals("1")){

            // Dismisses the dialog and finishes first, then asks the Appnext interstitial loaded
            // in onCreate to show. Any exception from showAd is printed and ignored.
            MyPreference.dismissDialog(progressDialog);
            finish();
            try {
                appnextInterstitial.showAd();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        else if (MyPreference.getImgChangeSwitch().equals("1")){
            MyPreference.dismissDialog(progressDialog);
            // lastScreen is set to "onbackpress" before QuregaActivity opens; teamplayer sets
            // "teamselection" on the same path.
            MyPreference.lastScreen="onbackpress";
            startActivity(new Intent(this, QuregaActivity.class));
            finish();

        }else {
            // With no ad network or image switch enabled, back simply closes the activity after
            // dismissing the dialog.
            MyPreference.dismissDialog(progressDialog);
            finish();
        }
    }

    /**
     * Order matters: setContentView must come before the templateView and bindViews lookups, and
     * bindViews before setTeamDetails, whose setText calls need the bound views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_selection);

        templateView = findViewById(R.id.my_template);

        // All three interstitials are created and loaded whatever the enable flags say; the flags
        // only decide later which one is shown.
        try {
            facebookInterstitial = new com.facebook.ads.InterstitialAd(this, MyPreference.getInterstitialId());
        }catch (Exception e){
            e.printStackTrace();
        }
        // Preloads without a listener, so showFacebookInterstitial may find an ad ready on the
        // first back press or button tap.
        facebookInterstitial.loadAd();
        appnextInterstitial = new Interstitial(this, MyPreference.getAppnextPlacementId());
        appnextInterstitial.loadAd();
        // One AdRequest is shared by the AdMob interstitial here and the AdMob banner further
        // down.
        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();

        try {
            adMobInterstitial = new InterstitialAd(this);
            adMobInterstitial.setAdUnitId(MyPreference.getGoogleInterstitialId());
            adMobInterstitial.loadAd(adRequest);
        }catch (Exception e){
            e.printStackTrace();
        }
        bindViews();

        // The static MyPreference.pendingAction supplies the team key; the cases in setTeamDetails
        // list the values that fill the card.
        setTeamDetails(MyPreference.pendingAction);


        // At most one native ad is requested: the Google template when that flag is "1", else the
        // Facebook native ad when its flag is "1", else none.
        try {
            if (MyPreference.getGoogleEnabled().equals("1")){
                // Made visible before the load starts; onUnifiedNativeAdLoaded later gives it a
                // style and the ad.
                templateView.setVisibility(View.VISIBLE);
                com.google.android.gms.ads.AdLoader.Builder adLoaderBuilder = new com.google.android.gms.ads.AdLoader.Builder(this, MyPreference.getGoogleNativeId());
                adLoaderBuilder.forUnifiedNativeAd(new com.google.android.gms.ads.formats.UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    private ColorDrawable backgroundColor;
                    @Override
                    public void onUnifiedNativeAdLoaded(com.google.android.gms.ads.formats.UnifiedNativeAd ad) {
                        {
                            com.google.android.ads.nativetemplates.NativeTemplateStyle.Builder styles = new com.google.android.ads.nativetemplates.NativeTemplateStyle.Builder();
                            styles.withMainBackgroundColor(backgroundColor);
                            com.google.android.ads.nativetemplates.NativeTemplateStyle style = styles.build();
                            templateView.setStyles(style);
                            templateView.setNativeAd(ad);
                        }
                    }
                });
                com.google.android.gms.ads.AdLoader adLoader = adLoaderBuilder.build();
                adLoader.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
            }else if (MyPreference.getFacebookEnabled().equals("1")){
                loadFacebookNativeAd();
            }
        }catch (Exception e){
            e.printStackTrace();
        }


        // The banner follows the same priority as the native ad: Google, then Facebook, then
        // Appnext. The outer catch prints any failure and leaves banner_container as the layout
        // set it.
        try {
            if (MyPreference.getGoogleEnabled().equals("1")){
                adMobBanner = new AdView(this);

                try {
                    adMobBanner.setAdUnitId(MyPreference.getGoogleBannerId());
                }catch (Exception e){
                    e.printStackTrace();
                }
                // Set the ad size.
                adMobBanner.setAdSize(com.google.android.gms.ads.AdSize.BANNER);

                // Load the banner with the shared ad request.
                adMobBanner.loadAd(adRequest);
                // banner_container is made visible only in the Google and Facebook branches; the
                // Appnext branch uses the layout's own banner view instead.
                LinearLayout adContainerView = findViewById(R.id.banner_container);
                adContainerView.setVisibility(View.VISIBLE);
                adContainerView.addView(adMobBanner);

            }else if (MyPreference.getFacebookEnabled().equals("1")){
                try {
                    facebookBanner = new com.facebook.ads.AdView(this, MyPreference.getFacebookBannerId(), AdSize.BANNER_HEIGHT_50);
                }catch (Exception e){
                    e.printStackTrace();
                }
                // Find the Ad Container
                LinearLayout adContainer = findViewById(R.id.banner_container);
                // If the constructor above threw, facebookBanner is null here. ViewGroup.addView
                // rejects null, and the outer catch prints that.
                adContainer.addView(facebookBanner);
                adContainer.setVisibility(View.VISIBLE);

                // Request an ad
                facebookBanner.loadAd();

            }else if (MyPreference.getAppnextEnabled().equals("1")){

                BaseBannerView bannerView = new BannerView(this);
                // The banner that receives the placement id and the request is the one in the
                // layout with id banner; bannerView is a separate instance that is not added to
                // any layout, and its size is set below.
                BannerView banner = findViewById(R.id.banner);
                try {
                    banner.setPlacementId(MyPreference.getAppnextPlacementId());
                }catch (Exception e){
                    e.printStackTrace();
                }
                BannerAdRequest bannerAdRequest = new BannerAdRequest();
                banner.loadAd(bannerAdRequest);
                bannerView.setBannerSize(BannerSize.BANNER);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
  }

    /**
     * Public with a single View parameter, the form a layout's android:onClick attribute can bind
     * to. It only delegates to SplashActivity.openCustomTab with this activity.
     */
    public void play_btn(View view) {
        SplashActivity.openCustomTab(TeamSelectionActivity.this);
    }

    /**
     * Same ad flow as onBackPressed, but each exit path opens PlayerTeamActivity instead of
     * finishing, so this activity stays underneath it. The image-switch branch opens
     * QuregaActivity with lastScreen set to "teamselection".
     */
    public void teamplayer(View view) {
        progressDialog = MyPreference.showProgressDialog(TeamSelectionActivity.this);
        if (MyPreference.getGoogleEnabled().equals("1")){
            showAdMobInterstitial();
            adMobInterstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdClosed() {
                    // This and onAdFailedToLoad both open the player list, so navigation proceeds
                    // whether or not the ad was shown.
                    startActivity(new Intent(TeamSelectionActivity.this, PlayerTeamActivity.class));
                    super.onAdClosed();
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    MyPreference.dismissDialog(progressDialog);
                    startActivity(new Intent(TeamSelectionActivity.this, PlayerTeamActivity.class));
                    super.onAdFailedToLoad(i);
                }

                // Shows the ad from the load that showAdMobInterstitial started when none was
                // ready.
                @Override
                public void onAdLoaded() {
                    if (adMobInterstitial.isLoaded()) {
                        adMobInterstitial.show();
                    }
                    super.onAdLoaded();
                }
                // The dialog stays up until the ad opens, so it covers the whole load.
                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                    MyPreference.dismissDialog(progressDialog);
                }
            });


        }else if (MyPreference.getFacebookEnabled().equals("1")){
            showFacebookInterstitial();
            InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {

                @Override
                public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {
                    // Interstitial ad displayed callback
                    MyPreference.dismissDialog(progressDialog);
                }

                @Override
                public void onInterstitialDismissed(com.facebook.ads.Ad ad) {
                    // Interstitial dismissed callback
                    startActivity(new Intent(TeamSelectionActivity.this, PlayerTeamActivity.class));
                }

                @Override
                public void onError(com.facebook.ads.Ad ad, AdError adError) {
                    // A failed load still opens PlayerTeamActivity, so an ad error does not cancel
                    // the tap.
                    MyPreference.dismissDialog(progressDialog);
                    startActivity(new Intent(TeamSelectionActivity.this, PlayerTeamActivity.class));
                }

                @Override
                public void onAdLoaded(com.facebook.ads.Ad ad) {
                    showFacebookInterstitial();
                }

                @Override
                public void onAdClicked(com.facebook.ads.Ad ad) {
                    // Ad clicked callback
                }

                @Override
                public void onLoggingImpression(com.facebook.ads.Ad ad) {
                    // Ad impression logged callback
                }
            };

            // Each tap starts a new Facebook load that carries its own new listener.
            facebookInterstitial.loadAd(facebookInterstitial.buildLoadAdConfig().withAdListener(interstitialAdListener).build());
        }else if (MyPreference.getAppnextEnabled().equals("1")){
            // Navigation starts before showAd here, so the Appnext interstitial is requested while
            // PlayerTeamActivity is starting.
            MyPreference.dismissDialog(progressDialog);
            startActivity(new Intent(this, PlayerTeamActivity.class));

            try {
                appnextInterstitial.showAd();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        else if (MyPreference.getImgChangeSwitch().equals("1")){
            MyPreference.dismissDialog(progressDialog);
            MyPreference.lastScreen="teamselection";
            startActivity(new Intent(this, QuregaActivity.class));

        }else {
            // With no network or switch enabled, the dialog is dismissed and the player list opens
            // at once.
            MyPreference.dismissDialog(progressDialog);
            startActivity(new Intent(this, PlayerTeamActivity.class));
        }
    }
}
