/*
 * A started service whose only work is a screen-off receiver, registered in onCreate and
 * unregistered in onDestroy. Each screen-off broadcast checks the stored screen-lock switch and,
 * when it is on, asks LockWidgetManager for the screen lock view.
 */
package com.norvomex.module.locks;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.norvomex.module.locks.keyguard.KeyguardHelper;
import com.norvomex.module.locks.manager.LockWidgetManager;

/**
 * The module's trigger: while it runs, the screen going off puts the lock screen up when screen
 * lock is enabled.
 */
public class PopupWork extends Service {

    /**
     * ACTION_SCREEN_OFF reaches only receivers registered at run time, so the receiver lives in
     * the service and is not declared in the manifest.
     */
    private final BroadcastReceiver screenOffReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (KeyguardHelper.isScreenlockEnabled()) {
                LockWidgetManager.getInstance().showView(LockWidgetManager.ViewType.SCREEN_LOCK_VIEW);
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        registerReceiver(screenOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
    }

    @Override
    public void onDestroy() {
        // Unregistered before super, so the receiver never outlives the service.
        unregisterReceiver(screenOffReceiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not offered; the service runs only when started.
        return null;
    }
}
