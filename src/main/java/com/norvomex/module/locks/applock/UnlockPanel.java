/*
 * Owns a LockScreenPopup and a receiver that the constructor registers for time ticks and battery
 * changes. Battery broadcasts update the battery display; every other broadcast refreshes the time
 * and date. release must be called once to unregister the receiver and release the popup.
 */
package com.norvomex.module.locks.applock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import com.norvomex.module.locks.keyguard.KeyguardListener;
import com.norvomex.module.locks.keyguard.LockScreenPopup;

/**
 * The unlock view: a lock screen whose time, date and battery are kept current while it lives.
 */
public class UnlockPanel {

    private final Context context;
    private final LockScreenPopup popup;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only two actions are registered, so the else branch means a time tick.
            if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
                popup.updateBattery(intent);
            } else {
                popup.updateTimeAndDate();
            }
        }
    };

    public UnlockPanel(Context context) {
        this.context = context;
        this.popup = new LockScreenPopup(context);
        // ACTION_TIME_TICK arrives once a minute and only to receivers registered at run time.
        // ACTION_BATTERY_CHANGED is sticky, so registering delivers the latest battery state at
        // once.
        IntentFilter filter = new IntentFilter(Intent.ACTION_TIME_TICK);
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        context.registerReceiver(receiver, filter);
    }

    public void setDismissListener(KeyguardListener listener) {
        popup.setCallback(listener);
    }

    public View getView() {
        return popup.getRootView();
    }

    public void release() {
        context.unregisterReceiver(receiver);
        popup.release();
    }
}
