package com.pelnotra.youngtunes.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Frame over the video player that holds the comment panel.
 */
public class CommentFrameView extends FrameLayout {

    public CommentFrameView(Context context) {
        super(context);
    }

    public CommentFrameView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
