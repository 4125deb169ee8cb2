/*
 * Runs once per process at start-up, before any activity or service, to set the theme and start
 * the lock module.
 */
package com.norvomex.module.locks;

import android.app.Application;

import com.android.theme.ThemeHolder;
import com.android.theme.ThemeResources;
import com.norvomex.module.locks.manager.LockWidgetManager;

/**
 * The app's start: sets the theme and initialises the lock module.
 */
public class LockApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        ThemeHolder.setTheme(new ThemeResources(this));
        // KeyguardHelper and CropViewManager take their context from LockWidgetManager, which
        // receives this application here.
        LockWidgetManager.getInstance().init(this);
    }
}
