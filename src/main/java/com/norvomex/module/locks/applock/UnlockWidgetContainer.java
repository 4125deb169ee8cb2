/*
 * Keeps one view and its layout params, adds them to the window manager on show and removes them
 * on dismiss. addView only stores the pair, so show must come after it and dismiss after show.
 * Instances come only from ContainerBuilder.build, because the constructor is private.
 */
package com.norvomex.module.locks.applock;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.View;
import android.view.WindowManager;

/**
 * A window of its own for the unlock view, added to and removed from the window manager.
 */
public class UnlockWidgetContainer {

    private final WindowManager windowManager;
    private View view;
    private WindowManager.LayoutParams params;

    private UnlockWidgetContainer(Context context) {
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * The pixel format is always TRANSLUCENT, so transparent parts of the view let what lies
     * beneath show through.
     */
    public WindowManager.LayoutParams createLayoutParams(int width, int height, int gravity, int type, int flags) {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(width, height, type, flags,
                PixelFormat.TRANSLUCENT);
        params.gravity = gravity;
        return params;
    }

    public void addView(View view, WindowManager.LayoutParams params) {
        this.view = view;
        this.params = params;
    }

    public void show() {
        // Adding a view that is already attached throws, so show must not run again before
        // dismiss.
        windowManager.addView(view, params);
    }

    public void dismiss() {
        // removeView throws for a view that is not attached, so dismiss needs an earlier show.
        windowManager.removeView(view);
    }

    public static class ContainerBuilder {
        private int width;
        private int height;
        private int initPark;

        public ContainerBuilder setWidth(int width) {
            this.width = width;
            return this;
        }

        public ContainerBuilder setHeight(int height) {
            this.height = height;
            return this;
        }

        public ContainerBuilder setInitPark(int initPark) {
            this.initPark = initPark;
            return this;
        }

        public UnlockWidgetContainer build(Context context) {
            return new UnlockWidgetContainer(context);
        }
    }
}
