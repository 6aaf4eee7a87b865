/*
 * Contract of two no-argument callbacks, onForeground and onBackground.
 */
package com.lanvario.boxingmanager.main;

public interface ApplicationLifecycleListener {

    void onForeground();
    void onBackground();
}
