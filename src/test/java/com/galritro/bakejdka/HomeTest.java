/*
 * Robolectric tests of the home, exit and play screens. They check which branch of the ad step
 * runs for each set of flags and which screen it opens. They also check the banner and native
 * template shown and the navigation drawer. BRANCHES drives most cases. afterAdStep checks that
 * the network branches start nothing before their answer, passes the promo screen on the image
 * branch, and returns the intent the step started. FilledAds covers the case where a network
 * fills, where exactly one ad must be shown before the step goes on.
 */
package com.galritro.bakejdka;

import static com.galritro.bakejdka.Screens.AD_STEPS;
import static com.galritro.bakejdka.Screens.assertDialogClosed;
import static com.galritro.bakejdka.Screens.click;
import static com.galritro.bakejdka.Screens.flags;
import static com.galritro.bakejdka.Screens.next;
import static com.galritro.bakejdka.Screens.nextIntent;
import static com.galritro.bakejdka.Screens.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.fragment.NavHostFragment;

import com.galritro.bakejdka.HomeActivity.FantasyGameActivity;
import com.galritro.bakejdka.HomeActivity.Guide.EnglishHindiActivity;
import com.galritro.bakejdka.HomeActivity.ScheduleActivity;
import com.galritro.bakejdka.HomeActivity.ScoreActivity;
import com.galritro.bakejdka.HomeActivity.TeamActivity;
import com.galritro.bakejdka.ui.home.HomeFragment;
import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Flag sets {google, facebook, appnext, image}: each row's first "1" is the branch that must
     * run, so each row also shows that branch winning over the later ones. (Google and Facebook
     * both answer no fill, so those two rows end alike.)
     */
    private static final String[][] BRANCHES = {
            {"Google", "1", "1", "1", "1"},
            {"Facebook", "0", "1", "1", "1"},
            {"Appnext", "0", "0", "1", "1"},
            {"image", "0", "0", "0", "1"},
            {"none", "0", "0", "0", "0"},
    };

    @Before
    public void settings() {
        // Each test starts from the settings Screens.shippedSettings sets; the flags are then set
        // per case.
        Screens.shippedSettings();
    }

    /** True on the Google and Facebook branches: nothing opens until the network answers. */
    private static boolean waitsForAd(String[] row) {
        return row[0].equals("Google") || row[0].equals("Facebook");
    }

    /** Ends an ad step: checks the branch's timing, then passes the promo image if it is shown. */
    private static Intent afterAdStep(String[] row, Activity from, String lastScreen, String name) {
        // peekNextStartedActivity leaves the intent in place, so nextIntent below can still take
        // it; null means the step has started nothing yet.
        Intent started = shadowOf(from).peekNextStartedActivity();
        // For example, on the Google row started must be null, while on the Appnext row the screen
        // must already have started something.
        assertEquals(name + ": opens only after the ad answers", waitsForAd(row), started == null);
        if (!row[0].equals("image")) {
            return nextIntent(from);
        }
        // On the image branch the started screen is the promo. It must have recorded the screen
        // that sent it, such as "home_Score" for the Score button, and closing it gives the intent
        // the step was heading for.
        Activity promo = next(from);
        assertEquals(name, QuregaActivity.class, promo.getClass());
        assertEquals(name, lastScreen, MyPreference.lastScreen);
        click(promo, R.id.close_img);
        return nextIntent(promo);
    }

    @Test
    public void homeButtonsOpenTheirScreensThroughTheAdStep() {
        int[] buttons = {R.id.Score, R.id.Schedule, R.id.Team, R.id.Prediction, R.id.Game};
        String[] keys = {"Score", "Schedule", "Team", "Prediction", "Game"};
        Class<?>[] screens = {ScoreActivity.class, ScheduleActivity.class, TeamActivity.class,
                EnglishHindiActivity.class, FantasyGameActivity.class};
        // Every branch meets every button, each time on a fresh home screen opened after that
        // case's flags are set.
        for (String[] row : BRANCHES) {
            for (int i = 0; i < buttons.length; i++) {
                String name = keys[i] + " with " + row[0];
                flags(row);
                Activity home = open(MainActivity.class);
                click(home, buttons[i]);
                Intent target = afterAdStep(row, home, "home_" + keys[i], name);
                assertNotNull(name, target);
                assertDialogClosed(name);
                assertEquals(name, screens[i].getName(), target.getComponent().getClassName());
                // The Prediction button opens the language choice, so it must also leave
                // "PrectionActivity" as the pending target, the value the language choice maps to
                // the prediction screen.
                if (keys[i].equals("Prediction")) {
                    assertEquals(name, "PrectionActivity", MyPreference.pendingTarget);
                }
            }
        }
    }

    @Test
    public void homeBannerFollowsTheFlags() {
        // Uses only the first three BRANCHES rows: google on gives a google AdView, facebook on
        // with google off gives a facebook AdView, and appnext alone leaves the container GONE.
        Class<?>[] banners = {com.google.android.gms.ads.AdView.class,
                com.facebook.ads.AdView.class, null};
        for (int i = 0; i < banners.length; i++) {
            String[] row = BRANCHES[i];
            flags(row);
            ViewGroup container = open(MainActivity.class).findViewById(R.id.banner_container);
            if (banners[i] == null) {
                assertEquals(row[0], View.GONE, container.getVisibility());
            } else {
                assertEquals(row[0], View.VISIBLE, container.getVisibility());
                // Exactly one banner must be in the container, so a second add fails the test.
                assertEquals(row[0], 1, container.getChildCount());
                assertEquals(row[0], banners[i], container.getChildAt(0).getClass());
            }
        }
    }

    @Test
    public void drawerOpensFromToolbarToggleAndHomeItemShowsHome() {
        MainActivity home = open(MainActivity.class);
        Toolbar toolbar = home.findViewById(R.id.toolbar);
        View toggle = null;
        // The loop keeps the last ImageButton among the toolbar's children and uses it as the
        // drawer toggle.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toggle = toolbar.getChildAt(i);
            }
        }
        assertNotNull("toolbar toggle", toggle);
        toggle.performClick();
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        // 100 frames of 16 ms move the looper clock about 1.6 s, and computeScroll advances the
        // drawer's scroller each frame so the animated slide can finish.
        for (int frame = 0; frame < 100; frame++) { // lets the drawer's slide run frame by frame
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
        assertTrue("drawer open", drawer.isDrawerOpen(GravityCompat.START));

        NavigationView nav = home.findViewById(R.id.nav_view);
        // performIdentifierAction returns true only when the item was handled; idle then lets the
        // navigation settle before it is checked.
        assertTrue("Home item handled", nav.getMenu().performIdentifierAction(R.id.nav_home, 0));
        Screens.idle();
        NavController controller = Navigation.findNavController(home, R.id.nav_host_fragment);
        assertEquals(R.id.nav_home, controller.getCurrentDestination().getId());
        NavHostFragment host = (NavHostFragment) home.getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment);
        // The visible home fragment is the nav host's primary navigation fragment.
        Fragment shown = host.getChildFragmentManager().getPrimaryNavigationFragment();
        assertTrue("home fragment shown", shown instanceof HomeFragment && shown.isVisible());
    }

    @Test
    public void backLeadsToExitWhoseButtonClosesTheApp() {
        for (String[] row : BRANCHES) {
            flags(row);
            Activity home = open(MainActivity.class);
            home.onBackPressed();
            Intent exitIntent = afterAdStep(row, home, "exitacti", row[0]);
            assertNotNull(row[0], exitIntent);
            assertDialogClosed(row[0]);
            assertEquals(row[0], ExitActivity.class.getName(), exitIntent.getComponent().getClassName());
            // The exit screen is opened on its own rather than from the intent, and its button
            // must finish it.
            Activity exit = open(ExitActivity.class);
            click(exit, R.id.exit_btn);
            assertTrue(row[0] + ": app closed", exit.isFinishing());
        }
    }

    @Test
    public void playShowLeadsHomeAndShowsNativeTemplateForGoogle() {
        for (String[] row : BRANCHES) {
            flags(row);
            Activity play = open(PlayActivity.class);
            // The native template must be visible only on the Google row and GONE on every other
            // row.
            assertEquals(row[0] + ": my_template",
                    row[0].equals("Google") ? View.VISIBLE : View.GONE,
                    play.findViewById(R.id.my_template).getVisibility());
            click(play, R.id.show_btn);
            Intent main = afterAdStep(row, play, "playacti", row[0]);
            assertNotNull(row[0], main);
            assertDialogClosed(row[0]);
            assertEquals(row[0], MainActivity.class.getName(), main.getComponent().getClassName());
        }
    }

    /** With an ad server that fills, each network's ad is shown once, then the step goes on. */
    @Test
    public void filledAdIsShownOnceThenTheStepGoesOn() {
        for (int i = 1; i <= 3; i++) {
            String network = AD_STEPS[i][0];
            flags(AD_STEPS[i]);
            MainActivity home = open(MainActivity.class);
            assertEquals(network + " back", 1, FilledAds.shown(home, network, home::onBackPressed));
            assertEquals(network + " back", ExitActivity.class.getName(),
                    nextIntent(home).getComponent().getClassName());
            assertDialogClosed(network + " back");

            home = open(MainActivity.class);
            NavHostFragment host = (NavHostFragment) home.getSupportFragmentManager()
                    .findFragmentById(R.id.nav_host_fragment);
            // The home buttons' interstitial is held by the home fragment, so shown scans that
            // fragment's fields while the click goes through the activity.
            Fragment buttons = host.getChildFragmentManager().getPrimaryNavigationFragment();
            // from is a copy the lambda can capture, because home is reassigned above.
            Activity from = home;
            assertEquals(network + " Score", 1,
                    FilledAds.shown(buttons, network, () -> click(from, R.id.Score)));
            assertEquals(network + " Score", ScoreActivity.class.getName(),
                    nextIntent(home).getComponent().getClassName());
            assertDialogClosed(network + " Score");

            PlayActivity play = open(PlayActivity.class);
            assertEquals(network + " Show", 1,
                    FilledAds.shown(play, network, () -> click(play, R.id.show_btn)));
            assertEquals(network + " Show", MainActivity.class.getName(),
                    nextIntent(play).getComponent().getClassName());
            assertDialogClosed(network + " Show");
        }
    }
}
