/*
 * Helpers every lock test builds on. start must run first in each test, since it clears the
 * manager singleton before calling onCreate; show and windows both idle the main looper so posted
 * work has run before assertions; and draw turns cell numbers into touch points from the view's
 * current size, so the view must already be laid out.
 */
package com.norvomex.module.locks;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.norvomex.module.locks.account.LockSettings;
import com.norvomex.module.locks.manager.LockWidgetManager;
import com.norvomex.module.locks.view.LockPatternView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.lang.reflect.Field;
import java.util.List;

/**
 * What the lock-module tests share: a fresh app start, and a finger on the lock screen.
 */
public class LockTests {

    /**
     * Starts the app again on this test's application: Robolectric keeps static fields between
     * tests, and LockWidgetManager would keep the first test's context.
     */
    public static LockApplication start() throws Exception {
        // The field is private, so reflection is needed; being static, it is set with a null
        // target.
        Field instance = LockWidgetManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        LockApplication app = (LockApplication) RuntimeEnvironment.getApplication();
        // onCreate is called by hand on the application Robolectric already made, so it runs again
        // with the cleared field.
        app.onCreate();
        // Runs after onCreate; keep this order.
        LockSettings.reload();
        return app;
    }

    /**
     * Shows the view in an activity's window: the pager makes its pages only once attached.
     */
    public static void show(View view) {
        // setup resumes the plain Activity, so its window is attached when the view is set.
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(view);
        // Runs the layout and other work the attach posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The views in windows of their own, once the main looper has run what is due.
     */
    public static List<View> windows() {
        shadowOf(Looper.getMainLooper()).idle();
        // The shadow lists views added straight to the window manager, outside any activity.
        WindowManager windowManager = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        return ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews();
    }

    /**
     * Drags across the given cells (0 to 8, row by row) and lifts the finger.
     */
    public static void draw(LockPatternView view, int... cells) {
        // All events share one time stamp, used as both down time and event time.
        long time = SystemClock.uptimeMillis();
        int action = MotionEvent.ACTION_DOWN;
        float x = 0, y = 0;
        for (int cell : cells) {
            // A cell's centre: e.g. cell 5 in a 300 by 300 view gives column 2 and row 1, so x =
            // 250 and y = 150.
            x = (cell % 3 + 0.5f) * view.getWidth() / 3;
            y = (cell / 3 + 0.5f) * view.getHeight() / 3;
            // Only the first event is ACTION_DOWN and the rest are moves that jump from centre to
            // centre; since pickCellAt tests only each end point, cells lying between them are not
            // picked.
            view.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, y, 0));
            action = MotionEvent.ACTION_MOVE;
        }
        // The finger lifts at the last centre; with no cells, x and y stay 0.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, x, y, 0));
        // Lets work posted by the pattern listener run before the caller checks results.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
