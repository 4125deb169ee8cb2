/*
 * Runs the application start and checks what it leaves behind: the manager holds this application,
 * a theme is loaded, two services are started in a fixed order, and the launcher entry opens the
 * settings activity, whose layout is inflated.
 */
package com.norvomex.module.locks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.android.theme.ThemeHolder;
import com.norvomex.module.locks.applock.SettingPasswordActivity;
import com.norvomex.module.locks.battery.BatteryService;
import com.norvomex.module.locks.manager.LockWidgetManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void theAppStartsTheModuleAndOpensTheSettingsScreen() throws Exception {
        LockApplication app = LockTests.start();

        assertSame(app, LockWidgetManager.getInstance().getContext());
        assertNotNull(ThemeHolder.getTheme());
        // getNextStartedService takes each service off the queue, so these two lines require
        // PopupWork to start before BatteryService.
        assertEquals(PopupWork.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(BatteryService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SettingPasswordActivity.class.getName(), launch.getComponent().getClassName());
        // setup runs create, start and resume, so the layout exists before the view lookup.
        Activity activity = Robolectric.buildActivity(SettingPasswordActivity.class, launch).setup().get();
        assertNotNull(activity.findViewById(LocksResources.Id.ivy_module_popup_back));
    }
}
