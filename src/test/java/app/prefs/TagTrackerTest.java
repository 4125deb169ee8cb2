/*
 * Checks that TagTracker counts recorded tags in two sources, using Robolectric's package manager
 * shadow to set the app's last update time before each init. Source 0 keeps counting recordings
 * made before the last update, source 1 counts only those after it, and the assertions pin which
 * conditions from TagConditionFactory two recordings of "a" meet.
 */
package app.prefs;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TagTrackerTest {

    @Test
    public void recordedTagsAreCountedInAllOrSinceTheLastUpdate() {
        Application app = RuntimeEnvironment.getApplication();
        // lastUpdateTime 0 puts the update before every recording, so both sources see them.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).lastUpdateTime = 0L;
        // init runs after the shadow is set, so it sees that update time.
        TagTracker.init(app);
        TagTracker.recordTag("a");
        TagTracker.recordTag("a");

        assertTrue(TagTracker.checkTag("a"));
        assertFalse(TagTracker.checkTag("b"));
        assertTrue(TagTracker.evaluateTag(0, "a", TagConditionFactory.create(1)));
        assertFalse(TagTracker.evaluateTag(0, "a", TagConditionFactory.create(2)));
        assertTrue(TagTracker.evaluateTag(1, "a", TagConditionFactory.create(1)));

        // An update after the events: only the source that counts all of them still sees them.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).lastUpdateTime =
                System.currentTimeMillis() + 60000L;
        // init again so the tracker takes in the new update time, one minute after now.
        TagTracker.init(app);
        assertFalse(TagTracker.evaluateTag(1, "a", TagConditionFactory.create(0)));
        assertTrue(TagTracker.evaluateTag(0, "a", TagConditionFactory.create(0)));
    }
}
