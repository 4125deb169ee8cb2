/*
 * Each getter or setter reads or writes one key of the LockPreferences file through the stored
 * context. init must run before any other method, since all of them use that context.
 */
package com.norvomex.module.locks.container;

import android.content.Context;

/**
 * The lock module's stored flags, kept in LockPreferences with the application context.
 */
public class LockConfig {

    /**
     * The application context, not the caller's, so holding it statically keeps no activity alive.
     */
    private static Context context;

    public static void init(Context context) {
        // getApplicationContext gives the same process-wide object from any context, so a repeated
        // init stores the same value.
        LockConfig.context = context.getApplicationContext();
    }

    public static boolean isHidePathEnabled() {
        return LockPreferences.getBoolean(context, "HIDE_PATH", false);
    }

    public static void setHidePath(boolean enabled) {
        // apply() updates the in-memory values at once, so a getter called right after a setter
        // already sees the new value.
        LockPreferences.putValue(context, "HIDE_PATH", enabled);
    }

    public static boolean isRandomKeyEnabled() {
        return LockPreferences.getBoolean(context, "RANDOM_KEY", false);
    }

    public static void setRandomKey(boolean enabled) {
        LockPreferences.putValue(context, "RANDOM_KEY", enabled);
    }

    public static boolean isInputFeedbackEnabled() {
        return LockPreferences.getBoolean(context, "INPUT_FEEDBACK", false);
    }

    public static void setInputFeedback(boolean enabled) {
        LockPreferences.putValue(context, "INPUT_FEEDBACK", enabled);
    }

    /**
     * Whether page 1 of the lock screen is the battery page.
     */
    public static boolean isPopupEnabled() {
        return LockPreferences.getBoolean(context, "POPUP", false);
    }

    public static void setPopupEnabled(boolean enabled) {
        LockPreferences.putValue(context, "POPUP", enabled);
    }

    /**
     * Whether a lock popup is on screen.
     */
    public static boolean isShown() {
        return LockPreferences.getBoolean(context, "SHOWN", false);
    }

    public static void setShown(boolean shown) {
        LockPreferences.putValue(context, "SHOWN", shown);
    }

    /**
     * The first account key stored under ACCOUNT_NAMES, "" when there is none.
     */
    public static String getAccountName() {
        // ACCOUNT_NAMES holds names separated by commas, and empty pieces are skipped. Example:
        // ",alice,bob" gives "alice".
        for (String name : LockPreferences.get(context, "ACCOUNT_NAMES", "").split(",")) {
            if (name.length() > 0) {
                return name;
            }
        }
        return "";
    }
}
