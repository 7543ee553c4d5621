/*
 * Lists a fixed set of matches in a RecyclerView with pull-to-refresh and, when the user leaves,
 * tries to show a full-screen ad. onCreate starts loading Facebook Audience Network, Appnext and
 * Google AdMob interstitials, then setupViews binds the views and calls loadMatches, which refills
 * the shared matches list and hands it to a new ScheduleAdapter. The refresh spinner is stopped by
 * a 1000 ms timer, not by the load, since loadMatches finishes before returning. onBackPressed
 * uses the first ad network whose MyPreference flag is "1", in the order AdMob, Facebook, Appnext,
 * and finishes once the ad closes or fails; with none enabled it closes at once or opens
 * QuregaActivity.
 */
package com.galritro.bakejdka.HomeActivity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.appnext.ads.interstitial.Interstitial;
import com.galritro.bakejdka.HomeActivity.adapter.ScheduleAdapter;
import com.galritro.bakejdka.HomeActivity.adapter.ScheduleItem;
import com.galritro.bakejdka.MyPreference;
import com.galritro.bakejdka.QuregaActivity;
import com.galritro.bakejdka.R;
import com.galritro.bakejdka.SplashActivity;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import java.util.ArrayList;

public class ScheduleActivity extends AppCompatActivity {
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Backing list for the adapter; loadMatches clears and refills this same list object on every
     * call.
     */
    ArrayList<ScheduleItem> matches = new ArrayList<>();
    /**
     * Replaced by a new instance on every loadMatches call, including each refresh.
     */
    ScheduleAdapter adapter;
    private RecyclerView recyclerView;
    InterstitialAd interstitialAd;
    /**
     * Shown by setupViews only when the enable-Appnext flag is "1".
     */
    private LinearLayout promoLayout;
    Interstitial appnextInterstitial;
    com.google.android.gms.ads.InterstitialAd adMobInterstitial;
    /**
     * Progress dialog opened at the start of each back press and dismissed by whichever path ends
     * it.
     */
    Dialog loadingDialog;


