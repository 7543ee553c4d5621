package com.galritro.bakejdka;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.view.WindowManager;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Random;

/**
 * Application subclass that holds the shared preferences and their editor in static fields. These
 * fields are set only in onCreate, so every static getter and setter here depends on it having
 * run.
 */
public class MyPreference extends Application {

    public static String lastScreen;
    public static SharedPreferences preferences;
    public static SharedPreferences.Editor preferencesEditor;
    public static String pendingAction;
    public static String pendingTarget;
    public static String pendingExtra;


    public static void setQureka(String adnextId) {
        // All setters reuse the single shared editor. Each setter calls commit(), which writes
        // synchronously on the calling thread before returning.
        preferencesEditor.putString("qureka", adnextId).commit();
    }

    public static void setShowLaunch(String adnextId) {
        preferencesEditor.putString("showlaung", adnextId).commit();
    }


    public static void setStartAppId(String adnextId) {
        preferencesEditor.putString("startapp", adnextId).commit();
    }

    public static void setStart(String adnextId) {
        preferencesEditor.putString("start", adnextId).commit();
    }

    public static void setEnableAppnextId(String adnextId) {
        preferencesEditor.putString("enable_appnext_id", adnextId).commit();
    }

    public static void setInterstitialId(String adnextId) {
        preferencesEditor.putString("interid", adnextId).commit();
    }

    public static void setFacebookId(String adnextId) {
        preferencesEditor.putString("idface", adnextId).commit();
    }

    public static void setImgChangeSwitch(String adnextId) {
        preferencesEditor.putString("Img_change_swich", adnextId).commit();
    }

    /**
     * Builds a non-cancelable progress dialog, so back presses and outside touches do not close
     * it. The caller must close it through dismissDialog.
     */
    public static Dialog showProgressDialog(Context context) {
        Dialog progressDialog = new Dialog(context);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.getWindow().setSoftInputMode(3);
        progressDialog.setContentView(R.layout.progressbar);
        // ColorDrawable(0) is fully transparent, so only the progress layout is visible.
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        progressDialog.setCancelable(false);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(progressDialog.getWindow().getAttributes());
        // -2 is WRAP_CONTENT, so the dialog sizes to its layout.
        layoutParams.width = -2;
        layoutParams.height = -2;
        progressDialog.show();
        // The copied attributes are applied after show() to the window that is already displayed.
        progressDialog.getWindow().setAttributes(layoutParams);
        return progressDialog;
    }

    /**
     * Does nothing for null or already-hidden dialogs, so several callbacks can call it for the
     * same dialog.
     */
    public static void dismissDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
        }
    }

    public static void setGoogleInterstitialId(String adnextId) {
        preferencesEditor.putString("ginter", adnextId).commit();
    }

    public static void setGoogleNativeId(String adnextId) {
        preferencesEditor.putString("gnativ", adnextId).commit();
    }

    public static String getAppnextEnabled() {
        // Every getter returns null when its key has never been written.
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
        // Reads the same "ginter" key that setGoogleInterstitialId writes. Each getter and setter
        // pair must keep its key string identical.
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
     * Returns a value in the inclusive range [i, i2]. For example, (1, 3) gives nextInt(3) + 1,
     * which is 1, 2 or 3. It throws IllegalArgumentException when i2 < i, or when i2 - i + 1
     * overflows to a non-positive value.
     */
    public static Integer getRandomInt(int i, int i2) {
        return Integer.valueOf(new Random().nextInt((i2 - i) + 1) + i);
    }

    public static void setAppnextId(String adnextId) {
        preferencesEditor.putString("appnext", adnextId).commit();
    }

    public static void setAppnextEnabled(String adnextId) {
        preferencesEditor.putString("appnextog", adnextId).commit();
    }

    public static void setAppnextPlacementId(String adnextId) {
        preferencesEditor.putString("appogid", adnextId).commit();
    }

    public static void setFacebookEnabled(String adnextId) {
        preferencesEditor.putString("fbg", adnextId).commit();
    }

    public static void setFacebookBannerId(String adnextId) {
        preferencesEditor.putString("fabbannner", adnextId).commit();
    }

    public static void setGoogleEnabled(String adnextId) {
        preferencesEditor.putString("google", adnextId).commit();
    }

    public static void setGoogleBannerId(String adnextId) {
        preferencesEditor.putString("goobanner", adnextId).commit();
    }

    @Override
    public void onCreate() {
        // The initialization callback is empty, so nothing here waits for MobileAds to finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus status) {
            }
        });
        // Preferences are assigned before any activity's onCreate runs, because
        // Application.onCreate runs first. They are stored in the private "babaji" file.
        preferences = getSharedPreferences("babaji", Context.MODE_PRIVATE);
        preferencesEditor = preferences.edit();
        super.onCreate();
    }
}
