/*
 * Shows four category cards. Each card stores its category in MyPreference.pendingExtra and then
 * runs an ad step before T_Ten_PointActivity opens. onCreateView starts loading the Facebook,
 * Appnext and Google interstitials whatever the flags say, then fills one banner slot and one
 * native slot by the flag order Google, Facebook, Appnext. openNextScreen later reuses those
 * interstitial fields, so it relies on onCreateView having run first. On the Facebook native path,
 * loadNativeAd's load callback calls populateNativeAd to bind the ad into the fragment's view. The
 * progressDialog field ties a tap to the ad callbacks that close it.
 */
package com.galritro.bakejdka.HomeActivity.ads.od;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.appnext.ads.interstitial.Interstitial;
import com.appnext.banners.BannerAdRequest;
import com.appnext.banners.BannerSize;
import com.appnext.banners.BannerView;
import com.appnext.banners.BaseBannerView;
import com.galritro.bakejdka.HomeActivity.FantasyGame.PointActivity.T_Ten_PointActivity;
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
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * This fragment shows four category cards. A tap stores the category and moves to the point
 * screen, possibly after an interstitial. Banner and native ad providers are picked from
 * preference flags in a fixed priority.
 */
public class CategoryFragment3 extends Fragment {
    /**
     * Google native template. It is made visible only on the Google native path and is filled when
     * the AdLoader callback delivers an ad.
     */
    TemplateView templateView;
    /**
     * Created and loaded in onCreateView, then loaded again with a listener and shown from the
     * Facebook branch of openNextScreen.
     */
    InterstitialAd fbInterstitialAd;
    /**
     * Loaded in onCreateView with the shared request. The Google branch of openNextScreen shows or
     * reloads it and attaches the listener that moves on to the point screen.
     */
    com.google.android.gms.ads.InterstitialAd admobInterstitialAd;
    /**
     * Holds the dialog from the latest tap. A new tap replaces the reference, and the ad callbacks
     * dismiss whichever dialog the field holds when they fire.
     */
    Dialog progressDialog;
   private CardView battingCard,bowlingCard,fieldingCard,otherCard;
    /**
     * Facebook banner, created only when the Google flag is off and the Facebook flag is "1".
     */
    AdView fbBannerAd;
    /**
     * Google banner, created only when the Google flag is "1" and added to banner_container.
     */
    com.google.android.gms.ads.AdView bannerAdView;
    /**
     * Facebook native layout. Each populateNativeAd call inflates a new one and adds it to
     * nativeAdLayout.
     */
    private LinearLayout nativeAdContainer;
    /**
     * Current Facebook native ad. loadNativeAd replaces it on each call, and onAdLoaded compares
     * callbacks against it by identity.
     */
    private NativeAd nativeAd;
    NativeAdLayout nativeAdLayout;
    /**
     * Appnext interstitial. It is loaded in onCreateView and shown only from the Appnext branch of
     * openNextScreen.
     */
    Interstitial appnextInterstitial;
   private ImageView imageView1,imageView2,imageView3,imageView4;
    /**
     * Fragments need a public no-argument constructor so the framework can recreate them after a
     * configuration change or process death.
     */
    public CategoryFragment3() {
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Ad loading starts here, before initViews wires the cards, so the interstitials have time to
     * load before the first tap reaches openNextScreen.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment's container adds the returned view itself.
        View view = inflater.inflate(R.layout.fragment_t__ten, container,
                false);
        // The template is looked up now because the Google native callback fills it later, from
        // outside this method.
        templateView = view.findViewById(R.id.my_template);

       // The interstitial is created and loaded once per view, so a later card tap can try to show
       // it without starting from nothing.
       try{ fbInterstitialAd = new InterstitialAd(getContext(), MyPreference.getInterstitialId());

       }catch (Exception e){
           e.printStackTrace();
       }

        fbInterstitialAd.loadAd();
        // The Appnext interstitial is created and loaded regardless of flags, so it is ready if
        // openNextScreen takes the Appnext branch.
        appnextInterstitial = new Interstitial(getContext(), MyPreference.getAppnextPlacementId());
        appnextInterstitial.loadAd();


        // The same request object is passed to both the interstitial and the banner.
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        try{

            // The Google interstitial is built from the fragment's context and given its unit id
            // before loadAd, because loading needs the id set.
            admobInterstitialAd = new com.google.android.gms.ads.InterstitialAd(getContext());

            admobInterstitialAd.setAdUnitId(MyPreference.getGoogleInterstitialId());

            // This load's result is checked later by showAdmobInterstitial through isLoaded. If
            // the load has not finished by then, a new load is started there.
            admobInterstitialAd.loadAd(adRequest);
        }catch (Exception e){
            e.printStackTrace();
        }

        // Cards and promo images are wired only after the interstitial fields are assigned, since
        // a card tap reads those fields.
        initViews(view);

        try{
            // Only one banner provider is used, by the same priority as navigation. The outer try
            // means a failure here just leaves the screen without a banner.
            if (MyPreference.getGoogleEnabled().equals("1")){
                // With the Google flag "1", the Facebook and Appnext banners are never created,
                // whatever their own flags say.
                bannerAdView = new com.google.android.gms.ads.AdView(getContext());

                try {
                    bannerAdView.setAdUnitId(MyPreference.getGoogleBannerId());

                }catch (Exception e){
                    e.printStackTrace();
                }
                // The size is set before loadAd, since the banner cannot load without a size.
                bannerAdView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
                bannerAdView.loadAd(adRequest);
                LinearLayout adContainer = view.findViewById(R.id.banner_container);
                adContainer.setVisibility(View.VISIBLE);
                // The container is made visible and the banner attached at once, so the ad appears
                // in place whenever its load completes.
                adContainer.addView(bannerAdView);
            }
            else if(MyPreference.getFacebookEnabled().equals("1")){
                try {
                    fbBannerAd = new AdView(getContext(), MyPreference.getFacebookBannerId(), AdSize.BANNER_HEIGHT_50);

                }catch (Exception e){
                    e.printStackTrace();
                }

                LinearLayout adContainer = view.findViewById(R.id.banner_container);
                adContainer.addView(fbBannerAd);
                adContainer.setVisibility(View.VISIBLE);
                // The Facebook banner is attached before it loads, so it fills the already-visible
                // container when the load returns.
                fbBannerAd.loadAd();
            }
            else if (MyPreference.getAppnextEnabled().equals("1")){

                BaseBannerView banner = new BannerView(getContext());
                // The Appnext path configures and loads the BannerView that is already in the
                // layout under R.id.banner.
                BaseBannerView bannerView = view.findViewById(R.id.banner);

                try{
                    // The Appnext banner uses the same placement id as the Appnext interstitial.
                    bannerView.setPlacementId(MyPreference.getAppnextPlacementId()); // Set your PlacementID here

                }catch (Exception e){
                    e.printStackTrace();
                }

                bannerView.loadAd(new BannerAdRequest()); // load Banner Ad

                banner.setBannerSize(BannerSize.BANNER);

            }

        }catch (Exception e){
            e.printStackTrace();
        }

        // The native slot follows the same priority. Appnext has no native ad, so with only that
        // flag on the slot stays empty.
        try{
            if (MyPreference.getGoogleEnabled().equals("1")){
                templateView.setVisibility(View.VISIBLE);

                // The loader is bound to the Google native unit id. The listener registered next
                // receives each ad the loader returns.
                AdLoader.Builder builder = new AdLoader.Builder(getContext(), MyPreference.getGoogleNativeId());
                builder.forUnifiedNativeAd(new com.google.android.gms.ads.formats.UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(com.google.android.gms.ads.formats.UnifiedNativeAd unifiedNativeAd) {
                        ColorDrawable background = null;
                        // The style is built with a null background colour drawable and is applied
                        // to the template before the ad is set on it.
                        com.google.android.ads.nativetemplates.NativeTemplateStyle styles = new com.google.android.ads.nativetemplates.NativeTemplateStyle.Builder().withMainBackgroundColor(background).build();
                        templateView.setStyles(styles);
                        templateView.setNativeAd(unifiedNativeAd);
                    }
                });
                AdLoader adLoader = builder.build();
                // The native load uses a fresh request built here rather than the adRequest shared
                // by the banner and interstitial.
                adLoader.loadAd(new AdRequest.Builder().build());

            }
            else
            if(MyPreference.getFacebookEnabled().equals("1")){
                // The Facebook native ad is only requested here. Binding happens later, in
                // populateNativeAd, from the load callback.
                loadNativeAd();
            }
        }catch (Exception e){
            e.printStackTrace();
        }

