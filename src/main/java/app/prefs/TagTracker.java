package app.prefs;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.Date;
import java.util.List;

/**
 * Records and checks for the existence of events using text tags.
 */

public class TagTracker {

    private static TimestampStore timestampStore;

    private static StringSetStore  todoSet;
    //   todoSet -- persisted set of tags; a tag is removed from it once it is recorded.
    private static long            lastUpdateTime = -1L;
    //   lastUpdateTime -- time of the last application update; only events recorded after it
    //   are counted when a non-zero source is requested.

    /**
     * Performs required initializations and reads the time of the last application update.
     * @param context -- used in order to access preferences.
     */
    public static void init(Context context) {

        // Avoid double initialization
        if (timestampStore == null)
            timestampStore = new TimestampStore(context, "TagLastSeenMap");
        // Safe to call repeatedly: stores are created once, but lastUpdateTime is re-read on every
        // call.
        if (todoSet == null)
            todoSet = new StringSetStore(context, "ToDoSet");

        // Obtain the date of the last app update for filtering of events:
        final PackageManager pm = context.getPackageManager();
        try {
            final PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            // If the lookup fails, lastUpdateTime keeps its previous value, initially -1, so every
            // non-negative timestamp counts as after the update.
            lastUpdateTime = packageInfo.lastUpdateTime;
        } catch (PackageManager.NameNotFoundException ignored) {}
    }

    /**
     * Checks a tag against the default condition, counting all of its recorded events.
     * @param tag -- segment of an application that has to be checked;
     * @return result of the condition; false if the tag was never recorded.
     */
    public static boolean checkTag(String tag) {
        // Source 0 counts every recorded event, whatever its time.
        return evaluateTag(0, tag, TagConditionFactory.create(0));
    }

    /**
     * Checks a tag against the given condition.
     * @param source -- 0 to count all recorded events of the tag, any other value to count only
     *               the events recorded after the last application update.
     * @param tag -- segment of an application that has to be checked;
     * @param condition -- condition that is applied to the number of counted events.
     * @return result of the condition; false if the tag was never recorded.
     */
    public static boolean evaluateTag(int source, String tag, TagCondition condition) {
        boolean resultsFound = false;

        // init must have run first; until then timestampStore is null.
        final List<Long> timestamps = timestampStore.getTimestamps(tag);
        // A never-recorded tag yields false without consulting the condition, even one that
        // accepts zero.
        if (!timestamps.isEmpty()) {
            if (source == 0) {
                resultsFound = condition.check(timestamps.size());
            } else {
                int afterDiscontinuationCount = 0;
                for (final Long timestamp : timestamps) {
                    // Strictly later only: an event stamped exactly at the update time is not
                    // counted.
                    if (timestamp > lastUpdateTime)
                        afterDiscontinuationCount++;
                }
                resultsFound = condition.check(afterDiscontinuationCount);
            }
        }
        return resultsFound;
    }

    /**
     * Adds the current time to the timestamps recorded for the specified tag and removes
     * the tag from the persisted to-do set.
     * @param tag -- the event that is registered.
     */
    public static void recordTag(String tag) {

        // Milliseconds since the epoch, the same scale as PackageInfo.lastUpdateTime.
        timestampStore.addTimestamp(tag, new Date().getTime());

        // Removing a tag that is not in the set leaves it unchanged but still rewrites it.
        todoSet.removeValue(tag);
    }
}
