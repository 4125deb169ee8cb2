/*
 * Builds ThemeResources on the Robolectric application and checks a property lookup, bitmap
 * loading with caching and missing files, a lookup under a named theme, and a colour lookup
 * against the theme's bundled resources.
 */
package com.android.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ThemeResourcesTest {

    @Test
    public void loadsTheThemesPropertiesBitmapsAndColours() {
        Context context = RuntimeEnvironment.getApplication();
        ThemeResources theme = new ThemeResources(context);

        String wallpaper = theme.getProperty("ivy_module_theme_screenlock_wallpaper");
        assertEquals("wallpaper.png", wallpaper);
        Bitmap bitmap = theme.loadBitmap(wallpaper);
        assertNotNull(bitmap);
        // assertSame requires the second load to return the very same Bitmap object, i.e. a cached
        // one.
        assertSame(bitmap, theme.loadBitmap(wallpaper));
        // A file that is absent gives null rather than an exception.
        assertNull(theme.loadBitmap("missing.png"));
        // The same file name under the "dark" theme is not found, so the theme-specific lookup
        // also returns null.
        assertNull(theme.loadThemeBitmap("dark", wallpaper));
        assertEquals(Color.WHITE, theme.getColor("ivy_module_popup_screenlock_text_view_color"));
    }
}
