/*
 * Stand-in for the SDK's cache (outside code that can't be had here): keeps bytes under a key in
 * files of the application's private storage, so they survive a restart of the app.
 */
package com.core.common;

import android.app.ActivityThread;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class SdkCache {

    private static final SdkCache instance = new SdkCache();

    public static SdkCache cache() {
        return instance;
    }

    private File file(String key) {
        return new File(new File(ActivityThread.currentApplication().getFilesDir(), "sdk_cache"), key);
    }

    /**
     * Keeps the bytes under the key; this stand-in does not encrypt them.
     */
    public void cache(String key, byte[] bytes, boolean encrypt) {
        File file = file(key);
        file.getParentFile().mkdirs();
        try {
            Files.write(file.toPath(), bytes);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The bytes kept under the key as text, null for an unknown key; this stand-in uses neither
     * flag.
     */
    public String readText(String key, boolean encrypted, boolean flag) {
        File file = file(key);
        if (!file.exists()) {
            return null;
        }
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
