/*
 * Application subclass that starts the Mobile Ads SDK and opens one private SharedPreferences
 * file, then exposes it through static fields so any activity can read and write string settings
 * without a Context. Each setter writes one key and commits it at once, and each getter returns
 * the stored string or null when the key was never written. Several keys have a getter and a
 * setter, so a value stored under one name is read back under the same literal key. It also holds
 * a shared progress-dialog builder, a matching dismiss helper and a random-integer helper.
 */
package com.galritro.bakejdka;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.view.WindowManager;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Random;

public class MyPreference extends Application {

    /**
     * Written by MainActivity and PlayActivity just before they start QuregaActivity, as a marker
     * of which screen launched it.
     */
    public static String lastScreen;
    /**
     * Assigned in onCreate, so it is null until the Application has been created. Every getter
     * below reads from it.
     */
    public static SharedPreferences preferences;
    /**
     * One editor is shared by all setters; each setter applies a single put and commits it.
     */
    public static SharedPreferences.Editor preferencesEditor;
    public static String pendingAction;
    public static String pendingTarget;
    public static String pendingExtra;


    public static void setQureka(String value) {
        // commit writes to disk synchronously on the calling thread and returns a boolean that is
        // ignored here; every setter in this class follows the same pattern.
        preferencesEditor.putString("qureka", value).commit();
    }

    public static void setShowLaunch(String value) {
        preferencesEditor.putString("showlaung", value).commit();
    }


    public static void setStartAppId(String value) {
        preferencesEditor.putString("startapp", value).commit();
    }

    public static void setStart(String value) {
        preferencesEditor.putString("start", value).commit();
    }

    public static void setEnableAppnextId(String value) {
        preferencesEditor.putString("enable_appnext_id", value).commit();
    }

    public static void setInterstitialId(String value) {
        preferencesEditor.putString("interid", value).commit();
    }

    public static void setFacebookId(String value) {
        preferencesEditor.putString("idface", value).commit();
    }

    public static void setImgChangeSwitch(String value) {
        preferencesEditor.putString("Img_change_swich", value).commit();
    }

    /**
     * Builds, shows and returns an untitled dialog holding the progressbar layout, so the caller
     * keeps it and later closes it with dismissDialog.
     */
    public static Dialog showProgressDialog(Context context) {
        Dialog progressDialog = new Dialog(context);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        progressDialog.setContentView(R.layout.progressbar);
        // A transparent background, so only the progress layout is visible.
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The back key cannot close the dialog, so only code such as dismissDialog removes it.
        progressDialog.setCancelable(false);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(progressDialog.getWindow().getAttributes());
        // The dialog sizes to its layout.
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        progressDialog.show();
        // The copied attributes with WRAP_CONTENT size are applied after show, so the dialog's
        // window already exists when its size is set.
        progressDialog.getWindow().setAttributes(layoutParams);
        return progressDialog;
    }

    public static void dismissDialog(Dialog dialog) {
        // Null dialogs and dialogs that are not showing are ignored, so callers may call this more
        // than once on the same dialog.
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
        }
    }

    public static void setGoogleInterstitialId(String value) {
        preferencesEditor.putString("ginter", value).commit();
    }

    public static void setGoogleNativeId(String value) {
        preferencesEditor.putString("gnativ", value).commit();
    }

    public static String getAppnextEnabled() {
        // Each getter passes null as the default, so a key that was never stored comes back as
        // null rather than as an empty string.
        return preferences.getString("appnextog", null);
    }

    public static String getAppnextPlacementId() {
        return preferences.getString("appogid", null);
    }

    public static String getFacebookEnabled() {
        return preferences.getString("fbg", null);
    }

    public static String getFacebookBannerId() {
        return preferences.getString("fabbannner", null);
    }

    public static String getGoogleEnabled() {
        return preferences.getString("google", null);
    }

    public static String getGoogleBannerId() {
        return preferences.getString("goobanner", null);
    }

    public static String getGoogleInterstitialId() {
        return preferences.getString("ginter", null);
    }

    public static String getGoogleNativeId() {
        return preferences.getString("gnativ", null);
    }

    public static String getQurekaId() {
        return preferences.getString("qureka", null);
    }

    public static String getShowLaunch() {
        return preferences.getString("showlaung", null);
    }

    public static String getStartAppId() {
        return preferences.getString("startapp", null);
    }

    public static String getStart() {
        return preferences.getString("start", null);
    }

    public static String getEnableAppnextId() {
        return preferences.getString("enable_appnext_id", null);
    }

    public static String getInterstitialId() {
        return preferences.getString("interid", null);
    }

    public static String getFacebookId() {
        return preferences.getString("idface", null);
    }

    public static String getImgChangeSwitch() {
        return preferences.getString("Img_change_swich", null);
    }

    /**
     * Returns a value in the inclusive range [min, max]. For example, (1, 3) gives nextInt(3) + 1,
     * which is 1, 2 or 3. It throws IllegalArgumentException when max < min, or when max - min + 1
     * overflows to a non-positive value.
     */
    public static Integer getRandomInt(int min, int max) {
        return new Random().nextInt((max - min) + 1) + min;
    }

    public static void setAppnextId(String value) {
        preferencesEditor.putString("appnext", value).commit();
    }

    public static void setAppnextEnabled(String value) {
        preferencesEditor.putString("appnextog", value).commit();
    }

    public static void setAppnextPlacementId(String value) {
        preferencesEditor.putString("appogid", value).commit();
    }

    public static void setFacebookEnabled(String value) {
        preferencesEditor.putString("fbg", value).commit();
    }

    public static void setFacebookBannerId(String value) {
        preferencesEditor.putString("fabbannner", value).commit();
    }

    public static void setGoogleEnabled(String value) {
        preferencesEditor.putString("google", value).commit();
    }

    public static void setGoogleBannerId(String value) {
        preferencesEditor.putString("goobanner", value).commit();
    }

    @Override
    public void onCreate() {
        // The completion listener is empty, so nothing in this class waits for the SDK to finish
        // starting.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus status) {
            }
        });
        // Opening the file here, in Application.onCreate, makes it ready before any activity reads
        // a setting.
        preferences = getSharedPreferences("babaji", Context.MODE_PRIVATE);
        preferencesEditor = preferences.edit();
        super.onCreate();
    }
}
