/*
 * Maps an account name to a PNG path in the app's private files directory, using the context that
 * LockWidgetManager holds.
 */
package com.norvomex.module.cropview.main;

import com.norvomex.module.locks.manager.LockWidgetManager;

import java.io.File;

/**
 * Where each account's cropped picture is kept in the app's storage.
 */
public class CropViewManager {

    private static final CropViewManager instance = new CropViewManager();

    public static CropViewManager getInstance() {
        return instance;
    }

    public String getPath(String accountName) {
        // Only builds the path and never creates the file. LockWidgetManager must already have a
        // context. Example: account "bob" gives filesDir/crop_bob.png, with the name used
        // unchanged.
        return new File(LockWidgetManager.getInstance().getContext().getFilesDir(), "crop_" + accountName + ".png").getPath();
    }
}
