/*
 * Shows the player roster for the team key held in the static MyPreference.pendingAction, in a
 * pull-to-refresh RecyclerView, and places ads from three networks around it. onCreate sets the
 * layout, and initViews binds the views and fills the list through loadTeam. onCreate then
 * preloads interstitials from Facebook, AdMob and Appnext and requests one native ad: Google's
 * template when its flag is "1", otherwise Facebook's. Network flags come from MyPreference as
 * strings, and only the exact value "1" turns a network on. On back press, onBackPressed shows a
 * progress dialog and tries the first enabled network in the order Google, Facebook, Appnext, or
 * ends the screen directly when none is enabled.
 */
package com.galritro.bakejdka.HomeActivity.Teamlist;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.appnext.ads.interstitial.Interstitial;
import com.galritro.bakejdka.MyPreference;
import com.galritro.bakejdka.QuregaActivity;
import com.galritro.bakejdka.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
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

public class PlayerTeamActivity extends AppCompatActivity {

    /**
     * Wraps the roster list. Only timers drive its spinner here, because loadTeam fills the list
     * synchronously before the spinner is turned off.
     */
    private SwipeRefreshLayout swipeRefresh;
    private RecyclerView recyclerView;
    /**
     * Assigned only inside showNativeAd, so it stays null until a Facebook native ad has loaded.
     */
    NativeAdLayout nativeAdContainer;
    //Declaration
    ArrayList<PlayerInfo> players=new ArrayList<PlayerInfo>();
    /**
     * Header text, set to the team's display name by each matched case in loadTeam.
     */
    TextView titleView;
    /**
     * Replaced with a new TeamAdapter by every matched loadTeam call, each time built over the
     * shared players list after it is cleared and refilled.
     */
    TeamAdapter adapter;
    /**
     * Holds the Facebook native ad from the latest loadNativeAd call. onAdLoaded compares against
     * it to ignore callbacks from any other instance.
     */
    private NativeAd nativeAd;
    /**
     * AdMob native template view. It is made visible and filled only when the Google flag is "1".
     */
    TemplateView templateView;
    /**
     * The inflated ads___ layout that holds the Facebook native ad's fields. showNativeAd looks up
     * each child view inside it.
     */
    private LinearLayout adLayout;
    /**
     * Preloaded in onCreate and loaded again with a listener in onBackPressed.
     * showFacebookInterstitial checks that it is loaded and not invalidated before showing it.
     */
    InterstitialAd facebookInterstitial;
    /**
     * AdMob interstitial preloaded in onCreate. Its listener is attached only when the back button
     * is pressed with the Google flag on.
     */
    com.google.android.gms.ads.InterstitialAd adMobInterstitial;
    /**
     * Progress dialog from MyPreference, created on each back press and dismissed by whichever ad
     * callback or branch ends the wait.
     */
    Dialog loadingDialog;
    /**
     * Appnext interstitial, loaded in onCreate and shown only from the Appnext branch of
     * onBackPressed.
     */
    Interstitial appnextInterstitial;
    /**
     * Called from the native listener's onAdLoaded with the loaded ad. It builds the ad view from
     * the ad's metadata, then registers that view with the SDK so clicks and impressions are
     * tracked.
     */
    private void showNativeAd(com.facebook.ads.NativeAd nativeAd) {
        // Unregistering first releases any views this ad was bound to before, so
        // registerViewForInteraction below can bind the new layout.
        nativeAd.unregisterView();

        // Add the Ad view into the ad container.
        nativeAdContainer = findViewById(R.id.native_ad_container);
        LayoutInflater inflater = LayoutInflater.from(PlayerTeamActivity.this);
        // Passing attachToRoot false makes inflate return the ads___ root itself, which the
        // LinearLayout cast relies on. The addView call below then attaches it exactly once.
        adLayout = (LinearLayout) inflater.inflate(R.layout.ads___, nativeAdContainer, false);
        nativeAdContainer.addView(adLayout);

        // Add the AdChoices icon
        LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
        // AdOptionsView is the network's AdChoices icon for this particular ad, tied to the native
        // ad layout.
        AdOptionsView adOptionsView = new AdOptionsView(PlayerTeamActivity.this, nativeAd, nativeAdContainer);
        // Clearing the container first keeps a single AdChoices icon in it if this method runs
        // again.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        MediaView nativeAdIcon = adLayout.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adLayout.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adLayout.findViewById(R.id.native_ad_media);

        TextView nativeAdSocialContext = adLayout.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adLayout.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adLayout.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adLayout.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE keeps the button's space in the layout when the ad has no call to action, so
        // the other fields do not shift. The text is set either way.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        // Only the title and the call-to-action button react to clicks; the body, social context
        // and sponsored label stay passive. The registration call below tracks the whole adLayout
        // and hands the SDK the media and icon MediaViews to fill.
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the Title and CTA button to listen for clicks.
        nativeAd.registerViewForInteraction(
                adLayout,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);
    }
    /**
     * Must run after setContentView, because every lookup reads the activity layout. titleView and
     * recyclerView have to be bound before loadTeam runs, since each matched case writes to both.
     * The method then loads the roster once and installs the pull-to-refresh handler.
     */
    private void initViews() {

        swipeRefresh = findViewById(R.id.swipeContainer);
        recyclerView = findViewById(R.id.rv);
        titleView = findViewById(R.id.tital_name);
        templateView=findViewById(R.id.my_template);
        // Turns the spinner on for the first load. The timer below switches it off 1000 ms later
        // on the main thread; loadTeam has finished well before then, so the delay is only visual.
        swipeRefresh.setRefreshing(true);
        new Handler().postDelayed(new Runnable() {
            @Override public void run() {
                swipeRefresh.setRefreshing(false);
            }
        }, 1000);
        // The team key is read from the static MyPreference.pendingAction at this moment. A null
        // key throws from loadTeam's switch during onCreate.
        loadTeam(MyPreference.pendingAction);
        // To keep animation for 1 second

        // ******************Pull To Refresh*******************

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            // A pull reloads the same team key, so the roster is rebuilt from the hard-coded data
            // rather than fetched. A new timer hides the spinner again 1000 ms later.
            @Override public void onRefresh() {
                loadTeam(MyPreference.pendingAction);
                // To keep animation for 1 second
                new Handler().postDelayed(new Runnable() {
                    @Override public void run() {
                        swipeRefresh.setRefreshing(false);
                    }
                }, 1000);
            }
        });
    }

    /**
     * Called only from onCreate, when the Google flag is not "1" and the Facebook flag is. It
     * creates a NativeAd for the placement from MyPreference.getFacebookId and starts an
     * asynchronous load; the ad is displayed later from the listener.
     */
    private void loadNativeAd() {
        nativeAd = new NativeAd(this, MyPreference.getFacebookId());
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {}

            // Load errors are ignored, so on failure the native ad container simply stays empty.
            @Override
            public void onError(Ad ad, AdError adError) {}

            @Override
            public void onAdLoaded(Ad ad) {
                // Drops any callback whose ad is not the current nativeAd field, for example when
                // loadNativeAd has run again and replaced it before this load finished.
                if (nativeAd == null || nativeAd != ad) {
                    return;
                }
                showNativeAd(nativeAd);
            }

            @Override
            public void onAdClicked(Ad ad) {}

            @Override
            public void onLoggingImpression(Ad ad) {}
        };
        // The listener reaches the SDK only through this load config. Without withAdListener,
        // onAdLoaded would never call showNativeAd.
        nativeAd.loadAd(
                nativeAd.buildLoadAdConfig()
                        .withAdListener(nativeAdListener)
                        .build());
    }
    /**
     * Matching is exact and case-sensitive, so "chennai" matches but "Chennai" does not. Any other
     * value leaves the title and adapter as they were, with the list emptied. A null name throws
     * NullPointerException from the String switch.
     */
    private void loadTeam(String teamName) {
        // Start from an empty list so a refresh does not duplicate the players
        players.clear();
        // A String switch compares with equals, so keys must match exactly. "Rajasthan" and
        // "Hyderabad" start with a capital letter; the other six keys are lowercase.
        switch (teamName) {
            case "chennai":
                // Every case repeats the same steps. It sets the title, gives the RecyclerView a
                // vertical LinearLayoutManager, adds players grouped as batsmen, wicket-keepers,
                // all-rounders and bowlers, then installs a fresh adapter over the list.
                titleView.setText("Chennai");
//add players in bulk
                recyclerView.setLayoutManager(new LinearLayoutManager(this));
                // Each PlayerInfo gets four strings: a player name, a role, a country and a price
                // text such as "11 crore" or "20 lakhs". The price is kept as display text, not as
                // a number.
                players.add(new PlayerInfo("Suresh Raina", "Batsman", "India", "11 crore"));
                players.add(new PlayerInfo("Faf du Plessis", "Batsman", "S Africa", "1.60 crore"));
                players.add(new PlayerInfo("Ruturaj Gaikwad", "Batsman", "India", "20 lakhs"));
                players.add(new PlayerInfo("Ambati Rayudu", "Batsman", "India", "2.20 crore"));
                players.add(new PlayerInfo("Cheteshwar Pujara", "Batsman", "India", "50 lakhs"));
                players.add(new PlayerInfo("C Hari Nishanth", "Batsman", "India", "20 lakhs"));

                players.add(new PlayerInfo("MS Dhoni", "Wicket-keeper", "India", "15 crore"));
                players.add(new PlayerInfo("Narayan Jagadeesan", "Wicket-keeper", "India", "20 lakhs"));

                players.add(new PlayerInfo("Karn Sharma", "All-Rounder", "India", "5 crore"));
                players.add(new PlayerInfo("Ravindra Jadeja", "All-Rounder", "India", "7 crore"));
                players.add(new PlayerInfo("Moeen Ali", "All-Rounder", "England", "7 crore"));
                players.add(new PlayerInfo("K Gowtham", "All-Rounder", "India", "9.25 crore"));

                players.add(new PlayerInfo("Mitchell Santner", "Bowler", "New Zealand", "50 lakhs"));
                players.add(new PlayerInfo("Shardul Thakur", "Bowler", "India", "2.60 crore"));
                players.add(new PlayerInfo("KM Asif", "Bowler", "India", "40 lakhs"));
                players.add(new PlayerInfo("Lungi Ngidi", "Bowler", "S Africa", "50 lakhs"));
                players.add(new PlayerInfo("Sam Curran", "Bowler", "England", "5.50 crore"));
                players.add(new PlayerInfo("Dwayne Bravo", "Bowler", "West Indies", "6.40 crore"));
                players.add(new PlayerInfo("Imran Tahir", "Bowler", "S Africa", "1 crore"));
                players.add(new PlayerInfo("Deepak Chahar", "Bowler", "India", "60 Lakhs"));
                players.add(new PlayerInfo("M Harisankar Reddy", "Bowler", "India", "20 Lakhs"));
                players.add(new PlayerInfo("K. Bhagath Varma", "Bowler", "India", "20 Lakhs"));
                players.add(new PlayerInfo("Jason Behrendorff", "Bowler", "India", "15 Lakhs"));

                // 23 entries for this key: 6 batsmen, 2 keepers, 4 all-rounders and 11 bowlers.
                adapter = new TeamAdapter(players, this);
                recyclerView.setAdapter(adapter);
                break;

            // Role strings differ between cases. This case uses "Wicket Keeper", while chennai and
            // bangalore use "Wicket-keeper".
            case "Rajasthan":
                titleView.setText("Rajasthan");
//add players in bulk
                recyclerView.setLayoutManager(new LinearLayoutManager(this));
                players.add(new PlayerInfo("Manan Vohra", "Batsman", "India", "20 lakhs"));
                players.add(new PlayerInfo("David Miller", "Batsman", "S Africa", "75 lakhs"));
                players.add(new PlayerInfo("Riyan Parag", "Batsman", "India", "20 lakhs"));
                players.add(new PlayerInfo("Yashasvi Jaiswal", "Batsman", "India", "2.40 crore"));
                players.add(new PlayerInfo("Robin Uthappa", "Batsman", "India", "3 crore"));

                players.add(new PlayerInfo("Sanju Samson", "Wicket Keeper", "India", "8 crore"));
                players.add(new PlayerInfo("Jos Buttler", "Wicket Keeper", "England", "4.40 crore"));
                players.add(new PlayerInfo("Anuj Rawat", "Wicket Keeper", "India", "80 lakhs"));

                players.add(new PlayerInfo("Ben Stokes", "All-Rounder", "England", "12.50 crore"));
                players.add(new PlayerInfo("Mahipal Lomror", "All-Rounder", "India", "20 lakhs"));
                players.add(new PlayerInfo("Rahul Tewatia", "All-Rounder", "India", "3 crore"));
                players.add(new PlayerInfo("Shreyas Gopal", "All-Rounder", "India", "20 lakhs"));
                players.add(new PlayerInfo("Shivam Dube", "All-Rounder", "India", "4.4 crore"));

                players.add(new PlayerInfo("Chris Morris", "Bowler", "South Africa", "16.25 crore"));
                players.add(new PlayerInfo("Jofra Archer", "Bowler", "England", "7.20 crore"));
                players.add(new PlayerInfo("Jaydev Unadkat", "Bowler", "India", "3 crore"));
                players.add(new PlayerInfo("Kartik Tyagi", "Bowler", "India", "1.30 crore"));
                players.add(new PlayerInfo("Mayank Markande", "Bowler", "India", "2 crore"));
                players.add(new PlayerInfo("Andrew Tye", "Bowler", "Australia", "1 crore"));
                players.add(new PlayerInfo("Mustafizur Rahman", "Bowler", "India", "1 crore"));
                players.add(new PlayerInfo("Chetan Sakariya", "Bowler", "India", "1.2 crore"));
                players.add(new PlayerInfo("KC Cariappa", "Bowler", "India", "20 lakhs"));
                players.add(new PlayerInfo("Liam Livingstone", "Bowler", "England", "75 lakhs"));
                players.add(new PlayerInfo("Kuldip Yadav", "Bowler", "India", "20 lakhs"));
                players.add(new PlayerInfo("Akash Singh", "Bowler", "India", "20 lakhs"));

                // 25 entries: 5 batsmen, 3 keepers, 5 all-rounders and 12 bowlers.
                adapter = new TeamAdapter(players, this);
                recyclerView.setAdapter(adapter);
                break;

            case "kolkata":
                titleView.setText("Kolkata");
//add players in bulk
                recyclerView.setLayoutManager(new LinearLayoutManager(this));

                players.add(new PlayerInfo("Eoin Morgan", "Batsman", "England", "5.25 crore"));
                players.add(new PlayerInfo("Karun Nair", "Batsman", "India", "50 lakhs"));
                players.add(new PlayerInfo("Nitish Rana", "Batsman", "India", "3.40 crore"));
                players.add(new PlayerInfo("Shubman Gill", "Batsman", "India", "1.80 crore"));
                players.add(new PlayerInfo("Gurkeerat Singh Mann", "Batsman", "India", "50 lakhs"));
                players.add(new PlayerInfo("Rahul Tripathi", "Batsman", "India", "60 lakhs"));

                players.add(new PlayerInfo("Dinesh Karthik", "Wicket Keeper", "India", "7.40 crore"));
                players.add(new PlayerInfo("Sheldon Jackson", "Wicket Keeper", "India", "20 lakhs"));

                players.add(new PlayerInfo("Sunil Narine", "All-Rounder", "India", "12.50 crore"));
                players.add(new PlayerInfo("Andre Russell", "All-Rounder", "West Indies", "8.50 crore"));
                players.add(new PlayerInfo("Shakib Al Hasan", "All-Rounder", "Bangladesh", "3.2 crore"));
                players.add(new PlayerInfo("Ben Cutting", "All-Rounder", "Australia", "75 lakhs"));
                players.add(new PlayerInfo("Pawan Negi", "All-Rounder", "India", "50 lakhs"));
                players.add(new PlayerInfo("Venkatesh Iyer", "All-Rounder", "India", "20 lakhs"));

                players.add(new PlayerInfo("Pat Cummins", "Bowler", "Australia", "15.5 crore"));
                players.add(new PlayerInfo("Harry Gurney", "Bowler", "England", "75 lakhs"));
                players.add(new PlayerInfo("Varun Chakaravarthy", "Bowler", "India", "4 crore"));
                players.add(new PlayerInfo("Lockie Ferguson", "Bowler", "New Zealand", "1.60 crore"));
                players.add(new PlayerInfo("Kuldeep Yadav", "Bowler", "India", "5.80 crore"));
                players.add(new PlayerInfo("Kamlesh Nagarkoti", "Bowler", "India", "3.20 crore"));
                players.add(new PlayerInfo("Shivam Mavi", "Bowler", "India", "3 crore"));
                players.add(new PlayerInfo("Prasidh Krishna", "Bowler", "India", "20 lakhs"));
                players.add(new PlayerInfo("Sandeep Warrier", "Bowler", "India", "20 lakhs"));
                players.add(new PlayerInfo("Harbhajan Singh", "Bowler", "India", "2 crore"));
                players.add(new PlayerInfo("Vaibhav Arora", "Bowler", "India", "20 lakhs"));

                // 25 entries: 6 batsmen, 2 keepers, 6 all-rounders and 11 bowlers.
                adapter = new TeamAdapter(players, this);
                recyclerView.setAdapter(adapter);
                break;

            case "Hyderabad":
                titleView.setText("Hyderabad");
//add players in bulk
                recyclerView.setLayoutManager(new LinearLayoutManager(this));

                players.add(new PlayerInfo("David Warner", "Batsman", "Australia", "12.50 crore"));
                players.add(new PlayerInfo("Manish Pandey", "Batsman", "India", "11 crore"));
                players.add(new PlayerInfo("Kane Williamson", "Batsman", "New Zealand", "3 crore"));
                players.add(new PlayerInfo("Jason Roy", "Batsman", "South-Africa", "2 crore"));
                players.add(new PlayerInfo("Priyam Garg", "Batsman", "India", "1.90 crore"));
                players.add(new PlayerInfo("Virat Singh", "Batsman", "India", "1.90 crore"));
                players.add(new PlayerInfo("Abhishek Sharma", "Batsman", "India", "55 lakhs"));

                players.add(new PlayerInfo("Jonny Bairstow", "Wicket Keeper", "England", "2.20 crore"));
                players.add(new PlayerInfo("Wriddhiman Saha", "Wicket Keeper", "India", "1.20 crore"));
                players.add(new PlayerInfo("Shreevats Goswami", "Wicket Keeper", "India", "1 crore"));

                players.add(new PlayerInfo("Vijay Shankar", "All-Rounder", "India", "3.20 crore"));
                players.add(new PlayerInfo("Mohammad Nabi", "All-Rounder", "India", "1 crore"));
                players.add(new PlayerInfo("Jason Holder", "All-Rounder", "India", "75 lakhs"));
                players.add(new PlayerInfo("Abdul Samad", "All-Rounder", "India", "20 lakhs"));
                players.add(new PlayerInfo("Kedar Jadhav", "All-Rounder", "India", "2 crore"));
                players.add(new PlayerInfo("J Suchith", "All-Rounder", "India", "30 lakhs"));

                players.add(new PlayerInfo("Rashid Khan", "Bowler", "India", "9 crore"));
                players.add(new PlayerInfo("T Natarajan", "Bowler", "India", "40 lakhs"));
                players.add(new PlayerInfo("Khaleel Ahmed", "Bowler", "India", "3 crore"));
                players.add(new PlayerInfo("Sandeep Sharma", "Bowler", "India", "3 crore"));
                players.add(new PlayerInfo("Basil Thampi", "Bowler", "India", "95 lakhs"));
                players.add(new PlayerInfo("Shahbaz Nadeem", "Bowler", "Afghanistan", "3.20 crore"));
                players.add(new PlayerInfo("Siddharth Kaul", "Bowler", "India", "3.80 crore"));
                players.add(new PlayerInfo("Bhuvneshwar Kumar", "Bowler", "India", "8.50 crore"));
                players.add(new PlayerInfo("Mujeeb ur Rahman", "Bowler", "Afghan", "1.5 crore"));

                // 25 entries: 7 batsmen, 3 keepers, 6 all-rounders and 9 bowlers.
                adapter = new TeamAdapter(players, this);
                recyclerView.setAdapter(adapter);
                break;

            case "delhi":
                titleView.setText("Delhi");
//add players in bulk
                recyclerView.setLayoutManager(new LinearLayoutManager(this));

                players.add(new PlayerInfo("Shikhar Dhawan", "Batsman", "India", "5.20 crore"));
                players.add(new PlayerInfo("Prithvi Shaw ", "Batsman", "India", "1.20 crore"));
                players.add(new PlayerInfo("Ajinkya Rahane", "Batsman", "India", "5.25 crore"));
                players.add(new PlayerInfo("Shimron Hetmyer", "Batsman", "West Indies", "7.75 crore"));
                players.add(new PlayerInfo("Steven Smith", "Batsman", "Australia", "2.2 crore"));
                players.add(new PlayerInfo("Sam Billings", "Batsman", "England", "2 crore"));
                players.add(new PlayerInfo("Ripal Patel", "Batsman", "India", "20 lakhs"));

                players.add(new PlayerInfo("Vishnu Vinod", "Wicket Keeper", "India", "20 lakhs"));
                players.add(new PlayerInfo("Rishabh Pant", "Wicket Keeper", "India", "15 crore"));

                players.add(new PlayerInfo("Lalit Yadav", "All-Rounder", "India", "20 lakhs"));
                players.add(new PlayerInfo("Tom Curran", "All-Rounder", "England", "5.25 crore"));
                players.add(new PlayerInfo("Axar Patel", "All-Rounder", "England", "5 crore"));
                players.add(new PlayerInfo("Marcus Stoinis", "All-Rounder", "Australia", "4.80 crore"));
                // The price text here is "-" instead of an amount. It passes through as a plain
                // string like every other price.
                players.add(new PlayerInfo("Anirudha Joshi", "All-Rounder", "India", "-"));
                players.add(new PlayerInfo("Daniel Sams", "All-Rounder", "Australia", "-"));
                players.add(new PlayerInfo("Ravichandran Ashwin", "All-Rounder", "India", "7.60 crore"));

                players.add(new PlayerInfo("Kagiso Rabada", "Bowler", "S Africa", "4.20 crore"));
                players.add(new PlayerInfo("Pravin Dubey", "Bowler", "India", "10 lakhs"));
                players.add(new PlayerInfo("Anrich Nortje", "Bowler", "S Africa", "30 lakhs"));
                players.add(new PlayerInfo("Amit Mishra", "Bowler", "India", "4 crore"));
                players.add(new PlayerInfo("Harshal Patel", "Bowler", "India", "20 lakhs"));
                players.add(new PlayerInfo("Ishant Sharma", "Bowler", "India", "1.10 crore"));
                players.add(new PlayerInfo("Avesh Khan", "Bowler", "India", "70 lakhs"));
                players.add(new PlayerInfo("Umesh Yadav", "Bowler", "India", "1 crore"));
                players.add(new PlayerInfo("Lukman Meriwala", "Bowler", "India", "20 lakhs"));
                players.add(new PlayerInfo("M Siddharth", "Bowler", "India", "20 lakhs"));
                players.add(new PlayerInfo("Shams Mulani", "Bowler", "India", "-"));

                // 27 entries, the largest roster: 7 batsmen, 2 keepers, 7 all-rounders and 11
                // bowlers.
                adapter = new TeamAdapter(players, this);
                recyclerView.setAdapter(adapter);
                break;

            case "punjab":
                titleView.setText("Punjab");
//add players in bulk
                recyclerView.setLayoutManager(new LinearLayoutManager(this));

                players.add(new PlayerInfo("Nicholas Pooran", "Batsman", "West Indies", "4.20 crore"));
                players.add(new PlayerInfo("Chris Gayle", "Batsman", "West Indies", "2 crore"));
                players.add(new PlayerInfo("Mayank Agarwal", "Batsman", "India", "1 crore"));
                players.add(new PlayerInfo("Sarfaraz Khan", "Batsman", "India", "25 lakhs"));
                players.add(new PlayerInfo("Dawid Malan", "Batsman", "England", "1.5 crore"));
                players.add(new PlayerInfo("Shahrukh Khan", "Batsman", "India", "5.25 crore"));

                players.add(new PlayerInfo("KL Rahul", "Wicket Keeper", "India", "11 crore"));
                players.add(new PlayerInfo("Prabhsimran Singh", "Wicket Keeper", "India", "55 lakhs"));

                players.add(new PlayerInfo("Mandeep Singh", "All-Rounder", "India", "1.40 crore"));
                players.add(new PlayerInfo("Deepak Hooda", "All-Rounder", "India", "50 lakhs"));
                players.add(new PlayerInfo("Moises Henriques", "All-Rounder", "Australia", "4.2 crore"));
                players.add(new PlayerInfo("Jalaj Saxena", "All-Rounder", "India", "30 lakhs"));
                players.add(new PlayerInfo("Utkarsh Singh", "All-Rounder", "India", "20 lakhs"));

                players.add(new PlayerInfo("Harpreet Brar", "Bowler", "India", "20 lakhs"));
                players.add(new PlayerInfo("Saurabh Kumar", "Bowler", "India", "20 lakhs"));
                players.add(new PlayerInfo("Arshdeep Singh", "Bowler", "India", "20 lakhs"));
                players.add(new PlayerInfo("Jhye Richardson", "Bowler", "Australia", "14 crore"));
                players.add(new PlayerInfo("Riley Meredith", "Bowler", "Australia", "8 crore"));
                players.add(new PlayerInfo("Mohammed Shami", "Bowler", "India", "4.80 crore"));
                players.add(new PlayerInfo("Ravi Bishnoi", "Bowler", "India", "2 crore"));
                players.add(new PlayerInfo("Darshan Nalkande", "Bowler", "India", "30 lakhs"));
                players.add(new PlayerInfo("Ishan Porel", "Bowler", "India", "20 lakhs"));
                players.add(new PlayerInfo("Chris Jordan", "Bowler", "England", "3 crore"));
                players.add(new PlayerInfo("Murugan Ashwin", "Bowler", "India", "20 lakhs"));

                // 24 entries: 6 batsmen, 2 keepers, 5 all-rounders and 11 bowlers.
                adapter = new TeamAdapter(players, this);
                recyclerView.setAdapter(adapter);
                break;

            case "mumbai":
                titleView.setText("Mumbai");
//add players in bulk
                recyclerView.setLayoutManager(new LinearLayoutManager(this));

                players.add(new PlayerInfo("Rohit Sharma", "Batsman", "India", "15 crore"));
                players.add(new PlayerInfo("Surya Kumar Yadav", "Batsman", "India", "3.20 crore"));
                players.add(new PlayerInfo("Anmolpreet Singh", "Batsman", "India", "80 lakhs"));
                players.add(new PlayerInfo("Chris Lynn ", "Batsman", "Australia", "2 crore"));

                players.add(new PlayerInfo("Ishan Kishan", "Wicket Keeper", "India", "6.20 crore"));
                players.add(new PlayerInfo("Quinton de Kock", "Wicket Keeper", "S Africa", "2.80 crore"));
                players.add(new PlayerInfo("Aditya Tare", "Wicket Keeper", "india", "20 lakhs"));

                players.add(new PlayerInfo("Hardik Pandya", "All-Rounder", "india", "11 crore"));
                players.add(new PlayerInfo("Krunal Pandya", "All-Rounder", "india", "8.80 crore"));
                players.add(new PlayerInfo("Kieron Pollard", "All-Rounder", "West Indies", "5.40 crore"));
                players.add(new PlayerInfo("James Neesham", "All-Rounder", "New Zealand", "50 lakhs"));
                players.add(new PlayerInfo("Yudhvir Charak", "All-Rounder", "India", "20 lakhs"));
                players.add(new PlayerInfo("Arjun Tendulkar", "All-Rounder", "India", "20 lakhs"));
                players.add(new PlayerInfo("Anukul Roy", "All-Rounder", "India", "20 lakhs"));
                players.add(new PlayerInfo("Jayant Yadav", "All-Rounder", "India", "50 lakhs"));

                players.add(new PlayerInfo("Nathan Coulter Nile", "Bowler", "Australia", "5 crore"));
                players.add(new PlayerInfo("Adam Milne", "Bowler", "New Zealand", "3.2 crore"));
                players.add(new PlayerInfo("Piyush Chawla", "Bowler", "India", "2.4 crore"));
                players.add(new PlayerInfo("Marco Jansen", "Bowler", "S Africa", "20 lakhs"));
                players.add(new PlayerInfo("Trent Boult", "Bowler", "New Zealand", "3.20 crore"));
                players.add(new PlayerInfo("Jasprit Bumrah", "Bowler", "India", "7 crore"));
                players.add(new PlayerInfo("Mohsin Khan", "Bowler", "India", "20 lakhs"));
                players.add(new PlayerInfo("Rahul Chahar", "Bowler", "India", "1.90 crore"));

                // 23 entries: 4 batsmen, 3 keepers, 8 all-rounders and 8 bowlers.
                adapter = new TeamAdapter(players, this);
                recyclerView.setAdapter(adapter);
                break;

            case "bangalore":
                titleView.setText("Bangalore");
//add players in bulk
                recyclerView.setLayoutManager(new LinearLayoutManager(this));

                players.add(new PlayerInfo("Virat Kohli", "Batsman", "India", "17 crore"));
                players.add(new PlayerInfo("Devdutt Padikkal", "Batsman", "India", "20 lakhs"));
                players.add(new PlayerInfo("Sachin Baby", "Batsman", "India", "20 lakhs"));
                players.add(new PlayerInfo("Rajat Patidar", "Batsman", "India", "20 lakhs"));
                players.add(new PlayerInfo("Suyash Prabhudessai", "Batsman", "India", "20 lakhs"));

                players.add(new PlayerInfo("KS Bharat", "Wicket-keeper", "India", "20 lakhs"));
                players.add(new PlayerInfo("Finn Allen", "Wicket-keeper", "New Zealand", "20 lakhs"));
                players.add(new PlayerInfo("AB de Villiers", "Wicket-keeper", "South Africa", "11 crore"));
                players.add(new PlayerInfo("Mohammed Azharuddeen", "Wicket-keeper", "India", "20 lakhs"));

                players.add(new PlayerInfo("Washington Sundar", "All-Rounder", "India", "3.2 crore"));
                players.add(new PlayerInfo("Shahbaz Ahmed", "All-Rounder", "India", "20 lakhs"));
                players.add(new PlayerInfo("Pavan Deshpande", "All-Rounder", "India", "20 lakhs"));
                players.add(new PlayerInfo("Glenn Maxwell", "All-Rounder", "Australia", "14.25 crore"));
                players.add(new PlayerInfo("Daniel Christian", "All-Rounder", "Australia", "4.8 crore"));

                players.add(new PlayerInfo("Kyle Jamieson", "Bowler", "New Zealand", "15 crore"));
                players.add(new PlayerInfo("Navdeep Saini", "Bowler", "India", "3 crore"));
                players.add(new PlayerInfo("Mohammed Siraj", "Bowler", "India", "2.6 crore"));
                players.add(new PlayerInfo("Adam Zampa", "Bowler", "India", "1.5 crore"));
                players.add(new PlayerInfo("Yuzvendra Chahal", "Bowler", "India", "6 crore"));
                players.add(new PlayerInfo("Kane Richardson", "Bowler", "Australia", "4 crore"));

                // 20 entries, the smallest roster: 5 batsmen, 4 keepers, 5 all-rounders and 6
                // bowlers.
                adapter = new TeamAdapter(players, this);
                recyclerView.setAdapter(adapter);
                break;

        }
    }

    /**
     * show() runs only if an earlier load has already finished: the one from onCreate or the one
     * from onBackPressed. Any exception here, including one from a missing interstitial, is logged
     * and nothing is shown.
     */
    public void showFacebookInterstitial(){
        try{
            // The flag is read on every call, so a change in MyPreference takes effect at the next
            // call. Any value other than "1" makes the method do nothing.
            if(MyPreference.getFacebookEnabled().equals("1")){
                if (facebookInterstitial == null || !facebookInterstitial.isAdLoaded()) {
                    return;
                }
                // An ad can report that it is loaded and still be invalidated; in that case
                // showing it is skipped.
                if (facebookInterstitial.isAdInvalidated()) {
                    return;
                }
                // Reached only when the ad is loaded and valid. It is called both directly from
                // onBackPressed and again from the listener's onAdLoaded after the reload.
                facebookInterstitial.show();
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The flag check and exception handling match showFacebookInterstitial. A loaded ad is shown,
     * else a fresh AdRequest is built and loaded.
     */
    public void showAdMobInterstitial(){
        try{
            if(MyPreference.getGoogleEnabled().equals("1")){
                // On the first back press this takes the show branch if the onCreate preload has
                // completed. Otherwise it starts a new load, and the listener set in onBackPressed
                // shows the ad from onAdLoaded.
                if(adMobInterstitial.isLoaded()){
                    adMobInterstitial.show();
                } else {
                    // Builds a new AdRequest for each load. The ad unit id was set once in
                    // onCreate.
                    AdRequest adRequest = new AdRequest.Builder().build();
                    adMobInterstitial.loadAd(adRequest);
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Replaces the default back behavior; super.onBackPressed is not called, so the activity ends
     * only through the finish calls below. The four branches are exclusive and are checked in
     * priority order: Google, Facebook, Appnext, then none.
     */
    @Override
    public void onBackPressed() {
        // The dialog covers the wait for an ad. Each branch dismisses it on its own path.
        loadingDialog = MyPreference.showProgressDialog(PlayerTeamActivity.this);
        // Google takes priority when both the Google and Facebook flags are "1".
        if(MyPreference.getGoogleEnabled().equals("1")){
            showAdMobInterstitial();
            // The listener is attached right after the check and load in showAdMobInterstitial.
            adMobInterstitial.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    // Closing the ad ends the activity. The dialog was already dismissed in
                    // onAdOpened.
                    finish();
                    super.onAdClosed();
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    // A failed load dismisses the dialog and leaves the screen, so the wait ends
                    // even without an ad.
                    MyPreference.dismissDialog(loadingDialog);
                    finish();
                    super.onAdFailedToLoad(i);
                }

                @Override
                public void onAdLoaded() {
                    // show is called only when isLoaded confirms the ad is ready.
                    if(adMobInterstitial.isLoaded()){
                        adMobInterstitial.show();
                    }
                    super.onAdLoaded();
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                    // In this branch the loading dialog is dismissed here and on a failed load.
                    MyPreference.dismissDialog(loadingDialog);
                }
            });
        } else if(MyPreference.getFacebookEnabled().equals("1")){
            // Shows the ad at once only if the onCreate preload is ready and valid. The loadAd
            // call below then starts a second load that carries this listener.
            showFacebookInterstitial();
            InterstitialAdListener adListener = new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    MyPreference.dismissDialog(loadingDialog);
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Dismissing the ad ends the activity. The dialog was already removed in
                    // onInterstitialDisplayed.
                    finish();
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // On error the dialog is dismissed and the activity finishes, matching the
                    // AdMob failure path.
                    MyPreference.dismissDialog(loadingDialog);
                    finish();
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // A successful load goes back through showFacebookInterstitial, which shows
                    // the ad only if it passes the loaded and not-invalidated checks.
                    showFacebookInterstitial();
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            };
            // The callbacks above are attached only through this load's config, so they fire for
            // this load.
            facebookInterstitial.loadAd(facebookInterstitial.buildLoadAdConfig().withAdListener(adListener).build());
        } else if(MyPreference.getAppnextEnabled().equals("1")){
            // Appnext has no wait. The dialog is dismissed and the activity finished first, then
            // showAd is tried; if showAd throws, the exception is logged and the activity still
            // ends.
            MyPreference.dismissDialog(loadingDialog);
            finish();
            try{
                appnextInterstitial.showAd();
            } catch (Exception e){
                e.printStackTrace();
            }
        } else {
            // With no ad network enabled, the image-change switch decides between opening
            // QuregaActivity and simply leaving.
            if(MyPreference.getImgChangeSwitch().equals("1")){
                MyPreference.dismissDialog(loadingDialog);
                // Writes the marker "onbackpress" into the static lastScreen field before
                // QuregaActivity starts.
                MyPreference.lastScreen="onbackpress";
                Intent intent = new Intent(this, QuregaActivity.class);
                startActivity(intent);
                // Calling finish after startActivity removes this screen, so going back from
                // QuregaActivity does not return here.
                finish();
            } else{
                MyPreference.dismissDialog(loadingDialog);
                finish();
            }
        }
    }

    /**
     * Sets the layout, builds the roster, styles the refresh spinner and preloads ads, so an
     * interstitial may already be loaded when the user presses back.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player_team);
        // Depends on the layout set on the line before, because initViews looks up views from it.
        initViews();

        // To set the blooming colors on the pulling
        swipeRefresh.setColorSchemeResources(android.R.color.holo_red_dark,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        try{
            // The Facebook interstitial takes its placement from MyPreference.getInterstitialId.
            // An exception from creating it is caught and logged.
            facebookInterstitial = new InterstitialAd(this, MyPreference.getInterstitialId());
        } catch (Exception e){
            e.printStackTrace();
        }
        // This load has no listener config; the load that carries a listener happens in
        // onBackPressed.
        facebookInterstitial.loadAd();
        // Appnext is created and loaded on every create, whatever its flag, so showAd in
        // onBackPressed can be called without a further load.
        appnextInterstitial = new Interstitial(this, MyPreference.getAppnextPlacementId());
        appnextInterstitial.loadAd();
        AdRequest adRequest = new AdRequest.Builder().build();
        try{
            // Created with this activity as context. setAdUnitId comes before loadAd because the
            // request needs the unit id. Any exception from these steps is logged.
            adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(PlayerTeamActivity.this);
            adMobInterstitial.setAdUnitId(MyPreference.getGoogleInterstitialId());
            adMobInterstitial.loadAd(adRequest);
        } catch (Exception e){
            e.printStackTrace();
        }
        try{
            // At most one native ad source is used: the AdMob template when Google is "1", the
            // Facebook native ad when only Facebook is "1", and none otherwise. The template is
            // made visible before its ad arrives.
            if(MyPreference.getGoogleEnabled().equals("1")){
                templateView.setVisibility(View.VISIBLE);
                // The AdLoader targets the native unit from MyPreference.getGoogleNativeId and
                // registers only a unified native ad callback.
                AdLoader.Builder builder = new AdLoader.Builder(this, MyPreference.getGoogleNativeId());
                builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    private ColorDrawable background;

                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        // Each loaded ad is styled through NativeTemplateStyle and then handed to
                        // templateView, which renders it.
                        NativeTemplateStyle.Builder styleBuilder = new NativeTemplateStyle.Builder();
                        styleBuilder.withMainBackgroundColor(background);
                        NativeTemplateStyle styles = styleBuilder.build();
                        templateView.setStyles(styles);
                        templateView.setNativeAd(unifiedNativeAd);
                    }
                });
                AdLoader adLoader = builder.build();
                // The load is asynchronous, and onUnifiedNativeAdLoaded runs once an ad arrives.
                // No failure listener is set on this builder.
                adLoader.loadAd(new AdRequest.Builder().build());
            } else if(MyPreference.getFacebookEnabled().equals("1")){
                loadNativeAd();
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }
}
