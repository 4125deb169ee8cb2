/*
 * Runs SetupPattern through the manager's start methods: the entry must be made twice and both
 * must match before the password, mode and account are saved and the activity finishes, while a
 * mismatch saves nothing and the next two entries start a new pair. One test then unlocks a new
 * lock screen popup with the saved pattern, and another checks that general password setup follows
 * the current mode.
 */
package com.norvomex.module.locks.applock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.norvomex.module.locks.LockApplication;
import com.norvomex.module.locks.LockTests;
import com.norvomex.module.locks.container.LockConfig;
import com.norvomex.module.locks.keyguard.KeyguardHelper;
import com.norvomex.module.locks.keyguard.KeyguardListener;
import com.norvomex.module.locks.keyguard.LockScreenPopup;
import com.norvomex.module.locks.manager.LockWidgetManager;
import com.norvomex.module.locks.view.LockPatternView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SetupPatternTest {

    private LockApplication app;
    /**
     * Set by the popup's callback; a field, so the anonymous listener can write to it.
     */
    private boolean dismissed;

    @Before
    public void setUp() throws Exception {
        app = LockTests.start();
    }

    /**
     * Takes the intent the manager started on the application and builds SetupPattern from it; the
     * test fails if that intent is not SetupPattern.
     */
    private SetupPattern open() {
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(SetupPattern.class.getName(), started.getComponent().getClassName());
        SetupPattern activity = Robolectric.buildActivity(SetupPattern.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void press(View root, String digits) {
        for (char digit : digits.toCharArray()) {
            // Keypad buttons are found by tag, the digit appended to a shared prefix.
            root.findViewWithTag("ivy_module_popup_button" + digit).performClick();
        }
    }

    @Test
    public void aPatternDrawnTwiceIsSavedAndThenUnlocks() {
        LockWidgetManager.getInstance().startPatternSetup(app, "admin");
        SetupPattern activity = open();
        // The pattern view is found by tag from the window's decor view.
        LockPatternView patternView = (LockPatternView) activity.getWindow().getDecorView().findViewWithTag("ivy_module_popup_lpv_lock");
        // Cells 0, 4, 8, 7 run down the diagonal and back to the bottom middle; PatternUtils
        // numbering turns them into "1598".
        LockTests.draw(patternView, 0, 4, 8, 7);
        LockTests.draw(patternView, 0, 4, 8, 7);

        assertTrue(activity.isFinishing());
        assertEquals("1598", LockWidgetManager.getInstance().getPassword("admin"));
        assertEquals(LockWidgetManager.PasswordMode.PATTERN, LockWidgetManager.getInstance().getPasswordMode());
        assertEquals("admin", LockConfig.getAccountName());

        // The screen-lock password is turned on before the popup is built.
        KeyguardHelper.setScreenlockPasswordEnabled(true);
        LockScreenPopup popup = new LockScreenPopup(app);
        popup.setCallback(new KeyguardListener() {
            @Override
            public void onDismiss() {
                dismissed = true;
            }
        });
        // show attaches the root so the pager creates its pages; only then can the pattern view be
        // found by tag.
        LockTests.show(popup.getRootView());
        LockTests.draw((LockPatternView) popup.getRootView().findViewWithTag("ivy_module_popup_lpv_lock"), 0, 4, 8, 7);
        assertTrue(dismissed);
    }

    @Test
    public void digitsEnteredTwiceAreSavedAsAKeypadPassword() {
        LockWidgetManager.getInstance().startKeypadSetup(app, "admin");
        SetupPattern activity = open();
        View root = activity.getWindow().getDecorView();
        press(root, "1234");
        press(root, "1234");

        assertTrue(activity.isFinishing());
        assertEquals("1234", LockWidgetManager.getInstance().getPassword("admin"));
        assertEquals(LockWidgetManager.PasswordMode.KEYPAD, LockWidgetManager.getInstance().getPasswordMode());
    }

    @Test
    public void twoDifferentEntriesSaveNothingAndStartOver() {
        LockWidgetManager.getInstance().startKeypadSetup(app, "admin");
        SetupPattern activity = open();
        View root = activity.getWindow().getDecorView();
        press(root, "1234");
        press(root, "5678");
        assertFalse(activity.isFinishing());
        // No stored password reads back as the empty string, not null.
        assertEquals("", LockWidgetManager.getInstance().getPassword("admin"));

        // After the mismatch, two matching entries are saved.
        press(root, "5678");
        press(root, "5678");
        assertEquals("5678", LockWidgetManager.getInstance().getPassword("admin"));
    }

    @Test
    public void passwordSetupFollowsTheCurrentMode() {
        LockWidgetManager.getInstance().startPasswordSetup(app, "admin");
        // With no mode set, pattern setup is started with set 1; after switching to KEYPAD, the
        // same call sends set 0.
        assertEquals(1, shadowOf(app).getNextStartedActivity().getByteExtra("set", (byte) -1));
        LockWidgetManager.getInstance().setPasswordMode(LockWidgetManager.PasswordMode.KEYPAD);
        LockWidgetManager.getInstance().startPasswordSetup(app, "admin");
        assertEquals(0, shadowOf(app).getNextStartedActivity().getByteExtra("set", (byte) -1));
    }
}
