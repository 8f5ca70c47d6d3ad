/*
 * Sets up the app-wide holders at start and counts started activities to tell when the app returns
 * from the background. AdManager.init comes first because other helpers read the application from
 * it. A start that takes the count from 0 to 1 after the app has really left opens SwitchActivity,
 * if AppOpenFlags allows it.
 */
package com.garvarel.guessgame;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.garvarel.guessgame.ui.SwitchActivity;

import app.ads.AdManager;
import app.core.util.AppState;
import app.core.util.adconfig.units.AppOpenFlags;
import app.game.common.AppConfig;

public class MainApplication extends Application implements Application.ActivityLifecycleCallbacks {

    public static MainApplication instance;
    public int startedActivities = 0;
    // Set once the app has really left the screen, so the first launch shows no switch splash.
    public boolean wasInBackground = false;

    public static boolean isBackGround() {
        return instance.startedActivities == 0;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AdManager.init(this);
        AppState.init(this);
        AppConfig.init(this);
        registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Pressing Home and then coming back: the stop takes the count to 0 and sets
        // wasInBackground, and the next start takes it from 0 to 1 and opens SwitchActivity.
        // SwitchActivity's own start then finds the count above 0.
        if (startedActivities++ == 0 && wasInBackground) {
            wasInBackground = false;
            if (AppOpenFlags.enabled) activity.startActivity(new Intent(activity, SwitchActivity.class));
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // A rotation stops and restarts the screen without the app leaving it.
        if (--startedActivities == 0 && !activity.isChangingConfigurations()) {
            wasInBackground = true;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
