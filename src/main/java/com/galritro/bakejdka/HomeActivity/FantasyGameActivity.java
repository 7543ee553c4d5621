/*
 * Shows four tabbed pages of match categories and, when the user leaves, tries to show a
 * full-screen ad first. onCreate starts loading interstitials from Facebook Audience Network,
 * Appnext and Google AdMob, then fills a ViewPager through TabPagerAdapter and links the TabLayout
 * to it. onBackPressed opens a progress dialog and uses the first network whose MyPreference flag
 * is "1", in the order AdMob, Facebook, Appnext; that ad's listener dismisses the dialog and calls
 * finish(). With no network enabled the screen closes at once, or opens QuregaActivity when the
 * image switch flag is "1".
 */
package com.galritro.bakejdka.HomeActivity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.appnext.ads.interstitial.Interstitial;
import com.galritro.bakejdka.HomeActivity.ads.od.CategoryFragment;
import com.galritro.bakejdka.HomeActivity.ads.od.CategoryFragment2;
import com.galritro.bakejdka.HomeActivity.ads.od.CategoryFragment3;
import com.galritro.bakejdka.HomeActivity.ads.od.OdFragment;
import com.galritro.bakejdka.MyPreference;
import com.galritro.bakejdka.QuregaActivity;
import com.galritro.bakejdka.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class FantasyGameActivity extends AppCompatActivity {

    private TabLayout tabLayout;
    private ViewPager viewPager;

    /**
     * Facebook interstitial, loaded once without a listener in onCreate and loaded again with a
     * listener in the Facebook branch of onBackPressed.
     */
    InterstitialAd interstitialAd;
    Interstitial appnextInterstitial;
    com.google.android.gms.ads.InterstitialAd adMobInterstitial;
    /**
     * Progress dialog from MyPreference, opened at the start of each back press and dismissed by
     * whichever path ends that press.
     */
    Dialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_fantasy_game);

        try {
            interstitialAd = new InterstitialAd(this, MyPreference.getInterstitialId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        interstitialAd.loadAd();
        // Preloaded here because onBackPressed only calls showAd() on it and never loads it again.
        appnextInterstitial = new Interstitial(this, MyPreference.getAppnextPlacementId());
        appnextInterstitial.loadAd();

        // This first request preloads the AdMob ad; if it is not ready by the time of a back
        // press, showAdMobInterstitial sends another.
        final AdRequest adRequest = new AdRequest.Builder().build();
        try {
            adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
            adMobInterstitial.setAdUnitId(MyPreference.getGoogleInterstitialId());
            adMobInterstitial.loadAd(adRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }


        // setupViewPager runs before setupWithViewPager so the tabs are built from an adapter that
        // already holds all four pages and their titles.
        viewPager = findViewById(R.id.viewpager);
        setupViewPager(viewPager);

        tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Tab order follows the order of the addFragment calls, so T20, OD, Test and T10 sit at
     * positions 0 to 3.
     */
    private void setupViewPager(ViewPager viewPager) {

        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new CategoryFragment(), "T20");
        adapter.addFragment(new OdFragment(), "OD");
        adapter.addFragment(new CategoryFragment2(), "Test");
        adapter.addFragment(new CategoryFragment3(), "T10");
        viewPager.setAdapter(adapter);
    }

    /**
     * Keeps pages and titles in two parallel lists, where index i of one belongs with index i of
     * the other; addFragment is the only method that adds, and it adds to both, so the two sizes
     * stay equal.
     */
    class TabPagerAdapter extends FragmentPagerAdapter {

        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public Fragment getItem(int position) {
            // Position must be below the size returned by getCount(); a larger value throws
            // IndexOutOfBoundsException.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            // Equals the number of addFragment calls, four here.
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Uses the same index as getItem, e.g. position 1 gives "OD", the title added with
            // OdFragment.
            return titles.get(position);
        }
    }

    /**
     * Shows the ad only if a load has completed and the ad is not invalidated.
     */
    public void showFacebookInterstitial() {
        try {
            // Any flag value other than "1" skips showing entirely.
            if (MyPreference.getFacebookEnabled().equals("1")) {
                if (interstitialAd == null || !interstitialAd.isAdLoaded()) {
                    return;
                }
                // Do not show an ad that has expired or been invalidated
                if (interstitialAd.isAdInvalidated()) {
                    return;
                }
                // Show the ad
                interstitialAd.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the ad if one is loaded, else sends a new request, which onAdLoaded shows.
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

    // Shows an interstitial from the first enabled ad network before leaving the screen
    @Override
    public void onBackPressed() {

        // super.onBackPressed() is not called, so the activity closes only through the finish()
        // calls in the branches below or in the ad listeners.
        loadingDialog = MyPreference.showProgressDialog(this);
        if (MyPreference.getGoogleEnabled().equals("1")) {
            showAdMobInterstitial();
            // Only onAdClosed() and onAdFailedToLoad() finish the activity; onAdOpened() just dismisses the dialog.
            adMobInterstitial.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    // The dialog was already dismissed in onAdOpened, so closing only has to
                    // finish.
                    finish();
                    super.onAdClosed();
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    MyPreference.dismissDialog(loadingDialog);
                    finish();
                    super.onAdFailedToLoad(i);
                }

                @Override
                public void onAdLoaded() {
                    // Reached after showAdMobInterstitial sent a new request because no ad was
                    // loaded; isLoaded guards the show.
                    if (adMobInterstitial.isLoaded()) {
                        adMobInterstitial.show();
                    }
                    super.onAdLoaded();
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                    MyPreference.dismissDialog(loadingDialog);
                }
            });
        } else if (MyPreference.getFacebookEnabled().equals("1")) {
            // Shows at once if the ad loaded in onCreate is ready; the load below then requests a
            // fresh ad whose onAdLoaded tries to show it again.
            showFacebookInterstitial();

            InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    // Interstitial displayed callback
                    MyPreference.dismissDialog(loadingDialog);
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Interstitial dismissed callback
                    finish();
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    MyPreference.dismissDialog(loadingDialog);
                    finish();
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Interstitial ad is loaded and ready to be displayed
                    // Show the ad

                    showFacebookInterstitial();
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
            interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(interstitialAdListener).build());
        } else if (MyPreference.getAppnextEnabled().equals("1")) {
            // The dialog is dismissed here because no Appnext listener is attached to do it;
            // finish() only marks the activity to end, so showAd() below still runs in this call.
            MyPreference.dismissDialog(loadingDialog);
            finish();
            try {
                appnextInterstitial.showAd();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (MyPreference.getImgChangeSwitch().equals("1")) {
                MyPreference.dismissDialog(loadingDialog);
                // Kept in a static MyPreference field, so the value outlives this activity after
                // finish().
                MyPreference.lastScreen = "onbackpress";
                Intent i = new Intent(this, QuregaActivity.class);
                startActivity(i);
                finish();
                // Without this return the plain dismiss-and-finish below would run a second time.
                return;
            }
            MyPreference.dismissDialog(loadingDialog);
            finish();
        }

    }
}
