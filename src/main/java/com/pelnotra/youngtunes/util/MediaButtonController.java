/*
 * Handles headset and media-key input through a MediaSession and forwards it to the player as
 * broadcast Intent actions defined in PlayerService2. initialize must run first. It takes audio
 * focus, creates the session only if focus is granted and registers a runtime ACTION_MEDIA_BUTTON
 * receiver, and release undoes these. Play and pause callbacks are debounced in dispatchPress,
 * which counts presses over a 400 ms window. updateMetadata and updatePlaybackState publish to the
 * session and do nothing while it is null.
 */
package com.pelnotra.youngtunes.util;

import android.annotation.TargetApi;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaMetadata;
import android.media.session.MediaSession;
import android.media.session.PlaybackState;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.view.KeyEvent;

import androidx.annotation.RequiresApi;

import com.pelnotra.youngtunes.newplayer.player.PlayerService2;
import com.pelnotra.youngtunes.receiver.AudioFocusListener;
import com.pelnotra.youngtunes.receiver.PlaceholderReceiver;

/**
 * Manages intercepting Headphone key events.
 */
public class MediaButtonController {

    /**
     * canDispatch is false while a 400 ms window is pending, and pressCount counts the presses
     * seen in that window. Both are shared between the session callbacks and the delayed runnable.
     */
    private boolean canDispatch = true;
    private int pressCount = 0;

    private AudioFocusListener audioFocusListener;
    private AudioManager audioManager;
    private ComponentName mediaButtonComponent;
    private MediaSession mediaSession;

    private PlaceholderReceiver mediaButtonReceiver;

    public static MediaButtonController instance = null;

    /**
     * Creates the shared controller on first call under a class lock, checking again inside so
     * that concurrent first calls build only one.
     */
    public static MediaButtonController getInstance() {
        if (instance == null) {
            synchronized (MediaButtonController.class) {
                if (instance == null) {
                    instance = new MediaButtonController();
                }
            }
        }
        return instance;
    }

    private void reregisterMediaButton() {
        audioManager.unregisterMediaButtonEventReceiver(mediaButtonComponent);
        audioManager.registerMediaButtonEventReceiver(mediaButtonComponent);
    }

    private void unregisterMediaButton() {
        audioManager.unregisterMediaButtonEventReceiver(mediaButtonComponent);
    }

