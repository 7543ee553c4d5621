package com.galritro.bakejdka;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartChainTest {

    static Activity next(Activity from) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void splashLeadsThroughPromoImagesToHome() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Activity promo = next(splash);
        assertEquals(QuregaActivity.class, promo.getClass());
        promo.findViewById(R.id.close_img).performClick();
        Activity start = next(promo);
        assertEquals(StartActivity.class, start.getClass());
        start.findViewById(R.id.start_btn).performClick();
        promo = next(start);
        promo.findViewById(R.id.close_img).performClick();
        Activity play = next(promo);
        assertEquals(PlayActivity.class, play.getClass());
        play.findViewById(R.id.show_btn).performClick();
        promo = next(play);
        promo.findViewById(R.id.close_img).performClick();
        Activity main = next(promo);
        assertEquals(MainActivity.class, main.getClass());
    }
}
