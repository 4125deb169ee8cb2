package com.norvomex.module.locks;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.norvomex.module.locks.account.LockSettings;
import com.norvomex.module.locks.manager.LockWidgetManager;
import com.norvomex.module.locks.view.LockPatternView;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/**
 * What the lock-module tests share: a fresh app start, and a finger on the lock screen.
 */
public class LockTests {

    /**
     * Starts the app again on this test's application: Robolectric keeps static fields between
     * tests, and LockWidgetManager would keep the first test's context.
     */
    public static LockApplication start() throws Exception {
        Field instance = LockWidgetManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        LockApplication app = (LockApplication) RuntimeEnvironment.getApplication();
        app.onCreate();
        LockSettings.reload();
        return app;
    }

    /**
     * Lays the view out on a phone-sized screen, so that the pager holds its pages.
     */
    public static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
    }

    /**
     * Drags across the given cells (0 to 8, row by row) and lifts the finger.
     */
    public static void draw(LockPatternView view, int... cells) {
        if (view.getWidth() == 0) view.layout(0, 0, 300, 300);
        long time = SystemClock.uptimeMillis();
        int action = MotionEvent.ACTION_DOWN;
        float x = 0, y = 0;
        for (int cell : cells) {
            x = (cell % 3 + 0.5f) * view.getWidth() / 3;
            y = (cell / 3 + 0.5f) * view.getHeight() / 3;
            view.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, y, 0));
            action = MotionEvent.ACTION_MOVE;
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
