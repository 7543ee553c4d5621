/*
 * Drives FantasyGameActivity under Robolectric. It checks that the four tabs hold their fragments,
 * that every card opens the matching point screen with the right section, title and image on each
 * ad path, and that back leaves through the ad step. FORMATS, TABS and POINT_SCREENS are indexed
 * by tab position, and CATEGORIES, CARDS, SECTIONS, TITLES and IMAGES by category, so their orders
 * must match. Before each test, settings are restored through Screens and Glide gets a listener
 * that records each view's model, which imageOf reads.
 */
package com.galritro.bakejdka;

import static com.galritro.bakejdka.Screens.AD_STEPS;
import static com.galritro.bakejdka.Screens.assertDialogClosed;
import static com.galritro.bakejdka.Screens.assertLeaves;
import static com.galritro.bakejdka.Screens.click;
import static com.galritro.bakejdka.Screens.flags;
import static com.galritro.bakejdka.Screens.idle;
import static com.galritro.bakejdka.Screens.next;
import static com.galritro.bakejdka.Screens.nextIntent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.target.ViewTarget;
import com.galritro.bakejdka.HomeActivity.FantasyGame.PointActivity.OD_PointActivity;
import com.galritro.bakejdka.HomeActivity.FantasyGame.PointActivity.T_Ten_PointActivity;
import com.galritro.bakejdka.HomeActivity.FantasyGame.PointActivity.T_Twentry_PointActivity;
import com.galritro.bakejdka.HomeActivity.FantasyGame.PointActivity.Test_PointActivity;
import com.galritro.bakejdka.HomeActivity.FantasyGameActivity;
import com.galritro.bakejdka.HomeActivity.ads.od.CategoryFragment;
import com.galritro.bakejdka.HomeActivity.ads.od.CategoryFragment2;
import com.galritro.bakejdka.HomeActivity.ads.od.CategoryFragment3;
import com.galritro.bakejdka.HomeActivity.ads.od.OdFragment;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@RunWith(RobolectricTestRunner.class)
public class FantasyPointsTest {

    /**
     * Tab titles in pager order. Index f also selects TABS[f] and POINT_SCREENS[f].
     */
    private static final String[] FORMATS = {"T20", "OD", "Test", "T10"};
    private static final Class<?>[] TABS =
            {CategoryFragment.class, OdFragment.class, CategoryFragment2.class, CategoryFragment3.class};
    private static final Class<?>[] POINT_SCREENS = {T_Twentry_PointActivity.class,
            OD_PointActivity.class, Test_PointActivity.class, T_Ten_PointActivity.class};

    /**
     * Category strings as the card listeners store them. Index c also picks CARDS[c], SECTIONS[c],
     * TITLES[c] and IMAGES[c].
     */
    private static final String[] CATEGORIES = {"batting", "bowling", "fielding", "other"};
    private static final int[] CARDS = {R.id.batting, R.id.bowling, R.id.fielding, R.id.other};
    private static final int[] SECTIONS = {R.id.ll_batting, R.id.ll_bowling, R.id.ll_fielding, R.id.ll_other};
    private static final String[] TITLES =
            {"Batting Points", "Bowling Points", "Fielding Points", "Other Points"};
    private static final int[] IMAGES =
            {R.drawable.bg_batting, R.drawable.bg_bolling, R.drawable.bg_fielding, R.drawable.bg_other};

    /** The promo image's path in AD_STEPS. */
    private static final int PROMO = 4;

    /** Each image view and the model Glide has shown in it. */
    private final Map<View, Object> shown = new ConcurrentHashMap<>();

