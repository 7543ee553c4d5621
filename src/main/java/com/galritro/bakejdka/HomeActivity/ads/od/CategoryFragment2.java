/*
 * Shows four cricket-skill category cards and surrounds them with ads from whichever ad network
 * the MyPreference flags switch on. onCreateView inflates the layout, creates and preloads the
 * Facebook, Appnext and AdMob interstitials, wires the cards, adds one banner and requests one
 * native ad. Tapping a card stores the category string in the static MyPreference.pendingExtra and
 * calls onCategoryChosen. That method opens a loading dialog, tries an interstitial from the first
 * enabled network in the order Google, Facebook, Appnext, and starts Test_PointActivity (or
 * QuregaActivity) when the ad closes or fails. The interstitial fields and loadingDialog are
 * shared between onCreateView, the click path and the ad callbacks.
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
import com.galritro.bakejdka.HomeActivity.FantasyGame.PointActivity.Test_PointActivity;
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
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.util.ArrayList;
import java.util.List;

public class CategoryFragment2 extends Fragment {
    /**
     * Progress dialog from the most recent category tap; each tap replaces it, and whichever ad
     * callback or branch ends the wait dismisses it.
     */
    Dialog loadingDialog;
    private CardView battingCard, bowlingCard, fieldingCard, otherCard;

    private LinearLayout nativeAdContainer;
    private NativeAd nativeAd;
    AdView facebookBanner;
    /**
     * Created and preloaded in onCreateView; onCategoryChosen and showInterstitial call it later
     * without recreating it.
     */
    InterstitialAd facebookInterstitial;
    Interstitial appnextInterstitial;

    private ImageView imageView1, imageView2, imageView3, imageView4;
    TemplateView templateView;
    /**
     * Created with its unit id in onCreateView inside a try, so it stays null if construction
     * throws there.
     */
    com.google.android.gms.ads.InterstitialAd adMobInterstitial;
    NativeAdLayout nativeAdLayout;
    com.google.android.gms.ads.AdView adMobBanner;

    /**
     * Runs only from the Facebook native listener's onAdLoaded, once the loaded ad matches the
     * nativeAd field. unregisterView first drops any earlier view registration so the ad can be
     * registered again. The ads___ layout is inflated without attaching, then added to
     * native_ad_container by hand.
     */
    private void bindNativeAd(NativeAd nativeAd) {
        nativeAd.unregisterView();
        nativeAdLayout = getView().findViewById(R.id.native_ad_container);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        nativeAdContainer = (LinearLayout) inflater.inflate(R.layout.ads___, nativeAdLayout, false);
        nativeAdLayout.addView(nativeAdContainer);

        // The AdChoices container is looked up in the fragment view, not in the inflated ad
        // layout; clearing it first leaves a single options view.
        LinearLayout adChoicesContainer = getView().findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(getContext(), nativeAd, nativeAdLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        MediaView nativeAdIcon = nativeAdContainer.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = nativeAdContainer.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = nativeAdContainer.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = nativeAdContainer.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = nativeAdContainer.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = nativeAdContainer.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = nativeAdContainer.findViewById(R.id.native_ad_call_to_action);

        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Only the title and the button are passed as clickable, so taps elsewhere in the
        // container are not registered as ad clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Registering links the container, media view and icon to the ad, and the SDK fills the
        // media and icon views.
        nativeAd.registerViewForInteraction(
                nativeAdContainer,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);
    }

    /**
     * Looks up the four category cards and the four promo images in the inflated view and attaches
     * their click handlers.
     */
    private void setupCategoryViews(View view) {
        battingCard = view.findViewById(R.id.batting);
        bowlingCard = view.findViewById(R.id.bowling);
        fieldingCard = view.findViewById(R.id.fielding);
        otherCard = view.findViewById(R.id.other);

        // Every card writes a fixed lowercase string to the shared static pendingExtra before
        // onCategoryChosen, so the value is already set before any activity is started.
        battingCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyPreference.pendingExtra = "batting";
                onCategoryChosen();
            }
        });

        bowlingCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyPreference.pendingExtra = "bowling";
                onCategoryChosen();
            }
        });

        fieldingCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyPreference.pendingExtra = "fielding";
                onCategoryChosen();
            }
        });

        otherCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyPreference.pendingExtra = "other";
                onCategoryChosen();
            }
        });

        imageView1 = view.findViewById(R.id.img1);
        imageView2 = view.findViewById(R.id.img2);
        imageView3 = view.findViewById(R.id.img3);
        imageView4 = view.findViewById(R.id.img4);
        // The promo images are made visible and clickable only when getEnableAppnextId returns
        // "1". Otherwise they keep their layout visibility and get no listeners.
        if (MyPreference.getEnableAppnextId().equals("1")) {
            imageView1.setVisibility(View.VISIBLE);
            imageView2.setVisibility(View.VISIBLE);
            imageView3.setVisibility(View.VISIBLE);
            imageView4.setVisibility(View.VISIBLE);

            // Each of the four images opens the same custom tab through SplashActivity with this
            // fragment's context.
            imageView1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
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
     * Creates a fresh Facebook NativeAd with the Facebook id and loads it. Of the listener
     * callbacks, only onAdLoaded does anything.
     */
    private void loadNativeAd() {
        nativeAd = new NativeAd(getContext(), MyPreference.getFacebookId());
        NativeAdListener nativeAdListener = new NativeAdListener() {

            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ignores callbacks for an ad object that is no longer the field's current value,
                // for example after a later call has replaced nativeAd.
                if (nativeAd == null || nativeAd != ad) {
                    return;
                }
                bindNativeAd(nativeAd);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };
        NativeAd.NativeLoadAdConfig loadAdConfig = nativeAd.buildLoadAdConfig().withAdListener(nativeAdListener).build();
        nativeAd.loadAd(loadAdConfig);
    }

    // Shows an interstitial of the first enabled ad network, then opens the points screen.
    private void onCategoryChosen() {
        // The dialog is shown before any ad work. Every branch below dismisses it either directly
        // or in an ad callback.
        loadingDialog = MyPreference.showProgressDialog(getContext());
        if (MyPreference.getGoogleEnabled().equals("1")) {
            // If the preloaded AdMob interstitial is ready, it is shown at once; otherwise a new
            // load is requested, and the listener below shows it when it arrives.
            loadAdMobInterstitial();
            // Each tap installs a new listener, replacing the one from the previous tap. The
            // points screen starts on close or on load failure, not when the ad opens, so the ad
            // is seen first.
            adMobInterstitial.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    MyPreference.dismissDialog(loadingDialog);
                    startActivity(new Intent(CategoryFragment2.this.getActivity(), Test_PointActivity.class));
                    super.onAdFailedToLoad(errorCode);
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                    MyPreference.dismissDialog(loadingDialog);
                }

                @Override
                public void onAdClosed() {
                    startActivity(new Intent(CategoryFragment2.this.getActivity(), Test_PointActivity.class));
                    super.onAdClosed();
                }

                @Override
                public void onAdLoaded() {
                    if (adMobInterstitial.isLoaded()) {
                        adMobInterstitial.show();
                    }
                    super.onAdLoaded();
                }
            });
        } else if (MyPreference.getFacebookEnabled().equals("1")) {
            // Shows the interstitial preloaded in onCreateView if it is ready, then starts a new
            // load whose onAdLoaded tries to show again.
            showInterstitial();
            InterstitialAdListener listener = new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    MyPreference.dismissDialog(loadingDialog);
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    startActivity(new Intent(getActivity(), Test_PointActivity.class));
                }

                // On a load or show error the user still reaches the points screen, with the
                // dialog dismissed first.
                @Override
                public void onError(Ad ad, AdError adError) {
                    MyPreference.dismissDialog(loadingDialog);
                    startActivity(new Intent(getActivity(), Test_PointActivity.class));
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    showInterstitial();
                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }
            };
            InterstitialAd.InterstitialLoadAdConfig loadAdConfig = facebookInterstitial.buildLoadAdConfig().withAdListener(listener).build();
            facebookInterstitial.loadAd(loadAdConfig);
        } else if (MyPreference.getAppnextEnabled().equals("1")) {
            // Appnext: navigation starts before showAd is called. Any exception from showAd is
            // printed and ignored, so the navigation stands either way.
            MyPreference.dismissDialog(loadingDialog);
            startActivity(new Intent(getActivity(), Test_PointActivity.class));
            try {
                appnextInterstitial.showAd();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (MyPreference.getImgChangeSwitch().equals("1")) {
            MyPreference.dismissDialog(loadingDialog);
            MyPreference.lastScreen = "Test_fragment";
            startActivity(new Intent(getActivity(), QuregaActivity.class));
        } else {
            MyPreference.dismissDialog(loadingDialog);
            startActivity(new Intent(getActivity(), Test_PointActivity.class));
        }
    }

    /**
     * Shows the Facebook interstitial only when the Facebook flag is "1", the ad exists, it is
     * loaded and it is not invalidated; in every other case it does nothing. Exceptions are
     * printed and swallowed.
     */
    public void showInterstitial() {
        try {
            if (MyPreference.getFacebookEnabled().equals("1")) {
                if (facebookInterstitial != null && facebookInterstitial.isAdLoaded()) {
                    if (facebookInterstitial.isAdInvalidated()) {
                        return;
                    }
                    facebookInterstitial.show();

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the AdMob interstitial if it is already loaded, otherwise requests one. Exceptions,
     * including a null field left by onCreateView, are printed and swallowed.
     */
    public void loadAdMobInterstitial() {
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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_test, container, false);
        templateView = view.findViewById(R.id.my_template);

        // The interstitials are created and load requests started here, before any tap, so a later
        // tap may find an ad already loaded.
        try {
            facebookInterstitial = new InterstitialAd(getContext(), MyPreference.getInterstitialId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        facebookInterstitial.loadAd();
        appnextInterstitial = new Interstitial(getContext(), MyPreference.getAppnextPlacementId());
        appnextInterstitial.loadAd();
        // This single request object is reused for the AdMob interstitial and the AdMob banner.
        AdRequest adRequest = new AdRequest.Builder().build();
        try {
            adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(getContext());
            adMobInterstitial.setAdUnitId(MyPreference.getGoogleInterstitialId());
            adMobInterstitial.loadAd(adRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Cards are wired only after the interstitial fields above have been assigned.
        setupCategoryViews(view);
        try {
            // Exactly one banner is set up, chosen in the same Google, Facebook, Appnext order as
            // onCategoryChosen. The Google and Facebook banners are added to banner_container and
            // made visible.
            if (MyPreference.getGoogleEnabled().equals("1")) {
                adMobBanner = new com.google.android.gms.ads.AdView(getContext());
                try {
                    adMobBanner.setAdUnitId(MyPreference.getGoogleBannerId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                adMobBanner.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
                adMobBanner.loadAd(adRequest);
                LinearLayout adContainer = view.findViewById(R.id.banner_container);
                adContainer.setVisibility(View.VISIBLE);
                adContainer.addView(adMobBanner);
            } else if (MyPreference.getFacebookEnabled().equals("1")) {
                try {
                    facebookBanner = new AdView(getContext(), MyPreference.getFacebookBannerId(), AdSize.BANNER_HEIGHT_50);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                LinearLayout adContainer = view.findViewById(R.id.banner_container);
                adContainer.addView(facebookBanner);
                adContainer.setVisibility(View.VISIBLE);
                facebookBanner.loadAd();
            } else if (MyPreference.getAppnextEnabled().equals("1")) {
                // The Appnext ad is loaded into the banner view already placed in the layout at
                // R.id.banner, using the Appnext placement id.
                BaseBannerView bannerView = new BannerView(getContext());
                BaseBannerView placedBannerView = view.findViewById(R.id.banner);
                try {
                    placedBannerView.setPlacementId(MyPreference.getAppnextPlacementId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                placedBannerView.loadAd(new BannerAdRequest());
                bannerView.setBannerSize(BannerSize.BANNER);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Native ad: with Google enabled, the template view is shown and filled by an
            // AdLoader. With Facebook enabled, loadNativeAd takes over. With neither enabled, no
            // native ad is requested.
            if (MyPreference.getGoogleEnabled().equals("1")) {
                templateView.setVisibility(View.VISIBLE);
                AdLoader.Builder builder = new AdLoader.Builder(getContext(), MyPreference.getGoogleNativeId());
                builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    private ColorDrawable backgroundColor;
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        // Styles are set on the template before the ad is handed to it.
                        NativeTemplateStyle.Builder styles = new NativeTemplateStyle.Builder();
                        styles.withMainBackgroundColor(backgroundColor);
                        templateView.setStyles(styles.build());
                        templateView.setNativeAd(unifiedNativeAd);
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
        return view;
    }
}
