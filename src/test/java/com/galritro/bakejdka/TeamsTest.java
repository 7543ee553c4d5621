/*
 * Robolectric tests that drive three screens through the Screens helpers: the team screen
 * (TeamActivity), the captain card (TeamSelectionActivity) and the squad list
 * (PlayerTeamActivity). Each test sets the ad-step flags, opens TeamActivity, clicks views and
 * follows the started activity with next. Rows of expected data are checked against TextViews,
 * drawables and the squad's RecyclerView. Ad paths come from AD_STEPS, where path[0] names the
 * step. On the "promo" path, QuregaActivity's full image and close button come before the target
 * screen.
 */
package com.galritro.bakejdka;

import static com.galritro.bakejdka.Screens.AD_STEPS;
import static com.galritro.bakejdka.Screens.assertDialogClosed;
import static com.galritro.bakejdka.Screens.assertLeaves;
import static com.galritro.bakejdka.Screens.click;
import static com.galritro.bakejdka.Screens.flags;
import static com.galritro.bakejdka.Screens.image;
import static com.galritro.bakejdka.Screens.next;
import static com.galritro.bakejdka.Screens.open;
import static com.galritro.bakejdka.Screens.shippedSettings;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galritro.bakejdka.HomeActivity.TeamActivity;
import com.galritro.bakejdka.HomeActivity.Teamlist.PlayerTeamActivity;
import com.galritro.bakejdka.HomeActivity.Teamlist.TeamSelectionActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class TeamsTest {

    /**
     * Runs before every test rather than once, because tests below change settings through flags
     * and MyPreference.
     */
    @Before
    public void settings() {
        shippedSettings();
    }

    @Test
    public void teamPickShowsThatTeamsCaptainCard() {
        // {logo, title, name, role, nationality, current team, next field, price, captain, logo}
        Object[][] teams = {
                {R.id.logo_one, "Chennai", "M.S Dhoni", "Wicket-keeper, Captain, Batsman.", "India",
                        "Chennai Super Kings", "July 7, 1981, Ranchi, Bihar", "15 crore", "dhoni", "logo_channai"},
                {R.id.logotwo, "Mumbai", "Rohit Sharma", "Batsman, Captain", "India",
                        "Mumbai Indians", "April 30, 1987, Bansod.", "15 crore", "c_mumbai", "logo_mumbai"},
                {R.id.logo_three, "Delhi", "Rishabh Pant", "Wicket-keeper, Captain", "India",
                        "Delhi Capitals.", "October 4, 1997, Haridwar", "15 crore", "c_delhi", "logo_delhi"},
                {R.id.logo_four, "Punjab", "K. L, Rahul", "Wicket-keeper, Captain", "India",
                        "Punjab Kings", "April 18, 1992, Bangalore.", "11 crore", "c_punjab", "logo_punjab"},
                {R.id.logo_five, "Kolkata", "Eoin Morgan", "Batsman, Captain", "England",
                        "Kolkata Knight Riders", "September 10, 1986, Dublin.", "5.25 crore", "c_kolkata", "logokolkata"},
                {R.id.logo_six, "Bangalore", "Virat Kohli", "Batsman, Captain", "India",
                        "Royal Challengers Bangalore", "November 5, 1988, Delhi.", "17 crore", "c_bangalore", "logo_bangalore"},
                {R.id.logo_seven, "Rajasthan", "Sanju Samson", "Wicket-keeper, Captain, Batsman", "India",
                        "Rajasthan Royals", "November 11, 1994, Pulluvila.", "15 crore", "c_rajesthan", "logorajestan"},
                {R.id.logo_eghit, "Hyderabad", "David Warner", "Batsman, Captain", "Australia",
                        "Sunrisers Hyderabad", "October 27, 1986, Paddington.", "12.50 crore", "c_hydrabad", "loho_hyderabad"},
        };
        // texts[i] is checked against team[i + 1], so this order must follow columns 1 to 7 of the
        // rows. For example, i = 0 pairs tital_name with "Chennai", and i = 6 pairs captin_price
        // with "15 crore".
        int[] texts = {R.id.tital_name, R.id.captin_name, R.id.captin_roll, R.id.captin_nationality,
                R.id.captin_currentteam, R.id.captin_pastteam, R.id.captin_price};
        for (Object[] team : teams) {
            // teamSelection turns every ad step off, so the logo click must open the card
            // directly.
            Activity card = teamSelection((Integer) team[0]);
            String name = (String) team[1];
            // The class is checked first so that a wrong screen fails with the team name, not with
            // an exception inside text().
            assertEquals(name, TeamSelectionActivity.class, card.getClass());
            for (int i = 0; i < texts.length; i++) {
                assertEquals(name + " text " + i, team[i + 1], text(card, texts[i]));
            }
            // Columns 8 and 9 are drawable names; assertImage matches them against the loaded
            // bitmap's description.
            assertImage(name + " captain", (String) team[8], card, R.id.captin_img);
            assertImage(name + " logo", (String) team[9], card, R.id.tema_logo);
        }
    }

    @Test
    public void teamPickGoesThroughEachAdStep() {
        // {path, logo, title}; the direct path is the card test above. The card's teamplayer click
        // then takes the same path (its promo path is teamplayerGoesThroughPromoImage).
        Object[][] cases = {
                {AD_STEPS[1], R.id.logotwo, "Mumbai"},
                {AD_STEPS[2], R.id.logo_three, "Delhi"},
                {AD_STEPS[3], R.id.logo_four, "Punjab"},
                {AD_STEPS[4], R.id.logo_eghit, "Hyderabad"},
        };
        for (Object[] c : cases) {
            String[] path = (String[]) c[0];
            // The flags are set before TeamActivity is opened, so this path applies from the first
            // click.
            flags(path);
            TeamActivity teams = open(TeamActivity.class);
            click(teams, (Integer) c[1]);
            Activity screen = next(teams);
            // Whatever the path, the logo click must leave no dialog open.
            assertDialogClosed(path[0] + " team pick");
            // A promo step puts QuregaActivity between the team screen and the card. Clicking
            // close_img must then lead on to the card.
            if (path[0].equals("promo")) {
                assertEquals(path[0], QuregaActivity.class, screen.getClass());
                assertNotNull(path[0] + " promo image", image(screen.findViewById(R.id.full_img)));
                click(screen, R.id.close_img);
                screen = next(screen);
            }
            // Either route must land on the clicked team's card; for example, logo_four gives
            // "Punjab".
            assertEquals(path[0], TeamSelectionActivity.class, screen.getClass());
            assertEquals(path[0], c[2], text(screen, R.id.tital_name));
            // On non-promo paths, the same flags also govern the card's teamplayer click, which
            // must reach the squad with no dialog left.
            if (!path[0].equals("promo")) {
                click(screen, R.id.teamplayer_btn);
                assertEquals(path[0], PlayerTeamActivity.class, next(screen).getClass());
                assertDialogClosed(path[0] + " teamplayer");
            }
        }
    }

    @Test
    public void logosAreStrokedInTheirTeamColourAndPromoRowFollowsSetting() {
        // {logo, team colour, logo drawable}
        int[][] logos = {
                {R.id.logo_one, R.color.chennai, R.drawable.logo_channai},
                {R.id.logotwo, R.color.mumbai, R.drawable.logo_mumbai},
                {R.id.logo_three, R.color.delhi, R.drawable.logo_delhi},
                {R.id.logo_four, R.color.punjab, R.drawable.logo_punjab},
                {R.id.logo_five, R.color.kolkata, R.drawable.logokolkata},
                {R.id.logo_six, R.color.bangalore, R.drawable.logo_bangalore},
                {R.id.logo_seven, R.color.rajasthan, R.drawable.logorajestan},
                {R.id.logo_eghit, R.color.hyderabad, R.drawable.loho_hyderabad},
        };
        TeamActivity teams = open(TeamActivity.class);
        for (int[] logo : logos) {
            // The resource entry name (for example "logo_one") only labels the failure messages.
            String name = teams.getResources().getResourceEntryName(logo[0]);
            ImageView view = teams.findViewById(logo[0]);
            // The cast fails the test if a logo's background is not a GradientDrawable.
            GradientDrawable ring = (GradientDrawable) view.getBackground();
            // The shadow gives back the stroke width that was set on the ring. The expected width
            // is fixed at 3 for every team.
            assertEquals(name + " stroke", 3, shadowOf(ring).getStrokeWidth());
            // The colour resource is resolved to its int first, because the shadow stores the
            // resolved colour, not the resource id.
            assertEquals(name + " colour", ContextCompat.getColor(teams, logo[1]), shadowOf(ring).getStrokeColor());
            // getCreatedFromResId tells which drawable resource the ImageView was given, so two
            // logos swapped between views would fail here.
            assertEquals(name + " logo", logo[2], shadowOf(view.getDrawable()).getCreatedFromResId());
        }
        // Under the settings from settings(), the ll_one row is shown.
        assertEquals("enable_appnext_id 1", View.VISIBLE, teams.findViewById(R.id.ll_one).getVisibility());
        MyPreference.setEnableAppnextId("0");
        // A new TeamActivity is opened after the change, so only a screen built after
        // setEnableAppnextId("0") is expected to hide ll_one.
        assertEquals("enable_appnext_id 0", View.GONE,
                open(TeamActivity.class).findViewById(R.id.ll_one).getVisibility());
    }

    @Test
    public void teamplayerListsThatTeamsSquad() {
        // {logo, title, rows, first row's name, role, country, price}
        Object[][] teams = {
                {R.id.logo_one, "Chennai", 23, "Suresh Raina", "Batsman", "India", "11 crore"},
                {R.id.logo_seven, "Rajasthan", 25, "Manan Vohra", "Batsman", "India", "20 lakhs"},
                {R.id.logo_five, "Kolkata", 25, "Eoin Morgan", "Batsman", "England", "5.25 crore"},
                {R.id.logo_eghit, "Hyderabad", 25, "David Warner", "Batsman", "Australia", "12.50 crore"},
                {R.id.logo_three, "Delhi", 27, "Shikhar Dhawan", "Batsman", "India", "5.20 crore"},
                {R.id.logo_four, "Punjab", 24, "Nicholas Pooran", "Batsman", "West Indies", "4.20 crore"},
                {R.id.logotwo, "Mumbai", 23, "Rohit Sharma", "Batsman", "India", "15 crore"},
                {R.id.logo_six, "Bangalore", 20, "Virat Kohli", "Batsman", "India", "17 crore"},
        };
        for (Object[] team : teams) {
            // Columns: 0 is the logo, 1 the title, 2 the row count, and 3 to 6 the first row's
            // name, role, country and price, as assertSquad reads them.
            Activity card = teamSelection((Integer) team[0]);
            click(card, R.id.teamplayer_btn);
            Activity squad = next(card);
            assertSquad((String) team[1], team, squad);
            // Only Rajasthan checks that the captain appears in the squad. country() binds every
            // row, so the captain need not be in the laid-out rows.
            if (team[1].equals("Rajasthan")) { // the captain is in the squad, with the same country
                assertEquals("Rajasthan captain's row", text(card, R.id.captin_nationality),
                        country(squad, text(card, R.id.captin_name)));
            }
        }
    }

    @Test
    public void teamplayerGoesThroughPromoImage() {
        // The card is opened first, because teamSelection resets all four flags to "0". Setting
        // flags before this call would be undone.
        Activity card = teamSelection(R.id.logo_five);
        // Only the fourth flag is on, so only the teamplayer click takes the promo step.
        flags("0", "0", "0", "1");
        click(card, R.id.teamplayer_btn);
        Activity promo = next(card);
        assertEquals(QuregaActivity.class, promo.getClass());
        assertNotNull("promo image", image(promo.findViewById(R.id.full_img)));
        click(promo, R.id.close_img);
        // Element 0 is never read by assertSquad; it only keeps the other columns at their
        // indexes.
        assertSquad("promo", new Object[] {0, "Kolkata", 25, "Eoin Morgan", "Batsman", "England", "5.25 crore"},
                next(promo));
    }

    @Test
    public void refreshKeepsTheSameList() throws Exception {
        Activity card = teamSelection(R.id.logo_three);
        click(card, R.id.teamplayer_btn);
        Activity squad = next(card);
        SwipeRefreshLayout swipe = squad.findViewById(R.id.swipeContainer);
        // SwipeRefreshLayout keeps its listener in the private mListener field. Calling its
        // onRefresh directly runs the screen's refresh without a swipe gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // The spinner is turned on first, so the later check proves that the screen's refresh
        // turns it off.
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // Runs main-looper tasks due within one second. A refresh that stops the spinner later
        // than that fails the next assertion.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse("spinner stops", swipe.isRefreshing());
        // After the refresh, the list must still hold the same 27 rows, starting with Shikhar
        // Dhawan.
        assertSquad("refresh", new Object[] {0, "Delhi", 27, "Shikhar Dhawan", "Batsman", "India", "5.20 crore"},
                squad);
    }

    @Test
    public void backOnTeamScreenLeavesThroughAdStep() {
        for (String[] path : AD_STEPS) {
            flags(path);
            TeamActivity teams = open(TeamActivity.class);
            teams.onBackPressed();
            // For google and facebook, back must not finish the screen at once. The stub
            // interstitials report "no fill" only from a task posted to the main looper. For every
            // other path the screen must already be finishing; for example, "promo" expects
            // isFinishing true.
            assertEquals(path[0] + ": waits for the ad", path[0].matches("google|facebook"), !teams.isFinishing());
            // The last argument is true only on the promo path.
            assertLeaves(path[0], teams, path[0].equals("promo"));
        }
    }

    @Test
    public void backOnCardAndSquadLeavesThroughAdStep() {
        for (boolean squad : new boolean[] {false, true}) {
            for (String[] path : AD_STEPS) {
                // Each round opens a fresh card, because the previous round's back press left the
                // screen.
                Activity screen = teamSelection(R.id.logo_six);
                if (squad) {
                    click(screen, R.id.teamplayer_btn);
                    screen = next(screen);
                }
                // The flags are set only after navigating, since teamSelection resets them. This
                // way the tested path applies to the back press alone.
                flags(path);
                screen.onBackPressed();
                assertLeaves(screen.getClass().getSimpleName() + " " + path[0], screen, path[0].equals("promo"));
            }
        }
    }

    /** With an ad server that fills, each ad step of the three screens shows one ad, then goes on. */
    @Test
    public void filledAdIsShownOnceThenTheStepGoesOn() {
        // {view whose click is the screen's forward ad step, screen it opens}; the squad has back only.
        Object[][] forward = {{R.id.logo_six, TeamSelectionActivity.class},
                {R.id.teamplayer_btn, PlayerTeamActivity.class}, {0, null}};
        // Only steps 1 to 3 of AD_STEPS are run; each step's path[0] is passed to FilledAds.shown.
        for (int i = 1; i <= 3; i++) {
            String network = AD_STEPS[i][0];
            flags(AD_STEPS[i]);
            Activity screen = open(TeamActivity.class);
            for (Object[] step : forward) {
                // The effectively final copy lets the lambdas capture the screen, because screen
                // is reassigned below.
                Activity from = screen;
                String name = network + " " + from.getClass().getSimpleName();
                if (step[1] != null) {
                    // The click must cause exactly one ad to be shown, no more and no less.
                    assertEquals(name + " click", 1, FilledAds.shown(from, network, () -> click(from, (Integer) step[0])));
                    assertDialogClosed(name + " click");
                    // The opened screen becomes the next row's from. The back press below still
                    // goes to the screen that was clicked.
                    screen = next(from);
                    assertEquals(name + " click", step[1], screen.getClass());
                }
                // Back on every screen, including the squad, must also show one ad and then finish
                // that screen.
                assertEquals(name + " back", 1, FilledAds.shown(from, network, from::onBackPressed));
                assertTrue(name + " back: screen finishes", from.isFinishing());
                assertDialogClosed(name + " back");
            }
        }
    }

    /** Opens the captain card by tapping a logo on the team screen, all ad steps off. */
    private static Activity teamSelection(int logo) {
        // All four ad steps are off, so the click opens the card directly. Callers that need a
        // step set flags after this returns.
        flags("0", "0", "0", "0");
        TeamActivity teams = open(TeamActivity.class);
        click(teams, logo);
        return next(teams);
    }


    private static void assertSquad(String name, Object[] team, Activity squad) {
        assertEquals(name, PlayerTeamActivity.class, squad.getClass());
        // The name gains the team title, for example "promo Kolkata", to tell failures apart.
        name += " " + team[1];
        assertEquals(name + " title", team[1], text(squad, R.id.tital_name));
        RecyclerView list = squad.findViewById(R.id.rv);
        // team[2] is a boxed Integer, so it equals the boxed item count only when the numbers
        // match, for example 23 for Chennai.
        assertEquals(name + " rows", team[2], list.getAdapter().getItemCount());
        // findViewHolderForAdapterPosition gives null for a row that is not laid out. The test
        // relies on row 0 being laid out once the screen is shown.
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        int[] fields = {R.id.playrname, R.id.rolname, R.id.countryname, R.id.prise};
        for (int i = 0; i < fields.length; i++) {
            // fields[i] is checked against team[i + 3]; for example, i = 3 pairs prise with "11
            // crore".
            assertEquals(name + " row field " + i, team[i + 3], ((TextView) row.findViewById(fields[i])).getText().toString());
        }
    }

    /** The country the squad list shows for the named player, or null if he is not listed. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static String country(Activity squad, String player) {
        RecyclerView list = squad.findViewById(R.id.rv);
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // A new holder is created and bound for each position instead of looking up laid-out
            // rows. This way rows off screen, such as row 20 of 25, are read too.
            RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(row, i);
            if (player.equals(((TextView) row.itemView.findViewById(R.id.playrname)).getText().toString())) {
                return ((TextView) row.itemView.findViewById(R.id.countryname)).getText().toString();
            }
        }
        // A null here makes the Rajasthan assertion fail with the captain's nationality as the
        // expected value.
        return null;
    }

    private static String text(Activity screen, int id) {
        // A missing id or a view that is not a TextView fails the test with an exception here.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void assertImage(String name, String resource, Activity screen, int id) {
        Drawable image = image(screen.findViewById(id));
        // instanceof is also false for null, so a view that shows no image fails here.
        assertTrue(name + " loaded", image instanceof BitmapDrawable);
        String description = shadowOf(((BitmapDrawable) image).getBitmap()).getDescription();
        // Appending a space and matching the trailing space requires the whole resource name. For
        // example, "dhoni" does not match "drawable/dhoni_big".
        assertTrue(name + " is " + resource + ": " + description, (description + " ").contains("drawable/" + resource + " "));
    }
}
