/*
 * Shared helpers for the Robolectric tests: they open activities fully set up, follow the intent a
 * screen started into the next screen, set the ad flags, and wait on images and dialogs.
 * Robolectric only records a started activity, so next and follow build it from the recorded
 * intent, after nextIntent has idled the main looper so posted work has run.
 * getNextStartedActivity removes what it returns, so each recorded start can be read only once.
 */
package com.galritro.bakejdka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.ImageView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Test helper: opens screens as the app does and follows the screens they start. */
final class Screens {

    /** The ad step's paths: {name, google, facebook, appnext, image switch}. */
    static final String[][] AD_STEPS = {
            {"direct", "0", "0", "0", "0"},
            {"google", "1", "0", "0", "0"},
            {"facebook", "0", "1", "0", "0"},
            {"appnext", "0", "0", "1", "0"},
            {"promo", "0", "0", "0", "1"},
    };

    /**
     * Holds only static helpers and is never made.
     */
    private Screens() {
    }

    /** Runs the launcher, which writes the shipped settings, and drops the screen it starts. */
    static void shippedSettings() {
        // setup takes the launcher through create, start and resume, so its settings are written
        // once this returns.
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(splash).getNextStartedActivity();
    }

    /** Sets the network flags and the image switch as a user's settings would. */
    static void flags(String google, String facebook, String appnext, String image) {
        MyPreference.setGoogleEnabled(google);
        MyPreference.setFacebookEnabled(facebook);
        MyPreference.setAppnextEnabled(appnext);
        MyPreference.setImgChangeSwitch(image);
    }

    /** Sets the flags of one of the AD_STEPS. */
    static void flags(String[] step) {
        // step[0] is the name and is not passed on.
        flags(step[1], step[2], step[3], step[4]);
    }

    static <T extends Activity> T open(Class<T> type) {
        // setup takes the activity through create, start, postCreate, resume and visible.
        return Robolectric.buildActivity(type).setup().get();
    }

    static void idle() {
        // Runs everything already due on the paused main looper without moving its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the ad stand-ins answer, then returns the intent of the screen that was started. */
    static Intent nextIntent(Activity from) {
        idle();
        return shadowOf(from).getNextStartedActivity();
    }

    /** Lets the ad stand-ins answer, then opens the screen that was started. */
    static Activity next(Activity from) {
        return follow(from).get();
    }

    /** As next, but hands back the controller, for the later steps of the screen's life. */
    static ActivityController<? extends Activity> follow(Activity from) {
        Intent intent = nextIntent(from);
        assertNotNull("no screen started from " + from.getClass().getSimpleName(), intent);
        try {
            Class<? extends Activity> type =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Glide loads on its own threads: waits a bounded while for the view's image. */
    static Drawable image(ImageView view) {
        // At most 300 rounds of idle plus a 10 ms sleep, about three seconds, before it gives up
        // and returns null.
        for (int i = 0; i < 300 && view.getDrawable() == null; i++) {
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return view.getDrawable();
    }

    /** The progress dialog of the last ad step is closed once the step has ended. */
    static void assertDialogClosed(String name) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Passes when no dialog was ever shown or when the latest one is no longer showing.
        assertFalse(name + ": progress dialog still shown", dialog != null && dialog.isShowing());
    }

    static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
    }

    /**
     * After a back press the screen finishes; through the promo image it first opens the image
     * marked "onbackpress", whose close starts nothing and so returns to the screen below.
     */
    static void assertLeaves(String name, Activity screen, boolean throughPromo) {
        // Idles first, so a step that was posted has run before the checks.
        Intent started = nextIntent(screen);
        assertTrue(name + ": screen finishes", screen.isFinishing());
        assertDialogClosed(name);
        if (!throughPromo) {
            assertNull(name + ": started " + started, started);
            return;
        }
        assertNotNull(name + ": no promo image", started);
        assertEquals(name, QuregaActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(name + ": lastScreen", "onbackpress", MyPreference.lastScreen);
        Activity promo = Robolectric.buildActivity(QuregaActivity.class, started).setup().get();
        click(promo, R.id.close_img);
        // The close of an onbackpress promo must start nothing, so the screen below comes back.
        assertNull(name + ": close starts nothing", nextIntent(promo));
        assertTrue(name + ": promo closes", promo.isFinishing());
    }
}
