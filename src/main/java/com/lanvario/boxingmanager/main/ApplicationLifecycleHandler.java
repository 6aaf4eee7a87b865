package com.lanvario.boxingmanager.main;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.res.Configuration;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells its listeners when the whole app comes to the foreground and when it goes to the
 * background, once per change. It counts the started activities: the first start makes the app
 * foreground, and the stop that brings the count back to 0 makes it background. It starts in the
 * background. The callbacks arrive on the main thread.
 */
public class ApplicationLifecycleHandler implements Application.ActivityLifecycleCallbacks, ComponentCallbacks2 {

    private static ApplicationLifecycleHandler me;

    private final List<ApplicationLifecycleListener> listeners = new ArrayList<ApplicationLifecycleListener>();
    private int startedActivities = 0;
    private boolean inForeground = false;

    private ApplicationLifecycleHandler() {
    }

    public static ApplicationLifecycleHandler getInstance() {
        if (me == null) {
            me = new ApplicationLifecycleHandler();
        }
        return me;
    }

    public void addListener(ApplicationLifecycleListener listener) {
        listeners.add(listener);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedActivities++;
        if (!inForeground) {
            inForeground = true;
            for (ApplicationLifecycleListener listener : listeners) {
                listener.onForeground();
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (startedActivities > 0) {
            startedActivities--;
        }
        if (startedActivities == 0 && inForeground) {
            inForeground = false;
            for (ApplicationLifecycleListener listener : listeners) {
                listener.onBackground();
            }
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

    @Override
    public void onTrimMemory(int level) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onLowMemory() {
    }
}
