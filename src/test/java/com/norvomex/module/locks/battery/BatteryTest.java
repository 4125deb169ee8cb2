/*
 * Checks how battery broadcasts reach the lock screen: BatteryService stores the level in
 * LockSettings and a new LockScreenPopup shows it, showing the battery view adds one window and
 * turns the popup flag on, and updateBattery rewrites the level and charging text from each intent
 * it gets.
 */
package com.norvomex.module.locks.battery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.norvomex.module.locks.LockApplication;
import com.norvomex.module.locks.LockTests;
import com.norvomex.module.locks.LocksResources;
import com.norvomex.module.locks.account.LockSettings;
import com.norvomex.module.locks.container.LockConfig;
import com.norvomex.module.locks.keyguard.LockScreenPopup;
import com.norvomex.module.locks.manager.LockWidgetManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BatteryTest {

    private LockApplication app;

    @Before
    public void setUp() throws Exception {
        app = LockTests.start();
    }

    /**
     * Scale is always 100, so the level is the shown percent; e.g. level 42 appears as "42%".
     */
    private static Intent battery(int level, int status) {
        return new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, status);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void theServiceStoresTheLevelThatANewLockScreenShows() {
        // Only create runs; the broadcast sent next is expected to reach the service.
        Robolectric.buildService(BatteryService.class).create();
        app.sendBroadcast(battery(42, BatteryManager.BATTERY_STATUS_DISCHARGING));
        // Idling delivers the broadcast before the stored level is read.
        shadowOf(Looper.getMainLooper()).idle();
        // 20 is only the default returned when nothing is stored.
        assertEquals(42, LockSettings.getInt("battery", 20));

        LockConfig.setPopupEnabled(true);
        LockScreenPopup popup = new LockScreenPopup(app);
        LockTests.show(popup.getRootView());
        assertEquals("42%", text(popup.getRootView(), LocksResources.Id.ivy_module_popup_battery_level));
    }

    @Test
    public void theBatteryViewPutsTheLockScreenUpWithTheBatteryPage() {
        LockWidgetManager.getInstance().showView(LockWidgetManager.ViewType.BATTERY_VIEW);
        // windows idles first, so the window added by showView is listed.
        List<View> windows = LockTests.windows();
        assertEquals(1, windows.size());
        assertTrue(LockConfig.isPopupEnabled());
        assertNotNull(windows.get(0).findViewById(LocksResources.Id.ivy_module_popup_battery_level));
    }

    @Test
    public void eachBatteryIntentUpdatesTheLevelAndCharging() {
        LockConfig.setPopupEnabled(true);
        LockScreenPopup popup = new LockScreenPopup(app);
        LockTests.show(popup.getRootView());
        View root = popup.getRootView();

        // The popup must already be shown, so its battery views exist.
        popup.updateBattery(battery(80, BatteryManager.BATTERY_STATUS_CHARGING));
        assertEquals("80%", text(root, LocksResources.Id.ivy_module_popup_battery_level));
        assertEquals("Charging", text(root, LocksResources.Id.ivy_module_popup_battery_state));

        popup.updateBattery(battery(65, BatteryManager.BATTERY_STATUS_DISCHARGING));
        assertEquals("65%", text(root, LocksResources.Id.ivy_module_popup_battery_level));
        // Discharging sets the state text to empty, so the earlier "Charging" has to be cleared,
        // not just left.
        assertEquals("", text(root, LocksResources.Id.ivy_module_popup_battery_state));
    }
}
