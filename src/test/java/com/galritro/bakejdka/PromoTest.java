/*
 * Checks the promo screen QuregaActivity, and the screens that open the promo link, under
 * Robolectric. Each test first runs the launcher through Screens.shippedSettings. It then drives a
 * screen by writing the static MyPreference values a caller would write (lastScreen,
 * pendingAction, pendingExtra and the switches), opening the activity, and reading back the
 * intents Robolectric recorded. The promo helper sets its two values before open, so they are in
 * place from the screen's creation on. assertLink pops one recorded intent, so the order of calls
 * to getNextStartedActivity decides which start each check sees.
 */
package com.galritro.bakejdka;

import static com.galritro.bakejdka.Screens.click;
import static com.galritro.bakejdka.Screens.idle;
import static com.galritro.bakejdka.Screens.image;
import static com.galritro.bakejdka.Screens.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.galritro.bakejdka.HomeActivity.FantasyGame.PointActivity.OD_PointActivity;
import com.galritro.bakejdka.HomeActivity.FantasyGame.PointActivity.T_Ten_PointActivity;
import com.galritro.bakejdka.HomeActivity.FantasyGame.PointActivity.T_Twentry_PointActivity;
import com.galritro.bakejdka.HomeActivity.FantasyGame.PointActivity.Test_PointActivity;
import com.galritro.bakejdka.HomeActivity.FantasyGameActivity;
import com.galritro.bakejdka.HomeActivity.Guide.EnglishHindiActivity;
import com.galritro.bakejdka.HomeActivity.Guide.Guide_one;
import com.galritro.bakejdka.HomeActivity.Guide.Guide_two;
import com.galritro.bakejdka.HomeActivity.Guide.PredictionActivity;
import com.galritro.bakejdka.HomeActivity.ScheduleActivity;
import com.galritro.bakejdka.HomeActivity.ScoreActivity;
import com.galritro.bakejdka.HomeActivity.TeamActivity;
import com.galritro.bakejdka.HomeActivity.Teamlist.PlayerTeamActivity;
import com.galritro.bakejdka.HomeActivity.Teamlist.TeamSelectionActivity;
import com.galritro.bakejdka.HomeActivity.ads.od.CategoryFragment;
import com.galritro.bakejdka.HomeActivity.ads.od.OdFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PromoTest {

    /**
     * Values of pendingAction paired with lastScreen "Team_name"; close is expected to lead every
     * one of them to TeamSelectionActivity.
     */
    private static final String[] TEAMS = {"chennai", "mumbai", "delhi", "punjab", "kolkata",
            "bangalore", "Rajasthan", "Hyderabad"};
    /**
     * Values of pendingAction paired with lastScreen "Englihindiacti"; the close table maps each
     * to a guide screen and a ShowLaunch language, english for the plain keys and hindi for the
     * _hindi ones.
     */
    private static final String[] GUIDE_KEYS = {"Guide_one_Activitiy", "Guide_one_Activitiy_hindi",
            "Guide_two_Activitiy", "Guide_two_Activitiy_hindi", "PrectionActivity",
            "PrectionActivity_hindi"};
    /**
     * Values of lastScreen that take no pendingAction; they are always tested with pendingAction
     * null.
     */
    private static final String[] PLAIN_SCREENS = {"splashacti", "startacti", "playacti",
            "onbackpress", "exitacti", "home_Game", "home_Schedule", "home_Team", "home_Score",
            "home_Prediction", "teamselection", "Od_fragment", "T_ten_fragment", "t_twenty",
            "Test_fragment"};

    /**
     * Runs before every test, so each one starts from the settings the launcher writes.
     */
    @Before
    public void settings() {
        Screens.shippedSettings();
    }

    /** Opens the promo screen as a screen that wrote lastScreen and pendingAction would. */
    private static QuregaActivity promo(String lastScreen, String pendingAction) {
        // Written before open; a null is written as it is, which is how the PLAIN_SCREENS cases
        // run.
        MyPreference.lastScreen = lastScreen;
        MyPreference.pendingAction = pendingAction;
        return open(QuregaActivity.class);
    }

    /** The next screen started from {@code from} must be the promo link in a custom tab. */
    private static void assertLink(String which, Activity from) {
        // Pops the most recent recorded start, so a caller that also expects an earlier start must
        // call this first.
        Intent link = shadowOf(from).getNextStartedActivity();
        assertNotNull(which + ": no link opened", link);
        assertEquals(which, Intent.ACTION_VIEW, link.getAction());
        // The link must equal the qureka string resource parsed as a Uri.
        assertEquals(which, Uri.parse(from.getString(R.string.qureka)), link.getData());
        // An intent built by CustomTabsIntent carries EXTRA_SESSION, so its presence tells a
        // custom tab from a plain ACTION_VIEW.
        assertTrue(which + ": not a custom tab", link.hasExtra(CustomTabsIntent.EXTRA_SESSION));
    }

    @Test
    public void promoShowsAnImageForEveryScreenAndItsTapOpensTheLink() {
        // One {lastScreen, pendingAction} pair per covered value: 15 plain screens, 8 teams and 6
        // guide keys, 29 in all.
        List<String[]> cases = new ArrayList<>();
        for (String screen : PLAIN_SCREENS) cases.add(new String[]{screen, null});
        for (String team : TEAMS) cases.add(new String[]{"Team_name", team});
        for (String key : GUIDE_KEYS) cases.add(new String[]{"Englihindiacti", key});
        for (String[] c : cases) {
            // Each pair opens a fresh promo screen; a null from image means the full_img drawable
            // never loaded within its bounded wait.
            ImageView view = promo(c[0], c[1]).findViewById(R.id.full_img);
            assertNotNull("no image for " + c[0] + " " + c[1], image(view));
        }

        // splashacti is the case where the tap starts a screen besides the link: StartActivity,
        // recorded before the link.
        QuregaActivity promo = promo("splashacti", null);
        click(promo, R.id.full_img);
        // getNextStartedActivity takes the latest first: the link, then StartActivity before it.
        assertLink("splashacti", promo);
        Intent start = shadowOf(promo).getNextStartedActivity();
        assertNotNull("splashacti: StartActivity not started", start);
        assertEquals(StartActivity.class.getName(), start.getComponent().getClassName());
        assertTrue(promo.isFinishing());

        // home_Score is expected to open only the link: once the link is popped nothing else is
        // left, yet the promo still finishes.
        promo = promo("home_Score", null);
        click(promo, R.id.full_img);
        assertLink("home_Score", promo);
        assertNull(shadowOf(promo).getNextStartedActivity());
        assertTrue(promo.isFinishing());
    }

    @Test
    public void closeGoesWhereLastScreenSays() {
        // Each row is {lastScreen, pendingAction, the screen close must start or null for none,
        // and optionally the ShowLaunch value close must leave}.
        Object[][] cases = {
                {"splashacti", null, StartActivity.class},
                {"startacti", null, PlayActivity.class},
                {"playacti", null, MainActivity.class},
                {"onbackpress", null, null},
                {"exitacti", null, ExitActivity.class},
                {"home_Game", null, FantasyGameActivity.class},
                {"home_Schedule", null, ScheduleActivity.class},
                {"home_Team", null, TeamActivity.class},
                {"home_Score", null, ScoreActivity.class},
                {"home_Prediction", null, EnglishHindiActivity.class},
                {"teamselection", null, PlayerTeamActivity.class},
                {"Od_fragment", null, OD_PointActivity.class},
                {"T_ten_fragment", null, T_Ten_PointActivity.class},
                {"t_twenty", null, T_Twentry_PointActivity.class},
                {"Test_fragment", null, Test_PointActivity.class},
                {"Englihindiacti", "Guide_one_Activitiy", Guide_one.class, "english"},
                {"Englihindiacti", "Guide_one_Activitiy_hindi", Guide_one.class, "hindi"},
                {"Englihindiacti", "Guide_two_Activitiy", Guide_two.class, "english"},
                {"Englihindiacti", "Guide_two_Activitiy_hindi", Guide_two.class, "hindi"},
                {"Englihindiacti", "PrectionActivity", PredictionActivity.class, "english"},
                {"Englihindiacti", "PrectionActivity_hindi", PredictionActivity.class, "hindi"},
        };
        List<Object[]> all = new ArrayList<>(Arrays.asList(cases));
        // Each team adds a row expecting TeamSelectionActivity, so the 21 fixed rows grow to 29.
        for (String team : TEAMS) all.add(new Object[]{"Team_name", team, TeamSelectionActivity.class});
        for (Object[] c : all) {
            String name = c[0] + " " + c[1];
            // Reset to "none" for every case, so the ShowLaunch check below can only pass if close
            // wrote the language.
            MyPreference.setShowLaunch("none");
            QuregaActivity promo = promo((String) c[0], (String) c[1]);

            // Back is expected to do nothing: no screen starts and the promo stays open, so
            // close_img is the only way out.
            promo.onBackPressed();
            assertNull(name + ": back started a screen", shadowOf(promo).getNextStartedActivity());
            assertFalse(name + ": back closed the promo", promo.isFinishing());

            click(promo, R.id.close_img);
            Intent next = shadowOf(promo).getNextStartedActivity();
            // onbackpress is the only row with no target: close just finishes, leaving the screen
            // below on top.
            if (c[2] == null) {
                assertNull(name + ": only finishes", next);
            } else {
                assertNotNull(name + ": nothing started", next);
                assertEquals(name, ((Class<?>) c[2]).getName(), next.getComponent().getClassName());
            }
            assertTrue(name + ": promo not closed", promo.isFinishing());
            // Close must leave pendingAction as it was, null for the plain screens and the key or
            // team otherwise.
            assertEquals(name + ": pendingAction", c[1], MyPreference.pendingAction);
            // Only the guide rows carry a fourth element; for example {"Englihindiacti",
            // "Guide_two_Activitiy_hindi", Guide_two.class, "hindi"} must leave ShowLaunch at
            // "hindi".
            if (c.length > 3) {
                assertEquals(name + ": ShowLaunch", c[3], MyPreference.getShowLaunch());
            }
        }
    }

    /** A calling screen: how to open it and find the view that opens the link. */
    private interface Caller {
        /**
         * An implementation writes any MyPreference value its screen needs before it opens that
         * screen.
         */
        View open();
    }

    /**
     * Returns the first attached fragment of the given type; failing with the type's name keeps a
     * missing tab from showing up later as a NullPointerException in the callers' getView chains.
     */
    private static Fragment tab(FragmentActivity screen, Class<?> type) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f;
        }
        throw new AssertionError("no tab " + type.getSimpleName());
    }

    @Test
    public void callingScreensOpenTheLinkOnlyWhenSwitchedOn() {
        // {name, the view that opens the link, the section the code shows ("row": its parent,
        // "self", or none), whether the code sets its listener, whether it reads the image switch}
        Object[][] callers = {
                {"Schedule play_btn", (Caller) () -> {
                    // The play button is the first child of ll_one, so its parent is the section
                    // whose visibility is checked.
                    View row = open(ScheduleActivity.class).findViewById(R.id.ll_one);
                    return ((ViewGroup) row).getChildAt(0);
                }, "row", false, false},
                {"Prediction imges", (Caller) () -> {
                    // A ShowLaunch language is written before the screen opens, as the close of a
                    // guide promo would write it.
                    MyPreference.setShowLaunch("english");
                    return open(PredictionActivity.class).findViewById(R.id.imges);
                }, null, true, false},
                {"OD points ll_batting", (Caller) () -> {
                    // Written before open, as the screen that starts the OD points screen would
                    // write it.
                    MyPreference.pendingExtra = "batting";
                    return open(OD_PointActivity.class).findViewById(R.id.ll_batting);
                }, null, true, false},
                {"OD tab img3", (Caller) () -> {
                    FantasyGameActivity game = open(FantasyGameActivity.class);
                    // Runs queued main-thread work so the game screen's tab fragments are attached
                    // and have views before tab looks for them.
                    idle();
                    return tab(game, OdFragment.class).getView().findViewById(R.id.img3);
                }, "self", true, false},
                {"T20 tab img1", (Caller) () -> {
                    FantasyGameActivity game = open(FantasyGameActivity.class);
                    idle();
                    return tab(game, CategoryFragment.class).getView().findViewById(R.id.img1);
                }, "self", true, true},
        };
        // {enable_appnext_id, image switch}
        String[][] settings = {{"1", "1"}, {"0", "1"}, {"1", "0"}};
        // Three settings: both switches on, then enable_appnext_id off, then the image switch off,
        // so each caller is seen both on and off for the switch it reads.
        for (String[] s : settings) {
            // All three network flags are off, so only the two switches vary between settings; the
            // fourth argument is the image switch.
            Screens.flags("0", "0", "0", s[1]);
            MyPreference.setEnableAppnextId(s[0]);
            for (Object[] c : callers) {
                String name = c[0] + " with enable_appnext_id " + s[0] + ", image switch " + s[1];
                View view = ((Caller) c[1]).open();
                // The section is the view's parent for "row", the view itself for "self", and
                // nothing to check otherwise.
                View section = "row".equals(c[2]) ? (View) view.getParent()
                        : "self".equals(c[2]) ? view : null;
                // A caller that reads the image switch goes by s[1], the others by
                // enable_appnext_id; under {"0", "1"}, T20 tab img1 is on while Schedule play_btn
                // is off.
                boolean on = ((Boolean) c[4] ? s[1] : s[0]).equals("1");
                if (section != null) {
                    assertEquals(name + ": section", on ? View.VISIBLE : View.GONE,
                            section.getVisibility());
                }
                if (on) {
                    // When on, the tap must open the link from the activity that owns the view.
                    view.performClick();
                    assertLink(name, (Activity) view.getContext());
                } else if ((Boolean) c[3]) {
                    assertFalse(name + ": listener set", view.hasOnClickListeners());
                }
            }
        }
    }
}
