/*
 * Robolectric tests of LockWidgetManager.showView for each ViewType and of the PopupWork service's
 * reaction to screen-off and time-tick broadcasts. Windows are counted through
 * LockTests.windows(), and LockConfig.isShown() tracks whether a lock view is up. The activity
 * case starts UnlockActivity from the recorded intent and enters the saved digits on its keypad.
 */
package com.norvomex.module.locks.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.norvomex.module.locks.LockApplication;
import com.norvomex.module.locks.LockTests;
import com.norvomex.module.locks.LocksResources;
import com.norvomex.module.locks.PopupWork;
import com.norvomex.module.locks.applock.UnlockActivity;
import com.norvomex.module.locks.container.LockConfig;
import com.norvomex.module.locks.keyguard.KeyguardHelper;
import com.norvomex.module.locks.keyguard.LockScreenPopup;
import com.norvomex.module.locks.keyguard.TimeUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ShowViewTest {

    private LockApplication app;

    @Before
    public void setUp() throws Exception {
        app = LockTests.start();
    }

    @Test
    public void theUnlockViewIsAWindowThatASwipeRemoves() {
        LockWidgetManager.getInstance().showView(LockWidgetManager.ViewType.UNLOCK_VIEW);
        // UNLOCK_VIEW is added as one window and sets the shown flag.
        assertEquals(1, LockTests.windows().size());
        assertTrue(LockConfig.isShown());

        // With no password, swiping to page 0 removes the window and clears the flag without any
        // unlock.
        LockScreenPopup.pager.setCurrentItem(0);
        assertEquals(0, LockTests.windows().size());
        assertFalse(LockConfig.isShown());
    }

    @Test
    public void theScreenLockShowsOnlyOnce() {
        LockWidgetManager.getInstance().showView(LockWidgetManager.ViewType.SCREEN_LOCK_VIEW);
        // A second request while the lock screen is up must not add another window.
        LockWidgetManager.getInstance().showView(LockWidgetManager.ViewType.SCREEN_LOCK_VIEW);
        assertEquals(1, LockTests.windows().size());
    }

    @Test
    public void theUnlockActivityFinishesOnUnlock() {
        LockWidgetManager.getInstance().savePassword("admin", "1234").setPasswordMode(LockWidgetManager.PasswordMode.KEYPAD);
        KeyguardHelper.setScreenlockPasswordEnabled(true);
        // This type starts UnlockActivity rather than adding a window, so the test reads the
        // intent that Robolectric recorded.
        LockWidgetManager.getInstance().showView(LockWidgetManager.ViewType.UNLOCK_VIEW_ACTIVITY);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(UnlockActivity.class.getName(), started.getComponent().getClassName());

        ActivityController<UnlockActivity> controller = Robolectric.buildActivity(UnlockActivity.class, started).setup();
        // Runs work posted during setup, so the keypad is ready before its keys are found.
        shadowOf(Looper.getMainLooper()).idle();
        UnlockActivity activity = controller.get();
        for (int digit = 1; digit <= 4; digit++) {
            activity.getWindow().getDecorView().findViewWithTag("ivy_module_popup_button" + digit).performClick();
        }
        assertTrue(activity.isFinishing());
        // Destroying the finished activity is what the shown-flag check after it depends on.
        controller.destroy();
        assertFalse(LockConfig.isShown());
    }

    @Test
    public void theScreenGoingOffShowsTheLockScreenOnlyWhenEnabled() {
        // The broadcasts below are handled only once PopupWork has been created; screen-off adds a
        // window only after the screen lock is enabled.
        Robolectric.buildService(PopupWork.class).create();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        assertEquals(0, LockTests.windows().size());

        KeyguardHelper.setScreenlockEnabled(true);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        assertEquals(1, LockTests.windows().size());
    }

    @Test
    public void aTimeTickUpdatesTheTimeShown() {
        LockWidgetManager.getInstance().showView(LockWidgetManager.ViewType.UNLOCK_VIEW);
        TextView time = (TextView) LockTests.windows().get(0).findViewById(LocksResources.Id.ivy_module_popup_bv_time);
        // A placeholder text lets the check show that the tick rewrote the time, instead of it
        // keeping the value set at display.
        time.setText("--:--");
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        LockTests.windows();
        assertEquals(TimeUtils.getTime(), time.getText().toString());
    }
}
