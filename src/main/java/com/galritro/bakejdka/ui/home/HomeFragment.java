/*
 * Builds the home screen, where each of five buttons opens a section only after an interstitial ad
 * from whichever network MyPreference enables. onCreateView preloads the Facebook, Appnext and
 * AdMob interstitials and adds at most one banner, chosen by a Google, then Facebook, then Appnext
 * priority. initViews wires each button to showAdThenNavigate with a target string. That method
 * shows a progress dialog, picks a network in the same order, and calls navigateTo from the ad's
 * close or error callback. The interstitial fields are created in onCreateView, which has to run
 * before any click reaches them.
 */
package com.galritro.bakejdka.ui.home;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.appnext.ads.interstitial.Interstitial;
import com.appnext.banners.BannerAdRequest;
import com.appnext.banners.BannerSize;
import com.appnext.banners.BannerView;
import com.appnext.banners.BaseBannerView;
import com.galritro.bakejdka.HomeActivity.FantasyGameActivity;
import com.galritro.bakejdka.HomeActivity.Guide.EnglishHindiActivity;
import com.galritro.bakejdka.HomeActivity.ScheduleActivity;
import com.galritro.bakejdka.HomeActivity.ScoreActivity;
import com.galritro.bakejdka.HomeActivity.TeamActivity;
import com.galritro.bakejdka.MyPreference;
import com.galritro.bakejdka.QuregaActivity;
import com.galritro.bakejdka.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;

public class HomeFragment extends Fragment {

    /**
     * At most one of these banner fields is created per view, by the flag-driven branch in
     * onCreateView.
     */
    com.google.android.gms.ads.AdView adMobBanner;
    AdView facebookBanner;

    /**
     * Created once in onCreateView and reused by every click; each click replaces its listener
     * with one bound to that click's target.
     */
    com.google.android.gms.ads.InterstitialAd adMobInterstitial;
    InterstitialAd facebookInterstitial;

    Interstitial appnextInterstitial;

    private AppCompatButton scoreButton;
    private AppCompatButton scheduleButton;
    private AppCompatButton teamButton;
    private AppCompatButton predictionButton;
    private AppCompatButton gameButton;
    /**
     * Reassigned on every click, so the ad callbacks dismiss the dialog that the most recent click
     * opened.
     */
    Dialog progressDialog;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        HomeViewModel homeViewModel =
                new ViewModelProvider(this).get(HomeViewModel.class);
        View root = inflater.inflate(R.layout.fragment_home, container, false);

        initViews(root);
        // Sets the shared pendingTarget value as soon as the view is built; the Prediction route
        // sets the same value again before it navigates.
        MyPreference.pendingTarget="PrectionActivity";

        // The Facebook and Appnext interstitials are preloaded here, so a later click can show an
        // ad without a fresh request.
        try {
            facebookInterstitial = new InterstitialAd(getContext(), MyPreference.getInterstitialId());

        } catch (Exception e) {
            e.printStackTrace();
        }
        facebookInterstitial.loadAd();
        appnextInterstitial = new Interstitial(getContext(), MyPreference.getAppnextPlacementId());
        appnextInterstitial.loadAd();

