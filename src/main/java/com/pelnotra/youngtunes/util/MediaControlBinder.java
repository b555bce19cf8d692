/*
 * Holds one MediaSession that routes the system's play and pause commands to the current listener.
 * setControlListener (or bind) creates the session on first use, reports play and pause as
 * supported, and makes it active; later calls only swap the listener. unbind drops the listener
 * and releases the session, so the next bind builds a new one.
 */
package com.pelnotra.youngtunes.util;

import android.content.Context;
import android.media.session.MediaSession;
import android.media.session.PlaybackState;

/**
 * Binds a video screen to the system's media controls (headset buttons, the media notification):
 * while bound, a play or pause command reaches the screen's listener.
 */
public class MediaControlBinder {

    public interface ControlListener {
        void pause();

        void play();
    }

    /**
     * Same as ControlListener under a second name, so either type can be passed to bind.
     */
    public interface Callback extends ControlListener {
    }

    private final Context context;
    private MediaSession session;
    private ControlListener listener;

    public MediaControlBinder(Context context) {
        this.context = context;
    }

    public void bind(ControlListener listener) {
        setControlListener(listener);
    }

    public void setControlListener(ControlListener controlListener) {
        this.listener = controlListener;
        // The session is made once and reused, so binding again only replaces the listener the
        // callbacks read.
        if (session == null) {
            session = new MediaSession(context, MediaControlBinder.class.getSimpleName());
            session.setCallback(new MediaSession.Callback() {
                @Override
                public void onPlay() {
                    if (listener != null) {
                        listener.play();
                    }
                }

                @Override
                public void onPause() {
                    if (listener != null) {
                        listener.pause();
                    }
                }
            });
            // Advertising play, pause and play-pause with a playing state is what makes the system
            // route those commands to this session.
            session.setPlaybackState(new PlaybackState.Builder()
                    .setActions(PlaybackState.ACTION_PLAY | PlaybackState.ACTION_PAUSE | PlaybackState.ACTION_PLAY_PAUSE)
                    .setState(PlaybackState.STATE_PLAYING, 0, 1f)
                    .build());
        }
        // Activated on every bind, including after a new listener replaces the old one.
        session.setActive(true);
    }


    public void unbind() {
        // Cleared first so that no command arriving during teardown reaches the old screen.
        listener = null;
        if (session != null) {
            session.setActive(false);
            session.release();
            // Nulled so that the next bind creates a fresh session instead of using a released
            // one.
            session = null;
        }
    }
}
