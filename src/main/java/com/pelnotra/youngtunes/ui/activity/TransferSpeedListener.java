/*
 * ExoPlayer transfer listener that adds up received bytes and, once more than a second of
 * wall-clock time has passed since the last sample, posts a SpeedUpdateRunnable to the player
 * activity's UI thread to show the count, then starts a new window.
 */
package com.pelnotra.youngtunes.ui.activity;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.TransferListener;

import java.util.Date;

class TransferSpeedListener implements TransferListener {

    private long bytesSinceSample;
    /**
     * Zero means no baseline yet; the first transferred chunk only sets it.
     */
    private long lastSampleTime;
    final VideoPlayerActivity activity;

    TransferSpeedListener(final VideoPlayerActivity activity) {

        this.activity = activity;

        lastSampleTime = 0;
        bytesSinceSample = 0;
    }

    @Override
    public void onTransferInitializing(DataSource source, DataSpec dataSpec, boolean isNetwork) {

    }

    @Override
    public void onTransferStart(DataSource source, DataSpec dataSpec, boolean isNetwork) {


    }

    @Override
    public void onBytesTransferred(DataSource source, DataSpec dataSpec, boolean isNetwork, int bytesTransferred) {

        bytesSinceSample += bytesTransferred;

        long thisSampleTime = new Date().getTime();

        // The first chunk's bytes are dropped, so counting starts from the baseline.
        if (lastSampleTime == 0) {

            lastSampleTime = thisSampleTime;
            bytesSinceSample = 0;

        } else {

            if ((thisSampleTime - lastSampleTime) > 1000) {
                // show rate (bytes / s) if the last
                //   sample was more than one second ago

                activity.runOnUiThread(new SpeedUpdateRunnable(this));

                // The runnable copied the count in its constructor, so this reset does not change
                // the posted value; that value is the total for the whole window, e.g. 180000
                // bytes gathered over 1.4 s are formatted as-is followed by "/s".
                lastSampleTime = thisSampleTime;
                bytesSinceSample = 0;
            }
        }
    }

    @Override
    public void onTransferEnd(DataSource source, DataSpec dataSpec, boolean isNetwork) {
    }

    /**
     * Package-private accessor so SpeedUpdateRunnable can read the private counter.
     */
    static long getBytesSinceSample(TransferSpeedListener listener) {
        return listener.bytesSinceSample;
    }
};