        // This one AdRequest is used both for the AdMob interstitial load and for the AdMob banner
        // below.
        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
        try {
            adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(getContext());
            adMobInterstitial.setAdUnitId(MyPreference.getGoogleInterstitialId());
            adMobInterstitial.loadAd(adRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Each network is enabled only when its flag string equals "1", and the first enabled
            // one in Google, Facebook, Appnext order supplies the banner; when none is enabled, no
            // banner is added.
            if (MyPreference.getGoogleEnabled().equals("1")) {

                adMobBanner = new com.google.android.gms.ads.AdView(getActivity());

                try {
                    adMobBanner.setAdUnitId(MyPreference.getGoogleBannerId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                adMobBanner.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
                adMobBanner.loadAd(adRequest);
                // banner_container is made visible only in the branches that add a banner view to
                // it.
                LinearLayout layout = root.findViewById(R.id.banner_container);
                layout.setVisibility(View.VISIBLE);
                layout.addView(adMobBanner);
            } else if (MyPreference.getFacebookEnabled().equals("1")) {
                try {
                    facebookBanner = new AdView(getContext(), MyPreference.getFacebookBannerId(), AdSize.BANNER_HEIGHT_50);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                LinearLayout adContainer=root.findViewById(R.id.banner_container);

                adContainer.addView(facebookBanner);
                adContainer.setVisibility(View.VISIBLE);

                facebookBanner.loadAd();
            } else if (MyPreference.getAppnextEnabled().equals("1")) {
                BaseBannerView bannerAdView = new BannerView(getContext());


                // The Appnext branch configures the banner view already placed in the layout as
                // R.id.banner instead of adding one to banner_container.
                BaseBannerView appnextBanner = root.findViewById(R.id.banner);
                try {
                    appnextBanner.setPlacementId(MyPreference.getAppnextPlacementId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                appnextBanner.loadAd(new BannerAdRequest());
                bannerAdView.setBannerSize(BannerSize.BANNER);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return root;
    }

    /**
     * The five target strings passed below have to match the case labels in navigateTo and in the
     * fallback switch of showAdThenNavigate; an unmatched string opens no screen.
     */
    private void initViews(View view) {

        scoreButton=view.findViewById(R.id.Score);
        scheduleButton=view.findViewById(R.id.Schedule);
        teamButton=view.findViewById(R.id.Team);
        predictionButton=view.findViewById(R.id.Prediction);
        gameButton=view.findViewById(R.id.Game);

        scoreButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                showAdThenNavigate("Score");
            }
        });
        scheduleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAdThenNavigate("Schedule");
            }
        });
        teamButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAdThenNavigate("Team");
            }
        });
        predictionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAdThenNavigate("Prediction");
            }
        });
        gameButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAdThenNavigate("Game");
            }
        });

    }

    /**
     * Maps a target string to its activity. An unknown string matches no case, so nothing starts.
     * Prediction sets pendingTarget before it opens EnglishHindiActivity.
     */
    private void navigateTo(String target) {
        switch (target) {
            case "Score":
                startActivity(new Intent(getContext(), ScoreActivity.class));
                break;
            case "Schedule":
                startActivity(new Intent(getContext(), ScheduleActivity.class));
                break;
            case "Team":
                startActivity(new Intent(getContext(), TeamActivity.class));
                break;
            case "Prediction":
                MyPreference.pendingTarget="PrectionActivity";
                startActivity(new Intent(getContext(), EnglishHindiActivity.class));
                break;
            case "Game":
                startActivity(new Intent(getContext(), FantasyGameActivity.class));
                break;
        }
    }

    // Shows an interstitial from the enabled ad network, then opens the chosen screen
    private void showAdThenNavigate(final String target) {
        // A progress dialog is shown on every click. In the Google branch it is dismissed inside
        // the listener's onAdOpened() and onAdFailedToLoad() callbacks.
        progressDialog = MyPreference.showProgressDialog(getActivity());
        // Google branch: loadAdMobInterstitial either shows an ad that is already loaded or
        // requests a new one. The listener attached right after it receives the load result and,
        // in onAdClosed, navigates with this click's target.
        if (MyPreference.getGoogleEnabled().equals("1")) {
            loadAdMobInterstitial();
            adMobInterstitial.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    navigateTo(target);
                    super.onAdClosed();
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    MyPreference.dismissDialog(progressDialog);
                    // Navigation runs both here and in onAdClosed(), so a failed load still opens the
                    // chosen screen.
                    navigateTo(target);
                    super.onAdFailedToLoad(errorCode);
                }

                @Override
                public void onAdLoaded() {
                    // A freshly loaded ad is shown at once. For example, a click on Score shows
                    // the dialog, loads the ad, shows it, closes the dialog in onAdOpened, and
                    // opens ScoreActivity in onAdClosed.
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

            // Facebook branch: a preloaded ad is shown if one is ready. Otherwise the loadAd call
            // below fetches an ad with this listener attached, and its onAdLoaded shows the ad.
            showFacebookInterstitial();
            InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    MyPreference.dismissDialog(progressDialog);

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Navigation waits until the user dismisses the ad; onError handles a failed
                    // load by closing the dialog and navigating straight away.
                    navigateTo(target);

                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    MyPreference.dismissDialog(progressDialog);
                    navigateTo(target);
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

            // load the ad
            facebookInterstitial
                    .loadAd(
                            facebookInterstitial
                                    .buildLoadAdConfig()
                                    .withAdListener(interstitialAdListener)
                                    .build());


        } else if (MyPreference.getAppnextEnabled().equals("1")) {
            // Appnext branch: the dialog closes and navigation starts before showAd is attempted,
            // so the target screen is requested even if showAd throws.
            MyPreference.dismissDialog(progressDialog);
            navigateTo(target);
            try {
                appnextInterstitial.showAd();
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            // When no ad network is enabled, the image-change switch decides the route. When it
            // equals "1", every target opens QuregaActivity and lastScreen records "home_" plus
            // the target; for example, Team sets "home_Team".
            if (MyPreference.getImgChangeSwitch().equals("1")) {
                MyPreference.dismissDialog(progressDialog);

                switch (target) {
                    case "Score":
                        MyPreference.lastScreen="home_Score";
                        startActivity(new Intent(getContext(), QuregaActivity.class));
                        break;
                    case "Schedule":
                        MyPreference.lastScreen="home_Schedule";
                        startActivity(new Intent(getContext(), QuregaActivity.class));
                        break;
                    case "Team":
                        MyPreference.lastScreen="home_Team";
                        startActivity(new Intent(getContext(), QuregaActivity.class));
                        break;
                    case "Prediction":
                        MyPreference.lastScreen="home_Prediction";
                        MyPreference.pendingTarget="PrectionActivity";
                        startActivity(new Intent(getContext(), QuregaActivity.class));
                        break;
                    case "Game":
                        MyPreference.lastScreen="home_Game";
                        startActivity(new Intent(getContext(), QuregaActivity.class));
                        break;
                }
            } else {
                // With the switch off, the dialog closes at once and the target opens directly
                // with no ad.
                MyPreference.dismissDialog(progressDialog);
                navigateTo(target);
            }
        }
    }

    /**
     * Shows the ad only if one is already loaded and not invalidated. Otherwise it returns
     * silently.
     */
    public void showFacebookInterstitial() {
        try {
            if (MyPreference.getFacebookEnabled().equals("1")) {

                // Both early returns leave the ad unshown without any callback, so a later load or
                // error callback has to close the dialog and navigate.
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
     * Shows the AdMob interstitial when one is already loaded, and otherwise only requests a new
     * one with a fresh AdRequest; nothing happens unless the Google flag is "1", and any exception
     * is logged and not rethrown.
     */
    public void loadAdMobInterstitial() {
        try {
            if (MyPreference.getGoogleEnabled().equals("1")) {
                if (adMobInterstitial.isLoaded()) {
                    adMobInterstitial.show();
                } else {
                    adMobInterstitial.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
