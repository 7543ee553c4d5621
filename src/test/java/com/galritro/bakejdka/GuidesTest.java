/*
 * Robolectric tests of the guide flow: the language choice screen, the prediction screen and the
 * two guide screens. Screens are reached the way a user would reach them, through pick, which taps
 * an opener, chooses a language and follows the started activity, so the app itself sets static
 * state such as the chosen language. The tests vary the language and the ad-step flags from
 * Screens.AD_STEPS. They check which screen opens, which sections are visible and that the dialog
 * is closed. FilledAds drives networks that fill.
 */
package com.galritro.bakejdka;

import static com.galritro.bakejdka.Screens.AD_STEPS;
import static com.galritro.bakejdka.Screens.assertDialogClosed;
import static com.galritro.bakejdka.Screens.assertLeaves;
import static com.galritro.bakejdka.Screens.click;
import static com.galritro.bakejdka.Screens.flags;
import static com.galritro.bakejdka.Screens.follow;
import static com.galritro.bakejdka.Screens.idle;
import static com.galritro.bakejdka.Screens.next;
import static com.galritro.bakejdka.Screens.nextIntent;
import static com.galritro.bakejdka.Screens.open;
import static com.galritro.bakejdka.Screens.shippedSettings;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.galritro.bakejdka.HomeActivity.Guide.EnglishHindiActivity;
import com.galritro.bakejdka.HomeActivity.Guide.Guide_one;
import com.galritro.bakejdka.HomeActivity.Guide.Guide_two;
import com.galritro.bakejdka.HomeActivity.Guide.PredictionActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class GuidesTest {

    /**
     * The two languages the choice can store; also used in test names and to pick english_btn or
     * hindi_btn.
     */
    private static final String[] LANGUAGES = {"english", "hindi"};

    private Activity home;

    @Before
    public void setUp() {
        // All flags are "0" so the setup walks and every pick open screens without an ad step.
        shippedSettings();
        flags("0", "0", "0", "0");
        home = open(MainActivity.class);
    }

    @Test
    public void languageChoiceOpensPendingTargetByEveryRoute() {
        // These two screens are built first because the later openers are buttons on them;
        // guideOne's opener is the second child, index 1, of its English section.
        Activity prediction = pick(home, home.findViewById(R.id.Prediction), "english");
        Activity guideOne = pick(prediction, prediction.findViewById(R.id.howtoplay), "english");
        Object[][] openers = {
                {home, home.findViewById(R.id.Prediction), PredictionActivity.class},
                {prediction, prediction.findViewById(R.id.howtoplay), Guide_one.class},
                {guideOne, child(guideOne, R.id.ll_english, 1), Guide_two.class},
        };
        for (Object[] opener : openers) {
            for (String language : LANGUAGES) {
                for (String[] route : AD_STEPS) {
                    String name = ((Class<?>) opener[2]).getSimpleName() + "/" + language + "/" + route[0];
                    // Flags go back to "0" before tapping the opener, so only the language choice
                    // runs this route's ad step.
                    flags("0", "0", "0", "0");
                    ((View) opener[1]).performClick();
                    Activity choice = next((Activity) opener[0]);
                    // The route's flags take effect just before the language button, the step
                    // under test.
                    flags(route);
                    click(choice, language.equals("english") ? R.id.english_btn : R.id.hindi_btn);
                    Activity shown = next(choice);
                    assertDialogClosed(name);
                    // On the promo route the promo screen comes first, and closing it must
                    // continue to the same target the other routes open directly.
                    if (route[0].equals("promo")) {
                        assertEquals(name, QuregaActivity.class, shown.getClass());
                        click(shown, R.id.close_img);
                        shown = next(shown);
                    }
                    assertEquals(name, opener[2], shown.getClass());
                    // The chosen language must be stored even when the route passed through an ad
                    // or the promo.
                    assertEquals(name, language, MyPreference.getShowLaunch());
                }
            }
        }
    }

    @Test
    public void predictionShowsSectionOfChosenLanguage() {
        for (String language : LANGUAGES) {
            // A fresh prediction screen on each pass; only the chosen language's section may be
            // visible, and the other must be GONE.
            Activity prediction = pick(home, home.findViewById(R.id.Prediction), language);
            assertShown(language, prediction, new int[] {R.id.ll_english, R.id.ll_hindi},
                    language.equals("english") ? R.id.ll_english : R.id.ll_hindi);
        }
    }

    @Test
    public void predictionButtonsOpenGuideOneWithSelectedGuideInChosenLanguage() {
        Activity english = pick(home, home.findViewById(R.id.Prediction), "english");
        // The prediction screen's own language does not decide the guide's language: each button
        // is followed by a second choice, and the guide must show that second language.
        Activity hindi = pick(home, home.findViewById(R.id.Prediction), "hindi");
        // Prediction screen, its button, and whether it leads to guide one.
        Object[][] buttons = {
                {english, R.id.howtoplay, true},
                {english, R.id.howtomake, false},
                {hindi, R.id.howtoplay_hindi, true},
                {hindi, R.id.howtomake_hindi, false},
        };
        int[] sections = {R.id.guide_one, R.id.guide_two, R.id.ll_english, R.id.ll_hindi,
                R.id.ll_english_guidetwo, R.id.ll_hindi_guidetwo};
        for (Object[] button : buttons) {
            Activity prediction = (Activity) button[0];
            for (String language : LANGUAGES) {
                String name = prediction.getResources().getResourceEntryName((int) button[1]) + "/" + language;
                Activity guide = pick(prediction, prediction.findViewById((int) button[1]), language);
                assertEquals(name, Guide_one.class, guide.getClass());
                boolean one = (boolean) button[2];
                boolean inEnglish = language.equals("english");
                // Example: for the hindi screen's howtomake_hindi with English chosen, guide_two
                // and ll_english_guidetwo must be visible and the other four ids in sections GONE.
                assertShown(name, guide, sections, one ? R.id.guide_one : R.id.guide_two,
                        one ? (inEnglish ? R.id.ll_english : R.id.ll_hindi)
                                : (inEnglish ? R.id.ll_english_guidetwo : R.id.ll_hindi_guidetwo));
            }
        }
    }

    @Test
    public void guideOneButtonsOpenGuideTwoWithOpenedGuideInChosenLanguage() {
        Activity prediction = pick(home, home.findViewById(R.id.Prediction), "english");
        Activity english = pick(prediction, prediction.findViewById(R.id.howtoplay), "english");
        // Both guide screens come from the same English prediction screen; only the second choice
        // differs.
        Activity hindi = pick(prediction, prediction.findViewById(R.id.howtoplay), "hindi");
        // Guide_one screen, its language section, the button's place there, whether it leads to guide one.
        Object[][] buttons = {
                {english, R.id.ll_english, 1, true},
                {english, R.id.ll_english, 2, false},
                {hindi, R.id.ll_hindi, 1, true},
                {hindi, R.id.ll_hindi, 2, false},
        };
        int[] sections = {R.id.guide_one, R.id.guide_two, R.id.ll_english, R.id.ll_hindi,
                R.id.ll_english_two, R.id.ll_hindi_two};
        for (Object[] button : buttons) {
            Activity guideOne = (Activity) button[0];
            for (String language : LANGUAGES) {
                String name = guideOne.getResources().getResourceEntryName((int) button[1]) + " button "
                        + button[2] + "/" + language;
                // Button 1 of a section leads to guide_one, button 2 to guide_two; for example,
                // ll_hindi button 2 with English chosen expects guide_two and ll_english_two
                // visible.
                Activity guide = pick(guideOne, child(guideOne, (int) button[1], (int) button[2]), language);
                assertEquals(name, Guide_two.class, guide.getClass());
                boolean one = (boolean) button[3];
                boolean inEnglish = language.equals("english");
                assertShown(name, guide, sections, one ? R.id.guide_one : R.id.guide_two,
                        one ? (inEnglish ? R.id.ll_english : R.id.ll_hindi)
                                : (inEnglish ? R.id.ll_english_two : R.id.ll_hindi_two));
            }
        }
    }

    @Test
    public void goingBackLetsTheLanguageChoiceBelowLeadToTheSameScreenAgain() {
        Activity prediction = pick(home, home.findViewById(R.id.Prediction), "english");
        // The screen holding the button that opens the language choice below the screen under test.
        Object[][] openers = {{home, R.id.Prediction}, {prediction, R.id.howtoplay}};
        for (Object[] opener : openers) {
            // The first opener is the home Prediction button and the second the prediction
            // screen's howtoplay button, so both levels of the language choice are covered.
            click((Activity) opener[0], (int) opener[1]);
            Activity below = next((Activity) opener[0]);
            click(below, R.id.english_btn);
            // follow gives the controller of the opened screen, so the test can pause and resume
            // it around the choice above.
            ActivityController<? extends Activity> screen = follow(below);
            String name = screen.get().getClass().getSimpleName();
            // Its first English button opens the next language choice; the user comes back from it.
            child(screen.get(), R.id.ll_english, 1).performClick();
            Activity above = next(screen.get());
            // Follows the lifecycle order of a real stack: the screen is paused while the choice
            // above is in front and resumed only after that choice has finished.
            screen.pause();
            above.onBackPressed();
            idle();
            assertTrue(name, above.isFinishing());
            screen.resume();
            screen.get().onBackPressed();
            idle();
            assertTrue(name, screen.get().isFinishing());
            // The same instance of the choice below is tapped again and must open the same class
            // as before, even though a choice above was opened and left in between.
            click(below, R.id.english_btn);
            assertEquals(name, screen.get().getClass(), next(below).getClass());
        }
    }

    @Test
    public void backLeavesEachGuideScreenThroughTheAdStep() {
        // Walk down once so the guide screens find their selected guide and language.
        Activity prediction = pick(home, home.findViewById(R.id.Prediction), "english");
        Activity guideOne = pick(prediction, prediction.findViewById(R.id.howtoplay), "english");
        pick(guideOne, child(guideOne, R.id.ll_english, 1), "english");
        // Each screen is opened fresh with each route's flags, so all four screens meet every
        // route.
        Class<?>[] screens = {EnglishHindiActivity.class, PredictionActivity.class, Guide_one.class, Guide_two.class};
        for (Class<?> type : screens) {
            for (String[] route : AD_STEPS) {
                String name = type.getSimpleName() + "/" + route[0];
                flags(route);
                Activity screen = open(type.asSubclass(Activity.class));
                screen.onBackPressed();
                // The last argument says whether leaving must pass through the promo screen.
                assertLeaves(name, screen, route[0].equals("promo"));
            }
        }
    }

    @Test
    public void languageChoiceShowsPromoRowsOnlyWhenEnabled() {
        for (String enabled : new String[] {"1", "0"}) {
            // Set before the screen opens, so each pass builds its choice screen from that value:
            // "1" must show both rows, "0" must make them GONE.
            MyPreference.setEnableAppnextId(enabled);
            Activity choice = open(EnglishHindiActivity.class);
            int shown = enabled.equals("1") ? View.VISIBLE : View.GONE;
            assertEquals("ll_one with " + enabled, shown, choice.findViewById(R.id.ll_one).getVisibility());
            assertEquals("ll_two with " + enabled, shown, choice.findViewById(R.id.ll_two).getVisibility());
        }
    }

    /** With an ad server that fills, each network's ad is shown once, then the step goes on. */
    @Test
    public void filledAdIsShownOnceThenTheStepGoesOn() {
        // Set directly because the guide screens are opened here without walking down to them.
        PredictionActivity.selectedGuide = "guideone";
        Guide_one.openedGuide = "open_one";
        // A pendingTarget of the language choice and the screen it opens.
        Object[][] targets = {{"Guide_one_Activitiy", Guide_one.class}, {"Guide_two_Activitiy", Guide_two.class},
                {"PrectionActivity", PredictionActivity.class}};
        // Rows 1 to 3 of AD_STEPS; their first entry is the network name that FilledAds.shown
        // takes.
        for (int i = 1; i <= 3; i++) {
            String network = AD_STEPS[i][0];
            flags(AD_STEPS[i]);
            // One choice screen serves all six clicks of a network; before each click, shown puts
            // a new unloaded interstitial in it, so each count starts at zero.
            Activity choice = open(EnglishHindiActivity.class);
            for (Object[] target : targets) {
                for (String language : LANGUAGES) {
                    String name = network + " " + language + " to " + target[0];
                    // The pending target is set by hand instead of walking to the choice, and
                    // names the screen the click must start; for example, "PrectionActivity" must
                    // start PredictionActivity.
                    MyPreference.pendingTarget = (String) target[0];
                    int button = language.equals("english") ? R.id.english_btn : R.id.hindi_btn;
                    assertEquals(name, 1, FilledAds.shown(choice, network, () -> click(choice, button)));
                    assertEquals(name, ((Class<?>) target[1]).getName(),
                            nextIntent(choice).getComponent().getClassName());
                    assertDialogClosed(name);
                }
            }
            Activity[] screens = {choice, open(PredictionActivity.class), open(Guide_one.class), open(Guide_two.class)};
            for (Activity screen : screens) {
                String name = network + " back on " + screen.getClass().getSimpleName();
                // Back on each screen, including the choice, must show exactly one ad and then
                // finish that screen.
                assertEquals(name, 1, FilledAds.shown(screen, network, screen::onBackPressed));
                assertTrue(name, screen.isFinishing());
                assertDialogClosed(name);
            }
        }
    }

    /** Taps a button that opens the language choice, chooses the language there (no ads) and opens the next screen. */
    private static Activity pick(Activity from, View button, String language) {
        // Uses whatever flags are set at the time; from setUp they are all "0".
        button.performClick();
        Activity choice = next(from);
        click(choice, language.equals("english") ? R.id.english_btn : R.id.hindi_btn);
        return next(choice);
    }

    private static View child(Activity screen, int section, int index) {
        // index counts the section's children from zero, so 1 is its second child; the section
        // must be a ViewGroup.
        return ((ViewGroup) screen.findViewById(section)).getChildAt(index);
    }

    /** Checks that of the given sections exactly the expected ones are visible. */
    private static void assertShown(String name, Activity screen, int[] sections, int... visible) {
        for (int id : sections) {
            // A section is expected visible only if its id is among visible; every other section
            // must be GONE, so INVISIBLE also fails.
            boolean expected = Arrays.stream(visible).anyMatch(v -> v == id);
            assertEquals(name + ": " + screen.getResources().getResourceEntryName(id),
                    expected ? View.VISIBLE : View.GONE, screen.findViewById(id).getVisibility());
        }
    }
}
