/*
 * Shows four category cards (batting, bowling, fielding, other) and routes a tap on any of them to
 * the point screen, often through an interstitial ad. onCreateView loads interstitials from three
 * ad networks up front. It then picks one banner and one native ad by testing string flags from
 * MyPreference in a fixed order: Google, then Facebook, then Appnext. A card tap goes through
 * openNextScreen, which opens a progress dialog and leaves it to the chosen network's ad callbacks
 * to dismiss it and start OD_PointActivity. The Facebook native ad flows from loadNativeAd through
 * its listener into populateNativeAd.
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
import com.galritro.bakejdka.HomeActivity.FantasyGame.PointActivity.OD_PointActivity;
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

/**
 * Holds one instance of each ad type as a field, so the listeners created in openNextScreen and
 * loadNativeAd can reach the same objects that onCreateView loaded.
 */
public class OdFragment extends Fragment {

    private CardView battingCard, bowlingCard, fieldingCard, otherCard;
    private ImageView imageView1, imageView2, imageView3, imageView4;

    AdView fbBannerAd;
    InterstitialAd fbInterstitialAd;

    /**
     * Replaced on every openNextScreen call; ad callbacks dismiss whichever dialog this field
     * refers to when they fire.
     */
    Dialog progressDialog;
    com.google.android.gms.ads.InterstitialAd admobInterstitialAd;

    com.google.android.gms.ads.AdView bannerAdView;

    Interstitial appnextInterstitial;

    /**
     * The Facebook native ad of the latest request; loadNativeAd overwrites it, and its listener
     * compares against it.
     */
    private NativeAd nativeAd;
    private LinearLayout nativeAdContainer;
    NativeAdLayout nativeAdLayout;

    /**
     * Google native template view, made visible only when the Google flag is "1".
     */
    TemplateView templateView;


