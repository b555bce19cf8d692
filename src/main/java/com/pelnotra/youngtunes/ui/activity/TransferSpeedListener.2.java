package com.pelnotra.youngtunes.ui.activity;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.TransferListener;

import java.util.Date;

/**
 * Counts transferred bytes and shows the transfer rate about once per second.
 */
class TransferSpeedListener
        implements TransferListener {
    private long lastTime;
    private long byteCount;
    final PlayerActivity activity;

    TransferSpeedListener(final PlayerActivity activity) {
        this.activity = activity;
        lastTime = 0;
        byteCount = 0;
    }

    @Override
    public void onTransferInitializing(DataSource source, DataSpec dataSpec, boolean isNetwork) {

    }

    @Override
    public void onTransferStart(DataSource dataSource, DataSpec dataSpec, boolean isNetwork) {
    }

    @Override
    public void onBytesTransferred(DataSource dataSource, DataSpec dataSpec, boolean isNetwork, int i) {

        byteCount += i;
        long nowTime = new Date().getTime();

        if (lastTime == 0) {
            lastTime = nowTime;
            byteCount = 0;
            return;
        }

        if (nowTime - lastTime > 1000) {
            activity.runOnUiThread(new SpeedUpdater(this));

            lastTime = nowTime;
            byteCount = 0;
        }
    }

    @Override
    public void onTransferEnd(DataSource dataSource, DataSpec dataSpec, boolean isNetwork) {

    }

    static long getByteCount(TransferSpeedListener speedListener) {
        return speedListener.byteCount;
    }
}
