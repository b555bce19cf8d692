/*
 * A FrameLayout with no behaviour of its own; its two constructors allow it to be created from
 * code or inflated from XML.
 */
package com.pelnotra.youngtunes.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Cover panel of the home screen.
 */
public class CoverView extends FrameLayout {

    public CoverView(Context context) {
        super(context);
    }

    public CoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
