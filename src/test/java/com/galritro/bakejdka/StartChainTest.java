/*
 * Walks the start chain from the launcher to home and expects a promo image before each step:
 * launcher, promo, StartActivity, promo, PlayActivity, promo, MainActivity. Each hop taps the
 * control that moves on and opens the screen that was started through Screens.next.
 */
package com.galritro.bakejdka;

import static com.galritro.bakejdka.Screens.click;
import static com.galritro.bakejdka.Screens.next;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartChainTest {

    @Test
    public void launcherLeadsThroughPromoImagesToHome() {
        // There is no shippedSettings call here: this launcher run writes the settings itself.
        Activity promo = next(Robolectric.buildActivity(SplashActivity.class).setup().get());
        assertEquals(QuregaActivity.class, promo.getClass());
        click(promo, R.id.close_img);
        Activity start = next(promo);
        assertEquals(StartActivity.class, start.getClass());
        click(start, R.id.start_btn);
        promo = next(start);
        click(promo, R.id.close_img);
        Activity play = next(promo);
        assertEquals(PlayActivity.class, play.getClass());
        click(play, R.id.show_btn);
        promo = next(play);
        click(promo, R.id.close_img);
        assertEquals(MainActivity.class, next(promo).getClass());
    }
}
