/*
 * Inflates the given layout once, keeps its level and state text views, and redraws them from the
 * stored level and charging flag whenever refresh runs. update copies new values from a
 * BatteryData. The layout must contain the level, state and container ids, since findViewById
 * returns null otherwise.
 */
package com.norvomex.module.locks.keyguard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvomex.module.locks.LocksResources;
import com.norvomex.module.locks.battery.BatteryData;

/**
 * The battery page: the level in percent and whether the battery is charging.
 */
public class BatteryView {

    private final View view;
    private final TextView levelText;
    private final TextView stateText;
    private int level;
    private boolean charging;
    private final boolean showPercent;

    public BatteryView(Context context, int layout, int level, boolean charging, boolean showPercent) {
        // Inflated without a parent, so the caller attaches the view, and the root's layout params
        // from the layout file are not applied.
        this.view = LayoutInflater.from(context).inflate(layout, null);
        this.levelText = (TextView) view.findViewById(LocksResources.Id.ivy_module_popup_battery_level);
        this.stateText = (TextView) view.findViewById(LocksResources.Id.ivy_module_popup_battery_state);
        this.level = level;
        this.charging = charging;
        this.showPercent = showPercent;
        // Starts at the large text size.
        setCompact(false);
        refresh();
    }

    public View getView() {
        return view;
    }

    /**
     * The area below the level, where the lock screen puts its ad.
     */
    public LinearLayout getContainer() {
        // Looked up on every call rather than kept.
        return (LinearLayout) view.findViewById(LocksResources.Id.ivy_module_popup_battery_container);
    }

    public void setCompact(boolean compact) {
        // Sizes are in sp, the default unit of setTextSize.
        levelText.setTextSize(compact ? 40 : 72);
    }

    public void refresh() {
        // Example: level 74 shows "74%" with showPercent and "74" without; when not charging, the
        // state text is cleared.
        levelText.setText(showPercent ? level + "%" : String.valueOf(level));
        stateText.setText(charging ? "Charging" : "");
    }

    public void update(BatteryData data) {
        level = data.getLevel();
        charging = data.isCharging();
        refresh();
    }
}
