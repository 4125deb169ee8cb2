/*
 * refresh reads the level, scale and status extras from the intent and caches the results.
 * updateIntent only swaps the intent, so refresh must follow it before getLevel or isCharging
 * report the new values.
 */
package com.norvomex.module.locks.battery;

import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

/**
 * What a battery broadcast (ACTION_BATTERY_CHANGED) tells: the level in percent and whether it
 * charges.
 */
public class BatteryData {

    private Intent intent;
    private int level;
    private boolean charging;

    public BatteryData(Context context, Intent intent) {
        this.intent = intent;
        refresh();
    }

    public void updateIntent(Intent intent) {
        this.intent = intent;
    }

    public void refresh() {
        // An integer percent, rounded down. Example: level 37 of scale 50 gives 3700 / 50 = 74; a
        // missing scale counts as 100.
        level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100
                / intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
        // A full battery also counts as charging.
        charging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
    }

    public int getLevel() {
        return level;
    }

    public boolean isCharging() {
        return charging;
    }
}
