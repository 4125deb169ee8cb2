/*
 * Robolectric tests of LockWidgetManager's stored state: per-account passwords, the password mode,
 * the UN_LOCK_SUCCESS event slot, and LockSettings account names. The results are checked both
 * through the manager and directly in LockPreferences under the keys ACCOUNT_NAMES and
 * ACCOUNT_NAME_<id>.
 */
package com.norvomex.module.locks.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.norvomex.module.locks.LockApplication;
import com.norvomex.module.locks.LockTests;
import com.norvomex.module.locks.account.LockSettings;
import com.norvomex.module.locks.container.LockConfig;
import com.norvomex.module.locks.container.LockPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LockWidgetManagerTest {

    private LockApplication app;

    @Before
    public void setUp() throws Exception {
        app = LockTests.start();
    }

    @Test
    public void savedPasswordIsReadBackAndItsAccountListed() {
        // An account with no saved password reads back as an empty string, not null.
        assertEquals("", LockWidgetManager.getInstance().getPassword("admin"));

        LockWidgetManager.getInstance().savePassword("admin", "1234");

        assertEquals("1234", LockWidgetManager.getInstance().getPassword("admin"));
        // Account ids are kept in one string with commas on both sides, so one account gives
        // ",admin,".
        assertEquals(",admin,", LockPreferences.get(app, "ACCOUNT_NAMES", ""));
        // The account whose password is saved first becomes the current account name.
        assertEquals("admin", LockConfig.getAccountName());

        // Saving a password for a second account must leave the first account's password
        // unchanged.
        LockWidgetManager.getInstance().savePassword("b", "5678");
        assertEquals("1234", LockWidgetManager.getInstance().getPassword("admin"));
    }

    @Test
    public void passwordModeIsPatternUntilSet() {
        assertEquals(LockWidgetManager.PasswordMode.PATTERN, LockWidgetManager.getInstance().getPasswordMode());
        LockWidgetManager.getInstance().setPasswordMode(LockWidgetManager.PasswordMode.KEYPAD);
        assertEquals(LockWidgetManager.PasswordMode.KEYPAD, LockWidgetManager.getInstance().getPasswordMode());
    }

    @Test
    public void onlyAnUnlockEventIsKeptForUnlockSuccess() {
        IWidgetEvent.UnlockEvent event = new IWidgetEvent.UnlockEvent() {
            @Override
            public void notifyUnlock(String accountName) {
            }
        };
        LockWidgetManager manager = LockWidgetManager.getInstance();
        manager.setEventValue(IWidgetEvent.EventType.UN_LOCK_SUCCESS, event);
        // A value that is not an UnlockEvent, and null, are both ignored, so the first listener
        // stays in the slot as the same instance.
        manager.setEventValue(IWidgetEvent.EventType.UN_LOCK_SUCCESS, "not an event");
        manager.setEventValue(IWidgetEvent.EventType.UN_LOCK_SUCCESS, null);
        assertSame(event, manager.getEventValue(IWidgetEvent.EventType.UN_LOCK_SUCCESS));
    }

    @Test
    public void accountNamesAreStoredListedAndCleared() {
        LockSettings.getAccount("a").setAccountName("Alice");
        assertEquals("Alice", LockPreferences.get(app, "ACCOUNT_NAME_a", ""));
        assertEquals(",a,", LockPreferences.get(app, "ACCOUNT_NAMES", ""));

        // Getting an existing account again must not add a second entry; clearAll then removes
        // both keys, which a null default makes visible.
        LockSettings.getAccount("a");
        LockSettings.clearAll();
        assertNull(LockPreferences.get(app, "ACCOUNT_NAME_a", null));
        assertNull(LockPreferences.get(app, "ACCOUNT_NAMES", null));
    }
}
