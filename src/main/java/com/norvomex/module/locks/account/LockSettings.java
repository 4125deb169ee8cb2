/*
 * Keeps a per-account display name in the lock module's preferences, along with a static in-memory
 * cache of account objects. Each account's name is stored under "ACCOUNT_NAME_" plus its key, and
 * the known keys are kept as one comma-separated string under "ACCOUNT_NAMES". save writes both
 * entries. loadAll fills the cache from the key list only while the cache is empty, and reload and
 * clearAll empty it first so the list is read again.
 */
package com.norvomex.module.locks.account;

import android.util.Log;

import com.norvomex.module.locks.container.LockPreferences;
import com.norvomex.module.locks.manager.LockWidgetManager;

import java.util.ArrayList;
import java.util.HashMap;

public class LockSettings {
    /**
     * Cache keyed by account key, shared by all static methods and filled only by loadAll.
     */
    private static final HashMap<String, LockSettings> accounts = new HashMap<String, LockSettings>();
    private static boolean initialized;
    private String accountName;
    private String accountKey;

    /**
     * The name is read from preferences at construction, so a key that was never saved gets the
     * empty-string default.
     */
    public LockSettings(String accountKey) {
        this.accountKey = accountKey;
        this.loadAccountName();
    }

    private void loadAccountName() {
        this.accountName = LockPreferences.get(LockWidgetManager.getInstance().getContext(), "ACCOUNT_NAME_" + this.accountKey, "");
        Log.d("aaaa", "-" + this.accountName);

    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
        this.save();
    }

    // Registers the key in the comma-separated account list, then stores its name
    public void save(){
        String names = LockPreferences.get(LockWidgetManager.getInstance().getContext(), "ACCOUNT_NAMES", "");
        if (names != null) {
            // split drops trailing empty strings, so "a,b," gives [a, b]. An empty list string
            // gives one empty entry instead, so adding key c writes ",c,"; loadAll later skips
            // that empty segment.
            String[] keys = names.split(",");
            ArrayList<String> keyList = new ArrayList<String>();
            for (int i = 0; i < keys.length; ++i) {
                keyList.add(keys[i]);
            }
            // A key that is already listed leaves the list untouched, so saving twice never
            // duplicates it. The name entry below is written either way.
            if (!keyList.contains(this.accountKey)) {
                keyList.add(this.accountKey);
                String val = "";
                for (String n : keyList) {
                    val += n + ",";
                }
                LockPreferences.put(LockWidgetManager.getInstance().getContext(),"ACCOUNT_NAMES", val);
            }
        }
        LockPreferences.put(LockWidgetManager.getInstance().getContext(), "ACCOUNT_NAME_" + this.accountKey, accountName);
    }

    /**
     * Registers the account in the stored list; the password itself is kept by LockWidgetManager.
     */
    public void setPassword(String password) {
        this.save();
    }

    public static void setInitialized(boolean initialized) {
        LockSettings.initialized = initialized;
    }

    // Empties the cache and loads it again, picking up keys added since the last load
    public static void reload() {
        accounts.clear();
        LockSettings.loadAll(true);
    }

    public static int getInt(String key, int defValue) {
        return LockPreferences.getInt(LockWidgetManager.getInstance().getContext(), key, defValue);
    }

    public static void clearAll() {
        // The cache is emptied first, so that loadAll reads the list and deletes each name entry
        // before the list key is removed.
        accounts.clear();
        LockSettings.loadAll(false);
        LockPreferences.remove(LockWidgetManager.getInstance().getContext(), "ACCOUNT_NAMES");
    }

    public static void loadAll(boolean createInstances) {
        // If the cache holds any entry, this does nothing, in both modes.
        if (accounts.size() < 1) {
            String names = LockPreferences.get(LockWidgetManager.getInstance().getContext(), "ACCOUNT_NAMES", "");
            for (String name: names.split(",") ) {
                if (name.length() > 0) {
                    // With createInstances false nothing is cached; each listed name entry is
                    // deleted instead.
                    if (createInstances) {
                        accounts.put(name, new LockSettings(name));
                    } else {
                        LockPreferences.remove(LockWidgetManager.getInstance().getContext(), "ACCOUNT_NAME_" + name);
                    }
                }
            }
        }
    }

    public static LockSettings getAccount(String accountKey) {
        LockSettings.loadAll(true);
        LockSettings account = accounts.get(accountKey);
        // An unknown key returns a new object that is not put into the cache, so repeated calls
        // return separate instances.
        if (account == null) {
            account = new LockSettings(accountKey);
        }
        return account;
    }
}
