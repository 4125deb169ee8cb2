/*
 * Keeps a list of long timestamps for each string key in its own SharedPreferences file, mirrored
 * in an in-memory map. The first read or write blocks on the loader, copies every persisted entry
 * into the map and rewrites entries that were stored as a single long into the comma-separated
 * string format. Each addTimestamp updates the map and then writes the key's whole list back to
 * storage.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class TimestampStore {

    /**
     * The map itself is concurrent, but the lists it holds are plain lists or immutable empty
     * lists.
     */
    private final Map<String, List<Long>> cache = new ConcurrentHashMap<>();
    private         SharedPreferences     prefs;
    private final   PreferencesLoader     loader;

    public TimestampStore(Context context, String name) {
        final String prefsName = TimestampStore.class.getSimpleName() + name;
        loader = new PreferencesLoader(context, prefsName);
    }

    private void loadCache() {

        // A non-null prefs means the cache has already been filled from storage.
        if (prefs != null) return;

        prefs = loader.getPreferences();

        // Load every persisted entry into the cache; entries stored as a single long are migrated.
        for (final String key : prefs.getAll().keySet()) {
            List<Long> timestamps;
            try {
                // getString throws ClassCastException when the stored value is not a String, for
                // example a long, and that case is handled below.
                final String serialized = prefs.getString(key, null);
                timestamps = parseTimestamps(serialized);
            } catch (ClassCastException ex) {
                timestamps = readLegacyTimestamp(key);
            }
            cache.put(key, timestamps);
        }
    }

    private List<Long> readLegacyTimestamp(String key) {
        // Falls back to -1 if the key holds no long.
        final long timestamp = prefs.getLong(key, -1L);
        final List<Long> result = new ArrayList<>(1);
        result.add(timestamp);

        final SharedPreferences.Editor editor = prefs.edit();
        // Rewrites the entry as a string, so the next load parses it normally; for example, a
        // stored long 1500 becomes "1500".
        editor.putString(key, serializeTimestamps(result));
        editor.apply();

        return result;
    }

    @NonNull
    public List<Long> getTimestamps(String key) {

        loadCache();
        final List<Long> timestamps = cache.get(key);

        // An unknown key yields an immutable empty list, so callers must not add to it.
        return timestamps == null ? Collections.<Long>emptyList() : timestamps;
    }

    public void addTimestamp(String event, long time) {

        loadCache();

        List<Long> timestamps = cache.get(event);
        if (timestamps == null)
            timestamps = new ArrayList<>(1);
        timestamps.add(time);
        // The put is needed for a newly created list; for an existing list it is the same object
        // again.
        cache.put(event, timestamps);

        final SharedPreferences.Editor editor = prefs.edit();
        // The whole list is serialized again on each call, so the stored string grows with every
        // event.
        editor.putString(event, serializeTimestamps(timestamps));
        editor.apply();
    }

    private String serializeTimestamps(List<Long> timestamps) {

        final StringBuilder result = new StringBuilder();

        String prefix = "";
        for (final Long timestamp : timestamps) {
            // For example, [10, 20] gives "10,20".
            result.append(prefix).append(timestamp);
            prefix = ",";
        }

        return result.toString();
    }

    private List<Long> parseTimestamps(String serialized) {
        final List<Long> result;

        // Both null and empty input give an immutable empty list.
        if (serialized == null || serialized.isEmpty()) {
            result = Collections.emptyList();
        } else {
            final String[] parts = serialized.split(",");
            result = new ArrayList<>(parts.length);
            for (final String part : parts) {
                // A part that is not a number throws NumberFormatException, which is not caught in
                // loadCache.
                result.add(Long.parseLong(part));
            }
        }

        return result;
    }
}
