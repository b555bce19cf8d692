package com.pelnotra.youngtunes.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Banner shown over the player while it casts to a device.
 */
public class CastBannerView extends FrameLayout {

    public CastBannerView(Context context) {
        super(context);
    }

    public CastBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
