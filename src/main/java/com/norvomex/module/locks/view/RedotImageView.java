/*
 * An ImageView that adds nothing; its two constructors let it be created in code or inflated from
 * XML.
 */
package com.norvomex.module.locks.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An icon of the unlock pages' head.
 */
public class RedotImageView extends ImageView {

    public RedotImageView(Context context) {
        super(context);
    }

    public RedotImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
