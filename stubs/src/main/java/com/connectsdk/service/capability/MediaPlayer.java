// Stand-in for com.connectsdk.service.capability.MediaPlayer (Connect SDK, not served; LaunchListener carries the app's onError2/onError3).
package com.connectsdk.service.capability;

import com.connectsdk.core.MediaInfo;
import com.connectsdk.service.capability.listeners.ResponseListener;

public interface MediaPlayer {
    MediaPlayer getMediaPlayer();

    void playMedia(MediaInfo mediaInfo, boolean shouldLoop, LaunchListener listener);

    void getMediaInfo(MediaInfoListener listener);

    interface LaunchListener extends ResponseListener<MediaLaunchObject> {
        default void onError2() {
        }

        default void onError3() {
        }
    }

    interface MediaInfoListener extends ResponseListener<MediaInfo> {
    }

    /**
     * Holds only the media control; the Connect SDK's object also carries a launch session.
     */
    class MediaLaunchObject {
        public MediaControl mediaControl;

        public MediaLaunchObject(MediaControl mediaControl) {
            this.mediaControl = mediaControl;
        }
    }
}
