/*
 * Provides theme assets: a properties file read once in the constructor, bitmaps decoded from the
 * assets folder, and colors looked up by resource name in the app's package. Bitmaps are cached by
 * their asset path through weak references, so a cached bitmap is reused only while it has not
 * been garbage-collected or recycled. Five sans-serif typefaces are created once for the whole
 * class.
 */
package com.android.theme;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Properties;

public class ThemeResources {

    private Context  context;
    private Properties properties;
    /**
     * Keys are full asset paths, so loadBitmap and loadThemeBitmap share one cache without
     * clashing.
     */
    private HashMap<String, WeakReference<Bitmap>> bitmapCache;
    private String themeName;

    /**
     * Static fields, so these typefaces are created once when the class loads, not for each
     * instance.
     */
    private final static Typeface sansSerif       = Typeface.create( "sans-serif"       , Typeface.NORMAL );
    private final static Typeface sansSerifLight = Typeface.create( "sans-serif-light" , Typeface.NORMAL );
    private final static Typeface sansSerifThin  = Typeface.create( "sans-serif-thin"  , Typeface.NORMAL );
    private final static Typeface sansSerifMedium= Typeface.create( "sans-serif-medium", Typeface.NORMAL );
    private final static Typeface sansSerifBlack = Typeface.create( "sans-serif-black" , Typeface.NORMAL );

    public ThemeResources(Context context) {
        this.context = context;
        // The package name is the namespace getColor uses to resolve color names.
        this.themeName = context.getPackageName();
        this.bitmapCache = new HashMap<>();
        this.properties = new Properties();
        try {
            // If this asset is missing, the IOException is caught, properties stays empty and
            // getProperty returns null for every name.
            InputStream is = context.getAssets().open("theme/theme.properties");
            properties.load(is);
            is.close();
        } catch (IOException ex) {
            // No theme properties: every property is undefined.
        }
    }

    private static String formatThemePath(String theme, String bitmapName) {
        // For example, ("dark", "bg.png") gives "theme/dark/bg.png".
        return String.format("theme/%s/%s", theme, bitmapName);
    }

    private static String formatThemeDirPath(String bitmapName) {
        // For example, "bg.png" gives "theme/bg.png".
        return String.format("theme/%s", bitmapName);
    }

    public Bitmap loadBitmap(String name) {
        Bitmap result = null;

        try {
            // The parameter is replaced by the full path, so the cache key and the opened asset
            // match.
            name = formatThemeDirPath(name);
            if (bitmapCache.containsKey(name)) {
                final WeakReference<Bitmap> ref = bitmapCache.get(name);
                if (ref != null) {
                    result = ref.get();
                    // A bitmap that has been collected or recycled is not returned; its entry is
                    // removed and the asset is decoded again.
                    if (result != null && !result.isRecycled()) {
                        return result;
                    }
                    bitmapCache.remove(name);
                }
            }
            InputStream is = context.getAssets().open(name);
            // decodeStream returns null for data it cannot decode, and such a result is not
            // cached.
            result = BitmapFactory.decodeStream(is);
            is.close();
            if (result != null)
                bitmapCache.put(name, new WeakReference<>(result));

        } catch (Exception ex) {
            // Any failure, including a missing asset, yields null without a log entry.
            result = null;
        }

        return result;
    }

    /**
     * Works like loadBitmap but looks inside the given theme's subfolder, and it prints the stack
     * trace when loading fails.
     */
    public Bitmap loadThemeBitmap(String theme, String name) {
        Bitmap result = null;

        try {
            name = formatThemePath(theme, name);
            if (bitmapCache.containsKey(name)) {
                final WeakReference<Bitmap> ref = bitmapCache.get(name);
                if (ref != null) {
                    result = ref.get();
                    if (result != null && !result.isRecycled()) {
                        return result;
                    }
                    bitmapCache.remove(name);
                }
            }
            InputStream is = context.getAssets().open(name);
            result = BitmapFactory.decodeStream(is);
            is.close();
            if (result != null)
                bitmapCache.put(name, new WeakReference<>(result));

        } catch (Exception ex) {
            ex.printStackTrace();
            result = null;
        }

        return result;
    }

    public String getProperty(String name) {
        // Returns null for a name the properties file does not define.
        return properties.getProperty(name);
    }

    public int getColor(String name) {
        final Resources resources = context.getResources();
        // getIdentifier returns 0 when no color of that name exists in the package, and getColor
        // then throws Resources.NotFoundException.
        return resources.getColor( resources.getIdentifier(name, "color", themeName) );
    }

    public Context getContext() {
        return context;
    }
}
