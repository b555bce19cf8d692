/*
 * Adds nothing to FrameLayout: both constructors only call super, so children are stacked and
 * measured the way FrameLayout does it.
 */
package com.pelnotra.youngtunes.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Collapsing header panel of a detail screen.
 */
public class CustomWidget extends FrameLayout {

    public CustomWidget(Context context) {
        super(context);
    }

    public CustomWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