    private void setupViews() {
        recyclerView = findViewById(R.id.rv);
        swipeRefreshLayout = findViewById(R.id.swipeContainer);
        // The spinner is switched on by hand for the first load and shows for a fixed time;
        // loadMatches runs on this thread and is done before the timer fires.
        swipeRefreshLayout.setRefreshing(true);
        promoLayout = findViewById(R.id.ll_one);
        // new Handler() binds to the calling thread's looper, the main thread in onCreate, so the
        // Runnable may touch the view.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(false);
            }
        }, 1000);
        loadMatches();
        // On a pull the layout itself shows the spinner and calls this listener, so only the
        // reload and the timed stop are needed.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadMatches();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }, 1000);
            }
        });
        // Any other value leaves the promo row's visibility as the layout declares it.
        if (MyPreference.getEnableAppnextId().equals("1")) {
            promoLayout.setVisibility(View.VISIBLE);
        }
    }

    private void loadMatches() {
        // A new vertical LinearLayoutManager is attached on every call, not only the first.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Clearing first keeps a refresh from appending a second copy of the sixteen entries.
        matches.clear();
        // Each entry takes a date label, the two team names from string resources, a venue
        // placeholder, then the two logos and the two team colours in the same first-team,
        // second-team order.
        matches.add(new ScheduleItem("Date: 9 April,2021", getResources().getString(R.string.mumbai), getResources().getString(R.string.bangalore), "Venue : - ", R.drawable.logo_mumbai, R.drawable.logo_bangalore, R.color.mumbai, R.color.bangalore));
        matches.add(new ScheduleItem("Date: 10 April,2021", getResources().getString(R.string.chennai), getResources().getString(R.string.delhi), "Venue : -", R.drawable.logo_channai, R.drawable.logo_delhi, R.color.chennai, R.color.delhi));
        matches.add(new ScheduleItem("Date: 11 April,2021", getResources().getString(R.string.hyderabad), getResources().getString(R.string.kolkata), "Venue : -", R.drawable.loho_hyderabad, R.drawable.logokolkata, R.color.hyderabad, R.color.kolkata));
        matches.add(new ScheduleItem("Date: 12 April,2021", getResources().getString(R.string.rajasthan), getResources().getString(R.string.punjab), "Venue : -", R.drawable.logorajestan, R.drawable.logo_punjab, R.color.rajasthan, R.color.punjab));
        matches.add(new ScheduleItem("Date: 13 April,2021", getResources().getString(R.string.kolkata), getResources().getString(R.string.mumbai), "Venue : -", R.drawable.logokolkata, R.drawable.logo_mumbai, R.color.kolkata, R.color.mumbai));
        matches.add(new ScheduleItem("Date: 14 April,2021", getResources().getString(R.string.hyderabad), getResources().getString(R.string.bangalore), "Venue : -", R.drawable.loho_hyderabad, R.drawable.logo_bangalore, R.color.hyderabad, R.color.bangalore));

        matches.add(new ScheduleItem("Date: 15 April,2021", getResources().getString(R.string.rajasthan), getResources().getString(R.string.delhi), "Venue : -", R.drawable.logorajestan, R.drawable.logo_delhi, R.color.rajasthan, R.color.delhi));
        matches.add(new ScheduleItem("Date: 16 April,2021", getResources().getString(R.string.punjab), getResources().getString(R.string.chennai), "Venue : -", R.drawable.logo_punjab, R.drawable.logo_channai, R.color.punjab, R.color.chennai));
        matches.add(new ScheduleItem("Date: 17 April,2021", getResources().getString(R.string.mumbai), getResources().getString(R.string.hyderabad), "Venue : -", R.drawable.logo_mumbai, R.drawable.loho_hyderabad, R.color.mumbai, R.color.hyderabad));
        matches.add(new ScheduleItem("Date: 18 April,2021", getResources().getString(R.string.bangalore), getResources().getString(R.string.kolkata), "Venue : -", R.drawable.logo_bangalore, R.drawable.logokolkata, R.color.bangalore, R.color.kolkata));
        // Entries are shown in insertion order; this one and the one above share a date label.
        matches.add(new ScheduleItem("Date: 18 April,2021", getResources().getString(R.string.delhi), getResources().getString(R.string.punjab), "Venue : -", R.drawable.logo_delhi, R.drawable.logo_punjab, R.color.delhi, R.color.punjab));

        matches.add(new ScheduleItem("Date: 19 April,2021", getResources().getString(R.string.chennai), getResources().getString(R.string.rajasthan), "Venue : -", R.drawable.logo_channai, R.drawable.logorajestan, R.color.chennai, R.color.rajasthan));
        matches.add(new ScheduleItem("Date: 20 April,2021", getResources().getString(R.string.delhi), getResources().getString(R.string.mumbai), "Venue : -", R.drawable.logo_delhi, R.drawable.logo_mumbai, R.color.delhi, R.color.mumbai));
        matches.add(new ScheduleItem("Date: 21 April,2021", getResources().getString(R.string.punjab), getResources().getString(R.string.hyderabad), "Venue : -", R.drawable.logo_punjab, R.drawable.loho_hyderabad, R.color.punjab, R.color.hyderabad));
        matches.add(new ScheduleItem("Date: 21 April,2021", getResources().getString(R.string.kolkata), getResources().getString(R.string.chennai), "Venue : -", R.drawable.logokolkata, R.drawable.logo_channai, R.color.kolkata, R.color.chennai));
        matches.add(new ScheduleItem("Date: 22 April,2021", getResources().getString(R.string.bangalore), getResources().getString(R.string.rajasthan), "Venue : -", R.drawable.logo_bangalore, R.drawable.logorajestan, R.color.bangalore, R.color.rajasthan));


        // A new adapter wraps the refilled list each time, so no change notification is sent;
        // setAdapter replaces the previous adapter.
        adapter = new ScheduleAdapter(matches, this);
        recyclerView.setAdapter(adapter);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_schedule);

        try {
            interstitialAd = new InterstitialAd(this, MyPreference.getInterstitialId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        interstitialAd.loadAd();
        appnextInterstitial = new Interstitial(this, MyPreference.getAppnextPlacementId());
        // Preloaded here because the Appnext branch of onBackPressed only calls showAd() and never
        // loads it.
        appnextInterstitial.loadAd();

        final AdRequest adRequest = new AdRequest.Builder().build();
        try {
            adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
            adMobInterstitial.setAdUnitId(MyPreference.getGoogleInterstitialId());
            // First AdMob request; showAdMobInterstitial sends another if this one is not ready by
            // the back press.
            adMobInterstitial.loadAd(adRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }


        // setupViews assigns swipeRefreshLayout, so the colour call below has to come after it.
        setupViews();


        // The spinner cycles through these four colours while refreshing.
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_red_dark,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);


    }


    /**
     * Shows the ad only if a load has completed and the ad is not invalidated.
     */
    public void showFacebookInterstitial() {
        try {
            // A flag other than "1" means no Facebook ad is shown.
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
     * Shows a loaded ad, else sends a new request, whose ad the listener's onAdLoaded shows.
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

        // super.onBackPressed() is not called, so the screen closes only through the finish()
        // calls below or in the ad listeners.
        loadingDialog = MyPreference.showProgressDialog(this);
        if (MyPreference.getGoogleEnabled().equals("1")) {
            showAdMobInterstitial();
            // Only onAdClosed() and onAdFailedToLoad() finish the activity; onAdOpened() only dismisses the dialog.
            adMobInterstitial.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    // The dialog was dismissed in onAdOpened, so this only has to finish.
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
                    // Reached when showAdMobInterstitial sent a new request; isLoaded guards the
                    // show.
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
            // Shows now if the onCreate ad is ready; the load below then fetches a fresh ad, which
            // onAdLoaded tries to show as well.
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
                    // A failed Facebook load still clears the dialog and closes the screen.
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
            // No Appnext listener exists to dismiss the dialog, so it happens here; finish() does
            // not stop this call, so showAd() still runs.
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
                // Stored in a static MyPreference field, which outlives this activity after
                // finish().
                MyPreference.lastScreen = "onbackpress";
                Intent i = new Intent(this, QuregaActivity.class);
                startActivity(i);
                finish();
                // Returning here keeps the plain dismiss-and-finish below from running a second
                // time.
                return;
            }
            MyPreference.dismissDialog(loadingDialog);
            finish();
        }

    }

    /**
     * Public with a single View parameter, the form Android needs for an android:onClick handler
     * declared in a layout; it passes this activity to SplashActivity.openCustomTab.
     */
    public void play_btn(View view) {
        SplashActivity.openCustomTab(this);
    }
}
