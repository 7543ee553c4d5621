/*
 * Follows the app, screen by screen, from its launch intent to the home screen, printing each
 * screen's class name and its visible text. Each turn of the loop builds the activity from the
 * intent the previous screen started, idles, taps the control that moves on, and reads the next
 * recorded start. The loop ends at MainActivity or as soon as a screen starts nothing.
 */
package com.galritro.bakejdka;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The README's start example (not part of the test run): launches the manifest's launcher
 * activity under Robolectric and follows the start chain to the home screen, printing each
 * screen and the words it shows. Run it with: mvn -q test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void run() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage gives null when the manifest has no launcher activity, and
        // then the loop never runs.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        while (intent != null) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity screen = Robolectric.buildActivity(type, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            List<String> words = new ArrayList<>();
            collectWords(screen.getWindow().getDecorView(), words);
            System.out.println(type.getSimpleName() + ": " + String.join(" | ", words));
            // Stops at home before any tap; otherwise the loop ends only when a screen starts
            // nothing.
            if (type == MainActivity.class) {
                break;
            }
            // The control a user taps to go on: the promo image's close, Start, Show.
            int next = type == QuregaActivity.class ? R.id.close_img
                    : type == StartActivity.class ? R.id.start_btn
                    : type == PlayActivity.class ? R.id.show_btn : 0;
            // A screen with no listed control is not tapped; whatever it started by itself is read
            // as it is.
            if (next != 0) {
                screen.findViewById(next).performClick();
                shadowOf(Looper.getMainLooper()).idle();
            }
            intent = shadowOf(screen).getNextStartedActivity();
        }
    }

    private static void collectWords(View view, List<String> words) {
        // Invisible and gone views are skipped with all their children, so only text a user could
        // see is printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            words.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectWords(((ViewGroup) view).getChildAt(i), words);
            }
        }
    }
}
