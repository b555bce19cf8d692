/*
 * Adds nothing to FrameLayout: both constructors only call super, so it stacks whatever child
 * views the layout or callers add.
 */
package com.pelnotra.youngtunes.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Panel of video controls over the player.
 */
public class VideoControlView extends FrameLayout {

    public VideoControlView(Context context) {
        super(context);
    }

    public VideoControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
