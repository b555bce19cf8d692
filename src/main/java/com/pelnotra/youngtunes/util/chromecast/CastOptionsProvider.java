/*
 * Supplies the Cast framework with its options when the shared CastContext is created. Sessions go
 * to the default media receiver. Both the media notification and the expanded controller open
 * CastPlayerActivity.
 */
package com.pelnotra.youngtunes.util.chromecast;

import android.content.Context;

import com.google.android.gms.cast.CastMediaControlIntent;
import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.OptionsProvider;
import com.google.android.gms.cast.framework.SessionProvider;
import com.google.android.gms.cast.framework.media.CastMediaOptions;
import com.google.android.gms.cast.framework.media.NotificationOptions;

import java.util.List;

/**
 * The Cast options that CastContext.getSharedInstance reads (named in the manifest): the default media receiver,
 * with CastPlayerActivity as the expanded controls.
 */
public class CastOptionsProvider implements OptionsProvider {

    @Override
    public CastOptions getCastOptions(Context context) {
        // Tapping the cast media notification opens CastPlayerActivity.
        NotificationOptions notificationOptions = new NotificationOptions.Builder()
                .setTargetActivityClassName(CastPlayerActivity.class.getName())
                .build();
        CastMediaOptions mediaOptions = new CastMediaOptions.Builder()
                .setNotificationOptions(notificationOptions)
                .setExpandedControllerActivityClassName(CastPlayerActivity.class.getName())
                .build();
        // The default media receiver plays standard media URLs, so no receiver app of its own is
        // needed.
        return new CastOptions.Builder()
                .setReceiverApplicationId(CastMediaControlIntent.DEFAULT_MEDIA_RECEIVER_APPLICATION_ID)
                .setCastMediaOptions(mediaOptions)
                .build();
    }

    @Override
    public List<SessionProvider> getAdditionalSessionProviders(Context context) {
        // null adds no session providers besides the built-in Cast one.
        return null;
    }
}
