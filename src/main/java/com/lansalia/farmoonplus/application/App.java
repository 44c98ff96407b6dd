/*
 * Application singleton. onCreate stores the instance for getInstance, hands the package name to
 * the billing SDK config, and registers lifecycle callbacks that track the activity in front.
 * getCurrentActivity returns that activity, or null once it has been destroyed. sendEvent only
 * writes a debug log line.
 */
package com.lansalia.farmoonplus.application;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import ir.zenvadex.Config;

/**
 * Keeps the activity on screen for the loading dialog. Analytics is not rebuilt here: events go to
 * the log.
 */
public class App extends Application {

    private static App instance;
    private Activity currentActivity;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first in onCreate, so getInstance is null only before the application has been
        // created.
        instance = this;
        Config.getInstance().setApplicationPackageName(getPackageName());
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Tracking starts at creation as well as on resume, so an activity counts as
                // current before it reaches onResume.
                currentActivity = activity;
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                currentActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Clears only when the destroyed activity is the tracked one. When A starts B, B
                // is already current by the time A is destroyed, and this check keeps B.
                if (currentActivity == activity) {
                    currentActivity = null;
                }
            }
        });
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public void sendEvent(String category, String action, String label) {
        Log.d("App", category + " / " + action + " / " + label);
    }

    public void sendEvent(String category, String action) {
        Log.d("App", category + " / " + action);
    }
}
