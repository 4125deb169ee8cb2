/*
 * Starts reading a private SharedPreferences file on a background thread as soon as it is
 * constructed, and lets callers block until that read has finished.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import java.util.concurrent.ExecutionException;

class PreferencesLoader {

    private final Context context;

    /**
     * One task per instance, and an AsyncTask runs at most once, so each loader reads exactly one
     * preferences file.
     */
    private final AsyncTask<String, Void, SharedPreferences> loadTask =
            new AsyncTask<String, Void, SharedPreferences>() {
        @Override
        protected SharedPreferences doInBackground(String... names) {
            return context.getSharedPreferences(names[0], Context.MODE_PRIVATE);
        }
    };

    public PreferencesLoader(Context context, String name) {
        // Assigned before execute below, because doInBackground reads this field when the task
        // runs.
        this.context = context;
        loadTask.execute(name);
    }

    public SharedPreferences getPreferences() {
        try {
            // Blocks the calling thread until doInBackground returns; on interruption or failure
            // the caller gets null instead of preferences.
            return loadTask.get();
        } catch (InterruptedException | ExecutionException e) {
            return null;
        }
    }
}
