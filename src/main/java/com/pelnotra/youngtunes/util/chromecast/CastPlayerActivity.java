package com.pelnotra.youngtunes.util.chromecast;

import com.google.android.gms.cast.framework.media.widget.ExpandedControllerActivity;

/**
 * Full-screen controls of the media playing on a Cast device.
 */
public class CastPlayerActivity extends ExpandedControllerActivity {
}
