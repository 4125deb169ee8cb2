/*
 * A started service that registers a battery receiver in onCreate and unregisters it in onDestroy.
 * Each broadcast is parsed by BatteryData and its level is written as an int. The static show
 * method is independent of the service: it writes LockConfig's popup flag and, when the flag is
 * true, asks KeyguardHelper to put the lock screen up.
 */
package com.norvomex.module.locks.battery;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.norvomex.module.locks.container.LockConfig;
import com.norvomex.module.locks.container.LockPreferences;
import com.norvomex.module.locks.keyguard.KeyguardHelper;

/**
 * Stores each battery level in percent under "battery", the level that the lock screen shows
 * until a broadcast reaches it.
 */
public class BatteryService extends Service {

    private final BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // putValue stores an Integer as an int, so the level can be read back with getInt.
            LockPreferences.putValue(context, "battery", new BatteryData(context, intent).getLevel());
        }
    };

    /**
     * Sets whether page 1 of the lock screen is the battery page and, when it is, puts the lock
     * screen up.
     */
    public static void show(Context context, boolean show) {
        LockConfig.setPopupEnabled(show);
        if (show) {
            // Does nothing more when a popup is already shown. LockConfig must already have a
            // context from init.
            KeyguardHelper.showScreenLock(context);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The battery broadcast is sticky, so registering delivers the current level at once.
        registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(batteryReceiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
