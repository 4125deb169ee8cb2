/*
 * Every method opens the same private file "lock_module" through the given context and reads or
 * writes one key. Writes use apply(), so they reach the disk asynchronously but are seen in memory
 * at once.
 */
package com.norvomex.module.locks.container;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static access to the lock module's private SharedPreferences file.
 */
public class LockPreferences {

    private static SharedPreferences preferences(Context context) {
        // Android caches the SharedPreferences object per file name, so calling this on every
        // access reuses one object.
        return context.getSharedPreferences("lock_module", Context.MODE_PRIVATE);
    }

    public static String get(Context context, String key, String defValue) {
        // Throws ClassCastException when the key holds a value of another type, such as an int or
        // boolean written by putValue.
        return preferences(context).getString(key, defValue);
    }

    public static void put(Context context, String key, String value) {
        preferences(context).edit().putString(key, value).apply();
    }

    public static void remove(Context context, String key) {
        preferences(context).edit().remove(key).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        return preferences(context).getInt(key, defValue);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return preferences(context).getBoolean(key, defValue);
    }

    /**
     * Stores an Integer as an int and a Boolean as a boolean; any other value as its text.
     */
    public static void putValue(Context context, String key, Object value) {
        SharedPreferences.Editor editor = preferences(context).edit();
        // Example: putValue(c, "battery", 74) stores an int that getInt reads back; 2L is stored
        // as the text "2"; a null value is stored as the text "null".
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }
}
