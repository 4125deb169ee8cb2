/*
 * Holds one process-wide ThemeResources in a static field; it is null until setTheme is called.
 */
package com.android.theme;

public class ThemeHolder {

    private static ThemeResources theme;

    public static ThemeResources getTheme() {
        return theme;
    }

    public static void setTheme(ThemeResources theme) {
        ThemeHolder.theme = theme;
    }
}
