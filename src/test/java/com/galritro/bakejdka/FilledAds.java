/*
 * Swaps a screen's interstitial for a subclass whose load always answers with an ad, then drives
 * the screen's ad step and counts how many ads it showed. shown finds the screen's fields that can
 * hold the chosen subclass and runs the step. It then runs queued main-looper tasks, because every
 * load answer and every open and close callback is posted through post rather than called inline.
 * Each subclass keeps its own loaded flag and show count. count is read only after the looper has
 * been driven, and for the google subclass it also fails the test if the screen asked isLoaded
 * while a load was still pending.
 */
package com.galritro.bakejdka;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import com.appnext.ads.interstitial.Interstitial;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

/**
 * Test helper: interstitials that fill, as the networks' would when an ad server answers. A load
 * answers on the main thread, a new load drops the ad that was ready, and a shown ad opens and is
 * closed by the user. Both start unloaded, so each step runs through a load that answers.
 */
final class FilledAds {

    private FilledAds() {
    }

    /**
     * Puts a filling interstitial of the network ("google", "facebook" or "appnext") in place of
     * the one the screen made, runs the ad step, lets it settle and gives the number of ads shown.
     */
    static int shown(Object screen, String network, Runnable step) {
        // Any name other than "google" or "facebook", not only "appnext", selects the Appnext
        // subclass.
        Counter fake = network.equals("google") ? new Google()
                : network.equals("facebook") ? new Facebook() : new Appnext();
        boolean placed = false;
        // Only fields declared on the screen's own class are scanned, not inherited ones. Every
        // field whose type can hold the subclass is replaced, and the non-null check makes the
        // screen's own creation of its interstitial a precondition.
        for (Field field : screen.getClass().getDeclaredFields()) {
            if (field.getType().isInstance(fake)) {
                try {
                    field.setAccessible(true);
                    assertNotNull(screen.getClass().getSimpleName() + " made no " + network
                            + " interstitial", field.get(screen));
                    field.set(screen, fake);
                    placed = true;
                } catch (IllegalAccessException e) {
                    throw new AssertionError(e);
                }
            }
        }
        // Passes only when at least one field was replaced; the conditional turns the boolean into
        // the object assertNotNull needs.
        assertNotNull("no " + network + " interstitial field", placed ? fake : null);
        // The step runs synchronously, so any load it starts is still pending when it returns;
        // answers come only in the loop below.
        step.run();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // runOneTask runs one queued task per pass, including tasks a callback posts, so a close
        // that starts a new load keeps the loop going until the cap of 100.
        for (int i = 0; i < 100 && !looper.isIdle(); i++) { // bounded: a reload loop never idles
            looper.runOneTask();
        }
        return fake.count();
    }

    /**
     * Queues the task on the main looper, so a callback reaches the screen later, as a network
     * answer would, and only when shown drives the looper.
     */
    private static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    private interface Counter {
        int count();
    }

    /**
     * The load answer calls onAdLoaded on the listener given to setAdListener, so the screen must
     * set it before the looper runs that answer.
     */
    private static final class Google extends com.google.android.gms.ads.InterstitialAd implements Counter {
        private AdListener listener;
        private boolean loaded;
        private boolean pending;
        private boolean checkedEarly;
        private int shown;

        Google() {
            super(null);
        }

        @Override
        public void setAdListener(AdListener listener) {
            this.listener = listener;
        }

        @Override
        public void loadAd(AdRequest request) {
            // A new load drops a ready ad at once and marks the request pending until the posted
            // answer runs.
            loaded = false;
            pending = true;
            post(() -> {
                pending = false;
                loaded = true;
                listener.onAdLoaded();
            });
        }

        @Override
        public boolean isLoaded() {
            // The flag is sticky: one check during any pending load makes count fail, even if
            // later checks came after the answer.
            checkedEarly |= pending; // right after a new load: it can't have answered yet
            return loaded;
        }

        @Override
        public void show() {
            // Showing consumes the ad, so isLoaded stays false until another load answers; opened
            // and then closed are posted in that order, as when a user dismisses the ad.
            loaded = false;
            shown++;
            post(() -> {
                listener.onAdOpened();
                listener.onAdClosed();
            });
        }

        @Override
        public int count() {
            // Asserting here means every call of shown with "google" also checks the timing rule.
            assertFalse("an AdMob load was checked before it could answer", checkedEarly);
            return shown;
        }
    }

    private static final class Facebook extends com.facebook.ads.InterstitialAd implements Counter {
        private InterstitialAdListener listener;
        private boolean loaded;
        private int shown;

        Facebook() {
            super(null, null);
        }

        @Override
        public void loadAd() {
            loaded = false;
            post(() -> {
                loaded = true;
                // The null check lets a plain loadAd() without a config still answer; show() has
                // no such check, so a config load must have set the listener first.
                if (listener != null) {
                    listener.onAdLoaded(this);
                }
            });
        }

        @Override
        public void loadAd(InterstitialLoadAdConfig config) {
            // The screen's callback is read from the config's private field named "listener"; if
            // there is no such field, the test fails.
            try {
                Field field = config.getClass().getDeclaredField("listener");
                field.setAccessible(true);
                listener = (InterstitialAdListener) field.get(config);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
            loadAd();
        }

        @Override
        public boolean isAdLoaded() {
            return loaded;
        }

        @Override
        public boolean show() {
            loaded = false;
            shown++;
            post(() -> {
                listener.onInterstitialDisplayed(this);
                listener.onInterstitialDismissed(this);
            });
            // Always reports that the ad was shown.
            return true;
        }

        @Override
        public int count() {
            return shown;
        }
    }

    private static final class Appnext extends Interstitial implements Counter {
        private int shown;

        Appnext() {
            super(null, null);
        }

        @Override
        public void showAd() {
            // Only counts: unlike the other two, it posts no callbacks, so whatever follows the ad
            // comes from the screen's own code.
            shown++;
        }

        @Override
        public int count() {
            return shown;
        }
    }
}
