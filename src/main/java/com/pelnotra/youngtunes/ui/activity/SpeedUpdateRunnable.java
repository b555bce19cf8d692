package com.pelnotra.youngtunes.ui.activity;

import com.pelnotra.youngtunes.util.AppContext;

class SpeedUpdateRunnable implements Runnable {

    final TransferSpeedListener listener;
    // Taken before the listener resets its counter
    private final long bytes;

    SpeedUpdateRunnable(final TransferSpeedListener listener) {
        this.listener = listener;
        this.bytes = TransferSpeedListener.getBytesSinceSample(listener);
    }

    @Override
    public void run() {

        // Runs on the UI thread
        String speed = AppContext.formatSize(bytes) + "/s";

        listener.activity.bufferingHint.setText(speed);
    }
}