    public OdFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_o_d, container, false);

        templateView = v.findViewById(R.id.my_template);


        try {
            // Built on each view creation, and loaded on the next line, so it may already be
            // loaded by the time a card is tapped.
            fbInterstitialAd = new InterstitialAd(getContext(), MyPreference.getInterstitialId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        fbInterstitialAd.loadAd();
        appnextInterstitial = new Interstitial(getContext(), MyPreference.getAppnextPlacementId());
        appnextInterstitial.loadAd();

        // The same request object serves the AdMob interstitial here and the banner below.
        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
        try {
            admobInterstitialAd = new com.google.android.gms.ads.InterstitialAd(getContext());
            admobInterstitialAd.setAdUnitId(MyPreference.getGoogleInterstitialId());
            admobInterstitialAd.loadAd(adRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Wiring the cards before the ad setup means they respond even when the ad code below
        // throws and is caught.
        initViews(v);

        try {
            // Flags are compared with "1", and the first enabled network wins, so at most one
            // banner is set up. A null flag makes equals throw a NullPointerException; the outer
            // catch absorbs it, and no banner is shown.
            if (MyPreference.getGoogleEnabled().equals("1")) {
                bannerAdView = new com.google.android.gms.ads.AdView(getContext());
                try {
                    bannerAdView.setAdUnitId(MyPreference.getGoogleBannerId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                bannerAdView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
                bannerAdView.loadAd(adRequest);
                LinearLayout adContainer = v.findViewById(R.id.banner_container);
                // The container is only made visible in the Google and Facebook branches.
                adContainer.setVisibility(View.VISIBLE);
                adContainer.addView(bannerAdView);
            } else if (MyPreference.getFacebookEnabled().equals("1")) {
                try {
                    fbBannerAd = new AdView(getContext(), MyPreference.getFacebookBannerId(), AdSize.BANNER_HEIGHT_50);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                LinearLayout adContainer = v.findViewById(R.id.banner_container);
                adContainer.addView(fbBannerAd);
                adContainer.setVisibility(View.VISIBLE);
                fbBannerAd.loadAd();
            } else if (MyPreference.getAppnextEnabled().equals("1")) {
                BannerView banner = new BannerView(getContext());
                // Appnext fills the BannerView declared in the layout, not the shared banner
                // container.
                BannerView layoutBanner = v.findViewById(R.id.banner);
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

        try {
            // Same precedence as the banner, but only Google and Facebook have a native path; with
            // Appnext alone, or no flag set, no native ad is requested.
            if (MyPreference.getGoogleEnabled().equals("1")) {

                templateView.setVisibility(View.VISIBLE);
                com.google.android.gms.ads.AdLoader.Builder builder = new com.google.android.gms.ads.AdLoader.Builder(getContext(), MyPreference.getGoogleNativeId());
                builder.forUnifiedNativeAd(new com.google.android.gms.ads.formats.UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    private ColorDrawable backgroundColor;
                    @Override
                    public void onUnifiedNativeAdLoaded(com.google.android.gms.ads.formats.UnifiedNativeAd templateNativeAd) {
                        com.google.android.ads.nativetemplates.NativeTemplateStyle.Builder stylesBuilder = new com.google.android.ads.nativetemplates.NativeTemplateStyle.Builder();
                        stylesBuilder.withMainBackgroundColor(backgroundColor);
                        com.google.android.ads.nativetemplates.NativeTemplateStyle styles = stylesBuilder.build();
                        templateView.setStyles(styles);
                        // Styles are applied before the ad is bound, so the template draws with
                        // them from the start.
                        templateView.setNativeAd(templateNativeAd);
                    }
                });
                com.google.android.gms.ads.AdLoader adLoader = builder.build();
                adLoader.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());

            } else if (MyPreference.getFacebookEnabled().equals("1")) {
                loadNativeAd();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return v;
    }

    //native ads
    private void populateNativeAd(NativeAd nativeAd) {

        // Clears any earlier view registration so that the registration at the end of this method
        // is the only one in effect.
        nativeAd.unregisterView();

        // Add the Ad view into the ad container.
        nativeAdLayout = getView().findViewById(R.id.native_ad_container);
        // Looks views up through getView(), so it depends on the fragment's view existing when the
        // load callback arrives.
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflate the Ad view.
        nativeAdContainer = (LinearLayout) inflater.inflate(R.layout.ads___, nativeAdLayout, false);
        // Inflated with attachToRoot false and then added explicitly, so the container gains
        // exactly one child per call.
        nativeAdLayout.addView(nativeAdContainer);

        // Add the AdOptionsView
        LinearLayout adChoicesContainer = getView().findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(getContext(), nativeAd, nativeAdLayout);
        // Removing old children first keeps repeated calls from stacking several options views.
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
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // The title and the call-to-action button are the clickable areas.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        nativeAd.registerViewForInteraction(nativeAdContainer, nativeAdMedia, nativeAdIcon, clickableViews);
    }


    /**
     * Each card stores its category string in the static MyPreference.pendingExtra before
     * navigating, so the value outlives this fragment.
     */
    private void initViews(View v) {
        battingCard = v.findViewById(R.id.batting);
        bowlingCard = v.findViewById(R.id.bowling);
        fieldingCard = v.findViewById(R.id.fielding);
        otherCard = v.findViewById(R.id.other);

        battingCard.setOnClickListener(v1 -> {
            MyPreference.pendingExtra = "batting";
            openNextScreen();
        });

        bowlingCard.setOnClickListener(v1 -> {
            MyPreference.pendingExtra = "bowling";
            openNextScreen();
        });

        fieldingCard.setOnClickListener(v1 -> {
            MyPreference.pendingExtra = "fielding";
            openNextScreen();
        });

        otherCard.setOnClickListener(v1 -> {
            MyPreference.pendingExtra = "other";
            openNextScreen();
        });


        imageView1 = v.findViewById(R.id.img1);
        imageView2 = v.findViewById(R.id.img2);
        imageView3 = v.findViewById(R.id.img3);
        imageView4 = v.findViewById(R.id.img4);

        // The four images are shown and made clickable only when this flag is "1"; otherwise they
        // keep their layout visibility and have no listener.
        if (MyPreference.getEnableAppnextId().equals("1")) {
            imageView1.setVisibility(View.VISIBLE);
            imageView2.setVisibility(View.VISIBLE);
            imageView3.setVisibility(View.VISIBLE);
            imageView4.setVisibility(View.VISIBLE);

            // Every image opens the same custom tab through SplashActivity.
            imageView1.setOnClickListener(v1 -> SplashActivity.openCustomTab(getContext()));
            imageView2.setOnClickListener(v12 -> SplashActivity.openCustomTab(getContext()));
            imageView3.setOnClickListener(v13 -> SplashActivity.openCustomTab(getContext()));
            imageView4.setOnClickListener(v14 -> SplashActivity.openCustomTab(getContext()));

        }

    }

    /**
     * A progress dialog is shown first, and every branch below must dismiss it. Branches are tried
     * in order: Google, Facebook, Appnext, the image switch, then a direct start of the point
     * screen.
     */
    private void openNextScreen() {
        progressDialog = MyPreference.showProgressDialog(getContext());
        if (MyPreference.getGoogleEnabled().equals("1")) {

            // If the AdMob ad is already loaded it is shown at once; otherwise a new load starts,
            // and onAdLoaded below shows it when it arrives.
            showAdmobInterstitial();

            // In this branch OD_PointActivity is started from both onAdClosed() and onAdFailedToLoad(). The progress
            // dialog is closed from onAdOpened() and onAdFailedToLoad().
            admobInterstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdClosed() {
                    // Starting the point screen only after the ad closes means the user sees the
                    // ad before the screen changes.
                    startActivity(new Intent(OdFragment.this.getActivity(), OD_PointActivity.class));
                    super.onAdClosed();
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    // On a failed load the user is never blocked: the dialog closes and navigation
                    // happens as if no ad existed.
                    MyPreference.dismissDialog(progressDialog);
                    startActivity(new Intent(OdFragment.this.getActivity(), OD_PointActivity.class));
                    super.onAdFailedToLoad(i);
                }

                @Override
                public void onAdLoaded() {
                    // Guards show() so it is only called on an ad that reports itself loaded.
                    if (admobInterstitialAd.isLoaded()) {
                        admobInterstitialAd.show();
                    }
                    super.onAdLoaded();
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                    // Closing the dialog when the ad opens keeps the dialog from covering the
                    // point screen after the ad.
                    MyPreference.dismissDialog(progressDialog);
                }
            });

        } else if (MyPreference.getFacebookEnabled().equals("1")) {

            // Shows the ad only if it is already loaded and still valid; otherwise nothing appears
            // until the reload below completes.
            showFacebookInterstitial();

            // The point screen is started when the ad is dismissed or fails to load. The dialog is
            // closed once the ad is displayed or fails.
            InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    MyPreference.dismissDialog(progressDialog);
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    startActivity(new Intent(getActivity(), OD_PointActivity.class));
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    MyPreference.dismissDialog(progressDialog);
                    startActivity(new Intent(getActivity(), OD_PointActivity.class));
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // When the reload finishes, the same checks run again before the ad is shown.
                    showFacebookInterstitial();
                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            };

            fbInterstitialAd.loadAd(fbInterstitialAd.buildLoadAdConfig().withAdListener(interstitialAdListener).build());

        } else if (MyPreference.getAppnextEnabled().equals("1")){
            // Here the point screen starts before Appnext is asked to show its ad; a failure in
            // showAd is only printed.
            MyPreference.dismissDialog(progressDialog);
            startActivity(new Intent(getActivity(), OD_PointActivity.class));
            try {
                appnextInterstitial.showAd();
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (MyPreference.getImgChangeSwitch().equals("1")) {
            MyPreference.dismissDialog(progressDialog);
            // Records this fragment as the origin before QuregaActivity opens.
            MyPreference.lastScreen = "Od_fragment";
            startActivity(new Intent(getActivity(), QuregaActivity.class));
        }

        else {
            // With no ad network or switch enabled, navigation is immediate.
            MyPreference.dismissDialog(progressDialog);
            startActivity(new Intent(getActivity(), OD_PointActivity.class));
        }

    }

    /**
     * Returns without showing when the Facebook flag is off, or when the ad is null, not loaded or
     * invalidated. Any exception is printed rather than thrown.
     */
    public void showFacebookInterstitial() {
        try {
            if (MyPreference.getFacebookEnabled().equals("1")) {
                if (fbInterstitialAd == null || !fbInterstitialAd.isAdLoaded()) {
                    return;
                }
                if (fbInterstitialAd.isAdInvalidated()) {
                    return;
                }
                fbInterstitialAd.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This method never shows a freshly requested ad itself; that happens only through the
     * AdListener that openNextScreen attaches.
     */
    public void showAdmobInterstitial() {
        try {
            if (MyPreference.getGoogleEnabled().equals("1")) {
                if (admobInterstitialAd.isLoaded()) {
                    admobInterstitialAd.show();
                } else {
                    admobInterstitialAd.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each call creates a new NativeAd and replaces the field, so a callback from an earlier
     * instance fails the identity check below.
     */
    private void loadNativeAd() {
        // Instantiate a NativeAd object.
        nativeAd = new NativeAd(getContext(), MyPreference.getFacebookId());
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            // Errors are ignored, so a failed load leaves the native container empty without
            // notice.
            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Only populate the ad that belongs to the current request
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


}
