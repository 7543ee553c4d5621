/*
 * Shows a screen of four category cards (batting, bowling, fielding, other) and surrounds it with
 * ads from whichever network the string flags in MyPreference enable. onCreateView preloads
 * Facebook, Appnext and Google interstitials, then picks one banner and one native ad by testing
 * the Google, Facebook and Appnext flags in that order, each compared with "1". Tapping a card
 * records the category in the static MyPreference.pendingExtra and calls openNextScreen, which
 * opens a progress dialog and either starts the next activity at once or leaves that to an
 * interstitial callback. The Facebook native path runs loadNativeAd, then its listener, then
 * showNativeAd, which needs the fragment's view to exist.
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
import com.galritro.bakejdka.HomeActivity.FantasyGame.PointActivity.T_Twentry_PointActivity;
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

import java.util.ArrayList;
import java.util.List;

public class CategoryFragment extends Fragment {
    /**
     * Google native ad template from the layout; it is made visible and filled only when the
     * Google flag is "1".
     */
    TemplateView templateView;
    private CardView battingCard, bowlingCard, fieldingCard, otherCard;
    com.google.android.gms.ads.AdView googleBannerView;
    AdView facebookBannerView;
    /**
     * The Facebook native ad of the latest request; onAdLoaded compares the callback's ad with
     * this field, so only the current request is drawn.
     */
    private NativeAd nativeAd;
    NativeAdLayout nativeAdContainer;
    private LinearLayout nativeAdView;
    /**
     * Dialog opened by openNextScreen on each tap and dismissed through MyPreference.dismissDialog
     * by the chosen branch or ad callback; a new tap replaces this reference.
     */
    Dialog progressDialog;
    /**
     * The three interstitials are created in onCreateView and reused by every openNextScreen call.
     */
    InterstitialAd facebookInterstitial;
    com.google.android.gms.ads.InterstitialAd googleInterstitial;
    Interstitial appnextInterstitial;
    /**
     * Promo images, shown and clickable only when the image switch flag is "1".
     */
    private ImageView imageView1, imageView2, imageView3, imageView4;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
            // All views below are looked up in this inflated layout, so ad and card setup must
            // follow this line.
            View view =  inflater.inflate(R.layout.fragment_t__twentry, container, false);

            templateView = view.findViewById(R.id.my_template);

            // Interstitials are built and loaded here whatever the flags say, so an ad may already
            // be ready when a card is tapped.
            try {
                facebookInterstitial = new InterstitialAd(getContext(), MyPreference.getInterstitialId());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        // This first load has no listener; openNextScreen attaches one by loading again with its
        // own config.
        facebookInterstitial.loadAd();
        appnextInterstitial = new Interstitial(getContext(), MyPreference.getAppnextPlacementId());
        appnextInterstitial.loadAd();

        // One request object serves both the Google interstitial and the Google banner below.
        com.google.android.gms.ads.AdRequest googleAdRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
        try {
            googleInterstitial = new com.google.android.gms.ads.InterstitialAd(getContext());
            googleInterstitial.setAdUnitId(MyPreference.getGoogleInterstitialId());
            googleInterstitial.loadAd(googleAdRequest);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        setupCards(view);


            // Only one banner is added: the first network among Google, Facebook and Appnext whose
            // flag equals "1". With none set, the banner container keeps its layout visibility.
            try {
                if (MyPreference.getGoogleEnabled().equals("1")) {
                    googleBannerView = new com.google.android.gms.ads.AdView(getContext());
                    try {
                        googleBannerView.setAdUnitId(MyPreference.getGoogleBannerId());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    googleBannerView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
                    googleBannerView.loadAd(googleAdRequest);
                    // The Google branch shows banner_container before adding the view, the
                    // Facebook branch adds first and then shows; both end with the banner visible
                    // in the container.
                    final LinearLayout adContainer = view.findViewById(R.id.banner_container);
                    adContainer.setVisibility(View.VISIBLE);
                    adContainer.addView(googleBannerView);
                } else if (MyPreference.getFacebookEnabled().equals("1")) {
                    try {
                        facebookBannerView = new AdView(getContext(), MyPreference.getFacebookBannerId(), AdSize.BANNER_HEIGHT_50);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    LinearLayout adContainer = view.findViewById(R.id.banner_container);
                    adContainer.addView(facebookBannerView);
                    adContainer.setVisibility(View.VISIBLE);
                    facebookBannerView.loadAd();
                } else if (MyPreference.getAppnextEnabled().equals("1")) {
                    // Appnext uses the banner view already declared in the layout under
                    // R.id.banner, not banner_container, and loads it with a default
                    // BannerAdRequest.
                    BaseBannerView bannerView = new BannerView(getContext());
                    BaseBannerView banner = view.findViewById(R.id.banner);
                    try {
                        banner.setPlacementId(MyPreference.getAppnextPlacementId());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    BannerAdRequest bannerRequest = new BannerAdRequest();
                    banner.loadAd(bannerRequest);
                    bannerView.setBannerSize(BannerSize.BANNER);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }



            // Native ads follow the same precedence as banners but have no Appnext option: Google
            // fills the TemplateView here, Facebook goes through loadNativeAd.
            try {
                if (MyPreference.getGoogleEnabled().equals("1")) {
                    templateView.setVisibility(View.VISIBLE);

                    com.google.android.gms.ads.AdLoader.Builder builder = new com.google.android.gms.ads.AdLoader.Builder(getContext(), MyPreference.getGoogleNativeId());
                    // When the unified native ad arrives, a template style is built and applied
                    // before the ad itself is set on the template.
                    builder.forUnifiedNativeAd(new com.google.android.gms.ads.formats.UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                        private ColorDrawable backgroundColor;
                        @Override
                        public void onUnifiedNativeAdLoaded(com.google.android.gms.ads.formats.UnifiedNativeAd unifiedNativeAd) {

                            com.google.android.ads.nativetemplates.NativeTemplateStyle.Builder styles = new com.google.android.ads.nativetemplates.NativeTemplateStyle.Builder();
                            styles.withMainBackgroundColor(backgroundColor);
                            com.google.android.ads.nativetemplates.NativeTemplateStyle style = styles.build();
                            templateView.setStyles(style);
                            templateView.setNativeAd(unifiedNativeAd);
                        }
                    });
                    com.google.android.gms.ads.AdLoader adLoader = builder.build();
                    com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
                    // The loader requests one ad; the callback above runs later, after this method
                    // has returned the view.
                    adLoader.loadAd(adRequest);
                }else if (MyPreference.getFacebookEnabled().equals("1")) {
                    loadNativeAd();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }




        return view;
    }


    /**
     * Builds the Facebook native ad UI inside native_ad_container from layout ads___, fills its
     * text from the ad, and registers the title and call-to-action button as click targets. It
     * calls getView(), so it must run after onCreateView has returned, as it does when reached
     * from the load callback.
     */
    private void showNativeAd(NativeAd nativeAd) {
        // Unregister last ad
        nativeAd.unregisterView();

        // Add the Ad view into the ad container.
        nativeAdContainer = getView().findViewById(R.id.native_ad_container);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflate the Ad view.
        nativeAdView = (LinearLayout) inflater.inflate(R.layout.ads___, nativeAdContainer, false);
        // Each call appends another inflated ad view to the container, while the AdChoices
        // container below is cleared first so it holds a single icon.
        nativeAdContainer.addView(nativeAdView);

        // Add the AdChoices icon
        LinearLayout adChoicesContainer = getView().findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(getContext(), nativeAd, nativeAdContainer);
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
        // The button is hidden with INVISIBLE rather than GONE, so it keeps its space in the
        // layout when the ad has no call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the Title and CTA button to listen for clicks.
        nativeAd.registerViewForInteraction(
                nativeAdView,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);
    }


    /**
     * Wires the four category cards and the four promo images; called from onCreateView before any
     * banner or native ad setup.
     */
    private void setupCards(View view)
    {
        battingCard = view.findViewById(R.id.batting);
        bowlingCard = view.findViewById(R.id.bowling);
        fieldingCard = view.findViewById(R.id.fielding);
        otherCard = view.findViewById(R.id.other);

        // Each card writes its own key into MyPreference.pendingExtra before openNextScreen runs,
        // so the key is set before any navigation; tapping bowling, for example, leaves
        // pendingExtra as "bowling" when the next screen starts.
        battingCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyPreference.pendingExtra = "batting";
                openNextScreen();
            }
        });

        bowlingCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyPreference.pendingExtra = "bowling";
                openNextScreen();
            }
        });

        fieldingCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyPreference.pendingExtra = "fielding";
                openNextScreen();
            }
        });

        otherCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyPreference.pendingExtra = "other";
                openNextScreen();
            }
        });


        imageView1 = view.findViewById(R.id.img1);
        imageView2 = view.findViewById(R.id.img2);
        imageView3 = view.findViewById(R.id.img3);
        imageView4 = view.findViewById(R.id.img4);

        // Images are shown and wired only when the switch is "1"; otherwise their visibility comes
        // from the layout and they get no listeners. Each of the four opens
        // SplashActivity.openCustomTab with the fragment's context.
        if(MyPreference.getImgChangeSwitch().equals("1"))
        {
            imageView1.setVisibility(View.VISIBLE);
            imageView2.setVisibility(View.VISIBLE);
            imageView3.setVisibility(View.VISIBLE);
            imageView4.setVisibility(View.VISIBLE);

            imageView1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SplashActivity.openCustomTab(getContext());
                }
            });

            imageView2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SplashActivity.openCustomTab(getContext());
                }
            });

            imageView3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SplashActivity.openCustomTab(getContext());
                }
            });

            imageView4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SplashActivity.openCustomTab(getContext());
                }
            });

        }

    }



    /**
     * Requests one Facebook native ad using MyPreference.getFacebookId() and hands it to
     * showNativeAd once loaded; errors, media downloads, clicks and impressions are ignored.
     */
    private void loadNativeAd() {
        // Assigning the field before loading lets onAdLoaded tell whether a callback belongs to
        // the newest request.
        nativeAd = new NativeAd(getContext(), MyPreference.getFacebookId());
        NativeAdListener nativeAdListener = new NativeAdListener() {

            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError error) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ignore callbacks for an ad that is not the current one
                if (nativeAd == null || nativeAd != ad) {
                    return;
                }
                // Inflate Native Ad into Container


                showNativeAd(nativeAd);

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
     * Chooses how to reach the next screen by testing the flags in order: Google, Facebook,
     * Appnext, image switch, then a default. Every branch opens the progress dialog first; the
     * Google and Facebook branches defer navigation to ad callbacks, while the others start the
     * activity immediately.
     */
    private void openNextScreen() {

        progressDialog = MyPreference.showProgressDialog(getContext());

        if (MyPreference.getGoogleEnabled().equals("1")) {
            // If the preloaded Google ad is already loaded it is shown here, before the listener
            // below is set; otherwise a new load starts and onAdLoaded shows it.
            loadGoogleInterstitial();
            // Two callbacks, onAdFailedToLoad and onAdClosed, start the points screen, and onAdOpened
            // or a failed load dismisses the dialog.
            // Navigation therefore waits for one of those callbacks, not for this method.
            googleInterstitial.setAdListener(new com.google.android.gms.ads.AdListener(){
                @Override
                public void onAdOpened(){
                    super.onAdOpened();
                    MyPreference.dismissDialog(progressDialog);
                }

                @Override
                public void onAdLoaded(){
                    // The ad is shown from inside the load callback, and the progress dialog stays
                    // up until onAdOpened.
                    if(googleInterstitial.isLoaded()) {
                        googleInterstitial.show();
                    }
                    super.onAdLoaded();
                }


                @Override
                public void onAdFailedToLoad(int errorCode){
                    MyPreference.dismissDialog(progressDialog);
                    // On a failed load the dialog is closed and the points screen opens without an
                    // ad.
                    startActivity(new Intent(getActivity(), T_Twentry_PointActivity.class));
                    super.onAdFailedToLoad(errorCode);
                }

                @Override
                public void onAdClosed(){
                    // After a shown ad, navigation happens only when the user closes it.
                    startActivity(new Intent(getActivity(), T_Twentry_PointActivity.class));
                    super.onAdClosed();
                }

            });
        }

        else if (MyPreference.getFacebookEnabled().equals("1")) {

            // An ad preloaded in onCreateView is shown straight away if ready; showInterstitialAd
            // returns quietly otherwise, and the load below with its listener covers that case.
            showInterstitialAd();
            InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                @Override
                public void onAdLoaded(Ad ad) {
                    showInterstitialAd();
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // A load error closes the dialog and goes on to the points screen without an
                    // ad.
                    MyPreference.dismissDialog(progressDialog);


                    startActivity(new Intent(getActivity(), T_Twentry_PointActivity.class));

                }

                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    // The dialog is closed when the ad appears (or in onError). The points screen
                    // opens after the ad is dismissed.
                    MyPreference.dismissDialog(progressDialog);

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    startActivity(new Intent(getActivity(), T_Twentry_PointActivity.class));

                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            };

            // Loading again with this config attaches the listener; when the ad loads, onAdLoaded
            // calls showInterstitialAd, and the points screen starts on dismissal or error.
            facebookInterstitial.loadAd(
                    facebookInterstitial.buildLoadAdConfig()
                            .withAdListener(interstitialAdListener)
                            .build());

        }
        else if (MyPreference.getAppnextEnabled().equals("1")) {

            // Appnext starts the points screen first and then shows its interstitial, so
            // navigation does not wait for the ad; a failure in showAd is only printed.
            MyPreference.dismissDialog(progressDialog);
            startActivity(new Intent(getActivity(), T_Twentry_PointActivity.class));


            try {
                appnextInterstitial.showAd();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        else if (MyPreference.getImgChangeSwitch().equals("1")) {
            // With no ad network on but the image switch set, "t_twenty" is recorded in
            // MyPreference.lastScreen and QuregaActivity opens instead of the points screen.
            MyPreference.dismissDialog(progressDialog);
            MyPreference.lastScreen = "t_twenty";
            startActivity(new Intent(getActivity(), QuregaActivity.class));

        }

        else {
            // No flag is "1": the dialog opened above is closed at once and the points screen
            // starts directly.
            MyPreference.dismissDialog(progressDialog);
            startActivity(new Intent(getActivity(), T_Twentry_PointActivity.class));
        }

    }

    /**
     * Shows the Facebook interstitial only when the Facebook flag is "1" and the ad is loaded and
     * not invalidated; any exception is printed and nothing is shown.
     */
    public void showInterstitialAd() {

        try {
            if (MyPreference.getFacebookEnabled().equals("1")) {

                // Both checks return without showing anything, so calling this early is harmless.
                if (facebookInterstitial == null || !facebookInterstitial.isAdLoaded()) {
                    return;
                }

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
     * Shows the Google interstitial when one is already loaded and requests a fresh one otherwise;
     * nothing happens unless the Google flag is "1", and exceptions are printed.
     */
    public void loadGoogleInterstitial(){
        try {
            if(MyPreference.getGoogleEnabled().equals("1")) {
                if (googleInterstitial.isLoaded()) {
                    googleInterstitial.show();
                } else {
                    googleInterstitial.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }


}
