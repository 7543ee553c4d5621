/*
 * Checks the score and schedule screens under Robolectric: how home reaches them through the promo
 * image, the schedule's sixteen rows and their colours, its refresh spinner, its promo row and
 * play button, and what back does under each ad setting. Each test starts from the launcher's
 * shipped settings and drives screens through the Screens helpers, which read the intents
 * Robolectric records and open the screens those intents name. row forces a measure and layout so
 * that a list position has a bound view holder, and text reads a TextView inside that row.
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
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galritro.bakejdka.HomeActivity.ScheduleActivity;
import com.galritro.bakejdka.HomeActivity.ScoreActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ScoreScheduleTest {

    @Before
    public void setUp() {
        shippedSettings();
    }

    @Test
    public void homeOpensScoreAndScheduleThroughPromoImage() {
        // Each case is {home button id, the lastScreen the tap must write, the screen that promo
        // close must lead to}.
        Object[][] cases = {
                {R.id.Score, "home_Score", ScoreActivity.class},
                {R.id.Schedule, "home_Schedule", ScheduleActivity.class},
        };
        for (Object[] c : cases) {
            // A new home screen for each case, so each case reads only the starts its own tap
            // recorded.
            Activity home = open(MainActivity.class);
            click(home, (Integer) c[0]);
            // The tap must start the promo image, not the target screen itself.
            Activity promo = next(home);
            assertEquals(c[1] + ": promo image", QuregaActivity.class, promo.getClass());
            assertEquals(c[1] + ": lastScreen", c[1], MyPreference.lastScreen);
            click(promo, R.id.close_img);
            // Only after close does the screen that lastScreen named start.
            assertEquals(c[1] + ": screen after close", c[2], next(promo).getClass());
        }
    }

    @Test
    public void scheduleRowsShowMatchesWithLogosAndTeamColours() {
        Activity schedule = open(ScheduleActivity.class);
        RecyclerView rv = schedule.findViewById(R.id.rv);
        // The schedule holds exactly sixteen matches, positions 0 to 15.
        assertEquals(16, rv.getAdapter().getItemCount());
        // Only the first and last rows are checked in full: {position, date, team, vs team, venue,
        // team colour, vs team colour}.
        Object[][] rows = {
                {0, "Date: 9 April,2021", R.string.mumbai, R.string.bangalore, "Venue : -", R.color.mumbai, R.color.bangalore},
                {15, "Date: 22 April,2021", R.string.bangalore, R.string.rajasthan, "Venue : -", R.color.bangalore, R.color.rajasthan},
        };
        for (Object[] r : rows) {
            View row = row(rv, (Integer) r[0]);
            String name = "row " + r[0];
            assertEquals(name + " date", r[1], text(row, R.id.date));
            assertEquals(name + " team", schedule.getString((Integer) r[2]), text(row, R.id.teamname));
            assertEquals(name + " vs team", schedule.getString((Integer) r[3]), text(row, R.id.vsteamname));
            // trim lets whitespace around the venue text pass.
            assertEquals(name + " venue", r[4], text(row, R.id.venuename).trim());
            // Each team box shows its colour as a background tint, compared with the resolved
            // colour resource.
            assertEquals(name + " team colour", ContextCompat.getColor(schedule, (Integer) r[5]),
                    row.findViewById(R.id.rr).getBackgroundTintList().getDefaultColor());
            assertEquals(name + " vs team colour", ContextCompat.getColor(schedule, (Integer) r[6]),
                    row.findViewById(R.id.vsrr).getBackgroundTintList().getDefaultColor());
            ImageView logo = row.findViewById(R.id.teamlogo);
            ImageView vsLogo = row.findViewById(R.id.vsteamlogo);
            // Logos load off the main thread, so image waits for each one before it is checked.
            assertNotNull(name + " team logo", image(logo));
            assertNotNull(name + " vs team logo", image(vsLogo));
        }
    }

    @Test
    public void teamNamesReadOnTheirBoxesInEveryRow() {
        RecyclerView rv = open(ScheduleActivity.class).findViewById(R.id.rv);
        // Every row is checked; row scrolls each position into view before reading it.
        for (int position = 0; position < 16; position++) {
            View row = row(rv, position);
            // Each pair is {the coloured box, the name drawn on it}.
            for (int[] box : new int[][]{{R.id.rr, R.id.teamname}, {R.id.vsrr, R.id.vsteamname}}) {
                TextView name = row.findViewById(box[1]);
                // What is right behind the name: its own label, else the box in its team colour.
                int behind = name.getBackground() instanceof ColorDrawable
                        ? ((ColorDrawable) name.getBackground()).getColor()
                        : row.findViewById(box[0]).getBackgroundTintList().getDefaultColor();
                // calculateContrast gives a ratio from 1 to 21 and throws if behind is
                // translucent, so a see-through colour fails with an exception rather than with
                // the assertion.
                double contrast = ColorUtils.calculateContrast(name.getCurrentTextColor(), behind);
                assertTrue("row " + position + " " + name.getText() + ": contrast " + contrast, contrast >= 4.5);
            }
        }
    }

    @Test
    public void spinnerShowsOnOpenAndStopsAfterASecond() {
        SwipeRefreshLayout swipe = open(ScheduleActivity.class).findViewById(R.id.swipeContainer);
        // Opening alone must start the spinner; idleFor then moves the paused main looper's clock
        // on one second, and the spinner must be off by then.
        assertTrue("spinner on open", swipe.isRefreshing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse("spinner after a second", swipe.isRefreshing());
    }

    @Test
    public void pullToRefreshRebuildsSixteenRows() throws Exception {
        Activity schedule = open(ScheduleActivity.class);
        // Lets the opening spinner stop first, so a spinner seen after the pull can only come from
        // the pull.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        SwipeRefreshLayout swipe = schedule.findViewById(R.id.swipeContainer);
        RecyclerView rv = schedule.findViewById(R.id.rv);
        RecyclerView.Adapter<?> before = rv.getAdapter();
        long t = SystemClock.uptimeMillis();
        // A drag at x 100 from y 10 down to 450, 440 pixels, expected to be far enough to start a
        // refresh.
        int[][] pull = {{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 60}, {MotionEvent.ACTION_MOVE, 450},
                {MotionEvent.ACTION_UP, 450}};
        for (int[] p : pull) {
            // Every event has time t and is dispatched straight to the layout.
            swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, p[0], 100, p[1], 0));
        }
        assertTrue("spinner after the pull", swipe.isRefreshing());
        // The widget calls its listener when the spinner's animation ends, which only drawing
        // runs; Robolectric draws nothing, so the test makes that call.
        for (Field f : SwipeRefreshLayout.class.getDeclaredFields()) {
            // The listener field is found by its type, not its name, and onRefresh is called on
            // whatever it holds.
            if (f.getType() == SwipeRefreshLayout.OnRefreshListener.class) {
                f.setAccessible(true);
                ((SwipeRefreshLayout.OnRefreshListener) f.get(swipe)).onRefresh();
            }
        }
        // A new adapter object shows the list was rebuilt; it must still hold sixteen rows
        // starting on 9 April.
        assertNotSame("refresh rebuilt the list", before, rv.getAdapter());
        assertEquals(16, rv.getAdapter().getItemCount());
        assertEquals("Date: 9 April,2021", text(row(rv, 0), R.id.date));
        // The spinner that the refresh started must also stop after one second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse("spinner a second after refresh", swipe.isRefreshing());
    }

    @Test
    public void promoRowShowsOnlyWhenEnabled() {
        // Each case is {enable_appnext_id, expected visibility of ll_one}.
        Object[][] cases = {{"1", View.VISIBLE}, {"0", View.GONE}};
        for (Object[] c : cases) {
            MyPreference.setEnableAppnextId((String) c[0]);
            Activity schedule = open(ScheduleActivity.class);
            assertEquals("enable_appnext_id " + c[0], c[1], schedule.findViewById(R.id.ll_one).getVisibility());
        }
    }

    @Test
    public void playButtonOpensPromoLink() {
        Activity schedule = open(ScheduleActivity.class);
        ((ViewGroup) schedule.findViewById(R.id.ll_one)).getChildAt(0).performClick();
        // Only the action and the link are checked here; PromoTest's assertLink also checks for a
        // custom tab.
        Intent link = shadowOf(schedule).getNextStartedActivity();
        assertNotNull("no link opened", link);
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(Uri.parse(schedule.getString(R.string.qureka)), link.getData());
    }

    @Test
    public void backRunsAdStepOnEachScreen() {
        // google, facebook, appnext, image switch; whether the promo image opens
        String[][] cases = {
                {"0", "0", "0", "1", "promo"},
                {"0", "0", "0", "0", "finish"},
                {"1", "0", "0", "1", "finish"},
                {"0", "1", "0", "1", "finish"},
                {"0", "0", "1", "1", "finish"},
        };
        // Cases are {google, facebook, appnext, image switch, outcome}: only all networks off with
        // the image switch on goes through the promo; any network on, or everything off, just
        // finishes.
        for (Class<? extends Activity> type : Arrays.asList(ScoreActivity.class, ScheduleActivity.class)) {
            for (String[] c : cases) {
                String name = type.getSimpleName() + " flags " + String.join(",", c);
                flags(c[0], c[1], c[2], c[3]);
                // Cleared so the later check that lastScreen reads "onbackpress" can only pass if
                // the back press wrote it.
                MyPreference.lastScreen = null;
                Activity screen = open(type);
                screen.onBackPressed();
                assertLeaves(name, screen, c[4].equals("promo"));
            }
        }
    }

    /** With an ad server that fills, back shows each network's ad once, then leaves. */
    @Test
    public void backShowsAFilledAdOnceThenLeaves() {
        // AD_STEPS rows 1 to 3 are google, facebook and appnext; rows 0 (direct) and 4 (promo)
        // match the flags covered by backRunsAdStepOnEachScreen.
        for (Class<? extends Activity> type : Arrays.asList(ScoreActivity.class, ScheduleActivity.class)) {
            for (int i = 1; i <= 3; i++) {
                String name = type.getSimpleName() + " " + AD_STEPS[i][0];
                flags(AD_STEPS[i]);
                Activity screen = open(type);
                // FilledAds.shown is expected to count the named network's ads shown while
                // onBackPressed runs; exactly one must show.
                assertEquals(name, 1, FilledAds.shown(screen, AD_STEPS[i][0], screen::onBackPressed));
                assertTrue(name + ": screen finishes", screen.isFinishing());
                assertDialogClosed(name);
            }
        }
    }

    /**
     * scrollToPosition only asks for a scroll; measuring and laying out at the current size carry
     * it out, so the holder for the position exists unless the row was never bound.
     */
    private static View row(RecyclerView rv, int position) {
        rv.scrollToPosition(position);
        rv.measure(View.MeasureSpec.makeMeasureSpec(rv.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(rv.getHeight(), View.MeasureSpec.EXACTLY));
        rv.layout(rv.getLeft(), rv.getTop(), rv.getRight(), rv.getBottom());
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    /**
     * Throws ClassCastException if the view with that id is not a TextView.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
