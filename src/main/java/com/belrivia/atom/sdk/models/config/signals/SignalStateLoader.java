/*
 * Reads the current device signal state from a Context and passes it synchronously to a callback.
 */
package com.belrivia.atom.sdk.models.config.signals;

import android.content.Context;

import com.belrivia.atom.sdk.models.config.signals.utils.DeviceSignalState;

import callbacks.StateCallback;

public class SignalStateLoader {

    private SignalStateLoader(){
        // Throws because this class is used only through its static method.
        throw new IllegalStateException("Utility class");
    }

    public static void load(StateCallback<DeviceSignalState> callback, Context context){
        DeviceSignalState deviceSignalState = DeviceSignalState.from(context);

        // The state is read even when the callback is null, and is then dropped.
        if(callback != null)
            callback.accept(deviceSignalState);
    }
}