    public void initialize(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        ComponentName componentName = new ComponentName(context.getPackageName(), PlaceholderReceiver.class.getName());
        this.mediaButtonComponent = componentName;
        audioFocusListener = new AudioFocusListener();
        // 1 is AudioManager.AUDIOFOCUS_REQUEST_GRANTED. When focus is refused no session is
        // created, mediaSession stays null, and the metadata and playback-state methods become
        // no-ops.
        if (1 == audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)) {
            initMediaSession(context);
        }
        mediaButtonReceiver = new PlaceholderReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_MEDIA_BUTTON);
        // On O and later the registerReceiver overload that takes an export flag is used, and
        // RECEIVER_EXPORTED lets broadcasts from other apps reach the receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.registerReceiver(mediaButtonReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(mediaButtonReceiver, filter);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void initMediaSession(Context context) {
        mediaSession = new MediaSession(context, "随便写一串 tag 就行");
        mediaSession.setCallback(new MediaSession.Callback() {
            @Override
            public boolean onMediaButtonEvent(Intent mediaButtonIntent) {
                String intentAction = mediaButtonIntent.getAction();
                // Without a KeyEvent extra the intent is reported as unhandled. Otherwise the base
                // class decodes the key and calls onPlay, onPause or the skip callbacks below.
                KeyEvent event = mediaButtonIntent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
                if (event == null) {
                    return false;
                }

                int action = event.getAction();

                return super.onMediaButtonEvent(mediaButtonIntent);
            }

            @Override
            public void onPause() {
                super.onPause();
                // Both play and pause go through dispatchPress, so the press is turned into a
                // delayed broadcast rather than acted on here, while the session state is updated
                // at once.
                dispatchPress(context);
                updatePlaybackState(false);
            }

            @Override
            public void onPlay() {
                super.onPlay();
                dispatchPress(context);
                updatePlaybackState(true);
            }

            @Override
            public void onSkipToNext() {
                super.onSkipToNext();
                Intent pauseIntent = new Intent();
                pauseIntent.setAction(PlayerService2.ACTION_PREVIOUS);
                context.sendBroadcast(pauseIntent);
            }

            @Override
            public void onSkipToPrevious() {
                super.onSkipToPrevious();
                Intent pauseIntent = new Intent();
                pauseIntent.setAction(PlayerService2.ACTION_FAST_FORWARD);
                context.sendBroadcast(pauseIntent);
            }
        });

        // Both flags are set so the session receives media buttons and transport controls, and
        // setActive(true) makes it eligible to receive them.
        mediaSession.setFlags(MediaSession.FLAG_HANDLES_MEDIA_BUTTONS | MediaSession.FLAG_HANDLES_TRANSPORT_CONTROLS);
        mediaSession.setActive(true);
    }

    /**
     * Every call increments pressCount, but only the first call in a window schedules the
     * runnable. After 400 ms, exactly one press broadcasts ACTION_PLAY_PAUSE and two or more
     * broadcast ACTION_PREVIOUS; the counter and gate then reset. Example: two presses 200 ms
     * apart leave pressCount at 2, which gives ACTION_PREVIOUS.
     */
    private void dispatchPress(final Context context) {
        pressCount++;
        if (!canDispatch) {
            return;
        }
        canDispatch = false;

        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one, and the runnable later runs on that same thread.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (pressCount == 1) {
                    Intent intent = new Intent();
                    intent.setAction(PlayerService2.ACTION_PLAY_PAUSE);
                    context.sendBroadcast(intent);
                } else {
                    Intent intent = new Intent();
                    intent.setAction(PlayerService2.ACTION_PREVIOUS);
                    context.sendBroadcast(intent);
                }
                pressCount = 0;
                canDispatch = true;
            }
        }, 400);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void release(Context context) {
        // Returns early if initialize never ran. The receiver unregister is wrapped because
        // Context.unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered.
        if (audioManager == null || mediaButtonComponent == null) {
            return;
        }

        audioManager.abandonAudioFocus(audioFocusListener);
        unregisterMediaButton();
        if (mediaSession != null) {
            mediaSession.setCallback(null);
            mediaSession.setActive(false);
            mediaSession.release();
        }
        try {
            if (mediaButtonReceiver != null) {
                context.unregisterReceiver(mediaButtonReceiver);
            }
        } catch (Exception skip) {
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void updateMetadata(Context context, String title, long duration) {
        if (mediaSession == null) {
            return;
        }
        MediaMetadata.Builder builder = new MediaMetadata.Builder();
        builder.putString(MediaMetadata.METADATA_KEY_TITLE, title);
        // A negative duration is stored as 0. The session is then marked playing, and the same
        // title and duration are broadcast as com.android.music.metachanged extras with playing
        // set to true.
        if (duration <= 0) {
            duration = 0;
        }
        builder.putLong(MediaMetadata.METADATA_KEY_DURATION, duration);
        mediaSession.setMetadata(builder.build());

        updatePlaybackState(true);
        Intent intent = new Intent("com.android.music.metachanged");
        intent.putExtra("track", title);
        if (duration <= 0) {
            duration = 0;
        }
        intent.putExtra("duration", duration);
        intent.putExtra("playing", true);
        context.sendBroadcast(intent);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void updatePlaybackState(boolean isPlaying) {
        if (mediaSession == null) {
            return;
        }
        // The action mask declares which transport controls the session accepts. Position is
        // reported as unknown, with elapsedRealtime as the update time.
        PlaybackState.Builder builder = new PlaybackState.Builder().setActions(
                PlaybackState.ACTION_STOP |
                        PlaybackState.ACTION_PAUSE |
                        PlaybackState.ACTION_PLAY |
                        PlaybackState.ACTION_SKIP_TO_PREVIOUS |
                        PlaybackState.ACTION_SKIP_TO_NEXT |
                        PlaybackState.ACTION_PLAY_PAUSE |
                        PlaybackState.ACTION_PLAY_FROM_MEDIA_ID);
        if (isPlaying) {
            builder.setState(PlaybackState.STATE_PLAYING, PlaybackState.PLAYBACK_POSITION_UNKNOWN,
                    SystemClock.elapsedRealtime());
        } else {
            builder.setState(PlaybackState.STATE_PAUSED, PlaybackState.PLAYBACK_POSITION_UNKNOWN,
                    SystemClock.elapsedRealtime());
        }
        mediaSession.setPlaybackState(builder.build());
        mediaSession.setActive(true);
    }
}
