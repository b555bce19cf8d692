/*
 * Adds nothing to FrameLayout: both constructors pass straight to the superclass, so children
 * stack and lay out as in any FrameLayout.
 */
package com.pelnotra.youngtunes.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Panel of player controls.
 */
public class ControlPanelView extends FrameLayout {

    public ControlPanelView(Context context) {
        super(context);
    }

    public ControlPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
