package com.galritro.bakejdka;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;

/** Test helper: opens screens as the app does and follows the screens they start. */
final class Screens {

    private Screens() {
    }

    /** Runs the launcher, which writes the shipped settings, and drops the screen it starts. */
    static void shippedSettings() {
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

    static <T extends Activity> T open(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the ad stand-ins answer, then returns the intent of the screen that was started. */
    static Intent nextIntent(Activity from) {
        idle();
        return shadowOf(from).getNextStartedActivity();
    }

    /** Lets the ad stand-ins answer, then opens the screen that was started. */
    static Activity next(Activity from) {
        Intent intent = nextIntent(from);
        assertNotNull("no screen started from " + from.getClass().getSimpleName(), intent);
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type =
                    (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
    }
}
