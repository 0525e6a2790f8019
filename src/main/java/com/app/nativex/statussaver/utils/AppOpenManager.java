/*
 * Watches the activity lifecycle to tell when the app comes to the front, and then shows an
 * app-open ad if two preferences allow it. The constructor registers the callbacks, so creating
 * one instance is enough to start listening. currentActivity follows started and resumed
 * activities and is cleared when that activity is destroyed. Each loaded ad is shown at most once:
 * its reference is dropped after show, and a new ad is loaded when the shown one is dismissed, or
 * at once if none was ready.
 */
package com.app.nativex.statussaver.utils;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.app.nativex.statussaver.R;
import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import helpers.AppPrefs;

/**
 * Shows an app-open ad each time the app comes to the front, if "showappopenad" is set and
 * "ispurchased" is not. An ad is loaded ahead, for the next time.
 */
public class AppOpenManager implements Application.ActivityLifecycleCallbacks {
    public final Application application;
    public Activity currentActivity;
    /**
     * Started minus stopped activities; 0 means no activity is started.
     */
    public int startedActivities;
    public AppOpenAd appOpenAd;

    public AppOpenManager(Application application) {
        this.application = application;
        application.registerActivityLifecycleCallbacks(this);
    }

    public void showAdIfAllowed() {
        SharedPreferences prefs = AppPrefs.getInstance(application).prefs;
        // Both keys default to false, so no ad is shown until "showappopenad" has been written as
        // true, and "ispurchased" true always blocks.
        if (!prefs.getBoolean("showappopenad", false) || prefs.getBoolean("ispurchased", false)) {
            return;
        }
        if (appOpenAd != null) {
            appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    loadAd();
                }
            });
            appOpenAd.show(currentActivity);
            // Dropped right after show so the same ad is never shown twice. The next ad comes from
            // loadAd when this one is dismissed.
            appOpenAd = null;
        } else {
            loadAd();
        }
    }

    public void loadAd() {
        AppOpenAd.load(application, application.getString(R.string.admob_appopen_id), new AdRequest.Builder().build(),
                new AdLoadCallback<AppOpenAd>() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        appOpenAd = ad;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError error) {
                        Log.d("AppOpenManager", "App-open ad not loaded: " + error.getMessage());
                    }
                });
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Set before the counter check, so showAdIfAllowed shows the ad on the activity that just
        // started.
        currentActivity = activity;
        // From no started activity to one: the app has come to the front.
        if (startedActivities++ == 0) {
            showAdIfAllowed();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedActivities--;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
