// Stand-in for com.connectsdk.service.capability.VolumeControl (Connect SDK, not served).
package com.connectsdk.service.capability;

import com.connectsdk.service.capability.listeners.ResponseListener;

public interface VolumeControl {
    void setVolume(float volume, ResponseListener<Object> listener);

    void getVolume(VolumeListener listener);

    interface VolumeListener extends ResponseListener<Float> {
    }
}
