// Stand-in device for the Connect SDK (not served): the one device discovery finds here; it records what it is told to play and how it is controlled.
package com.connectsdk.device;

import com.connectsdk.core.MediaInfo;
import com.connectsdk.service.capability.MediaControl;
import com.connectsdk.service.capability.MediaPlayer;
import com.connectsdk.service.capability.VolumeControl;
import com.connectsdk.service.capability.listeners.ResponseListener;

import java.util.ArrayList;
import java.util.List;

public class StandInDevice extends ConnectableDevice {
    public static final String IP_ADDRESS = "127.0.0.1";
    public static final String NAME = "Stand-in TV";
    public static final String SERVICE_ID = "StandIn";

    private final Receiver receiver;

    public StandInDevice() {
        this(new Receiver());
    }

    private StandInDevice(Receiver receiver) {
        super(IP_ADDRESS, NAME, NAME, SERVICE_ID, receiver);
        this.receiver = receiver;
    }

    public Receiver getReceiver() {
        return receiver;
    }

    /** The receiving end: keeps the media, position, volume and state it was given. */
    public static class Receiver implements MediaPlayer, MediaControl, VolumeControl {
        public MediaInfo media;
        public final List<Long> seeks = new ArrayList<>();
        public final List<Float> volumes = new ArrayList<>();
        public long position;
        public float volume = 0.5f;
        public PlayStateStatus state = PlayStateStatus.Idle;
        private final List<PlayStateListener> stateListeners = new ArrayList<>();

        @Override
        public MediaPlayer getMediaPlayer() {
            return this;
        }

        @Override
        public MediaControl getMediaControl() {
            return this;
        }

        /**
         * shouldLoop is ignored, and every listener is called at once on the calling thread, state
         * listeners before the launch listener.
         */
        @Override
        public void playMedia(MediaInfo mediaInfo, boolean shouldLoop, LaunchListener listener) {
            media = mediaInfo;
            position = 0;
            setState(PlayStateStatus.Playing);
            if (listener != null) {
                listener.onSuccess(new MediaLaunchObject(this));
            }
        }

        @Override
        public void getMediaInfo(MediaInfoListener listener) {
            if (listener != null) {
                listener.onSuccess(media);
            }
        }

        @Override
        public void play(ResponseListener<Object> listener) {
            setState(PlayStateStatus.Playing);
            done(listener);
        }

        @Override
        public void pause(ResponseListener<Object> listener) {
            setState(PlayStateStatus.Paused);
            done(listener);
        }

        @Override
        public void stop(ResponseListener<Object> listener) {
            media = null;
            setState(PlayStateStatus.Finished);
            done(listener);
        }

        @Override
        public void seek(long position, ResponseListener<Object> listener) {
            // Negative positions are kept as 0, so seek(-500) adds 0 to seeks.
            this.position = Math.max(0, position);
            seeks.add(this.position);
            done(listener);
        }

        @Override
        public void getPosition(PositionListener listener) {
            // The position moves only through playMedia and seek, never with time while Playing.
            listener.onSuccess(position);
        }

        @Override
        public void getDuration(DurationListener listener) {
            // Duration is always 0, whatever media was given.
            listener.onSuccess(0L);
        }

        @Override
        public void getPlayState(PlayStateListener listener) {
            listener.onSuccess(state);
        }

        @Override
        public void subscribePlayState(PlayStateListener listener) {
            stateListeners.add(listener);
        }

        @Override
        public void setVolume(float volume, ResponseListener<Object> listener) {
            this.volume = volume;
            volumes.add(volume);
            done(listener);
        }

        @Override
        public void getVolume(VolumeListener listener) {
            listener.onSuccess(volume);
        }

        private void setState(PlayStateStatus newState) {
            state = newState;
            for (PlayStateListener l : new ArrayList<>(stateListeners)) {
                l.onSuccess(newState);
            }
        }

        private void done(ResponseListener<Object> listener) {
            if (listener != null) {
                listener.onSuccess(null);
            }
        }
    }
}
