/*
 * At process start, registers the shared ApplicationLifecycleHandler for both activity lifecycle
 * and component callbacks, then adds the AudioDispatcher singleton as one of its listeners.
 */
package com.lanvario.boxingmanager.main;

import android.app.Application;

import com.lanvario.boxingmanager.audio.AudioDispatcher;

public class BomaApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        ApplicationLifecycleHandler lifecycleHandler = ApplicationLifecycleHandler.getInstance();
        registerActivityLifecycleCallbacks(lifecycleHandler);
        registerComponentCallbacks(lifecycleHandler);
        lifecycleHandler.addListener(AudioDispatcher.getInstance(this));
    }
}
