/*
 * A FrameLayout that adds nothing; its two constructors let it be created in code or inflated from
 * XML.
 */
package com.norvomex.module.locks.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The root of the pattern and keypad pages.
 */
public class MyFrameLayout extends FrameLayout {

    public MyFrameLayout(Context context) {
        super(context);
    }

    public MyFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
