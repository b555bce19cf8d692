/*
 * Shows the transfer rate in the activity's buffering hint: the bytes counted since the last
 * sample, formatted as a size with a "/s" suffix.
 */
package com.pelnotra.youngtunes.ui.activity;

import com.pelnotra.youngtunes.util.AppContext;

class SpeedUpdater implements Runnable {
    final TransferSpeedListener speedListener;

    SpeedUpdater(final TransferSpeedListener speedListener) {
        this.speedListener = speedListener;
    }

    @Override
    public void run() {
        String speed = AppContext.formatSize(TransferSpeedListener.getBytesSinceSample(speedListener)) + "/s";
        // This sets a view's text, so the task must run on the UI thread.
        speedListener.activity.bufferingHint.setText(speed);
    }
}
