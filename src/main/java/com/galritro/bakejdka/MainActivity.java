/*
 * Runs the main screen: a toolbar and a navigation drawer wired to a NavController, plus
 * interstitial ads from three networks that onCreate builds and starts loading. When the user
 * presses back, onBackPressed shows a progress dialog and picks the first network whose stored
 * flag equals "1", in this order: Google, Facebook, Appnext, then an image-switch flag. The chosen
 * ad's callbacks dismiss the dialog and, once the ad closes or fails, start ExitActivity and
 * finish this one. Every flag and ad ID is read from MyPreference's static preferences, so
 * MyPreference.onCreate must have run before this activity is created.
 */
package com.galritro.bakejdka;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.appnext.ads.interstitial.Interstitial;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.material.navigation.NavigationView;

/**
 * Keeps one interstitial per network, created in onCreate and reused by each back press, and a
 * dialog that covers the wait for an ad.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Built at the end of onCreate with the three drawer destinations as top-level ones;
     * onSupportNavigateUp reads it, so it must be set before the user can navigate up.
     */
    private AppBarConfiguration appBarConfiguration;
    com.google.android.gms.ads.InterstitialAd adMobInterstitial;
    InterstitialAd facebookInterstitial;
    Interstitial appnextInterstitial;
    Dialog progressDialog;


    @Override
    public boolean onSupportNavigateUp() {
        // At a top-level destination with a drawer configured, navigateUp opens the drawer;
        // elsewhere it pops the navigation back stack, and super only runs when it returns false.
        return (NavigationUI.navigateUp(Navigation.findNavController(this, R.id.nav_host_fragment), appBarConfiguration))
                || super.onSupportNavigateUp();
    }

    /**
     * Shows the Facebook interstitial only when the flag is "1" and an ad is loaded and not
     * invalidated; in every other case it does nothing and starts no new load. Exceptions are
     * printed and swallowed.
     */
    public void showFacebookInterstitial() {
        try {
            if (MyPreference.getFacebookEnabled().equals("1")) {
                if (facebookInterstitial != null && facebookInterstitial.isAdLoaded()) {
                    if (facebookInterstitial.isAdInvalidated()) {
                        return;
                    } else {
                        facebookInterstitial.show();
                    }
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the AdMob interstitial if one is loaded, else requests one, which the listener's
     * onAdLoaded shows. Any exception is printed and swallowed.
     */
    public void loadAdMobInterstitial() {
        try {
            if (MyPreference.getGoogleEnabled().equals("1")) {
                // loadAd is asynchronous, so this call does not show an ad it has only just
                // requested; the listener's onAdLoaded does that.
                if (adMobInterstitial.isLoaded()) {
                    adMobInterstitial.show();
                } else {
                    AdRequest adRequest = new AdRequest.Builder().build();
                    adMobInterstitial.loadAd(adRequest);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // The dialog opens before any branch is chosen, so each branch must close it, either at
        // once or from an ad callback, or it stays on screen because it cannot be cancelled.
        progressDialog = MyPreference.showProgressDialog(MainActivity.this);
        if (MyPreference.getGoogleEnabled().equals("1")) {
            loadAdMobInterstitial();
            // The listener is attached after loadAdMobInterstitial returns and replaces any
            // listener from an earlier back press.
            adMobInterstitial.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    // The dialog is not dismissed here because onAdOpened already cancelled it
                    // when the ad appeared.
                    startActivity(new Intent(MainActivity.this, ExitActivity.class));
                    finish();
                    super.onAdClosed();
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    MyPreference.dismissDialog(progressDialog);
                    startActivity(new Intent(MainActivity.this, ExitActivity.class));
                    finish();
                    super.onAdFailedToLoad(i);
                }

                @Override
                public void onAdLoaded() {
                    // Shows the ad that loadAdMobInterstitial requested when none was loaded yet.
                    if (adMobInterstitial.isLoaded()) {
                        adMobInterstitial.show();
                    }

                    super.onAdLoaded();
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                    // On the Google path, this callback and a failed load dismiss the dialog.
                    MyPreference.dismissDialog(progressDialog);
                }
            });
        } else if (MyPreference.getFacebookEnabled().equals("1")) {
            // Shows a preloaded Facebook ad if there is one. The load below then requests an ad
            // with this listener, and its onAdLoaded calls showFacebookInterstitial again.
            showFacebookInterstitial();
            InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    MyPreference.dismissDialog(progressDialog);
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    startActivity(new Intent(MainActivity.this, ExitActivity.class));
                    finish();
                }

                @Override
                public void onError(Ad ad, AdError error) {
                    MyPreference.dismissDialog(progressDialog);
                    startActivity(new Intent(MainActivity.this, ExitActivity.class));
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
        } else if (MyPreference.getAppnextEnabled().equals("1")) {
            // Here the dialog closes and ExitActivity starts before the Appnext ad is shown, so
            // leaving does not wait for that ad.
            MyPreference.dismissDialog(progressDialog);
            startActivity(new Intent(MainActivity.this, ExitActivity.class));
            finish();
            try {
                appnextInterstitial.showAd();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (MyPreference.getImgChangeSwitch().equals("1")) {
            // This branch does not call finish, so MainActivity stays on the back stack under
            // QuregaActivity; lastScreen records a marker for this screen first.
            MyPreference.dismissDialog(progressDialog);
            MyPreference.lastScreen = "exitacti";
            startActivity(new Intent(MainActivity.this, QuregaActivity.class));
        } else {
            // No network flag is "1", so the app leaves straight away with no ad.
            MyPreference.dismissDialog(progressDialog);
            startActivity(new Intent(MainActivity.this, ExitActivity.class));
            finish();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        try {

            // Only the construction is guarded. The loadAd call after it runs outside the try.
            facebookInterstitial = new InterstitialAd(this, MyPreference.getInterstitialId());
        } catch (Exception e) {
            e.printStackTrace();
        }

        facebookInterstitial.loadAd();
        appnextInterstitial = new Interstitial(this, MyPreference.getAppnextPlacementId());
        appnextInterstitial.loadAd();
        // One request object serves the first AdMob interstitial load.
        AdRequest adRequest = new AdRequest.Builder().build();

        try {
            adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
            adMobInterstitial.setAdUnitId(MyPreference.getGoogleInterstitialId());
            adMobInterstitial.loadAd(adRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        NavigationView navigationView = findViewById(R.id.nav_view);
        // Passing each menu ID as a set of Ids because each
        // menu should be considered as top level destinations.
        appBarConfiguration = new AppBarConfiguration.Builder(
                R.id.nav_home, R.id.nav_gallery, R.id.nav_slideshow)
                .setDrawerLayout(drawer)
                .build();
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        NavigationUI.setupActionBarWithNavController(this, navController, appBarConfiguration);
        NavigationUI.setupWithNavController(navigationView, navController);
    }
}
