/*
 * The switches are read and written through LockWidgetManager's context, so that manager must
 * already hold one. Only showScreenLock shows anything, and it checks LockConfig's shown flag
 * first.
 */
package com.norvomex.module.locks.keyguard;

import android.content.Context;

import com.norvomex.module.locks.container.LockConfig;
import com.norvomex.module.locks.container.LockPreferences;
import com.norvomex.module.locks.manager.LockWidgetManager;

/**
 * The screen-lock switches, stored in LockPreferences, and the call that puts the lock screen up.
 */
public class KeyguardHelper {

    public static boolean isScreenlockEnabled() {
        // False until a value has been stored.
        return LockPreferences.getBoolean(LockWidgetManager.getInstance().getContext(), "SCREENLOCK_ENABLED", false);
    }

    public static void setScreenlockEnabled(boolean enabled) {
        LockPreferences.putValue(LockWidgetManager.getInstance().getContext(), "SCREENLOCK_ENABLED", enabled);
    }

    public static boolean isScreenlockPasswordEnabled() {
        return LockPreferences.getBoolean(LockWidgetManager.getInstance().getContext(), "SCREENLOCK_PASSWORD_ENABLED", false);
    }

    public static void setScreenlockPasswordEnabled(boolean enabled) {
        LockPreferences.putValue(LockWidgetManager.getInstance().getContext(), "SCREENLOCK_PASSWORD_ENABLED", enabled);
    }

    /**
     * The lock screen asks for the password while the screen-lock password is enabled.
     */
    public static boolean isKeyguardLocked() {
        // Follows the password switch alone; the screen-lock switch plays no part.
        return isScreenlockPasswordEnabled();
    }

    /**
     * Puts the lock screen up as an unlock overlay, unless a lock popup is already shown.
     */
    public static void showScreenLock(Context context) {
        // While a popup is shown, no second overlay is requested. This depends on SHOWN being set
        // while a popup is up and cleared after it closes.
        if (!LockConfig.isShown()) {
            LockWidgetManager.getInstance().showView(LockWidgetManager.ViewType.UNLOCK_VIEW);
        }
    }
}
