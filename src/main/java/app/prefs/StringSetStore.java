/*
 * Keeps a set of strings in its own SharedPreferences file, loaded lazily on first use and written
 * back after every change. The constructor starts the background read through PreferencesLoader,
 * and the first call that needs the data blocks until that read is done. From Honeycomb on, the
 * set is stored with putStringSet; on older API levels it is joined into one comma-separated
 * string under the same key.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

class StringSetStore {

    /**
     * In-memory working copy; it stays empty until loadValues replaces it with the persisted set.
     */
    private Set<String>       values = new HashSet<>();
    private SharedPreferences prefs;
    private final PreferencesLoader loader;

    public StringSetStore(Context context, String name) {
        final String prefsName = StringSetStore.class.getSimpleName() + name;
        loader = new PreferencesLoader(context, prefsName);
    }

    @SuppressWarnings("deprecation")
    private void loadValues() {

        // A non-null prefs marks the set as already loaded, so each instance reads storage only
        // once.
        if (prefs != null) return;

        prefs = loader.getPreferences();

        // Read the persisted set; older platforms store it as a comma-separated string.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Copy the set: the instance returned by SharedPreferences must not be modified.
            values = new HashSet<>(prefs.getStringSet("PersistedSetValues", new HashSet<String>()));
        } else {
            // Null when nothing has been stored yet; parseValues then yields an empty set.
            final String valuesStr = prefs.getString("PersistedSetValues", null);
            values = new HashSet<>(parseValues(valuesStr));
        }
    }

    public void removeValue(String value) {

        // Loading first keeps saveValues from using a null prefs and from overwriting the stored
        // set with an incomplete one.
        loadValues();

        values.remove(value);
        // Saves even when the value was not present, which rewrites the unchanged set.
        saveValues();
    }

    private void saveValues() {

        final SharedPreferences.Editor editor = prefs.edit();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            editor.putStringSet("PersistedSetValues", values);
        } else {
            final String valueStr = serializeValues(values);
            editor.putString("PersistedSetValues", valueStr);
        }
        editor.apply();
    }

    /**
     * Joins in the set's iteration order; for example, {"a", "b"} may give "a,b", and an empty set
     * gives an empty string.
     */
    private String serializeValues(Set<String> values) {
        final StringBuilder result = new StringBuilder();

        String prefix = "";
        for (final String name : values) {
            result.append(prefix).append(name);
            prefix = ",";
        }

        return result.toString();
    }

    @NonNull
    private Set<String> parseValues(@Nullable String serialized) {
        // For example, "a,b" gives {"a", "b"}; the returned set is always a new mutable one.
        return serialized == null
                ? new HashSet<String>()
                : new HashSet<>(Arrays.asList(serialized.split(",")));
    }
}
