/*
 * Copies every ad setting from string resources into MyPreference at launch, then opens the first
 * screen and finishes itself. The other screens read these values, so they are all written before
 * any startActivity. openCustomTab is the shared helper those screens call to open the promo link.
 */
package com.galritro.bakejdka;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;

/**
 * Launcher. Writes the ad settings of res/values/settings.xml into MyPreference, then opens
 * StartActivity, through QuregaActivity when the image switch is "1".
 */
public class SplashActivity extends AppCompatActivity {

    /**
     * Opens the promo link from the "qureka" preference in a custom tab.
     */
    public static void openCustomTab(Context context) {
        // The URL is read from MyPreference at call time, so it holds whatever setQureka last
        // stored.
        CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
        customTabsIntent.launchUrl(context, Uri.parse(MyPreference.getQurekaId()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyPreference.setGoogleEnabled(getString(R.string.google));
        MyPreference.setFacebookEnabled(getString(R.string.fbg));
        MyPreference.setAppnextEnabled(getString(R.string.appnextog));
        MyPreference.setImgChangeSwitch(getString(R.string.Img_change_swich));
        MyPreference.setEnableAppnextId(getString(R.string.enable_appnext_id));
        MyPreference.setInterstitialId(getString(R.string.interid));
        MyPreference.setFacebookId(getString(R.string.idface));
        MyPreference.setFacebookBannerId(getString(R.string.fabbannner));
        MyPreference.setGoogleInterstitialId(getString(R.string.ginter));
        MyPreference.setGoogleNativeId(getString(R.string.gnativ));
        MyPreference.setGoogleBannerId(getString(R.string.goobanner));
        MyPreference.setAppnextPlacementId(getString(R.string.appogid));
        MyPreference.setQureka(getString(R.string.qureka));

        // The switch is read back right after being written, so routing follows the resource value
        // unless something else changes the preference.
        if (MyPreference.getImgChangeSwitch().equals("1")) {
            // The tag is set before the start, so it is already in place when QuregaActivity
            // opens.
            MyPreference.lastScreen = "splashacti";
            startActivity(new Intent(SplashActivity.this, QuregaActivity.class));
        } else {
            startActivity(new Intent(SplashActivity.this, StartActivity.class));
        }
        // finish takes the splash off the back stack, so pressing back on the next screen does not
        // return here.
        finish();
    }
}
