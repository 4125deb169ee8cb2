/*
 * Drives SettingPasswordActivity through Robolectric: each settings row flips its stored flag and
 * icon, the screen-lock password depends on screen lock, reset password starts pattern or keypad
 * setup, the security question opens only after the current password, and back finishes the
 * screen. setUp starts the app fresh and turns hide path and screen lock on before the activity is
 * built, so those two icons start open and the others closed.
 */
package com.norvomex.module.locks.applock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.norvomex.module.locks.LockApplication;
import com.norvomex.module.locks.LockTests;
import com.norvomex.module.locks.LocksResources;
import com.norvomex.module.locks.container.LockConfig;
import com.norvomex.module.locks.container.LockPreferences;
import com.norvomex.module.locks.keyguard.KeyguardHelper;
import com.norvomex.module.locks.manager.LockWidgetManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingPasswordActivityTest {

    private LockApplication app;
    private ActivityController<SettingPasswordActivity> controller;
    private SettingPasswordActivity activity;

    @Before
    public void setUp() throws Exception {
        app = LockTests.start();
        // Both set before the activity is built, so its first icon state reflects them.
        LockConfig.setHidePath(true);
        KeyguardHelper.setScreenlockEnabled(true);
        controller = Robolectric.buildActivity(SettingPasswordActivity.class).setup();
        activity = controller.get();
    }

    /**
     * Reads which drawable resource the icon was created from; the assertion makes any icon other
     * than open or close fail the test rather than count as closed.
     */
    private boolean isOpen(int imageId) {
        ImageView image = (ImageView) activity.findViewById(imageId);
        int shown = shadowOf(image.getDrawable()).getCreatedFromResId();
        assertTrue(shown == LocksResources.Drawable.ivy_module_popup_new_menu_open
                || shown == LocksResources.Drawable.ivy_module_popup_new_menu_close);
        return shown == LocksResources.Drawable.ivy_module_popup_new_menu_open;
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        // Runs what the click posted before the test reads any state.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void iconsShowTheStoredFlagsOnOpenAndOnResume() {
        assertTrue(isOpen(LocksResources.Id.ivy_module_popup_hide_path_img));
        assertFalse(isOpen(LocksResources.Id.ivy_module_popup_random_key_img));
        assertFalse(isOpen(LocksResources.Id.ivy_module_popup_input_feedback_img));
        assertTrue(isOpen(LocksResources.Id.ivy_module_popup_enable_screenlock_img));
        assertFalse(isOpen(LocksResources.Id.ivy_module_popup_enable_screenlock_password_img));

        LockConfig.setInputFeedback(true);
        // The flag was changed outside the activity; pause and resume make it show the new value.
        controller.pause().resume();
        assertTrue(isOpen(LocksResources.Id.ivy_module_popup_input_feedback_img));
    }

    @Test
    public void eachOfTheTwoViewsOfARowFlipsItsFlagAndIcon() {
        // Each row has two clickable views, with and without the trailing 2, and both flip the
        // same flag; hide path starts on, so the first click turns it off.
        click(LocksResources.Id.ivy_module_popup_hide_path);
        assertFalse(LockConfig.isHidePathEnabled());
        assertFalse(isOpen(LocksResources.Id.ivy_module_popup_hide_path_img));
        click(LocksResources.Id.ivy_module_popup_hide_path2);
        assertTrue(LockConfig.isHidePathEnabled());
        assertTrue(isOpen(LocksResources.Id.ivy_module_popup_hide_path_img));

        // Random key starts off, so one click turns it on and the other view turns it back off.
        click(LocksResources.Id.ivy_module_popup_random_keydom);
        assertTrue(LockConfig.isRandomKeyEnabled());
        click(LocksResources.Id.ivy_module_popup_random_keydom2);
        assertFalse(LockConfig.isRandomKeyEnabled());
        assertFalse(isOpen(LocksResources.Id.ivy_module_popup_random_key_img));

        // The same check with the views clicked in the other order.
        click(LocksResources.Id.ivy_module_popup_input_feedback2);
        assertTrue(LockConfig.isInputFeedbackEnabled());
        click(LocksResources.Id.ivy_module_popup_input_feedback);
        assertFalse(LockConfig.isInputFeedbackEnabled());
        assertFalse(isOpen(LocksResources.Id.ivy_module_popup_input_feedback_img));
    }

    @Test
    public void theScreenLockPasswordIsOnOnlyWhileScreenLockIsOn() {
        // Screen lock is on from setUp, so only the password flag changes here.
        click(LocksResources.Id.ivy_module_popup_screenlock_password);
        assertTrue(KeyguardHelper.isScreenlockPasswordEnabled());

        // Turning screen lock off also clears the password flag and closes its icon.
        click(LocksResources.Id.ivy_module_popup_enable_screenlock);
        assertFalse(KeyguardHelper.isScreenlockEnabled());
        assertFalse(KeyguardHelper.isScreenlockPasswordEnabled());
        assertFalse(isOpen(LocksResources.Id.ivy_module_popup_enable_screenlock_password_img));

        // Turning the password on while screen lock is off switches screen lock on as well.
        click(LocksResources.Id.ivy_module_popup_screenlock_password);
        assertTrue(KeyguardHelper.isScreenlockEnabled());
        assertTrue(isOpen(LocksResources.Id.ivy_module_popup_enable_screenlock_img));
        assertTrue(isOpen(LocksResources.Id.ivy_module_popup_enable_screenlock_password_img));
    }

    @Test
    public void resetPasswordOffersPatternAndKeypadSetup() {
        // Index i pairs each choice with its set extra: pattern sends 1, keypad sends 0; both
        // start SetupPattern.
        int[] choices = {LocksResources.Id.ivy_module_popup_pattern, LocksResources.Id.ivy_module_popup_digital};
        byte[] sets = {1, 0};
        for (int i = 0; i < 2; i++) {
            // Each round reopens the dialog, since making a choice closes it.
            click(LocksResources.Id.ivy_module_popup_reset_password);
            Dialog dialog = ShadowDialog.getLatestDialog();
            dialog.findViewById(choices[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(dialog.isShowing());
            // getNextStartedActivity takes the intent off the queue, so the second round sees only
            // its own.
            Intent setup = shadowOf(activity).getNextStartedActivity();
            assertEquals(SetupPattern.class.getName(), setup.getComponent().getClassName());
            // The account name is "admin" although this test never sets one.
            assertEquals("admin", setup.getStringExtra("accountName"));
            assertEquals(sets[i], setup.getByteExtra("set", (byte) -1));
        }
    }

    /**
     * Types into the first child of the appcompat custom-view frame of the dialog, presses the
     * positive button and idles so the password check runs.
     */
    private void answerPasswordDialog(String password) {
        click(LocksResources.Id.ivy_module_popup_set_question);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) ((ViewGroup) dialog.findViewById(android.support.v7.appcompat.R.id.custom)).getChildAt(0)).setText(password);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void securityQuestionOpensOnlyForTheCurrentPassword() {
        // Stores a password through the manager so the dialog has one to compare against.
        LockWidgetManager.getInstance().savePassword("admin", "1234");

        answerPasswordDialog("9999");
        // A wrong password starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());

        answerPasswordDialog("1234");
        Intent question = shadowOf(activity).getNextStartedActivity();
        assertEquals(SecurityQuestionActivity.class.getName(), question.getComponent().getClassName());

        // The question, answer and save fields are read directly, so they must stay visible to
        // this package.
        SecurityQuestionActivity questionActivity = Robolectric.buildActivity(SecurityQuestionActivity.class, question).setup().get();
        questionActivity.questionEdit.setText("First pet?");
        questionActivity.answerEdit.setText("Rex");
        questionActivity.saveButton.performClick();
        // The answers land under these preference keys; the empty string is only the default.
        assertEquals("First pet?", LockPreferences.get(app, "SECURITY_QUESTION", ""));
        assertEquals("Rex", LockPreferences.get(app, "SECURITY_ANSWER", ""));
        assertTrue(questionActivity.isFinishing());
    }

    @Test
    public void backClosesTheScreen() {
        // The back view only finishes the activity.
        click(LocksResources.Id.ivy_module_popup_back);
        assertTrue(activity.isFinishing());
    }
}