  return view;
    }

    /**
     * The ad is unregistered first, so views from an earlier ad stop reporting clicks before new
     * ones are bound.
     */
    private void populateNativeAd(NativeAd nativeAd){
        //removing if previous ad is loaded
        nativeAd.unregisterView();

        // The native container is found through getView(), so this can only run after onCreateView
        // has returned the fragment's view.
        nativeAdLayout = getView().findViewById(R.id.native_ad_container);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // The layout is inflated against nativeAdLayout for its layout params but not attached,
        // and the next line adds it explicitly.
        nativeAdContainer = (LinearLayout) inflater.inflate(R.layout.ads___,
                nativeAdLayout,
                false);
        nativeAdLayout.addView(nativeAdContainer);

        // Add the Ad Choices Icon
        LinearLayout adChoicesContainer = getView().findViewById(R.id.ad_choices_container);
        // The options view is tied to this ad and to nativeAdLayout, so it belongs to the current
        // ad rather than an earlier one.
        AdOptionsView adOptionsView = new AdOptionsView(getContext(), nativeAd, nativeAdLayout);
        // The choices container is cleared before adding, so repeated calls keep a single options
        // icon at index 0.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        MediaView nativeAdIcon = nativeAdContainer.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = nativeAdContainer.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = nativeAdContainer.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = nativeAdContainer.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = nativeAdContainer.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = nativeAdContainer.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = nativeAdContainer.findViewById(R.id.native_ad_call_to_action);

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
        // Only the title and the call-to-action button are made clickable. The body, social
        // context and sponsored label do not open the ad.
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the Title and CTA button to listen for clicks.
        nativeAd.registerViewForInteraction(
                nativeAdContainer,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);
    }

    /**
     * Connects each of the four cards to openNextScreen with its own category string. It then
     * shows and wires the promo images only when enable_appnext_id is "1".
     */
    private void initViews(View view){
        battingCard=view.findViewById(R.id.batting);
        bowlingCard=view.findViewById(R.id.bowling);
        fieldingCard=view.findViewById(R.id.fielding);
        otherCard=view.findViewById(R.id.other);

        battingCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The category travels in this static field, not as an Intent extra. It must be
                // set before openNextScreen, because none of the Intents built there carry extras.
                MyPreference.pendingExtra="batting";
                openNextScreen();
            }
        });
        bowlingCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyPreference.pendingExtra="bowling";
                openNextScreen();
            }
        });
        fieldingCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyPreference.pendingExtra="fielding";
                openNextScreen();
            }
        });
        otherCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyPreference.pendingExtra="other";
                openNextScreen();
            }
        });


       // The images are looked up even when the flag is off, and in that case they keep whatever
       // visibility the layout gives them.
       imageView1=view.findViewById(R.id.img1);
        imageView2=view.findViewById(R.id.img2);
        imageView3=view.findViewById(R.id.img3);
        imageView4=view.findViewById(R.id.img4);
        // The four promo images stay hidden unless this flag is "1". All four open the same custom
        // tab.
        if (MyPreference.getEnableAppnextId().equals("1")){
            imageView1.setVisibility(View.VISIBLE);
            imageView2.setVisibility(View.VISIBLE);
            imageView3.setVisibility(View.VISIBLE);
            imageView4.setVisibility(View.VISIBLE);
            imageView1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The custom tab opens the link stored from the "qureka" setting, so this
                    // relies on SplashActivity having written it.
                    SplashActivity.openCustomTab(getContext());
                }
            });
            imageView2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SplashActivity.openCustomTab(getContext());
                }
            });
            imageView3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SplashActivity.openCustomTab(getContext());
                }
            });
            imageView4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SplashActivity.openCustomTab(getContext());
                }
            });

        }

    }

    /**
     * Each call replaces the nativeAd field with a new ad. The other callbacks do nothing, so a
     * failed load leaves the native slot empty.
     */
    private void loadNativeAd(){
        // The field is assigned before loading, so the identity check in onAdLoaded accepts only
        // this request's ad.
        nativeAd = new NativeAd(getContext(), MyPreference.getFacebookId());
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
            }


            // Errors are ignored, so the fragment shows no native ad and does not retry.
            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ignore callbacks for an ad other than the current one
                if (nativeAd == null || nativeAd != ad) {
                    return;
                }
                // Inflate Native Ad into Container
                populateNativeAd(nativeAd);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };



        // Request an ad
        nativeAd.loadAd(
                nativeAd.buildLoadAdConfig()
                        .withAdListener(nativeAdListener)
                        .build());
    }
    /**
     * Opens the next screen through the first enabled path, in the order Google, Facebook,
     * Appnext, image switch, then direct. A flag counts as on only when it is exactly "1". The
     * progress dialog is shown first and is dismissed either in the branch itself or by a callback
     * of the ad it waits for.
     */
    private void openNextScreen(){
        // A new dialog is created on every tap and overwrites the field. The callbacks of the ad
        // started by this tap then dismiss this tap's dialog.
        progressDialog = MyPreference.showProgressDialog(getContext());

        if (MyPreference.getGoogleEnabled().equals("1")){
            // The ad is shown or reloaded before this listener is attached. For example, when no
            // ad is loaded yet, showAdmobInterstitial starts a load, onAdLoaded below shows it,
            // onAdOpened closes the dialog and onAdClosed opens the point screen.
            showAdmobInterstitial();
            admobInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    // This callback and onAdFailedToLoad both start the same screen, so the user
                    // moves on whichever one fires.
                    startActivity(new Intent(CategoryFragment3.this.getActivity(), T_Ten_PointActivity.class));
                    // onAdClosed does not dismiss the dialog, because onAdOpened already did so
                    // when the ad appeared.
                    super.onAdClosed();
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    // A failed load closes the dialog itself, since no ad opened to do it, and
                    // then goes straight to the point screen.
                    MyPreference.dismissDialog(progressDialog);
                    startActivity(new Intent(CategoryFragment3.this.getActivity(), T_Ten_PointActivity.class));
                    super.onAdFailedToLoad(i);
                }

                @Override
                public void onAdLoaded() {

                    // This is how the reload started by showAdmobInterstitial turns into a
                    // display: the ad is shown as soon as that load completes.
                    if (admobInterstitialAd.isLoaded()) {
                        admobInterstitialAd.show();
                    }
                    super.onAdLoaded();
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                    // The dialog stays up until the ad is on screen, which covers the wait for a
                    // load.
                    MyPreference.dismissDialog(progressDialog);
                }
            });
        }
        else
        if (MyPreference.getFacebookEnabled().equals("1")){
            // This call runs before the listener below is attached. Navigation in this branch
            // therefore depends on the load at the end, which ends in onError or
            // onInterstitialDismissed.
            showFacebookInterstitial();
            // Every path through this listener ends in a startActivity: onError after a failed
            // load, or onInterstitialDismissed after the ad is closed.
            InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {

                @Override
                public void onError(Ad ad, AdError adError) {
                    // When the load fails, the dialog is closed here because
                    // onInterstitialDisplayed will not fire.
                    MyPreference.dismissDialog(progressDialog);

                    startActivity(new Intent(getActivity(), T_Ten_PointActivity.class));
                }

                @Override
                public void onAdLoaded(Ad ad) {

                    // The show is retried once the listener's own load completes. The earlier call
                    // may have found no loaded ad.
                    showFacebookInterstitial();

                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }

                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    // The dialog is closed once the ad covers the screen. Navigation waits for
                    // onInterstitialDismissed.
                    MyPreference.dismissDialog(progressDialog);

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Closing the ad is what moves the user on. The dialog was already dismissed
                    // when the ad was displayed.
                    startActivity(new Intent(getActivity(), T_Ten_PointActivity.class));
                }
            };



            // loading the Facebook Interstitial Ad
            fbInterstitialAd.loadAd(fbInterstitialAd.buildLoadAdConfig()
                    .withAdListener(interstitialAdListener)
                    .build());
        } else
        if (MyPreference.getAppnextEnabled().equals("1")){
            // The next screen is started before showAd. Any failure of the Appnext ad is only
            // logged, so navigation never waits on it.
            MyPreference.dismissDialog(progressDialog);
            // The dialog is dismissed and the point screen started before showAd, so the Appnext
            // ad, if any, appears over the new screen.
            startActivity(new Intent(getActivity(), T_Ten_PointActivity.class));

            try{
                appnextInterstitial.showAd();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        else
        if (MyPreference.getImgChangeSwitch().equals("1")){
            MyPreference.dismissDialog(progressDialog);

            // The fixed tag for this screen is stored before QuregaActivity is started, so it is
            // already set when that screen opens.
            MyPreference.lastScreen="T_ten_fragment";
            // QuregaActivity is started instead of the point screen, and the stored tag is how it
            // knows it was opened from this fragment.
            startActivity(new Intent(getActivity(), QuregaActivity.class));
        }

        else{
            MyPreference.dismissDialog(progressDialog);

            // With no flag set to "1", the dialog is closed at once and the point screen opens
            // without any ad.
            startActivity(new Intent(getActivity(), T_Ten_PointActivity.class));
        }
    }


    /**
     * An ad is shown only if a load has already finished, and an invalidated ad is skipped
     * rather than shown.
     */
    public void showFacebookInterstitial() {
        try{
            // The flag is checked again here because this method is also called from the
            // listener's onAdLoaded, and with the flag off it does nothing.
            if (MyPreference.getFacebookEnabled().equals("1")) {

                // isAdLoaded guards against showing an ad whose load has not finished, which would
                // have nothing to display.
                if (fbInterstitialAd != null && fbInterstitialAd.isAdLoaded()) {
                    if (fbInterstitialAd.isAdInvalidated()) {
                        return;
                    }
                    // Interstitial ad is loaded and now ready to be shown
                    fbInterstitialAd.show();
                }


            }
        }catch (Exception e){
            // Any exception while showing is only logged, so the listener's callbacks stay the
            // only way this branch moves on.
            e.printStackTrace();
        }

    }

    // method for showing the Admob Interstitial
    public void showAdmobInterstitial() {
        // This method never navigates. The listener that openNextScreen attaches has to finish the
        // step on close or on failure.
        try{
            if (MyPreference.getGoogleEnabled().equals("1")) {

                if (admobInterstitialAd.isLoaded()) {
                    admobInterstitialAd.show();
                } else {
                    // When no ad is ready, a new load is started with a fresh request. Its result
                    // reaches onAdLoaded or onAdFailedToLoad of the listener that openNextScreen
                    // sets right after this call.
                    admobInterstitialAd.loadAd(new AdRequest.Builder().build());
                }

            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


}
