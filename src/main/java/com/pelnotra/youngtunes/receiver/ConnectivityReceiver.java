package com.pelnotra.youngtunes.receiver;

/**
 * Broadcast sent when the stored downloads or playlists changed, so that open lists reload.
 */
public class ConnectivityReceiver {
    public static final String ACTION = "com.pelnotra.youngtunes.receiver.ConnectivityReceiver.ACTION";
}