    /**
     * Settings are restored and Glide is rebuilt before every test, so a flag or listener left by
     * one test does not carry into the next.
     */
    @Before
    public void settings() {
        Screens.shippedSettings();
        Glide.init(RuntimeEnvironment.getApplication(), new GlideBuilder().addGlobalRequestListener(
                new RequestListener<Object>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Object> target,
                            boolean isFirstResource) {
                        // Returning false from both callbacks leaves the request unhandled, so
                        // Glide still delivers the image to its target as usual.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Object resource, Object model, Target<Object> target,
                            DataSource dataSource, boolean isFirstResource) {
                        // Only view targets are recorded, keyed by their view, so imageOf can find
                        // the model through the ImageView under test.
                        if (target instanceof ViewTarget) {
                            shown.put(((ViewTarget<?, ?>) target).getView(), model);
                        }
                        return false;
                    }
                }));
    }

    @After
    public void dropGlide() {
        // Tearing Glide down after each test lets the next test's init install a fresh global
        // listener.
        Glide.tearDown();
    }

    @Test
    public void tabsAreTitledAndHoldTheirFragments() {
        FantasyGameActivity game = Screens.open(FantasyGameActivity.class);
        TabLayout tabs = game.findViewById(R.id.tabs);
        assertEquals(FORMATS.length, tabs.getTabCount());
        for (int f = 0; f < FORMATS.length; f++) {
            assertEquals("tab " + f, FORMATS[f], tabs.getTabAt(f).getText().toString());
            // The adapter's item class is compared, so a fragment placed at the wrong position
            // fails the test here.
            assertEquals("tab " + FORMATS[f], TABS[f], tab(game, f).getClass());
        }
    }

    /** Every format's card leads to its point screen on every path; the categories take turns. */
    @Test
    public void cardOpensItsFormatsPointScreenOnEachPath() {
        for (int f = 0; f < FORMATS.length; f++) {
            for (int p = 0; p < AD_STEPS.length; p++) {
                // The category rotates with the path. For example, T20 (f 0) on path 2 taps
                // fielding, while T10 (f 3) on path 2 taps (3+2)%4 = 1, bowling. Each format
                // therefore meets several categories across the paths.
                int c = (f + p) % CATEGORIES.length;
                String name = FORMATS[f] + " " + CATEGORIES[c] + " " + AD_STEPS[p][0];
                // Flags are set before the activity opens, because the fragments read them both
                // while building their views and when a card is tapped.
                flags(AD_STEPS[p]);
                FantasyGameActivity game = Screens.open(FantasyGameActivity.class);
                Activity screen = next(clickCard(game, f, c));
                assertDialogClosed(name);
                // On the promo path the card opens QuregaActivity first. Clicking its close image
                // must finish that screen and start the point screen.
                if (p == PROMO) {
                    assertEquals(name, QuregaActivity.class, screen.getClass());
                    click(screen, R.id.close_img);
                    Activity promo = screen;
                    screen = next(promo);
                    assertTrue(name + ": promo image closes", promo.isFinishing());
                }
                assertEquals(name, POINT_SCREENS[f], screen.getClass());
                // Exactly the tapped category's section is visible and the other three are gone,
                // which shows that pendingExtra reached the point screen.
                for (int k = 0; k < SECTIONS.length; k++) {
                    assertEquals(name + ": section " + CATEGORIES[k], k == c ? View.VISIBLE : View.GONE,
                            screen.findViewById(SECTIONS[k]).getVisibility());
                }
                Toolbar toolbar = screen.findViewById(R.id.toolbar);
                assertEquals(name, TITLES[c], toolbar.getTitle().toString());
                // The image is compared by the resource id Glide loaded, not by the drawable
                // object.
                assertEquals(name + ": image", IMAGES[c], imageOf(screen.findViewById(R.id.imageView)));
            }
        }
    }

    /** Back and the toolbar's back (each screen's once) leave through every path of the ad step. */
    @Test
    public void pointScreenBackLeavesThroughTheAdStep() {
        for (int f = 0; f < FORMATS.length; f++) {
            for (int p = 0; p < AD_STEPS.length; p++) {
                // p == f holds for one path per format, so each screen's toolbar back is tried
                // exactly once and the other paths use onBackPressed.
                boolean toolbar = p == f;
                String name = FORMATS[f] + " " + AD_STEPS[p][0] + (toolbar ? " toolbar back" : " back");
                // Every screen is reached through AD_STEPS[0], so only the back step's path
                // varies, set by the flags call that follows.
                flags(AD_STEPS[0]);
                Activity screen = next(clickCard(Screens.open(FantasyGameActivity.class), f, 0));
                flags(AD_STEPS[p]);
                if (toolbar) {
                    toolbarBack(screen).performClick();
                } else {
                    screen.onBackPressed();
                }
                // The last argument expects the promo screen to come first only on the PROMO path.
                assertLeaves(name, screen, p == PROMO);
            }
        }
    }

    @Test
    public void gameBackLeavesThroughTheAdStep() {
        // The game screen's own back goes through each path once, with the flags set before the
        // activity opens.
        for (int p = 0; p < AD_STEPS.length; p++) {
            flags(AD_STEPS[p]);
            FantasyGameActivity game = Screens.open(FantasyGameActivity.class);
            game.onBackPressed();
            assertLeaves(AD_STEPS[p][0], game, p == PROMO);
        }
    }

    /** T20 reads the image switch for its promo images, the other tabs enable_appnext_id. */
    @Test
    public void tabImagesShowAndOpenThePromoLinkByTheirFlag() {
        String[][] settings = {{"1", "0"}, {"0", "1"}}; // image switch, enable_appnext_id
        for (String[] setting : settings) {
            MyPreference.setImgChangeSwitch(setting[0]);
            MyPreference.setEnableAppnextId(setting[1]);
            FantasyGameActivity game = Screens.open(FantasyGameActivity.class);
            for (int f = 0; f < FORMATS.length; f++) {
                // Tab 0 follows the image switch and the other tabs follow enable_appnext_id. With
                // {"1","0"} only T20's images show, and with {"0","1"} only those of the other
                // three tabs.
                boolean visible = (f == 0 ? setting[0] : setting[1]).equals("1");
                String name = FORMATS[f] + " image switch " + setting[0]
                        + ", enable_appnext_id " + setting[1];
                View view = select(game, f);
                for (int id : new int[] {R.id.img1, R.id.img2, R.id.img3, R.id.img4}) {
                    View image = view.findViewById(id);
                    assertEquals(name, visible ? View.VISIBLE : View.GONE, image.getVisibility());
                    // Hidden images are clicked too. nextIntent must then be null, which shows
                    // that no click listener was attached.
                    image.performClick();
                    Intent link = nextIntent(game);
                    if (visible) {
                        assertNotNull(name + ": no promo link", link);
                        // The opened link must match the stored qureka value exactly.
                        assertEquals(name, MyPreference.getQurekaId(), link.getDataString());
                    } else {
                        assertNull(name + ": opened " + link, link);
                    }
                }
            }
        }
    }

    /** With an ad server that fills, each ad step shows its network's ad once, then goes on. */
    @Test
    public void filledAdIsShownOnceThenTheStepGoesOn() {
        // Paths 1 to 3 are the network paths. AD_STEPS[i][0] is passed as the network name to
        // FilledAds.
        for (int i = 1; i <= 3; i++) {
            String network = AD_STEPS[i][0];
            flags(AD_STEPS[i]);
            FantasyGameActivity game = Screens.open(FantasyGameActivity.class);
            for (int f = 0; f < FORMATS.length; f++) {
                String name = network + " " + FORMATS[f];
                View card = select(game, f).findViewById(CARDS[f]);
                // The count returned around the click must be 1, so each tap shows its network's
                // ad exactly once before the point screen opens.
                assertEquals(name + " card", 1, FilledAds.shown(tab(game, f), network, card::performClick));
                assertDialogClosed(name + " card");
                Activity screen = next(game);
                assertEquals(name, POINT_SCREENS[f], screen.getClass());
                assertEquals(name + " back", 1, FilledAds.shown(screen, network, screen::onBackPressed));
                assertLeaves(name + " back", screen, false);
            }
            // The game screen's back is checked after all four formats on the same game instance,
            // so earlier taps must not have used up its ad step.
            assertEquals(network + " game back", 1, FilledAds.shown(game, network, game::onBackPressed));
            assertLeaves(network + " game back", game, false);
        }
    }

    /**
     * Reads the fragment for a position straight from the pager's adapter. The cast fails if the
     * pager uses any other adapter type.
     */
    private static Fragment tab(FantasyGameActivity game, int position) {
        ViewPager pager = game.findViewById(R.id.viewpager);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(position);
    }

    /** Selects a tab as a user does and returns its fragment's view. */
    private static View select(FantasyGameActivity game, int position) {
        ((ViewPager) game.findViewById(R.id.viewpager)).setCurrentItem(position);
        // Idling the main looper lets the pager attach the selected fragment and create its view
        // before getView is read.
        idle();
        View view = tab(game, position).getView();
        assertNotNull("tab " + FORMATS[position] + " has no view", view);
        return view;
    }

    private static FantasyGameActivity clickCard(FantasyGameActivity game, int format, int category) {
        // The tab is selected before the click so that its view exists and its card listeners are
        // wired.
        select(game, format).findViewById(CARDS[category]).performClick();
        return game;
    }

    /**
     * Returns the first Button child of the toolbar. The toolbar's navigation icon is an
     * ImageButton, which is not a Button, so only a button the screen itself placed in the toolbar
     * is found.
     */
    private static View toolbarBack(Activity screen) {
        ViewGroup toolbar = screen.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof Button) {
                return toolbar.getChildAt(i);
            }
        }
        throw new AssertionError("no back button in " + screen.getClass().getSimpleName() + "'s toolbar");
    }

    /** Waits (bounded) for Glide and returns the resource it shows in the view. */
    private int imageOf(ImageView view) {
        // The loop runs up to 500 rounds of idle plus 10 ms of sleep, about 5 seconds. It stops
        // once a drawable is set and the listener has recorded the view.
        for (int i = 0; i < 500 && (view.getDrawable() == null || !shown.containsKey(view)); i++) {
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("no image shown", view.getDrawable() != null && shown.containsKey(view));
        // The recorded model is the drawable resource id handed to Glide, so it is cast back to
        // Integer and compared with IMAGES.
        return (Integer) shown.get(view);
    }
}
